/*
 * Turns a barcode type and a text into a row of black (1) and white (0) stripes packed eight to a
 * byte, along with the text pieces and the stripe range each piece sits under. The constructor
 * runs encode, which copies the text into a 31-byte zero-terminated array, checks it with
 * validateInput, appends check digits with applyCheckDigit, then draws guards and characters
 * through the emit helpers. Every emit helper calls setBit with stripeIndex++, and setBit keeps
 * its own byte position that restarts at stripe 0, so stripes must be written strictly in order.
 * getBit, getBitCount, getSegments and getText read the finished buffer.
 */
package unnamed;

/**
 * Koder kodów paskowych.
 */
class BarcodeEncoder implements BarcodeBits {
    /**
     * Holds the encoded result: the packed stripe bits, their count, the text segments with their
     * stripe ranges, and the centred-text and border settings that encode fills in. Each encoder
     * owns one buffer, filled once by the constructor.
     */
    private BarcodeBuffer buffer = new BarcodeBuffer();
    /**
     * Code 39 patterns indexed by the ASCII code of the character, so '*' is at 42 and 'A' at 65.
     * The array stays empty until initCode39Table runs, and emitCode39Char rejects every code that
     * table does not fill before reading an entry.
     */
    private String[] code39Patterns = new String[100];
    /**
     * Codabar patterns indexed by character code, sized 101 so that 'd' (100) fits. emitWidthChar
     * only reads codes that initWidthPatterns fills.
     */
    private String[] widthPatterns = new String[101];
    /**
     * Current Code 128 set, 'A', 'B' or 'C'. chooseStartCode sets it first, each encodeSet method
     * changes it when it writes a switch value, and the loop in encodeCode128 reads it to pick the
     * next method.
     */
    private char codeSet;
    /**
     * Read index into the Code 128 input, shared by encodeSetA, encodeSetB and encodeSetC so that
     * one can stop part way and the next resumes at the same byte; encodeCode128 resets it to 0
     * before the loop.
     */
    private int position;
    /**
     * Both counters are static, so all instances share them. encode resets stripeIndex, and setBit
     * resets byteIndex whenever stripe 0 is written.
     */
    private static int byteIndex;
    private static int stripeIndex;

    /**
     * All encoding happens here, so a constructed object holds a finished barcode. encode returns
     * -1 for text the type rejects, and that becomes an Exception naming the code. Runtime
     * failures, such as a text of 31 or more bytes overflowing the input array, are wrapped as a
     * checked Exception with the same message, so callers see one exception type for bad input.
     * Checked exceptions thrown inside encode, such as a parse failure in the MSI check digit,
     * pass through as they are.
     */
    BarcodeEncoder(BarcodeType codeId, String text) throws Exception {
        try {
            int error = this.encode(codeId, text, this.buffer, "");
            if (error != 0) throw new Exception("Funkcja codify zwróciła: " + error);
        } catch(RuntimeException thrown) {
            throw new Exception(thrown.getMessage(), thrown);
        }
    }

    /**
     * Metoda odpytująca liczbę bitów w Bufferze.
     */
    @Override
    public int getBitCount() {
        return this.buffer.bitCount;
    }

    /**
     * Metoda pobierająca wartość bitu pod względem pozycji tj. stripeNumber.
     */
    @Override
    public int getBit(int stripeNumber) {
        try {
            // Valid stripe numbers run from 0 to bitCount - 1. The Exception thrown here is caught
            // just below and rethrown unchecked, so callers receive it although the interface
            // method declares no throws clause.
            if ((stripeNumber < 0) || (stripeNumber >= this.buffer.bitCount))
                throw new Exception("Stripe number out of range");
            // Bit position within the byte, counted from the least significant bit.
            int shiftNum = 7 - stripeNumber % 8;

            // Stripe n lives in byte n / 8, and the mask is picked with the same 7 - n % 8 index
            // that setBit used when writing it, so reads mirror writes. For stripe 10: byte 1,
            // mask index 5. unsigned turns the byte into 0..255 before masking.
            if ((this.unsigned(this.buffer.bits[stripeNumber / 8])
                    & BarcodeTables.bitMasks[shiftNum % 8]) != 0)
                return 1;
            else
                return 0;
        } catch(Throwable thrown) {
            // rethrow throws the original Throwable itself; the throw keyword here only tells Java
            // that the method ends at this point.
            throw rethrow(thrown);
        }
    }

    /**
     * Metoda pobierająca teksty segmentów zapisane w Bufferze.
     */
    String[] getSegments() {
        // Only the first segmentCount entries are filled by encode, so the array is sized to that
        // count rather than to the whole segments array.
        String[] result = new String[this.buffer.segmentCount];
        for (int i = 0; i < this.buffer.segmentCount; i++)
            result[i] = this.buffer.segments[i].text;

        return result;
    }

    @Override
    public String getText() {
        // Joins the segment texts with no separator. For UPC-E the segment count is 1, so the
        // texts encode stores in segments 1 and 2 are left out.
        String[] segments = this.getSegments();
        String result = "";
        for (int i = 0; i < segments.length; i++)
            result += segments[i];
        return result;
    }

    /**
     * Rewrites text into the Code 39 full ASCII form that emitCode39Char accepts. Digits, capitals,
     * '-', '.' and space are copied as they are; lowercase letters and the other punctuation, the
     * shift characters $ % + / among them, become a two-byte shift sequence. Characters in none of
     * the branches, such as control bytes, are dropped. One input byte yields at most two output
     * bytes, so 30 input characters need 61 bytes with the terminator, which is the size of target
     * in encode.
     */
    private void expandFullAscii(byte[] textExp, byte[] inData) {
        int inLength, nextChar;

        // Bytes after the first zero in textExp are ignored.
        inLength = this.nullTerminatedLength(textExp);
        nextChar = 0;
        // The branches are separate ifs rather than else-ifs, but each tests a different character
        // or range, so at most one fires per input byte and nextChar advances by 0, 1 or 2.
        for (int i = 0; i < inLength; i++) {
            if ((textExp[i] >= '0') && (textExp[i] <= '9'))
                inData[nextChar++] = textExp[i];
            if ((textExp[i] >= 'A') && (textExp[i] <= 'Z'))
                inData[nextChar++] = textExp[i];
            // '$', '%', '+' and '/' are accepted by emitCode39Char on their own, yet here each is
            // still written as a '/'-prefixed pair, like the other punctuation.
            if (textExp[i] == '$') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'D';
            }
            if (textExp[i] == '%') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'E';
            }
            if (textExp[i] == '+') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'K';
            }
            if (textExp[i] == '-')
                inData[nextChar++] = '-';
            if (textExp[i] == '.')
                inData[nextChar++] = '.';
            if (textExp[i] == '/') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'O';
            }
            if (textExp[i] == ' ')
                inData[nextChar++] = ' ';
            // A lowercase letter becomes '+' followed by its uppercase form, so "ab" expands to
            // "+A+B".
            if ((textExp[i] >= 'a') && (textExp[i] <= 'z')) {
                inData[nextChar++] = '+';
                inData[nextChar++] = (byte) Character.toUpperCase(textExp[i]);
            }
            if (textExp[i] == '!') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'A';
            }
            if (textExp[i] == '"') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'B';
            }
            if (textExp[i] == '#') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'C';
            }
            if (textExp[i] == '&') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'F';
            }
            if (textExp[i] == '\'') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'G';
            }
            if (textExp[i] == '(') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'H';
            }
            if (textExp[i] == ')') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'I';
            }
            if (textExp[i] == '*') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'J';
            }
            if (textExp[i] == ',') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'L';
            }
            if (textExp[i] == ':') {
                inData[nextChar++] = '/';
                inData[nextChar++] = 'Z';
            }
            // From ';' onward the prefix byte is '%' instead of '/'.
            if (textExp[i] == ';') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'F';
            }
            if (textExp[i] == '<') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'G';
            }
            if (textExp[i] == '=') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'H';
            }
            if (textExp[i] == '>') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'I';
            }
            if (textExp[i] == '?') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'J';
            }
            if (textExp[i] == '@') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'V';
            }
            if (textExp[i] == '[') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'K';
            }
            if (textExp[i] == '\\') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'L';
            }
            if (textExp[i] == ']') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'M';
            }
            if (textExp[i] == '^') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'N';
            }
            if (textExp[i] == '_') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'O';
            }
            if (textExp[i] == '`') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'W';
            }
            if (textExp[i] == '{') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'P';
            }
            if (textExp[i] == '|') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'Q';
            }
            if (textExp[i] == '}') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'R';
            }
            if (textExp[i] == '~') {
                inData[nextChar++] = '%';
                inData[nextChar++] = 'S';
            }
        }
        // Terminates the expansion; with at most two output bytes per input byte and at most 30
        // input bytes, index 60 is the furthest this can write.
        inData[nextChar] = 0;
    }

    /**
     * Zwraca indeksy znaków z Key: 0-9 dla cyfr 0-9, 10-35 dla A-Z,
     * 36-46 dla znaków specjalnych.
     */
    private byte[] toCharValues(byte[] key) {
        // The value array is exactly as long as the text and has no terminator; encode copies it
        // into target and relies on bLength to know how many entries count.
        byte[] result = new byte[this.nullTerminatedLength(key)];

        // Each branch tests a different character, so at most one assignment happens per byte. A
        // byte matching none keeps the default 0, the same value as '0'; for Code 93,
        // validateInput lets through only the characters listed here. Example: "A-" gives {10,
        // 36}.
        for (int i = 0; i < this.nullTerminatedLength(key); i++) {
            char temp = (char) key[i];
            if ((temp >= '0') && (temp <= '9'))
                result[i] = (byte) (temp - '0');

            if ((temp >= 'A') && (temp <= 'Z'))
                result[i] = (byte) (temp + 10 - 'A');

            if (temp == '-')
                result[i] = 36;
            if (temp == '.')
                result[i] = 37;
            if (temp == ' ')
                result[i] = 38;
            if (temp == '$')
                result[i] = 39;
            if (temp == '/')
                result[i] = 40;
            if (temp == '+')
                result[i] = 41;
            if (temp == '%')
                result[i] = 42;
            if (temp == '@')
                result[i] = 43;
            if (temp == '^')
                result[i] = 44;
            if (temp == '~')
                result[i] = 45;
            if (temp == '#')
                result[i] = 46;
        }

        return result;
    }

    /**
     * Funkcja zwracająca wartość znaku w zestawie A kodu 128.
     */
    private byte code128Value(byte key) {
        // Set A covers space, '!' through '_' and control bytes 0 to 31. Examples: ' ' gives 0,
        // 'A' (65) gives 33, '_' (95) gives 63, a tab (9) gives 73. Anything else falls through to
        // 0, but encodeSetA switches to set B before it reaches a lowercase letter.
        if (key == ' ')
            return 0;
        if ((key >= '!') && (key <= '_'))
            return (byte) (key - '!' + 1);

        // Control characters 0-31.
        if ((key >= 0) && (key <= 31))
            return (byte) (key + 64);

        return 0;
    }

    /**
     * Funkcja zwracająca wartość znaku w zestawie B kodu 128.
     */
    private byte code128SetBValue(byte key) {
        // Set B covers space through '~': ' ' gives 0, 'A' gives 33, 'a' (97) gives 65, '~' (126)
        // gives 94. Control bytes give 0 here, but encodeSetB switches to set A before it reaches
        // them.
        if (key == ' ')
            return 0;
        if ((key >= '!') && (key <= '~'))
            return (byte) (key - '!' + 1);

        return 0;
    }

    /**
     * Funkcja sprawdzająca który z trybów kodowania wybrać na początku kodu.
     */
    private byte chooseStartCode(byte[] inData) {
        // Picks the starting set and returns its start value: 105 with set C when the text opens
        // with at least four digits, otherwise 103 with set A if a control byte comes before any
        // lowercase letter, else 104 with set B. Examples: "12345" gives 105, "AB\tc" gives 103
        // because the tab comes first, and both "Abc" and "ABC" give 104.
        int i;

        // Set before the digit count as a default and kept only when 105 is returned; every other
        // return path overwrites it.
        this.codeSet = 'C';
        // Empty-bodied loop: i ends at the length of the leading run of digits.
        for (i = 0; (i < this.nullTerminatedLength(inData))
                && (Character.isDigit((char) inData[i])); i++);
        if (i >= 4)
            return 105;
        for (int j = 0; j < this.nullTerminatedLength(inData); j++) {
            if ((char) inData[j] < ' ') {
                this.codeSet = 'A';
                return 103;
            } else {
                if (Character.isLowerCase((char) inData[j])) {
                    this.codeSet = 'B';
                    return 104;
                }
            }
        }
        this.codeSet = 'B';
        return 104;
    }

    /**
     * Writes set A values from position onward and returns the next free index in text. Before
     * each character it measures the digit run starting there: a run of four or more with even
     * length makes it write 99 and hand over to set C, and a lowercase letter makes it write 100
     * and hand over to set B, both without consuming input. Example "A12345": 'A' is written, the
     * run at '1' has odd length 5 so '1' is written in set A, then the run of 4 at '2' triggers
     * the switch.
     */
    private int encodeSetA(byte[] inData, byte[] text, int nextChar) {
        int digitCount, j;

        int inLength = this.nullTerminatedLength(inData);
        outer: do {
            // Empty-bodied loop: j stops at the first non-digit at or after position.
            for (j = this.position; (j < inLength)
                    && (Character.isDigit((char) inData[j])); j++);
            if (((digitCount = j - this.position) >= 4) && (digitCount % 2 == 0)) {
                text[nextChar++] = 99;
                this.codeSet = 'C';
                break outer;
            }

            if (Character.isLowerCase((char) inData[this.position])) {
                text[nextChar++] = 100;
                this.codeSet = 'B';
                break outer;
            }

            // The do-while runs at least once, which holds up because encodeCode128 only calls
            // this while position is below the length.
            text[nextChar++] = this.code128Value(inData[this.position++]);
        } while (this.position != inLength);

        return nextChar;
    }

    /**
     * Mirrors encodeSetA for set B: an even digit run of four or more writes 99 and switches to C,
     * a control byte writes 101 and switches to A, and any other byte is written as its set B
     * value. Returns the next free index in text.
     */
    private int encodeSetB(byte[] inData, byte[] text, int nextChar) {
        int digitCount, j;

        int inLength = this.nullTerminatedLength(inData);
        outer: do {
            for (j = this.position; (j < inLength)
                    && (Character.isDigit((char) inData[j])); j++);
            if (((digitCount = j - this.position) >= 4) && (digitCount % 2 == 0)) {
                text[nextChar++] = 99;
                this.codeSet = 'C';
                break outer;
            }

            if ((char) inData[this.position] < ' ') {
                text[nextChar++] = 101;
                this.codeSet = 'A';
                break outer;
            } else
                text[nextChar++] = this.code128SetBValue(inData[this.position++]);
        } while (this.position != inLength);

        return nextChar;
    }

    /**
     * Packs digit pairs in set C. With fewer than four digits ahead and text remaining, it writes
     * 100 and switches to B without consuming anything. Otherwise it writes run / 2 pair values,
     * leaving an odd last digit, then looks ahead for a control byte (101, to A) or a lowercase
     * letter (100, to B), defaulting to B. Example "12345" after a 105 start: it writes 12 and 34,
     * position stops at '5', nothing special follows, so it writes 100 and set B encodes the '5'.
     */
    private int encodeSetC(byte[] inData, byte[] text, int nextChar) {
        int i, digitCount;

        int inLength = this.nullTerminatedLength(inData);
        for (i = this.position; (i < inLength)
                && (Character.isDigit((char) inData[i])); i++);

        if (((digitCount = i - this.position) < 4) && (i < inLength)) {
            text[nextChar++] = 100;
            this.codeSet = 'B';
            return nextChar;
        }

        for (i = 0; i < digitCount / 2; i++) {
            // Each pair becomes one value: '4','7' gives 4 * 10 + 7 = 47, always within 0..99.
            text[nextChar] = (byte) ((inData[this.position++] - '0') * 10);
            text[nextChar++] += inData[this.position++] - '0';
        }

        // All input consumed, so no switch value is needed.
        if (this.position == inLength)
            return nextChar;

        // The set for what follows the digits is decided by whichever comes first, a control byte
        // or a lowercase letter.
        for (int j1 = this.position; j1 < inLength; j1++) {
            if (inData[j1] < ' ') {
                this.codeSet = 'A';
                text[nextChar++] = 101;
                return nextChar;
            }

            if (Character.isLowerCase((char) inData[j1])) {
                this.codeSet = 'B';
                text[nextChar++] = 100;
                return nextChar;
            }
        }

        this.codeSet = 'B';
        text[nextChar++] = 100;
        return nextChar;
    }

    /**
     * Fills text as a count-prefixed list: text[0] holds how many values follow, text[1] the start
     * value, then data and switch values from text[2]. Each encodeSet call either consumes input
     * or changes codeSet, so the loop alternates until position reaches the length. Example
     * "12345": values 105, 12, 34, 100, 21 and text[0] = 5. Empty text writes only the set B start
     * 104 with text[0] = 1.
     */
    private void encodeCode128(byte[] inData, byte[] text) {
        int nextChar = 1;
        int len = this.nullTerminatedLength(inData);
        text[nextChar++] = this.chooseStartCode(inData);
        for (this.position = 0; this.position < len;)
            switch (this.codeSet) {
            case 'A':
                nextChar = this.encodeSetA(inData, text, nextChar);
                break;

            case 'B':
                nextChar = this.encodeSetB(inData, text, nextChar);
                break;

            case 'C':
                nextChar = this.encodeSetC(inData, text, nextChar);
                break;
            }
        text[0] = (byte) (nextChar - 1);
    }

    /**
     * Length the data must have for each type. For fixed-length types the figure includes the
     * check digit, so UPC-A is 12 (11 digits plus one) and EAN-13 is 13; add-on types also count
     * the space and add-on, so UPC-A with a two-digit add-on is 11 + 1 + 1 + 2 = 15. Variable
     * types return the current zero-terminated length, and types not listed return 0.
     */
    private int requiredLength(BarcodeType bType, byte[] inData) {
        int result = 0;
        switch (bType) {
        case ID_UPC_E2:
            result = 9;
            break;

        case ID_UPC_E5:
            result = 12;
            break;

        case ID_UPC_A2:
            result = 15;
            break;

        case ID_UPC_A5:
            result = 18;
            break;

        case ID_UPC_A:
            result = 12;
            break;

        case ID_UPC_E:
            result = 6;
            break;

        case ID_EAN_13:
            result = 13;
            break;

        case ID_EAN_8:
            result = 8;
            break;

        case ID_CIP:
            result = 7;
            break;

        case ID_CODE_32:
            result = 6;
            break;

        case ID_CODE_D14:
            result = 14;
            break;

        case ID_CODE_D16:
            result = 16;
            break;

        case ID_DELDIST:
        case ID_CODE_39:
        case ID_CODE_93:
        case ID_ITF:
        case ID_5BARS:
        case ID_INDUST:
        case ID_3BARS:
        case ID_DATLOG:
        case ID_BCD:
        case ID_CODE11:
        case ID_INVERT:
        case ID_COMP:
        case ID_MSI:
        case ID_CODOBAR:
            result = this.nullTerminatedLength(inData);
            break;

        case ID_CODE_128:
            // Treats byte 0 as an unsigned count, the layout that encodeCode128 writes into its
            // target array.
            result = this.unsigned(inData[0]);
        }
        return result;
    }

    /**
     * Returns -1 when the text does not fit the type and 0 otherwise. The add-on types need an
     * exact layout of digits, one space at a fixed index, then digits; because the loops read up
     * to the fixed length, a shorter text fails on its zero terminator, which is not a digit.
     * Types not listed, such as Code 39 and Codabar, pass here, and their emitters reject
     * characters they have no pattern for.
     */
    private int validateInput(BarcodeType bType, byte[] inData) {
        int i;
        int bLength = this.requiredLength(bType, inData);
        switch (bType) {
        case ID_UPC_E2:
            // UPC-E with two-digit add-on: exactly six digits, a space (32) and two digits, nine
            // bytes in all, for example "123456 12".
            if (this.nullTerminatedLength(inData) > 9)
                return -1;

            for (i = 0; i < 9; i++) {
                if ((i < 6) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 6) && (inData[i] != 32))
                    return -1;

                if ((i > 6) && (i < 9) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_UPC_E5:
            if (this.nullTerminatedLength(inData) > 12)
                return -1;

            for (i = 0; i < 12; i++) {
                if ((i < 6) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 6) && (inData[i] != 32))
                    return -1;

                if ((i > 6) && (i < 12) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_UPC_A2:
            // UPC-A with two-digit add-on: eleven digits, a space, two digits. The check digit is
            // not supplied; applyCheckDigit inserts it before the space.
            if (this.nullTerminatedLength(inData) > 14)
                return -1;

            for (i = 0; i < 14; i++) {
                if ((i < 11) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 11) && (inData[i] != 32))
                    return -1;

                if ((i > 11) && (i < 14) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_UPC_A5:
            // Same layout with a five-digit add-on: 11 + 1 + 5 = 17 bytes.
            if (this.nullTerminatedLength(inData) > 17)
                return -1;

            for (i = 0; i < 17; i++) {
                if ((i < 11) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 11) && (inData[i] != 32))
                    return -1;

                if ((i > 11) && (i < 17) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_UPC_A:
        case ID_EAN_13:
        case ID_EAN_8:
        case ID_CODE_D14:
        case ID_CODE_D16:
            // All digits first, then the length rule. A text longer than the data part is cut
            // right after the data digits, so a supplied check digit is dropped and later
            // recomputed; for UPC-A, 12 digits lose the twelfth. Shorter text is rejected.
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            if (this.nullTerminatedLength(inData) > bLength - 1)
                inData[(bLength - 1)] = 0;

            if (this.nullTerminatedLength(inData) < bLength - 1)
                return -1;

            break;

        case ID_UPC_E:
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            // UPC-E takes exactly six digits and gets no appended check digit; encode computes one
            // only to pick the parity row.
            if (this.nullTerminatedLength(inData) != bLength)
                return -1;

            break;

        case ID_CIP:
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            // CIP wants exactly six digits; the seventh is appended by applyCheckDigit.
            if (this.nullTerminatedLength(inData) != bLength - 1)
                return -1;

            break;

        case ID_CODE_32:
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            // Exactly eight digits; applyCheckDigit makes it nine, which encode then turns into
            // six base-32 characters.
            if (this.nullTerminatedLength(inData) != 8)
                return -1;

            break;

        case ID_DELDIST:
            // Digits plus 'K' (75), 'L' (76) and 'M' (77), at most 16 characters.
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if ((!Character.isDigit(inData[i])) && (inData[i] != 75)
                        && (inData[i] != 76) && (inData[i] != 77)
                        && (inData[i] != 48))
                    return -1;

            if (this.nullTerminatedLength(inData) > 16)
                return -1;

            break;

        case ID_CODE_93:
            // Accepts exactly the characters toCharValues maps: digits, A to Z, '-', '.', space,
            // '$', '/', '+', '%', '~', '@', '^' and '#'. No length rule here beyond the 30 bytes
            // inData can take.
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if ((!Character.isDigit(inData[i]))
                        && (!Character.isUpperCase(inData[i]))
                        && (inData[i] != 45) && (inData[i] != 46)
                        && (inData[i] != 32) && (inData[i] != 36)
                        && (inData[i] != 47) && (inData[i] != 43)
                        && (inData[i] != 37) && (inData[i] != 126)
                        && (inData[i] != 64) && (inData[i] != 94)
                        && (inData[i] != 35))
                    return -1;

            break;

        case ID_ITF:
            // ITF draws digits in pairs and gets no check digit, so an odd count is rejected; the
            // case then falls through to the digit check shared with the other two-of-five types.
            if (bLength % 2 != 0)
                return -1;
        case ID_5BARS:
        case ID_INDUST:
        case ID_3BARS:
        case ID_DATLOG:
        case ID_BCD:
        case ID_INVERT:
        case ID_COMP:
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            break;

        case ID_CODE11:
            // Code 11 allows digits and '-' (45).
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if ((!Character.isDigit(inData[i])) && (inData[i] != 45))
                    return -1;

            break;

        case ID_MSI:
            for (i = 0; i < this.nullTerminatedLength(inData); i++)
                if (!Character.isDigit(inData[i]))
                    return -1;

            // MSI is capped at 15 digits, which keeps the number built in applyCheckDigit within
            // int range.
            if (this.nullTerminatedLength(inData) > 15)
                return -1;

            break;

        case ID_EAN_8A2:
            // EAN-8 with add-on: seven digits, a space, then two digits here or five in the next
            // case; the eighth main digit is appended by applyCheckDigit.
            if (this.nullTerminatedLength(inData) > 10)
                return -1;

            for (i = 0; i < 10; i++) {
                if ((i < 7) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 7) && (inData[i] != 32))
                    return -1;

                if ((i > 7) && (i < 10) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_EAN_8A5:
            if (this.nullTerminatedLength(inData) > 13)
                return -1;

            for (i = 0; i < 13; i++) {
                if ((i < 7) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 7) && (inData[i] != 32))
                    return -1;

                if ((i > 7) && (i < 13) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_EAN_13A2:
            // EAN-13 with add-on: twelve digits, a space, then the add-on digits.
            if (this.nullTerminatedLength(inData) > 15)
                return -1;

            for (i = 0; i < 15; i++) {
                if ((i < 12) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 12) && (inData[i] != 32))
                    return -1;

                if ((i > 12) && (i < 15) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        case ID_EAN_13A5:
            if (this.nullTerminatedLength(inData) > 18)
                return -1;

            for (i = 0; i < 18; i++) {
                if ((i < 12) && (!Character.isDigit(inData[i])))
                    return -1;

                if ((i == 12) && (inData[i] != 32))
                    return -1;

                if ((i > 12) && (i < 18) && (!Character.isDigit(inData[i])))
                    return -1;
            }

            break;

        }
        return 0;
    }

    /**
     * Splits the text at the space into message (before) and addOn (after), each zero-terminated;
     * every space found restarts addOn from its start, and validateInput allows exactly one space
     * for the types that call this. Returns true only when both parts are non-empty. Example
     * "036000291452 12" gives "036000291452" and "12".
     */
    private boolean splitAddOn(byte[] inData, byte[] message, byte[] addOn) {
        int i = 0;
        byte[] target = message;
        int nextChar = 0;
        message[0] = 0;
        addOn[0] = 0;
        for (int j = 0; j < this.nullTerminatedLength(inData); j++) {
            if ((inData[j] == 32) && (i == 0)) {
                target = addOn;
                nextChar = 0;
            } else {
                target[nextChar++] = inData[j];
                target[nextChar] = 0;
            }
        }

        if ((this.nullTerminatedLength(message) > 0)
                && (this.nullTerminatedLength(addOn) > 0))
            return true;
        return false;
    }

    /*
     * Dopisuje cyfrę kontrolną do danych. Zwraca 0 jeżeli nie ma błędu, -1 w
     * przeciwnym razie.
     */
    private int applyCheckDigit(BarcodeType bType, byte[] inData) throws Exception {
        // message and addOn hold the two halves for the add-on types; message is also reused as
        // scratch space by the MSI case.
        byte[] message = new byte[31];
        byte[] addOn = new byte[16];
        int evenDigitSum, oddDigitSum;
        evenDigitSum = oddDigitSum = 0;
        // Each case leaves the text with its check digits appended and zero-terminated. The common
        // rule is modulo 10 with weight 3 on every second digit counted from the right; the text
        // is reversed so index 0 is the rightmost digit, then reversed back. Types that return 0
        // at once, and any type not listed, get no check digit.
        switch (bType) {
        case ID_UPC_E2:
        case ID_UPC_E5:
        case ID_PLESSEY:
        case ID_DELDIST:
        case ID_CODE_93:
        case ID_CODE_128:
            return 0;

        case ID_UPC_A2:
        case ID_UPC_A5: {
            // Only the main part gets a check digit; formatTwo then writes message and the
            // unchanged add-on back into inData, separated by one space.
            if (!this.splitAddOn(inData, message, addOn))
                return -1;
            this.reverse(message);

            // Example main part "03600029145": reversed, even indexes hold 5, 1, 2, 0, 6, 0 (sum
            // 14) and odd ones 4, 9, 0, 0, 3 (sum 16); 3 * 14 + 16 = 58, and (10 - 8) % 10 gives
            // check digit 2.
            for (int i = 0; i < this.nullTerminatedLength(message); i++)
                if (i % 2 != 0)
                    oddDigitSum += message[i] - '0';
                else
                    evenDigitSum += message[i] - '0';

            this.reverse(message);
            int nextChar = this.nullTerminatedLength(message);
            // The outer % 10 turns a weighted sum ending in 0 into check digit 0 rather than 10.
            message[nextChar] = (byte) ('0' + (10 - (3 * evenDigitSum + oddDigitSum)
                    % 10) % 10);
            message[nextChar + 1] = 0;
            this.formatTwo(inData, "%s %s", message, addOn);
            return 0;
        }

        case ID_UPC_A:
        case ID_EAN_13:
        case ID_EAN_8: {
            // Reverses the data digits in place; validateInput has already cut the text to length
            // - 1 digits, so the check slot is free.
            this.reverse(inData);

            // length is the full length with check digit, so the loop sums the length - 1 data
            // digits. Example EAN-13 "400638133393": even sum 23, odd sum 20, 3 * 23 + 20 = 89,
            // check (10 - 9) % 10 = 1.
            int length = this.requiredLength(bType, inData);
            for (int i = 0; i < length - 1; i++)
                if (i % 2 != 0)
                    oddDigitSum += inData[i] - '0';
                else
                    evenDigitSum += inData[i] - '0';

            this.reverse(inData);
            inData[length - 1] = (byte) ('0' + (10 - (3 * evenDigitSum + oddDigitSum)
                    % 10) % 10);
            // Terminator after the check digit; inData has 31 bytes, so even index 16 for the
            // 16-digit type fits.
            inData[length] = 0;
            return 0;
        }

        case ID_CIP: {
            // Obliczanie cyfry kontrolnej ID_CIP
            int checkDigit = 0;
            int nextChar = this.nullTerminatedLength(inData);
            // Weights 2 to 7 on the six digits; the remainder mod 11 is the check digit. Example
            // "123456": 2 + 6 + 12 + 20 + 30 + 42 = 112, 112 % 11 = 2, giving "1234562". A
            // remainder of 10 has no single digit, so such input is rejected.
            for (int i = 0; i < 6; i++)
                checkDigit += (inData[i] - '0') * (i + 2);

            if (checkDigit % 11 == 10)
                return -1;

            inData[nextChar] = (byte) ((checkDigit % 11) + '0');
            inData[nextChar + 1] = 0;

            return 0;
        }

        case ID_CODE_32: {
            // Obliczanie cyfry kontrolnej ID_CODE_32
            int inbetween;
            // Digits at odd indexes (second, fourth and so on) are doubled and the two digits of
            // the product added; digits at even indexes are added as they are. Example "12345678":
            // even indexes give 1 + 3 + 5 + 7 = 16, odd ones give 4 + 8 + (1 + 2) + (1 + 6) = 22,
            // so the check digit is 38 % 10 = 8.
            for (int k = 0; k < this
                    .nullTerminatedLength(inData); k++) {
                if (k % 2 == 1) {
                    // Java evaluates this as (2d) / 10 + (2d) % 10, the digit sum of 2d; for d =
                    // 7, 14 gives 1 + 4 = 5.
                    inbetween = 2 * (inData[k] - '0') / 10
                            + 2 * (inData[k] - '0') % 10;
                    oddDigitSum += inbetween;
                } else
                    evenDigitSum += inData[k] - '0';
            }

            // Compute check digit.
            int checkDigit = (oddDigitSum + evenDigitSum) % 10;
            int nextChar = this.nullTerminatedLength(inData);
            inData[nextChar] = (byte) (checkDigit + '0');
            inData[nextChar + 1] = 0;

            return 0;
        }

        case ID_CODE_D14:
        case ID_CODE_D16: {
            // Same weight-3 rule as EAN over the first 13 or 15 digits, giving 14 or 16 digits in
            // all.
            this.reverse(inData);

            int length = this.requiredLength(bType, inData);
            for (int i = 0; i < length - 1; i++)
                if (i % 2 != 0)
                    oddDigitSum += inData[i] - '0';
                else
                    evenDigitSum += inData[i] - '0';

            this.reverse(inData);
            inData[(length - 1)] = (byte) ('0' + (10 - (3 * evenDigitSum + oddDigitSum)
                    % 10) % 10);
            inData[length] = 0;
            return 0;
        }

        case ID_5BARS:
        case ID_INDUST:
        case ID_3BARS:
        case ID_DATLOG:
        case ID_BCD:
        case ID_INVERT:
        case ID_COMP: {
            // Two-of-five family: weight 3 on the rightmost digit and every second digit left of
            // it. Example "123": reversed 3, 2, 1, even sum 3 + 1 = 4, odd sum 2, 4 * 3 + 2 = 14,
            // check (10 - 4) % 10 = 6, giving "1236".
            this.reverse(inData);

            for (int i = 0; i < this.nullTerminatedLength(inData); i += 2)
                evenDigitSum += inData[i] - '0';

            for (int i = 1; i < this.nullTerminatedLength(inData); i += 2)
                oddDigitSum += inData[i] - '0';

            int checkDigit = (10 - (evenDigitSum * 3 + oddDigitSum) % 10) % 10;
            this.reverse(inData);

            int nextChar = this.nullTerminatedLength(inData);
            inData[nextChar] = (byte) (checkDigit + '0');
            inData[nextChar + 1] = 0;
            return 0;
        }

        case ID_CODE11: {
            int sum = 0;
            int d = 0;

            // nextChar holds the original length, so the loop covers only the data characters.
            int nextChar = this.nullTerminatedLength(inData);
            this.reverse(inData);

            // Weights run 1 to 10 from the right and repeat, '-' counts as 10, and the remainder
            // mod 11 is the check character, with 10 written as '-'. Example "123": 3 * 1 + 2 * 2
            // + 1 * 3 = 10, so the check is '-' and the text becomes "123-".
            for (int k = 0; k < nextChar; k++) {
                if (inData[k] == '-')
                    d = 10;
                else
                    d = inData[k] - '0';

                sum += (k % 10 + 1) * d;
            }

            int CD = sum % 11;

            if (CD == 10)
                CD = '-';
            else
                CD += '0';

            this.reverse(inData);
            inData[nextChar] = (byte) CD;
            inData[(nextChar + 1)] = 0;

            // When the text with its first check character is longer than 11 characters, a second
            // one is added, computed the same way over the new text including the first check,
            // with weights 1 to 9 repeating.
            if ((nextChar = this.nullTerminatedLength(inData)) > 11) {
                // Second check digit for long codes.
                this.reverse(inData);
                sum = 0;
                for (int k = 0; k < nextChar; k++) {
                    if (inData[k] == '-')
                        d = 10;
                    else
                        d = inData[k] - '0';

                    sum += (k % 9 + 1) * d;
                }
                CD = sum % 11;
                if (CD == 10)
                    CD = '-';
                else
                    CD += '0';

                this.reverse(inData);
                inData[nextChar] = (byte) CD;
                inData[(nextChar + 1)] = 0;
            }
            return 0;
        }

        case ID_MSI: {
            // Digits at even indexes from the right (the rightmost, then every second one) are
            // gathered into message and reversed back into reading order, forming a number that is
            // doubled; the digits of the product are summed and added to the other digits. Example
            // "1234": 4 and 2 form 24, doubled 48, 4 + 8 = 12, plus 3 + 1 gives 16, check 4,
            // giving "12344".
            this.reverse(inData);

            int k = 0;
            for (int j = 0; j < this.nullTerminatedLength(inData); j += 2) {
                message[(j / 2)] = inData[j];
                k = j / 2;
            }

            // Terminates the gathered digits; for empty input k stays 0 and message stays empty,
            // so parseNumber throws.
            message[(k + 1)] = 0;
            for (int j = 1; j < this.nullTerminatedLength(inData); j += 2)
                oddDigitSum += inData[j] - '0';

            this.reverse(message);

            // At most 8 digits are gathered under the 15-digit limit, so the doubled value fits in
            // an int; formatInt writes it back into message as decimal text.
            this.formatInt(message, "%d", this.parseNumber(message) * 2);
            for (int j = 0; j < this.nullTerminatedLength(message); j++)
                evenDigitSum += message[j] - '0';

            int checkDigit = (10 - (oddDigitSum + evenDigitSum) % 10) % 10;
            this.reverse(inData);

            int nextChar = this.nullTerminatedLength(inData);
            inData[nextChar] = (byte) (checkDigit + '0');
            inData[nextChar + 1] = 0;
            return 0;
        }

        case ID_EAN_8A2:
        case ID_EAN_8A5:
        case ID_EAN_13A2:
        case ID_EAN_13A5: {
            // Same as the UPC-A add-on case: the check digit goes on the main part, and the add-on
            // is written back after one space.
            if (this.splitAddOn(inData, message, addOn) == false)
                return -1;

            this.reverse(message);
            for (int i = 0; i < this.nullTerminatedLength(message); i++)
                if (i % 2 != 0)
                    oddDigitSum += message[i] - '0';
                else
                    evenDigitSum += message[i] - '0';
            this.reverse(message);
            int nextChar = this.nullTerminatedLength(message);
            message[nextChar] = (byte) ('0' + (10 - (3 * evenDigitSum + oddDigitSum) % 10) % 10);
            message[nextChar + 1] = 0;
            this.formatTwo(inData, "%s %s", message, addOn);
            return 0;
        }
        }
        // Reached by types with no case, such as Code 39, ITF, Codabar and full ASCII Code 39,
        // which are drawn as given.
        return 0;
    }

    // Funkcja set dla Barcode Buffer b[].
    private void setBit(byte[] b, int v, int i) {
        // byteIndex only moves forward and restarts at stripe 0, so i must go 0, 1, 2 and so on
        // with no gaps or repeats, or bits land in the wrong byte. Only 1 bits are ORed in, so the
        // array must be cleared beforehand, which encode does. Example: stripe 9 gives mask index
        // 6 in byte 1.
        if (i == 0)
            this.byteIndex = 0;
        int shftNum = 7 - i % 8;
        // Bit position within the current byte.
        if (v == 1)
            b[this.byteIndex] |= BarcodeTables.bitMasks[shftNum];
        // Move to next byte.
        if (shftNum == 0)
            this.byteIndex++;
    }

    /**
     * Funkcja emitująca cyfry(0-9) jako kod złożony z czarnego pionowego paska
     * i białej części paska. Funkcja przypisuje 1 lub 0 do każdego bitu.
     */
    private void emitDigitBit(int[][] barType, int digitNum, int barNum,
            byte[] text, byte[] b) {
        // Writes one module, the barNum-th of the seven in the digit's pattern row, so callers
        // loop barNum from 0 to 6. The digit's character minus '0' picks the row.
        if (barType[(this.unsigned(text[digitNum]) - '0')][barNum] == 1)
            this.setBit(b, 1, this.stripeIndex++);
        else
            this.setBit(b, 0, this.stripeIndex++);
    }

    /**
     * Funkcja emitująca cyfry(0-9) jako kod złożony z pionowo stojących bitów.
     * Funkcja przypisuje 1 lub 0 do każdego bitu.
     */
    private void emitDigit(int[][] barType, int digitNum, byte[] text, byte[] b) {
        // Writes all seven modules of one digit in one call; the add-on drawing uses this, while
        // the main symbols call emitDigitBit in a loop.
        for (int i = 0; i < 7; i++) {
            if (barType[(this.unsigned(text[digitNum]) - 48)][i] == 1)
                this.setBit(b, 1, this.stripeIndex++);
            else
                this.setBit(b, 0, this.stripeIndex++);
        }
    }

    /**
     * Funkcja kodująca pojedyncze digity jako parę pionowo stojących barów. Tak
     * jak w funkcji emitDigitBit, funkcja emitDigitPair przypisuje pionowo
     * stojące cyfry do ich wariantu bitowego (1 lub 0).
     */
    private void emitDigitPair(int digitNum, byte[] text, byte[] b) {
        // Interleaves two digits: the widths of the digit at digitNum shape five bars and those of
        // the next digit shape five spaces, a wide element taking two modules and a narrow one a
        // single module. digitNum must have a digit after it, which the even lengths of ITF and
        // the 14- and 16-digit types provide.
        for (int i = 0; i < 5; i++) {
            int c;
            if (BarcodeTables.twoOfFiveWidths[(this.unsigned(text[digitNum]) - '0')][i] == 1)
                c = 2;
            else
                c = 1;

            for (int j = 0; j < c; j++)
                this.setBit(b, 1, this.stripeIndex++);

            if (BarcodeTables.twoOfFiveWidths[(this.unsigned(text[(digitNum + 1)]) - '0')][i] == 1)
                c = 2;
            else
                c = 1;

            for (int j = 0; j < c; j++)
                this.setBit(b, 0, this.stripeIndex++);
        }
    }

    /**
     * Funkcja pomocnicza
     */
    private void emitLeftDigit(int digitNum, byte[] text, byte[] b) {
        // Five bars take their width, one or two modules, from the digit's row, and each is
        // followed by one white module.
        for (int i = 0; i < 5; i++) {
            int c;
            if (BarcodeTables.twoOfFiveWidths[(this.unsigned(text[digitNum]) - 48)][i] == 1)
                c = 2;
            else
                c = 1;

            for (int j = 0; j < c; j++)
                this.setBit(b, 1, this.stripeIndex++);

            this.setBit(b, 0, this.stripeIndex++);
        }
    }

    /**
     * Funkcja pomocnicza
     */
    private void emitRightDigit(int digitNum, byte[] text, byte[] b) {
        // The opposite of emitLeftDigit: the five spaces carry the widths and each is followed by
        // one black module.
        for (int i = 0; i < 5; i++) {
            int c;
            if (BarcodeTables.twoOfFiveWidths[(this.unsigned(text[digitNum]) - '0')][i] == 1)
                c = 2;
            else
                c = 1;

            for (int j = 0; j < c; j++)
                this.setBit(b, 0, this.stripeIndex++);

            this.setBit(b, 1, this.stripeIndex++);
        }
    }

    /**
     * Funkcja ustawiająca wybrane bity w kodzie jako wybrany kolor na całej
     * szerokości paska/bitu.
     */
    private void emitGuardDigit(int digitNum, byte[] text, byte[] b) {
        // Five elements alternate bar, space, bar, space, bar; a 1 in the row makes the element
        // two modules wide. One white module then separates the digit from the next.
        for (int i = 0; i < 5; i++) {
            int p;
            if ((i % 2 != 0) == true)
                p = 0;
            else
                p = 1;

            if (BarcodeTables.twoOfFiveWidths[(this.unsigned(text[digitNum]) - 48)][i] == 1) {
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
            } else {
                this.setBit(b, p, this.stripeIndex++);
            }
        }

        this.setBit(b, 0, this.stripeIndex++);
    }

    /**
     * Funkcja ustawiająca wybrane bity w kodzie jako wybrany kolor na całej
     * szerokości paska/bitu.
     */
    private void emitCompDigit(int digitNum, byte[] text, byte[] b) {
        // Same drawing as emitGuardDigit, with rows taken from compWidths.
        for (int i = 0; i < 5; i++) {
            int p;

            if ((i % 2 != 0) == true)
                p = 0;
            else
                p = 1;

            if (BarcodeTables.compWidths[(this.unsigned(text[digitNum]) - 48)][i] == 1) {
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
            } else {
                this.setBit(b, p, this.stripeIndex++);
            }
        }

        this.setBit(b, 0, this.stripeIndex++);
    }

    /**
     * Funkcja zamieniająca cyfry kodu, na kody bitowe, które będą emitowane
     * przez dwa kolory w kodzie.
     */
    private void emitCode11Char(int digitNum, byte[] text, byte[] b) {
        // '-' selects row 10 of the table; digits select rows 0 to 9.
        int dig;

        if (text[digitNum] == '-')
            dig = 10;
        else
            dig = (this.unsigned(text[digitNum]) - 48);

        for (int i = 0; i < 5; i++) {
            int p;
            if (i % 2 == 0)
                p = 1;// underblack
            else
                p = 0;// underwhite

            // Width codes 0, 1 and 2 give one, two and three modules; elements alternate starting
            // with a bar, and one white module follows the character.
            if (BarcodeTables.code11Widths[dig][i] == 0)
                this.setBit(b, p, this.stripeIndex++);

            if (BarcodeTables.code11Widths[dig][i] == 1) {
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
            }
            if (BarcodeTables.code11Widths[dig][i] == 2) {
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
            }
        }

        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitShortDigit(int digitNum, byte[] text, byte[] b) {
        // Four elements, bar, space, bar, space, each one or two modules wide, with no separator
        // after the digit.
        for (int i = 0; i < 4; i++) {
            int p;
            if ((i % 2 == 0) == true)
                p = 1;
            else
                p = 0;

            if (BarcodeTables.bcdWidths[(this.unsigned(text[digitNum]) - 48)][i] == 1) {
                this.setBit(b, p, this.stripeIndex++);
                this.setBit(b, p, this.stripeIndex++);
            } else {
                this.setBit(b, p, this.stripeIndex++);
            }
        }
    }

    private void emitFourBarDigit(int digitNum, byte[] text, byte[] b) {
        // Each of the four bits draws three modules, a 1 as two black and one white, anything else
        // as one black and two white, so every digit takes 12 modules.
        for (int i = 0; i < 4; i++)
            if (BarcodeTables.msiBits[(this.unsigned(text[digitNum]) - 48)][i] == 1) {
                this.setBit(b, 1, this.stripeIndex++);
                this.setBit(b, 1, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
            } else {
                this.setBit(b, 1, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
            }
    }

    private void emitDeltaDistanceChar(int digitNum, byte[] text, byte[] b) {
        // Finds the character's row by linear search over the 14 entries; a character not found
        // draws nothing and leaves the stripe count unchanged.
        int l = 0;
        while ((l < 14)
                && (this.unsigned(text[digitNum]) != BarcodeTables.deltaDistanceChars[l]))
            l++;

        if (l == 14)
            return;

        int v = l;
        // Each of five elements is one black module followed by one or three white modules, and
        // three more white modules end the character.
        for (int i = 0; i < 5; i++) {
            int c;
            this.setBit(b, 1, this.stripeIndex++);
            if (BarcodeTables.deltaDistanceWidths[v][i] == 1)
                c = 3;
            else
                c = 1;

            for (int j = 0; j < c; j++)
                this.setBit(b, 0, this.stripeIndex++);
        }
        for (int i = 0; i < 3; i++)
            this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitCode93Char(int index, byte[] b) {
        // Six widths from the row alternate bar and space starting with a bar; index is a Code 93
        // value from 0 to 46, or '/' (47), which encode passes before and after the data.
        for (int i = 0; i < 6; i++) {
            int p;
            if (i % 2 == 0)
                p = 1;
            else
                p = 0;

            for (int j = 0; j < BarcodeTables.code93Widths[index][i]; j++)
                this.setBit(b, p, this.stripeIndex++);
        }
    }

    /**
     * Each pattern has ten letters read by emitCode39Char: 'a' one black module, 'b' two black,
     * 'c' one white, 'd' two white. Entries are keyed by ASCII code, and encode calls this before
     * each Code 39 drawing.
     */
    private void initCode39Table() {
        this.code39Patterns[0] = "adacbcbcac";
        this.code39Patterns[32] = "adbcacbcac";
        this.code39Patterns[36] = "adadadacac";
        this.code39Patterns[37] = "acadadadac";
        this.code39Patterns[42] = "adacbcbcac";
        this.code39Patterns[43] = "adacadadac";
        this.code39Patterns[45] = "adacacbcbc";
        this.code39Patterns[46] = "bdacacbcac";
        this.code39Patterns[47] = "adadacadac";
        this.code39Patterns[48] = "acadbcbcac";
        this.code39Patterns[49] = "bcadacacbc";
        this.code39Patterns[50] = "acbdacacbc";
        this.code39Patterns[51] = "bcbdacacac";
        this.code39Patterns[52] = "acadbcacbc";
        this.code39Patterns[53] = "bcadbcacac";
        this.code39Patterns[54] = "acbdbcacac";
        this.code39Patterns[55] = "acadacbcbc";
        this.code39Patterns[56] = "bcadacbcac";
        this.code39Patterns[57] = "acbdacbcac";

        this.code39Patterns[65] = "bcacadacbc";
        this.code39Patterns[66] = "acbcadacbc";
        this.code39Patterns[67] = "bcbcadacac";
        this.code39Patterns[68] = "acacbdacbc";
        this.code39Patterns[69] = "bcacbdacac";

        this.code39Patterns[70] = "acbcbdacac";
        this.code39Patterns[71] = "acacadbcbc";
        this.code39Patterns[72] = "bcacadbcac";
        this.code39Patterns[73] = "acbcadbcac";
        this.code39Patterns[74] = "acacbdbcac";

        this.code39Patterns[75] = "bcacacadbc";
        this.code39Patterns[76] = "acbcacadbc";
        this.code39Patterns[77] = "bcbcacadac";
        this.code39Patterns[78] = "acacbcadbc";
        this.code39Patterns[79] = "bcacbcadac";

        this.code39Patterns[80] = "acbcbcadac";
        this.code39Patterns[81] = "acacacbdbc";
        this.code39Patterns[82] = "bcacacbdac";
        this.code39Patterns[83] = "acbcacbdac";
        this.code39Patterns[84] = "acacbcbdac";

        this.code39Patterns[85] = "bdacacacbc";
        this.code39Patterns[86] = "adbcacacbc";
        this.code39Patterns[87] = "bdbcacacac";
        this.code39Patterns[88] = "adacbcacbc";
        this.code39Patterns[89] = "bdacbcacac";

        this.code39Patterns[90] = "adbcbcacac";
    }

    /**
     * Funkcja emitująca znak kodu 39 jako kod bitowy.
     */
    private int emitCode39Char(byte[] b, int c) {
        // Validate c.
        if (((c < 32) || (c > 90)) || (((c > 57) && (c < 65))
                || ((c > 32) && (c < 36)) || ((c > 37) && (c < 42)))
                || (c == 44))
            return -1;

        // The check above admits exactly space, '$', '%', '*', '+', '-', '.', '/', 0 to 9 and A to
        // Z, the codes initCode39Table fills; anything else, lowercase included, returns -1 and
        // the caller gives up. Each of the ten pattern letters then writes one or two modules.
        for (int i = 0; i < 10; i++) {
            char in = this.code39Patterns[c].charAt(i);
            switch (in) {
            case 'a':
                this.setBit(b, 1, this.stripeIndex++);
                break;

            case 'b':
                this.setBit(b, 1, this.stripeIndex++);
                this.setBit(b, 1, this.stripeIndex++);
                break;

            case 'c':
                this.setBit(b, 0, this.stripeIndex++);
                break;

            case 'd':
                this.setBit(b, 0, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
            }
        }
        return 0;
    }

    /**
     * Eight-character patterns read by emitWidthChar, where each digit stands for a run of modules
     * of one colour. Filled for '$', '+', '-' through ':', and 'a' to 'd'.
     */
    private void initWidthPatterns() {
        this.widthPatterns[36] = "23572329";
        this.widthPatterns[43] = "23535348";
        this.widthPatterns[45] = "23275329";
        this.widthPatterns[46] = "43535328";
        this.widthPatterns[47] = "43532358";

        this.widthPatterns[48] = "23232759";
        this.widthPatterns[49] = "23235729";
        this.widthPatterns[50] = "23272359";
        this.widthPatterns[51] = "57232329";
        this.widthPatterns[52] = "23532729";

        this.widthPatterns[53] = "53232729";
        this.widthPatterns[54] = "27232359";
        this.widthPatterns[55] = "27235329";
        this.widthPatterns[56] = "27532329";
        this.widthPatterns[57] = "53272329";

        this.widthPatterns[58] = "53235348";
        this.widthPatterns['a'] = "21562628";
        this.widthPatterns[(98)] = "26262158";
        this.widthPatterns[('c')] = "21262658";
        this.widthPatterns[(100)] = "21265628";
    }

    /**
     * Funkcja emitująca znak kodu Codabar. Każda cyfra wzorca oznacza kolejny
     * pasek lub przerwę o danej szerokości.
     */
    private int emitWidthChar(byte[] b, int c) {
        // Validate c.
        if (((c < 36) || (c > 100)) || (((c > 36) && (c < 43))
                || ((c > 43) && (c < 45)) || ((c > 58) && (c < 'a'))))
            return -1;

        // Admitted codes are exactly those initWidthPatterns fills; others return -1, and Codabar
        // has no earlier check. Pattern digits map to runs: '1' two white, '2' two black, '3'
        // three white, '4' four black, '5' five black, and '6' to '9' that many white modules.
        for (int j = 0; j < 8; j++) {
            char in = this.widthPatterns[c].charAt(j);
            switch (in) {
            case '1':
                this.setBit(b, 0, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
                break;

            case '2':
                this.setBit(b, 1, this.stripeIndex++);
                this.setBit(b, 1, this.stripeIndex++);
                break;

            case '3':
                this.setBit(b, 0, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
                this.setBit(b, 0, this.stripeIndex++);
                break;

            case '4':
                for (int i = 0; i < 4; i++)
                    this.setBit(b, 1, this.stripeIndex++);
                break;

            case '5':
                for (int i = 0; i < 5; i++)
                    this.setBit(b, 1, this.stripeIndex++);
                break;

            case '6':
                for (int i = 0; i < 6; i++)
                    this.setBit(b, 0, this.stripeIndex++);
                break;

            case '7':
                for (int i = 0; i < 7; i++)
                    this.setBit(b, 0, this.stripeIndex++);
                break;

            case '8':
                for (int i = 0; i < 8; i++)
                    this.setBit(b, 0, this.stripeIndex++);
                break;

            case '9':
                for (int i = 0; i < 9; i++)
                    this.setBit(b, 0, this.stripeIndex++);
                break;
            }
        }
        return 0;
    }

    /**
     * Three modules, 1 0 1; drawn before the left half of UPC and EAN symbols and again as their
     * end guard.
     */
    private void emitStartMarker(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Five modules, 0 1 0 1 0, drawn between the left and right halves of UPC and EAN symbols.
     */
    private void emitStopMarker(byte[] b) {
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    /**
     * Seven white modules between a main symbol and its add-on.
     */
    private void emitSpaceRun(byte[] b) {
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    /**
     * Add-on start, 1 0 1 1; emitShortGuard (0 1) then separates the add-on digits that follow.
     */
    private void emitAddOnGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    private void emitShortGuard(byte[] b) {
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern for ITF, the 14- and 16-digit types and the industrial type; emitAltEnd closes
     * them.
     */
    private void emitAltGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitAltEnd(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern of the five-bar type, closed by emitExtendedEnd.
     */
    private void emitExtendedGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitExtendedEnd(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern of the three-bar type, closed by emitTailGuard.
     */
    private void emitLongGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitTailGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern of ID_COMP, closed by emitPadGuard.
     */
    private void emitCompGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitPadGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern of ID_DATLOG, closed by emitMiniEnd.
     */
    private void emitMiniGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitMiniEnd(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern shared by ID_BCD and ID_CODE11, both closed by emitTrailGuard.
     */
    private void emitLeadGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitTrailGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * MSI start pattern, closed by emitMsiEnd.
     */
    private void emitMsiStart(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
    }

    private void emitMsiEnd(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Start pattern of ID_INVERT, closed by emitInvertEnd.
     */
    private void emitInvertGuard(byte[] b) {
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    private void emitInvertEnd(byte[] b) {
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 0, this.stripeIndex++);
        this.setBit(b, 1, this.stripeIndex++);
    }

    /**
     * Funkcja zwracająca długość danych do pierwszego bajtu "0".
     */
    private int nullTerminatedLength(byte[] inData) {
        // Length up to the first zero byte, or the whole array when none is present; every text
        // helper here relies on it, so arrays must keep a zero after their content.
        for (int i = 0; i < inData.length; i++)
            if (inData[i] == 0)
                return i;
        return inData.length;
    }

    /**
     * Funkcja kopiująca n bytów z source do data zakończone "0".
     */
    private void copyBytes(byte[] data, byte[] source, int n) {
        // data must hold n + 1 bytes to take the terminator.
        int i = 0;
        for (; i < n; i++)
            data[i] = source[i];
        data[i] = 0;
    }

    private String appendBytes(String s, byte[] source, int n) {
        // Builds a String from the first n bytes using the platform default charset; in every call
        // here the bytes are digits, so the charset does not change the result.
        byte[] data = new byte[n];
        int i = 0;
        for (; i < n; i++) {
            data[i] = source[i];
        }
        return s + new String(data);
    }

    /**
     * Funkcja kopiująca n bytów z source do data zakończone "0".
     */
    private void copyRange(byte[] data, byte[] source, int from, int n) {
        // Copies source[from] through source[from + n - 1]; data needs n + 1 bytes.
        int i = 0;
        for (; i < n; i++)
            data[i] = source[i + from];
        data[i] = 0;
    }

    private String appendRange(String s, byte[] source, int from, int n) {
        byte[] data = new byte[n];
        int i = 0;
        for (; i < n; i++) {
            data[i] = source[i + from];
        }
        return s + new String(data);
    }

    /**
     * Funkcja czytająca z source i wpisująca do target.
     */
    private void copyAll(byte[] target, byte[] source) {
        // target must have room for the source length plus the terminator; the fixed-size arrays
        // in encode and applyCheckDigit rely on this.
        int n = this.nullTerminatedLength(source), i = 0;
        for (; i < n; i++)
            target[i] = source[i];
        target[i] = 0;
    }

    /**
     * Each byte becomes one char directly, unlike appendBytes, which decodes through a charset;
     * for ASCII text both give the same result.
     */
    private String appendChars(String s, byte[] source) {
        int i = 0;
        for (; i < this.nullTerminatedLength(source); i++) {
            s += (char) source[i];
        }
        return s;
    }

    /**
     * Funkcja zamieniająca ciąg cyfr z tablicy na liczbę, np. 006=6.
     */
    private int parseNumber(byte[] string) throws Exception {
        // The number is the text before the zero terminator; leading zeros are fine ("006" gives
        // 6), but empty or non-digit text becomes a checked Exception.
        try {
            return Integer.parseInt(this.toStr(string));
        } catch(NumberFormatException thrown) {
            throw new Exception(thrown.getMessage(), thrown);
        }
    }

    private void formatTwo(byte[] string, String format, byte[] b1, byte[] b2) {
        // Inputs are copied into exact-size arrays before anything is written, so string may be
        // the same array as b1 or b2. Example: "036000291452" and "12" with "%s %s" give
        // "036000291452 12".
        byte[] r1 = new byte[this.nullTerminatedLength(b1)];
        byte[] r2 = new byte[this.nullTerminatedLength(b2)];

        for (int i = 0; i < r1.length; i++)
            r1[i] = b1[i];
        for (int i = 0; i < r2.length; i++)
            r2[i] = b2[i];
        String result = String.format(format, new String(r1), new String(r2));
        this.copyAll(string, result.getBytes());
    }

    private void formatOne(byte[] string, String format, byte[] arg) {
        byte[] r = new byte[this.nullTerminatedLength(arg)];

        for (int i = 0; i < r.length; i++)
            r[i] = arg[i];

        String result = String.format(format, new String(r));
        this.copyAll(string, result.getBytes());
    }

    private void formatInt(byte[] string, String format, int arg) {
        // Writes the formatted number into string as zero-terminated text.
        String result = String.format(format, arg);
        this.copyAll(string, result.getBytes());
    }

    /**
     * Funkcja rozwijająca kod UPC-E (6 cyfr) do postaci UPC-A bez cyfry
     * kontrolnej. Wynik zapisywany jest w tej samej tablicy.
     */
    private void expandUpcE(byte[] string) {
        byte[] manufacturer = new byte[10];
        byte[] product = new byte[10];
        // Rebuilds the 11-digit UPC-A body from six digits, with the last digit choosing the
        // layout. Example "123450": it ends in 0, so manufacturer "12" and product "345" give "0"
        // + "12" + "00000" + "345" = "01200000345". Endings 1 and 2 put that digit after the
        // manufacturer, 3 and 4 move the split right, and 5 to 9 keep five digits then add "0000"
        // and the digit; every layout gives 11 digits.
        switch (string[5]) {
        case '0':
            this.copyBytes(manufacturer, string, 2);
            manufacturer[2] = 0;

            this.copyRange(product, string, 2, 3);
            product[3] = 0;

            this.formatTwo(string, "0%s00000%s", manufacturer, product);
            break;

        case '1':
            this.copyBytes(manufacturer, string, 2);
            manufacturer[2] = 0;

            this.copyRange(product, string, 2, 3);
            product[3] = 0;

            this.formatTwo(string, "0%s10000%s", manufacturer, product);
            break;

        case '2':
            this.copyBytes(manufacturer, string, 2);
            manufacturer[2] = 0;

            this.copyRange(product, string, 2, 3);
            product[3] = 0;

            this.formatTwo(string, "0%s20000%s", manufacturer, product);
            break;

        case '3':
            this.copyBytes(manufacturer, string, 3);
            manufacturer[3] = 0;

            this.copyRange(product, string, 3, 2);
            product[2] = 0;

            this.formatTwo(string, "0%s00000%s", manufacturer, product);
            break;

        case '4':
            this.copyBytes(manufacturer, string, 4);
            manufacturer[4] = 0;

            this.copyRange(product, string, 4, 1);
            product[1] = 0;

            this.formatTwo(string, "0%s00000%s", manufacturer, product);
            break;

        case '5':
            this.copyBytes(manufacturer, string, 5);
            manufacturer[5] = 0;

            this.formatOne(string, "0%s00005", manufacturer);
            break;

        case '6':
            this.copyBytes(manufacturer, string, 5);
            manufacturer[5] = 0;

            this.formatOne(string, "0%s00006", manufacturer);
            break;

        case '7':
            this.copyBytes(manufacturer, string, 5);
            manufacturer[5] = 0;

            this.formatOne(string, "0%s00007", manufacturer);
            break;

        case '8':
            this.copyBytes(manufacturer, string, 5);
            manufacturer[5] = 0;

            this.formatOne(string, "0%s00008", manufacturer);
            break;

        case '9':
            this.copyBytes(manufacturer, string, 5);
            manufacturer[5] = 0;

            this.formatOne(string, "0%s00009", manufacturer);
            break;
        }
    }

    /**
     * Reads a byte as 0..255 instead of -128..127.
     */
    private int unsigned(byte char_) {
        return char_ & 0xFF;
    }

    /**
     * Weight-3 check over the first 11 digits, counted from the right, as in applyCheckDigit.
     * Example "01200000345": reversed, the even-index sum is 10 and the odd-index sum 5, 3 * 10 +
     * 5 = 35, check 5. text is reversed twice, so it ends unchanged.
     */
    private int computeCheckDigit(byte[] text) {
        // Compute check digit for UPC-A.
        int evenDigitSum = 0, oddDigitSum = 0, checkDigit;
        this.reverse(text);

        for (int i = 0; i < 11; i++)
            if (i % 2 != 0)
                oddDigitSum += this.unsigned(text[i]) - '0';
            else
                evenDigitSum += this.unsigned(text[i]) - '0';

        this.reverse(text);
        checkDigit = (10 - (3 * evenDigitSum + oddDigitSum) % 10) % 10;
        return checkDigit;
    }

    /**
     * Does the whole encoding into b and returns 0, or -1 for text the type cannot take. The steps
     * must run in this order: validation first, because the check-digit code assumes digits and a
     * fixed layout; check digits next, because bLength and the drawn text include them; then the
     * bit clear, because setBit only sets bits. Each case sets segmentCount, the segment texts and
     * their stripe ranges, and draws its stripes starting from stripe 0.
     */
    private int encode(BarcodeType bType, String inString, BarcodeBuffer b, String separator)
            throws Exception {
        // inData holds up to 30 text bytes plus the terminator and leaves room for appended check
        // digits; target and message have 61 bytes for the full ASCII Code 39 expansion, which can
        // double the length.
        byte[] inData = new byte[31];
        byte[] target = new byte[61];
        byte[] message = new byte[61];
        byte[] addOn = new byte[31];
        int checkDigit = 0, checkSum;

        // copyAll needs room for the bytes plus a terminator, so at most 30 bytes fit; more raise
        // an index exception that the constructor wraps.
        this.copyAll(inData, TextBytes.toBytes(inString));
        b.borderWidth = 0;
        b.centeredText = 0;
        // Every emitter advances stripeIndex from 0, and setBit restarts its byte position when it
        // sees stripe 0, so both counters start fresh here.
        this.stripeIndex = 0;

        if (this.validateInput(bType, inData) != 0)
            return -1;

        if (this.applyCheckDigit(bType, inData) != 0)
            return -1;

        // Taken after the check digit is appended, so variable types count it: industrial "123"
        // becomes "1236" and bLength is 4.
        int bLength = this.requiredLength(bType, inData);
        // setBit only ORs in 1 bits, so this clearing is what makes unwritten stripes read 0; it
        // covers 100 bytes, the first 800 stripes.
        for (int i = 0; i < 100; i++)
            b.bits[i] = 0;

        int weightedSum, digitNum;
        switch (bType) {
        case ID_UPC_E2:
        case ID_UPC_E5:
            if (this.splitAddOn(inData, message, addOn) == false)
                return -1;

            // Segment 0 is the six digits and segment 1 the add-on.
            b.segmentCount = 2;
            b.segments[0].text = this.appendChars(b.segments[0].text, message);
            this.emitStartMarker(b.bits);
            b.segments[0].start = this.stripeIndex;
            for (int j = 0; j < this.nullTerminatedLength(message); j++) {
                for (int k = 0; k < 7; k++) {
                    // With six digits, indexes 0 to 2 use leftEvenPatterns and 3 to 5 use
                    // leftOddPatterns.
                    if (j < this.nullTerminatedLength(message) / 2)
                        this.emitDigitBit(BarcodeTables.leftEvenPatterns, j, k, message,
                                b.bits);
                    else
                        this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, message,
                                b.bits);
                }
            }
            b.segments[0].end = this.stripeIndex - 1;
            // The stop marker plus one black module close the body, six modules in all, before the
            // seven-module gap.
            this.emitStopMarker(b.bits);
            this.setBit(b.bits, 1, this.stripeIndex++);
            this.emitSpaceRun(b.bits);
            b.segments[1].text = this.appendChars(b.segments[1].text, addOn);
            b.segments[1].start = this.stripeIndex;
            if (bType == BarcodeType.ID_UPC_E2) {
                int n = 0;

                try {
                    // The add-on value mod 4 picks the parity row, and each of the two digits then
                    // uses the even or odd table as that row says. Example "34": 34 % 4 = 2, row
                    // 2. A non-numeric add-on returns -1.
                    n = Integer.parseInt(this.toStr(addOn));
                } catch (NumberFormatException nfe) {
                    return -1;
                }

                this.emitAddOnGuard(b.bits);
                int[][] patterns;
                if (BarcodeTables.addOn2Parity[n % 4][0] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 0, addOn, b.bits);
                this.emitShortGuard(b.bits);
                if (BarcodeTables.addOn2Parity[n % 4][1] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 1, addOn, b.bits);
            }
            if (bType == BarcodeType.ID_UPC_E5) {
                int evenDigitSum = 0, oddDigitSum = 0;
                // Add-on checksum: 3 times the digits at indexes 0, 2 and 4 plus 9 times those at
                // 1 and 3, mod 10, picks the parity row and is not drawn itself. Example "52495":
                // 3 * 14 + 9 * 11 = 141, row 1.
                for (int i = 0; i < 5; i += 2)
                    oddDigitSum += this.unsigned(addOn[i]) - '0';
                for (int i = 1; i < 5; i += 2)
                    evenDigitSum += this.unsigned(addOn[i]) - '0';

                checkDigit = (3 * oddDigitSum + 9 * evenDigitSum) % 10;
                this.emitAddOnGuard(b.bits);
                for (int i = 0; i < 5; i++) {
                    int[][] patterns;
                    if (BarcodeTables.addOn5Parity[checkDigit][i] == 1)
                        patterns = BarcodeTables.leftEvenPatterns;
                    else
                        patterns = BarcodeTables.leftOddPatterns;
                    this.emitDigit(patterns, i, addOn, b.bits);
                    // emitShortGuard goes only between digits, so five digits get four separators.
                    if (i < 4)
                        this.emitShortGuard(b.bits);
                }
            }
            b.segments[1].end = this.stripeIndex - 1;
            break;
        case ID_UPC_A2:
        case ID_UPC_A5:
            if (!this.splitAddOn(inData, message, addOn))
                return -1;

            // Five text pieces: the leading digit, digits 1 to 5, digits 6 to 10, the check digit
            // and the add-on. message holds the 12 digits, including the check digit that
            // applyCheckDigit inserted.
            b.segmentCount = 5;
            b.segments[0].text = this.appendBytes(b.segments[0].text, message, 1);
            b.segments[1].text = this.appendRange(b.segments[1].text, message, 1, 5);
            b.segments[2].text = this.appendRange(b.segments[2].text, message, 6, 5);
            b.segments[3].text = this.appendRange(b.segments[3].text, message, 11, 1);
            b.segments[4].text = this.appendChars(b.segments[4].text, addOn);
            // The leading digit gets a zero-width stripe range at stripe 0.
            b.segments[0].start = b.segments[0].end = 0;
            this.emitStartMarker(b.bits);
            for (int j = 0; j < this.nullTerminatedLength(message) / 2; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, message, b.bits);
                // Segment 1 starts after the first digit's seven modules, so the leading digit is
                // drawn but lies outside segment 1.
                if (j == 0)
                    b.segments[1].start = this.stripeIndex;
            }
            b.segments[1].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[2].start = this.stripeIndex;
            for (int j = this.nullTerminatedLength(message) / 2; j < this
                    .nullTerminatedLength(message); j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, message, b.bits);
                // Segment 2 ends after digit 10, leaving the check digit's modules out of it.
                if (j == this.nullTerminatedLength(message) - 2)
                    b.segments[2].end = this.stripeIndex - 1;
            }
            this.emitStartMarker(b.bits);
            b.segments[3].start = this.stripeIndex;
            // Eight white modules after the end guard form the stripe range of segment 3, the
            // check digit text.
            for (int j = 0; j < 8; j++)
                this.setBit(b.bits, 0, this.stripeIndex++);
            b.segments[3].end = this.stripeIndex;
            this.emitSpaceRun(b.bits); // quiet zone

            b.segments[4].start = this.stripeIndex;
            if (bType == BarcodeType.ID_UPC_A2) {
                int n = 0;
                try {
                    n = Integer.parseInt(this.toStr(addOn));
                } catch (NumberFormatException nfe) {
                    return -1;
                }

                this.emitAddOnGuard(b.bits);
                int[][] patterns;
                if (BarcodeTables.addOn2Parity[n % 4][0] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 0, addOn, b.bits);
                this.emitShortGuard(b.bits);
                if (BarcodeTables.addOn2Parity[n % 4][1] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 1, addOn, b.bits);
            }
            if (bType == BarcodeType.ID_UPC_A5) {
                int evenDigitSum = 0, oddDigitSum = 0;
                for (int i = 0; i < 5; i += 2)
                    oddDigitSum += this.unsigned(addOn[i]) - '0';
                for (int i = 1; i < 5; i += 2)
                    evenDigitSum += this.unsigned(addOn[i]) - '0';

                checkDigit = (3 * oddDigitSum + 9 * evenDigitSum) % 10;
                this.emitAddOnGuard(b.bits);
                for (int i = 0; i < 5; i++) {
                    int[][] patterns;
                    if (BarcodeTables.addOn5Parity[checkDigit][i] == 1)
                        patterns = BarcodeTables.leftEvenPatterns;
                    else
                        patterns = BarcodeTables.leftOddPatterns;
                    this.emitDigit(patterns, i, addOn, b.bits);
                    if (i < 4)
                        this.emitShortGuard(b.bits);
                }
            }
            b.segments[4].end = this.stripeIndex - 1;
            break;
        case ID_UPC_A:
            // Same four text pieces as the add-on case. Stripe count: 3 + 6 * 7 + 5 + 6 * 7 + 3 =
            // 95.
            b.segmentCount = 4;
            b.segments[0].text = this.appendBytes(b.segments[0].text, inData, 1);
            b.segments[1].text = this.appendRange(b.segments[1].text, inData, 1, 5);
            b.segments[2].text = this.appendRange(b.segments[2].text, inData, 6, 5);
            b.segments[3].text = this.appendRange(b.segments[3].text, inData, 11, 1);
            b.segments[0].start = b.segments[0].end = 0;
            this.emitStartMarker(b.bits);

            for (int j = 0; j < bLength / 2; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, inData, b.bits);
                if (j == 0) // text segment starts after the first digit
                    b.segments[1].start = this.stripeIndex;
            }
            b.segments[1].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[2].start = this.stripeIndex;
            for (int j = bLength / 2; j < bLength; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, inData, b.bits);
                if (j == bLength - 2)
                    b.segments[2].end = this.stripeIndex - 1;
            }
            this.emitStartMarker(b.bits);
            // The check digit segment gets a zero-width range at the end of the symbol.
            b.segments[3].start = b.segments[3].end = this.stripeIndex;
            break;

        case ID_UPC_E:
            // The expanded UPC-A form is only used to compute the check digit.
            this.copyAll(addOn, inData);

            this.expandUpcE(addOn);

            // The check digit is computed on the expanded copy in addOn and is never drawn; it
            // picks the upcEParity row that decides, digit by digit, between the even and odd
            // tables. Example "123450" expands to "01200000345", check 5.
            checkSum = this.computeCheckDigit(addOn);
            b.segments[1].text = String.format("%d", 0);
            b.segments[2].text = String.format("%d", checkSum);
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);

            this.emitStartMarker(b.bits);
            b.segments[0].start = this.stripeIndex;
            for (int j = 0; j < bLength; j++) {
                for (int k = 0; k < 7; k++)
                    if (BarcodeTables.upcEParity[checkSum][j] == 1)
                        this.emitDigitBit(BarcodeTables.leftEvenPatterns, j, k, inData,
                                b.bits);
                    else
                        this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, inData,
                                b.bits);
            }
            b.segments[0].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            // The body ends with the stop marker and one black module: 3 + 6 * 7 + 6 = 51 stripes.
            this.setBit(b.bits, 1, this.stripeIndex++);
            break;

        case ID_EAN_13:
            b.segmentCount = 3;
            b.segments[0].text = this.appendBytes(b.segments[0].text, inData, 1);
            b.segments[1].text = this.appendRange(b.segments[1].text, inData, 1, 6);
            b.segments[2].text = this.appendRange(b.segments[2].text, inData, 7, 6);
            b.segments[0].start = b.segments[0].end = 0;
            this.emitStartMarker(b.bits);
            b.segments[1].start = this.stripeIndex;
            // The first digit is not drawn; it selects the ean13Parity row, and digits 1 to 6 are
            // drawn with the odd or even table as that row says, so segment 1 starts right after
            // the start marker.
            for (int j = 0; j < bLength / 2; j++) {
                for (int k = 0; k < 7; k++)
                    if (BarcodeTables.ean13Parity[this.unsigned(inData[0]) - '0'][j] == 1)
                        this.emitDigitBit(BarcodeTables.leftOddPatterns, j + 1, k,
                                inData, b.bits);
                    else
                        this.emitDigitBit(BarcodeTables.leftEvenPatterns, j + 1, k,
                                inData, b.bits);
            }
            b.segments[1].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[2].start = this.stripeIndex;
            // Right half: digits 7 to 12, check digit included; the whole symbol is 95 stripes, as
            // for UPC-A.
            for (int j = bLength / 2 + 1; j < bLength; j++)
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, inData, b.bits);
            b.segments[2].end = this.stripeIndex - 1;
            this.emitStartMarker(b.bits);

            break;

        case ID_EAN_8:
            b.segmentCount = 2;
            // Four digits per half with the check digit last: 3 + 28 + 5 + 28 + 3 = 67 stripes.
            b.segments[0].text = this.appendBytes(b.segments[0].text, inData, 4);
            b.segments[1].text = this.appendRange(b.segments[1].text, inData, 4, 4);
            this.emitStartMarker(b.bits);
            b.segments[0].start = this.stripeIndex;
            for (int j = 0; j < bLength / 2; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, inData, b.bits);
            }
            b.segments[0].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[1].start = this.stripeIndex;
            for (int j = bLength / 2; j < bLength; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, inData, b.bits);
            }
            b.segments[1].end = this.stripeIndex - 1;

            this.emitStartMarker(b.bits);
            break;

        case ID_CIP:
            // CIP is drawn as Code 39 of the seven digits, check digit included.
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.initCode39Table();
            // Every Code 39 symbol is framed by '*', table index 42.
            this.emitCode39Char(b.bits, '*');
            for (int j = 0; j < bLength; j++) {
                if (this.emitCode39Char(b.bits, Character
                        .toUpperCase((char) inData[j])) < 0)
                    return -1;
            }
            this.emitCode39Char(b.bits, '*');
            // For centred-text types the segment range is the middle half of the symbol: 200
            // stripes give 50 to 150.
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODE_32: {
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);

            int n = 0;
            int code32Number = 0;
            try
            {
                    // The nine digits, eight plus check, fit in an int, and six base-32 characters
                    // can hold values up to 32^6 - 1 = 1,073,741,823, more than 999,999,999.
                    code32Number = Integer.parseInt(this.toStr(inData));
            } catch (NumberFormatException nfe)
            {
                    return -1;
            }

            for ( n = 0; n < 6; n++)
            { // Six base-32 characters, least significant first.
                    // Least significant base-32 digit first; reverse then puts the most
                    // significant first. Example: 33 gives indexes 1, 1, 0, 0, 0, 0 before the
                    // reverse.
                    target[n] = (byte) BarcodeTables.code32Chars[code32Number%32];
                    code32Number /= 32;
            }
            target[6] = 0;
            this.reverse(target);

            this.initCode39Table();
            this.emitCode39Char(b.bits, '*');

            for (int j = 0; j < 6; j++)
                if (this.emitCode39Char(b.bits, target[j]) < 0)
                    return -1;
            this.emitCode39Char(b.bits, '*');
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;
        }

        case ID_CODE_D14:
        case ID_CODE_D16:
            b.centeredText = 1;
            b.segmentCount = 1;
            // Four black modules and sixteen white modules sit on each side of the interleaved
            // body; borderWidth records the four-module border in the buffer.
            b.borderWidth = 4;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);

            for (int i = 0; i < 4; i++)
                this.setBit(b.bits, 1, this.stripeIndex++);
            for (int i = 0; i < 16; i++)
                this.setBit(b.bits, 0, this.stripeIndex++);

            this.emitAltGuard(b.bits);
            // Lengths 14 and 16 are even, so every pair has both digits.
            for (int i = 0; i < bLength; i += 2)
            {
                    this.emitDigitPair(i, inData, b.bits);
            }
            this.emitAltEnd(b.bits);
            for (int i = 0; i < 16; i++)
                    this.setBit(b.bits, 0, this.stripeIndex++);
            for (int i = 0; i < 4; i++)
                    this.setBit(b.bits, 1, this.stripeIndex++);

            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_DELDIST:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);

            // Start: five pairs of one black and one white module.
            for (int i = 0; i < 5; i++) {
                this.setBit(b.bits, 1, this.stripeIndex++);
                this.setBit(b.bits, 0, this.stripeIndex++);
            }

            // A character with no table entry draws nothing; validateInput limits the text to
            // digits and 'K', 'L', 'M'.
            for (int i = 0; i < bLength; i++)
                this.emitDeltaDistanceChar(i, inData, b.bits);

            // End: three 1 0 pairs, then two 1 0 0 0 groups.
            for (int i = 0; i < 3; i++) {
                this.setBit(b.bits, 1, this.stripeIndex++);
                this.setBit(b.bits, 0, this.stripeIndex++);
            }

            for (int i = 0; i < 2; i++) {
                this.setBit(b.bits, 1, this.stripeIndex++);
                this.setBit(b.bits, 0, this.stripeIndex++);
                this.setBit(b.bits, 0, this.stripeIndex++);
                this.setBit(b.bits, 0, this.stripeIndex++);
            }

            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODE_39:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.initCode39Table();
            this.emitCode39Char(b.bits, '*');
            for (int j = 0; j < bLength; j++) {
                if (this.emitCode39Char(b.bits,
                        Character.toUpperCase((char) inData[j])) < 0) {
                    return -1;
                }
            }
            this.emitCode39Char(b.bits, '*');

            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODE_93:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            // Code 93 values 0 to 46 go into target, followed by the two check values computed
            // below.
            byte[] values = this.toCharValues(inData);
            System.arraycopy(values, 0, target, 0, values.length);
            weightedSum = 0;
            // First check value: weights 1 to 20 from the right, repeating, mod 47. Second:
            // weights 1 to 15 over the data and first check, mod 47. Example "AB" (10, 11): 11 + 2
            // * 10 = 31; then 31 + 2 * 11 + 3 * 10 = 83, 83 % 47 = 36, so target holds 10, 11, 31,
            // 36.
            for (digitNum = 0; digitNum < bLength; digitNum++)
                weightedSum += this.unsigned(target[bLength - digitNum - 1])
                        * (digitNum % 20 + 1);

            target[bLength] = (byte) (weightedSum % 47);
            bLength += 1;
            weightedSum = 0;
            for (digitNum = 0; digitNum < bLength; digitNum++)
                weightedSum += target[bLength - digitNum - 1]
                        * (digitNum % 15 + 1);

            target[bLength] = (byte) (weightedSum % 47);
            bLength += 1;
            this.emitCode93Char('/', b.bits); // start
            for (digitNum = 0; digitNum < bLength; digitNum++)
                this.emitCode93Char(this.unsigned(target[digitNum]), b.bits); // text
            this.emitCode93Char('/', b.bits); // stop
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_ITF:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitAltGuard(b.bits);
            // ITF has even length, so the pairs cover every digit.
            for (digitNum = 0; digitNum < bLength; digitNum += 2)
                this.emitDigitPair(digitNum, inData, b.bits);
            this.emitAltEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        // Each of the following cases frames the digits, check digit included, with its own start
        // and end guards and draws every digit with one emitter; validateInput has already limited
        // the text to digits.
        case ID_5BARS:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitExtendedGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitLeftDigit(i, inData, b.bits);
            this.emitExtendedEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_INDUST:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitAltGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitLeftDigit(i, inData, b.bits);
            this.emitAltEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_3BARS:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitLongGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitGuardDigit(i, inData, b.bits);
            this.emitTailGuard(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_DATLOG:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitMiniGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitGuardDigit(i, inData, b.bits);
            this.emitMiniEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_BCD:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitLeadGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitShortDigit(i, inData, b.bits);
            this.emitTrailGuard(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODE11:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitLeadGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitCode11Char(i, inData, b.bits);
            this.emitTrailGuard(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_INVERT:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitInvertGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitRightDigit(i, inData, b.bits);
            this.emitInvertEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_COMP:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitCompGuard(b.bits);
            for (int i = 0; i < bLength; i++)
                this.emitCompDigit(i, inData, b.bits);
            this.emitPadGuard(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_MSI:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.emitMsiStart(b.bits);
            // Each MSI digit is 12 modules, so "12344" takes 3 + 5 * 12 + 4 = 67 stripes.
            for (int i = 0; i < bLength; i++)
                this.emitFourBarDigit(i, inData, b.bits);
            this.emitMsiEnd(b.bits);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODOBAR:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            this.initWidthPatterns();
            // Nothing is added before or after the text; each character is drawn from
            // widthPatterns, and an unknown one aborts with -1.
            for (int i = 0; i < bLength; i++) {
                if (this.emitWidthChar(b.bits, this.unsigned(inData[i])) < 0) {
                    return -1;
                }
            }
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_CODE_128:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            // Builds the count-prefixed value list in target.
            this.encodeCode128(inData, target);
            // Check value: the start value plus each data value times its position, mod 103.
            // Example "12345": 105 + 1 * 12 + 2 * 34 + 3 * 100 + 4 * 21 = 569, 569 % 103 = 54,
            // stored after the last value and counted by raising target[0] to 6.
            checkDigit = this.unsigned(target[1]);
            for (int i = 1; i < target[0]; i++)
                checkDigit += i * target[i + 1];
            target[(target[0] + 1)] = (byte) (checkDigit % 103);
            target[0] += 1;
            // Each value draws six widths from its row, alternating bar and space starting with a
            // bar; the stop pattern then adds seven widths the same way.
            for (int i = 1; i <= target[0]; i++)
                for (int j = 0; j < 6; j++)
                    for (int k = 0; k < BarcodeTables.code128Patterns[target[i]][j]; k++)
                        this.setBit(b.bits, j % 2 != 0 ? 0 : 1, this.stripeIndex++);
            for (int i = 0; i < 7; i++)
                for (int j = 0; j < BarcodeTables.code128Stop[i]; j++)
                    this.setBit(b.bits, i % 2 != 0 ? 0 : 1, this.stripeIndex++);
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
            break;

        case ID_EAN_8A2:
        case ID_EAN_8A5:
            if (this.splitAddOn(inData, message, addOn) == false)
                return -1;

            b.segmentCount = 3;
            // message holds the eight digits; segments split them four and four, and segment 2
            // carries the add-on.
            b.segments[0].text = this.appendBytes(b.segments[0].text, message, 4);
            b.segments[1].text = this.appendRange(b.segments[1].text, message, 4, 4);
            b.segments[2].text = this.appendChars(b.segments[2].text, addOn);
            this.emitStartMarker(b.bits);
            b.segments[0].start = this.stripeIndex;
            for (int j = 0; j < this.nullTerminatedLength(message) / 2; j++) {
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.leftOddPatterns, j, k, message, b.bits);
            }
            b.segments[0].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[1].start = this.stripeIndex;
            for (int j = this.nullTerminatedLength(message) / 2; j < this
                    .nullTerminatedLength(message); j++)
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, message, b.bits);
            b.segments[1].end = this.stripeIndex - 1;
            this.emitStartMarker(b.bits);
            this.emitSpaceRun(b.bits);
            b.segments[2].start = this.stripeIndex;
            if (bType == BarcodeType.ID_EAN_8A2) {
                int n = 0;

                try {
                    n = Integer.parseInt(this.toStr(addOn));
                } catch (NumberFormatException nfe) {
                    return -1;
                }

                this.emitAddOnGuard(b.bits);
                int[][] patterns;
                if (BarcodeTables.addOn2Parity[n % 4][0] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 0, addOn, b.bits);
                this.emitShortGuard(b.bits);
                if (BarcodeTables.addOn2Parity[n % 4][1] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 1, addOn, b.bits);
            }
            if (bType == BarcodeType.ID_EAN_8A5) {
                int evenDigitSum = 0, oddDigitSum = 0;
                for (int i = 0; i < 5; i += 2)
                    oddDigitSum += this.unsigned(addOn[i]) - '0';
                for (int i = 1; i < 5; i += 2)
                    evenDigitSum += this.unsigned(addOn[i]) - '0';

                checkDigit = (3 * oddDigitSum + 9 * evenDigitSum) % 10;
                this.emitAddOnGuard(b.bits);
                for (int i = 0; i < 5; i++) {
                    int[][] patterns;
                    if (BarcodeTables.addOn5Parity[checkDigit][i] == 1)
                        patterns = BarcodeTables.leftEvenPatterns;
                    else
                        patterns = BarcodeTables.leftOddPatterns;
                    this.emitDigit(patterns, i, addOn, b.bits);
                    if (i < 4)
                        this.emitShortGuard(b.bits);
                }
            }
            b.segments[2].end = this.stripeIndex - 1;
            break;

        case ID_EAN_13A2:
        case ID_EAN_13A5:
            if (this.splitAddOn(inData, message, addOn) == false)
                return -1;

            b.segmentCount = 4;
            b.segments[0].text = this.appendBytes(b.segments[0].text, message, 1);
            b.segments[1].text = this.appendRange(b.segments[1].text, message, 1, 6);
            b.segments[2].text = this.appendRange(b.segments[2].text, message, 7, 6);
            b.segments[3].text = this.appendChars(b.segments[3].text, addOn);
            b.segments[0].start = b.segments[0].end = 0;
            this.emitStartMarker(b.bits);
            b.segments[1].start = this.stripeIndex;
            // inData[0] picks the parity row; it equals the first digit of message because
            // applyCheckDigit rewrote inData as message, a space and the add-on.
            for (int j = 0; j < this.nullTerminatedLength(message) / 2; j++)
                for (int k = 0; k < 7; k++)
                    if (BarcodeTables.ean13Parity[this.unsigned(inData[0]) - '0'][j] == 1)
                        this.emitDigitBit(BarcodeTables.leftOddPatterns, j + 1, k,
                                message, b.bits);
                    else
                        this.emitDigitBit(BarcodeTables.leftEvenPatterns, j + 1, k,
                                message, b.bits);
            b.segments[1].end = this.stripeIndex - 1;
            this.emitStopMarker(b.bits);
            b.segments[2].start = this.stripeIndex;
            // The right half starts at digit 7 and runs to the check digit at 12.
            for (int j = (this.nullTerminatedLength(message) / 2) + 1; j < this
                    .nullTerminatedLength(message); j++)
                for (int k = 0; k < 7; k++)
                    this.emitDigitBit(BarcodeTables.rightPatterns, j, k, message, b.bits);
            b.segments[2].end = this.stripeIndex - 1;
            this.emitStartMarker(b.bits);
            this.emitSpaceRun(b.bits); // Quiet zone.
            b.segments[3].start = this.stripeIndex;
            if (bType == BarcodeType.ID_EAN_13A2) {
                int n = 0;
                try {
                    n = Integer.parseInt(this.toStr(addOn));
                } catch (NumberFormatException nfe) {
                    return -1;
                }

                this.emitAddOnGuard(b.bits);
                int[][] patterns;
                if (BarcodeTables.addOn2Parity[n % 4][0] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 0, addOn, b.bits);
                this.emitShortGuard(b.bits);
                if (BarcodeTables.addOn2Parity[n % 4][1] == 1)
                    patterns = BarcodeTables.leftEvenPatterns;
                else
                    patterns = BarcodeTables.leftOddPatterns;
                this.emitDigit(patterns, 1, addOn, b.bits);
            }
            if (bType == BarcodeType.ID_EAN_13A5) {
                int evenDigitSum = 0, oddDigitSum = 0;
                for (int i = 0; i < 5; i += 2)
                    oddDigitSum += this.unsigned(addOn[i]) - '0';
                for (int i = 1; i < 5; i += 2)
                    evenDigitSum += this.unsigned(addOn[i]) - '0';

                checkDigit = (3 * oddDigitSum + 9 * evenDigitSum) % 10;
                this.emitAddOnGuard(b.bits);
                for (int i = 0; i < 5; i++) {
                    int[][] patterns;
                    if (BarcodeTables.addOn5Parity[checkDigit][i] == 1)
                        patterns = BarcodeTables.leftEvenPatterns;
                    else
                        patterns = BarcodeTables.leftOddPatterns;
                    this.emitDigit(patterns, i, addOn, b.bits);
                    if (i < 4)
                        this.emitShortGuard(b.bits);
                }
            }
            b.segments[3].end = this.stripeIndex - 1;
            break;

        case ID_CODE_39FA:
            b.centeredText = 1;
            b.segmentCount = 1;
            b.segments[0].text = this.appendChars(b.segments[0].text, inData);
            // The expansion contains only digits, A to Z, space, '-', '.', '/', '%' and '+', all
            // accepted by emitCode39Char. The segment text stays the original text, not the
            // expansion.
            this.expandFullAscii(inData, target);
            int tLength = this.nullTerminatedLength(target);
            this.initCode39Table();
            this.emitCode39Char(b.bits, '*');
            for (int j = 0; j < tLength; j++) {
                if (this.emitCode39Char(b.bits, this.unsigned(target[j])) < 0) {
                    return -1;
                }
            }
            this.emitCode39Char(b.bits, '*');
            b.segments[0].start = this.stripeIndex / 4;
            b.segments[0].end = 3 * this.stripeIndex / 4;
        }

        // Set only on success; a -1 return leaves bitCount as it was, and the constructor throws
        // in that case.
        b.bitCount = this.stripeIndex;
        return 0;
    }

    /**
     * Metoda odwracająca ciąg zakończony "0".
     */
    private void reverse(byte[] string) {
        // Reverses the bytes before the first zero and rewrites the terminator, so the array needs
        // a zero inside it, since index length is written. Reversing twice restores the text,
        // which the check-digit code relies on.
        int length = this.nullTerminatedLength(string);
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[length - 1 - i] = string[i];
        }
        for (int i = 0; i < result.length; i++) {
            string[i] = result[i];
        }
        string[result.length] = 0;
    }

    private String toStr(byte[] string) {
        // String of the bytes before the first zero, decoded with the platform default charset.
        byte[] result = new byte[this.nullTerminatedLength(string)];
        for (int i = 0; i < this.nullTerminatedLength(string); i++) {
            result[i] = string[i];
        }
        return new String(result);
    }

    /**
     * Throws thrown as it is. The cast to T is unchecked and does nothing at run time, and at the
     * call site T becomes RuntimeException, so a checked exception can leave getBit without a
     * throws clause. Writing throw rethrow(x) tells Java the call does not return.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
