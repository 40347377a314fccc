package unnamed;

/**
 * A person type: key, name and external id (null when it has none).
 */
public class PersonTypeInfo implements PersonTypeDescriptor {

    private final RecordKey key;
    private final String name;
    private final String externalId;

    public PersonTypeInfo(RecordKey key, String name, String externalId) {
        this.key = key;
        this.name = name;
        this.externalId = externalId;
    }

    @Override
    public RecordKey getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }
}
