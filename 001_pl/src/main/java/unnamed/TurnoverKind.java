package unnamed;

/**
 * Turnover document subtypes; the codes are those of TurnoverVariant.
 */
public enum TurnoverKind {
    tdObrotDoFV;

    public int getCode() {
        return TurnoverVariant.valueOf(name()).code();
    }
}
