package unnamed;

/**
 * KSeF settings: the main company, which holds the KSeF authorisation, and the active one.
 */
public class KsefConfig {

    private final CompanyData mainCompany;
    private final CompanyData activeCompany;

    public KsefConfig(CompanyData mainCompany, CompanyData activeCompany) {
        this.mainCompany = mainCompany;
        this.activeCompany = activeCompany;
    }

    public CompanyData getMainCompany() {
        return mainCompany;
    }

    public CompanyData getActiveCompany() {
        return activeCompany;
    }
}
