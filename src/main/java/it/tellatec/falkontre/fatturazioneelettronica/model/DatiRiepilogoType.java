package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * SpeseAccessorie and Arrotondamento are not listed here, so they are written after the listed
 * elements, following Imposta.
 */
@Order(elements = {"AliquotaIVA", "Natura", "ImponibileImporto", "Imposta"})
public class DatiRiepilogoType {
    // Written in BigDecimal string form, so a value of 22 with scale 2 appears as 22.00.
    @Element(name = "AliquotaIVA")
    protected BigDecimal aliquotaIVA;
    @Element (name = "SpeseAccessorie", required = false)
    protected BigDecimal speseAccessorie;
    @Element (name = "Arrotondamento", required = false)
    protected BigDecimal arrotondamento;
    @Element(name = "ImponibileImporto")
    protected BigDecimal imponibileImporto;
    // Imposta is stored as given. Nothing here computes it from ImponibileImporto and AliquotaIVA.
    @Element(name = "Imposta")
    protected BigDecimal imposta;
    // Natura is optional and listed second. When set, it is written between AliquotaIVA and
    // ImponibileImporto even though this field is declared last.
    @Element(name = "Natura", required = false)
    protected String natura;

    /**
     * Recupera il valore della proprietà aliquotaIVA.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getAliquotaIVA() {
        return aliquotaIVA;
    }

    /**
     * Imposta il valore della proprietà aliquotaIVA.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setAliquotaIVA(BigDecimal value) {
        this.aliquotaIVA = value;
    }

    /**
     * Recupera il valore della proprietà speseAccessorie.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getSpeseAccessorie() {
        return speseAccessorie;
    }

    /**
     * Imposta il valore della proprietà speseAccessorie.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setSpeseAccessorie(BigDecimal value) {
        this.speseAccessorie = value;
    }

    /**
     * Recupera il valore della proprietà arrotondamento.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getArrotondamento() {
        return arrotondamento;
    }

    /**
     * Imposta il valore della proprietà arrotondamento.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setArrotondamento(BigDecimal value) {
        this.arrotondamento = value;
    }

    /**
     * Recupera il valore della proprietà imponibileImporto.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getImponibileImporto() {
        return imponibileImporto;
    }

    /**
     * Imposta il valore della proprietà imponibileImporto.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setImponibileImporto(BigDecimal value) {
        this.imponibileImporto = value;
    }

    /**
     * Recupera il valore della proprietà imposta.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getImposta() {
        return imposta;
    }

    /**
     * Imposta il valore della proprietà imposta.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setImposta(BigDecimal value) {
        this.imposta = value;
    }

    public String getNatura() {
        return natura;
    }

    public void setNatura(String natura) {
        this.natura = natura;
    }
}
