package unnamed;

/**
 * The kind of card slip, with the line that says so on it.
 */
public enum PrintMode {
    PIN("PIN ZWERYFIKOWANY"),
    SIGNATURE("WERYFIKACJA PODPISEM"),
    NON_APPROVAL("TRANSAKCJA ZAAKCEPTOWANA"),
    CANCEL("TRANSAKCJA ANULOWANA"),
    DECLINE("ODMOWA"),
    ERROR("BŁĄD - TRANSAKCJA NIEWYKONANA");

    final String text;

    PrintMode(String text) {
        this.text = text;
    }
}
