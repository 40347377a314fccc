package unnamed;

/**
 * What BarcodeEncoder.encode writes: stripes (most significant bit first), segment texts and
 * layout flags.
 */
final class BarcodeBuffer {

    /** A text and the inclusive stripe range it is drawn under. */
    static final class Segment {
        String text = "";
        int start;
        int end;
    }

    int bitCount;
    /** 800 stripes. */
    byte[] bits = new byte[100];
    int segmentCount;
    final Segment[] segments = new Segment[5];
    /** Bearer bar width, 0 or 4. */
    int borderWidth;
    /** 1 when the text is centred under the whole symbol. */
    int centeredText;

    BarcodeBuffer() {
        for (int i = 0; i < segments.length; i++)
            segments[i] = new Segment();
    }
}
