package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a query, already read into memory, as an iterator.
 */
public class ResultIterator implements Iterator<DbRecord> {

    private Iterator<DbRecord> rows;

    ResultIterator(List<DbRecord> rows) {
        this.rows = rows.iterator();
    }

    @Override
    public boolean hasNext() {
        return rows.hasNext();
    }

    @Override
    public DbRecord next() {
        return rows.next();
    }

    public void close() {
        rows = Collections.emptyIterator();
    }
}
