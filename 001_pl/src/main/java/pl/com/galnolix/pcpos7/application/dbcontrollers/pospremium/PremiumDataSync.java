package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.DocumentCountStore;
import pl.com.galnolix.pos72db.ReportDao;

import unnamed.CopyException;
import unnamed.DataCopier;
import unnamed.DataCopyException;
import unnamed.DataRow;
import unnamed.DateException;
import unnamed.DateTime;
import unnamed.DateUtil;
import unnamed.DbConnection;
import unnamed.InvoiceKind;
import unnamed.KeyException;
import unnamed.ReceiptRelationKind;
import unnamed.RecordKey;
import unnamed.RowReader;
import unnamed.TurnoverKind;

/**
 * Procedury pomocnicze kopiowania danych pomiedzy bazami premium.
 */
public class PremiumDataSync extends ReportDao {

    /**
     * Copies from fromConn to toConn. When the source report is newer, it copies the newest daily
     * report with its shift and the yearly and monthly document counts. It then copies fiscal
     * reports and session events when those are newer. Every failure leaves as CopyException, and
     * with close set both connections are closed even on failure.
     */
    static void copyPremiumData(
            DbConnection fromConn,
            DbConnection toConn,
            RecordKey company,
            String selectedReport,
            final boolean source2,
            final boolean close)
            throws CopyException {

        try {
            // pobierz najnowsze dzienne raporty ze zrodlowej i docelowej bazy danych
            RowReader readerFrom = readLatestDailyReports(fromConn, company, false);
            RowReader readerTo = readLatestDailyReports(toConn, company, false);
            DataRow latestReportFrom = null;
            DataRow latestReportTo = null;

            // Only the first row of each reader is taken as the latest report.
            if (readerFrom != null && readerFrom.next() == true) {
                latestReportFrom = readerFrom.getRow();
            }
            readerFrom.close();
            if (readerTo != null && readerTo.next() == true) {
                latestReportTo = readerTo.getRow();
            }
            readerTo.close();

            // jesli zrodlowa baza ma nowsze dane to kopiuj
            if (latestReportFrom != null && (latestReportTo == null || PremiumDbContext.get().splitKey(latestReportFrom.getKey("docId"))[1] > PremiumDbContext.get().splitKey(latestReportTo.getKey("docId"))[1])) {
                if (latestReportFrom.getValue("ShiftId") != null) {
                    // skopiuj zmiane
                    ShiftSync.copyShift(fromConn, toConn, latestReportFrom, source2, false);
                }
                try {
                    // skopiuj dzienny raport na podstawie zrodlowego dokumentu
                    DataCopier.copyDailyReport(fromConn, toConn, latestReportFrom.getKey("docId"), selectedReport, PremiumDbContext.get(), source2, false);
                } catch (DataCopyException ex) {
                    throw new CopyException(ex.getMessage(), ex);
                }
                // typy dokumentow do zliczenia; wartosci ujemne sa ponizej zamieniane na typ z podtypem
                int[] docTypes = new int[]{
                    2,
                    3,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    13,
                    14,
                    15,
                    -1,
                    -2,
                    -3,
                    -6
                };
                // zakres biezacego roku
                DateTime now = DateUtil.now();
                DateTime dateFrom;
                DateTime dateTo;
                DateTime reportDate;
                try {
                    // The yearly range runs from the first of January of the current year to the
                    // first of January of the next one. Counts are stored under the first of
                    // January of the current year.
                    dateFrom = DateUtil.of(now.getYear(), 1, 1, 0, 0, 0);
                    dateTo = DateUtil.of(now.getYear() + 1, 1, 1, 0, 0, 0);
                    reportDate = DateUtil.of(now.getYear(), 1, 1, 0, 0, 0);
                } catch (DateException ex) {
                    throw new CopyException(ex.getMessage(), ex);
                }

                // Reassigning docType changes only the loop copy. For example, -2 is counted as
                // type 31 with the split payment invoice subtype, while positive types use subtype
                // 0.
                for (int docType : docTypes) {
                    int subType = 0;
                    if (docType == -1) {
                        // faktura do paragonu z NIP
                        docType = 9;
                        subType = ReceiptRelationKind.rrkFakturaDoParagonuZNIP.getCode();
                    } else if (docType == -2) {
                        // faktura VAT split payment
                        docType = 31;
                        subType = InvoiceKind.tdFakturaVatSplitPayment.getCode();
                    } else if (docType == -3) {
                        // faktura do paragonu z NIP
                        docType = 12;
                        subType = ReceiptRelationKind.rrkFakturaDoParagonuZNIP.getCode();
                    } else if (docType == -6) {
                        // obrot do FV
                        docType = 1026;
                        subType = TurnoverKind.tdObrotDoFV.getCode();
                    }

                    int count;
                    count = countDocuments(fromConn, company, docType, subType, dateFrom, dateTo, false);
                    // A zero count writes nothing, so a count already stored in the target for
                    // that type stays unchanged.
                    if (count > 0) {
                        DocumentCountStore.saveCount(docType, subType, reportDate, count, toConn, true, false);
                    }
                }

                try {
                    // zakres od poczatku biezacego miesiaca
                    DateTime monthFrom = DateUtil.of(now.getYear(), now.getMonth(), 1, 0, 0, 0);
                    DateTime monthTo;
                    if (now.getMonth() < 12) {
                        monthTo = DateUtil.of(now.getYear(), now.getMonth() + 1, 1, 0, 0, 0);
                    } else {
                        monthTo = DateUtil.of(now.getYear() + 1, 1, 1, 0, 0, 0);
                    }
                    DateTime monthReportDate = DateUtil.of(now.getYear(), now.getMonth(), 1, 0, 0, 0);
                    // Type 1 with subtype 0 is counted per month and stored under the first day of
                    // the current month.
                    int count = countDocuments(fromConn, company, 1, 0, monthFrom, monthTo, false);
                    if (count > 0) {
                        DocumentCountStore.saveCount(1, 0, monthReportDate, count, toConn, true, false);
                    }
                } catch (DateException ex) {
                    throw new CopyException(ex.getMessage(), ex);
                }
            }

            // skopiuj raporty fiskalne, jesli zrodlowa baza ma nowsze
            RecordKey latestFiscalReport = findLatestKey(fromConn, company, "FiscalReport", "FiscalReportId", false);
            if (isNewerRevision(latestFiscalReport, findLatestKey(toConn, company, "FiscalReport", "FiscalReportId", false))) {
                try {
                    DataCopier.copyFiscalReports(fromConn, toConn, latestFiscalReport, selectedReport, PremiumDbContext.get(), source2, false);
                } catch (DataCopyException ex) {
                    throw new CopyException(ex.getMessage(), ex);
                }
            }

            // skopiuj zdarzenia sesji, jesli zrodlowa baza ma nowsze
            RecordKey latestSessionEvent = findLatestKey(fromConn, company, "SessionEvent", "EventId", false);
            if (isNewerRevision(latestSessionEvent, findLatestKey(toConn, company, "SessionEvent", "EventId", false))) {
                try {
                    DataCopier.copySessionEvents(fromConn, toConn, latestSessionEvent, selectedReport, PremiumDbContext.get(), source2, false);
                } catch (DataCopyException ex) {
                    throw new CopyException(ex.getMessage(), ex);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            throw new CopyException(e.getLocalizedMessage(), e);
        } finally {
            if (close) {
                fromConn.close();
                toConn.close();
            }
        }
    }

    /**
     * A null newer key gives false, and a null older key gives true. Otherwise the second part of
     * the newer split key must be strictly greater, so equal keys give false.
     */
    static boolean isNewerRevision(RecordKey newerRevision, RecordKey olderRevision) throws KeyException {
        if (newerRevision == null) {
            return false;
        } else if (newerRevision != null && olderRevision == null) {
            return true;
        } else if (PremiumDbContext.get().splitKey(newerRevision)[1] > PremiumDbContext.get().splitKey(olderRevision)[1]) {
            return true;
        }
        return false;
    }
}
