package unnamed;

/**
 * A row whose data cannot be saved. Not a DbException: that one tells of the database.
 */
public class DbDataException extends Exception {

    public DbDataException(String message) {
        super(message);
    }
}
