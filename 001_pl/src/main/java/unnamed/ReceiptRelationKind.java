package unnamed;

/**
 * Subtypes of documents tied to a receipt; the codes are those of ReceiptRefundVariant.
 */
public enum ReceiptRelationKind {
    rrkFakturaDoParagonuZNIP;

    public int getCode() {
        return ReceiptRefundVariant.valueOf(name()).code();
    }
}
