package unnamed;

/**
 * A failed transaction start, commit or rollback; unchecked and apart from DbException.
 */
public class TransactionException extends RuntimeException {

    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
