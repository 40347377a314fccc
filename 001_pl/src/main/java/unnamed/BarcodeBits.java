package unnamed;

/**
 * Stripes and text of an encoded barcode.
 */
public interface BarcodeBits {

    int getBitCount();

    /** 1 = bar, 0 = space; stripe 0 is the leftmost module. */
    int getBit(int stripeNumber);

    String getText();
}
