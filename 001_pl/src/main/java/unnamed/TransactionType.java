package unnamed;

/**
 * The card operations a payment request can ask for.
 */
public enum TransactionType {
    CPD_Sale,
    CPD_Refund,
    CPD_DayReport,
    CPD_LastTransaction
}
