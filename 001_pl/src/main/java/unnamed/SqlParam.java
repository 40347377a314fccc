package unnamed;

/**
 * A query parameter: named (:name in the SQL) or positional (the position-th ?, from 1).
 */
public final class SqlParam {

    final String name;
    final int position;
    final Object value;

    SqlParam(String name, int position, Object value) {
        this.name = name;
        this.position = position;
        this.value = value;
    }
}
