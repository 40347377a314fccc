package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out card slips and prints them on the slip printer in its default format.
 */
public final class ReceiptPrinter {

    private ReceiptPrinter() {
    }

    // The customer's copy, then, when the settings ask for it and the operator has torn it off,
    // the merchant's copy.
    public static void print(OperatorRole role, PrintMode mode, SlipPrinter printer, PrintSettings settings, Receipt receipt,
            CashierUi display) throws PrinterException {
        print(mode, printer, receipt, true);
        if (settings.merchantCopy && display.confirm("Oderwij potwierdzenie dla klienta. Wydrukować kopię dla sprzedawcy?", null, role)) {
            print(mode, printer, receipt, false);
        }
    }

    // One copy; the merchant's copy of a signature slip has a line to sign on.
    public static void print(PrintMode mode, SlipPrinter printer, Receipt receipt, boolean customerCopy) throws PrinterException {
        PrintFormat format = PrintFormat.UNKNOWN;
        List<String> lines = new ArrayList<>();
        lines.add(receipt.title);
        for (String[] row : receipt.rows) {
            lines.add(format.row(row[0], row[1]));
        }
        lines.add(mode.text);
        if (mode == PrintMode.SIGNATURE && !customerCopy) {
            lines.add("");
            lines.add("Podpis klienta: ........................");
        }
        lines.add(customerCopy ? "KOPIA DLA KLIENTA" : "KOPIA DLA SPRZEDAWCY");
        printer.printReport(new Report(lines), format);
    }
}
