package unnamed;

/**
 * Types of record columns and list elements.
 */
public enum ValueType {
    STRING, INTEGER, DATE, TABLE, STRUCT
}
