package unnamed;

/**
 * A value that cannot be read or converted; unchecked.
 */
public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
