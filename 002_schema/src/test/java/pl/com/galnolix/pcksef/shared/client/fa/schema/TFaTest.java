/*
 * Checks that an invoice body with one line survives being written to XML and read back through
 * JAXB. It then checks that Gson turns the result into JSON with the schema's element names as
 * keys.
 */
package pl.com.galnolix.pcksef.shared.client.fa.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class TFaTest {

    @Test
    void invoiceBodyGoesToXmlAndBackAndToJson() throws Exception {
        TFaWiersz line = new TFaWiersz();
        line.setNrWierszaFa(BigInteger.ONE);
        line.setP_7("Kawa");
        line.setP_8B(new BigDecimal("2"));
        line.setP_11(new BigDecimal("100.00"));
        TFa fa = new TFa();
        fa.setKodWaluty(TKodWaluty.PLN);
        fa.setP_1(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-05-10"));
        fa.setP_2("FV/1/2024");
        fa.setP_13_1(new BigDecimal("100.00"));
        fa.setP_15(new BigDecimal("123.00"));
        fa.setAdnotacje(new TAdnotacje());
        fa.setRodzajFaktury(TRodzajFaktury.KOR_ZAL);
        fa.getFaWiersz().add(line);

        // Wrapping the object in a JAXBElement supplies the root element name, so marshalling does
        // not need a root annotation on TFa.
        QName name = new QName("http://crd.gov.pl/wzor/2023/06/29/12648/", "Fa");
        JAXBContext context = JAXBContext.newInstance(TFa.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(new JAXBElement<>(name, TFa.class, fa), xml);
        // (?s) lets the dot cross line breaks and (\w+:)? accepts whatever namespace prefix the
        // marshaller picked; the pattern also requires RodzajFaktury to come before FaWiersz.
        assertTrue(xml.toString().matches("(?s).*<(\\w+:)?RodzajFaktury>KOR_ZAL</.*<(\\w+:)?FaWiersz>.*"), xml.toString());

        // Unmarshalling with TFa.class as the declared type reads the root whatever its name, and
        // the JAXBElement keeps the name it found, which is then compared.
        JAXBElement<TFa> read = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), TFa.class);
        TFa back = read.getValue();
        assertEquals(name, read.getName());
        assertEquals(TKodWaluty.PLN, back.getKodWaluty());
        // Only the year, month and day were set, so toXMLFormat gives the bare date with no time
        // or zone.
        assertEquals("2024-05-10", back.getP_1().toXMLFormat());
        assertEquals("FV/1/2024", back.getP_2());
        // BigDecimal.equals compares scale too, so this also checks that 100.00 did not come back
        // as 100.
        assertEquals(new BigDecimal("100.00"), back.getP_13_1());
        assertEquals(new BigDecimal("123.00"), back.getP_15());
        assertEquals(TRodzajFaktury.KOR_ZAL, back.getRodzajFaktury());
        TFaWiersz lineBack = (TFaWiersz) back.getFaWiersz().get(0);
        assertEquals(BigInteger.ONE, lineBack.getNrWierszaFa());
        assertEquals("Kawa", lineBack.getP_7());
        assertEquals(new BigDecimal("100.00"), lineBack.getP_11());

        // Gson cannot reflect into the JDK's calendar class, so the caller gives it the xs:date text
        String json = new GsonBuilder().registerTypeHierarchyAdapter(XMLGregorianCalendar.class,
                (JsonSerializer<XMLGregorianCalendar>) (c, t, ctx) -> new JsonPrimitive(c.toXMLFormat()))
                .create().toJson(back);
        assertTrue(json.contains("\"KodWaluty\":\"PLN\""), json);
        assertTrue(json.contains("\"P_1\":\"2024-05-10\",\"P_2\":\"FV/1/2024\""), json);
        // Gson writes a BigDecimal as a bare number that keeps its scale, hence 123.00 unquoted.
        assertTrue(json.contains("\"P_15\":123.00"), json);
        assertTrue(json.contains("\"FaWiersz\":[{\"NrWierszaFa\":1,\"P_7\":\"Kawa\""), json);
    }
}
