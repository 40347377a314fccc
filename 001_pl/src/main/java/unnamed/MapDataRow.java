package unnamed;

/**
 * A row built with put.
 */
public class MapDataRow extends DbRecord {
}
