package unnamed;

import java.util.ArrayList;
import java.util.StringJoiner;

/**
 * Copies rows between two premium databases. Every row keeps its key; on PostgreSQL SqlHelper
 * then moves the key's sequence past it. The statements are PostgreSQL's. The last boolean of
 * each copy closes both connections.
 */
public final class DataCopier {

    // copied whole: table, key
    private static final String[][] WHOLE = {
        {"Store", "StoreId"}, {"PosGroup", "PosGroupId"}, {"Pos", "PosId"}, {"Shift", "ShiftId"}};
    // copied from the start key on
    private static final String[][] FROM_KEY = {
        {"Document", "DocId"}, {"Correction", "CorrectionId"}, {"DailyReport", "DocId"},
        {"FiscalReport", "FiscalReportId"}, {"SessionEvent", "EventId"}};

    private interface Copy {
        void run() throws KeyException;
    }

    private DataCopier() {
    }

    /**
     * Writes the row with its own key. With replace a row of the target with that key is
     * overwritten, else left as it is.
     */
    public static void writeRow(DbConnection conn, String table, String keyColumns, DataRow row, boolean replace, boolean close) {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner marks = new StringJoiner(", ");
        StringJoiner set = new StringJoiner(", ");
        ArrayList params = SqlHelper.newParams();
        for (String name : row.columnNames()) {
            columns.add(name);
            marks.add("?");
            set.add(name + " = EXCLUDED." + name);
            params.add(SqlHelper.param(params.size() + 1, row.getValue(name)));
        }
        SqlHelper.execute(conn, "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ") ON CONFLICT (" + keyColumns
                + ") DO " + (replace ? "UPDATE SET " + set : "NOTHING"), params, null, close);
    }

    // the Document and DailyReport rows of the report's document
    public static void copyDailyReport(DbConnection from, DbConnection to, RecordKey docKey, String selectedReport,
            DbContext context, boolean source2, boolean close) throws DataCopyException {
        run(from, to, close, () -> {
            int doc = context.splitKey(docKey)[1];
            copyRange(from, to, "Document", "DocId", doc - 1, doc);
            copyRange(from, to, "DailyReport", "DocId", doc - 1, doc);
        });
    }

    // the source's fiscal reports after the target's newest, up to latestKey
    public static void copyFiscalReports(DbConnection from, DbConnection to, RecordKey latestKey, String selectedReport,
            DbContext context, boolean source2, boolean close) throws DataCopyException {
        run(from, to, close, () -> copyNewer(from, to, "FiscalReport", "FiscalReportId", context.splitKey(latestKey)[1]));
    }

    // the source's session events after the target's newest, up to latestKey
    public static void copySessionEvents(DbConnection from, DbConnection to, RecordKey latestKey, String selectedReport,
            DbContext context, boolean source2, boolean close) throws DataCopyException {
        run(from, to, close, () -> copyNewer(from, to, "SessionEvent", "EventId", context.splitKey(latestKey)[1]));
    }

    /**
     * Stores, POS groups, POS, shifts and document counts whole; documents, corrections and the
     * reports from startKey on (all of them when it is null).
     */
    public static void copyDatabase(DbConnection from, DbConnection to, RecordKey startKey, String deviceId, DbContext context,
            boolean isPg, boolean isMs, boolean close, boolean flag, boolean keepConfigs) throws DataCopyException {
        run(from, to, close, () -> {
            int after = startKey == null ? Integer.MIN_VALUE : context.splitKey(startKey)[1] - 1;
            for (String[] table : WHOLE) {
                copyRange(from, to, table[0], table[1], Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            copyRows(from, to, "DocumentCount", "DocType, DocSubType, ReportDate", "", SqlHelper.newParams(), true);
            for (String[] table : FROM_KEY) {
                copyRange(from, to, table[0], table[1], after, Integer.MAX_VALUE);
            }
        });
    }

    // RECEIPT, the one kind: the receipts and receipt descriptions the target lacks
    public static void copyDataOfKind(DbConnection from, DbConnection to, DataKind kind, DbContext context,
            boolean isPg, boolean isMs, boolean close) throws DataCopyException {
        run(from, to, close, () -> {
            copyRows(from, to, "Receipt", "ReceiptId, PosId", "", SqlHelper.newParams(), false);
            copyRows(from, to, "ReceiptDescription", "ReceiptId, PosId, Type", "", SqlHelper.newParams(), false);
        });
    }

    private static void run(DbConnection from, DbConnection to, boolean close, Copy copy) throws DataCopyException {
        try {
            copy.run();
        } catch (DbException | KeyException ex) {
            throw new DataCopyException(ex.getMessage(), ex);
        } finally {
            if (close) {
                from.close();
                to.close();
            }
        }
    }

    // the greatest key of the table, null when it has no row
    public static RecordKey lastKey(DbConnection conn, String table, String key, boolean close) {
        return SqlHelper.selectRow(conn, "SELECT MAX(" + key + ") AS k FROM " + table, SqlHelper.newParams(), null, close).getKey("k");
    }

    private static void copyNewer(DbConnection from, DbConnection to, String table, String key, int upTo) {
        RecordKey newest = lastKey(to, table, key, false);
        copyRange(from, to, table, key, newest == null ? Integer.MIN_VALUE : newest.getValue(), upTo);
    }

    // the rows whose key lies in (after, upTo]
    private static void copyRange(DbConnection from, DbConnection to, String table, String key, int after, int upTo) {
        copyRows(from, to, table, key, " WHERE " + key + " > ? AND " + key + " <= ? ORDER BY " + key,
                SqlHelper.paramsOf(after, upTo), true);
    }

    private static void copyRows(DbConnection from, DbConnection to, String table, String keyColumns, String where,
            ArrayList params, boolean replace) {
        ResultCursor rows = SqlHelper.openCursor(from, "SELECT * FROM " + table + where, params, null, false);
        while (rows.next()) {
            writeRow(to, table, keyColumns, rows.getRow(), replace, false);
        }
    }
}
