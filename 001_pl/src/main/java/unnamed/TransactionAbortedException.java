package unnamed;

/**
 * The terminal ended the transaction without accepting it (declined or cancelled).
 */
public class TransactionAbortedException extends TerminalException {

    private final TransactionResult result;

    public TransactionAbortedException(TransactionResult result) {
        super(result.code.description());
        this.result = result;
    }

    public TransactionResult result() {
        return result;
    }
}
