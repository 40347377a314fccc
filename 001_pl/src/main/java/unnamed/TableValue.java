package unnamed;

/**
 * A table value: rows read by index.
 */
public interface TableValue {

    int getRowCount();

    DataRow getRow(int index);
}
