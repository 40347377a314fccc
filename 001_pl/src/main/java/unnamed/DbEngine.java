package unnamed;

/**
 * The database server of a DbContext.
 */
public enum DbEngine {
    POSTGRESQL, MS_SQL_SERVER
}
