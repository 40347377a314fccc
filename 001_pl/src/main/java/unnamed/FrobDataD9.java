/*
 * Packet of type D9 holding a graphic id, package index, graphic data and extra attributes, all
 * kept as strings. The list constructor reads positions 2 to 5, and writeFields writes the header
 * and then the four fields in that order, matching the read order. A packet built with the no-arg
 * constructor comes from PacketFactory.create() with type D9, and every field is empty.
 */
package unnamed;

import java.util.List;

/**
 * Klasy pakietów FROB.
 */
public class FrobDataD9 extends Packet {

    private String graphicId = "";
    private String packageIndex = "";
    private String graphicData = "";
    private String extraAttributes = "";

    public FrobDataD9() {
        super(PacketFactory.create(), PacketType.D9);
    }

    public FrobDataD9(List fields) {
        super(fields);
        graphicId = readString(2);
        packageIndex = readString(3);
        graphicData = readString(4);
        extraAttributes = readString(5);
    }

    @Override
    protected void writeFields() {
        writeHeader();
        writeString(graphicId);
        writeString(packageIndex);
        writeString(graphicData);
        writeString(extraAttributes);
    }

    public String getGraphicId() {
        return graphicId;
    }

    public String getPackageIndex() {
        return packageIndex;

    }

    public String getGraphicData() {
        return graphicData;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    @Override
    public String toString() {
        return "TFROBDataD9 [getTokenPakietu()=" + getToken() + ", getTypPakietu()=" + getType() + ", getIdGrafiki()=" + getGraphicId() + ", getIndeksPakietu()=" + getPackageIndex() + ", getDaneGrafiki()=" + getGraphicData() + ", getDodatkoweAtrybuty()=" + getExtraAttributes() + "]";
    }
}
