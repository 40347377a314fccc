/*
 * Integration tests for KsefPremiumGateway, run against a TestDatabase created for this class.
 * They cover company and authentication data, config reads, receipt descriptions, documents, and
 * null answers from a gateway pointed at a missing database. Each test that sets a system property
 * clears it in finally, so later tests start from the same state.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import pl.com.galnolix.pcpos7.application.main.AppSettings;
import pl.com.galnolix.pos72db.ConfigDao;
import pl.com.galnolix.pos72db.ConfigTextStore;

import unnamed.CompanyData;
import unnamed.DataRow;
import unnamed.DbConnection;
import unnamed.KsefTokenType;
import unnamed.SqlHelper;
import unnamed.TestDatabase;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class KsefPremiumGatewayTest {

    final TestDatabase db = TestDatabase.create();
    final DbConnection conn = db.open();
    final KsefPremiumGateway gateway;

    KsefPremiumGatewayTest() {
        gateway = gateway(db.name());
    }

    static KsefPremiumGateway gateway(String database) {
        // Chooses the database the gateway works on; the missing-database test passes an unknown
        // name here.
        System.setProperty("pos.premium.db.name", database);
        return new KsefPremiumGateway(AppSettings.getProperty("db.host") + ":" + AppSettings.getProperty("db.port"),
                AppSettings.getProperty("db.user"), AppSettings.getProperty("db.password"), 5, 0, null);
    }

    @AfterAll
    void dropDatabase() {
        System.clearProperty("pos.premium.db.name");
        System.clearProperty("pos.ksef.main.internalId");
        conn.close();
        db.close();
    }

    @Test
    void companyDataAndAuthParams() throws Exception {
        // While this property is set, getCompanyData reports its NIP.
        System.setProperty("pos.ksef.active.nip", "1111111111");
        try {
            assertEquals("1111111111", gateway.getCompanyData().getNip());
        } finally {
            System.clearProperty("pos.ksef.active.nip");
        }
        String mainNip = AppSettings.getProperty("ksef.main.nip");
        CompanyData own = new CompanyData("2222222222", "");
        // A TOKEN_BY_COMPANY token, a company with internal ID "7", or no company at all each
        // yield the main NIP. A company with an empty internal ID and no token type yields its own
        // NIP. The type is always onip.
        assertAuth(mainNip, gateway.buildAuthParams(KsefTokenType.TOKEN_BY_COMPANY, own));
        assertAuth(mainNip, gateway.buildAuthParams(null, new CompanyData("2222222222", "7")));
        assertAuth("2222222222", gateway.buildAuthParams(null, own));
        assertAuth(mainNip, gateway.buildAuthParams(null, null));

        // Once a main internal ID is configured, a company token must fail with exactly this
        // message.
        System.setProperty("pos.ksef.main.internalId", "7");
        try {
            Exception ex = assertThrows(Exception.class, () -> gateway.buildAuthParams(KsefTokenType.TOKEN_BY_COMPANY, own));
            assertEquals("Błędna konfiguracja KSeF - dane firmy - NIP z ID wewnętrznym!", ex.getMessage());
        } finally {
            System.clearProperty("pos.ksef.main.internalId");
        }
    }

    static void assertAuth(String nip, DataRow auth) {
        assertEquals(nip, auth.getString("nip"));
        assertEquals("onip", auth.getString("type"));
    }

    @Test
    void configReads() {
        // 301 characters, so the read must return a long value saved by saveLongParam intact; a
        // missing key reads as "".
        String longValue = "x".repeat(300) + "y";
        ConfigDao.saveLongParam(conn, "config", "ksef", "token", longValue);
        ConfigTextStore.writeText(conn, "ksefKonta", "konto_1", "PL61", false);
        ConfigTextStore.writeText(conn, "ksefKonta", "konto_2", "PL62", false);
        ConfigTextStore.writeText(conn, "ksefKonta", "inne", "x", false);

        assertEquals(longValue, gateway.readConfigValue("ksef", "token"));
        assertEquals("", gateway.readConfigValue("ksef", "brak"));
        // Only keys that start with the prefix are returned, so inne is left out.
        assertEquals(Map.of("konto_1", "PL61", "konto_2", "PL62"), gateway.readConfigMap("ksefKonta", "konto_"));
    }

    @Test
    void receiptStatusesAndDocuments() {
        gateway.saveReceiptDescription(1, 5, 192, "900");
        gateway.saveReceiptDescription(2, 5, 192, "900");
        gateway.saveReceiptDescription(3, 5, 192, "901");
        gateway.saveReceiptDescription(1, 5, 194, "old");
        // The later save for the same receipt, PosId and type is the one read back.
        gateway.saveReceiptDescription(1, 5, 194, "new");
        assertEquals("new", description(1, 194));

        // Receipts whose type 192 value is 900 get type 190 set to 5 and type 194 set to 200;
        // receipt 3, holding 901, gets neither row.
        gateway.updateReceiptStatuses("900", "200");
        for (int receipt : new int[] {1, 2}) {
            assertEquals("5", description(receipt, 190));
            assertEquals("200", description(receipt, 194));
        }
        assertNull(description(3, 190));
        assertNull(description(3, 194));

        // An empty identity query makes execute return -1; release false keeps the shared
        // connection open for the other tests.
        SqlHelper.execute(conn, "INSERT INTO Document (DocId, CompanyId, DocType, DocDate) VALUES (7, 1, 9, getdate())",
                SqlHelper.newParams(), "", false);
        assertEquals(9, gateway.loadDocumentById(7).getInt("DocType"));
        assertNull(gateway.loadDocumentById(8));
    }

    String description(int receiptId, int type) {
        ArrayList params = SqlHelper.paramsOf(receiptId, type);
        DataRow row = SqlHelper.selectRow(conn, "SELECT Value FROM ReceiptDescription WHERE ReceiptId = ? AND PosId = 5 AND Type = ?",
                params, null, false);
        return row == null ? null : row.getString("Value");
    }

    @Test
    void failedDatabaseCallIsAnsweredWithNull() {
        // A gateway on a missing database answers each read with null instead of throwing.
        KsefPremiumGateway broken = gateway(db.name() + "_missing");
        try {
            assertNull(broken.readConfigValue("ksef", "token"));
            assertNull(broken.readConfigMap("ksefKonta", ""));
            assertNull(broken.loadDocumentById(7));
        } finally {
            // Restores the shared database name that gateway() replaced with the missing one.
            System.setProperty("pos.premium.db.name", db.name());
        }
    }
}
