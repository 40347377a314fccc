package unnamed;

/**
 * The screen a dialog is shown on.
 */
public enum DialogTarget {
    CASHIER,
    CUSTOMER
}
