package unnamed;

/**
 * How a dialog was closed and the text typed or chosen in it.
 */
public record DialogResult(ButtonResult button, String text) {
}
