/*
 * Packet of type D7 carrying a graphic id and extra attributes as two text fields. The list
 * constructor reads them from positions 2 and 3, and writeFields writes the header and then both
 * fields in that same order, so writing and parsing match field for field.
 */
package unnamed;

import java.util.List;

/**
 * Klasy pakietów FROB.
 */
public class FrobDataD7 extends Packet {

    private String graphicId = "";
    private String extraAttributes = "";

    public FrobDataD7() {
        super(PacketFactory.create(), PacketType.D7);
    }

    public FrobDataD7(List fields) {
        super(fields);
        graphicId = readString(2);
        extraAttributes = readString(3);
    }

    @Override
    protected void writeFields() {
        writeHeader();
        writeString(graphicId);
        writeString(extraAttributes);
    }

    public String getGraphicId() {
        return graphicId;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    @Override
    public String toString() {
        return "TFROBDataD7 [getTokenPakietu()=" + getToken() + ", getTypPakietu()=" + getType() + ", getIdGrafiki()=" + getGraphicId() + ", getDodatkoweAtrybuty()=" + getExtraAttributes() + "]";
    }
}
