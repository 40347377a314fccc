/*
 * Checks premium data transfer between two PostgreSQL test databases. Each test seeds a source and
 * a target with SQL, runs one copy call and compares the target tables afterwards. Every test gets
 * a fresh pair of databases, with one open connection to each, made before the test and closed
 * after it, so rows never carry over between tests. The exec helper binds values to ?
 * placeholders, and rows flattens a table into one sorted string, so a whole table is compared
 * with a single assertEquals. The settings helper builds the TransferSettings used by the recovery
 * and export entry points, pointing at a named source and at this test's target.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppSettings;

import unnamed.CopyException;
import unnamed.DbConnection;
import unnamed.DbContext;
import unnamed.DbEngine;
import unnamed.DbException;
import unnamed.ProgressMonitor;
import unnamed.RecordKey;
import unnamed.SqlHelper;
import unnamed.TestDatabase;

class PremiumCopyTest {

    /**
     * Company key 1. The seeded rows of company 1 are the ones expected in the target; those of
     * company 2 are not.
     */
    static final RecordKey COMPANY = new RecordKey(1);
    /**
     * A ___TableSync entry for the Config table. Tests put it into the target and then expect
     * Config to be empty after recovery.
     */
    static final String SYNC_MARK = "INSERT INTO Config (ParamGroup, ParamName, ParamValue) VALUES ('___TableSync', 'Config', '2020-01-01 00:00:00')";

    TestDatabase sourceDb;
    TestDatabase targetDb;
    DbConnection src;
    DbConnection tgt;

    @BeforeEach
    void createDatabases() {
        sourceDb = TestDatabase.create();
        targetDb = TestDatabase.create();
        src = sourceDb.open();
        tgt = targetDb.open();
    }

    @AfterEach
    void dropDatabases() {
        src.close();
        tgt.close();
        sourceDb.close();
        targetDb.close();
    }

    /**
     * Runs one statement, binding the trailing values in order to the ? placeholders of the SQL.
     */
    private static void exec(DbConnection conn, String sql, Object... values) {
        SqlHelper.execute(conn, sql, SqlHelper.paramsOf(values), null, false);
    }

    // the rows of the table (with an optional WHERE) as "a b, a b", sorted; null when none
    private static String rows(DbConnection conn, String table, String columns) {
        // The column list serves both as the concat_ws arguments and as the ORDER BY, so rows sort
        // by their first column first. concat_ws skips NULL, so DailyReport rows (3, NULL) and (5,
        // 7) come out as 3, 5 7.
        return SqlHelper.selectRow(conn, "SELECT string_agg(concat_ws(' ', " + columns + "), ', ' ORDER BY " + columns
                + ") AS v FROM " + table, SqlHelper.newParams(), null, false).getString("v");
    }

    /**
     * Host and port are joined as host:port from the same db.* properties for both sides. start,
     * last and useLast pass straight into TransferSettings, and the last argument is the same dev
     * value that the copier tests pass directly.
     */
    private TransferSettings settings(String sourceName, RecordKey start, RecordKey last, boolean useLast) {
        return new TransferSettings(new DbContext(DbEngine.POSTGRESQL, sourceName), new DbContext(DbEngine.POSTGRESQL, targetDb.name()),
                AppSettings.getProperty("db.host") + ":" + AppSettings.getProperty("db.port"),
                AppSettings.getProperty("db.user"), AppSettings.getProperty("db.password"), start, last, useLast, "dev");
    }

    /**
     * Expects the copy to do four things: move only the type 50 document that the daily report
     * points at, together with its shift; rebuild DocumentCount from company 1's source documents;
     * keep target counts the source has no documents for; and add the fiscal reports and session
     * events the target lacks.
     */
    @Test
    void premiumDataCopiesTheNewerDailyReportWithShiftAndCounts() throws Exception {
        exec(src, "INSERT INTO Shift (ShiftId) VALUES (7)");
        // company 2's document is not counted, nor is document 6 of the same month next year; subtype 1 is the split payment invoice
        exec(src, "INSERT INTO Document (DocId, CompanyId, DocType, DocSubType, DocDate) VALUES (1, 1, 2, 0, localtimestamp),"
                + " (2, 1, 1, 0, localtimestamp), (3, 1, 31, 1, localtimestamp), (4, 2, 2, 0, localtimestamp), (5, 1, 50, 0, localtimestamp),"
                + " (6, 1, 1, 0, localtimestamp + interval '1 year')");
        exec(src, "INSERT INTO DailyReport (DocId, CompanyId, ShiftId) VALUES (5, 1, 7)");
        exec(src, "INSERT INTO FiscalReport (FiscalReportId, CompanyId) VALUES (1, 1), (2, 1)");
        exec(src, "INSERT INTO SessionEvent (EventId, CompanyId) VALUES (1, 1), (2, 1)");
        // The target already holds report 3, which is lower than the source's report 5, so on this
        // first run the source counts as newer.
        exec(tgt, "INSERT INTO DailyReport (DocId, CompanyId) VALUES (3, 1)");
        exec(tgt, "INSERT INTO FiscalReport (FiscalReportId, CompanyId) VALUES (1, 1)");
        // First day of the current year, the report date that the yearly counts are stored under.
        String year = LocalDate.now().getYear() + "-01-01";
        // the source counts no document of type 3, so this count stays
        exec(tgt, "INSERT INTO DocumentCount (DocType, DocSubType, ReportDate, DocCount) VALUES (3, 0, ?, 9)", year);

        PremiumDataSync.copyPremiumData(src, tgt, COMPANY, null, false, false);
        assertEquals("7", rows(tgt, "Shift", "ShiftId"));
        assertEquals("5 50", rows(tgt, "Document", "DocId, DocType"));
        assertEquals("3, 5 7", rows(tgt, "DailyReport", "DocId, ShiftId"));
        // Type 1 is counted under the first day of the current month, which here covers only
        // document 2. Types 2 and 31 go under the start of the year: type 2 counts only document
        // 1, and type 31 with subtype 1 is document 3.
        String counts = "1 0 " + LocalDate.now().withDayOfMonth(1) + " 1, 2 0 " + year + " 1, 3 0 " + year + " 9, 31 1 " + year + " 1";
        assertEquals(counts, rows(tgt, "DocumentCount", "DocType, DocSubType, ReportDate::date, DocCount"));
        // Fiscal report 1 was already in the target, so only report 2 is added and 1 is not
        // duplicated.
        assertEquals("1, 2", rows(tgt, "FiscalReport", "FiscalReportId"));
        assertEquals("1, 2", rows(tgt, "SessionEvent", "EventId"));

        // an older source: no report and no counts, but the newer session events
        exec(tgt, "INSERT INTO DailyReport (DocId, CompanyId) VALUES (6, 1)");
        // The target now holds report 6, above the source's 5, so this run must leave Document and
        // DocumentCount as the first run made them.
        exec(src, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (7, 1, 4, localtimestamp)");
        exec(src, "INSERT INTO SessionEvent (EventId, CompanyId) VALUES (3, 1)");
        PremiumDataSync.copyPremiumData(src, tgt, COMPANY, null, false, false);
        assertEquals("5", rows(tgt, "Document", "DocId"));
        assertEquals(counts, rows(tgt, "DocumentCount", "DocType, DocSubType, ReportDate::date, DocCount"));
        // Session events are still copied from the older source.
        assertEquals("1, 2, 3", rows(tgt, "SessionEvent", "EventId"));
    }

    /**
     * isNewerRevision(a, b) holds only when a is not null and either b is null or a is strictly
     * greater than b. Equal keys are not newer.
     */
    @Test
    void newerRevisionNeedsAGreaterKey() throws Exception {
        RecordKey one = new RecordKey(1);
        RecordKey two = new RecordKey(2);
        assertFalse(PremiumDataSync.isNewerRevision(null, one));
        assertTrue(PremiumDataSync.isNewerRevision(one, null));
        assertTrue(PremiumDataSync.isNewerRevision(two, one));
        assertFalse(PremiumDataSync.isNewerRevision(one, one));
        assertFalse(PremiumDataSync.isNewerRevision(one, two));
    }

    @Test
    void copyStepsKeepTheKeys() throws Exception {
        exec(src, "INSERT INTO Store (StoreId, Name) VALUES (1, 'A'), (5, 'B'), (7, 'C')");
        exec(tgt, "INSERT INTO Store (StoreId, Name) VALUES (5, 'old')");
        // The target's store 5 is overwritten with the source name B, and stores 1 and 7 are added
        // under their own keys.
        PremiumDbCopier.regenerateStores(src, tgt, "dev", true, false);
        // the copy moved the sequence past the copied keys
        exec(tgt, "INSERT INTO Store (Name) VALUES ('D')");
        assertEquals("1 A, 5 B, 7 C, 8 D", rows(tgt, "Store", "StoreId, Name"));

        exec(src, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (1, 1, 1, localtimestamp), (2, 1, 1, localtimestamp), (3, 1, 1, localtimestamp)");
        exec(tgt, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (2, 1, 1, localtimestamp)");
        // The target's highest document is 2. Document 1, below it, is not copied; document 3,
        // above it, is. The target's own row 2 keeps type 1.
        PremiumDbCopier.copyDocumentsTo(src, tgt, "dev", false, false);
        exec(src, "UPDATE Document SET DocType = 9");
        // After the source sets every type to 9, a second run adds and changes nothing, because no
        // source key is above the target's highest, now 3.
        PremiumDbCopier.copyDocumentsTo(src, tgt, "dev", false, false);
        assertEquals("2 1, 3 1", rows(tgt, "Document", "DocId, DocType"));

        exec(src, "INSERT INTO Correction (CorrectionId) VALUES (1), (2), (3)");
        exec(tgt, "INSERT INTO Correction (CorrectionId) VALUES (2)");
        // Corrections follow the same rule: with 2 in the target, only 3 is added and 1 is
        // skipped.
        PremiumDbCopier.copyCorrectionsTo(src, tgt, "dev", false, false);
        assertEquals("2, 3", rows(tgt, "Correction", "CorrectionId"));
    }

    /**
     * A source row replaces the target row with the same key only when its LastUpdate is later.
     * Rows missing from the target are added.
     */
    @Test
    void posAndPosGroupsAreCopiedUnlessTheTargetIsNewer() throws Exception {
        exec(src, "INSERT INTO Pos (PosId, LastUpdate) VALUES (1, '2024-01-02'), (2, '2024-01-02'), (3, '2024-01-02')");
        exec(tgt, "INSERT INTO Pos (PosId, LastUpdate) VALUES (1, '2024-01-03'), (2, '2024-01-01')");
        PremiumDbCopier.copyPosIfNewer(src, tgt, "dev", false, false);
        // Pos 1 keeps the target's later date, pos 2 takes the source's date, and pos 3 is new.
        assertEquals("1 2024-01-03, 2 2024-01-02, 3 2024-01-02", rows(tgt, "Pos", "PosId, LastUpdate::date"));

        exec(src, "INSERT INTO PosGroup (PosGroupId, Name, LastUpdate) VALUES (1, 'a', '2024-01-02'), (2, 'b', '2024-01-02')");
        exec(tgt, "INSERT INTO PosGroup (PosGroupId, Name, LastUpdate) VALUES (1, 'x', '2024-01-03'), (2, 'y', '2024-01-01')");
        PremiumDbCopier.copyPosGroupsIfNewer(src, tgt, "dev", false, false);
        // Group 1 keeps the name x because the target is newer, while group 2 takes b.
        assertEquals("1 x, 2 b", rows(tgt, "PosGroup", "PosGroupId, Name"));
    }

    @Test
    void recoveryRunsInTheBackgroundAndReportsFailures() throws Exception {
        exec(src, "INSERT INTO Store (StoreId, Name) VALUES (1, 'A')");
        exec(src, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (4, 1, 50, localtimestamp)");
        exec(src, "INSERT INTO DailyReport (DocId, CompanyId) VALUES (4, 1)");
        exec(tgt, SYNC_MARK);
        // With a live monitor, recovery copies the store and the daily report and leaves the
        // target's Config empty, SYNC_MARK included.
        PremiumDbCopier.recoverDataInBackground(new ProgressMonitor(), settings(sourceDb.name(), null, null, false), COMPANY);
        assertEquals("1 A", rows(tgt, "Store", "StoreId, Name"));
        assertEquals("4", rows(tgt, "DailyReport", "DocId"));
        assertNull(rows(tgt, "Config", "ParamGroup"));

        // A source database name that does not exist makes recovery throw CopyException, with the
        // DbException as its cause.
        CopyException failed = assertThrows(CopyException.class, () -> PremiumDbCopier.recoverDataInBackground(new ProgressMonitor(),
                settings(sourceDb.name() + "_missing", null, null, false), COMPANY));
        assertInstanceOf(DbException.class, failed.getCause());

        ProgressMonitor cancelled = new ProgressMonitor();
        // A monitor cancelled before the call makes recovery throw CopyException with the message
        // checked here.
        cancelled.cancel();
        assertEquals("Operacja przerwana", assertThrows(CopyException.class, () -> PremiumDbCopier.recoverDataInBackground(cancelled,
                settings(sourceDb.name(), null, null, false), COMPANY)).getMessage());

        // without a monitor only the target config is prepared
        exec(src, "INSERT INTO Store (StoreId, Name) VALUES (2, 'B')");
        exec(tgt, SYNC_MARK);
        // Store 2, added to the source just before, is not copied, yet the sync mark is still
        // removed.
        PremiumDbCopier.recoverDataInBackground(null, settings(sourceDb.name(), null, null, false), COMPANY);
        assertNull(rows(tgt, "Config", "ParamGroup"));
        assertEquals("1 A", rows(tgt, "Store", "StoreId, Name"));
    }

    @Test
    void exportCopiesFromTheLastKeyWithReceiptsAndConfig() throws Exception {
        exec(src, "INSERT INTO Store (StoreId, Name) VALUES (1, 'A')");
        exec(src, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (1, 1, 1, localtimestamp), (2, 1, 1, localtimestamp), (3, 1, 1, localtimestamp)");
        exec(src, "INSERT INTO Receipt (ReceiptId, PosId) VALUES (1, 1)");
        exec(src, "INSERT INTO ReceiptDescription (ReceiptId, PosId, Type, Value) VALUES (1, 1, 190, '5')");
        exec(src, "INSERT INTO Config (ParamGroup, ParamName, ParamValue) VALUES ('Sklep', 'Nazwa', 'A')");
        // Start key 3, last key 2 and useLast true. Documents 2 and 3 are copied and document 1 is
        // not.
        PremiumDbCopier.exportPremiumDatabase(settings(sourceDb.name(), new RecordKey(3), new RecordKey(2), true), "dev", false, true, true);
        assertEquals("1 A", rows(tgt, "Store", "StoreId, Name"));
        assertEquals("2, 3", rows(tgt, "Document", "DocId"));
        assertEquals("1 1 190 5", rows(tgt, "ReceiptDescription JOIN Receipt USING (ReceiptId, PosId)", "ReceiptId, PosId, Type, Value"));
        // The backslashes escape _, which in LIKE matches any one character, so the filter drops
        // only groups that begin with three literal underscores. An unescaped NOT LIKE '___%'
        // would drop every group at least three characters long, Sklep included.
        String config = "Config WHERE ParamGroup NOT LIKE '\\_\\_\\_%'";
        assertEquals("Sklep Nazwa A", rows(tgt, config, "ParamGroup, ParamName, ParamValue"));
        // The export leaves the source Config as it was.
        assertEquals("Sklep Nazwa A", rows(src, config, "ParamGroup, ParamName, ParamValue"));
    }
}
