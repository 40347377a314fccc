package unnamed;

/**
 * Options of a query; a RowMapper is one kind.
 */
public interface QueryOptions {
}
