/*
 * Static helpers for row data. toInt converts a column value to an int and turns unparseable text
 * into an unchecked DataException.
 */
package unnamed;

/**
 * Helpers for row data.
 */
public final class DataUtils {

    private DataUtils() {
    }

    public static RowMetaData createMetaData() {
        return new RowMetaData();
    }

    // a Number or a numeric text
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // intValue() truncates: 3.9 becomes 3, and a long outside the int range wraps.
            return ((Number) value).intValue();
        }
        try {
            // Leading and trailing blanks are trimmed first, so " 17 " parses as 17.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException ex) {
            throw new DataException("Nieprawidłowa liczba: " + value);
        }
    }
}
