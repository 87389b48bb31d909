package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * <p>Java class for IdFiscaleType complex type.
 *  The following schema fragment specifies the expected content contained within this class.
 *  <complexType name="IdFiscaleType">
 *    <sequence>
 *      <element name="IdPaese" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *      <element name="IdCodice" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *    </sequence>
 *  </complexType>
 */
@Order(elements = {"IdPaese", "IdCodice"})
public class IdFiscaleType {
    // Simple XML treats @Element as required by default, so writing this object with the field
    // null fails instead of leaving the element out. The @Order above keeps IdPaese before
    // IdCodice, as the schema sequence requires.
    @Element(name = "IdPaese")
    protected String idPaese;
    // The value is stored as given. Nothing here trims it or checks its format.
    @Element(name = "IdCodice")
    protected String idCodice;

    /**
     * Gets the value of the idPaese property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIdPaese() {
        return idPaese;
    }

    /**
     * Sets the value of the idPaese property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIdPaese(String value) {
        this.idPaese = value;
    }

    /**
     * Gets the value of the idCodice property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIdCodice() {
        return idCodice;
    }

    /**
     * Sets the value of the idCodice property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIdCodice(String value) {
        this.idCodice = value;
    }

}
