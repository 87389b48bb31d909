package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Output follows this order, not the order of the accessors below. Only IstitutoFinanziario is
 * optional. Beneficiario, ModalitaPagamento, ImportoPagamento and IBAN must all be non-null when
 * writing.
 */
@Order(elements = {"Beneficiario", "ModalitaPagamento", "ImportoPagamento", "IBAN", "IstitutoFinanziario"})
public class DettaglioPagamentoType {

    @Element (name = "Beneficiario")
    protected String beneficiario;
    @Element (name = "ModalitaPagamento")
    protected String modalitaPagamento;
    // Written in BigDecimal string form, so 150.5 and 150.50 produce different text.
    @Element (name = "ImportoPagamento")
    protected BigDecimal importoPagamento;
    // The IBAN is stored and written as given. No format or checksum check happens here.
    @Element (name = "IBAN")
    protected String iban;
    @Element (name = "IstitutoFinanziario",required = false)
    protected String istitutoFinanziario;

    /**
     * @return the modalitaPagamento
     */
    public String getModalitaPagamento() {
        return modalitaPagamento;
    }

    /**
     * @param modalitaPagamento the modalitaPagamento to set
     */
    public void setModalitaPagamento(String modalitaPagamento) {
        this.modalitaPagamento = modalitaPagamento;
    }

    /**
     * @return the importoPagamento
     */
    public BigDecimal getImportoPagamento() {
        return importoPagamento;
    }

    /**
     * @param importoPagamento the importoPagamento to set
     */
    public void setImportoPagamento(BigDecimal importoPagamento) {
        this.importoPagamento = importoPagamento;
    }

    /**
     * @return the iban
     */
    public String getIban() {
        return iban;
    }

    /**
     * @param iban the iban to set
     */
    public void setIban(String iban) {
        this.iban = iban;
    }

    /**
     * @return the istitutoFinanziario
     */
    public String getIstitutoFinanziario() {
        return istitutoFinanziario;
    }

    /**
     * @param istitutoFinanziario the istitutoFinanziario to set
     */
    public void setIstitutoFinanziario(String istitutoFinanziario) {
        this.istitutoFinanziario = istitutoFinanziario;
    }

    /**
     * @return the beneficiario
     */
    public String getBeneficiario() {
        return beneficiario;
    }

    /**
     * @param beneficiario the beneficiario to set
     */
    public void setBeneficiario(String beneficiario) {
        this.beneficiario = beneficiario;
    }

}
