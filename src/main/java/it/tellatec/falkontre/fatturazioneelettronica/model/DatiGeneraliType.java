package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * The only child is required, so a null datiGeneraliDocumento makes serialization fail and a
 * missing element makes reading fail.
 */
@Order(elements = "DatiGeneraliDocumento")
public class DatiGeneraliType {
    @Element (name = "DatiGeneraliDocumento")
    protected DatiGeneraliDocumentoType datiGeneraliDocumento;

    /**
     * Recupera il valore della proprietà datiGeneraliDocumento.
     *
     * @return possible object is
     * {@link DatiGeneraliDocumentoType }
     */
    public DatiGeneraliDocumentoType getDatiGeneraliDocumento() {
        return datiGeneraliDocumento;
    }

    /**
     * Imposta il valore della proprietà datiGeneraliDocumento.
     *
     * @param value allowed object is
     *              {@link DatiGeneraliDocumentoType }
     */
    public void setDatiGeneraliDocumento(DatiGeneraliDocumentoType value) {
        this.datiGeneraliDocumento = value;
    }
}
