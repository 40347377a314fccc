/*
 * Publishes DbRecord's protected operations under public names and keeps the field values in its
 * own HashMap. The storage() override makes inherited reads and writes that go through storage()
 * use fieldValues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DbRecord under its second set of names: the fields live in fieldValues.
 */
public abstract class BaseEntity extends DbRecord {

    /**
     * A HashMap matches names by exact case, unlike DataRow's default TreeMap.
     */
    protected Map<String, Object> fieldValues = new HashMap<>();

    @Override
    protected Map<String, Object> storage() {
        return fieldValues;
    }

    public void setInteger(String name, Integer value) {
        setValue(name, value);
    }

    public void loadTimestamp(String name, DataRow row) {
        loadDate(name, row);
    }

    public void markLoaded() {
        captureOriginalValues();
    }

    public ArrayList buildParams(boolean existing) {
        return buildParameters(existing);
    }

    public void skipField(String name) {
        removeValue(name);
    }
}
