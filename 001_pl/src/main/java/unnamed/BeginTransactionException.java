package unnamed;

/**
 * A transaction that could not be started.
 */
public class BeginTransactionException extends TransactionException {

    public BeginTransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
