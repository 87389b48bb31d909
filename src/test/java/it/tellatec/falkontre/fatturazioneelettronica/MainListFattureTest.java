package it.tellatec.falkontre.fatturazioneelettronica;

import static it.tellatec.falkontre.fatturazioneelettronica.TestData.count;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.storeInvoice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import it.tellatec.falkontre.fatturazioneelettronica.activity.HelpMainFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.InfoActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.MainListFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SearchInvoiceActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SettingsActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class MainListFattureTest {

    private MainListFatture list;
    private ListView listView;

    @Before
    public void storeSixOrdinaryInvoicesAndOneMinimi() {
        TestData.storeProfile("RF01", "MC");
        storeInvoice("1/2015", "2015-01-10", "RF01", "Alfa Spa", "100");
        storeInvoice("2/2015", "2015-02-10", "RF01", "Alfa Spa", "200");
        storeInvoice("3/2015", "2015-03-10", "RF01", "Alfa Spa", "300");
        storeInvoice("4/2015", "2015-04-10", "RF01", "Alfa Spa", "400");
        storeInvoice("5/2015", "2015-05-10", "RF01", "Alfa Spa", "40");
        storeInvoice("M1/2015", "2015-05-20", "RF02", "Beta Srl", "500");
        storeInvoice("6/2015", "2015-06-10", "RF01", "Alfa Spa", "1250.50");
        list = Robolectric.buildActivity(MainListFatture.class).setup().get();
        listView = (ListView) list.findViewById(R.id.listaFatture);
    }

    private View row(int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheFiveNewestInvoicesOfTheUsersRegime() {
        ListAdapter adapter = listView.getAdapter();
        assertEquals(5, adapter.getCount());
        assertEquals("6/2015", text(row(0), R.id.invoiceNumberTextView));
        assertEquals("10-06-2015", text(row(0), R.id.dataFattura));
        assertEquals("\u20AC 1250,50", text(row(0), R.id.importo));
        assertEquals("5/2015", text(row(1), R.id.invoiceNumberTextView));
        assertEquals("\u20AC 40,00", text(row(1), R.id.importo));
        assertEquals("2/2015", text(row(4), R.id.invoiceNumberTextView));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheInvoiceOnlyWhenConfirmed() {
        row(0).findViewById(R.id.button_back_delete).performClick();
        TestData.tapDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(7, count("FatturaElettronica"));
        assertEquals(5, listView.getAdapter().getCount());

        row(0).findViewById(R.id.button_back_delete).performClick();
        assertEquals("Sei sicuro di voler cancellare la fattura?", TestData.dialogMessage());
        TestData.tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(6, count("FatturaElettronica"));
        assertEquals(0, TestData.query("SELECT count(*) FROM FatturaElettronica WHERE numeroFattura = '6/2015'").getInt(0));
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals("5/2015", text(row(0), R.id.invoiceNumberTextView));
    }

    @Test
    public void exportWritesTheXmlFileAndSharesItThroughTheFileProvider() throws IOException {
        row(1).findViewById(R.id.button_back_view).performClick();

        File exported = new File(list.getFilesDir(), "IT" + TestData.CODICE_FISCALE + "_52015.xml");
        assertEquals("<fattura numero=\"5/2015\"/>", FileUtils.readFileToString(exported, StandardCharsets.UTF_8));
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Esporta", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/xml", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("it.tellatec.falkontre.fatturazioneelettronica", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + exported.getName()));
    }

    @Test
    public void theMenuOpensEachScreenAndSearchGetsTheUsersRegime() {
        Object[][] items = {
                {R.id.action_search, SearchInvoiceActivity.class},
                {R.id.action_settings, SettingsActivity.class},
                {R.id.action_profile, UserProfile.class},
                {R.id.action_info, InfoActivity.class},
                {R.id.action_help, HelpMainFatture.class}};
        for (Object[] item : items) {
            shadowOf(list).clickMenuItem((Integer) item[0]);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            if (item[1] == SearchInvoiceActivity.class) {
                assertEquals("RF01", started.getStringExtra("regimeFiscale"));
            }
            if (item[1] == UserProfile.class) {
                assertFalse(started.getBooleanExtra("edit", true));
            }
        }
    }
}
