package unnamed;

/**
 * The connection to the terminal failed.
 */
public class TerminalLinkException extends TerminalException {

    public TerminalLinkException(String message) {
        super(message);
    }
}
