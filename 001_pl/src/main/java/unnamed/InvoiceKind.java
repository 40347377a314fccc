package unnamed;

/**
 * Invoice document subtypes; the codes are those of TdFakturaVariant.
 */
public enum InvoiceKind {
    tdFakturaVatSplitPayment;

    public int getCode() {
        return TdFakturaVariant.valueOf(name()).code();
    }
}
