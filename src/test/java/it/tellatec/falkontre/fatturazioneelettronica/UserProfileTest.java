/*
 * Drives the UserProfile form end to end: filling it and answering the provincia and comune
 * pickers stores one row and leads to the invoice list; a codice fiscale that is not 16 characters
 * long is refused and nothing is stored; and opening the form on a stored profile shows its values
 * and saves edits into that same row. fillProfile types the plain text fields only, leaving
 * provincia, comune and the regime to each test.
 */
package it.tellatec.falkontre.fatturazioneelettronica;

import static it.tellatec.falkontre.fatturazioneelettronica.TestData.count;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.pick;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.query;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.text;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.tellatec.falkontre.fatturazioneelettronica.activity.MainListFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private static void fillProfile(Activity form, String codiceFiscale) {
        type(form, R.id.editText_codice_fiscale, codiceFiscale);
        type(form, R.id.editText_partita_iva, "12345678901");
        type(form, R.id.editText_nome, "Anna");
        type(form, R.id.editText_cognome, "Bianchi");
        type(form, R.id.editText_email, "anna.bianchi@example.com");
        type(form, R.id.editText_indirizzo, "Via Verdi 2");
        type(form, R.id.editText_CAP, "54100");
        type(form, R.id.editText_IBAN, "IT60X0542811101000000123456");
        type(form, R.id.editText_Beneficiario, "Anna Bianchi");
    }

    @Test
    public void aProfileFilledThroughThePickersIsStoredAndLeadsToTheInvoiceList() {
        UserProfile form = Robolectric.buildActivity(UserProfile.class).setup().get();
        fillProfile(form, "BNCNNA85M41F023K");

        pick(form, R.id.editText_provincia, "Massa-Carrara");
        assertEquals("Massa-Carrara", text(form, R.id.editText_provincia));
        // The returned request shows what the form asked the comune picker, including the
        // provinciaFK extra it set once Massa-Carrara had been picked.
        Intent comuneRequest = pick(form, R.id.editText_comune, "Massa");
        assertEquals(45, comuneRequest.getIntExtra("provinciaFK", 0));
        assertEquals("Massa", text(form, R.id.editText_comune));
        ((RadioButton) form.findViewById(R.id.regimeFiscaleMinimi)).setChecked(true);
        // Picker requests are still queued; clearing them makes the next started activity the one
        // the save dialog leads to.
        shadowOf(form).clearNextStartedActivities();

        form.findViewById(R.id.button_save).performClick();

        Cursor row = query("SELECT codice_fiscale, provincia, comune, regime_fiscale FROM user_profile");
        assertEquals("BNCNNA85M41F023K", row.getString(0));
        // The field shows the provincia's name while the row holds its sigla, "MS", and the
        // checked minimi button is stored as RF02.
        assertEquals("MS", row.getString(1));
        assertEquals("Massa", row.getString(2));
        assertEquals("RF02", row.getString(3));
        assertEquals("I dati del profilo sono stati salvati", TestData.dialogMessage());
        // The neutral button of the saved dialog, tapped and idled, starts the invoice list.
        TestData.tapDialogButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(MainListFatture.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCodiceFiscaleOf15Or17CharactersIsRefusedAndNothingIsStored() {
        UserProfile form = Robolectric.buildActivity(UserProfile.class).setup().get();
        fillProfile(form, "BNCNNA85M41F023");
        // Provincia and comune are typed here, so no picker opens.
        type(form, R.id.editText_provincia, "Massa-Carrara");
        type(form, R.id.editText_comune, "Massa");

        form.findViewById(R.id.button_save).performClick();

        assertEquals("Il codice fiscale deve essere composto da 16 caratteri",
                ((EditText) form.findViewById(R.id.editText_codice_fiscale)).getError().toString());
        // The error is cleared before the second save so the assertion sees an error set by the
        // 17-character value, not the one left from the first attempt.
        type(form, R.id.editText_codice_fiscale, "BNCNNA85M41F023KX");
        ((EditText) form.findViewById(R.id.editText_codice_fiscale)).setError(null);
        form.findViewById(R.id.button_save).performClick();
        assertEquals("Il codice fiscale deve essere composto da 16 caratteri",
                ((EditText) form.findViewById(R.id.editText_codice_fiscale)).getError().toString());
        // Neither attempt stored a row or started a screen.
        assertEquals(0, count("user_profile"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void editingShowsTheStoredProfileAndUpdatesIt() {
        TestData.storeProfile("RF01", "MC");
        // With the "edit" extra the form opens on the stored row: storeProfile's "MC" shows as
        // "Macerata", and RF01 checks the ordinario button.
        Intent edit = new Intent(TestData.app(), UserProfile.class).putExtra("edit", false);
        UserProfile form = Robolectric.buildActivity(UserProfile.class, edit).setup().get();

        assertEquals("Macerata", text(form, R.id.editText_provincia));
        assertEquals(TestData.CODICE_FISCALE, text(form, R.id.editText_codice_fiscale));
        assertTrue(((RadioButton) form.findViewById(R.id.regimeFiscaleOrdinario)).isChecked());

        type(form, R.id.editText_cognome, "Verdi");
        form.findViewById(R.id.button_save).performClick();

        // Saving updates the row in place: still one row with _id 1, the new cognome, and the
        // provincia still stored as its sigla.
        assertEquals(1, count("user_profile"));
        Cursor row = query("SELECT _id, cognome, provincia, regime_fiscale FROM user_profile");
        assertEquals(1, row.getInt(0));
        assertEquals("Verdi", row.getString(1));
        assertEquals("MC", row.getString(2));
        assertEquals("RF01", row.getString(3));
    }
}
