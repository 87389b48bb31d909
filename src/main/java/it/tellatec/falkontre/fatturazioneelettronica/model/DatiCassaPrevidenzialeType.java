package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Output follows this order. Only Natura is optional. The other five fields must be non-null when
 * writing, and reading fails if any of them is missing.
 */
@Order(elements = {"TipoCassa", "AlCassa", "ImportoContributoCassa", "ImponibileCassa", "AliquotaIVA", "Natura"})
public class DatiCassaPrevidenzialeType {

    @Element (name = "TipoCassa")
    protected String tipoCassa;
    // BigDecimal values are written in their toString form, so the stored scale shows in the XML:
    // new BigDecimal("4.00") is written as 4.00 and new BigDecimal("4") as 4.
    @Element (name = "AlCassa")
    protected BigDecimal alCassa;
    // ImportoContributoCassa is stored as given. Nothing here derives it from ImponibileCassa and
    // AlCassa.
    @Element (name = "ImportoContributoCassa")
    protected BigDecimal importoContributoCassa;
    @Element (name = "ImponibileCassa")
    protected BigDecimal imponibileCassa;
    @Element (name = "AliquotaIVA")
    protected BigDecimal aliquotaIVA;
    // Natura is optional, so a null value simply omits the element.
    @Element (name = "Natura",required = false)
    protected String natura;

    /**
     * Recupera il valore della proprietà tipoCassa.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTipoCassa() {
        return tipoCassa;
    }

    /**
     * Imposta il valore della proprietà tipoCassa.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTipoCassa(String value) {
        this.tipoCassa = value;
    }

    /**
     * Recupera il valore della proprietà alCassa.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getAlCassa() {
        return alCassa;
    }

    /**
     * Imposta il valore della proprietà alCassa.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setAlCassa(BigDecimal value) {
        this.alCassa = value;
    }

    /**
     * Recupera il valore della proprietà importoContributoCassa.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getImportoContributoCassa() {
        return importoContributoCassa;
    }

    /**
     * Imposta il valore della proprietà importoContributoCassa.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setImportoContributoCassa(BigDecimal value) {
        this.importoContributoCassa = value;
    }

    /**
     * Recupera il valore della proprietà imponibileCassa.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getImponibileCassa() {
        return imponibileCassa;
    }

    /**
     * Imposta il valore della proprietà imponibileCassa.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setImponibileCassa(BigDecimal value) {
        this.imponibileCassa = value;
    }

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

    public String getNatura() {
        return natura;
    }

    public void setNatura(String natura) {
        this.natura = natura;
    }
}
