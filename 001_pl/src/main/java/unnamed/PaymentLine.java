package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * Amount of one payment form in the drawer, and the part of it already taken out in partial pickups.
 */
public final class PaymentLine {

    private final PaymentFormInfo paymentForm;
    private final INumber amount;
    private final INumber partialReceiveAmount;

    public PaymentLine(PaymentFormInfo paymentForm, INumber amount, INumber partialReceiveAmount) {
        this.paymentForm = paymentForm;
        this.amount = amount;
        this.partialReceiveAmount = partialReceiveAmount;
    }

    public PaymentFormInfo getPaymentForm() { return paymentForm; }
    public INumber getAmount() { return amount; }
    public INumber getPartialReceiveAmount() { return partialReceiveAmount; }
}
