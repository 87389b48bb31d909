/*
 * Holds one invoice row read from an Android Cursor, together with the XML text stored for it;
 * every amount is kept as the string the column returned, with no parsing or rounding. Instances
 * are filled only by the Cursor constructor, or left all null by the no-argument one, and expose
 * getters without setters, so a changed row needs a new instance. Being Serializable, the whole
 * bean, XML text included, travels as one object.
 */
package it.tellatec.falkontre.fatturazioneelettronica.model.bean;

import android.database.Cursor;

import java.io.Serializable;

public class FatturaBean implements Serializable {

	private int idFattura;
	private String codiceDestinatario;
	private String progressivoInvio;
	private String codicefiscaleCessComm;
	private String denominazioneCessComm;
	private String capCessComm;
	private String indirizzoCessComm;
	private String comuneCessComm;
	private String provinciaCessComm;
	private String dataFattura;
	private String numeroFattura;
	private String descrizionePrestazione;
	private String importoTotaleDocumento;
	private String importoCompenso;
	private String importoCassa;
	private String importoBollo;
    private String bollo;
	private String importoRitenuta;
	private String importoImponibile;
	private String importoImposta;
	private String importoFattura;
	private String xmlFattura;
	/**
	 * Stays null unless the row holds a non-empty value, so callers need only a null check.
	 */
	private String speseEsenti = null;
    /**
     * Unlike speseEsenti, causale keeps whatever the column gives, so it may be null or an empty
     * string.
     */
    private String causale = null;

	public FatturaBean() {
	}

	/**
	 * Expects the cursor already moved onto a row and holding every column named below; a missing
	 * name makes getColumnIndex return -1 and the read fail. Several column names differ from the
	 * fields, for example importoFattura comes from importoDovuto and progressivoInvio from
	 * progressivo.
	 */
	public FatturaBean(Cursor invoiceCursor) {

		idFattura = invoiceCursor.getInt(invoiceCursor.getColumnIndex("_id"));
		codiceDestinatario = invoiceCursor.getString(invoiceCursor.getColumnIndex("codiceDestinatario"));
		progressivoInvio = invoiceCursor.getString(invoiceCursor.getColumnIndex("progressivo"));
		codicefiscaleCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("codiceFiscaleDest"));
		// The CessComm fields are filled from codiceFiscaleDest, DenominazioneUfficio, CAP,
		// Indirizzo, comune and provincia.
		denominazioneCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("DenominazioneUfficio"));
		capCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("CAP"));
		indirizzoCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("Indirizzo"));
		comuneCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("comune"));
		provinciaCessComm = invoiceCursor.getString(invoiceCursor.getColumnIndex("provincia"));

		dataFattura = invoiceCursor.getString(invoiceCursor.getColumnIndex("dataFattura"));
		numeroFattura = invoiceCursor.getString(invoiceCursor.getColumnIndex("numeroFattura"));
		descrizionePrestazione = invoiceCursor.getString(invoiceCursor.getColumnIndex("descrizionePrestazione"));
		importoTotaleDocumento = invoiceCursor.getString(invoiceCursor.getColumnIndex("TotaleDocumento"));
		importoCompenso = invoiceCursor.getString(invoiceCursor.getColumnIndex("compenso"));
        // The local shadows the field, hence this. below; an empty string fails the check and
        // leaves the field null, while 12.50 is stored as is.
        String speseEsenti = invoiceCursor.getString(invoiceCursor.getColumnIndex("speseEsenti"));
        if (speseEsenti != null && !speseEsenti.equals("")) {
            this.speseEsenti = speseEsenti;
        }

        this.causale = invoiceCursor.getString(invoiceCursor.getColumnIndex("causale"));

		importoCassa = invoiceCursor.getString(invoiceCursor.getColumnIndex("importoCassa"));
		importoBollo = invoiceCursor.getString(invoiceCursor.getColumnIndex("importoBollo"));
		bollo = invoiceCursor.getString(invoiceCursor.getColumnIndex("bollo"));
		importoRitenuta = invoiceCursor.getString(invoiceCursor.getColumnIndex("importoRitenuta"));
		importoImponibile = invoiceCursor.getString(invoiceCursor.getColumnIndex("imponibile"));
		importoImposta = invoiceCursor.getString(invoiceCursor.getColumnIndex("imposta"));
		importoFattura = invoiceCursor.getString(invoiceCursor.getColumnIndex("importoDovuto"));
		// Copied as stored; this class never rebuilds the XML from the other fields.
		xmlFattura = invoiceCursor.getString(invoiceCursor.getColumnIndex("xmlFattura"));
	}

    public String getBollo() {
        return bollo;
    }

    /**
     * Taken from the _id column rather than a column named like the field.
     */
    public int getIdFattura() {
		return idFattura;
	}

	public String getCodiceDestinatario() {
		return codiceDestinatario;
	}

	public String getProgressivoInvio() {
		return progressivoInvio;
	}

	public String getCodicefiscaleCessComm() {
		return codicefiscaleCessComm;
	}

	public String getDenominazioneCessComm() {
		return denominazioneCessComm;
	}

	public String getCapCessComm() {
		return capCessComm;
	}

	public String getIndirizzoCessComm() {
		return indirizzoCessComm;
	}

	public String getComuneCessComm() {
		return comuneCessComm;
	}

	public String getProvinciaCessComm() {
		return provinciaCessComm;
	}

	public String getDataFattura() {
		return dataFattura;
	}

	public String getNumeroFattura() {
		return numeroFattura;
	}

	public String getDescrizionePrestazione() {
		return descrizionePrestazione;
	}

	public String getImportoCompenso() {
		return importoCompenso;
	}

	public String getImportoCassa() {
		return importoCassa;
	}

	public String getImportoBollo() {
		return importoBollo;
	}

	public String getImportoRitenuta() {
		return importoRitenuta;
	}

	public String getImportoImponibile() {
		return importoImponibile;
	}

	public String getImportoImposta() {
		return importoImposta;
	}

	public String getImportoTotaleDocumento() {
		return importoTotaleDocumento;
	}

	public String getImportoFattura() {
		return importoFattura;
	}

    /**
     * Returns null both when the column was null and when it was empty.
     */
    public String getSpeseEsenti() {
        return speseEsenti;
    }

    public String getXmlFattura() {
		return xmlFattura;
	}

    public String getCausale() {
        return causale;
    }
}
