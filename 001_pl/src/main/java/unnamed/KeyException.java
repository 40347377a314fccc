package unnamed;

/**
 * A record key that cannot be used.
 */
public class KeyException extends Exception {

    public KeyException(String message) {
        super(message);
    }
}
