package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * One DettaglioLinee of DatiBeniServizi, elements in FatturaPA order. TipoCessionePrestazione and
 * Natura are set only on some lines, so both are optional.
 */
@Order(elements = {"NumeroLinea", "TipoCessionePrestazione", "Descrizione", "PrezzoUnitario",
        "PrezzoTotale", "AliquotaIVA", "Natura"})
public class DettaglioLinee {

    @Element (name = "NumeroLinea")
    protected int numeroLinea;
    @Element (name = "TipoCessionePrestazione", required = false)
    protected String tipoCessionePrestazione;
    @Element (name = "Descrizione")
    protected String descrizione;
    @Element (name = "PrezzoUnitario")
    protected BigDecimal prezzoUnitario;
    @Element (name = "PrezzoTotale")
    protected BigDecimal prezzoTotale;
    @Element (name = "AliquotaIVA")
    protected BigDecimal aliquotaIVA;
    @Element (name = "Natura", required = false)
    protected String natura;

    public void setNumeroLinea(int value) {
        this.numeroLinea = value;
    }

    public void setTipoCessionePrestazione(String value) {
        this.tipoCessionePrestazione = value;
    }

    public void setDescrizione(String value) {
        this.descrizione = value;
    }

    public void setPrezzoUnitario(BigDecimal value) {
        this.prezzoUnitario = value;
    }

    public void setPrezzoTotale(BigDecimal value) {
        this.prezzoTotale = value;
    }

    public void setAliquotaIVA(BigDecimal value) {
        this.aliquotaIVA = value;
    }

    public void setNatura(String value) {
        this.natura = value;
    }

}
