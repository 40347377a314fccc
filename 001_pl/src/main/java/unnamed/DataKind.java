package unnamed;

/**
 * Kinds of data copied on their own.
 */
public enum DataKind {
    RECEIPT
}
