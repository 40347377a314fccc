package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers shared by the barcode encoder, the config store and the card handler.
 * Bytes and characters map one to one (ISO-8859-1), so fromBytes(toBytes(s)) gives s back.
 */
public final class TextBytes {

    private TextBytes() {
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    // Consecutive chunks of at most size characters; joined together they give the text back.
    public static String[] split(String text, int size) {
        List<String> chunks = new ArrayList<>();
        for (int i = 0; i < text.length(); i += size) {
            chunks.add(text.substring(i, Math.min(text.length(), i + size)));
        }
        return chunks.toArray(new String[0]);
    }

    // Splits on the literal separator: "PLN;EUR" gives {"PLN", "EUR"}.
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, end));
            start = end + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    // Sleeps; an interrupt keeps the thread's flag and ends the caller's work unchecked.
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Przerwano oczekiwanie", ex);
        }
    }
}
