package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * A card transaction as the terminal reports it: the result of a sale or refund, the last
 * transaction, or one transaction of the day's batch.
 */
public class TransactionResult {

    public final ResultCode code;
    // The terminal's own slip text.
    public final String receiptText;
    // null when the customer took no cash.
    public final INumber cashback;
    public final String terminalNumber;
    public final DateFormatter date;
    public final int number;
    private final CardTransactionKind kind;
    private final INumber amount;
    private final AuthMethod cvm;
    private final boolean nonApproval;

    public TransactionResult(ResultCode code, CardTransactionKind kind, INumber amount, INumber cashback, AuthMethod cvm,
            boolean nonApproval, String terminalNumber, DateFormatter date, int number, String receiptText) {
        this.code = code;
        this.kind = kind;
        this.amount = amount;
        this.cashback = cashback;
        this.cvm = cvm;
        this.nonApproval = nonApproval;
        this.terminalNumber = terminalNumber;
        this.date = date;
        this.number = number;
        this.receiptText = receiptText;
    }

    // The slip confirms neither PIN nor signature.
    public boolean isNonApproval() {
        return nonApproval;
    }

    public AuthMethod cvm() {
        return cvm;
    }

    public CardTransactionKind kind() {
        return kind;
    }

    public INumber amount() {
        return amount;
    }

    // The slip of this transaction; from the request it takes the reference only.
    public Receipt buildReceipt(PaymentRequest data) {
        return new Receipt(kind.description())
                .add("Terminal", terminalNumber)
                .add("Data", date.format(Receipt.DATE_PATTERN))
                .add("Nr transakcji", String.valueOf(number))
                .add("Kwota", Receipt.money(amount))
                .add("Cashback", Receipt.money(cashback))
                .add("Referencja", data.getReference())
                .add("Wynik", code.description());
    }

    public String reportLine() {
        return PrintFormat.UNKNOWN.row(number + " " + kind.description(), amount.toStringFormatted("0.00"));
    }
}
