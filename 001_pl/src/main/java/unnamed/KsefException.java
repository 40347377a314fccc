package unnamed;

/**
 * A KSeF operation that cannot be done.
 */
public class KsefException extends Exception {
}
