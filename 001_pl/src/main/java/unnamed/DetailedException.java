/*
 * Carries a message together with an ErrorDetails object. Some constructors take details from the
 * caller, while others build DefaultErrorDetails from the message, and getMessage merges both
 * texts into the string that the standard Throwable methods report.
 */
package unnamed;

public class DetailedException extends Exception {

    /**
     * Kept apart from the Throwable message so getMessage can rebuild the combined text.
     */
    private String message;
    private ErrorDetails details;

    /**
     * The caller's details replace the placeholder and are stored as given, so getDetails returns
     * null if null is passed.
     */
    public DetailedException(String message, ErrorDetails details) {
        super(message);
        this.details = new DefaultErrorDetails(this,"");
        this.message = message;
        this.details = details;
    }

    public DetailedException(String message, ErrorDetails details, Exception cause) {
        super(message, cause);
        this.details = new DefaultErrorDetails(this,"");
        this.message = message;
        this.details = details;
    }

    /**
     * Details built from the same text make both strings equal, so getMessage returns it only
     * once.
     */
    public DetailedException(String s) {
        super(s);
        this.details = new DefaultErrorDetails(this,"");
        this.message = s;
        this.details = new DefaultErrorDetails(this,s);
    }

    public DetailedException(String s, Throwable throwable) {
        super(s, throwable);
        this.details = new DefaultErrorDetails(this,"");
        this.message = s;
        this.details = new DefaultErrorDetails(this,s);
    }

    // Joins the own message and the details' message, skipping the details when they repeat it
    @Override
    public String getMessage() {
        String returnValue = new String();
        if (message != null && message.length() > 0) {
            returnValue = message;
        }
        // Example: message "Timeout" with details "no reply" gives "Timeout: no reply", while
        // details "Timeout" gives just "Timeout".
        if (details != null && details.getMessage().length() > 0) {
            if (returnValue.length() > 0) {
                if (!returnValue.equals(details.getMessage())) {
                    returnValue += ": " + details.getMessage();
                }
            } else {
                returnValue = details.getMessage();
            }
        }
        return returnValue;
    }

    @Override
    public String getLocalizedMessage() {
        // No separate localized text exists, so both methods return the same merged string.
        return getMessage();
    }

    public ErrorDetails getDetails() {
        return details;
    }


}
