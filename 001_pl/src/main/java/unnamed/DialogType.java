package unnamed;

/**
 * Buttons of a dialog; Menu lets the user pick one of the given entries.
 */
public enum DialogType {
    Ok,
    OkCancel,
    YesNo,
    Menu
}
