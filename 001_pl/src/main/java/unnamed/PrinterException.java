package unnamed;

/**
 * The slip printer could not print.
 */
public class PrinterException extends Exception {

    public PrinterException(String message) {
        super(message);
    }
}
