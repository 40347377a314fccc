package pl.com.galnolix.pos72db;

import unnamed.DataCopier;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Odczyt i zapis stanowisk (Pos).
 */
public class PosDao {

	public static RowReader readAll(DbConnection conn, boolean flag, boolean flag2, boolean close) {
		return SqlHelper.openCursor(conn, "SELECT * FROM Pos", SqlHelper.newParams(), null, close);
	}

	// the row is written as it is, replacing the POS of its PosId
	public static void save(DbConnection conn, DataRow row, String deviceId, SaveReason reason, boolean validate, boolean close) {
		DataCopier.writeRow(conn, "Pos", "PosId", row, true, close);
	}
}
