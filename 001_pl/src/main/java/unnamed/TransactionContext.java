package unnamed;

import java.nio.file.Path;
import java.util.logging.Logger;

import pl.com.galnolix.pcpos7.application.main.AppSettings;

/**
 * The devices and settings card operations run with.
 */
public class TransactionContext {

    public final PaymentTerminal terminal;
    public final SlipPrinter printer;
    public Logger log = AppSettings.getLogger();
    public OperatorRole operatorRole = OperatorRole.CASHIER;
    public PrintSettings printSettings = new PrintSettings();
    public PrintFormat reportFormat = PrintFormat.UNKNOWN;
    // File the day reports are also saved to; null: not saved.
    public Path reportSettings;
    public boolean cashbackEnabled;
    // A till without a cashier: nobody is asked before a ready report is downloaded.
    public boolean unattended;

    public TransactionContext(PaymentTerminal terminal, SlipPrinter printer) {
        this.terminal = terminal;
        this.printer = printer;
    }

    public boolean isReady() {
        return terminal != null && printer != null;
    }
}
