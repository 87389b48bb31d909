package it.tellatec.falkontre.fatturazioneelettronica.model;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"BolloVirtuale", "ImportoBollo"})
public class DatiBolloType {
    // The field and its accessors are named numeroBollo, but the XML element is BolloVirtuale.
    // Both elements in this class are required.
    @Element (name = "BolloVirtuale")
    protected String numeroBollo;
    @Element (name = "ImportoBollo")
    protected BigDecimal importoBollo;

    /**
     * @return the bolloVirtuale
     */
    public String getNumeroBollo() {
        return numeroBollo;
    }

    /**
     * @param value the bolloVirtuale to set
     */
    public void setNumeroBollo(String value) {
        this.numeroBollo = value;
    }

    /**
     * @return the importoBollo
     */
    public BigDecimal getImportoBollo() {
        return importoBollo;
    }

    /**
     * @param value the importoBollo to set
     */
    public void setImportoBollo(BigDecimal value) {
        this.importoBollo = value;
    }
}
