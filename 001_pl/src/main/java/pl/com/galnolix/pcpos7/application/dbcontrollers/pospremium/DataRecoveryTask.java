/*
 * Runs six copy steps in a fixed order: stores, POS groups, POS, documents, corrections, then
 * premium data, from the source to the target of a TransferSettings. All steps share one source
 * connection, while each gets a fresh target connection from the target pool. Cancellation is
 * checked only between steps, so a running step finishes. The first exception stops the remaining
 * steps and is kept in error as a CopyException, which a caller can read once the monitor has been
 * told of the end.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.CopyException;
import unnamed.DbConnection;
import unnamed.ProgressMonitor;
import unnamed.RecordKey;

/**
 * Odzyskiwanie danych: the package's copy steps, source to target, until the monitor is
 * cancelled. A failure is kept in error; the monitor is told of the end in every case.
 */
class DataRecoveryTask implements Runnable {

    private interface Step {
        void run(DbConnection source, DbConnection target) throws Exception;
    }

    private final TransferSettings settings;
    private final ProgressMonitor monitor;
    private final RecordKey company;
    volatile CopyException error;

    private DataRecoveryTask(TransferSettings settings, ProgressMonitor monitor, RecordKey company) {
        this.settings = settings;
        this.monitor = monitor;
        this.company = company;
    }

    static DataRecoveryTask create(TransferSettings settings, boolean flag, ProgressMonitor monitor, RecordKey company) {
        return new DataRecoveryTask(settings, monitor, company);
    }

    @Override
    public void run() {
        String device = settings.getDeviceId();
        // every step closes its target connection, the last one the source as well
        Step[] steps = {
            (s, t) -> PremiumDbCopier.regenerateStores(s, t, device, false, true),
            (s, t) -> PremiumDbCopier.copyPosGroupsIfNewer(s, t, device, false, true),
            (s, t) -> PremiumDbCopier.copyPosIfNewer(s, t, device, false, true),
            (s, t) -> PremiumDbCopier.copyDocumentsTo(s, t, device, false, true),
            (s, t) -> PremiumDbCopier.copyCorrectionsTo(s, t, device, false, true),
            (s, t) -> PremiumDataSync.copyPremiumData(s, t, company, null, false, true)
        };
        DbConnection source = null;
        try {
            source = settings.getSourceDatabase().getConnection();
            for (Step step : steps) {
                if (monitor.isCancelled()) {
                    break;
                }
                // A fresh target connection for each step, since each step closes the one it gets.
                step.run(source, settings.getTargetDatabase().getConnection());
            }
        } catch (CopyException ex) {
            error = ex;
        } catch (Exception ex) {
            // Other exceptions are wrapped, keeping their message and cause.
            error = new CopyException(ex.getMessage(), ex);
        } finally {
            // source is still null when opening it threw.
            if (source != null) {
                source.close();
            }
            // In finally, so the monitor hears the end after success, failure or cancellation.
            monitor.complete();
        }
    }
}
