package unnamed;

/**
 * The printer of card slips and terminal reports (a device).
 */
public interface SlipPrinter {

    // Frees the printer for a card slip: saleReceiptOpen while a sale receipt is being printed,
    // accepted after an accepted payment; terminalText is the terminal's own slip text.
    void prepare(boolean saleReceiptOpen, boolean accepted, String terminalText) throws PrinterException;

    void printReport(Report report, PrintFormat format) throws PrinterException;
}
