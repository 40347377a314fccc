package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * A record of a table: loads its fields from a row and builds the SQL that saves them. Parameter
 * names are "d" + field name; the server time is written as getdate().
 */
public class DbRecord extends DataRow {

    private Map<String, Object> original;

    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    private static boolean isIn(String name, String[] names) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    // A missing column loads as null; a NULL one as null, or as the neutral value when not nullable.
    private static Object orNeutral(String name, DataRow row, boolean nullable, Object neutral) {
        return nullable || !row.containsKey(name) ? null : neutral;
    }

    public void setValue(String name, Object value) {
        put(name, value);
    }

    public void setDate(String name, DateFormatter value) {
        put(name, value);
    }

    public void removeValue(String name) {
        storage().remove(name);
    }

    public void loadInteger(String name, DataRow row) {
        loadInteger(name, row, true);
    }

    public void loadInteger(String name, DataRow row, boolean nullable) {
        put(name, row.hasValue(name) ? row.getInteger(name) : orNeutral(name, row, nullable, 0));
    }

    public void loadString(String name, DataRow row) {
        loadString(name, row, true);
    }

    public void loadString(String name, DataRow row, boolean nullable) {
        put(name, row.hasValue(name) ? row.getString(name) : orNeutral(name, row, nullable, ""));
    }

    public void loadDate(String name, DataRow row) {
        put(name, row.getDate(name));
    }

    public void loadDate(String name, DataRow row, boolean nullable) {
        loadDate(name, row);
    }

    public void loadDecimal(String name, DataRow row) {
        put(name, row.hasValue(name) ? new BigDecimal(row.getString(name)) : null);
    }

    // the baseline: the values as loaded or last saved
    public void captureOriginalValues() {
        original = new HashMap<>(storage());
    }

    public void markSaved() {
        captureOriginalValues();
    }

    public void copyValuesTo(Map target) {
        target.putAll(storage());
    }

    // one parameter for every field, nulls included, whether or not the row exists
    public ArrayList buildParameters(boolean existing) {
        ArrayList params = new ArrayList();
        storage().forEach((name, value) -> params.add(SqlHelper.param("d" + name, value)));
        return params;
    }

    public ArrayList buildKeyParameters(boolean existing, String[] keyColumns) {
        ArrayList params = buildParameters(existing);
        for (String key : keyColumns) {
            if (!containsKey(key)) {
                params.add(SqlHelper.param("d" + key, null));
            }
        }
        return params;
    }

    // sets every field but the keys; the last-update columns get the server time
    public String buildUpdateSql(boolean existing, String table, String[] keyColumns, String[] lastUpdateColumns) {
        StringJoiner set = new StringJoiner(", ");
        for (String name : storage().keySet()) {
            if (!isIn(name, keyColumns) && !isIn(name, lastUpdateColumns)) {
                set.add(name + " = :d" + name);
            }
        }
        for (String name : lastUpdateColumns) {
            set.add(name + " = getdate()");
        }
        StringJoiner where = new StringJoiner(" AND ");
        for (String key : keyColumns) {
            where.add(key + " = :d" + key);
        }
        return "UPDATE " + table + " SET " + set + " WHERE " + where;
    }

    // key columns without a value are left to the database; timestamp columns get the server time
    public String buildInsertSql(String table, String[] timestampColumns, String[] keyColumns) {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner params = new StringJoiner(", ");
        for (String name : storage().keySet()) {
            if (!isIn(name, timestampColumns) && !(isIn(name, keyColumns) && getObject(name) == null)) {
                columns.add(name);
                params.add(":d" + name);
            }
        }
        for (String name : timestampColumns) {
            columns.add(name);
            params.add("getdate()");
        }
        return "INSERT INTO " + table + " (" + columns + ") VALUES (" + params + ")";
    }

    public String buildPlainInsertSql(String table, String[] timestampColumns) {
        return buildInsertSql(table, timestampColumns, new String[0]);
    }

    // true when the insert leaves the key to the database
    public boolean hasGeneratedKey(String table, String[] keyColumns) {
        for (String key : keyColumns) {
            if (getObject(key) != null) {
                return false;
            }
        }
        return true;
    }

    // MS SQL Server: switches explicit identity values on or off when every key is set, else ""
    public String buildIdentityInsertSql(String table, String[] keyColumns, boolean on) {
        for (String key : keyColumns) {
            if (getObject(key) == null) {
                return "";
            }
        }
        return " SET IDENTITY_INSERT " + table + (on ? " ON " : " OFF ");
    }
}
