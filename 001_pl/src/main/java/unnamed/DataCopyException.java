package unnamed;

/**
 * A DataCopier copy that failed.
 */
public class DataCopyException extends Exception {

    public DataCopyException(String message, Throwable cause) {
        super(message, cause);
    }
}
