package unnamed;

/**
 * A company as KSeF knows it: its NIP and, for a unit of a larger company, its internal id.
 */
public class CompanyData {

    private final String nip;
    private final String internalId;

    public CompanyData(String nip, String internalId) {
        this.nip = nip;
        this.internalId = internalId;
    }

    public String getNip() {
        return nip;
    }

    public String getInternalId() {
        return internalId;
    }
}
