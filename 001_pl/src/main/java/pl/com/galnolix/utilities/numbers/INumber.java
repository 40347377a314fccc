package pl.com.galnolix.utilities.numbers;

/**
 * An immutable decimal amount.
 */
public interface INumber {

    INumber add(INumber other);

    INumber subtract(INumber other);

    boolean isPositive();

    // DecimalFormat pattern, always with '.' as the decimal separator and HALF_UP rounding.
    String toStringFormatted(String pattern);
}
