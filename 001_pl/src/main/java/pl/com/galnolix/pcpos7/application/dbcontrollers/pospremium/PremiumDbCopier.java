/*
 * Copies premium POS data from a source connection to a target one. Stores are rewritten without
 * any check. POS and POS group rows are copied only when the target has no newer LastUpdate.
 * Documents and corrections are copied only beyond the last key already in the target. A full
 * export prepares the target's config tables, then copies the database, the receipts and the
 * configuration in that order. A background recovery runs a DataRecoveryTask in its own thread and
 * waits on the progress monitor.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;

import pl.com.galnolix.pos72db.ConfigDao;
import pl.com.galnolix.pos72db.ConfigTableSync;
import pl.com.galnolix.pos72db.PosDao;
import pl.com.galnolix.pos72db.SaveReason;
import pl.com.galnolix.pos72db.StoreDao;

import unnamed.CopyException;
import unnamed.DataCopier;
import unnamed.DataCopyException;
import unnamed.DataKind;
import unnamed.DataRow;
import unnamed.DatabaseOperationException;
import unnamed.DbConnection;
import unnamed.DbDataException;
import unnamed.DbEngine;
import unnamed.DbException;
import unnamed.OperationCancelledException;
import unnamed.ProgressMonitor;
import unnamed.RecordKey;
import unnamed.RowReader;
import unnamed.SqlHelper;

/**
 * Procedury pomocnicze kopiowania danych pomiedzy bazami premium.
 */
public class PremiumDbCopier {

    /**
     * Przepisuje sklepy z bazy zrodlowej do docelowej.
     *
     * @throws CopyException Gdy nastapi blad bazy danych
     * @throws DatabaseOperationException Gdy nastapi blad danych
     */
    static void regenerateStores(
            DbConnection source,
            DbConnection dest,
            String deviceId,
            boolean performValidations,
            boolean closeConnection)
            throws CopyException, DatabaseOperationException {
        try {
            // Every source store row is saved with SaveReason.REGENERATEDATABASE, and unlike
            // copyPosIfNewer no timestamp comparison is made.
            RowReader reader = StoreQueries.readAll(source, false, false);
            while (reader.next()) {
                StoreDao.save(dest, reader.getRow(), deviceId,
                    SaveReason.REGENERATEDATABASE,
                    performValidations, false);
            }
            reader.close();
        } catch (DbException e) {
            // A connection-level DbException becomes CopyException and a data-level
            // DbDataException becomes DatabaseOperationException, so callers can tell the two
            // apart.
            throw new CopyException(e.getMessage(), e);
        } catch (DbDataException e) {
            throw new DatabaseOperationException(e.getMessage(), e);
        } finally {
            // Only dest is closed, and only when closeConnection is set. The source
            // connection stays with the caller.
            if (closeConnection) {
                dest.close();
            }
        }
    }

    /**
     * Documents are read from source and saved into dest one row at a time through ShiftSync, with
     * recalc passed to each save. Exceptions are not translated and propagate as declared.
     */
    static void copyDocumentsTo(
            DbConnection source,
            DbConnection dest,
            String summaryPrinterId,
            boolean recalc,
            boolean closeConnection)
            throws CopyException, DatabaseOperationException, DbException {
        try {
            // Copying resumes after the last document key already in dest, so a rerun copies only
            // later documents. Failures propagate, and dest is closed afterwards when
            // closeConnection is set.
            RowReader reader = ShiftSync.readDocumentsAfter(source, ShiftSync.findLastDocumentKey(dest, false), false);
            while (reader.next()) {
                ShiftSync.saveDocument(dest, reader.getRow(), recalc, false, false);
            }
            reader.close();
        } finally {
            if (closeConnection) {
                dest.close();
            }
        }
    }

    /**
     * Follows the same pattern as copyDocumentsTo, using ShiftSync's correction reader and saver,
     * with recalculate passed to each save.
     */
    static void copyCorrectionsTo(
            DbConnection source,
            DbConnection dest,
            String printerId,
            boolean recalculate,
            boolean closeConnection)
            throws CopyException, DatabaseOperationException, DbException {
        try {
            // Copying resumes after the last correction key already in dest. Failures propagate,
            // and dest is closed afterwards when closeConnection is set.
            RowReader reader = ShiftSync.readCorrectionsAfter(source, ShiftSync.findLastCorrectionKey(dest, false), false);
            while (reader.next()) {
                ShiftSync.saveCorrection(dest, reader.getRow(), recalculate, false, false);
            }
            reader.close();
        } finally {
            if (closeConnection) {
                dest.close();
            }
        }
    }

    /**
     * Saves each source POS row unless dest already holds the same PosId with a strictly later
     * LastUpdate. For example, a source row at 10:00 against a dest row at 10:05 is skipped, while
     * equal timestamps or a missing row lead to a save.
     */
    static void copyPosIfNewer(
            DbConnection source,
            DbConnection dest,
            String printerId,
            boolean performValidations,
            boolean closeConnection)
            throws DbDataException, DbException {
        try {
            RowReader reader = PosDao.readAll(source, false, false, false);
            while (reader.next()) {
                DataRow row = reader.getRow();
                ArrayList values = new ArrayList();
                // The key is converted through PremiumDbContext into the value form the query
                // parameter expects.
                values.add(SqlHelper.param(1, PremiumDbContext.get().toDbValue(row.getKey("PosId"))));
                values.add(SqlHelper.param(2, row.getTimestamp("LastUpdate")));
                // close is false, so dest stays open for the save and the later rows. A
                // DbException during this check counts as not newer, so the row is saved.
                if (executeQuietly(dest, "SELECT 1 FROM Pos WHERE PosId= ? AND LastUpdate > ? ", values, false)) {
                    // rekord w bazie docelowej jest nowszy, nie kopiuj
                    continue;
                }
                PosDao.save(dest, row, printerId,
                    SaveReason.REGENERATEDATABASE,
                    performValidations, false);
            }
            reader.close();
        } finally {
            if (closeConnection) {
                dest.close();
            }
        }
    }

    /**
     * Applies the same newer-wins rule as copyPosIfNewer to PosGroup rows keyed by PosGroupId.
     */
    static void copyPosGroupsIfNewer(
            DbConnection source,
            DbConnection dest,
            String printerId,
            boolean performValidations,
            boolean closeConnection)
            throws CopyException, DatabaseOperationException {
        try {
            RowReader reader = PosGroupDao.readAll(source, false, false);
            while (reader.next()) {
                DataRow row = reader.getRow();
                ArrayList values = new ArrayList();
                values.add(SqlHelper.param(1, PremiumDbContext.get().toDbValue(row.getKey("PosGroupId"))));
                values.add(SqlHelper.param(2, row.getTimestamp("LastUpdate")));
                if (executeQuietly(dest, "SELECT 1 FROM PosGroup WHERE PosGroupId= ? AND LastUpdate > ? ", values, false)) {
                    // rekord PosGroup w bazie docelowej jest nowszy, nie kopiuj
                    continue;
                }
                PosGroupDao.save(dest, row, printerId,
                    SaveReason.REGENERATEDATABASE,
                    performValidations, false);
            }
            reader.close();
        } finally {
            if (closeConnection) {
                dest.close();
            }
        }
    }

    /**
     * Returns true when the query returns a row, i.e. the target holds a matching, newer row, and
     * false when it returns none or a DbException is thrown. Other exceptions propagate.
     */
    static boolean executeQuietly(
            DbConnection connection,
            String query,
            ArrayList values,
            boolean close) {
        try {
            return SqlHelper.selectRow(connection, query, values, null, close) != null;
        } catch (DbException e) {
            return false;
        }
    }

    /**
     * Target config tables are prepared first, and a failure there aborts before any thread
     * starts. With a null monitor nothing else happens, because the recovery task is created and
     * started only when a monitor exists.
     */
    static void recoverDataInBackground(
            ProgressMonitor monitor,
            TransferSettings transfereSettings,
            RecordKey company
    ) throws CopyException {
        try {
            ConfigTableSync.prepare(transfereSettings.getTargetDatabase().getConnection(), true);
        } catch (DbException e) {
            throw new CopyException("Operacja przerwana", e);
        }
        DataRecoveryTask job = null;
        if (monitor != null) {
            // uruchom odzyskiwanie danych w osobnym watku
            Thread recoveryThread = new Thread(
                    job = DataRecoveryTask.create(
                            transfereSettings, false, monitor, company),
                    "Odzyskiwanie danych"
            );
            // NORM_PRIORITY - 1 is 4, one step below the default thread priority.
            recoveryThread.setPriority(Thread.NORM_PRIORITY - 1); // ustaw nizszy priorytet
            recoveryThread.start();
            // czekaj na zakonczenie lub przerwanie operacji
            try {
                // The calling thread blocks here until the monitor reports completion, and a
                // cancellation becomes CopyException.
                monitor.waitForCompletion();
            } catch (OperationCancelledException e) {
                throw new CopyException("Operacja przerwana");
            }
            // An error the task stored in its error field is rethrown here in the caller's thread
            // once the monitor has completed.
            if (job.error != null) {
                // zglos blad watku
                throw job.error;
            }
        }
    }

    static void exportPremiumDatabase(
            final TransferSettings settings,
            final String deviceId,
            final boolean createEmpty,
            final boolean createReceipts,
            final boolean keepConfigs
    ) throws DataCopyException, CopyException {
        // Only a PostgreSQL or SQL Server target sets a flag. Any other engine passes both flags
        // as false to the copy calls.
        final boolean isPg = (settings.getTargetDbSettings().getEngine() == DbEngine.POSTGRESQL);
        final boolean isMs = (settings.getTargetDbSettings().getEngine() == DbEngine.MS_SQL_SERVER);

        // ustal klucz poczatkowy
        RecordKey startKey = null;
        // useLastKey chooses between resuming from the stored last key and starting from the
        // configured start key.
        if (settings.useLastKey()) {
            startKey = settings.getLastKey();
        } else {
            startKey = settings.getStartKey();
        }

        try {
            // The target's config tables are prepared before any copy call, so a failure here
            // stops the export before copying begins.
            ConfigTableSync.prepare(settings.getTargetDatabase().getConnection(), true);
        } catch (DbException ex) {
            throw new CopyException(ex.getMessage(), ex);
        }

        // kopiuj baze danych
        DataCopier.copyDatabase(settings.getSourceDatabase().getConnection(), settings.getTargetDatabase().getConnection(),
                startKey, settings.getDeviceId(), PremiumDbContext.get(), isPg, isMs, true, false, keepConfigs);

        // kopiuj paragony
        DataCopier.copyDataOfKind(settings.getSourceDatabase().getConnection(), settings.getTargetDatabase().getConnection(),
                DataKind.RECEIPT, PremiumDbContext.get(), isPg, isMs, true);

        // kopiuj konfiguracje
        try {
            // In both config calls, the source connection is passed first and the target
            // connection second.
            ConfigDao.copyConfigsFromRemoteDatabase(settings.getSourceDatabase().getConnection(), settings.getTargetDatabase().getConnection(), true, true);

            // Configuration is copied last, after the database and the receipts. A DbException
            // from either config call becomes CopyException, while DataCopier failures are not
            // wrapped and leave as DataCopyException.
            ConfigDao.copyAllConfigs(settings.getSourceDatabase().getConnection(), settings.getTargetDatabase().getConnection(), true, true);
        } catch (DbException ex) {
            throw new CopyException(ex.getMessage(), ex);
        }
    }
}
