/*
 * Tests SqlHelper's named and positional binding, the return of generated keys, case-insensitive
 * field lookup, transactions, and releasing a connection after a call. The database is created
 * once per class, while each test gets its own connection from open() and loses it in close(). A
 * test that closes conn itself opens a new one, so close() still has a connection to close.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SqlHelperTest {

    static TestDatabase db;
    DbConnection conn;

    @BeforeAll
    static void createDatabase() {
        db = TestDatabase.create();
    }

    @AfterAll
    static void dropDatabase() {
        db.close();
    }

    @BeforeEach
    void open() {
        conn = db.open();
    }

    @AfterEach
    void close() {
        conn.close();
    }

    /**
     * Builds named parameters from name and value pairs. Calling named() with no arguments gives
     * an empty list.
     */
    private static ArrayList named(Object... nameValues) {
        ArrayList params = SqlHelper.newParams();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.add(SqlHelper.param((String) nameValues[i], nameValues[i + 1]));
        }
        return params;
    }

    private int count(String table) {
        return SqlHelper.selectRow(conn, "select count(*) as n from " + table, named(), null, false).getInt("n");
    }

    @Test
    void bindsNamedAndPositionalParameters() {
        // Names match ignoring case: :dB takes the value under DB and :da the one under dA, giving
        // 7 + 1 = 8. An unused name is allowed, and ':dC' inside quotes stays plain text.
        ArrayList params = named("dA", 7, "DB", "x", "dUnused", 1);
        DataRow row = SqlHelper.selectRow(conn, "select :dA as a, :dB::text as b, ':dC' as c, :da + 1 as d", params, null, false);
        assertEquals(7, row.getInt("a"));
        assertEquals("x", row.getString("b"));
        assertEquals(":dC", row.getString("c"));
        assertEquals(8, row.getInt("d"));

        // A name with no value is refused with DbException.
        assertThrows(DbException.class, () -> SqlHelper.selectRow(conn, "select :dMissing", params, null, false));

        // positions run on across the statements of one text
        SqlHelper.execute(conn, "INSERT INTO CustomerPersonType VALUES (?, ?);INSERT INTO CustomerPersonType VALUES (?, ?);",
                SqlHelper.paramsOf(1, 2, 3, "4"), "", false);
        // The second statement took 3 and "4", so the string bound by position reads back as 4.
        assertEquals(4, SqlHelper.selectRow(conn, "select PersonTypeId from CustomerPersonType where CustomerId = ?",
                SqlHelper.paramsOf(3), null, false).getInt("PersonTypeId"));
    }

    @Test
    void returnsTheInsertedKeyOnlyWithAnIdentityQuery() {
        String identity = conn.getIdentityQuery();
        // With the identity query, execute returns the new key, whether generated (1) or given
        // (100). With an empty query it returns -1, and an UPDATE also returns -1.
        assertEquals(1, SqlHelper.execute(conn, "INSERT INTO PosGroup (Name) VALUES (:dName)", named("dName", "a"), identity, false));
        assertEquals(100, SqlHelper.execute(conn, "INSERT INTO PosGroup (PosGroupId) VALUES (100)", named(), identity, false));
        assertEquals(-1, SqlHelper.execute(conn, "INSERT INTO PosGroup (PosGroupId) VALUES (200)", named(), "", false));
        // explicit keys moved the sequence past them
        assertEquals(201, SqlHelper.execute(conn, "INSERT INTO PosGroup (Name) VALUES ('b')", named(), identity, false));
        assertEquals(-1, SqlHelper.execute(conn, "UPDATE PosGroup SET Name = 'c'", named(), "", false));
    }

    @Test
    void looksFieldsUpIgnoringCase() {
        // Name is null here: containsKey finds it, hasValue reports no value, and getInt on it
        // throws DbRecordException.
        DataRow row = SqlHelper.selectRow(conn, "select 5 as PosGroupId, null as Name", named(), null, false);
        assertEquals(5, row.getInt("POSGROUPID"));
        assertTrue(row.containsKey("NAME"));
        assertFalse(row.hasValue("name"));
        assertThrows(DbRecordException.class, () -> row.getInt("Name"));

        // The initializer gives the anonymous record a map, so setValue has somewhere to store.
        // PosId is then read back as posid.
        DbRecord entity = new DbRecord() {
            {
                values = new HashMap<>();
            }
        };
        entity.setValue("PosId", 3);
        assertEquals(3, entity.getInteger("posid"));
    }

    @Test
    void commitsAndRollsBackTransactions() throws Exception {
        // Customer 11 is rolled back and 12 is committed. 13 runs outside a transaction and stays.
        // 14 is lost when the connection closes inside an open transaction, so only 12 and 13
        // remain.
        String insert = "INSERT INTO CustomerPersonType VALUES (?, 10)";
        conn.commit();
        conn.beginTransaction();
        SqlHelper.execute(conn, insert, SqlHelper.paramsOf(11), "", false);
        conn.rollback();
        conn.beginTransaction();
        SqlHelper.execute(conn, insert, SqlHelper.paramsOf(12), "", false);
        conn.commit();
        SqlHelper.execute(conn, insert, SqlHelper.paramsOf(13), "", false);
        conn.beginTransaction();
        SqlHelper.execute(conn, insert, SqlHelper.paramsOf(14), "", false);
        conn.close();

        conn = db.open();
        ResultIterator it = SqlHelper.query(conn, "select CustomerId from CustomerPersonType where PersonTypeId = 10 order by 1", named(), null, false);
        assertEquals(12, it.next().getInt("CustomerId"));
        assertEquals(13, it.next().getInt("CustomerId"));
        assertFalse(it.hasNext());
    }

    @Test
    void releasesTheConnectionAfterReadingAllRows() throws Exception {
        // With the last flag true, query has already closed the JDBC connection before the first
        // row is read. All three rows can still be iterated, summing 1 + 2 + 3 = 6.
        ResultIterator it = SqlHelper.query(conn, "select generate_series(1, 3) as n", named(), null, true);
        assertTrue(conn.jdbc().isClosed());
        int sum = 0;
        while (it.hasNext()) {
            sum += it.next().getInt("n");
        }
        assertEquals(6, sum);

        DbConnection other = db.open();
        // A failing statement with the same flag also closes the connection.
        assertThrows(DbException.class, () -> SqlHelper.execute(other, "no sql", named(), "", true));
        assertTrue(other.jdbc().isClosed());
    }
}
