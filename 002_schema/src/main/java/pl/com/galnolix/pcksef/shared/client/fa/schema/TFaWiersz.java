/*
 * Binds one invoice line for both JAXB and Gson: each field carries its XML element name in the
 * invoice namespace and an identical JSON key, so both formats use the same names. propOrder fixes
 * the order in which the elements are written.
 */
package pl.com.galnolix.pcksef.shared.client.fa.schema;

import com.google.gson.annotations.SerializedName;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * <p>Java class for TFaWiersz complex type: one invoice line (FaWiersz element of TFa).
 * 
 * <p>Only the line number, name, unit, quantity, net unit price and net value are bound; other
 * child elements met when reading are skipped.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TFaWiersz", propOrder = {
    "nrWierszaFa",
    "p_7",
    "p_8A",
    "p_8B",
    "p_9A",
    "p_11"
})
public class TFaWiersz {

    // The only element marked required; the others may be absent and then stay null.
    @SerializedName("NrWierszaFa")
    @XmlElement(name = "NrWierszaFa", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    protected BigInteger nrWierszaFa;
    // CollapsedStringAdapter trims the text read from XML and collapses inner runs of whitespace
    // to single spaces, e.g. '  Kawa   ziarnista ' becomes 'Kawa ziarnista'; writing passes the
    // string through unchanged.
    @SerializedName("P_7")
    @XmlElement(name = "P_7", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String p_7;
    // Gets the same token handling as p_7.
    @SerializedName("P_8A")
    @XmlElement(name = "P_8A", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String p_8A;
    // BigDecimal keeps the scale written in the XML, so 100.00 comes back as 100.00 and not 100;
    // equals() depends on that scale.
    @SerializedName("P_8B")
    @XmlElement(name = "P_8B", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_8B;
    @SerializedName("P_9A")
    @XmlElement(name = "P_9A", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_9A;
    @SerializedName("P_11")
    @XmlElement(name = "P_11", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_11;

    // The accessors read and write the fields directly, with no checks and no copying of the
    // values.
    public BigInteger getNrWierszaFa() {
        return nrWierszaFa;
    }

    public void setNrWierszaFa(BigInteger value) {
        this.nrWierszaFa = value;
    }

    public String getP_7() {
        return p_7;
    }

    public void setP_7(String value) {
        this.p_7 = value;
    }

    public String getP_8A() {
        return p_8A;
    }

    public void setP_8A(String value) {
        this.p_8A = value;
    }

    public BigDecimal getP_8B() {
        return p_8B;
    }

    public void setP_8B(BigDecimal value) {
        this.p_8B = value;
    }

    public BigDecimal getP_9A() {
        return p_9A;
    }

    public void setP_9A(BigDecimal value) {
        this.p_9A = value;
    }

    public BigDecimal getP_11() {
        return p_11;
    }

    public void setP_11(BigDecimal value) {
        this.p_11 = value;
    }

}
