package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Both children are required and written in this order. Only a single DettaglioPagamento is held,
 * so one payment detail is written per DatiPagamento.
 */
@Order(elements = {"CondizioniPagamento", "DettaglioPagamento"})
public class DatiPagamentoType {

    @Element (name = "CondizioniPagamento")
    protected String condizioniPagamento;
    @Element (name = "DettaglioPagamento")
    protected DettaglioPagamentoType dettaglioPagamento;

    /**
     * Recupera il valore della proprietà condizioniPagamento.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCondizioniPagamento() {
        return condizioniPagamento;
    }

    /**
     * Imposta il valore della proprietà condizioniPagamento.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCondizioniPagamento(String value) {
        this.condizioniPagamento = value;
    }

    /**
     * @return the dettaglioPagamento
     */
    public DettaglioPagamentoType getDettaglioPagamento() {
        return dettaglioPagamento;
    }

    /**
     * @param dettaglioPagamento the dettaglioPagamento to set
     */
    public void setDettaglioPagamento(DettaglioPagamentoType dettaglioPagamento) {
        this.dettaglioPagamento = dettaglioPagamento;
    }
}
