package pl.com.galnolix.pcksef.shared.client.fa.schema;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TRodzajFaktury: the kind of invoice.
 * 
 */
@XmlType(name = "TRodzajFaktury")
@XmlEnum
public enum TRodzajFaktury {

    /** Basic invoice */
    VAT,
    /** Correction invoice */
    KOR,
    /** Advance invoice: payment received before the supply */
    ZAL,
    /** Settlement invoice after advance invoices */
    ROZ,
    /** Simplified invoice */
    UPR,
    /** Correction of an advance invoice */
    KOR_ZAL,
    /** Correction of a settlement invoice */
    KOR_ROZ;

    public String value() {
        return name();
    }

    public static TRodzajFaktury fromValue(String v) {
        return valueOf(v);
    }

}
