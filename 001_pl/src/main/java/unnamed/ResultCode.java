/*
 * Lists three ways a terminal transaction can end, each with a fixed Polish description that
 * description() returns unchanged.
 */
package unnamed;

/**
 * How the terminal ended a transaction.
 */
public enum ResultCode {
    tr00_Accepted("Transakcja zaakceptowana"),
    tr01_Declined("Transakcja odrzucona"),
    tr07_TransactionInterruptedByUser("Transakcja przerwana przez użytkownika");

    private final String description;

    ResultCode(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
