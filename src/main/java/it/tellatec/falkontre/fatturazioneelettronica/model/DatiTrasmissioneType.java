package it.tellatec.falkontre.fatturazioneelettronica.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * Output follows this order, regardless of the order of the fields and accessors below. All five
 * elements are required, so each field, including ContattiTrasmittente, must be set before
 * writing.
 */
@Order(elements = {"IdTrasmittente", "ProgressivoInvio", "FormatoTrasmissione", "CodiceDestinatario",
        "ContattiTrasmittente"})
public class DatiTrasmissioneType {

    @Element (name = "IdTrasmittente")
    protected IdFiscaleType idTrasmittente;
    // ProgressivoInvio is a String, so leading zeros and non-digit characters are kept exactly as
    // given.
    @Element (name = "ProgressivoInvio")
    protected String progressivoInvio;
    @Element (name = "FormatoTrasmissione")
    protected String formatoTrasmissione;
    @Element (name = "CodiceDestinatario")
    protected String codiceDestinatario;
    // The field and its accessors are named contattiTrasmittenteType, while the element is
    // ContattiTrasmittente. The XML name comes only from this annotation.
    @Element (name = "ContattiTrasmittente")
    protected ContattiTrasmittenteType contattiTrasmittenteType;
    /**
     * @return the contattiTrasmittenteType
     */
    public ContattiTrasmittenteType getContattiTrasmittenteType() {
        return contattiTrasmittenteType;
    }

    /**
     * @param contattiTrasmittenteType the contattiTrasmittenteType to set
     */
    public void setContattiTrasmittenteType(ContattiTrasmittenteType contattiTrasmittenteType) {
        this.contattiTrasmittenteType = contattiTrasmittenteType;
    }

    /**
     * Recupera il valore della proprietà idTrasmittente.
     *
     * @return possible object is
     * {@link IdFiscaleType }
     */
    public IdFiscaleType getIdTrasmittente() {
        return idTrasmittente;
    }

    /**
     * Imposta il valore della proprietà idTrasmittente.
     *
     * @param value allowed object is
     *              {@link IdFiscaleType }
     */
    public void setIdTrasmittente(IdFiscaleType value) {
        this.idTrasmittente = value;
    }

    /**
     * Recupera il valore della proprietà progressivoInvio.
     *
     * @return possible object is
     * {@link String }
     */
    public String getProgressivoInvio() {
        return progressivoInvio;
    }

    /**
     * Imposta il valore della proprietà progressivoInvio.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setProgressivoInvio(String value) {
        this.progressivoInvio = value;
    }

    /**
     * Recupera il valore della proprietà formatoTrasmissione.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFormatoTrasmissione() {
        return formatoTrasmissione;
    }

    /**
     * Imposta il valore della proprietà formatoTrasmissione.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFormatoTrasmissione(String value) {
        this.formatoTrasmissione = value;
    }

    /**
     * Recupera il valore della proprietà codiceDestinatario.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCodiceDestinatario() {
        return codiceDestinatario;
    }

    /**
     * Imposta il valore della proprietà codiceDestinatario.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCodiceDestinatario(String value) {
        this.codiceDestinatario = value;
    }


}
