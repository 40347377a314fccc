package unnamed;

/**
 * Variants of a packaging turnover: attached to a VAT invoice.
 * The code goes into the name of the variant's document number format.
 */
public enum TurnoverVariant {
    tdObrotDoFV(1);

    private final int code;

    TurnoverVariant(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
