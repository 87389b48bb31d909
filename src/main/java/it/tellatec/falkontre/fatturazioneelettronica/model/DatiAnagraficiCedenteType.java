package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Every element here is required, unlike the cessionario counterpart. All four fields must be set
 * before writing, and reading fails if any one is missing. Output follows this order whatever
 * order the setters run in.
 */
@Order(elements = {"IdFiscaleIVA", "CodiceFiscale", "Anagrafica", "RegimeFiscale"})
public class DatiAnagraficiCedenteType {

    @Element(name = "IdFiscaleIVA")
    protected IdFiscaleType idFiscaleIVA;
    // CodiceFiscale is a plain string and no format is checked here, so whatever the caller stores
    // is written as is.
    @Element (name = "CodiceFiscale")
    protected String codiceFiscale;
    @Element (name = "Anagrafica")
    protected AnagraficaType anagrafica;
    // RegimeFiscale is also held as a string and written exactly as given.
    @Element (name = "RegimeFiscale")
    protected String regimeFiscale;

    /**
     * Recupera il valore della proprietà idFiscaleIVA.
     *
     * @return possible object is
     * {@link IdFiscaleType }
     */
    public IdFiscaleType getIdFiscaleIVA() {
        return idFiscaleIVA;
    }

    /**
     * Imposta il valore della proprietà idFiscaleIVA.
     *
     * @param value allowed object is
     *              {@link IdFiscaleType }
     */
    public void setIdFiscaleIVA(IdFiscaleType value) {
        this.idFiscaleIVA = value;
    }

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

    /**
     * Recupera il valore della proprietà regimeFiscale.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRegimeFiscale() {
        return regimeFiscale;
    }

    /**
     * Imposta il valore della proprietà regimeFiscale.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRegimeFiscale(String value) {
        this.regimeFiscale = value;
    }

}
