package unnamed;

/**
 * Names of the cash-in and cash-out sub-types: no catalogue, the code under a plain label.
 */
public final class PaymentSubtypeNames {

    private PaymentSubtypeNames() {
    }

    public static String getLocalName(int type) {
        return "Podtyp " + type;
    }

    public static String getEnglishName(int type) {
        return "Subtype " + type;
    }
}
