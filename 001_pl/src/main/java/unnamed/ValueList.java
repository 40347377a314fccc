package unnamed;

import java.util.ArrayList;

/**
 * A list value of a record.
 */
public class ValueList extends ArrayList<Object> {
}
