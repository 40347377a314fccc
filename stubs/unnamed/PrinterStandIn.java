package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the slip printer (a device), not a driver: it prints nothing and keeps, in order,
 * what it was given: "prepare <saleReceiptOpen> <accepted> <terminalText>" for prepare(), and the
 * lines of each printout joined with '\n'.
 */
public class PrinterStandIn implements SlipPrinter {

    public final List<String> log = new ArrayList<>();

    @Override
    public void prepare(boolean saleReceiptOpen, boolean accepted, String terminalText) {
        log.add("prepare " + saleReceiptOpen + " " + accepted + " " + terminalText);
    }

    @Override
    public void printReport(Report report, PrintFormat format) {
        log.add(String.join("\n", report.lines()));
    }
}
