package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * Count and value of the printed forms (tickets) of one type sold.
 */
public final class BillTypeItem {

    private final int billType;
    private final int count;
    private final INumber value;

    public BillTypeItem(int billType, int count, INumber value) {
        this.billType = billType;
        this.count = count;
        this.value = value;
    }

    public int getBillType() { return billType; }
    public int getCount() { return count; }
    public INumber getValue() { return value; }
}
