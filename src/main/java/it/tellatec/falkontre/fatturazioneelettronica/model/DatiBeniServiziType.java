package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;

@Order(elements = {"DettaglioLinee", "DatiRiepilogo"})
public class DatiBeniServiziType {

    // Inline list: each entry is written as a sibling DettaglioLinee element, with no wrapper
    // around them. The list is required by default, so a null list fails serialization.
    @ElementList(entry = "DettaglioLinee", inline = true)
    protected List<DettaglioLinee> dettaglioLinee;
    @Element (name = "DatiRiepilogo")
    protected DatiRiepilogoType datiRiepilogo;

    /**
     * @return the dettaglioLinee
     */
    public List<DettaglioLinee> getDettaglioLinee() {
        return dettaglioLinee;
    }

    /**
     * @param dettaglioLinee the dettaglioLinee to set
     */
    public void setDettaglioLinee(List<DettaglioLinee> dettaglioLinee) {
        // The list reference is stored, not copied, so later changes to the caller's list show up
        // when writing.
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
