package unnamed;

/**
 * The button that closed a dialog.
 */
public enum ButtonResult {
    Ok,
    Cancel,
    Yes,
    No
}
