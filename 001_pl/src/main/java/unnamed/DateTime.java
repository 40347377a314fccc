package unnamed;

import java.time.LocalDateTime;

/**
 * A date and time with its calendar fields.
 */
public class DateTime extends DateFormatter {

    public DateTime(LocalDateTime value) {
        super(value);
    }

    public int getYear() {
        return value().getYear();
    }

    // 1-12
    public int getMonth() {
        return value().getMonthValue();
    }
}
