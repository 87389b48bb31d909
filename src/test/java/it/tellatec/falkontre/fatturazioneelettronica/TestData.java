/*
 * Shared helpers that write rows straight into the app database, set the activation flag and drive
 * screens the way a user would: typing into fields, tapping dialog buttons, answering pickers and
 * filling the invoice form. Rows go through FatturazioneSqlHelper or FatturaDAO on the Robolectric
 * application, which Robolectric builds anew for each test, so stored rows last for that test
 * only. Dialog buttons post their work to the main looper, so tapDialogButton idles it before the
 * caller checks anything.
 */
package it.tellatec.falkontre.fatturazioneelettronica;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import it.tellatec.falkontre.fatturazioneelettronica.activity.ComuneSelector;
import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.ProvinciaSelector;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.FatturazioneSqlHelper;
import it.tellatec.falkontre.fatturazioneelettronica.datasource.dao.FatturaDAO;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.Constants;

/** Rows and form input shared by the tests. */
final class TestData {

    /**
     * Written by storeProfile; UserProfileTest compares the edit form's field against it.
     */
    static final String CODICE_FISCALE = "RSSMRA80A01E783X";

    private TestData() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A profile row as UserProfile stores it: provincia as its sigla. */
    static void storeProfile(String regime, String provinciaSigla) {
        ContentValues v = new ContentValues();
        v.put("codice_fiscale", CODICE_FISCALE);
        v.put("partita_iva", "12345678901");
        v.put("nome", "Mario");
        v.put("cognome", "Rossi");
        v.put("telefono", "0733123456");
        v.put("email", "mario.rossi@example.com");
        v.put("indirizzo", "Via Roma 1");
        v.put("CAP", "62100");
        v.put("comune", "Macerata");
        // Callers pass a sigla such as "MC", while comune is written as Macerata whatever sigla is
        // passed.
        v.put("provincia", provinciaSigla);
        v.put("regime_fiscale", regime);
        v.put("IBAN", "IT60X0542811101000000123456");
        v.put("beneficiario", "Mario Rossi");
        new FatturazioneSqlHelper(app()).getWritableDatabase().insert("user_profile", null, v);
    }

    /** Sets the full version's flag, which only a test may set. */
    static void activate() {
        // Mode 0 is Context.MODE_PRIVATE; commit writes at once, so a screen built right
        // afterwards reads the flag.
        app().getSharedPreferences(Constants.FATTURAZIONE_PREFERENCE, 0).edit()
                .putBoolean(Constants.ACTIVATION_SHARED_PREF_KEY, true).commit();
    }

    static int storeInvoice(String numero, String data, String regime, String destinatario, String importo) {
        ContentValues v = new ContentValues();
        // Only the digits of the number are kept: "1/2015" gives "12015", and "M1/2015" gives
        // "12015" as well.
        v.put("progressivo", numero.replaceAll("\\D", ""));
        v.put("numeroFattura", numero);
        v.put("dataFattura", data);
        v.put("DenominazioneUfficio", destinatario);
        v.put("importoDovuto", importo);
        v.put("xmlFattura", "<fattura numero=\"" + numero + "\"/>");
        // The DAO is opened before insertInvoice, which takes the regime apart from the row
        // values; its result is returned as it stands.
        FatturaDAO dao = new FatturaDAO(app());
        dao.open();
        return dao.insertInvoice(v, regime);
    }

    static Cursor query(String sql, String... args) {
        // moveToFirst puts the cursor on the first row so callers can read columns at once; with
        // no rows those reads fail. args fill the ? placeholders of sql.
        Cursor c = new FatturazioneSqlHelper(app()).getReadableDatabase().rawQuery(sql, args);
        c.moveToFirst();
        return c;
    }

    static int count(String table) {
        // The table name is joined into the SQL, so callers pass fixed names such as user_profile.
        return query("SELECT count(*) FROM " + table).getInt(0);
    }

    /**
     * setText fills the field without key events or focus changes.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog latestDialog() {
        // ShadowDialog keeps the most recently shown dialog; if that is not an AlertDialog the
        // cast throws.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        // An AlertDialog puts its message text in the view with id android.R.id.message.
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as the click handlers a dialog posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog on screen; dialogs hand the tap on through the main looper. */
    static void tapDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        idle();
    }

    /** Taps the field, then the row named choice in the picker it opens, and hands the result back. */
    static Intent pick(Activity form, int field, String choice) {
        // The provincia field opens ProvinciaSelector; any other field is taken to open
        // ComuneSelector.
        Class<? extends Activity> picker = field == R.id.editText_provincia ? ProvinciaSelector.class : ComuneSelector.class;
        form.findViewById(field).performClick();
        // Out of touch mode the invoice forms' comune field can take focus and open its picker too.
        Intent request;
        // Started activities are drained until one names the expected picker, skipping the comune
        // picker a focus change may have opened; if none matches, request ends up null and the
        // loop throws.
        do {
            request = shadowOf(form).getNextStartedActivity();
        } while (!request.getComponent().getClassName().equals(picker.getName()));
        // The picker is built from the request itself, so extras the form put on it, such as
        // provinciaFK, reach it.
        Activity selector = Robolectric.buildActivity(picker, request).setup().get();
        ListView list = selector.findViewById(android.R.id.list);
        int row = 0;
        // Rows are compared with equals, so choice must match a row's text exactly, e.g.
        // "Massa-Carrara" with its hyphen.
        while (!list.getItemAtPosition(row).equals(choice)) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        // The picker has to finish with RESULT_OK; its result intent then goes back to the form as
        // the answer to this same request, as the platform would deliver it once the picker
        // closes.
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // Returned so tests can check what the form asked the picker for.
        return request;
    }

    /** Saves a valid RF01 invoice through the invoice form, as a user would. */
    static void saveNewInvoice() {
        CreazioneFatturaActivity form = Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get();
        fillInvoice(form, true);
        // No idle follows the tap; callers read the saved row straight afterwards.
        form.findViewById(R.id.saveButton).performClick();
    }

    /** A valid invoice; ordinario adds the fields that only the RF01 form has. */
    static void fillInvoice(Activity form, boolean ordinario) {
        // Amounts use a decimal comma and agree with one another: cassa 50,02 is 4% of the
        // compenso 1250,50, and imponibile 1300,52 is their sum.
        type(form, R.id.editText_progressivo_invio, "00001");
        type(form, R.id.editText_codice_trasmissione, "UFABCD");
        type(form, R.id.editText_denominazione_ufficio, "Tribunale di Milano");
        type(form, R.id.editText_codice_fiscale, "80151430156");
        type(form, R.id.editText_indirizzo, "Via Freguglia 1");
        type(form, R.id.editText_provincia, "Milano");
        type(form, R.id.editText_comune, "Milano");
        type(form, R.id.editText_CAP, "20122");
        // The date is typed day-month-year with hyphens.
        type(form, R.id.edit_dataFattura, "05-03-2015");
        type(form, R.id.edit_numeroFattura, "1/2015");
        type(form, R.id.edit_descrizione, "Consulenza");
        type(form, R.id.edit_compenso, "1250,5");
        type(form, R.id.edit_importoCassa, "50,02");
        type(form, R.id.edit_imponibileImporto, "1300,52");
        type(form, R.id.edit_importoFatturaApagare, "1336,53");
        // Ritenuta 250,10 is 20% of 1250,50, imposta 286,11 is 22% of 1300,52 rounded, totale
        // 1586,63 is imponibile plus imposta, and the 1336,53 to pay is totale less ritenuta.
        if (ordinario) {
            type(form, R.id.edit_importoRitenuta, "250,10");
            type(form, R.id.edit_imposta, "286,11");
            type(form, R.id.edit_importoTotale, "1586,63");
        }
    }
}
