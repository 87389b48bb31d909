/*
 * Holds a profile row read through an Android Cursor: identity, contact, address, bank and
 * tax-regime data, all kept as strings. The regime constants give the two codes getRegimeFiscale
 * can be compared against; the constructor stores the column text without checking it, so other
 * values may appear. Unlike the other beans it does not implement Serializable.
 */
package it.tellatec.falkontre.fatturazioneelettronica.model.bean;

import android.database.Cursor;

public class UserProfileBean {

    /**
     * Compare as REGIME_FISCALE_ORDINARIO.equals(value), since getRegimeFiscale may return null
     * and calling equals on the constant avoids a null dereference.
     */
    public static final String REGIME_FISCALE_ORDINARIO = "RF01";
    public static final String REGIME_FISCALE_MINIMI = "RF02";

    private String partitaIva;
    private String nome;
    private String cognome;
    private String codiceFiscale;
    private String telefono;
    private String email;
    private String indirizzo;
    private String CAP;
    private String provincia;
    private String comune;

    private String IBAN;
    private String beneficiario;
    private String regimeFiscale;

    public UserProfileBean() {
    }

    /**
     * Column names are snake_case except CAP and IBAN; the cursor must be on a row and contain all
     * thirteen columns, or getColumnIndex gives -1 and the read fails.
     */
    public UserProfileBean(Cursor profileDataCursor) {
        partitaIva = profileDataCursor.getString(profileDataCursor.getColumnIndex("partita_iva"));
        nome = profileDataCursor.getString(profileDataCursor.getColumnIndex("nome"));
        cognome = profileDataCursor.getString(profileDataCursor.getColumnIndex("cognome"));
        codiceFiscale = profileDataCursor.getString(profileDataCursor.getColumnIndex("codice_fiscale"));
        telefono = profileDataCursor.getString(profileDataCursor.getColumnIndex("telefono"));
        email = profileDataCursor.getString(profileDataCursor.getColumnIndex("email"));
        indirizzo = profileDataCursor.getString(profileDataCursor.getColumnIndex("indirizzo"));
        CAP = profileDataCursor.getString(profileDataCursor.getColumnIndex("CAP"));
        provincia = profileDataCursor.getString(profileDataCursor.getColumnIndex("provincia"));
        comune = profileDataCursor.getString(profileDataCursor.getColumnIndex("comune"));
        IBAN = profileDataCursor.getString(profileDataCursor.getColumnIndex("IBAN"));
        beneficiario = profileDataCursor.getString(profileDataCursor.getColumnIndex("beneficiario"));
        regimeFiscale = profileDataCursor.getString(profileDataCursor.getColumnIndex("regime_fiscale"));
    }

public String getPartitaIva() {
        return partitaIva;
    }

    public String getNome() {
        return nome;
    }

    public String getCognome() {
        return cognome;
    }

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public String getCAP() {
        return CAP;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getComune() {
        return comune;
    }

    public String getIBAN() {
        return IBAN;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEmail() {
        return email;
    }

    public String getRegimeFiscale() {
        return regimeFiscale;
    }

    /**
     * There are no setters; a changed profile needs a new bean read from a fresh cursor.
     */
    public String getBeneficiario() {
        return beneficiario;
    }
}
