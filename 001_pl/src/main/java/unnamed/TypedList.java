package unnamed;

/**
 * A list value whose elements are of one type.
 */
public class TypedList extends ValueList {

    public TypedList(ValueType elementType) {
    }
}
