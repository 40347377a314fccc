package unnamed;

/**
 * Details added to the message of a DetailedException.
 */
public interface ErrorDetails {

    String getMessage();
}
