/*
 * Drives a payment terminal for card sales, refunds, end-of-day reports and reprints of the last
 * transaction, and prints the matching slips on the receipt printer. process() dispatches on the
 * request type. Sales and refunds run awaitCardResult(), which polls the terminal status every
 * 600, starts the operation once the terminal is idle and answers its prompts through
 * handleTerminalRequest(). Reports and reprints run their own polling loops. All steps share the
 * terminal, printer, logger and settings held by the TransactionContext, write the outcome back
 * into the PaymentRequest, and the terminal is released in process()'s finally block whichever
 * branch ends the call.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.utilities.numbers.TNumbersFactory;

final class CardPaymentHandler implements TransactionCallback {
    
    /**
     * Cashier-facing screen for progress text, warnings and confirm or input dialogs; it is also
     * handed to ReceiptPrinter on the operator-role print calls.
     */
    final CashierUi display;
    /**
     * Shared source of the terminal, printer, print and report settings, logger, operator role and
     * the cashback and unattended flags; every helper reads these through this one reference.
     */
    final TransactionContext context;

    public CardPaymentHandler(CashierUi display, TransactionContext context) {
        this.display = display;
        this.context = context;
    }
    
    /**
     * Runs one request end to end. For a sale or refund, an accepted result is printed and the
     * request is marked successful even if printing fails. Any exception from the terminal steps
     * lands in the outer catch, which prints a cancel, decline or error slip and marks the request
     * failed. Day reports and last-transaction reprints handle their own errors and return early,
     * but still pass through the finally block.
     */
    @Override
    public void process(final PaymentRequest data) {
        display.clear();
        display.show("Łączenie z terminalem...");
        try {
            TransactionResult result = null;

            switch (data.getType()) {
                case  CPD_Sale: 
                case CPD_Refund:

                    context.log.log(Level.FINE, String.format("-> Rozpoczęcie transakcji na kwotę %szł", (data.getAmount().toStringFormatted("0.00"))));
                    // Returns only an accepted result. Declines and user cancels arrive as
                    // TransactionAbortedException, and wrong terminal states or the deadline
                    // arrive as TerminalException, both handled by the outer catch.
                    result = awaitCardResult(data);
                    // Transakcja zaakceptowana - trzeba wydrukować potwierdzenie
                    try {
                        display.show("Trwa wydruk...");
                        // prepare is called with (true, true) and the terminal's receipt text
                        // here, whereas the reprint, signature and report paths use (false, false)
                        // and the error path uses (true, false) with empty text.
                        context.printer.prepare(true, true, result.receiptText);
                        // Slip mode: a non-approval result prints as NON_APPROVAL. Otherwise the
                        // cardholder verification method picks PIN or SIGNATURE, and any other
                        // method falls back to NON_APPROVAL.
                        if (result.isNonApproval()){
                            ReceiptPrinter.print(context.operatorRole, PrintMode.NON_APPROVAL, context.printer, context.printSettings, result.buildReceipt(data), display);
                        } else {
                            switch (result.cvm()) {
                                case am_PIN:
                                    ReceiptPrinter.print(context.operatorRole, PrintMode.PIN, context.printer, context.printSettings, result.buildReceipt(data), display);
                                    break;
                                case am_Signature:
                                    // Signature slips use the shorter overload without operator
                                    // role, settings or display, passing true as the last argument
                                    // where the reprint paths pass false.
                                    ReceiptPrinter.print(PrintMode.SIGNATURE, context.printer, result.buildReceipt(data), true);
                                    break;
                                default:
                                    ReceiptPrinter.print(context.operatorRole, PrintMode.NON_APPROVAL, context.printer, context.printSettings, result.buildReceipt(data), display);
                                    break;
                            }
                        }
                    } catch (Throwable t) {
                        // Any Throwable from printing is only logged and shown. The transaction is
                        // already accepted, so control still falls through to mark the request
                        // successful.
                        context.log.log(Level.WARNING, "Błąd podczas wydruku potwiedzenia/paragonu", t);
                        display.showWarning("Transakcja UDANA! Pieniądze z konta pobrane. Nie udało się tylko wydruk potwierdzenia z powodu problemu z drukarką lub akceptacją paragonu.");
                    }
                    
                    // Reached only after an accepted result, so success is recorded together with
                    // the terminal's receipt text.
                    data.setSuccess(true);
                    data.setFinished(true);
                    data.setDisplayText("");
                    data.setReceipt(result != null ? result.receiptText : "");
                    // Cashback is stored only when cashback is enabled, the operation is a sale
                    // and isCashbackAllowed() is true. In any other case a positive cashback from
                    // the terminal is logged and shown but not kept.
                    if (result.cashback != null && result.cashback.isPositive()) {
                        if (context.cashbackEnabled && data.getType() == TransactionType.CPD_Sale && data.isCashbackAllowed()) {
                            data.setCashback(result.cashback);
                        } else {
                            context.log.log(Level.WARNING, "Uwaga! Terminal przysyła Cashback na kwotę " + result.cashback.toStringFormatted("0.00") + ", ale moduł nie został zakupiony lub niewłaściwy tryb operacji. Cashback nie będzie zapisany w programie.");
                            display.showWarning("Uwaga!\nTerminal przysyła Cashback na kwotę " + result.cashback.toStringFormatted("0.00") + ", ale moduł nie został zakupiony lub niewłaściwy tryb operacji.\nCashback nie będzie zapisany w programie.");
                        }
                    }
                    
                    display.show("Transakcja zaakceptowana.");
                    // Leaves the acceptance message visible for a pause of 1500 before the display
                    // is completed.
                    TextBytes.pause(1500);
                    display.complete();
                    
                    break;
                case CPD_DayReport:
                    context.log.log(Level.FINE, "-> Rozpoczęcie raportu zamknięcie dnia");
                            
                    // Both report branches return instead of breaking, so they skip the sale
                    // bookkeeping above; their helpers set the request fields themselves.
                    printDayReport(data);
                    return;
                case CPD_LastTransaction:
                    context.log.log(Level.FINE, "-> Rozpoczęcie raportu ostatniej transakcji");
                    
                    printLastTransaction(data);
                    return;
                default:
                    // An unknown type trips this only when assertions are enabled; otherwise the
                    // switch ends without touching the request, and the terminal is still
                    // released.
                    assert false : "Nieznany kierunek transakcji";
            }
        } catch (Exception ex) {
            context.log.log(Level.WARNING, "<- " + ex.getMessage());
            // Drukowanie błędów
            try {
                // The error path first prepares the printer with empty text. A user interruption
                // (tr07) prints a CANCEL slip and any other abort prints a DECLINE slip, both from
                // the terminal's result; every other exception prints an ERROR slip built from the
                // request alone. A PrinterException here only changes the cashier message.
                context.printer.prepare(true, false, "");
                if (ex instanceof TransactionAbortedException) {
                    TransactionAbortedException exTransactionAborted = (TransactionAbortedException) ex;
                    Receipt receipt = exTransactionAborted.result().buildReceipt(data);
                    
                    if (exTransactionAborted.result().code == ResultCode.tr07_TransactionInterruptedByUser) {
                        ReceiptPrinter.print(context.operatorRole, PrintMode.CANCEL, context.printer, context.printSettings, receipt, display);
                    } else {
                        ReceiptPrinter.print(context.operatorRole, PrintMode.DECLINE, context.printer, context.printSettings, receipt, display);
                    }
                } else {
                    ErrorResult result = new ErrorResult(data);
                    ReceiptPrinter.print(context.operatorRole, PrintMode.ERROR, context.printer, context.printSettings, result, display);
                }
            } catch (PrinterException pe) {
                // Error message.
                display.show("Transakcja nieudana. ODMOWA. Nie udało się też wydruk pokwitowania odmowy. ", ex);
            }
            // Error message.
            data.setSuccess(false);
            // The request is marked failed and finished, with the exception message as display
            // text and an empty receipt.
            data.setFinished(true);
            data.setDisplayText(ex.getMessage());
            data.setReceipt("");
            display.show(ex.getMessage());
            display.reset();
        } finally {
            // Runs after every branch, including the early returns of the two report paths.
            context.terminal.release();
        }
    }
    
    /**
     * Produces an end-of-day report. It first drains reports the terminal already holds, then
     * starts a new one and polls until the terminal reports a completed batch, which it prints.
     * Any exception, including a declined transaction seen while waiting, is caught at the bottom
     * and shown to the cashier, and the request is still marked successful and finished.
     */
    private void printDayReport(final PaymentRequest data){
        try {
            //Dla pewności pobieramy wszystkie gotowe raporty, zanim rozpoczniemy raport dnia.
            while(context.terminal.status().state() == TerminalState.ts0D_BatchCompleted){
                try{
                    printDailyReportFromTerminal();
                }catch(TerminalErrorException e){
                    if(e.code() != 0x08) throw e;
                }
            }
            
            //Rozpoczęcie raportu:
            context.terminal.startDayReport();
            // Start of the 180000 ms deadline checked at the end of every poll, which is three
            // minutes.
            long startTime = System.currentTimeMillis();
            
            while(true){
                TerminalStatus terminalStatus = context.terminal.status();
                switch (terminalStatus.state()) {
                    // A completed batch is the expected end: the report is printed and the request
                    // is marked successful.
                    case ts0D_BatchCompleted: { // Gotowy raport
                        try {
                            printDailyReportFromTerminal();
                        } catch (TerminalErrorException e) {
                            if (e.code() != 0x08) throw e;
                        }
                        data.setSuccess(true);
                        data.setFinished(true);
                        data.setDisplayText("");
                        data.setReceipt("");
                        display.show("Raport wydrukowany.");
                        TextBytes.pause(1500);
                        display.complete();
                        return;
                    }

                    case ts81_ReconciliationNeeded: // Trzeba wykonać reconcile
                    case Unknown:
                        throw new TerminalException("Terminal jest w niewłaściwym trybie: \"" + terminalStatus.state().description() + "\"");

                    case ts80_AppInErrorState: // Reader w stanie błędu
                        throw new TerminalException(terminalStatus.state().description());

                    case ts06_WaitTrEnd: { // Transakcja zakończona
                        // A transaction result appearing mid-report is read. An accepted one lets
                        // polling continue; anything else becomes a TransactionAbortedException,
                        // which the local catch turns into a display message.
                        TransactionResult r = context.terminal.readResult();

                        // Transakcja zaakceptowana
                        if (r.code == ResultCode.tr00_Accepted) {
                            break;
                        }
                        // Transakcja odrzucona
                        throw new TransactionAbortedException(r);
                    }

                    // Any other state just waits for the next poll.
                    default:
                        break;
                }
                
                // Remaining time against the 180000 ms limit. For example, 200000 ms after the
                // start this is -20000, so a TerminalException ends the wait.
                long timeLeft = 180000 - (System.currentTimeMillis() - startTime);
                if (timeLeft <= 0) {
                    throw new TerminalException("Upłynął maksymalny czas trwania transakcji. Coś się musiało zaciąć... Zobacz, co się dzieje z terminalem i uruchom płatność kartą jeszcze raz...");
                }
                
                TextBytes.pause(600);
            }
        }catch(Exception e){
            // Errors are reported only on screen; the request fields are set exactly as on
            // success, with empty display text and receipt.
            data.setSuccess(true);
            data.setFinished(true);
            data.setDisplayText("");
            data.setReceipt("");
            display.show(e.getMessage());
            display.reset();
        }
    }
    
    
    /**
     * Reprints the slip of the terminal's last transaction. It polls every 600 and clears whatever
     * keeps the terminal busy: a pending result is read and dropped, a ready report is printed,
     * and any other busy state is cancelled. Once the terminal is idle, it fetches the last
     * transaction and prints it. Errors are handled as in printDayReport: they are shown on the
     * display while the request is still marked successful.
     */
    private void printLastTransaction(final PaymentRequest data){
        try{
            while (true) {
                TerminalStatus terminalStatus = context.terminal.status();
                switch (terminalStatus.state()) {
                    case ts81_ReconciliationNeeded: // Trzeba wykonać reconcile
                        throw new TerminalException("Terminal nie może wykonać żadnej operacji - zgłasza, że konieczne jest wykonanie uzgodnienie (ang.: reconciliation).");

                    case ts80_AppInErrorState: // Reader w stanie błędu
                        throw new TerminalException("Terminal nie może wykonać żadnej operacji - zgłasza, że jest w trybie błędu.");

                    case ts06_WaitTrEnd: { // Transakcja zakończona - odczytaj wynik
                        // The pending result is read only to move the terminal on; it is neither
                        // printed nor returned.
                        context.terminal.readResult();
                        break;
                    }

                    case ts00_Idle: {
                        display.show("Pobieranie ostatniej transakcji...");
                        // The receipt text of this fetched result primes the printer before the
                        // slip is printed.
                        final TransactionResult result = context.terminal.lastTransaction();
                        
                        try {
                            context.printer.prepare(false, false, result.receiptText);
                        } catch (PrinterException pe) {
                            // A printer preparation failure becomes a TerminalException, so it
                            // reaches the catch at the bottom and is shown to the cashier.
                            context.log.log(Level.SEVERE, "Nie udało się zwolnienie drukarki.", pe);
                            throw new TerminalException("Nie udało się zwolnienie drukarki.");
                        }

                        display.show("Drukowanie potwierdzenia...");
                        try {
                            // Transakcja zaakceptowana
                            if (result.code == ResultCode.tr00_Accepted ) {
                                if (result.isNonApproval()){
                                    ReceiptPrinter.print(PrintMode.NON_APPROVAL, context.printer, result.buildReceipt(data), false);
                                } else {
                                    switch (result.cvm()) {
                                        case am_PIN:
                                            ReceiptPrinter.print(PrintMode.PIN, context.printer, result.buildReceipt(data), false);
                                            break;
                                        case am_Signature:
                                            ReceiptPrinter.print(PrintMode.SIGNATURE, context.printer, result.buildReceipt(data), false);
                                            break;
                                        default:
                                            ReceiptPrinter.print(PrintMode.NON_APPROVAL, context.printer, result.buildReceipt(data), false);
                                            break;
                                    }
                                }
                            } else {
                                // Transakcja unieważniona
                                if (result.code == ResultCode.tr07_TransactionInterruptedByUser) {
                                    ReceiptPrinter.print(PrintMode.CANCEL, context.printer, result.buildReceipt(data), false);
                                } else {
                                    // Transakcja nie zaakceptowana.
                                    ReceiptPrinter.print(PrintMode.DECLINE, context.printer, result.buildReceipt(data), false);
                                }
                            }
                        } catch (PrinterException ex) {
                            context.log.log(Level.SEVERE, "Nie udał się wydruk ostatniej transakcji.", ex);
                            throw new TerminalException("Nie udał się wydruk ostatniej transakcji.");
                        }

                        data.setSuccess(true);
                        data.setFinished(true);
                        data.setDisplayText("");
                        data.setReceipt("");
                        display.show("Operacja zakończona.");
                        TextBytes.pause(1500);
                        // Unlike the sale path, this ends with reset() rather than complete().
                        display.reset();
                        return;
                    }

                    case ts0D_BatchCompleted: { // Gotowy raport, pobierz od razu
                        try {
                            printDailyReportFromTerminal();
                        } catch (TerminalErrorException e) {
                            if (e.code() == 0x08) {
                                // To tylko pusty raport. Nie ma sensu go pobierać
                                break;
                            }
                            // Any error code other than 0x08 ends the reprint through the catch at
                            // the bottom.
                            throw e;
                        }
                        break;
                    }
                    default: {
                        // Terminal zgłasza, że nie można wykonać transakcji
                        abortTerminalInput(); // Abort
                        // After the cancel sent by abortTerminalInput(), waits a pause of 1000
                        // plus the loop's usual 600 before the next status poll.
                        TextBytes.pause(1000);
                        break;
                    }
                }
                TextBytes.pause(600);
            }
        }catch(Exception e){
            data.setSuccess(true);
            data.setFinished(true);
            data.setDisplayText("");
            data.setReceipt("");
            display.show(e.getMessage());
            display.reset();
        }
    }
    
    
    /**
     * Waits for the terminal to become idle, starts a sale or refund and polls until the terminal
     * returns a result, giving back only an accepted TransactionResult. Before starting, it clears
     * leftovers: ready reports are downloaded, an earlier finished payment may be adopted as this
     * one if the cashier agrees, and other busy states are cancelled. Declines surface as
     * TransactionAbortedException; wrong states and the 15-minute deadline surface as
     * TerminalException.
     */
    private TransactionResult awaitCardResult(final PaymentRequest data) throws TerminalException, TransactionAbortedException, TerminalErrorException, TerminalLinkException {
        // Once a report has been downloaded with the cashier's consent, later ready-report states
        // in this call download without asking again.
        boolean dailyReportPrinted = false;

        while (true) {
            TerminalStatus terminalStatus = context.terminal.status();
            switch (terminalStatus.state()) {
                case ts81_ReconciliationNeeded: // Trzeba wykonać reconcile
                    throw new TerminalException("Terminal nie może wykonać żadnej operacji - zgłasza, że konieczne jest wykonanie uzgodnienie (ang.: reconciliation).");

                case ts80_AppInErrorState: // Reader w stanie błędu
                    throw new TerminalException("Terminal nie może wykonać żadnej operacji - zgłasza, że jest w trybie błędu.");

                case ts00_Idle: { // Terminal jest gotów
                    if (data.getType() == TransactionType.CPD_Sale) {
                        
                        // Extra data passed as the third argument of startSale; it stays empty
                        // unless a BLIK code was requested and entered.
                        String blik = "";
                        if (data.isBlikRequested()) {
                            String code = askBlikCode(display);
                            if (code != null) {
                                // The entered code is wrapped by ByteEncoder with the two tag
                                // bytes shown and turned into text with TextBytes.fromBytes before
                                // being appended.
                                ByteEncoder e = ByteEncoder.encode((byte) 0xdf, (byte) 0x02, code, StandardCharsets.UTF_8);
                                blik += TextBytes.fromBytes(e.bytes());
                            }
                        }
                        // The second argument is always empty here, while the refund branch passes
                        // the request's reference.
                        context.terminal.startSale(data.getAmount(), "", blik);
                    } else if (data.getType() == TransactionType.CPD_Refund) {
                        display.show("Rozpoczęcie zwrotu na terminalu");
                        context.terminal.startRefund(data.getAmount(), data.getReference());
                    } else {
                        throw new TerminalException("Błąd programisty - nieprawidłowy typ operacji");
                    }

                    // Rozpoczęcie transakcji:
                    long startTime = System.currentTimeMillis();
                    // The inner loop ends only by returning a result or throwing, so control never
                    // falls through from the idle case into the next case. The deadline is 15 * 60
                    // * 1000 = 900000 ms from the start call.
                    while (true) {
                        TerminalStatus transactionStatus = context.terminal.status();
                        switch (transactionStatus.state()) {
                            // After the operation has started, an idle, unknown, reconciliation or
                            // ready-report state means the terminal is not in the transaction, so
                            // the wait ends with an error.
                            case ts81_ReconciliationNeeded: // Trzeba wykonać reconcile
                            case Unknown:
                            case ts00_Idle:
                            case ts0D_BatchCompleted:  // Raport przestaje mieć sens, gdy jesteśmy w pętli transakcyjnej
                                throw new TerminalException("Terminal jest w niewłaściwym trybie: \"" + transactionStatus.state().description() + "\"");

                            case ts80_AppInErrorState: // Reader w stanie błędu
                                throw new TerminalException(transactionStatus.state().description());

                            case ts06_WaitTrEnd: { // Transakcja zakończona
                                // Reading the result ends the wait either way. An accepted result
                                // is returned; anything else becomes a TransactionAbortedException
                                // carrying the result, so process() can choose CANCEL or DECLINE.
                                TransactionResult r = context.terminal.readResult();

                                // Transakcja zaakceptowana
                                if (r.code == ResultCode.tr00_Accepted)
                                    return r;

                                // Transakcja odrzucona
                                throw new TransactionAbortedException(r);
                            }

                            case ts01_WaitCard: // Czeka na kartę
                                // Shows the terminal's own message when it has one and the state
                                // description otherwise. continue re-polls after this pause,
                                // skipping the dialog check and the deadline check below for this
                                // round.
                                display.show(transactionStatus.message().isEmpty() ? transactionStatus.state().description() : transactionStatus.message());
                                TextBytes.pause(600);
                                continue;

                            case ts05_WaitSign: // Czeka na podpis
                                // Pobierz pokwitowanie z terminala
                                printSignatureSlip(data);
                                // After the signature slip is printed, the loop keeps waiting for
                                // the final result.
                                break;
                            case ts02_WaitPIN:
                            case ts03_WaitEMVApp:
                            case ts04_WaitHost:
                            case ts07_WaitNoCard:
                            case ts08_WaitBusy:
                            case ts09_InProgress:
                            case ts0A_WaitCopy:
                            case ts0B_WaitAuthCode:
                            case ts0C_WaitAction:
                            case ts0F_CashBackAmount:
                            case ts10_CheckCardCompleted:
                            case ts12_TransactionAccepted:
                                // These intermediate states only update the display; any prompt
                                // they carry is handled by the requiresInput check below.
                                display.show(transactionStatus.message().isEmpty() ? transactionStatus.state().description() : transactionStatus.message());
                                break;
                            case ts0E_DCCCurrency:
                                // A fixed text is shown for the currency choice, and
                                // handleTerminalRequest turns the prompt into a menu.
                                display.show("Wybór waluty");
                                break;
                        }

                        // Dialogi
                        if (transactionStatus.requiresInput()) {
                            // Blocks while a cashier dialog runs. It may send the answer, cancel
                            // the prompt, return early or throw if the terminal declines in the
                            // meantime.
                            handleTerminalRequest(transactionStatus, data);
                        }

                        // Example: 901000 ms after the start this gives 900000 - 901000 = -1000,
                        // so the deadline error is thrown.
                        long timeLeft = (15 * 60 * 1000) - (System.currentTimeMillis() - startTime);
                        if (timeLeft <= 0) {
                            throw new TerminalException("Upłynął maksymalny czas trwania transakcji. Coś się musiało zaciąć... Zobacz, co się dzieje z terminalem i uruchom płatność kartą jeszcze raz...");
                        }
                        
                        TextBytes.pause(600);
                    }
                }

                case ts0D_BatchCompleted: { // Gotowy raport, pobierz od razu
                    try {
                        // In attended mode the cashier must agree to download the first ready
                        // report, and refusing abandons the payment. In unattended mode, or once a
                        // report has been downloaded in this call, the report downloads without
                        // asking.
                        if(!context.unattended && !dailyReportPrinted){
                            if(display.confirm("Terminal zgłasza gotowy raport. Czy ściągnąć raport z terminala?", null, OperatorRole.CASHIER)){
                               printDailyReportFromTerminal();
                               dailyReportPrinted = true;
                            }
                            else throw new TerminalException("Transakcja odrzucona - koniecznie pobranie raportu z terminala.");
                        }
                        else printDailyReportFromTerminal();
                    } catch (TerminalErrorException e) {
                        // Error 0x08 only leaves this case and polling continues; any other
                        // terminal error propagates to process().
                        if (e.code() == 0x08) {
                            // To tylko pusty raport. Nie ma sensu go pobierać
                            break;
                        }
                        throw e;
                    }
                    break;
                }
                    
                case ts06_WaitTrEnd: {
                    // Leftover result from an earlier payment. It is returned as the current
                    // payment only if it is accepted, has a positive amount, is of purchase or
                    // cashback kind, and the cashier confirms. Otherwise it is dropped and polling
                    // continues.
                    TransactionResult result = context.terminal.readResult();
                    // Terminal zgłasza zakończoną wcześniejszą płatność
                    if (result.code == ResultCode.tr00_Accepted && result.amount().isPositive() && 
                       (result.kind() == CardTransactionKind.tt01_Purchase || result.kind() == CardTransactionKind.tt03_Cashback)) {
                        context.log.log(Level.FINE, "OKNO \"Terminala zgłasza zakończoną płatność\" ");
                        
                        String message = String.format( "Terminal zgłasza zakończenie wcześniejszej płatności na kwotę %s.\n"
                                                        + "Czy akceptować płatność jak bieżącą?",
                                                        result.amount().toStringFormatted("0.00"));
                        
                        if(display.confirm(message, null, OperatorRole.CASHIER)) return result;
                    }
                    break;
                }
                    
                default: {
                    // Terminal zgłasza, że nie można wykonać transakcji
                    abortTerminalInput(); // Abort
                    // Any other state is cancelled through abortTerminalInput before the outer
                    // loop polls again.
                    TextBytes.pause(1000);
                    break;
                }
            }

            TextBytes.pause(600);
        }
    }
    
    
    /**
     * Shows a numeric OK/Cancel dialog addressed to the customer. It returns the entered text only
     * when OK or Yes was pressed and the text is non-empty; a null dialog result, another button
     * or empty text gives null.
     */
    private String askBlikCode(CashierUi display) {
        DialogResult result = display.ask(DialogType.OkCancel, Messages.bundle().getString("TCardPaymentTools.Platnosc_karta"), "Podaj kod BLIK", null, InputType.Num, 9, 0, DialogTarget.CUSTOMER, null);

        if (result != null && (result.button() == ButtonResult.Ok || result.button() == ButtonResult.Yes) && result.text() != null && result.text().length() != 0) {
            return result.text();
        }
        return null;
    }
    
    
    /**
     * Reads the terminal's current result and prints it as a SIGNATURE slip. If preparing the
     * printer fails, the terminal prompt is cancelled and printing is still attempted. A failed
     * print is only logged, so the caller's transaction wait goes on.
     */
    private void printSignatureSlip(final PaymentRequest data) throws TerminalErrorException, TerminalLinkException {
        TransactionResult result = context.terminal.readResult();
        try {
            context.printer.prepare(false, false, result.receiptText);
        } catch (PrinterException pe) {
            context.log.log(Level.SEVERE, "Nie udało się zwolnienie drukarki (wydruk potwierdzenia do podpisu).", pe);
            abortTerminalInput();
        }
        try {
            ReceiptPrinter.print(PrintMode.SIGNATURE, context.printer, result.buildReceipt(data), false);
        } catch (PrinterException pe) {
            context.log.log(Level.SEVERE, "Nie udał się wydruk pokwitowania do podpisu.", pe);
        }
    }
    
    
    /**
     * Cancels whatever the terminal is waiting for by answering its current prompt with the
     * backslash-e text that this class uses for cancellation.
     */
    private void abortTerminalInput() throws TerminalErrorException, TerminalLinkException {
        // Pobranie statusu dostarcza ID dla sendInput
        TerminalStatus status = context.terminal.status();
        context.terminal.sendInput(status.id(), "\\e");
    }
    
    
    /**
     * Turns a terminal prompt into a cashier dialog and sends back the answer. The dialog kind and
     * the DCC state pick the dialog type, and the first mask character picks the input type. Some
     * prompts are skipped or answered without asking: key-press notices, cashback offers that
     * process() would not keep, and currency-change questions during a refund. The dialog runs on
     * its own thread while this method polls the terminal every 2000 for a decline or a finished
     * transaction.
     */
    private void handleTerminalRequest(TerminalStatus terminalStatus, final PaymentRequest data) throws TerminalException, TerminalErrorException, TerminalLinkException {
        // Dialog kinds other than 0 to 3 keep this default Ok type.
        DialogType type = DialogType.Ok;
        InputType inputType;

        // Kinds 0 and 2 with an empty mask, and kind 1 in every case, return without a dialog or
        // any answer to the terminal; kind 3 becomes a Yes/No dialog.
        switch (terminalStatus.dialogKind()) {
            case 0: // Sam komunikat
                if (terminalStatus.mask().length() == 0)
                    return; // czysta informacja, nie ma co dać tej wiadomości w razie

                type = DialogType.Ok;
                break;
            case 1: // Propozycje odpowiedzi
                return;
            case 2: // Wpisz z klawiatury
                if (terminalStatus.mask().length() == 0) // czysta informacja, nie ma co dać tej wiadomości w razie
                    return;

                type = DialogType.Ok;
                break;
            case 3: // Zapytanie typu Tak/Nie
                type = DialogType.YesNo;
                break;
        }

        // A DCC currency prompt becomes a menu whatever its dialog kind, and its answer is later
        // sent as a 1-based option number.
        if (terminalStatus.state() == TerminalState.ts0E_DCCCurrency)
            type = DialogType.Menu;

        if (terminalStatus.mask().length() == 0) {
            inputType = InputType.None;
        } else {
            // The first mask letter, in either case, picks the input type, and unknown letters
            // give AlphaNum. An 'n' mask becomes an amount when maxLength exceeds 2: maxLength 2
            // gives Num, while 12 gives Amount.
            switch (terminalStatus.mask().charAt(0)) {
                case 'a':
                case 'A':
                    inputType = InputType.Capital;
                    break;
                case 's':
                case 'S':
                    inputType = InputType.AlphaNum;
                    break;
                case 'n':
                case 'N':
                    if(terminalStatus.maxLength() > 2)
                        inputType = InputType.Amount;
                    else
                        inputType = InputType.Num;
                    break;
                default:
                    inputType = InputType.AlphaNum;
                    break;
            }
        }
        // Prompts asking to press any key are left unanswered.
        if (terminalStatus.message().contains("naciśnij dowolny klawisz")) return;

        // Cashback prompts are cancelled under the same rule that decides whether process() keeps
        // the cashback: enabled, sale, and isCashbackAllowed() true.
        if((terminalStatus.message().toLowerCase().contains("cashback") || terminalStatus.message().toLowerCase().contains("wypłatą gotówki")) 
                && (!context.cashbackEnabled || data.getType() != TransactionType.CPD_Sale || !data.isCashbackAllowed())){
            context.terminal.sendInput(terminalStatus.id(), "\\e"); //Anulowanie transakcji
            return;
        }
        
        // During a refund, a currency-change question is answered with the cancel input instead of
        // being shown to the cashier.
        if(data.getType() == TransactionType.CPD_Refund && terminalStatus.message().toLowerCase().contains("zmiana waluty?")){
                context.terminal.sendInput(terminalStatus.id(), "\\e");
                return;
        }
        
        // The dialog runs on a separate thread so this thread can keep polling the terminal while
        // the cashier decides.
        DialogThread d = new DialogThread(this, type, terminalStatus.message(), inputType, terminalStatus.maxLength());

        new Thread(d, "TESV2TransactionDialogTread").start();

        // Polls every 2000 until the dialog finishes. A status message containing "transakcja
        // odrzucona" ends the payment with a TerminalException. A finished transaction (ts06)
        // returns without sending any answer, leaving the result to the caller's loop.
        while (!d.finished()) {
            //Sprawdzenie, czy terminal w międzyczasie nie odrzucił transakcji lub jej nie zakończył

            if(context.terminal.status().message().toLowerCase().contains("transakcja odrzucona")){
                display.show("Transakcja odrzucona");
                throw new TerminalException("Transakcja odrzucona naciśnij dowolny klawisz");
            }
            else if(context.terminal.status().state() == TerminalState.ts06_WaitTrEnd){
                return;
            }

            TextBytes.pause(2000);
        }

        String result;
        // The button decides the suffix appended to the answer: Ok adds nothing, Yes adds the
        // backslash-n text, and No, Cancel or any other button add backslash-e.
        switch(d.result().button()){
            case No:
            case Cancel:
                result = "\\e";
                break;
            case Yes:
                result = "\\n";
                break;
            case Ok:
                result = "";
                break;
            default:
                result = "\\e";
                break;
        }
        
        String text = d.result().text();
        
        if(inputType == InputType.Amount){
            // Amounts are sent as digits without a decimal point: text that formats as 12.50 is
            // sent as 1250.
            text = TNumbersFactory.createNumber(text).toStringFormatted("0.00").replaceAll("\\.", "");
        }
        
        if(type == DialogType.Menu){ //Trzeba zwrócić numerek
            // Menu options are the message split on ';', and the chosen text is replaced by its
            // 1-based position, or 0 when nothing matches. For example, options A;B;C with B
            // chosen and Ok pressed send 2.
            String[] parts = TextBytes.split(terminalStatus.message(), ";");
            int index = 0;
            for(int i = 0; i < parts.length; ++i){
                if(parts[i].equals(d.result().text())){
                    index = i + 1;
                    break;
                }
            }
            text = Integer.toString(index);
        }
        
        // The final answer is the text followed by the button suffix; for example, text 1234 with
        // Cancel becomes 1234 followed by backslash-e.
        result = text + result;
        
        context.terminal.sendInput(terminalStatus.id(), result); // "\e" -anulowanie transakcji
    }

    /**
     * Downloads report records one by one, numbered from 1, until the terminal answers with error
     * 0x08. It then reads the report summary, builds the report and prints it. Example: records 1
     * to 3 succeed and record 4 fails with 0x08, so the first and last numbers come from records 1
     * and 3. Any other terminal error while reading records is rethrown to the caller.
     */
    private void printDailyReportFromTerminal() throws TerminalErrorException, TerminalLinkException {
        ArrayList<TransactionResult> results = new ArrayList<>();

        for (int i = 1; ; ++i) {
            try {
                display.show(String.format("Odczyt raportu dziennego z terminala [%d] ...", i));
                results.add(context.terminal.readDailyReportRecord(i));
            } catch (TerminalErrorException e) {
                if (e.code() == 0x08) {
                    // No more records
                    display.show("Kasowanie raportu na terminalu...");
                    // Called only after all records are read; the display text says this step
                    // clears the report on the terminal.
                    DailyReport dr = context.terminal.readDailyReport();
                    display.show("Wydruk raportu dziennego...");
                    ReportPrinter report = new ReportPrinter(context.reportFormat);
                    report.setHeader(dr.header);
                    // Terminal number, date and number range are taken from the records only when
                    // there is at least one; a report with no records keeps just the header.
                    if(results.size() > 0){
                        report.setTerminalNumber(results.get(0).terminalNumber);
                        report.setReportDate(results.get(0).date);
                        report.setFirstNumber(String.valueOf(results.get(0).number));
                        report.setLastNumber(String.valueOf(results.get(results.size() - 1).number));
                    }
                    for (TransactionResult r : results) {
                        report.addLine(r.reportLine());
                    }
                    
                    try {
                        // Output with the report settings and the printer copy are separate steps:
                        // a failure here is only logged, and the printer copy below still runs.
                        report.print(context.reportSettings);
                    } catch (Exception ex) {
                       context.log.log(Level.SEVERE, "Wystapił błąd podczas wydruku raportu zakmnięcia dnia: " + ex.toString());
                    }

                    // The printer copy is skipped when the built report has no lines.
                    if(report.build().lines().size() > 0)
                        printReport(report.build());
                    break;
                }
                throw e;
            }
        }
    }
    
    /**
     * Prints a built report on the receipt printer after preparing it with empty text. Printer
     * errors are logged rather than thrown, so the report paths carry on.
     */
    private void printReport(Report report){
        try {
            context.printer.prepare(false, false, "");
            context.printer.printReport(report, PrintFormat.UNKNOWN);
        } catch (PrinterException ex) {
            context.log.log(Level.SEVERE, "Wystapił błąd podczas wydruku raportu zakmnięcia dnia: " + ex.toString());
        }
    }
    
    /**
     * Readiness is delegated entirely to the shared context.
     */
    @Override
    public boolean isReady() {
        return context.isReady();
    }
}
