/*
 * Opens a cursor over every Store row with no parameters; close is handed on to SqlHelper.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DbConnection;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Odczyt sklepow.
 */
class StoreQueries {

    static RowReader readAll(DbConnection conn, boolean flag, boolean close) {
        return SqlHelper.openCursor(conn, "SELECT * FROM Store", SqlHelper.newParams(), null, close);
    }
}
