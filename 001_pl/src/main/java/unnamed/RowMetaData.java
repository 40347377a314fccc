package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Column names of a row and their indexes; names ignore case.
 */
public class RowMetaData {

    private final Map<String, ColumnInfo> columns = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void addColumn(String name, ColumnInfo column) {
        columns.put(name, column);
    }

    // null when there is no such column
    public ColumnInfo getColumn(String name) {
        return columns.get(name);
    }

    Map<String, ColumnInfo> columns() {
        return columns;
    }

    /**
     * The place of a column in a row array (0-based).
     */
    public static class ColumnInfo {

        private final int index;

        ColumnInfo(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
