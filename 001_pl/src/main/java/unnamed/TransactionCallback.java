package unnamed;

/**
 * One card operation run for a payment request.
 */
public interface TransactionCallback {

    void process(PaymentRequest data);

    boolean isReady();
}
