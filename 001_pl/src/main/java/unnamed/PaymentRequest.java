package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * One card operation asked of the terminal, and its outcome once it has been processed.
 */
public class PaymentRequest {

    private final TransactionType type;
    private final INumber amount;
    private String reference;
    private boolean blikRequested;
    private boolean cashbackAllowed;
    private boolean success;
    private boolean finished;
    private String displayText;
    private String receipt;
    private INumber cashback;

    // The amount is needed for a sale or a refund only.
    public PaymentRequest(TransactionType type, INumber amount) {
        this.type = type;
        this.amount = amount;
    }

    public TransactionType getType() {
        return type;
    }

    public INumber getAmount() {
        return amount;
    }

    // The reference of the payment being refunded.
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    // The customer is asked for a BLIK code before the sale starts.
    public boolean isBlikRequested() {
        return blikRequested;
    }

    public void setBlikRequested(boolean blikRequested) {
        this.blikRequested = blikRequested;
    }

    /**
     * Cashback from the terminal is kept, and the terminal's cashback question answered, only when
     * this is true (and cashback is enabled and the operation is a sale).
     */
    public boolean isCashbackAllowed() {
        return cashbackAllowed;
    }

    public void setCashbackAllowed(boolean cashbackAllowed) {
        this.cashbackAllowed = cashbackAllowed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    // What went wrong, for the till's screen.
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    // The terminal's slip text of an accepted payment.
    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public INumber getCashback() {
        return cashback;
    }

    public void setCashback(INumber cashback) {
        this.cashback = cashback;
    }
}
