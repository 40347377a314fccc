/*
 * Runs a short sequence from the settings. It opens one PostgreSQL connection from the db.*
 * properties, saves a payment form and a config text, and reads each back. It closes that
 * connection before the barcode and card sale, which need no database, and prints every result to
 * standard output.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppSettings;
import pl.com.galnolix.pos72db.ConfigDao;
import pl.com.galnolix.pos72db.PaymentForm;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;

/**
 * A short run of some jobs: a payment form and a config value in the database of the db.* settings,
 * an EAN-13 barcode, and one card sale on the stand-in terminal and printer from stubs/.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // A missing setting comes back null and ends up as the text null in the URL;
        // stringtype=unspecified makes the PostgreSQL driver send string parameters untyped, so
        // the server infers their type.
        String url = "jdbc:postgresql://" + AppSettings.getProperty("db.host") + ":" + AppSettings.getProperty("db.port")
                + "/" + AppSettings.getProperty("db.name") + "?stringtype=unspecified";
        // Opened before try, so a failed open leaves nothing for finally to close.
        DbConnection conn = DbConnection.open(url, AppSettings.getProperty("db.user"), AppSettings.getProperty("db.password"));
        try {
            PaymentForm form = new PaymentForm();
            form.setName("Karta");
            form.setType(2);
            form.setIsActive(1);
            form.save(false, conn, false);
            // The id is read after save and used to load the form again, so the printed name comes
            // from the database.
            System.out.println("Payment form " + form.getPaymentFormId() + ": "
                    + PaymentForm.findById(conn, form.getPaymentFormId(), false).getName());

            ConfigDao.saveLongParam(conn, "config", "example", "greeting", "Dzień dobry");
            // Same table, group and name as the line above, so this prints the text just stored.
            System.out.println("Config example/greeting: " + ConfigDao.readParamValue(conn, "config", "example", "greeting", false));
        } finally {
            conn.close();
        }

        BarcodeEncoder ean = new BarcodeEncoder(BarcodeType.ID_EAN_13, "590123412345");
        System.out.println("EAN-13 " + ean.getText() + ": " + ean.getBitCount() + " stripes");

        // Kept in a local so its log can be printed after the sale.
        PrinterStandIn printer = new PrinterStandIn();
        PaymentRequest sale = new PaymentRequest(TransactionType.CPD_Sale, TNumbersFactory.createNumber("12.30"));
        new CardPaymentHandler(new ConsoleCashier(), new TransactionContext(new TerminalStandIn(), printer)).process(sale);
        // The outcome is read from the request itself once process returns.
        System.out.println("Card sale " + (sale.isSuccess() ? "accepted" : "refused: " + sale.getDisplayText()) + "; the printer got:");
        printer.log.forEach(System.out::println);
    }

    // The till's screen on the console; every question is answered yes.
    static class ConsoleCashier implements CashierUi {
        public void clear() { }
        public void show(String message) { System.out.println("  [till] " + message); }
        public void show(String message, Exception cause) { show(message); }
        public void showWarning(String message) { show(message); }
        public void complete() { }
        public void reset() { }
        public boolean confirm(String message, String title, OperatorRole role) { return true; }
        public DialogResult ask(DialogType type, String title, String prompt, String initialText, InputType input,
                int maxLength, int minLength, DialogTarget target, String[] choices) {
            // Yes with empty text whatever the dialog, even when minLength is above zero.
            return new DialogResult(ButtonResult.Yes, "");
        }
    }
}
