/*
 * A currency's code, display name and whether it is the native currency. All three are set once in
 * the constructor and cannot change afterwards.
 */
package unnamed;

/**
 * A currency held in the drawer.
 */
public final class CurrencyInfo {

    private final String code;
    private final String name;
    private final boolean nativeCurrency;

    public CurrencyInfo(String code, String name, boolean nativeCurrency) {
        this.code = code;
        this.name = name;
        this.nativeCurrency = nativeCurrency;
    }

    public String getCode() { return code; }
    public String getName() { return name; }
    public boolean isNative() { return nativeCurrency; }
}
