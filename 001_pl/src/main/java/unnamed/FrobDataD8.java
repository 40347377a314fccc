/*
 * Packet of type D8 carrying a result, a graphic hash and extra attributes as text. The list
 * constructor reads them from positions 2, 3 and 4. writeFields writes the header and then the
 * three fields in the same order, so a written packet parses back into the same fields. The no-arg
 * constructor starts with all three empty.
 */
package unnamed;

import java.util.List;

/**
 * Klasy pakietów FROB.
 */
public class FrobDataD8 extends Packet {

    private String result = "";
    private String graphicHash = "";
    private String extraAttributes = "";

    public FrobDataD8() {
        super(PacketFactory.create(), PacketType.D8);
    }

    public FrobDataD8(List fields) {
        super(fields);
        result = readString(2);
        graphicHash = readString(3);
        extraAttributes = readString(4);
    }

    @Override
    protected void writeFields() {
        writeHeader();
        writeString(result);
        writeString(graphicHash);
        writeString(extraAttributes);
    }

    public String getResult() {
        return result;
    }

    public String getGraphicHash() {
        return graphicHash;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    @Override
    public String toString() {
        return "TFROBDataD8 [getTokenPakietu()=" + getToken() + ", getTypPakietu()=" + getType() + ", getWynik()=" + getResult() + ", getSkrotGrafiki()=" + getGraphicHash() + ", getDodatkoweAtrybuty()=" + getExtraAttributes() + "]";
    }
}
