package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * Count and value of the cash-ins or cash-outs of one sub-type.
 */
public final class PaymentSubtype {

    private final int type;
    private final int count;
    private final INumber value;

    public PaymentSubtype(int type, int count, INumber value) {
        this.type = type;
        this.count = count;
        this.value = value;
    }

    public int getType() { return type; }
    public int getCount() { return count; }
    public INumber getValue() { return value; }
}
