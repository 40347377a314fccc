package unnamed;

/**
 * Date fields that make no date.
 */
public class DateException extends Exception {

    public DateException(String message) {
        super(message);
    }
}
