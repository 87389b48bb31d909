package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Body used by FatturaElettronicaType_old. DatiBeniServizi goes through DatiBeniServiziType_old
 * here, so only one DettaglioLinee can be written. All three children are required and written in
 * this order.
 */
@Order(elements = {"DatiGenerali", "DatiBeniServizi", "DatiPagamento"})
public class FatturaElettronicaBodyType_old {

    @Element(name = "DatiGenerali")
    protected DatiGeneraliType datiGenerali;
    @Element (name = "DatiBeniServizi")
    protected DatiBeniServiziType_old datiBeniServizi;
    // A single DatiPagamento is held, so at most one such block is written.
    @Element (name = "DatiPagamento")
    protected DatiPagamentoType datiPagamento;

    /**
     * Recupera il valore della proprietà datiGenerali.
     *
     * @return possible object is
     * {@link DatiGeneraliType }
     */
    public DatiGeneraliType getDatiGenerali() {
        return datiGenerali;
    }

    /**
     * Imposta il valore della proprietà datiGenerali.
     *
     * @param value allowed object is
     *              {@link DatiGeneraliType }
     */
    public void setDatiGenerali(DatiGeneraliType value) {
        this.datiGenerali = value;
    }

    /**
     * Recupera il valore della proprietà datiBeniServizi.
     *
     * @return possible object is
     * {@link DatiBeniServiziType_old }
     */
    public DatiBeniServiziType_old getDatiBeniServizi() {
        return datiBeniServizi;
    }

    /**
     * Imposta il valore della proprietà datiBeniServizi.
     *
     * @param value allowed object is
     *              {@link DatiBeniServiziType_old }
     */
    public void setDatiBeniServizi(DatiBeniServiziType_old value) {
        this.datiBeniServizi = value;
    }

    /**
     * Recupera il valore della proprietà datiPagamento.
     *
     * @return possible object is
     * {@link DatiPagamentoType }
     */
    public DatiPagamentoType getDatiPagamento() {
        return datiPagamento;
    }

    /**
     * Imposta il valore della proprietà datiPagamento.
     *
     * @param value allowed object is
     *              {@link DatiPagamentoType }
     */
    public void setDatiPagamento(DatiPagamentoType value) {
        this.datiPagamento = value;
    }

}
