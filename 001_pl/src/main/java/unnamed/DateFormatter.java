/*
 * Wraps one LocalDateTime that never changes. It formats the value with a pattern or converts it
 * to a JDBC Timestamp.
 */
package unnamed;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * An immutable date and time, formatted on demand.
 */
public class DateFormatter {

    private final LocalDateTime value;

    public DateFormatter(LocalDateTime value) {
        this.value = value;
    }

    protected LocalDateTime value() {
        return value;
    }

    public String format(String pattern) {
        // Builds a new formatter on each call. A malformed pattern throws
        // IllegalArgumentException.
        return value.format(DateTimeFormatter.ofPattern(pattern));
    }

    public Timestamp toTimestamp() {
        return Timestamp.valueOf(value);
    }
}
