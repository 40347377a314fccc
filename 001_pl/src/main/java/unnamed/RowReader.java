package unnamed;

/**
 * Rows of a query, one at a time.
 */
public interface RowReader {

    boolean next();

    DataRow getRow();

    void close();
}
