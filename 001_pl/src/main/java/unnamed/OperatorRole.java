package unnamed;

/**
 * Who has to answer a question on the till.
 */
public enum OperatorRole {
    CASHIER
}
