/*
 * One shared factory that wraps a plain int into a RecordKey without checking the value.
 */
package unnamed;

/**
 * Creates record keys.
 */
public class KeyFactory {

    private static final KeyFactory instance = new KeyFactory();

    public static KeyFactory getInstance() {
        return instance;
    }

    public RecordKey createKey(int value) {
        return new RecordKey(value);
    }
}
