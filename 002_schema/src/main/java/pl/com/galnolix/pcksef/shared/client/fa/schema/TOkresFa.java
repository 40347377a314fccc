package pl.com.galnolix.pcksef.shared.client.fa.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TOkresFa complex type: the period the invoice covers (OkresFa element of TFa).
 * 
 * <p>TFa only holds a reference to it, so no child elements are bound: those met when reading are
 * skipped.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TOkresFa")
public class TOkresFa {

}
