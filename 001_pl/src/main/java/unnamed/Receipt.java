package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * What a card slip says: the operation and its rows; ReceiptPrinter lays it out.
 */
public class Receipt {

    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    final String title;
    final List<String[]> rows = new ArrayList<>();

    public Receipt(String title) {
        this.title = title;
    }

    // A row without a value is left out.
    public Receipt add(String label, String value) {
        if (value != null && !value.isEmpty()) {
            rows.add(new String[] {label, value});
        }
        return this;
    }

    static String money(INumber amount) {
        return amount == null ? null : amount.toStringFormatted("0.00") + " PLN";
    }
}
