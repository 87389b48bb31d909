package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Both elements are optional, so an instance with neither field set serializes to an empty
 * DatiAnagrafici element. The enclosing CessionarioCommittenteType still requires this object
 * itself to be non-null.
 */
@Order(elements = {"CodiceFiscale", "Anagrafica"})
public class DatiAnagraficiCessionarioType {

    @Element (name = "CodiceFiscale",required = false)
    protected String codiceFiscale;
    @Element (name = "Anagrafica",required = false)
    protected AnagraficaType anagrafica;

    /**
     * Recupera il valore della proprietà codiceFiscale.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    /**
     * Imposta il valore della proprietà codiceFiscale.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCodiceFiscale(String value) {
        this.codiceFiscale = value;
    }

    /**
     * Recupera il valore della proprietà anagrafica.
     *
     * @return possible object is
     * {@link AnagraficaType }
     */
    public AnagraficaType getAnagrafica() {
        return anagrafica;
    }

    /**
     * Imposta il valore della proprietà anagrafica.
     *
     * @param value allowed object is
     *              {@link AnagraficaType }
     */
    public void setAnagrafica(AnagraficaType value) {
        this.anagrafica = value;
    }

}
