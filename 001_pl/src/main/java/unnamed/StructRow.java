package unnamed;

/**
 * A row built with put, e.g. a row of a table value.
 */
public class StructRow extends DbRecord {
}
