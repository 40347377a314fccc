/*
 * Serves KSeF-related data from the premium database and the application settings through a
 * private connection pool capped at two connections. The constructor builds and opens the pool.
 * Each data method then takes a connection, does one read or write through the pos72db classes and
 * closes the connection in a finally block. Database failures are printed and logged at WARNING
 * level rather than thrown, so readers return null and writers do nothing. Authentication
 * parameters come from the KSeF company settings instead, and a misconfiguration there is rethrown
 * unchecked.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppSettings;
import pl.com.galnolix.pos72db.ConfigDao;
import pl.com.galnolix.pos72db.ConfigTextStore;
import pl.com.galnolix.pos72db.Pos72Document;
import pl.com.galnolix.pos72db.Pos72ReceiptDescription;

import unnamed.CompanyData;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.DbContext;
import unnamed.GatewayCallback;
import unnamed.KsefConfig;
import unnamed.KsefDataSource;
import unnamed.KsefException;
import unnamed.KsefTokenType;
import unnamed.MapDataRow;

public class KsefPremiumGateway implements KsefDataSource {

    private ConnectionPool session = null;
    private final DbContext dbSettings = PremiumDbContext.get();
    KsefConfig cachedConfig = null;
    private final GatewayCallback callback;

    /**
     * A failure while opening the pool is only printed, so construction still completes and the
     * callback is still stored.
     */
    public KsefPremiumGateway(String host, String user, String passwd, int timeout, int otherValue, GatewayCallback callback) {
        session = ConnectionPool.create(dbSettings, timeout, false, "", otherValue);
        // The cap of two matters for updateReceiptStatuses, which holds one connection while each
        // nested saveReceiptDescription call takes another.
        session.setMaxConnections(2);
        session.setConnectionFactory(new GatewayConnectionFactory(this, host, user, passwd));
        try {
            session.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.callback = callback;
    }

    @Override
    public CompanyData getCompanyData() {
        return AppSettings.getInstance().getKsefSettings().getActiveCompany();
    }

    /**
     * Every branch yields type onip. For a token type other than TOKEN_BY_COMPANY, only a company
     * with a non-blank NIP and no internal ID uses its own NIP. For example, companyData with NIP
     * set and a blank internal ID puts that NIP, while the same company with an internal ID falls
     * back to the main company's NIP.
     */
    @Override
    public DataRow buildAuthParams(KsefTokenType tokenType, CompanyData companyData) throws KsefException {
        MapDataRow creds = new MapDataRow();
        if (tokenType == KsefTokenType.TOKEN_BY_COMPANY) {
            putOnipCredentials(creds);
        } else if (companyData != null && companyData.getInternalId() != null && !companyData.getInternalId().isBlank()) {
            putOnipCredentials(creds);
        } else if (companyData != null && companyData.getNip() != null && !companyData.getNip().isBlank()) {
            creds.put("nip", companyData.getNip());
            creds.put("type", "onip");
        } else {
            putOnipCredentials(creds);
        }
        return creds;
    }

    /**
     * Rejects a main company that carries an internal ID. Any Throwable, including that check or a
     * null main company, is rethrown unchanged through sneakyThrow, even though it is not a
     * KsefException.
     */
    private void putOnipCredentials(final MapDataRow creds) throws KsefException {
        try {
            CompanyData data = AppSettings.getInstance().getKsefSettings().getMainCompany();
            if (data.getInternalId() != null && !data.getInternalId().isBlank()) {
                throw new Exception("Błędna konfiguracja KSeF - dane firmy - NIP z ID wewnętrznym!");
            }
            creds.put("nip", data.getNip());
            creds.put("type", "onip");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null if any exception is caught while taking the connection or reading the value.
     */
    public String readConfigValue(String section, String key) {
        String result = null;
        DbConnection connection = null;
        try {
            connection = session.getConnection();
            result = ConfigDao.readParamValue(connection, "config", section, key, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (AppSettings.getLogger() != null) {
                AppSettings.getLogger().log(Level.WARNING, ex.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return result;
    }

    public HashMap readConfigMap(String param, String filter) {
        HashMap result = null;
        DbConnection connection = null;
        try {
            connection = session.getConnection();
            result = ConfigTextStore.readEntries(connection, param, filter, false, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (AppSettings.getLogger() != null) {
                AppSettings.getLogger().log(Level.WARNING, ex.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return result;
    }

    /**
     * Builds a new description row for the given receipt, POS and type and saves it on its own
     * connection. A failed save is only logged, so the caller cannot see it.
     */
    @Override
    public void saveReceiptDescription(int receiptId, int posId, int descriptionType, String value) {
        DbConnection connection = null;
        try {
            connection = session.getConnection();
            Pos72ReceiptDescription description = new Pos72ReceiptDescription();
            description.setReceiptId(receiptId);
            description.setPosId(posId);
            description.setType(descriptionType);
            description.setValue(value);

            description.save(connection, "", false, new String[0]);

        } catch (Exception ex) {
            ex.printStackTrace();
            if (AppSettings.getLogger() != null) {
                AppSettings.getLogger().log(Level.WARNING, ex.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Descriptions of type 192 whose value equals invoiceDocId identify the receipts. Each of
     * those receipts gets a type 190 description with value 5 and a type 194 description with
     * statusCode.
     */
    @Override
    public void updateReceiptStatuses(String invoiceDocId, String statusCode) {
        DbConnection connection = null;
        try {
            connection = session.getConnection();
            List list = Pos72ReceiptDescription.findByTypeAndValue(connection, 192, invoiceDocId);
            if (list != null) {
                for (Object receiptObj : list) {
                    Pos72ReceiptDescription receipt = (Pos72ReceiptDescription) receiptObj;
                    // Each nested save logs its own failure and returns, so one failed write does
                    // not stop the loop.
                    saveReceiptDescription(receipt.getReceiptId(), receipt.getPosId(), 190, String.valueOf(5));
                    saveReceiptDescription(receipt.getReceiptId(), receipt.getPosId(), 194, statusCode);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (AppSettings.getLogger() != null) {
                AppSettings.getLogger().log(Level.WARNING, ex.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    @Override
    public Pos72Document loadDocumentById(int id) {
        Pos72Document result = null;
        DbConnection connection = null;
        try {
            connection = session.getConnection();
            // The numeric id is passed as its decimal string, so 42 becomes "42". The method
            // returns null on any exception.
            result = Pos72Document.load(connection, String.valueOf(id), false);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (AppSettings.getLogger() != null) {
                AppSettings.getLogger().log(Level.WARNING, ex.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return result;
    }

    // przekazuje wyjatek dalej bez deklarowania go w sygnaturze metody
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // No checked exception is declared, so T is inferred as unchecked and the original
        // throwable leaves unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(t). The method never returns normally.
        throw (T) thrown;
    }
}
