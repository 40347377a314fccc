package unnamed;

/**
 * A required field is missing from a record.
 */
public class DbRecordException extends DbException {

    public DbRecordException(String message) {
        super(message);
    }
}
