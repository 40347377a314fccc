package unnamed;

/**
 * The till's screen, handed in by the caller. ask() may block on a dialog thread while show() is
 * called from another thread, so an implementation must be thread-safe; complete() and reset()
 * close a dialog still open, which then answers Cancel.
 */
public interface CashierUi {

    void clear();

    void show(String message);

    void show(String message, Exception cause);

    void showWarning(String message);

    // The operation succeeded.
    void complete();

    // Back to the idle screen.
    void reset();

    boolean confirm(String message, String title, OperatorRole role);

    // choices: the entries of a Menu dialog, whose text() is then the chosen entry.
    DialogResult ask(DialogType type, String title, String prompt, String initialText, InputType input, int maxLength,
            int minLength, DialogTarget target, String[] choices);
}
