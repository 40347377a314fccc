package unnamed;

/**
 * Kind of a payment form; CARD is the payment (debit) card, CREDIT the credit card.
 */
public enum PaymentKind {
    CASH, CARD, CREDIT, MONEY_TRANSFER, COUPON, OTHER
}
