package unnamed;

/**
 * A record with no columns: every load from it gives null.
 */
public class EmptyRecord extends DbRecord {
}
