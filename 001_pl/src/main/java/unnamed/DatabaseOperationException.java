package unnamed;

/**
 * Data that a database operation could not take.
 */
public class DatabaseOperationException extends Exception {

    public DatabaseOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
