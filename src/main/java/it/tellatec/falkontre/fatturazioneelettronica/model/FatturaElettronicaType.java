package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "FatturaElettronica")
@Order(elements = {"FatturaElettronicaHeader", "FatturaElettronicaBody"})
@NamespaceList({
        @Namespace(reference = "http://www.fatturapa.gov.it/sdi/fatturapa/v1.1", prefix = "p"),
        @Namespace(reference = "http://www.w3.org/2000/09/xmldsig#", prefix = "ds"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
})
public class FatturaElettronicaType {
    // The header type is shared with FatturaElettronicaType_old; only the body type differs.
    @Element (name = "FatturaElettronicaHeader")
    protected FatturaElettronicaHeaderType fatturaElettronicaHeader;
    @Element (name = "FatturaElettronicaBody")
    protected FatturaElettronicaBodyType fatturaElettronicaBody;

    // versione is a required attribute, so it must be set before writing. Its value is written as
    // given, with no check against any list of versions.
    @Attribute (name = "versione")
    protected String versione;

    /**
     * Recupera il valore della proprietà fatturaElettronicaHeader.
     *
     * @return possible object is
     * {@link FatturaElettronicaHeaderType }
     */
    public FatturaElettronicaHeaderType getFatturaElettronicaHeader() {
        return fatturaElettronicaHeader;
    }

    /**
     * Imposta il valore della proprietà fatturaElettronicaHeader.
     *
     * @param value allowed object is
     *              {@link FatturaElettronicaHeaderType }
     */
    public void setFatturaElettronicaHeader(FatturaElettronicaHeaderType value) {
        this.fatturaElettronicaHeader = value;
    }

    /**
     * Recupera il valore della proprietà fatturaElettronicaBody.
     *
     * @return possible object is
     * {@link FatturaElettronicaBodyType }
     */
    public FatturaElettronicaBodyType getFatturaElettronicaBody() {
        return fatturaElettronicaBody;
    }

    /**
     * @param fatturaElettronicaBody the fatturaElettronicaBody to set
     */
    public void setFatturaElettronicaBody(FatturaElettronicaBodyType fatturaElettronicaBody) {
        this.fatturaElettronicaBody = fatturaElettronicaBody;
    }

    /**
     * @return the versione
     */
    public String getVersione() {
        return versione;
    }

    /**
     * @param versione the versione to set
     */
    public void setVersione(String versione) {
        this.versione = versione;
    }




}
