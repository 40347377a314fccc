package unnamed;

/**
 * A table of rows, held as a list; the value of a TABLE column.
 */
public class DataTable extends TypedList implements TableValue {

    public DataTable(ValueType rowType) {
        super(rowType);
    }

    public void addRow(StructRow row) {
        add(row);
    }

    @Override
    public int getRowCount() {
        return size();
    }

    @Override
    public DataRow getRow(int index) {
        return (DataRow) get(index);
    }
}
