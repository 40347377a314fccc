/*
 * Creates and formats immutable decimal amounts that are backed by BigDecimal. Every INumber comes
 * from createNumber or ZERO, so add and subtract can unwrap the other operand's BigDecimal
 * directly. Each operation returns a new TNumber and leaves both operands unchanged.
 */
package pl.com.galnolix.utilities.numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Creates the decimal amounts used in reports and payments.
 */
public final class TNumbersFactory {

    public static final INumber ZERO = new TNumber(BigDecimal.ZERO);

    private TNumbersFactory() {
    }

    // Accepts ',' or '.' as the decimal separator; null or blank text is zero.
    public static INumber createNumber(String text) {
        if (text == null || text.isBlank()) {
            return ZERO;
        }
        // The text is trimmed and each comma becomes a point, so " 12,50 " is parsed as 12.50.
        // Text that BigDecimal cannot parse throws NumberFormatException.
        return new TNumber(new BigDecimal(text.trim().replace(',', '.')));
    }

    private static final class TNumber implements INumber {

        private final BigDecimal value;

        private TNumber(BigDecimal value) {
            this.value = value;
        }

        @Override
        public INumber add(INumber other) {
            // The other operand must have come from this factory, or the cast throws
            // ClassCastException.
            return new TNumber(value.add(((TNumber) other).value));
        }

        @Override
        public INumber subtract(INumber other) {
            return new TNumber(value.subtract(((TNumber) other).value));
        }

        @Override
        public boolean isPositive() {
            return value.signum() > 0;
        }

        @Override
        public String toStringFormatted(String pattern) {
            // Locale.ROOT fixes '.' as the decimal separator whatever the default locale is.
            DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
            // With HALF_UP, the pattern "0.00" formats 2.345 as "2.35" rather than rounding it to
            // even.
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value);
        }
    }
}
