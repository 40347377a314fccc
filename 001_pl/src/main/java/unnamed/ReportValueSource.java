package unnamed;

/**
 * The values a template-driven report engine reads: one row count per group (band), single
 * values by group and field, and table cells by group, row and field.
 */
public interface ReportValueSource {

    String getFieldValue(String groupName, String fieldName);

    String getTableValue(String groupName, int row, int column, String fieldName);

    int getRowCount(String groupName);

    int getColumnCount(String groupName);

    boolean showHeadersAndFooters(String reportName);

    Object getPicture(String pictureName, String groupName);
}
