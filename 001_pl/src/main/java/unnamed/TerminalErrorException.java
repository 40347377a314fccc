package unnamed;

/**
 * The terminal answered with an error code; 0x08 means there is nothing (more) to read.
 */
public class TerminalErrorException extends TerminalException {

    private final int code;

    public TerminalErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
