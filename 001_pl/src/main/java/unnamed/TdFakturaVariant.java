package unnamed;

/**
 * Variants of a VAT invoice: ordinary, split payment, fiscal.
 * The code goes into the name of the variant's document number format.
 */
public enum TdFakturaVariant {
    tdFakturaVatZwykla(0), tdFakturaVatSplitPayment(1), tdFakturaFiskalna(2);

    private final int code;

    TdFakturaVariant(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
