/*
 * Builds DateFormatter values from the clock or from a date-like object; the private constructor
 * leaves only static use.
 */
package unnamed;

import java.time.LocalDateTime;

/**
 * Creates DateFormatter values.
 */
public final class Formatters {

    private Formatters() {
    }

    public static DateFormatter now() {
        return new DateFormatter(LocalDateTime.now());
    }

    // Timestamp, java.util.Date, LocalDateTime or DateFormatter; null stays null.
    public static DateFormatter fromObject(Object value) {
        if (value == null || value instanceof DateFormatter) {
            return (DateFormatter) value;
        }
        if (value instanceof LocalDateTime) {
            return new DateFormatter((LocalDateTime) value);
        }
        // Tested before java.util.Date, which Timestamp extends, so that its own conversion keeps
        // the nanoseconds.
        if (value instanceof java.sql.Timestamp) {
            return new DateFormatter(((java.sql.Timestamp) value).toLocalDateTime());
        }
        if (value instanceof java.util.Date) {
            // Goes through the epoch milliseconds, read in the default time zone.
            return new DateFormatter(new java.sql.Timestamp(((java.util.Date) value).getTime()).toLocalDateTime());
        }
        // Any other type, a String included, is rejected.
        throw new DataException("Nieprawidłowa data: " + value);
    }
}
