package unnamed;

/**
 * A copy between two databases that failed or was stopped.
 */
public class CopyException extends Exception {

    public CopyException(String message) {
        super(message);
    }

    public CopyException(String message, Throwable cause) {
        super(message, cause);
    }
}
