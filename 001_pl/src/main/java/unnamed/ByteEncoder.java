package unnamed;

import java.nio.charset.Charset;

/**
 * One tagged value for the terminal: two tag bytes, a length byte, then the value's bytes.
 */
public final class ByteEncoder {

    private final byte[] bytes;

    private ByteEncoder(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteEncoder encode(byte tag1, byte tag2, String value, Charset charset) {
        byte[] data = value.getBytes(charset);
        byte[] out = new byte[data.length + 3];
        out[0] = tag1;
        out[1] = tag2;
        out[2] = (byte) data.length;
        System.arraycopy(data, 0, out, 3, data.length);
        return new ByteEncoder(out);
    }

    public byte[] bytes() {
        return bytes;
    }
}
