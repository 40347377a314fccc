package unnamed;

/**
 * Records of a query, one at a time.
 */
public interface DbResultSet {

    boolean next();

    DbRecord getRecord();

    void close();
}
