package unnamed;

/**
 * The database engine behind a connection.
 */
public enum DatabaseType {
    POSTGRESQL, MS_SQL_SERVER
}
