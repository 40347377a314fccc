/*
 * Copies a shift row and, by key, Document and Correction rows between two connections.
 * readDocumentsAfter and readCorrectionsAfter take a RecordKey like those the findLast methods
 * return and yield rows with greater keys in ascending order. saveDocument and saveCorrection then
 * write each row under its key column.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DataCopier;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.RecordKey;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Kopiowanie zmian, dokumentow i korekt z ich kluczami.
 */
class ShiftSync {

    // the shift of the daily report; close closes both connections
    static void copyShift(DbConnection from, DbConnection to, DataRow dailyReport, boolean source2, boolean close) {
        try {
            // Read with close false, so only the finally below decides about closing.
            DataRow shift = SqlHelper.selectRow(from, "SELECT * FROM Shift WHERE ShiftId = ?",
                    SqlHelper.paramsOf(dailyReport.getValue("ShiftId")), null, false);
            // With no Shift row for the report's ShiftId nothing is written.
            if (shift != null) {
                DataCopier.writeRow(to, "Shift", "ShiftId", shift, true, false);
            }
        } finally {
            // In finally, so both connections close even when the select or the write throws.
            if (close) {
                from.close();
                to.close();
            }
        }
    }

    static RecordKey findLastDocumentKey(DbConnection conn, boolean close) {
        return DataCopier.lastKey(conn, "Document", "DocId", close);
    }

    static RowReader readDocumentsAfter(DbConnection conn, RecordKey after, boolean close) {
        return readAfter(conn, "Document", "DocId", after, close);
    }

    // recalc: the copied row has nothing to recalculate
    static void saveDocument(DbConnection conn, DataRow row, boolean recalc, boolean flag, boolean close) {
        DataCopier.writeRow(conn, "Document", "DocId", row, true, close);
    }

    static RecordKey findLastCorrectionKey(DbConnection conn, boolean close) {
        return DataCopier.lastKey(conn, "Correction", "CorrectionId", close);
    }

    static RowReader readCorrectionsAfter(DbConnection conn, RecordKey after, boolean close) {
        return readAfter(conn, "Correction", "CorrectionId", after, close);
    }

    static void saveCorrection(DbConnection conn, DataRow row, boolean recalc, boolean flag, boolean close) {
        DataCopier.writeRow(conn, "Correction", "CorrectionId", row, true, close);
    }

    // every row when after is null
    private static RowReader readAfter(DbConnection conn, String table, String key, RecordKey after, boolean close) {
        // With after null, Integer.MIN_VALUE is bound, which is below any int key, so every row is
        // read; otherwise the key goes through toDbValue. Table and key names are concatenated,
        // not bound, and come only from this class.
        return SqlHelper.openCursor(conn, "SELECT * FROM " + table + " WHERE " + key + " > ? ORDER BY " + key,
                SqlHelper.paramsOf(after == null ? Integer.MIN_VALUE : PremiumDbContext.get().toDbValue(after)), null, close);
    }
}
