package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Uses the same root name, element order and namespace declarations as FatturaElettronicaType, so
 * both produce a FatturaElettronica root. Only the body type differs. Serializing this class
 * writes the single-line body from FatturaElettronicaBodyType_old.
 */
@Root(name = "FatturaElettronica")
@Order(elements = {"FatturaElettronicaHeader", "FatturaElettronicaBody"})
@NamespaceList({
        @Namespace(reference="http://www.fatturapa.gov.it/sdi/fatturapa/v1.1", prefix="p"),
        @Namespace(reference="http://www.w3.org/2000/09/xmldsig#", prefix="ds"),
        @Namespace(reference="http://www.w3.org/2001/XMLSchema-instance", prefix="xsi"),
})
public class FatturaElettronicaType_old {
    @Element (name = "FatturaElettronicaHeader")
    protected FatturaElettronicaHeaderType fatturaElettronicaHeader;
    // This body field is separate from the one in FatturaElettronicaType, so changing its type
    // here does not affect that class.
    @Element (name = "FatturaElettronicaBody")
    protected FatturaElettronicaBodyType_old fatturaElettronicaBody;

    // Required attribute: a null versione makes serialization fail, and reading fails when the
    // attribute is absent.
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
     * {@link FatturaElettronicaBodyType_old }
     */
    public FatturaElettronicaBodyType_old getFatturaElettronicaBody() {
        return fatturaElettronicaBody;
    }

    /**
     * @param fatturaElettronicaBody the fatturaElettronicaBody to set
     */
    public void setFatturaElettronicaBody(FatturaElettronicaBodyType_old fatturaElettronicaBody) {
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
