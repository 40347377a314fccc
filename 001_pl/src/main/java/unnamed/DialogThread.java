package unnamed;

/**
 * Shows one terminal question to the cashier on its own thread, so the handler can go on polling
 * the terminal. The answer is never null and its text never null: no answer counts as Cancel.
 */
final class DialogThread implements Runnable {

    private final CardPaymentHandler owner;
    private final DialogType type;
    private final String message;
    private final InputType input;
    private final int maxLength;
    private volatile DialogResult result;
    private volatile boolean finished;

    DialogThread(CardPaymentHandler owner, DialogType type, String message, InputType input, int maxLength) {
        this.owner = owner;
        this.type = type;
        this.message = message;
        this.input = input;
        this.maxLength = maxLength;
    }

    @Override
    public void run() {
        DialogResult r = null;
        try {
            // A menu offers the ';'-separated entries of the message.
            r = owner.display.ask(type, Messages.bundle().getString("TCardPaymentTools.Platnosc_karta"), message, null, input,
                    maxLength, 0, DialogTarget.CASHIER, type == DialogType.Menu ? TextBytes.split(message, ";") : null);
        } finally {
            result = r == null ? new DialogResult(ButtonResult.Cancel, "") : new DialogResult(r.button(), r.text() == null ? "" : r.text());
            finished = true;
        }
    }

    boolean finished() {
        return finished;
    }

    DialogResult result() {
        return result;
    }
}
