package unnamed;

/**
 * A database: its server type and name, and how its record keys are stored.
 */
public class DbContext {

    private final DbEngine engine;
    private final String databaseName;

    public DbContext(DbEngine engine, String databaseName) {
        this.engine = engine;
        this.databaseName = databaseName;
    }

    public DbEngine getEngine() {
        return engine;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    // {0, key value}: keys are one int that grows in insertion order
    public int[] splitKey(RecordKey key) throws KeyException {
        if (key == null) {
            throw new KeyException("Brak klucza rekordu");
        }
        return new int[] {0, key.getValue()};
    }

    public Object toDbValue(RecordKey key) {
        return key == null ? null : Integer.valueOf(key.getValue());
    }
}
