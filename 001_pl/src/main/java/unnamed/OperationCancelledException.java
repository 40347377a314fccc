package unnamed;

/**
 * An operation the user cancelled.
 */
public class OperationCancelledException extends Exception {
}
