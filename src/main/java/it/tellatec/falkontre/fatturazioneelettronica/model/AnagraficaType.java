package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * All three elements are optional, so any mix of them may be set and a null field is left out of
 * the output. Output order follows this list, not the order the setters are called in.
 */
@Order(elements = {"Denominazione", "Nome", "Cognome"})
public class AnagraficaType {

    // Denominazione is written first even when Nome and Cognome are also set.
    @Element (name = "Denominazione",required = false)
    protected String denominazione;
    @Element (name = "Nome",required = false)
    protected String nome;
    @Element (name = "Cognome",required = false)
    protected String cognome;

    /**
     * Recupera il valore della proprietà denominazione.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDenominazione() {
        return denominazione;
    }

    /**
     * Imposta il valore della proprietà denominazione.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDenominazione(String value) {
        this.denominazione = value;
    }

    /**
     * Recupera il valore della proprietà nome.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNome() {
        return nome;
    }

    /**
     * Imposta il valore della proprietà nome.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNome(String value) {
        this.nome = value;
    }

    /**
     * Recupera il valore della proprietà cognome.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCognome() {
        return cognome;
    }

    /**
     * Imposta il valore della proprietà cognome.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCognome(String value) {
        this.cognome = value;
    }

}
