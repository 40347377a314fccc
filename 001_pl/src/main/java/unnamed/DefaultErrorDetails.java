package unnamed;

/**
 * Details given as a plain text by the exception that owns them.
 */
public class DefaultErrorDetails implements ErrorDetails {

    private final String message;

    public DefaultErrorDetails(Throwable owner, String message) {
        this.message = message == null ? "" : message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
