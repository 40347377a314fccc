/*
 * Saves, loads and deletes the record classes for POS payment-form links, POS groups, product
 * packaging, operator sessions, payment forms and person types against one test database, then
 * checks the rows and keys that come back. With the PER_CLASS lifecycle JUnit makes a single
 * instance, so the database and connection fields are built once and every test shares them. The
 * same lifecycle lets the non-static @AfterAll method close them. Each test writes to its own
 * tables, so the shared database does not carry rows from one test into another.
 */
package pl.com.galnolix.pos72db;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import unnamed.DataRow;
import unnamed.DataTable;
import unnamed.DateFormatter;
import unnamed.DbConnection;
import unnamed.DbException;
import unnamed.MutableRecord;
import unnamed.PersonTypeDescriptor;
import unnamed.RecordKey;
import unnamed.ResultCursor;
import unnamed.SqlHelper;
import unnamed.TableValue;
import unnamed.TestDatabase;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class RecordJobsTest {

    /**
     * Built when the single test instance is constructed. dropDatabase closes the connection
     * before the database.
     */
    final TestDatabase db = TestDatabase.create();
    final DbConnection conn = db.open();

    @AfterAll
    void dropDatabase() {
        conn.close();
        db.close();
    }

    /**
     * Values bind to the ? markers in order, the positional binding that SqlHelperTest checks.
     */
    private DataRow row(String sql, Object... values) {
        return SqlHelper.selectRow(conn, sql, SqlHelper.paramsOf(values), null, false);
    }

    /**
     * The table name is joined into the SQL text, so callers pass only the fixed table names used
     * in this class.
     */
    private int count(String table) {
        return row("select count(*) as n from " + table).getInt("n");
    }

    /**
     * Reads alternating name and value arguments: record("Name", "A", "IsActive", 0) puts Name=A
     * and IsActive=0. An odd count throws ArrayIndexOutOfBoundsException on the last name, and a
     * non-String name throws ClassCastException.
     */
    private static MutableRecord record(Object... nameValues) {
        MutableRecord rec = new MutableRecord();
        for (int i = 0; i < nameValues.length; i += 2) {
            rec.put((String) nameValues[i], nameValues[i + 1]);
        }
        return rec;
    }

    @Test
    void posPaymentForms() throws Exception {
        PosPaymentForm form = new PosPaymentForm();
        form.setPosId(1);
        form.setPaymentFormId(2);
        form.setIsActive(1);
        form.save(true, conn, true);
        // Creation is read after the first save. That lets the test check that the second save of
        // the same PosId and PaymentFormId leaves Creation unchanged while IsActive becomes 0.
        Object creation = row("select Creation from PosPaymentForm").getObject("Creation");
        form.setIsActive(0);
        form.save(true, conn, true);
        DataRow saved = row("select * from PosPaymentForm");
        assertEquals(0, saved.getInt("IsActive"));
        assertEquals(creation, saved.getObject("Creation"));
        // an existing assignment is updated in place
        form.setIsActive(1);
        form.save(false, conn, true);
        assertEquals(1, row("select IsActive from PosPaymentForm").getInt("IsActive"));
        // Three saves of one pair still leave a single row.
        assertEquals(1, count("PosPaymentForm"));

        PosPaymentForm other = new PosPaymentForm();
        other.setPosId(1);
        other.setPaymentFormId(3);
        // The second link is saved without IsActive. Deleting by payment form id, passed as the
        // string "2", removes only the first link and leaves form 3.
        other.save(true, conn, false);
        PosPaymentForm.deleteByPaymentFormId(conn, true, "2");
        assertEquals(3, row("select PaymentFormId from PosPaymentForm").getInt("PaymentFormId"));
        PosPaymentForm.deleteAll(conn, true);
        assertEquals(0, count("PosPaymentForm"));
    }

    @Test
    void posGroups() throws Exception {
        // An empty table gives null. The first group is saved without PosGroupId, so it takes the
        // generated key 1.
        assertNull(PosGroup.loadActive(conn, false));
        PosGroup generated = new PosGroup(record("Name", "A", "IsActive", 0));
        generated.save(true, conn, true);
        assertEquals(1, generated.getPosGroupId());
        new PosGroup(record("PosGroupId", 5, "IsActive", 1)).save(true, conn, false);
        new PosGroup(record("PosGroupId", 3, "IsActive", 1)).save(true, conn, false);
        // With groups 3 and 5 both active, the expected result is 3. Once group 3 is saved as
        // inactive, 5 is expected.
        assertEquals(3, PosGroup.loadActive(conn, false).getPosGroupId());

        new PosGroup(record("PosGroupId", 3, "IsActive", 0)).save(true, conn, true);
        assertEquals(5, PosGroup.loadActive(conn, false).getPosGroupId());
        // a stored group is updated, not inserted again
        new PosGroup(record("PosGroupId", 5, "Name", "B", "IsActive", 1)).save(false, conn, true);
        assertEquals("B", PosGroup.loadActive(conn, false).getString("Name"));
        // Groups 1, 3 and 5 remain.
        assertEquals(3, count("PosGroup"));
    }

    @Test
    void productPackaging() throws Exception {
        // Kolejnosc 2 is saved before 1, so the later [1, 2] result shows the list is sorted by
        // Kolejnosc and not by insert order.
        for (int order : new int[] {2, 1}) {
            new ProductPackaging(record("ProductId", 7, "Znaczenie", 1, "Kolejnosc", order)).save(true, conn, true);
        }
        new ProductPackaging(record("ProductId", 8, "Znaczenie", 1, "Kolejnosc", 1)).save(true, conn, false);
        // This uses the same ProductId, Znaczenie and Kolejnosc as the previous line, now with
        // PackageId 4. The test expects that row to change while product 8 keeps a single row.
        new ProductPackaging(record("ProductId", 8, "Znaczenie", 1, "Kolejnosc", 1, "PackageId", 4)).save(false, conn, false);
        assertEquals(4, ((ProductPackaging) ProductPackaging.loadByProductId(conn, 8, false).get(0)).getPackageId());
        assertEquals(1, ProductPackaging.loadByProductId(conn, 8, false).size());
        List<Object> list = ProductPackaging.loadByProductId(conn, 7, false);
        assertEquals(List.of(1, 2), list.stream().map(p -> ((ProductPackaging) p).getKolejnosc()).toList());
        // Keys are Znaczenie and Kolejnosc joined by a colon: Znaczenie 1 with Kolejnosc 2 gives
        // "1:2".
        assertEquals(Set.of("1:1", "1:2"), ProductPackaging.mapByProductId(conn, 7, false).keySet());
        // Removes product 7's Kolejnosc 1 row, so the row with Kolejnosc 2 moves to the front.
        ProductPackaging.deleteOne(conn, 7, 1, 1, false);
        assertEquals(2, ((ProductPackaging) ProductPackaging.loadByProductId(conn, 7, false).get(0)).getKolejnosc());
    }

    @Test
    void operatorSessions() throws Exception {
        OperatorSession session = new OperatorSession();
        session.setOperatorId(1);
        session.setShiftId(2);
        session.setAppVersion("7.2");
        // On an empty table the first session gets SessionId 1, and the test reads that id back
        // from the saved object.
        session.save(false, conn, false);
        assertEquals(1, session.getSessionId());
        // The lookup uses the same operator, shift and session values that were saved. Session 9
        // does not exist and gives null. PosId was never set, so it comes back null rather than 0.
        assertEquals("7.2", OperatorSession.findBySession(conn, 1, 2, 1, false).getAppVersion());
        assertNull(OperatorSession.findBySession(conn, 1, 2, 9, false));
        assertNull(OperatorSession.findBySession(conn, 1, 2, 1, false).getPosId());
    }

    /**
     * Builds an active payment form in which only the name, type and external id vary between
     * calls.
     */
    private static PaymentForm paymentForm(String name, int type, String externalId) {
        PaymentForm form = new PaymentForm();
        form.setName(name);
        form.setType(type);
        form.setIsActive(1);
        form.setIsChangeAllowed(1);
        form.setIsAuthorization(0);
        form.setCardPaymentService("");
        form.setOrdinal(1);
        form.setKSeFFormaId(1);
        form.setExternalId(externalId);
        return form;
    }

    @Test
    void paymentForms() throws Exception {
        PaymentForm cash = paymentForm("Gotówka", 0, "G");
        cash.save(false, conn, false);
        PaymentForm card = paymentForm("Karta", 0, "K");
        card.save(true, conn, false);
        PaymentForm voucher = paymentForm("Bon", 1, "B");
        voucher.save(false, conn, false);
        // Ids 1, 2 and 3 follow the save order, whatever value the first save flag has.
        assertEquals(List.of(1, 2, 3), List.of(cash.getPaymentFormId(), card.getPaymentFormId(), voucher.getPaymentFormId()));

        card.setName("Karta płatnicza");
        // Saving the same object again changes row 2 instead of adding a fourth form.
        card.save(true, conn, false);
        assertEquals("Karta płatnicza", PaymentForm.findById(conn, 2, false).getName());
        assertEquals(3, PaymentForm.findByExternalId(conn, "B", false).getPaymentFormId());
        assertNull(PaymentForm.findByExternalId(conn, "X", false));
        assertEquals(1, PaymentForm.listByType(conn, 1, false).size());
        // On a second connection, listByType with its last flag true still returns the row. The
        // selectRow after it then fails with DbException, because that call released the
        // connection.
        DbConnection released = db.open();
        assertEquals(1, PaymentForm.listByType(released, 1, true).size());
        assertThrows(DbException.class, () -> SqlHelper.selectRow(released, "select 1", SqlHelper.newParams(), null, false));
        // Counts active forms by type: cash and card are type 0, the voucher is type 1.
        assertEquals(2, PaymentForm.countActive(conn, 0, false));
        assertEquals(1, PaymentForm.countActive(conn, 1, false));
        // A form matches its own reloaded row. Cash and card differ in name and external id, so
        // they do not match.
        assertTrue(PaymentForm.isEquivalent(cash, PaymentForm.findById(conn, 1, false)));
        assertFalse(PaymentForm.isEquivalent(cash, card));
    }

    private static PersonType personType(String name, String externalId) {
        PersonType type = new PersonType();
        type.setName(name);
        type.setIsActive(1);
        type.setExternalId(externalId);
        return type;
    }

    @Test
    void personTypes() throws Exception {
        PersonType pupil = personType("Uczeń", "U");
        // Three save paths are used: insert, save with both flags false, and save with both flags
        // true on a preset id. The preset id 10 is kept, while the other two take 1 and 2.
        pupil.insert(conn);
        PersonType senior = personType("Senior", "S");
        senior.setExtCentrTypOsId("C9");
        senior.save(false, false, conn, false);
        PersonType old = personType("Dawny", "D");
        old.setPersonTypeId(10);
        old.save(true, true, conn, false);
        assertEquals(List.of(1, 2, 10), List.of(pupil.getPersonTypeId(), senior.getPersonTypeId(), old.getPersonTypeId()));
        old.setIsActive(0);
        // This type is made inactive and deleted, so listActive later finds only pupil and senior.
        old.delete(conn);
        pupil.setDescription("szkoła");
        pupil.save(true, false, conn, false);

        assertEquals("szkoła", PersonType.findByExternalId(conn, "U", false).getString("Description"));
        // The unknown id Z is skipped, which leaves U and S.
        assertEquals(2, PersonType.findByExternalIds(conn, List.of("U", "S", "Z"), false).size());
        // The columns are CustomerId then PersonTypeId, so this links customer 5 to person type 2,
        // the senior.
        SqlHelper.execute(conn, "INSERT INTO CustomerPersonType VALUES (5, 2)", SqlHelper.newParams(), "", false);
        TableValue ofCustomer = PersonType.findByCustomer(conn, 5);
        assertEquals(1, ofCustomer.getRowCount());
        assertEquals(new RecordKey(2), ofCustomer.getRow(0).getKey("PersonTypeId"));
        PersonTypeDescriptor[] active = PersonType.listActive(conn);
        assertEquals(2, active.length);
        for (PersonTypeDescriptor type : active) {
            // The descriptor's external id comes from ExtCentrTypOsId, not from ExternalId. Senior
            // gives C9, and pupil gives null even though its ExternalId is U.
            assertEquals(type.getName().equals("Senior") ? "C9" : null, type.getExternalId());
        }

        // ConsentId 8 is inserted first with Ordinal 1, then 7 with Ordinal 0. The expected [7, 8]
        // therefore shows the nested ConsentFormSynch rows are not in insert order.
        SqlHelper.execute(conn, "INSERT INTO PersonTypeConsent (PersonTypeId, ConsentId, Ordinal) VALUES (1, 8, 1), (1, 7, 0)",
                SqlHelper.newParams(), "", false);
        // The cutoff in 2000 and the cutoff one day ahead bracket the time the rows were saved.
        // The first counts pupil and senior, the second counts nothing.
        DateFormatter past = new DateFormatter(LocalDateTime.of(2000, 1, 1, 0, 0));
        ResultCursor rs = PersonType.findUpdatedSince(conn, past, false);
        List<Object> consents = new ArrayList<>();
        while (rs.next()) {
            if (rs.getRow().getInt("PersonTypeId") == 1) {
                ((DataTable) rs.getRow().getObject("ConsentFormSynch")).forEach(c -> consents.add(((DataRow) c).getInt("ConsentId")));
            }
        }
        rs.close();
        assertEquals(List.of(7, 8), consents);
        assertEquals(2, PersonType.countSinceLastUpdate(conn, past));
        assertEquals(0, PersonType.countSinceLastUpdate(conn, new DateFormatter(LocalDateTime.now().plusDays(1))));
    }
}
