package unnamed;

/**
 * The slip of an operation that failed before the terminal gave a result, made from the request.
 */
public class ErrorResult extends Receipt {

    public ErrorResult(PaymentRequest data) {
        super((data.getType() == TransactionType.CPD_Refund ? CardTransactionKind.tt02_Refund
                : CardTransactionKind.tt01_Purchase).description());
        add("Data", Formatters.now().format(DATE_PATTERN));
        add("Kwota", money(data.getAmount()));
        add("Referencja", data.getReference());
    }
}
