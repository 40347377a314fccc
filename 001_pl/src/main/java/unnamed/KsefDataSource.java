package unnamed;

import pl.com.galnolix.pos72db.Pos72Document;

/**
 * What the KSeF client reads from and writes to the POS data.
 */
public interface KsefDataSource {

    CompanyData getCompanyData();

    // "nip" and "type" of the KSeF authorisation context
    DataRow buildAuthParams(KsefTokenType tokenType, CompanyData companyData) throws KsefException;

    void saveReceiptDescription(int receiptId, int posId, int descriptionType, String value);

    // receipts whose type 192 description holds the invoice's DocId get the invoice's KSeF status
    void updateReceiptStatuses(String invoiceDocId, String statusCode);

    Pos72Document loadDocumentById(int id);
}
