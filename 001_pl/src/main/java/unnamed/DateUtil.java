/*
 * Creates DateTime values from the current clock or from explicit calendar fields.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.LocalDateTime;

/**
 * Creates DateTime values.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static DateTime now() {
        return new DateTime(LocalDateTime.now());
    }

    // month 1-12
    public static DateTime of(int year, int month, int day, int hour, int minute, int second) throws DateException {
        try {
            // LocalDateTime.of rejects fields out of range, such as month 13 or 30 February. Its
            // DateTimeException becomes a checked DateException carrying the same message.
            return new DateTime(LocalDateTime.of(year, month, day, hour, minute, second));
        } catch (DateTimeException ex) {
            throw new DateException(ex.getMessage());
        }
    }
}
