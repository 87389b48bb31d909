package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Body used by FatturaElettronicaType. DatiBeniServizi goes through DatiBeniServiziType, which
 * writes a list of DettaglioLinee.
 */
@Order(elements = {"DatiGenerali", "DatiBeniServizi", "DatiPagamento"})
public class FatturaElettronicaBodyType {

    @Element (name = "DatiGenerali")
    protected DatiGeneraliType datiGenerali;
    @Element (name = "DatiBeniServizi")
    protected DatiBeniServiziType datiBeniServizi;
    @Element (name = "DatiPagamento")
    protected DatiPagamentoType datiPagamento;

    public void setDatiGenerali(DatiGeneraliType value) {
        this.datiGenerali = value;
    }

    public void setDatiBeniServizi(DatiBeniServiziType value) {
        this.datiBeniServizi = value;
    }

    public void setDatiPagamento(DatiPagamentoType value) {
        this.datiPagamento = value;
    }

}
