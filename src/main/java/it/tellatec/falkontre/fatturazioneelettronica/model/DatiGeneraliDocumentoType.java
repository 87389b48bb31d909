package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Elements follow the FatturaPA sequence. DatiRitenuta is set only for RF01 and DatiBollo only
 * for RF02, so both are optional, and so is Causale.
 */
@Order(elements = {"TipoDocumento", "Divisa", "Data", "Numero", "DatiRitenuta", "DatiBollo",
        "DatiCassaPrevidenziale", "ImportoTotaleDocumento", "Causale"})
public class DatiGeneraliDocumentoType {

    @Element (name = "TipoDocumento")
    protected String tipoDocumento;
    @Element (name = "Divisa")
    protected String divisa;
    // The date is held as the yyyy-MM-dd string the callers build.
    @Element (name = "Data")
    protected String data;
    @Element (name = "Numero")
    protected String numero;
    @Element (name = "DatiRitenuta", required = false)
    protected DatiRitenutaType datiRitenuta;
    @Element (name = "DatiBollo", required = false)
    protected DatiBolloType datiBollo;
    @Element (name = "DatiCassaPrevidenziale")
    protected DatiCassaPrevidenzialeType datiCassaPrevidenziale;
    @Element (name = "ImportoTotaleDocumento")
    protected BigDecimal importoTotaleDocumento;
    @Element (name = "Causale", required = false)
    protected String causale;

    public void setTipoDocumento(String value) {
        this.tipoDocumento = value;
    }

    public void setDivisa(String value) {
        this.divisa = value;
    }

    public void setData(String value) {
        this.data = value;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public void setDatiRitenuta(DatiRitenutaType value) {
        this.datiRitenuta = value;
    }

    public void setDatiBollo(DatiBolloType value) {
        this.datiBollo = value;
    }

    public void setDatiCassaPrevidenziale(DatiCassaPrevidenzialeType value) {
        this.datiCassaPrevidenziale = value;
    }

    public void setImportoTotaleDocumento(BigDecimal value) {
        this.importoTotaleDocumento = value;
    }

    public void setCausale(String value) {
        this.causale = value;
    }

}
