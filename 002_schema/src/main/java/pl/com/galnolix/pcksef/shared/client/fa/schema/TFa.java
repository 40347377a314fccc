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
import java.util.ArrayList;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for TFa complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TFa"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}KodWaluty"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_1"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_1M" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_2"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}WZ" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_6" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}OkresFa" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_1" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_1" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_1W" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_2" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_2" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_2W" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_3" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_3" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_3W" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_4" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_4" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_4W" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_5" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_14_5" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_6_1" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_6_2" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_6_3" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_7" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_8" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_9" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_10" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_13_11" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_15"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}KursWalutyZ" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Adnotacje"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}RodzajFaktury"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}PrzyczynaKorekty" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}TypKorekty" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}DaneFaKorygowanej" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}OkresFaKorygowanej" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}NrFaKorygowany" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Podmiot1K" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Podmiot2K" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}P_15ZK" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}KursWalutyZK" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}ZaliczkaCzesciowa" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}FP" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}TP" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}DodatkowyOpis" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}FakturaZaliczkowa" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}ZwrotAkcyzy" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}FaWiersz" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Rozliczenie" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Platnosc" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}WarunkiTransakcji" minOccurs="0"/&gt;
 *         &lt;element ref="{http://crd.gov.pl/wzor/2023/06/29/12648/}Zamowienie" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TFa", propOrder = {
    "kodWaluty",
    "p_1",
    "p_1M",
    "p_2",
    "wz",
    "p_6",
    "okresFa",
    "p_13_1",
    "p_14_1",
    "p_14_1W",
    "p_13_2",
    "p_14_2",
    "p_14_2W",
    "p_13_3",
    "p_14_3",
    "p_14_3W",
    "p_13_4",
    "p_14_4",
    "p_14_4W",
    "p_13_5",
    "p_14_5",
    "p_13_6_1",
    "p_13_6_2",
    "p_13_6_3",
    "p_13_7",
    "p_13_8",
    "p_13_9",
    "p_13_10",
    "p_13_11",
    "p_15",
    "kursWalutyZ",
    "adnotacje",
    "rodzajFaktury",
    "przyczynaKorekty",
    "typKorekty",
    "daneFaKorygowanej",
    "okresFaKorygowanej",
    "nrFaKorygowany",
    "podmiot1K",
    "podmiot2K",
    "p_15ZK",
    "kursWalutyZK",
    "zaliczkaCzesciowa",
    "fp",
    "tp",
    "dodatkowyOpis",
    "fakturaZaliczkowa",
    "zwrotAkcyzy",
    "faWiersz",
    "rozliczenie",
    "platnosc",
    "warunkiTransakcji",
    "zamowienie"
})
public class TFa {

    // JAXB matches each field name against the propOrder list on this class and writes elements in
    // that list's order, not in the order the fields are declared. Renaming a field without
    // renaming its propOrder entry makes JAXB context creation fail. The SerializedName value, not
    // the field name, fixes the JSON key, so a rename leaves JSON output unchanged. required =
    // true is declared metadata only: unless a schema is set on the marshaller, a null kodWaluty
    // is left out of the XML rather than rejected.
    @SerializedName("KodWaluty")
    @XmlElement(name = "KodWaluty", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    @XmlSchemaType(name = "normalizedString")
    protected TKodWaluty kodWaluty;
    // The date schema type tells JAXB to print this calendar in xs:date form, year-month-day with
    // an optional zone offset. Set only the date fields and, if needed, the timezone. A null value
    // is left out, even though the element is required.
    @SerializedName("P_1")
    @XmlElement(name = "P_1", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar p_1;
    // CollapsedStringAdapter acts only when reading. It drops leading and trailing whitespace and
    // turns each inner run into one space, so "  A  B\tC " reads back as "A B C". A value passed
    // to setP_1M is written exactly as given.
    @SerializedName("P_1M")
    @XmlElement(name = "P_1M", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String p_1M;
    // Required and collapsed on read, like P_1M. A value set with extra spaces is written
    // unchanged, so what a reader gets back can differ from what was set here.
    @SerializedName("P_2")
    @XmlElement(name = "P_2", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String p_2;
    // The list is raw. Only the type = String.class hint tells JAXB what the items are, and
    // nothing in Java stops other objects being added, so add Strings only. Unlike P_2, no
    // collapsing adapter is attached, so items keep whatever whitespace they were read with.
    @SerializedName("WZ")
    @XmlElement(name = "WZ", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = String.class)
    @XmlSchemaType(name = "token")
    protected ArrayList wz;
    @SerializedName("P_6")
    @XmlElement(name = "P_6", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar p_6;
    @SerializedName("OkresFa")
    @XmlElement(name = "OkresFa", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TOkresFa okresFa;
    // JAXB prints a BigDecimal as a plain string and keeps its scale, so 12.50 is written as
    // "12.50" and new BigDecimal("1E+3") as "1000". Gson writes the same value with toString, so
    // that second value appears in JSON as 1E+3. Normalise the scale before setting if both
    // outputs must agree. Nothing in this class computes or checks any amount against another or
    // against P_15.
    @SerializedName("P_13_1")
    @XmlElement(name = "P_13_1", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_1;
    // Optional, like every BigDecimal here except P_15. Null leaves the element and the JSON key
    // out, while BigDecimal.ZERO is written as "0", so zero and absent are not the same on output.
    @SerializedName("P_14_1")
    @XmlElement(name = "P_14_1", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_1;
    @SerializedName("P_14_1W")
    @XmlElement(name = "P_14_1W", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_1W;
    @SerializedName("P_13_2")
    @XmlElement(name = "P_13_2", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_2;
    @SerializedName("P_14_2")
    @XmlElement(name = "P_14_2", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_2;
    @SerializedName("P_14_2W")
    @XmlElement(name = "P_14_2W", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_2W;
    @SerializedName("P_13_3")
    @XmlElement(name = "P_13_3", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_3;
    @SerializedName("P_14_3")
    @XmlElement(name = "P_14_3", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_3;
    @SerializedName("P_14_3W")
    @XmlElement(name = "P_14_3W", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_3W;
    @SerializedName("P_13_4")
    @XmlElement(name = "P_13_4", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_4;
    @SerializedName("P_14_4")
    @XmlElement(name = "P_14_4", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_4;
    @SerializedName("P_14_4W")
    @XmlElement(name = "P_14_4W", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_4W;
    @SerializedName("P_13_5")
    @XmlElement(name = "P_13_5", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_5;
    @SerializedName("P_14_5")
    @XmlElement(name = "P_14_5", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_14_5;
    @SerializedName("P_13_6_1")
    @XmlElement(name = "P_13_6_1", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_6_1;
    @SerializedName("P_13_6_2")
    @XmlElement(name = "P_13_6_2", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_6_2;
    @SerializedName("P_13_6_3")
    @XmlElement(name = "P_13_6_3", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_6_3;
    @SerializedName("P_13_7")
    @XmlElement(name = "P_13_7", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_7;
    @SerializedName("P_13_8")
    @XmlElement(name = "P_13_8", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_8;
    @SerializedName("P_13_9")
    @XmlElement(name = "P_13_9", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_9;
    @SerializedName("P_13_10")
    @XmlElement(name = "P_13_10", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_10;
    @SerializedName("P_13_11")
    @XmlElement(name = "P_13_11", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_13_11;
    // Required, with the same BigDecimal printing as the other amounts. A null p_15 is left out of
    // the XML rather than refused, so callers must set it themselves.
    @SerializedName("P_15")
    @XmlElement(name = "P_15", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    protected BigDecimal p_15;
    // The scale is kept on output, so a rate set as 4.3000 is written with four decimals and one
    // set as 4.3 with one.
    @SerializedName("KursWalutyZ")
    @XmlElement(name = "KursWalutyZ", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal kursWalutyZ;
    // Required nested object. A null value is left out, not refused.
    @SerializedName("Adnotacje")
    @XmlElement(name = "Adnotacje", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    protected TAdnotacje adnotacje;
    // Required. When reading, JAXB sets this enum field from the element text, and a null is left
    // out of the output like the other required fields.
    @SerializedName("RodzajFaktury")
    @XmlElement(name = "RodzajFaktury", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", required = true)
    @XmlSchemaType(name = "token")
    protected TRodzajFaktury rodzajFaktury;
    // Collapsed on read like P_2. Left null, it is not written at all.
    @SerializedName("PrzyczynaKorekty")
    @XmlElement(name = "PrzyczynaKorekty", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String przyczynaKorekty;
    // BigInteger has no size limit in Java, so any whole number is accepted here and printed in
    // full.
    @SerializedName("TypKorekty")
    @XmlElement(name = "TypKorekty", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigInteger typKorekty;
    // Raw list. The type = TDaneFaKorygowanej.class hint is what JAXB uses to bind each element,
    // so items of any other type should not be added.
    @SerializedName("DaneFaKorygowanej")
    @XmlElement(name = "DaneFaKorygowanej", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TDaneFaKorygowanej.class)
    protected ArrayList daneFaKorygowanej;
    // Collapsed on read only. A set value is written exactly as given.
    @SerializedName("OkresFaKorygowanej")
    @XmlElement(name = "OkresFaKorygowanej", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String okresFaKorygowanej;
    // Same read-only collapsing as the other token strings in this class.
    @SerializedName("NrFaKorygowany")
    @XmlElement(name = "NrFaKorygowany", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String nrFaKorygowany;
    @SerializedName("Podmiot1K")
    @XmlElement(name = "Podmiot1K", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TPodmiot1K podmiot1K;
    // Raw list bound to TPodmiot2K through the type hint, unlike podmiot1K above, which holds a
    // single value.
    @SerializedName("Podmiot2K")
    @XmlElement(name = "Podmiot2K", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TPodmiot2K.class)
    protected ArrayList podmiot2K;
    @SerializedName("P_15ZK")
    @XmlElement(name = "P_15ZK", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal p_15ZK;
    @SerializedName("KursWalutyZK")
    @XmlElement(name = "KursWalutyZK", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected BigDecimal kursWalutyZK;
    // Raw list bound to TZaliczkaCzesciowa through the type hint. There is no setter, so fill it
    // through getZaliczkaCzesciowa.
    @SerializedName("ZaliczkaCzesciowa")
    @XmlElement(name = "ZaliczkaCzesciowa", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TZaliczkaCzesciowa.class)
    protected ArrayList zaliczkaCzesciowa;
    // This is a boxed Byte, so null means the element and the JSON key are both left out. Unboxing
    // a null into a byte throws a NullPointerException. Only values from -128 to 127 can be held,
    // and JAXB prints the value in decimal.
    @SerializedName("FP")
    @XmlElement(name = "FP", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected Byte fp;
    @SerializedName("TP")
    @XmlElement(name = "TP", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected Byte tp;
    @SerializedName("DodatkowyOpis")
    @XmlElement(name = "DodatkowyOpis", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TKluczWartosc.class)
    protected ArrayList dodatkowyOpis;
    @SerializedName("FakturaZaliczkowa")
    @XmlElement(name = "FakturaZaliczkowa", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TFakturaZaliczkowa.class)
    protected ArrayList fakturaZaliczkowa;
    // Boxed Byte, like FP and TP: null leaves the element out.
    @SerializedName("ZwrotAkcyzy")
    @XmlElement(name = "ZwrotAkcyzy", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected Byte zwrotAkcyzy;
    // Raw list bound to TFaWiersz through the type hint, and written after ZwrotAkcyzy because of
    // propOrder.
    @SerializedName("FaWiersz")
    @XmlElement(name = "FaWiersz", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/", type = TFaWiersz.class)
    protected ArrayList faWiersz;
    @SerializedName("Rozliczenie")
    @XmlElement(name = "Rozliczenie", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TRozliczenie rozliczenie;
    @SerializedName("Platnosc")
    @XmlElement(name = "Platnosc", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TPlatnosc platnosc;
    @SerializedName("WarunkiTransakcji")
    @XmlElement(name = "WarunkiTransakcji", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TWarunkiTransakcji warunkiTransakcji;
    @SerializedName("Zamowienie")
    @XmlElement(name = "Zamowienie", namespace = "http://crd.gov.pl/wzor/2023/06/29/12648/")
    protected TZamowienie zamowienie;

    /**
     * Gets the value of the kodWaluty property.
     * 
     * @return
     *     possible object is
     *     {@link TKodWaluty }
     *     
     */
    public TKodWaluty getKodWaluty() {
        // Returns null until a value is set or read, even though the element is required.
        return kodWaluty;
    }

    /**
     * Sets the value of the kodWaluty property.
     * 
     * @param value
     *     allowed object is
     *     {@link TKodWaluty }
     *     
     */
    public void setKodWaluty(TKodWaluty value) {
        // Passing null clears the value, and the element is then left out of the output.
        this.kodWaluty = value;
    }

    /**
     * Gets the value of the p_1 property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getP_1() {
        // Returns the stored calendar itself, not a copy, so changing it changes this invoice.
        // Returns null when no date was set or none was read.
        return p_1;
    }

    /**
     * Sets the value of the p_1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setP_1(XMLGregorianCalendar value) {
        // The setter stores the caller's calendar object itself. XMLGregorianCalendar is mutable,
        // so later changes to that object show up in this invoice.
        this.p_1 = value;
    }

    /**
     * Gets the value of the p_1M property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getP_1M() {
        return p_1M;
    }

    /**
     * Sets the value of the p_1M property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setP_1M(String value) {
        this.p_1M = value;
    }

    /**
     * Gets the value of the p_2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getP_2() {
        return p_2;
    }

    /**
     * Sets the value of the p_2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setP_2(String value) {
        this.p_2 = value;
    }

    /**
     * Gets the value of the wz property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the wz property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWZ().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public ArrayList getWZ() {
        // The first call creates an empty list and stores it, so this getter never returns null.
        // Reading through it also changes the object. JAXB writes no WZ elements for either an
        // empty or a null list, but Gson omits a null field and writes an empty one as [], so just
        // calling this getter changes the JSON. The null check is not synchronized, so the first
        // call should not race another thread's first call.
        if (wz == null) {
            wz = new ArrayList();
        }
        // Returns the same list object on every call, so changes made by callers go straight into
        // this invoice.
        return this.wz;
    }

    /**
     * Gets the value of the p_6 property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getP_6() {
        return p_6;
    }

    /**
     * Sets the value of the p_6 property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setP_6(XMLGregorianCalendar value) {
        this.p_6 = value;
    }

    /**
     * Gets the value of the okresFa property.
     * 
     * @return
     *     possible object is
     *     {@link TOkresFa }
     *     
     */
    public TOkresFa getOkresFa() {
        return okresFa;
    }

    /**
     * Sets the value of the okresFa property.
     * 
     * @param value
     *     allowed object is
     *     {@link TOkresFa }
     *     
     */
    public void setOkresFa(TOkresFa value) {
        this.okresFa = value;
    }

    /**
     * Gets the value of the p_13_1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_1() {
        return p_13_1;
    }

    /**
     * Sets the value of the p_13_1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_1(BigDecimal value) {
        this.p_13_1 = value;
    }

    /**
     * Gets the value of the p_14_1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_1() {
        return p_14_1;
    }

    /**
     * Sets the value of the p_14_1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_1(BigDecimal value) {
        this.p_14_1 = value;
    }

    /**
     * Gets the value of the p_14_1W property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_1W() {
        return p_14_1W;
    }

    /**
     * Sets the value of the p_14_1W property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_1W(BigDecimal value) {
        this.p_14_1W = value;
    }

    /**
     * Gets the value of the p_13_2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_2() {
        return p_13_2;
    }

    /**
     * Sets the value of the p_13_2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_2(BigDecimal value) {
        this.p_13_2 = value;
    }

    /**
     * Gets the value of the p_14_2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_2() {
        return p_14_2;
    }

    /**
     * Sets the value of the p_14_2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_2(BigDecimal value) {
        this.p_14_2 = value;
    }

    /**
     * Gets the value of the p_14_2W property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_2W() {
        return p_14_2W;
    }

    /**
     * Sets the value of the p_14_2W property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_2W(BigDecimal value) {
        this.p_14_2W = value;
    }

    /**
     * Gets the value of the p_13_3 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_3() {
        return p_13_3;
    }

    /**
     * Sets the value of the p_13_3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_3(BigDecimal value) {
        this.p_13_3 = value;
    }

    /**
     * Gets the value of the p_14_3 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_3() {
        return p_14_3;
    }

    /**
     * Sets the value of the p_14_3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_3(BigDecimal value) {
        this.p_14_3 = value;
    }

    /**
     * Gets the value of the p_14_3W property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_3W() {
        return p_14_3W;
    }

    /**
     * Sets the value of the p_14_3W property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_3W(BigDecimal value) {
        this.p_14_3W = value;
    }

    /**
     * Gets the value of the p_13_4 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_4() {
        return p_13_4;
    }

    /**
     * Sets the value of the p_13_4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_4(BigDecimal value) {
        this.p_13_4 = value;
    }

    /**
     * Gets the value of the p_14_4 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_4() {
        return p_14_4;
    }

    /**
     * Sets the value of the p_14_4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_4(BigDecimal value) {
        this.p_14_4 = value;
    }

    /**
     * Gets the value of the p_14_4W property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_4W() {
        return p_14_4W;
    }

    /**
     * Sets the value of the p_14_4W property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_4W(BigDecimal value) {
        this.p_14_4W = value;
    }

    /**
     * Gets the value of the p_13_5 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_5() {
        return p_13_5;
    }

    /**
     * Sets the value of the p_13_5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_5(BigDecimal value) {
        this.p_13_5 = value;
    }

    /**
     * Gets the value of the p_14_5 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_14_5() {
        return p_14_5;
    }

    /**
     * Sets the value of the p_14_5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_14_5(BigDecimal value) {
        this.p_14_5 = value;
    }

    /**
     * Gets the value of the p_13_6_1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_6_1() {
        return p_13_6_1;
    }

    /**
     * Sets the value of the p_13_6_1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_6_1(BigDecimal value) {
        this.p_13_6_1 = value;
    }

    /**
     * Gets the value of the p_13_6_2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_6_2() {
        return p_13_6_2;
    }

    /**
     * Sets the value of the p_13_6_2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_6_2(BigDecimal value) {
        this.p_13_6_2 = value;
    }

    /**
     * Gets the value of the p_13_6_3 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_6_3() {
        return p_13_6_3;
    }

    /**
     * Sets the value of the p_13_6_3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_6_3(BigDecimal value) {
        this.p_13_6_3 = value;
    }

    /**
     * Gets the value of the p_13_7 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_7() {
        return p_13_7;
    }

    /**
     * Sets the value of the p_13_7 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_7(BigDecimal value) {
        this.p_13_7 = value;
    }

    /**
     * Gets the value of the p_13_8 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_8() {
        return p_13_8;
    }

    /**
     * Sets the value of the p_13_8 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_8(BigDecimal value) {
        this.p_13_8 = value;
    }

    /**
     * Gets the value of the p_13_9 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_9() {
        return p_13_9;
    }

    /**
     * Sets the value of the p_13_9 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_9(BigDecimal value) {
        this.p_13_9 = value;
    }

    /**
     * Gets the value of the p_13_10 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_10() {
        return p_13_10;
    }

    /**
     * Sets the value of the p_13_10 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_10(BigDecimal value) {
        this.p_13_10 = value;
    }

    /**
     * Gets the value of the p_13_11 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_13_11() {
        return p_13_11;
    }

    /**
     * Sets the value of the p_13_11 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_13_11(BigDecimal value) {
        this.p_13_11 = value;
    }

    /**
     * Gets the value of the p_15 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_15() {
        return p_15;
    }

    /**
     * Sets the value of the p_15 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_15(BigDecimal value) {
        this.p_15 = value;
    }

    /**
     * Gets the value of the kursWalutyZ property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getKursWalutyZ() {
        return kursWalutyZ;
    }

    /**
     * Sets the value of the kursWalutyZ property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setKursWalutyZ(BigDecimal value) {
        this.kursWalutyZ = value;
    }

    /**
     * Gets the value of the adnotacje property.
     * 
     * @return
     *     possible object is
     *     {@link TAdnotacje }
     *     
     */
    public TAdnotacje getAdnotacje() {
        return adnotacje;
    }

    /**
     * Sets the value of the adnotacje property.
     * 
     * @param value
     *     allowed object is
     *     {@link TAdnotacje }
     *     
     */
    public void setAdnotacje(TAdnotacje value) {
        this.adnotacje = value;
    }

    /**
     * Gets the value of the rodzajFaktury property.
     * 
     * @return
     *     possible object is
     *     {@link TRodzajFaktury }
     *     
     */
    public TRodzajFaktury getRodzajFaktury() {
        return rodzajFaktury;
    }

    /**
     * Sets the value of the rodzajFaktury property.
     * 
     * @param value
     *     allowed object is
     *     {@link TRodzajFaktury }
     *     
     */
    public void setRodzajFaktury(TRodzajFaktury value) {
        this.rodzajFaktury = value;
    }

    /**
     * Gets the value of the przyczynaKorekty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrzyczynaKorekty() {
        return przyczynaKorekty;
    }

    /**
     * Sets the value of the przyczynaKorekty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrzyczynaKorekty(String value) {
        this.przyczynaKorekty = value;
    }

    /**
     * Gets the value of the typKorekty property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTypKorekty() {
        return typKorekty;
    }

    /**
     * Sets the value of the typKorekty property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTypKorekty(BigInteger value) {
        this.typKorekty = value;
    }

    /**
     * Gets the value of the daneFaKorygowanej property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the daneFaKorygowanej property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDaneFaKorygowanej().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TDaneFaKorygowanej }
     * 
     * 
     */
    public ArrayList getDaneFaKorygowanej() {
        // The same lazy creation as getWZ, so calling this getter turns an absent JSON key into
        // []. The list holds TDaneFaKorygowanej items, but because the list is raw only callers
        // keep that rule.
        if (daneFaKorygowanej == null) {
            daneFaKorygowanej = new ArrayList();
        }
        // Returns the live list, so changes made by callers are what gets written.
        return this.daneFaKorygowanej;
    }

    /**
     * Gets the value of the okresFaKorygowanej property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOkresFaKorygowanej() {
        return okresFaKorygowanej;
    }

    /**
     * Sets the value of the okresFaKorygowanej property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOkresFaKorygowanej(String value) {
        this.okresFaKorygowanej = value;
    }

    /**
     * Gets the value of the nrFaKorygowany property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNrFaKorygowany() {
        return nrFaKorygowany;
    }

    /**
     * Sets the value of the nrFaKorygowany property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNrFaKorygowany(String value) {
        this.nrFaKorygowany = value;
    }

    /**
     * Gets the value of the podmiot1K property.
     * 
     * @return
     *     possible object is
     *     {@link TPodmiot1K }
     *     
     */
    public TPodmiot1K getPodmiot1K() {
        return podmiot1K;
    }

    /**
     * Sets the value of the podmiot1K property.
     * 
     * @param value
     *     allowed object is
     *     {@link TPodmiot1K }
     *     
     */
    public void setPodmiot1K(TPodmiot1K value) {
        this.podmiot1K = value;
    }

    /**
     * Gets the value of the podmiot2K property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the podmiot2K property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPodmiot2K().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TPodmiot2K }
     * 
     * 
     */
    public ArrayList getPodmiot2K() {
        // Lazily created and live. There is no setter, so to replace the contents call clear() and
        // then addAll() on the returned list. The items should be TPodmiot2K.
        if (podmiot2K == null) {
            podmiot2K = new ArrayList();
        }
        // Returns the live list held in this object, not a copy.
        return this.podmiot2K;
    }

    /**
     * Gets the value of the p_15ZK property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getP_15ZK() {
        return p_15ZK;
    }

    /**
     * Sets the value of the p_15ZK property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setP_15ZK(BigDecimal value) {
        this.p_15ZK = value;
    }

    /**
     * Gets the value of the kursWalutyZK property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getKursWalutyZK() {
        return kursWalutyZK;
    }

    /**
     * Sets the value of the kursWalutyZK property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setKursWalutyZK(BigDecimal value) {
        this.kursWalutyZK = value;
    }

    /**
     * Gets the value of the zaliczkaCzesciowa property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the zaliczkaCzesciowa property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getZaliczkaCzesciowa().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TZaliczkaCzesciowa }
     * 
     * 
     */
    public ArrayList getZaliczkaCzesciowa() {
        // Lazily created on the first call and never null afterwards. Items added here are written
        // as ZaliczkaCzesciowa elements in list order.
        if (zaliczkaCzesciowa == null) {
            zaliczkaCzesciowa = new ArrayList();
        }
        return this.zaliczkaCzesciowa;
    }

    /**
     * Gets the value of the fp property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getFP() {
        // May return null. Assigning the result to a byte unboxes it and throws on null.
        return fp;
    }

    /**
     * Sets the value of the fp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setFP(Byte value) {
        this.fp = value;
    }

    /**
     * Gets the value of the tp property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getTP() {
        return tp;
    }

    /**
     * Sets the value of the tp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setTP(Byte value) {
        this.tp = value;
    }

    /**
     * Gets the value of the dodatkowyOpis property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dodatkowyOpis property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDodatkowyOpis().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TKluczWartosc }
     * 
     * 
     */
    public ArrayList getDodatkowyOpis() {
        // Live list of TKluczWartosc items. Each item becomes one DodatkowyOpis element, in the
        // order the items were added.
        if (dodatkowyOpis == null) {
            dodatkowyOpis = new ArrayList();
        }
        return this.dodatkowyOpis;
    }

    /**
     * Gets the value of the fakturaZaliczkowa property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fakturaZaliczkowa property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFakturaZaliczkowa().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TFakturaZaliczkowa }
     * 
     * 
     */
    public ArrayList getFakturaZaliczkowa() {
        // Live list of TFakturaZaliczkowa items, created on the first call and kept after that.
        if (fakturaZaliczkowa == null) {
            fakturaZaliczkowa = new ArrayList();
        }
        return this.fakturaZaliczkowa;
    }

    /**
     * Gets the value of the zwrotAkcyzy property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getZwrotAkcyzy() {
        return zwrotAkcyzy;
    }

    /**
     * Sets the value of the zwrotAkcyzy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setZwrotAkcyzy(Byte value) {
        this.zwrotAkcyzy = value;
    }

    /**
     * Gets the value of the faWiersz property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the faWiersz property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFaWiersz().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TFaWiersz }
     * 
     * 
     */
    public ArrayList getFaWiersz() {
        // Live list of TFaWiersz items. They are written in list order, so reordering the list
        // reorders the FaWiersz elements.
        if (faWiersz == null) {
            faWiersz = new ArrayList();
        }
        return this.faWiersz;
    }

    /**
     * Gets the value of the rozliczenie property.
     * 
     * @return
     *     possible object is
     *     {@link TRozliczenie }
     *     
     */
    public TRozliczenie getRozliczenie() {
        return rozliczenie;
    }

    /**
     * Sets the value of the rozliczenie property.
     * 
     * @param value
     *     allowed object is
     *     {@link TRozliczenie }
     *     
     */
    public void setRozliczenie(TRozliczenie value) {
        this.rozliczenie = value;
    }

    /**
     * Gets the value of the platnosc property.
     * 
     * @return
     *     possible object is
     *     {@link TPlatnosc }
     *     
     */
    public TPlatnosc getPlatnosc() {
        return platnosc;
    }

    /**
     * Sets the value of the platnosc property.
     * 
     * @param value
     *     allowed object is
     *     {@link TPlatnosc }
     *     
     */
    public void setPlatnosc(TPlatnosc value) {
        this.platnosc = value;
    }

    /**
     * Gets the value of the warunkiTransakcji property.
     * 
     * @return
     *     possible object is
     *     {@link TWarunkiTransakcji }
     *     
     */
    public TWarunkiTransakcji getWarunkiTransakcji() {
        return warunkiTransakcji;
    }

    /**
     * Sets the value of the warunkiTransakcji property.
     * 
     * @param value
     *     allowed object is
     *     {@link TWarunkiTransakcji }
     *     
     */
    public void setWarunkiTransakcji(TWarunkiTransakcji value) {
        this.warunkiTransakcji = value;
    }

    /**
     * Gets the value of the zamowienie property.
     * 
     * @return
     *     possible object is
     *     {@link TZamowienie }
     *     
     */
    public TZamowienie getZamowienie() {
        return zamowienie;
    }

    /**
     * Sets the value of the zamowienie property.
     * 
     * @param value
     *     allowed object is
     *     {@link TZamowienie }
     *     
     */
    public void setZamowienie(TZamowienie value) {
        this.zamowienie = value;
    }

}
