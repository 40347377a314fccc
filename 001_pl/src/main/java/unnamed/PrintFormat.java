package unnamed;

/**
 * Layout of a printout; UNKNOWN is the printer's default format.
 */
public enum PrintFormat {
    UNKNOWN(40);

    private final int width;

    PrintFormat(int width) {
        this.width = width;
    }

    // The label on the left and the value on the right of one line.
    String row(String label, String value) {
        return label + " ".repeat(Math.max(1, width - label.length() - value.length())) + value;
    }
}
