package unnamed;

/**
 * The key of a row: one int value.
 */
public record RecordKey(int value) {

    public int getValue() {
        return value;
    }
}
