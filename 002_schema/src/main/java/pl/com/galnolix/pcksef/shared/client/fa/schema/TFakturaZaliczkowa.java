package pl.com.galnolix.pcksef.shared.client.fa.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TFakturaZaliczkowa complex type: an advance invoice the settlement refers to (FakturaZaliczkowa element of TFa).
 * 
 * <p>TFa only holds a reference to it, so no child elements are bound: those met when reading are
 * skipped.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TFakturaZaliczkowa")
public class TFakturaZaliczkowa {

}
