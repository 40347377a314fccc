/*
 * Carries a message, and optionally the underlying cause, without needing a throws clause.
 */
package unnamed;

/**
 * A failed database operation; unchecked.
 */
public class DbException extends RuntimeException {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
