/*
 * Packet of type DA carrying a graphic id and extra attributes as two text fields. The list
 * constructor reads them from positions 2 and 3, and writeFields writes the header and then both
 * fields in that same order, so writing and parsing match field for field.
 */
package unnamed;

import java.util.List;

/**
 * Klasy pakietów FROB.
 */
public class FrobDataDA extends Packet {

    private String graphicId = "";
    private String extraAttributes = "";

    public FrobDataDA() {
        super(PacketFactory.create(), PacketType.DA);
    }

    public FrobDataDA(List fields) {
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
        return "TFROBDataDA [getTokenPakietu()=" + getToken() + ", getTypPakietu()=" + getType() + ", getIdGrafiki()=" + getGraphicId() + ", getDodatkoweAtrybuty()=" + getExtraAttributes() + "]";
    }
}
