/*
 * Gives a test an empty PostgreSQL database of its own: create() makes one with a random name
 * through the postgres database and loads schema.sql into it, open() connects to it, and close()
 * drops it. Host, port, user and password all come from the db.* settings.
 */
package unnamed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import pl.com.galnolix.pcpos7.application.main.AppSettings;

/**
 * A database of its own for a test: created from schema.sql on the server of the db.* settings,
 * dropped by close().
 */
public final class TestDatabase implements AutoCloseable {

    /**
     * Dashes are removed and the text is cut to 16 lowercase hex digits, so the name needs no
     * quoting in SQL.
     */
    private final String name = "test_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private TestDatabase() {
    }

    public static TestDatabase create() {
        TestDatabase db = new TestDatabase();
        db.run("postgres", "CREATE DATABASE " + db.name);
        try (InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql")) {
            db.run(db.name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception ex) {
            // A missing schema.sql gives a null stream, which also fails and lands here; the
            // half-made database is dropped before the exception is rethrown.
            db.close();
            throw new IllegalStateException(ex);
        }
        return db;
    }

    public String name() {
        return name;
    }

    public String jdbcUrl() {
        return url(name);
    }

    public DbConnection open() {
        return DbConnection.open(jdbcUrl(), AppSettings.getProperty("db.user"), AppSettings.getProperty("db.password"));
    }

    @Override
    public void close() {
        // IF EXISTS lets close() run twice without failing; FORCE ends sessions still open on the
        // database, which would otherwise block the drop.
        run("postgres", "DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
    }

    private static String url(String database) {
        return "jdbc:postgresql://" + AppSettings.getProperty("db.host") + ":" + AppSettings.getProperty("db.port")
                + "/" + database + "?stringtype=unspecified";
    }

    private void run(String database, String sql) {
        try (Connection c = DriverManager.getConnection(url(database), AppSettings.getProperty("db.user"), AppSettings.getProperty("db.password"));
                Statement st = c.createStatement()) {
            st.execute(sql);
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
