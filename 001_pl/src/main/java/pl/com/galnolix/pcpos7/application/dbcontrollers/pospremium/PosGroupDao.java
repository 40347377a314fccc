package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.SaveReason;

import unnamed.DataCopier;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Odczyt i zapis grup stanowisk (PosGroup) przy kopiowaniu.
 */
class PosGroupDao {

    static RowReader readAll(DbConnection conn, boolean flag, boolean close) {
        return SqlHelper.openCursor(conn, "SELECT * FROM PosGroup", SqlHelper.newParams(), null, close);
    }

    // the row is written as it is, replacing the group of its PosGroupId
    static void save(DbConnection conn, DataRow row, String deviceId, SaveReason reason, boolean validate, boolean close) {
        DataCopier.writeRow(conn, "PosGroup", "PosGroupId", row, true, close);
    }
}
