package unnamed;

import java.util.ResourceBundle;

/**
 * Texts of the card payment screens (unnamed/messages.properties).
 */
public final class Messages {

    private Messages() {
    }

    public static ResourceBundle bundle() {
        return ResourceBundle.getBundle("unnamed.messages");
    }
}
