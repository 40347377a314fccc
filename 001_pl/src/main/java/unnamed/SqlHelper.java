/*
 * Turns SQL with :name markers into JDBC prepared statements, binds SqlParam values to them and
 * reads every result into a list of DbRecord. Each public method goes through run, which rewrites
 * the text, prepares the statement and hands it to a Work callback. When release is true, run
 * releases the connection in finally, after the statement is closed. The query methods share read,
 * which builds column metadata that ignores case and can apply a RowMapper. On PostgreSQL an
 * insert asks for its generated keys; on MS SQL Server an identity query is appended to the same
 * batch.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs SQL with named (:dName) or positional (?) parameters. Named parameters the SQL does not use
 * are ignored. Every result is read into memory before the method returns, and the last boolean of
 * each method releases the connection afterwards, on success and on failure.
 */
public class SqlHelper {

    // a literal, a :: cast or a :name
    private static final Pattern NAMED = Pattern.compile("'[^']*'|::|:([A-Za-z]\\w*)");
    /**
     * Matches only when the text starts with insert, after optional whitespace and in any case: "
     * INSERT INTO t" matches, "WITH x AS (...) INSERT" does not, so such a statement gets no
     * generated keys.
     */
    private static final Pattern INSERT = Pattern.compile("\\s*insert\\b", Pattern.CASE_INSENSITIVE);
    // moves the sequence of an identity column past an explicitly inserted key
    private static final String RESYNC = "SELECT setval(s::regclass, ?) FROM pg_get_serial_sequence(?, ?) s"
            + " WHERE ? > coalesce(pg_sequence_last_value(s::regclass), 0)";

    protected SqlHelper() {
    }

    /**
     * Receives the prepared statement and the :names in the order they appear, one entry per
     * occurrence, so a name used twice is bound twice.
     */
    private interface Work<T> {
        T run(PreparedStatement statement, List<String> names) throws SQLException;
    }

    /**
     * position stays 0 here; bind reads it only for parameters whose name is null.
     */
    public static SqlParam param(String name, Object value) {
        return new SqlParam(name, 0, value);
    }

    public static SqlParam createParameter(String name, Object value) {
        return param(name, value);
    }

    public static SqlParam namedParam(String name, Object value) {
        return param(name, value);
    }

    public static SqlParam param(int position, Object value) {
        return new SqlParam(null, position, value);
    }

    public static SqlParam positionalParam(int position, Object value) {
        return param(position, value);
    }

    public static ArrayList newParams() {
        return new ArrayList();
    }

    public static ArrayList newParameterList() {
        return newParams();
    }

    public static ArrayList newParamList() {
        return newParams();
    }

    // positions 1..n
    public static ArrayList paramsOf(Object... values) {
        ArrayList params = newParams();
        // paramsOf(5, "x") gives ?1 = 5 and ?2 = "x"; no values give an empty list.
        for (int i = 0; i < values.length; i++) {
            params.add(param(i + 1, values[i]));
        }
        return params;
    }

    public static ArrayList createParameters(Object... values) {
        return paramsOf(values);
    }

    public static RowMetaData.ColumnInfo createColumn(int index, ValueType type) {
        return new RowMetaData.ColumnInfo(index);
    }

    // a mapper whose one column target is the source column source
    public static RowMapper createColumnMapping(String target, String source) {
        return new RowMapper() {
            @Override
            public RowMetaData describeColumns(RowMetaData columns) {
                // The source metadata is not consulted here: the result always holds the single
                // column target at index 0, which matches the one-element array mapRow returns.
                RowMetaData meta = DataUtils.createMetaData();
                meta.addColumn(target, createColumn(0, null));
                return meta;
            }

            @Override
            public Object[] mapRow(RowMetaData columns, Object[] raw) {
                // source is looked up among the query's column labels ignoring case; e.g. target
                // "id" with source "DOC_ID" copies raw[index of DOC_ID].
                return new Object[] {raw[columns.getColumn(source).getIndex()]};
            }
        };
    }

    /**
     * Runs the text, which may hold several statements. With an identity query it returns the key
     * of the inserted row (-1 when none came back), without one always -1.
     */
    public static int execute(DbConnection conn, String sql, ArrayList params, String identitySql, boolean release) {
        // An empty identity query counts as none, so both "" and null make this method return -1.
        boolean identity = identitySql != null && !identitySql.isEmpty();
        boolean ms = conn.getDatabaseType() == DatabaseType.MS_SQL_SERVER;
        // on PostgreSQL every insert returns its row, so that a key given explicitly is seen too
        boolean keys = !ms && INSERT.matcher(sql).lookingAt();
        // On MS SQL Server the identity query runs in the same batch after a semicolon; on other
        // databases the text is left unchanged and keys requests RETURN_GENERATED_KEYS.
        return run(conn, ms && identity ? sql + ";" + identitySql : sql, keys, "", release, (st, names) -> {
            bind(st, names, params);
            boolean result = st.execute();
            // keys takes precedence over identity: a PostgreSQL insert always reads its generated
            // key, which also moves the sequence on, even when the caller gets -1 back because no
            // identity query was given.
            int id = keys ? generatedKey(conn, st.getGeneratedKeys()) : identity ? firstValue(st, result) : -1;
            return identity ? id : -1;
        });
    }

    public static void executeBatch(DbConnection conn, String sql, ArrayList[] paramLists, boolean release) {
        run(conn, sql, false, "", release, (st, names) -> {
            // Each list is bound to the same statement and added as one batch entry; all entries
            // run in a single executeBatch call, and its update counts are not returned to the
            // caller.
            for (ArrayList params : paramLists) {
                bind(st, names, params);
                st.addBatch();
            }
            return st.executeBatch();
        });
    }

    public static ResultCursor openCursor(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        return new ResultCursor(read(conn, sql, params, options, "", release));
    }

    public static DbResultSet select(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        return openCursor(conn, sql, params, options, release);
    }

    public static ResultIterator query(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        return new ResultIterator(read(conn, sql, params, options, "", release));
    }

    // the first row, null when there is none
    public static DbRecord selectOne(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        List<DbRecord> rows = read(conn, sql, params, options, "", release);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DataRow selectRow(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        return selectOne(conn, sql, params, options, release);
    }

    public static DbRecord querySingle(DbConnection conn, String sql, ArrayList params, QueryOptions options, boolean release) {
        return selectOne(conn, sql, params, options, release);
    }

    // the first row; no row is an error, reported with errorContext in front
    public static DbRecord queryRecord(DbConnection conn, String sql, ArrayList params, QueryOptions options, String errorContext, boolean release) {
        List<DbRecord> rows = read(conn, sql, params, options, errorContext, release);
        if (rows.isEmpty()) {
            // errorContext prefixes both this message and any SQLException message, because read
            // receives it as well.
            throw new DbException(errorContext + "Zapytanie nie zwróciło wiersza: " + sql);
        }
        return rows.get(0);
    }

    public static DataRow selectRow(DbConnection conn, String sql, ArrayList params, QueryOptions options, String errorContext, boolean release) {
        return queryRecord(conn, sql, params, options, errorContext, release);
    }

    private static <T> T run(DbConnection conn, String sql, boolean keys, String errorContext, boolean release, Work<T> work) {
        try {
            List<String> names = new ArrayList<>();
            // Quoted literals and :: casts are matched only so they are skipped: they leave group
            // 1 null, are not replaced, and appendTail copies them through. "SELECT ':x', a::int
            // FROM t WHERE id = :id" becomes "... WHERE id = ?" with names [id].
            Matcher m = NAMED.matcher(sql);
            StringBuilder text = new StringBuilder();
            while (m.find()) {
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    m.appendReplacement(text, "?");
                }
            }
            m.appendTail(text);
            try (PreparedStatement st = keys ? conn.jdbc().prepareStatement(text.toString(), Statement.RETURN_GENERATED_KEYS)
                    : conn.jdbc().prepareStatement(text.toString())) {
                return work.run(st, names);
            }
        } catch (SQLException ex) {
            // SQL errors become an unchecked DbException with errorContext in front. A DbException
            // raised inside work, such as a missing named parameter, passes through unchanged. In
            // both cases the connection is still released.
            throw new DbException(errorContext + ex.getMessage(), ex);
        } finally {
            if (release) {
                conn.release();
            }
        }
    }

    private static void bind(PreparedStatement st, List<String> names, List params) throws SQLException {
        // Named values fill ?1..?n in order of appearance. Positional parameters are set
        // afterwards at their own positions, so one at an index already used by a named value
        // replaces it.
        for (int i = 0; i < names.size(); i++) {
            st.setObject(i + 1, jdbcValue(named(params, names.get(i))));
        }
        for (Object o : params) {
            SqlParam p = (SqlParam) o;
            if (p.name == null) {
                st.setObject(p.position, jdbcValue(p.value));
            }
        }
    }

    private static Object named(List params, String name) {
        for (Object o : params) {
            SqlParam p = (SqlParam) o;
            // Names compare ignoring case and the first match wins; a name missing from the list
            // throws instead of binding null.
            if (name.equalsIgnoreCase(p.name)) {
                return p.value;
            }
        }
        throw new DbException("Brak parametru :" + name);
    }

    private static Object jdbcValue(Object value) {
        if (value instanceof DateFormatter) {
            return ((DateFormatter) value).toTimestamp();
        }
        return value instanceof RecordKey ? ((RecordKey) value).getValue() : value;
    }

    // PostgreSQL: the identity column of the returned row; an explicit key moves the sequence on
    private static int generatedKey(DbConnection conn, ResultSet keys) throws SQLException {
        ResultSetMetaData meta = keys.getMetaData();
        while (keys.next()) {
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // Only the first auto-increment column of the first returned row counts. An
                // explicit key of 500, with the sequence at 120, moves the sequence to 500; a key
                // of 80 leaves it unchanged.
                if (meta.isAutoIncrement(i)) {
                    int id = keys.getInt(i);
                    ArrayList params = paramsOf(id, meta.getTableName(i), meta.getColumnName(i), id);
                    // Runs on the same connection with release false, because the outer run still
                    // holds the connection and releases it afterwards.
                    read(conn, RESYNC, params, null, "", false);
                    return id;
                }
            }
        }
        return -1;
    }

    // MS SQL Server: the first value of the first result set of the batch
    private static int firstValue(PreparedStatement st, boolean result) throws SQLException {
        // Skips the update counts of earlier statements in the batch, such as the insert's, until
        // a result set appears or no results remain.
        while (!result && st.getUpdateCount() != -1) {
            result = st.getMoreResults();
        }
        ResultSet rs = result ? st.getResultSet() : null;
        return rs != null && rs.next() && rs.getObject(1) != null ? rs.getInt(1) : -1;
    }

    private static List<DbRecord> read(DbConnection conn, String sql, List params, QueryOptions options, String errorContext, boolean release) {
        return run(conn, sql, false, errorContext, release, (st, names) -> {
            bind(st, names, params);
            List<DbRecord> rows = new ArrayList<>();
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                RowMetaData source = DataUtils.createMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Labels become 0-based indexes. Because RowMetaData ignores case, two labels
                    // that differ only in case share one entry and the later index wins.
                    source.addColumn(meta.getColumnLabel(i), createColumn(i - 1, null));
                }
                RowMapper mapper = options instanceof RowMapper ? (RowMapper) options : null;
                // With a RowMapper its described columns index the mapped array; otherwise the raw
                // array is read by the query's own indexes.
                RowMetaData target = mapper == null ? source : mapper.describeColumns(source);
                while (rs.next()) {
                    Object[] raw = new Object[meta.getColumnCount()];
                    for (int i = 0; i < raw.length; i++) {
                        raw[i] = rs.getObject(i + 1);
                    }
                    Object[] mapped = mapper == null ? raw : mapper.mapRow(source, raw);
                    DbRecord row = new DbRecord();
                    for (Map.Entry<String, RowMetaData.ColumnInfo> column : target.columns().entrySet()) {
                        row.put(column.getKey(), mapped[column.getValue().getIndex()]);
                    }
                    rows.add(row);
                }
            }
            return rows;
        });
    }
}
