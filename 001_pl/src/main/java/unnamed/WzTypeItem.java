package unnamed;

import pl.com.galnolix.utilities.numbers.INumber;

/**
 * Total of the external-issue documents (WZ) of one type.
 */
public final class WzTypeItem {

    private final String name;
    private final INumber value;

    public WzTypeItem(String name, INumber value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public INumber getValue() { return value; }
}
