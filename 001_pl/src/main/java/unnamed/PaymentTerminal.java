package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * The card payment terminal (a device). It never pushes events: status() is polled, and the
 * other calls start an operation, answer a question or read what the terminal holds.
 */
public interface PaymentTerminal {

    TerminalStatus status() throws TerminalErrorException, TerminalLinkException;

    // Answers the question of status id; a text ending in "\e" cancels, one ending in "\n" says yes.
    void sendInput(int id, String text) throws TerminalErrorException, TerminalLinkException;

    // extraData: tagged data for the terminal, e.g. the customer's mobile payment code.
    void startSale(INumber amount, String merchantRef, String extraData) throws TerminalErrorException, TerminalLinkException;

    void startRefund(INumber amount, String reference) throws TerminalErrorException, TerminalLinkException;

    // The result of the transaction that has ended (state ts06_WaitTrEnd); the terminal becomes idle.
    TransactionResult readResult() throws TerminalErrorException, TerminalLinkException;

    // Error 0x08 when the terminal holds no transaction.
    TransactionResult lastTransaction() throws TerminalErrorException, TerminalLinkException;

    // Closes the day; the terminal then reports ts0D_BatchCompleted.
    void startDayReport() throws TerminalErrorException, TerminalLinkException;

    // Transaction 1..n of the day's batch; error 0x08 after the last one.
    TransactionResult readDailyReportRecord(int index) throws TerminalErrorException, TerminalLinkException;

    // The report's header; the terminal clears its batch.
    DailyReport readDailyReport() throws TerminalErrorException, TerminalLinkException;

    // Ends the session with the terminal.
    void release();
}
