/*
 * Checks how DetailedException builds its message from a text, error details and a cause.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DetailedExceptionTest {

    @Test
    void joinsMessageAndDetails() {
        // The message and the detail text are joined with a colon and a space, and
        // getLocalizedMessage returns the same string.
        DetailedException e = new DetailedException("Load failed", new DefaultErrorDetails(null, "disk full"));
        assertEquals("Load failed: disk full", e.getMessage());
        assertEquals("Load failed: disk full", e.getLocalizedMessage());
    }

    @Test
    void equalTextsOnceAndMissingPartsLeftOut() {
        // A detail equal to the message is written only once. A null or empty part is left out, so
        // a null message gives an empty string.
        assertEquals("Timeout", new DetailedException("Timeout").getMessage());
        assertEquals("Timeout", new DetailedException("Timeout", new DefaultErrorDetails(null, "Timeout")).getMessage());
        assertEquals("Timeout", new DetailedException("Timeout", null, new RuntimeException()).getMessage());
        assertEquals("disk full", new DetailedException("", new DefaultErrorDetails(null, "disk full")).getMessage());
        assertEquals("Load failed", new DetailedException("Load failed", new DefaultErrorDetails(null, "")).getMessage());
        assertEquals("", new DetailedException((String) null).getMessage());
        IllegalStateException cause = new IllegalStateException();
        // A cause without a message gives an empty message, and toString then ends in a bare colon
        // and space.
        DetailedException wrapped = new DetailedException(cause.getMessage(), cause);
        assertEquals("", wrapped.getMessage());
        assertEquals(DetailedException.class.getName() + ": ", wrapped.toString());
    }
}
