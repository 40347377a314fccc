package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.parallel.Execution;
import org.junit.jupiter.api.parallel.ExecutionMode;

import pl.com.galnolix.utilities.numbers.TNumbersFactory;

// The handler pauses between terminal polls and after every outcome, so the tests run side by side.
@Execution(ExecutionMode.CONCURRENT)
class CardPaymentHandlerTest {

    final TerminalStandIn terminal = new TerminalStandIn();
    final PrinterStandIn printer = new PrinterStandIn();
    final TransactionContext context = new TransactionContext(terminal, printer);
    final Cashier ui = new Cashier();

    {
        context.log = Logger.getAnonymousLogger();
        context.log.setUseParentHandlers(false);
    }

    // A cashier who answers at once: ask() with the queued answers, confirm() with yes.
    static class Cashier implements CashierUi {
        final List<String> seen = new ArrayList<>();
        final ConcurrentLinkedQueue<DialogResult> answers = new ConcurrentLinkedQueue<>();

        public void clear() { }
        public synchronized void show(String message) { seen.add(message); }
        public synchronized void show(String message, Exception cause) { seen.add(message); }
        public synchronized void showWarning(String message) { seen.add("warning " + message); }
        public synchronized void complete() { seen.add("complete"); }
        public synchronized void reset() { seen.add("reset"); }
        public synchronized boolean confirm(String message, String title, OperatorRole role) { return true; }
        public DialogResult ask(DialogType type, String title, String prompt, String initialText, InputType input,
                int maxLength, int minLength, DialogTarget target, String[] choices) {
            return answers.poll();
        }
    }

    PaymentRequest process(TransactionType type, String amount) {
        return process(new PaymentRequest(type, amount == null ? null : TNumbersFactory.createNumber(amount)));
    }

    PaymentRequest process(PaymentRequest data) {
        new CardPaymentHandler(ui, context).process(data);
        assertTrue(data.isFinished());
        return data;
    }

    String lastPrintout() {
        return printer.log.get(printer.log.size() - 1);
    }

    @Test
    void acceptedSaleWithPinPrintsThePinSlipsAndSucceedsWithTheTerminalReceipt() throws Exception {
        context.printSettings.merchantCopy = true;
        PaymentRequest data = process(TransactionType.CPD_Sale, "12.00");

        assertEquals(List.of("sale 12.00||"), terminal.started);
        assertTrue(data.isSuccess());
        assertEquals(terminal.lastTransaction().receiptText, data.getReceipt());
        assertEquals(3, printer.log.size());
        assertEquals("prepare true true " + data.getReceipt(), printer.log.get(0));
        assertTrue(printer.log.get(1).matches("(?s)SPRZEDAŻ\n.*Kwota +12\\.00 PLN\n.*PIN ZWERYFIKOWANY\nKOPIA DLA KLIENTA"), printer.log.get(1));
        assertEquals(printer.log.get(1).replace("KLIENTA", "SPRZEDAWCY"), printer.log.get(2));
        assertEquals("complete", ui.seen.get(ui.seen.size() - 1));
        assertEquals(1, terminal.releases);
    }

    @Test
    void declinedCancelledAndFailedSalesPrintTheirSlipAndFail() {
        failedSale("12.01", "ODMOWA", "Transakcja odrzucona");
        failedSale("12.07", "TRANSAKCJA ANULOWANA", "Transakcja przerwana przez użytkownika");
        terminal.state = TerminalState.ts80_AppInErrorState;
        failedSale("12.00", "BŁĄD - TRANSAKCJA NIEWYKONANA", "Terminal nie może wykonać żadnej operacji - zgłasza, że jest w trybie błędu.");
    }

    void failedSale(String amount, String slip, String message) {
        printer.log.clear();
        PaymentRequest data = process(TransactionType.CPD_Sale, amount);

        assertFalse(data.isSuccess());
        assertEquals(message, data.getDisplayText());
        assertEquals("", data.getReceipt());
        assertEquals("prepare true false ", printer.log.get(0));
        assertEquals(2, printer.log.size());
        assertTrue(lastPrintout().endsWith(slip + "\nKOPIA DLA KLIENTA"), lastPrintout());
        assertEquals("reset", ui.seen.get(ui.seen.size() - 1));
    }

    @Test
    void blikCodeTypedByTheCustomerReachesTheSaleEncoded() {
        ui.answers.add(new DialogResult(ButtonResult.Ok, "777123"));
        PaymentRequest data = new PaymentRequest(TransactionType.CPD_Sale, TNumbersFactory.createNumber("12"));
        data.setBlikRequested(true);

        assertTrue(process(data).isSuccess());
        assertEquals(List.of("sale 12.00||\u00df\u0002\u0006777123"), terminal.started);
    }

    @Test
    void terminalCashbackIsKeptOnlyWhenEnabledForASaleAllowedByTheRequest() {
        context.cashbackEnabled = true;
        ui.answers.add(new DialogResult(ButtonResult.Ok, "20"));
        PaymentRequest allowed = new PaymentRequest(TransactionType.CPD_Sale, TNumbersFactory.createNumber("12.50"));
        allowed.setCashbackAllowed(true);
        assertEquals("20.00", process(allowed).getCashback().toStringFormatted("0.00"));

        PaymentRequest data = new PaymentRequest(TransactionType.CPD_Sale, TNumbersFactory.createNumber("12.60"));
        assertTrue(process(data).isSuccess());
        assertNull(data.getCashback());
        assertTrue(ui.seen.stream().anyMatch(s -> s.startsWith("warning") && s.contains("10.00")));
    }

    @Test
    void refundStartsWithAmountAndReference() {
        PaymentRequest data = new PaymentRequest(TransactionType.CPD_Refund, TNumbersFactory.createNumber("5"));
        data.setReference("R-17");

        assertTrue(process(data).isSuccess());
        assertEquals(List.of("refund 5.00|R-17"), terminal.started);
        assertTrue(lastPrintout().matches("(?s)ZWROT\n.*Referencja +R-17\n.*TRANSAKCJA ZAAKCEPTOWANA\nKOPIA DLA KLIENTA"), lastPrintout());
    }

    @Test
    void dayReportPrintsTheBatchAndClearsIt(@TempDir Path dir) throws Exception {
        process(TransactionType.CPD_Sale, "12.00");
        process(TransactionType.CPD_Sale, "3.40");
        context.reportSettings = dir.resolve("raport.txt");
        printer.log.clear();

        assertTrue(process(TransactionType.CPD_DayReport, null).isSuccess());
        assertEquals("prepare false false ", printer.log.get(0));
        assertTrue(lastPrintout().matches("RAPORT DZIENNY TERMINALA\nTerminal +T0001\nData +" + LocalDate.now()
                + "\nTransakcje nr +1 - 2\n1 SPRZEDAŻ +12\\.00\n2 SPRZEDAŻ +3\\.40"), lastPrintout());
        assertEquals(2, printer.log.size());
        assertEquals(List.of(lastPrintout().split("\n")), Files.readAllLines(context.reportSettings));
        assertTrue(terminal.batch.isEmpty());
        assertEquals("complete", ui.seen.get(ui.seen.size() - 1));
    }

    @Test
    void lastTransactionIsPrintedWithTheSlipItsResultCallsFor() throws Exception {
        process(TransactionType.CPD_Sale, "12.01");
        printer.log.clear();

        assertTrue(process(TransactionType.CPD_LastTransaction, null).isSuccess());
        assertEquals("prepare false false " + terminal.lastTransaction().receiptText, printer.log.get(0));
        assertTrue(lastPrintout().matches("(?s).*Wynik +Transakcja odrzucona\nODMOWA\nKOPIA DLA SPRZEDAWCY"), lastPrintout());
    }
}
