package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment lines of one currency held in the drawer; callers add to lines.
 */
public final class CurrencyGroup {

    private final CurrencyInfo currency;
    public final List<PaymentLine> lines = new ArrayList<>();

    public CurrencyGroup(CurrencyInfo currency) {
        this.currency = currency;
    }

    public CurrencyInfo getCurrency() { return currency; }
    public int getPaymentLineCount() { return lines.size(); }
    public PaymentLine getPaymentLine(int index) { return lines.get(index); }
}
