package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Pakiet FROB: a list of text fields, the token at index 0, the type at 1, then the packet's own
 * fields.
 */
public abstract class Packet {

    private final String token;
    private final PacketType type;
    private List<Object> fields;

    protected Packet(String token, PacketType type) {
        this.token = token;
        this.type = type;
    }

    protected Packet(List<?> fields) {
        this.fields = new ArrayList<>(fields);
        this.token = readString(0);
        this.type = PacketType.valueOf(readString(1));
    }

    /** Writes the header and then the packet's fields, in the order they are read. */
    protected abstract void writeFields();

    /** The packet as the field list to send. */
    public List<Object> toFields() {
        fields = new ArrayList<>();
        writeFields();
        return fields;
    }

    protected void writeHeader() {
        writeString(token);
        writeString(type.name());
    }

    protected void writeString(String value) {
        fields.add(value);
    }

    protected String readString(int index) {
        return (String) fields.get(index);
    }

    public String getToken() {
        return token;
    }

    public PacketType getType() {
        return type;
    }
}
