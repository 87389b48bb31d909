package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Children are written in this order. All three are required: a null in any of them makes
 * serialization fail, and a missing element makes reading fail.
 */
@Order(elements = {"DatiTrasmissione", "CedentePrestatore", "CessionarioCommittente"})
public class FatturaElettronicaHeaderType {

    @Element (name = "DatiTrasmissione")
    protected DatiTrasmissioneType datiTrasmissione;
    // The seller side uses CedentePrestatoreType, while the buyer side uses
    // CessionarioCommittenteType, whose anagraphic fields are all optional. The two types are not
    // interchangeable.
    @Element (name = "CedentePrestatore")
    protected CedentePrestatoreType cedentePrestatore;
    @Element (name = "CessionarioCommittente")
    protected CessionarioCommittenteType cessionarioCommittente;

    /**
     * Recupera il valore della proprietà datiTrasmissione.
     *
     * @return possible object is
     * {@link DatiTrasmissioneType }
     */
    public DatiTrasmissioneType getDatiTrasmissione() {
        return datiTrasmissione;
    }

    /**
     * Imposta il valore della proprietà datiTrasmissione.
     *
     * @param value allowed object is
     *              {@link DatiTrasmissioneType }
     */
    public void setDatiTrasmissione(DatiTrasmissioneType value) {
        this.datiTrasmissione = value;
    }

    /**
     * Recupera il valore della proprietà cedentePrestatore.
     *
     * @return possible object is
     * {@link CedentePrestatoreType }
     */
    public CedentePrestatoreType getCedentePrestatore() {
        return cedentePrestatore;
    }

    /**
     * Imposta il valore della proprietà cedentePrestatore.
     *
     * @param value allowed object is
     *              {@link CedentePrestatoreType }
     */
    public void setCedentePrestatore(CedentePrestatoreType value) {
        this.cedentePrestatore = value;
    }

    /**
     * Recupera il valore della proprietà cessionarioCommittente.
     *
     * @return possible object is
     * {@link CessionarioCommittenteType }
     */
    public CessionarioCommittenteType getCessionarioCommittente() {
        return cessionarioCommittente;
    }

    /**
     * Imposta il valore della proprietà cessionarioCommittente.
     *
     * @param value allowed object is
     *              {@link CessionarioCommittenteType }
     */
    public void setCessionarioCommittente(CessionarioCommittenteType value) {
        this.cessionarioCommittente = value;
    }

}
