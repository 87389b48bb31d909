package it.tellatec.falkontre.fatturazioneelettronica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import it.tellatec.falkontre.fatturazioneelettronica.parser.Tester;

public class FatturaXmlTest {

    @Test
    public void testerPrintsTheWholeSampleInvoice() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Tester.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String xml = printed.toString(StandardCharsets.UTF_8);

        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        Element root = document.getDocumentElement();
        assertEquals("FatturaElettronica", root.getTagName());
        assertEquals("1.1", root.getAttribute("versione"));
        assertEquals("FatturaElettronicaHeader", ((Element) root.getElementsByTagName("*").item(0)).getTagName());
        assertTrue(xml.indexOf("<FatturaElettronicaHeader>") < xml.indexOf("<FatturaElettronicaBody>"));
        NodeList linee = root.getElementsByTagName("Descrizione");
        assertEquals(2, linee.getLength());
        assertEquals("descrizione PRova", linee.item(0).getTextContent());
        assertEquals("descrizione PRova 2", linee.item(1).getTextContent());
        assertEquals("Mario Esempio", root.getElementsByTagName("Beneficiario").item(0).getTextContent());
        assertEquals("100.44", root.getElementsByTagName("ImportoRitenuta").item(0).getTextContent());
        assertFalse(xml.contains("<Causale>"));
        assertFalse(xml.contains("<Natura"));
        assertFalse(xml.contains("<TipoCessionePrestazione"));
    }
}
