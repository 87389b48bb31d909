package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * All four elements are required and written in this order. A null in any field makes
 * serialization fail, and reading fails when one is absent.
 */
@Order(elements = {"TipoRitenuta", "ImportoRitenuta", "AliquotaRitenuta", "CausalePagamento"})
public class DatiRitenutaType {
    @Element (name = "TipoRitenuta")
    protected String tipoRitenuta;
    // ImportoRitenuta and AliquotaRitenuta are stored independently. Nothing here checks that one
    // matches the other applied to any base amount.
    @Element (name = "ImportoRitenuta")
    protected BigDecimal importoRitenuta;
    @Element (name = "AliquotaRitenuta")
    protected BigDecimal aliquotaRitenuta;
    // CausalePagamento is a string written exactly as given.
    @Element (name = "CausalePagamento")
    protected String causalePagamento;

    /**
     * Recupera il valore della proprietà tipoRitenuta.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTipoRitenuta() {
        return tipoRitenuta;
    }

    /**
     * Imposta il valore della proprietà tipoRitenuta.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTipoRitenuta(String value) {
        this.tipoRitenuta = value;
    }

    /**
     * Recupera il valore della proprietà importoRitenuta.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getImportoRitenuta() {
        return importoRitenuta;
    }

    /**
     * Imposta il valore della proprietà importoRitenuta.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setImportoRitenuta(BigDecimal value) {
        this.importoRitenuta = value;
    }

    /**
     * Recupera il valore della proprietà aliquotaRitenuta.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getAliquotaRitenuta() {
        return aliquotaRitenuta;
    }

    /**
     * Imposta il valore della proprietà aliquotaRitenuta.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setAliquotaRitenuta(BigDecimal value) {
        this.aliquotaRitenuta = value;
    }

    /**
     * Recupera il valore della proprietà causalePagamento.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCausalePagamento() {
        return causalePagamento;
    }

    /**
     * Imposta il valore della proprietà causalePagamento.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCausalePagamento(String value) {
        this.causalePagamento = value;
    }

}
