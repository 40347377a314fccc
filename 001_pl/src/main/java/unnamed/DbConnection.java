package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * An open database connection. It runs in autocommit mode except between beginTransaction and
 * commit or rollback.
 */
public class DbConnection {

    private final Connection jdbc;
    private final DatabaseType type;
    private final String description;

    private DbConnection(Connection jdbc, DatabaseType type, String description) {
        this.jdbc = jdbc;
        this.type = type;
        this.description = description;
    }

    // e.g. jdbc:postgresql://localhost:5432/pos72?stringtype=unspecified
    public static DbConnection open(String url, String user, String password) {
        try {
            DatabaseType type = url.startsWith("jdbc:sqlserver:") ? DatabaseType.MS_SQL_SERVER : DatabaseType.POSTGRESQL;
            return new DbConnection(DriverManager.getConnection(url, user, password), type, url + " (" + user + ") ");
        } catch (SQLException ex) {
            throw new DbException("Nie można połączyć z bazą " + url + ": " + ex.getMessage(), ex);
        }
    }

    Connection jdbc() {
        return jdbc;
    }

    public DatabaseType getDatabaseType() {
        return type;
    }

    // Tells execute to return the key of the inserted row. On PostgreSQL the key comes through
    // JDBC generated keys and this text is not run.
    public String getIdentityQuery() {
        return type == DatabaseType.MS_SQL_SERVER ? "SELECT SCOPE_IDENTITY()" : "SELECT lastval()";
    }

    public String getIdentitySql() {
        return getIdentityQuery();
    }

    public String getConnectionInfo() {
        return description;
    }

    public String getDescription() {
        return getConnectionInfo();
    }

    public void beginTransaction() throws TransactionException {
        try {
            jdbc.setAutoCommit(false);
        } catch (SQLException ex) {
            throw new TransactionException("Nie można rozpocząć transakcji: " + ex.getMessage(), ex);
        }
    }

    // does nothing outside a transaction
    public void commit() throws DbException {
        try {
            if (!jdbc.getAutoCommit()) {
                jdbc.commit();
                jdbc.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            throw new DbException("Nie można zatwierdzić transakcji: " + ex.getMessage(), ex);
        }
    }

    // does nothing outside a transaction
    public void rollback() throws SQLException {
        if (!jdbc.getAutoCommit()) {
            jdbc.rollback();
            jdbc.setAutoCommit(true);
        }
    }

    // Closes the connection; an open transaction is rolled back. Closing again does nothing.
    public void close() {
        try {
            jdbc.close();
        } catch (SQLException ex) {
            throw new DbException("Nie można zamknąć połączenia: " + ex.getMessage(), ex);
        }
    }

    public void release() {
        close();
    }
}
