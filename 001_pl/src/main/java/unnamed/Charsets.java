package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character sets used for data sent to devices.
 */
public final class Charsets {

    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
