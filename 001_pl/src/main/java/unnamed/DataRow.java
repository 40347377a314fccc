/*
 * A row of named values that every typed getter reads through getObject. getObject finds the
 * stored spelling of a name, ignoring case. getInt, getBoolean and getList treat a missing or NULL
 * field as an error. The other getters return null in that case.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A row of named values. Lookups ignore case; a NULL value and an absent field both read as null.
 */
public class DataRow {

    /**
     * Because of CASE_INSENSITIVE_ORDER, put("storeid", x) on a row that holds "StoreId" replaces
     * the value but keeps the key "StoreId".
     */
    protected Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    protected Map<String, Object> storage() {
        return values;
    }

    // the stored spelling of the name, null when the field is absent
    private String keyOf(String name) {
        Map<String, Object> map = storage();
        // With the default TreeMap this check already ignores case. The loop below matters only
        // when storage() returns a case-sensitive map.
        if (map.containsKey(name)) {
            return name;
        }
        for (String key : map.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    private Object required(String name) {
        Object value = getObject(name);
        if (value == null) {
            // Throws for an absent field and for a field holding NULL alike.
            throw new DbRecordException("Brak wymaganego pola " + name);
        }
        return value;
    }

    // the names of the fields, as stored
    public Set<String> columnNames() {
        return storage().keySet();
    }

    public void put(String name, Object value) {
        storage().put(name, value);
    }

    public Object getObject(String name) {
        String key = keyOf(name);
        return key == null ? null : storage().get(key);
    }

    public Object getValue(String name) {
        return getObject(name);
    }

    public boolean containsKey(String name) {
        return keyOf(name) != null;
    }

    public boolean hasValue(String name) {
        return getObject(name) != null;
    }

    public String getString(String name) {
        Object value = getObject(name);
        return value == null ? null : String.valueOf(value);
    }

    public Integer getInteger(String name) {
        Object value = getObject(name);
        return value == null ? null : DataUtils.toInt(value);
    }

    public int getInt(String name) {
        return DataUtils.toInt(required(name));
    }

    public boolean getBoolean(String name) {
        Object value = required(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any nonzero number is true, so 2 or -1 reads as true.
            return ((Number) value).intValue() != 0;
        }
        // A text value is true only as "1" or "true" in any case, so "yes" and "0" are false.
        return value.toString().equals("1") || value.toString().equalsIgnoreCase("true");
    }

    public ValueList getList(String name) {
        return (ValueList) required(name);
    }

    public RecordKey getKey(String name) {
        Object value = getObject(name);
        // A value that is already a RecordKey is returned as it is. Anything else goes through
        // DataUtils.toInt, so a Long 42 becomes a RecordKey holding 42.
        return value == null || value instanceof RecordKey ? (RecordKey) value : new RecordKey(DataUtils.toInt(value));
    }

    public DateFormatter getDate(String name) {
        return Formatters.fromObject(getObject(name));
    }

    public Timestamp getTimestamp(String name) {
        DateFormatter date = getDate(name);
        // Null when getDate yields no date.
        return date == null ? null : date.toTimestamp();
    }
}
