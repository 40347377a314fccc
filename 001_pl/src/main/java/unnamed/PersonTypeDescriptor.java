package unnamed;

/**
 * A person type as listed for selection.
 */
public interface PersonTypeDescriptor {

    RecordKey getKey();

    String getName();

    String getExternalId();
}
