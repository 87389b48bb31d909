/*
 * Gathers fixed strings shared by the invoicing code: a log tag, short code values such as TP02
 * and EUR, a label for exempt expenses, and the names of a preferences file and its keys.
 */
package it.tellatec.falkontre.fatturazioneelettronica.model.bean;

public class Constants {

	public static final String TAG = "fatturazioneelettronica";

	public static final String CONDIZIONI_PAGAMENTO = "TP02";
	public static final String MODALITA_PAGAMENTO = "MP05";
	public static final String TIPO_CASSA = "TC01";
	public static final String TIPOCESSIONEPRESTAZIONE = "AC";
	public static final String NAZIONE = "IT";
	public static final String TIPO_DOCUMENTO = "TD01";
	public static final String DIVISA = "EUR";
	public static final String FORMATO_TRASMISSIONE = "SDI11";

	/**
	 * These keys are names, not stored values, so renaming one leaves flags saved under the old
	 * name unread.
	 */
	public static final String TRIGGER_LIMIT_SHARED_PREF_KEY = "triggerLimitFlag";
	public static final String CAUSALE_PAGAMENTO = "A";

    public static final String FATTURAZIONE_PREFERENCE = "FATTURAZIONE_PREFERENCE";

    public static final String DESCRIZIONE_SPESE_ESENTI = "Spese esenti";

    public static final String ACTIVATION_SHARED_PREF_KEY = "activationFlag";
}
