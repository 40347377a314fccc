package pl.com.galnolix.pos72db;

import unnamed.DataCopier;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.DbDataException;
import unnamed.DbException;

/**
 * Zapis sklepow (Store).
 */
public class StoreDao {

	// The row is written as it is, replacing the store of its StoreId. With validate a row
	// without StoreId is rejected.
	public static void save(DbConnection conn, DataRow row, String deviceId, SaveReason reason, boolean validate, boolean close)
			throws DbDataException, DbException {
		if (validate && row.getValue("StoreId") == null) {
			throw new DbDataException("Sklep bez StoreId");
		}
		DataCopier.writeRow(conn, "Store", "StoreId", row, true, close);
	}
}
