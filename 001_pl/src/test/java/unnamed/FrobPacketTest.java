/*
 * Checks that the D7, D8, D9 and DA packets parse a received field list and write it back in the
 * same order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FrobPacketTest {

    @Test
    void d9ReadFromReceivedFieldsIsWrittenBackUnchanged() {
        // The field order is token, type code, then graphic id, package index, graphic data and
        // extra attributes.
        List<String> received = List.of("17", "D9", "logo", "3", "0A0B", "x=1");
        FrobDataD9 packet = new FrobDataD9(received);
        assertEquals(PacketType.D9, packet.getType());
        assertEquals(List.of("17", "logo", "3", "0A0B", "x=1"), List.of(packet.getToken(),
                packet.getGraphicId(), packet.getPackageIndex(), packet.getGraphicData(), packet.getExtraAttributes()));
        // toFields is called twice to show that writing the packet out does not change it.
        assertEquals(received, packet.toFields());
        assertEquals(received, packet.toFields());
    }

    @Test
    void everyTypeKeepsItsFieldOrder() {
        List<String> d7 = List.of("1", "D7", "logo", "a");
        List<String> d8 = List.of("2", "D8", "OK", "ff00", "b");
        List<String> da = List.of("3", "DA", "logo", "c");
        assertEquals(d7, new FrobDataD7(d7).toFields());
        assertEquals(d8, new FrobDataD8(d8).toFields());
        assertEquals(da, new FrobDataDA(da).toFields());
    }

    @Test
    void newPacketGetsFreshTokenItsTypeAndEmptyFields() {
        // A new packet starts with a token, then its type code and empty strings: five fields for
        // D8 and four for DA. The two new tokens must differ.
        List<Object> first = new FrobDataD8().toFields();
        List<Object> second = new FrobDataDA().toFields();
        assertEquals(List.of("D8", "", "", ""), first.subList(1, 5));
        assertEquals(List.of("DA", "", ""), second.subList(1, 4));
        assertEquals(5, first.size());
        assertNotEquals(first.get(0), second.get(0));
    }
}
