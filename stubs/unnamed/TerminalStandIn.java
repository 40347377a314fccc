package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.utilities.numbers.INumber;
import pl.com.galnolix.utilities.numbers.TNumbersFactory;

/**
 * STAND-IN for the card payment terminal (a device), not a driver: a small in-memory state machine
 * that answers at once. A sale or refund waits for the card for one status() poll, then ends
 * (ts06_WaitTrEnd) with a result computed from the grosze of the amount:
 * .01 declined, .07 cancelled by the customer, .50 asks first for the cashback amount (typed in
 * grosze; "\e" cancels), .60 accepted with 10.00 cashback, any other accepted (a sale by PIN, a
 * refund without verification). Accepted results form the day's batch, which startDayReport()
 * closes after one poll (ts09_InProgress, then ts0D_BatchCompleted) and readDailyReport() clears.
 * The state may be preset, e.g. ts80_AppInErrorState. Started operations are kept in `started`.
 */
public class TerminalStandIn implements PaymentTerminal {

    public TerminalState state = TerminalState.ts00_Idle;
    public final List<TransactionResult> batch = new ArrayList<>();
    public final List<String> started = new ArrayList<>();
    public int releases;
    private int id;
    private int questionId;
    private int number;
    private TransactionResult last;
    private ResultCode code;
    private CardTransactionKind kind;
    private INumber amount;
    private INumber cashback;
    private boolean cashbackQuestion;

    @Override
    public TerminalStatus status() {
        TerminalState now = state;
        if (now == TerminalState.ts01_WaitCard) {
            state = cashbackQuestion ? TerminalState.ts0F_CashBackAmount : TerminalState.ts06_WaitTrEnd;
            questionId = ++id; // kept by the question until it is answered
        } else if (now == TerminalState.ts09_InProgress) {
            state = TerminalState.ts0D_BatchCompleted;
        }
        if (now == TerminalState.ts0F_CashBackAmount) {
            return new TerminalStatus(questionId, now, "Podaj kwotę cashback", true, 2, "N", 6);
        }
        return new TerminalStatus(++id, now, now == TerminalState.ts01_WaitCard ? "Włóż lub zbliż kartę" : "", false, 0, "", 0);
    }

    @Override
    public void sendInput(int id, String text) throws TerminalErrorException {
        boolean running = state == TerminalState.ts01_WaitCard || state == TerminalState.ts0F_CashBackAmount;
        if (text.endsWith("\\e")) {
            code = ResultCode.tr07_TransactionInterruptedByUser;
            state = running ? TerminalState.ts06_WaitTrEnd : TerminalState.ts00_Idle;
        } else if (state == TerminalState.ts0F_CashBackAmount && id == questionId) {
            cashback = TNumbersFactory.createNumber(new BigDecimal(text).movePointLeft(2).toPlainString());
            kind = CardTransactionKind.tt03_Cashback;
            state = TerminalState.ts06_WaitTrEnd;
        } else {
            throw new TerminalErrorException(0x01, "Brak pytania nr " + id);
        }
    }

    @Override
    public void startSale(INumber amount, String merchantRef, String extraData) throws TerminalErrorException {
        start(CardTransactionKind.tt01_Purchase, amount, "sale " + amount.toStringFormatted("0.00") + "|" + merchantRef + "|" + extraData);
    }

    @Override
    public void startRefund(INumber amount, String reference) throws TerminalErrorException {
        start(CardTransactionKind.tt02_Refund, amount, "refund " + amount.toStringFormatted("0.00") + "|" + reference);
    }

    private void start(CardTransactionKind kind, INumber amount, String call) throws TerminalErrorException {
        if (state != TerminalState.ts00_Idle) {
            throw new TerminalErrorException(0x02, "Terminal zajęty");
        }
        started.add(call);
        String text = amount.toStringFormatted("0.00");
        String grosze = text.substring(text.length() - 2);
        this.kind = kind;
        this.amount = amount;
        code = grosze.equals("01") ? ResultCode.tr01_Declined
                : grosze.equals("07") ? ResultCode.tr07_TransactionInterruptedByUser : ResultCode.tr00_Accepted;
        cashback = grosze.equals("60") ? TNumbersFactory.createNumber("10") : null;
        cashbackQuestion = grosze.equals("50");
        state = TerminalState.ts01_WaitCard;
    }

    @Override
    public TransactionResult readResult() throws TerminalErrorException {
        if (state != TerminalState.ts06_WaitTrEnd) {
            throw new TerminalErrorException(0x08, "Brak wyniku transakcji");
        }
        boolean refund = kind == CardTransactionKind.tt02_Refund;
        ++number;
        last = new TransactionResult(code, kind, amount, cashback, refund ? AuthMethod.am_None : AuthMethod.am_PIN, refund,
                "T0001", Formatters.now(), number, "T0001 nr " + number + " " + kind.description() + " " + amount.toStringFormatted("0.00"));
        if (code == ResultCode.tr00_Accepted) {
            batch.add(last);
        }
        state = TerminalState.ts00_Idle;
        return last;
    }

    @Override
    public TransactionResult lastTransaction() throws TerminalErrorException {
        if (last == null) {
            throw new TerminalErrorException(0x08, "Brak transakcji");
        }
        return last;
    }

    @Override
    public void startDayReport() {
        if (state == TerminalState.ts00_Idle) {
            state = TerminalState.ts09_InProgress;
        }
    }

    @Override
    public TransactionResult readDailyReportRecord(int index) throws TerminalErrorException {
        if (index > batch.size()) {
            throw new TerminalErrorException(0x08, "Koniec raportu");
        }
        return batch.get(index - 1);
    }

    @Override
    public DailyReport readDailyReport() {
        batch.clear();
        state = TerminalState.ts00_Idle;
        return new DailyReport("RAPORT DZIENNY TERMINALA");
    }

    @Override
    public void release() {
        ++releases;
    }
}
