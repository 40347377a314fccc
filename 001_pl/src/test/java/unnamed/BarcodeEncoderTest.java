package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BarcodeEncoderTest {

    private static final String[] L = {"0001101", "0011001", "0010011", "0111101", "0100011",
        "0110001", "0101111", "0111011", "0110111", "0001011"};

    private static String stripes(BarcodeType type, String text) throws Exception {
        BarcodeEncoder e = new BarcodeEncoder(type, text);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < e.getBitCount(); i++)
            s.append(e.getBit(i));
        return s.toString();
    }

    private static String text(BarcodeType type, String text) throws Exception {
        return new BarcodeEncoder(type, text).getText();
    }

    // Symbol values read back from Code 128 stripes: runs of equal stripes, six per symbol, stop left out.
    private static List<Integer> code128Values(String bits) {
        List<Integer> runs = new ArrayList<>();
        for (int i = 0, j; i < bits.length(); i = j) {
            for (j = i; j < bits.length() && bits.charAt(j) == bits.charAt(i); j++);
            runs.add(j - i);
        }
        List<Integer> values = new ArrayList<>();
        for (int s = 0; s + 7 < runs.size(); s += 6) {
            int[] widths = runs.subList(s, s + 6).stream().mapToInt(Integer::intValue).toArray();
            for (int v = 0; v < BarcodeTables.code128Patterns.length; v++)
                if (Arrays.equals(BarcodeTables.code128Patterns[v], widths))
                    values.add(v);
        }
        return values;
    }

    @Test
    void ean13GivesCheckedTextAnd95Stripes() throws Exception {
        BarcodeEncoder e = new BarcodeEncoder(BarcodeType.ID_EAN_13, "590123412345");
        assertEquals("5901234123457", e.getText());
        assertEquals(95, e.getBitCount());
        assertEquals("101" + "0001011" + "0100111" + "0110011" + "0010011" + "0111101" + "0011101" + "01010"
                + "1100110" + "1101100" + "1000010" + "1011100" + "1001110" + "1000100" + "101",
                stripes(BarcodeType.ID_EAN_13, "590123412345"));
        assertThrows(Exception.class, () -> e.getBit(95));
    }

    @Test
    void refusesUnknownCharactersAndOverLongText() {
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_EAN_13, "59012341234X"));
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_EAN_13, "59012341234"));
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_CODE_93, "1!"));
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_CODE_93, "ab"));
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_CODE_128, "1".repeat(31)));
    }

    @Test
    void checkDigits() throws Exception {
        assertEquals("5901234123457", text(BarcodeType.ID_EAN_13, "5901234123450"));
        assertEquals("96385074", text(BarcodeType.ID_EAN_8, "9638507"));
        assertEquals("036000291452", text(BarcodeType.ID_UPC_A, "03600029145"));
        assertEquals("1234562", text(BarcodeType.ID_CIP, "123456"));
        assertThrows(Exception.class, () -> new BarcodeEncoder(BarcodeType.ID_CIP, "500000"));
        // UPC-E: the parity row is picked by the check digit of 01234500006, which is 5.
        assertEquals("101" + "0110011" + "0010011" + "0111101" + "0011101" + "0111001" + "0101111" + "010101",
                stripes(BarcodeType.ID_UPC_E, "123456"));
        // Code 93: letters are taken; check characters C = 'V' and K = '-' follow the data, then the stop.
        assertEquals("101011110" + "110101000" + "110100100" + "110011010" + "100101110" + "101011110",
                stripes(BarcodeType.ID_CODE_93, "AB"));
        // Code 39 full ASCII: the shift character + is itself escaped, as /K
        assertEquals(stripes(BarcodeType.ID_CODE_39, "/KA"), stripes(BarcodeType.ID_CODE_39FA, "+A"));
    }

    @Test
    void code128StartsAndSwitchesSets() throws Exception {
        assertEquals("11010010000" + "10100011000" + "10001011000" + "11110101110" + "1100011101011",
                stripes(BarcodeType.ID_CODE_128, "AB"));
        assertEquals(List.of(105, 12, 34, 100, 21, 54), code128Values(stripes(BarcodeType.ID_CODE_128, "12345")));
        assertEquals(List.of(104, 33, 34, 99, 12, 34, 56, 26), code128Values(stripes(BarcodeType.ID_CODE_128, "AB123456")));
        assertEquals(List.of(104, 65, 66, 101, 65, 40), code128Values(stripes(BarcodeType.ID_CODE_128, "ab\u0001")));
        assertEquals(List.of(103, 65, 100, 65, 48), code128Values(stripes(BarcodeType.ID_CODE_128, "\u0001a")));
    }

    @Test
    void addOnParity() throws Exception {
        String g5 = "0111001", g4 = "0011101";
        assertTrue(stripes(BarcodeType.ID_EAN_13A2, "590123412345 12").endsWith("1011" + L[1] + "01" + L[2]));
        assertTrue(stripes(BarcodeType.ID_EAN_13A5, "590123412345 52495")
                .endsWith("1011" + g5 + "01" + L[2] + "01" + g4 + "01" + L[9] + "01" + L[5]));
        assertEquals("590123412345752495", text(BarcodeType.ID_EAN_13A5, "590123412345 52495"));
    }

    @Test
    void tablesFollowTheSymbologyRules() {
        Set<String> rows = new HashSet<>();
        for (int[] row : BarcodeTables.code128Patterns) {
            assertEquals(11, Arrays.stream(row).sum());
            assertEquals(0, (row[0] + row[2] + row[4]) % 2);
            assertTrue(rows.add(Arrays.toString(row)));
        }
        for (int[] row : BarcodeTables.code93Widths) {
            assertEquals(9, Arrays.stream(row).sum());
            assertTrue(rows.add(Arrays.toString(row)));
        }
        for (int d = 0; d < 10; d++) {
            assertEquals(L[d], Arrays.toString(BarcodeTables.leftOddPatterns[d]).replaceAll("\\D", ""));
            for (int k = 0; k < 7; k++) {
                assertEquals(1 - BarcodeTables.leftOddPatterns[d][k], BarcodeTables.rightPatterns[d][k]);
                assertEquals(BarcodeTables.rightPatterns[d][6 - k], BarcodeTables.leftEvenPatterns[d][k]);
            }
        }
    }
}
