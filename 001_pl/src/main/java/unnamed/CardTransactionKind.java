package unnamed;

/**
 * The kind of a card transaction, with its name on slips and reports.
 */
public enum CardTransactionKind {
    tt01_Purchase("SPRZEDAŻ"),
    tt02_Refund("ZWROT"),
    tt03_Cashback("SPRZEDAŻ Z CASHBACK");

    private final String description;

    CardTransactionKind(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
