package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a query, already read into memory; next() moves to the next row.
 */
public class ResultCursor implements RowReader, DbResultSet {

    private Iterator<DbRecord> rows;
    private DbRecord row;

    ResultCursor(List<DbRecord> rows) {
        this.rows = rows.iterator();
    }

    @Override
    public boolean next() {
        row = rows.hasNext() ? rows.next() : null;
        return row != null;
    }

    @Override
    public DbRecord getRow() {
        return row;
    }

    @Override
    public DbRecord getRecord() {
        return row;
    }

    @Override
    public void close() {
        rows = Collections.emptyIterator();
        row = null;
    }
}
