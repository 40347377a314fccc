package unnamed;

/**
 * A card operation could not be carried out; the message is shown to the cashier.
 */
public class TerminalException extends Exception {

    public TerminalException(String message) {
        super(message);
    }
}
