package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Uses the same element names as DatiBeniServiziType but holds exactly one DettaglioLinee instead
 * of a list. FatturaElettronicaBodyType_old refers to this type.
 */
@Order(elements = {"DettaglioLinee", "DatiRiepilogo"})
public class DatiBeniServiziType_old {

    // Required, so a null line makes serialization fail.
    @Element(name = "DettaglioLinee")
    protected DettaglioLinee dettaglioLinee;
    @Element (name = "DatiRiepilogo")
    protected DatiRiepilogoType datiRiepilogo;

    /**
     * @return the dettaglioLinee
     */
    public DettaglioLinee getDettaglioLinee() {
        return dettaglioLinee;
    }

    /**
     * @param dettaglioLinee the dettaglioLinee to set
     */
    public void setDettaglioLinee(DettaglioLinee dettaglioLinee) {
        this.dettaglioLinee = dettaglioLinee;
    }

    /**
     * Recupera il valore della proprietà datiRiepilogo.
     *
     * @return possible object is
     * {@link DatiRiepilogoType }
     */
    public DatiRiepilogoType getDatiRiepilogo() {
        return datiRiepilogo;
    }

    /**
     * Imposta il valore della proprietà datiRiepilogo.
     *
     * @param value allowed object is
     *              {@link DatiRiepilogoType }
     */
    public void setDatiRiepilogo(DatiRiepilogoType value) {
        this.datiRiepilogo = value;
    }

}
