package unnamed;

/**
 * What a dialog lets the user type: nothing, digits, an amount, capital letters or any text.
 */
public enum InputType {
    None,
    Num,
    Amount,
    Capital,
    AlphaNum
}
