package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Both children are required by default. A null datiAnagrafici or sede makes serialization fail,
 * and reading fails when either element is absent.
 */
@Order(elements = {"DatiAnagrafici", "Sede"})
public class CessionarioCommittenteType {

    // This type is not the one used under CedentePrestatore, and all of its own fields are
    // optional.
    @Element(name = "DatiAnagrafici")
    protected DatiAnagraficiCessionarioType datiAnagrafici;
    @Element (name = "Sede")
    protected IndirizzoType sede;

    /**
     * Recupera il valore della proprietà datiAnagrafici.
     *
     * @return possible object is
     * {@link DatiAnagraficiCessionarioType }
     */
    public DatiAnagraficiCessionarioType getDatiAnagrafici() {
        return datiAnagrafici;
    }

    /**
     * Imposta il valore della proprietà datiAnagrafici.
     *
     * @param value allowed object is
     *              {@link DatiAnagraficiCessionarioType }
     */
    public void setDatiAnagrafici(DatiAnagraficiCessionarioType value) {
        this.datiAnagrafici = value;
    }

    /**
     * Recupera il valore della proprietà sede.
     *
     * @return possible object is
     * {@link IndirizzoType }
     */
    public IndirizzoType getSede() {
        return sede;
    }

    /**
     * Imposta il valore della proprietà sede.
     *
     * @param value allowed object is
     *              {@link IndirizzoType }
     */
    public void setSede(IndirizzoType value) {
        this.sede = value;
    }

}
