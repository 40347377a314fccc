package unnamed;

/**
 * Variants of an invoice for a receipt: for a receipt that carries the buyer's tax ID.
 * The code goes into the name of the variant's document number format.
 */
public enum ReceiptRefundVariant {
    rrkFakturaDoParagonuZNIP(1);

    private final int code;

    ReceiptRefundVariant(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
