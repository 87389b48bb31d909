package it.tellatec.falkontre.fatturazioneelettronica;

import static it.tellatec.falkontre.fatturazioneelettronica.TestData.count;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.query;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.text;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaMinimiActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.MainListFatture;

@RunWith(RobolectricTestRunner.class)
public class CreazioneFatturaTest {

    private static void assertInOrder(String xml, String... elements) {
        int last = -1;
        for (String element : elements) {
            int at = xml.indexOf("<" + element + ">");
            assertTrue(element + " missing or out of order", at > last);
            last = at;
        }
    }

    @Test
    public void anRf01InvoiceIsStoredWithItsXmlAndLeadsToTheList() {
        TestData.storeProfile("RF01", "MC");
        CreazioneFatturaActivity form = Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get();
        TestData.fillInvoice(form, true);
        type(form, R.id.edit_dataFattura, "");
        form.findViewById(R.id.edit_dataFattura).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 2, 5);
        TestData.tapDialogButton(DatePickerDialog.BUTTON_POSITIVE);
        assertEquals("05-03-2015", text(form, R.id.edit_dataFattura));

        form.findViewById(R.id.saveButton).performClick();

        assertEquals("Fattura creata correttamente", TestData.dialogMessage());
        Cursor row = query("SELECT compenso, TotaleDocumento, regime_fiscale, dataFattura, xmlFattura FROM FatturaElettronica");
        assertEquals("1250.5", row.getString(0));
        assertEquals("1586.63", row.getString(1));
        assertEquals("RF01", row.getString(2));
        assertEquals("2015-03-05", row.getString(3));
        String xml = row.getString(4);
        assertTrue(xml.contains("<p:FatturaElettronica "));
        assertTrue(xml.endsWith("</p:FatturaElettronica>"));
        assertTrue(xml.contains("<Denominazione>Tribunale di Milano</Denominazione>"));
        assertTrue(xml.contains("<Provincia>MI</Provincia>"));
        assertTrue(xml.contains("<AlCassa>4.00</AlCassa>"));
        assertTrue(xml.contains("<AliquotaRitenuta>20.00</AliquotaRitenuta>"));
        assertTrue(xml.contains("<AliquotaIVA>22.00</AliquotaIVA>"));
        assertInOrder(xml, "TipoDocumento", "Divisa", "Data", "Numero", "DatiRitenuta",
                "DatiCassaPrevidenziale", "ImportoTotaleDocumento", "Causale");
        assertFalse(xml.contains("<DatiBollo>"));

        TestData.tapDialogButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(MainListFatture.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anRf02ProfileIsSentToTheMinimiFormWhichWritesBolloAndNoRitenuta() {
        TestData.storeProfile("RF02", "MC");
        CreazioneFatturaActivity rf01 = Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get();
        Intent minimi = shadowOf(rf01).getNextStartedActivity();
        assertEquals(CreazioneFatturaMinimiActivity.class.getName(), minimi.getComponent().getClassName());

        CreazioneFatturaMinimiActivity form = Robolectric.buildActivity(CreazioneFatturaMinimiActivity.class, minimi).setup().get();
        TestData.fillInvoice(form, false);
        form.findViewById(R.id.saveButton).performClick();

        Cursor row = query("SELECT regime_fiscale, importoBollo, importoRitenuta, xmlFattura FROM FatturaElettronica");
        assertEquals("RF02", row.getString(0));
        assertEquals("2.00", row.getString(1));
        assertEquals("0.00", row.getString(2));
        String xml = row.getString(3);
        assertTrue(xml.contains("<DatiBollo>"));
        assertTrue(xml.contains("<ImportoBollo>2.00</ImportoBollo>"));
        assertTrue(xml.contains("<Natura>N2</Natura>"));
        assertTrue(xml.contains("<RegimeFiscale>RF02</RegimeFiscale>"));
        assertFalse(xml.contains("<DatiRitenuta>"));
        assertInOrder(xml, "TipoDocumento", "Divisa", "Data", "Numero", "DatiBollo",
                "DatiCassaPrevidenziale", "ImportoTotaleDocumento", "Causale");
    }

    @Test
    public void aPastRecipientIsSuggestedAfterTwoLettersAndFillsTheRecipientFields() {
        TestData.storeProfile("RF01", "MC");
        TestData.saveNewInvoice();
        TestData.storeInvoice("9/2014", "2014-12-01", "RF01", "Alfa Spa", "100");

        CreazioneFatturaActivity second = Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get();
        AutoCompleteTextView recipient = (AutoCompleteTextView) second.findViewById(R.id.editText_denominazione_ufficio);
        recipient.requestFocus();
        recipient.setText("Tr");
        TestData.idle();
        assertEquals(1, recipient.getAdapter().getCount());
        recipient.setText(recipient.getAdapter().getItem(0).toString());

        assertEquals("Tribunale di Milano", text(second, R.id.editText_denominazione_ufficio));
        assertEquals("UFABCD", text(second, R.id.editText_codice_trasmissione));
        assertEquals("80151430156", text(second, R.id.editText_codice_fiscale));
        assertEquals("Via Freguglia 1", text(second, R.id.editText_indirizzo));
        assertEquals("Milano", text(second, R.id.editText_provincia));
        assertEquals("Milano", text(second, R.id.editText_comune));
        assertEquals("20122", text(second, R.id.editText_CAP));
    }

    @Test
    public void aPastRecipientChosenAfterAPickedProvinceBringsItsOwnProvinceIntoTheXml() {
        TestData.storeProfile("RF01", "MC");
        TestData.saveNewInvoice();
        Intent minimi = new Intent(TestData.app(), CreazioneFatturaMinimiActivity.class).putExtra("regimeFiscale", "RF02");
        Activity[] forms = {
                Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get(),
                Robolectric.buildActivity(CreazioneFatturaMinimiActivity.class, minimi).setup().get()};
        for (Activity form : forms) {
            TestData.fillInvoice(form, form instanceof CreazioneFatturaActivity);
            TestData.pick(form, R.id.editText_provincia, "Macerata");
            type(form, R.id.editText_denominazione_ufficio, "Tribunale di Milano");
            assertEquals("Milano", text(form, R.id.editText_provincia));
            form.findViewById(R.id.saveButton).performClick();
        }

        Cursor rows = query("SELECT xmlFattura FROM FatturaElettronica WHERE _id > 1 ORDER BY _id");
        for (int saved = 0; saved < forms.length; saved++, rows.moveToNext()) {
            assertTrue(rows.getString(0).contains("<Provincia>MI</Provincia>"));
        }
    }

    @Test
    public void editingFillsTheFormAndUpdatesTheRowOnlyWhenActivated() {
        TestData.storeProfile("RF01", "MC");
        TestData.saveNewInvoice();
        int id = query("SELECT _id FROM FatturaElettronica").getInt(0);
        Intent edit = new Intent(TestData.app(), CreazioneFatturaActivity.class).putExtra("id", id);

        CreazioneFatturaActivity locked = Robolectric.buildActivity(CreazioneFatturaActivity.class, edit).setup().get();
        assertEquals("05-03-2015", text(locked, R.id.edit_dataFattura));
        assertEquals("Tribunale di Milano", text(locked, R.id.editText_denominazione_ufficio));
        type(locked, R.id.edit_compenso, "2000");
        locked.findViewById(R.id.saveButton).performClick();
        assertEquals(locked.getString(R.string.dialog_expired_text), TestData.dialogMessage());
        assertEquals("1250.5", query("SELECT compenso FROM FatturaElettronica").getString(0));

        TestData.activate();
        CreazioneFatturaActivity unlocked = Robolectric.buildActivity(CreazioneFatturaActivity.class, edit).setup().get();
        type(unlocked, R.id.edit_compenso, "2000");
        unlocked.findViewById(R.id.saveButton).performClick();
        assertEquals("Fattura aggiornata correttamente", TestData.dialogMessage());
        assertEquals(1, count("FatturaElettronica"));
        assertEquals("2000", query("SELECT compenso FROM FatturaElettronica").getString(0));
    }

    @Test
    public void anEmptyOrLeadingZeroCompensoIsRefusedAndTheButtonShakes() {
        TestData.storeProfile("RF01", "MC");
        for (String compenso : new String[] {"", "0,50"}) {
            CreazioneFatturaActivity form = Robolectric.buildActivity(CreazioneFatturaActivity.class).setup().get();
            TestData.fillInvoice(form, true);
            type(form, R.id.edit_compenso, compenso);
            View saveButton = form.findViewById(R.id.saveButton);
            assertFalse(saveButton.isPivotSet());

            saveButton.performClick();

            String error = ((EditText) form.findViewById(R.id.edit_compenso)).getError().toString();
            assertTrue(error, compenso.isEmpty() ? error.equals("Il compenso è obbligatorio") || error.equals("Il formato non è valido")
                    : error.equals("Il formato non è valido"));
            assertNull(((EditText) form.findViewById(R.id.edit_importoCassa)).getError());
            // The shake starts by resetting the button's pivot to its centre.
            assertTrue(saveButton.isPivotSet());
            assertEquals(0, count("FatturaElettronica"));
        }
    }

    @Test
    public void unactivatedAfterOneSavedInvoiceANewInvoiceShowsTheExpiredDialog() {
        TestData.storeProfile("RF01", "MC");
        MainListFatture list = Robolectric.buildActivity(MainListFatture.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_new_invoice);
        assertEquals(CreazioneFatturaActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        TestData.saveNewInvoice();

        MainListFatture again = Robolectric.buildActivity(MainListFatture.class).setup().get();
        shadowOf(again).clickMenuItem(R.id.action_new_invoice);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(again.getString(R.string.dialog_expired_text), TestData.dialogMessage());
    }
}
