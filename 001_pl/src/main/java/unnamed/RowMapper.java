package unnamed;

/**
 * Turns the raw rows of a query into records: describeColumns once per query, mapRow once per row.
 * The record gets each described name bound to mapped[column.getIndex()].
 */
public interface RowMapper extends QueryOptions {

    RowMetaData describeColumns(RowMetaData source);

    Object[] mapRow(RowMetaData source, Object[] raw);
}
