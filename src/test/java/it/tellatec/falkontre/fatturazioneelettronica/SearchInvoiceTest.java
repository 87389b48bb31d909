/*
 * Drives the invoice search screen through Robolectric and checks which invoice numbers each
 * search hands to the result list. Setup stores one RF01 profile, four RF01 invoices spread over
 * four months and one RF02 invoice dated the same day as 2/2015, then opens the search screen for
 * RF01. The helpers work in a fixed order: chooseRange opens the range dialog and answers, through
 * pickDate, the date pickers it leads to, and searchNumbers then taps search and reads the found
 * invoices out of the intent it starts.
 */
package it.tellatec.falkontre.fatturazioneelettronica;

import static it.tellatec.falkontre.fatturazioneelettronica.TestData.storeInvoice;
import static it.tellatec.falkontre.fatturazioneelettronica.TestData.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SearchInvoiceActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SearchResultListFatture;
import it.tellatec.falkontre.fatturazioneelettronica.model.bean.FatturaBean;

@RunWith(RobolectricTestRunner.class)
public class SearchInvoiceTest {

    /**
     * Each test drives this one instance, so a range chosen earlier in a test stays in force for
     * the searches after it.
     */
    private SearchInvoiceActivity search;

    @Before
    public void storeInvoicesOnSeveralDates() {
        TestData.storeProfile("RF01", "MC");
        storeInvoice("1/2015", "2015-01-10", "RF01", "Alfa Spa", "100");
        storeInvoice("2/2015", "2015-02-20", "RF01", "Beta Srl", "200");
        storeInvoice("3/2015", "2015-03-05", "RF01", "Alfa Spa", "300");
        storeInvoice("4/2015", "2015-04-15", "RF01", "Gamma", "400");
        // Same date and destinatario as other rows but under RF02; the screen is opened with
        // regimeFiscale RF01, and every expected list below leaves M1/2015 out.
        storeInvoice("M1/2015", "2015-02-20", "RF02", "Alfa Spa", "500");
        Intent intent = new Intent(TestData.app(), SearchInvoiceActivity.class).putExtra("regimeFiscale", "RF01");
        search = Robolectric.buildActivity(SearchInvoiceActivity.class, intent).setup().get();
    }

    /**
     * Takes a one-based month, as the tests write it, and passes month - 1 because
     * DatePickerDialog counts months from zero: (2015, 2, 20) becomes updateDate(2015, 1, 20),
     * which the field later shows as 20/02/15. OK goes through tapDialogButton so the looper runs
     * the dialog's callback.
     */
    private static void pickDate(int year, int month, int day) {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month - 1, day);
        TestData.tapDialogButton(DatePickerDialog.BUTTON_POSITIVE);
    }

    /** Taps the row of the range dialog that reads label; each date is year, month, day. */
    private void chooseRange(String label, int[]... dates) {
        search.findViewById(R.id.rangeDate).performClick();
        AlertDialog rows = TestData.latestDialog();
        // Rows are found by their text, not a fixed position, so the options can be reordered; a
        // label with no row lets row run past the end of the list and the lookup fails.
        int row = 0;
        while (!rows.getListView().getItemAtPosition(row).toString().equals(label)) {
            row++;
        }
        shadowOf(rows).clickOnItem(row);
        // Only "Dal - al" opens a second dialog with two date fields: the start picker is answered
        // first, then the end one, then that dialog's own OK button, followed by an idle so its
        // callback runs before the next search.
        if (label.equals("Dal - al")) {
            AlertDialog range = TestData.latestDialog();
            range.findViewById(R.id.dialogDateDA).performClick();
            pickDate(dates[0][0], dates[0][1], dates[0][2]);
            range.findViewById(R.id.dialogDateA).performClick();
            pickDate(dates[1][0], dates[1][1], dates[1][2]);
            range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestData.idle();
        } else if (dates.length > 0) {
            pickDate(dates[0][0], dates[0][1], dates[0][2]);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> searchNumbers() {
        // The found invoices travel in the started intent as the serializable "fatture" list and
        // are read in the order the screen put them, so the expected lists below also fix that
        // order.
        search.findViewById(R.id.buttonSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        List<String> numbers = new ArrayList<>();
        for (FatturaBean fattura : (List<FatturaBean>) results.getSerializableExtra("fatture")) {
            numbers.add(fattura.getNumeroFattura());
        }
        return numbers;
    }

    @Test
    public void byNumberAPartFindsTheInvoiceAndTheResultListShowsIt() {
        // "3/20" is only part of a number, and of the stored numbers only 3/2015 contains it, so
        // the result list gets one row.
        type(search, R.id.numeroFattura, "3/20");
        search.findViewById(R.id.buttonSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        // The result screen is built from the very intent the search started, so it lists exactly
        // what the search sent.
        SearchResultListFatture list = Robolectric.buildActivity(SearchResultListFatture.class, results).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listaFatture);
        assertEquals(1, listView.getAdapter().getCount());
        // getView builds the first row directly; its back edit button opens the invoice form with
        // id 3, the id of 3/2015, the third invoice setup stored.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.button_back_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CreazioneFatturaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("id", 0));

        // A number no invoice has still yields a "fatture" extra, holding an empty list.
        type(search, R.id.numeroFattura, "9/2015");
        assertEquals(List.of(), searchNumbers());
    }

    @Test
    public void byDateEachRangeFindsTheInvoicesOfTheUsersRegime() {
        // "Tutte" returns every RF01 invoice, oldest first.
        chooseRange("Tutte");
        assertEquals("Tutte", TestData.text(search, R.id.rangeDate));
        assertEquals(List.of("1/2015", "2/2015", "3/2015", "4/2015"), searchNumbers());

        // The bounds include the chosen day: "Dopo il" 20/02 keeps 2/2015, dated that same day,
        // and "Fino al" 20/02 below keeps it too.
        chooseRange("Dopo il", new int[] {2015, 2, 20});
        assertEquals("Dopo il 20/02/15", TestData.text(search, R.id.rangeDate));
        assertEquals(List.of("2/2015", "3/2015", "4/2015"), searchNumbers());

        chooseRange("Fino al", new int[] {2015, 2, 20});
        assertEquals(List.of("1/2015", "2/2015"), searchNumbers());

        // Both ends are kept, and the field shows them as dd/MM/yy joined by " - ".
        chooseRange("Dal - al", new int[] {2015, 2, 20}, new int[] {2015, 3, 5});
        assertEquals("20/02/15 - 05/03/15", TestData.text(search, R.id.rangeDate));
        assertEquals(List.of("2/2015", "3/2015"), searchNumbers());

        chooseRange("Del", new int[] {2015, 3, 5});
        assertEquals(List.of("3/2015"), searchNumbers());

        // Range and destinatario combine: lower-case "alfa" matches both RF01 Alfa Spa invoices,
        // so the match ignores case, while M1/2015, also Alfa Spa, stays out by regime.
        chooseRange("Dopo il", new int[] {2015, 1, 1});
        type(search, R.id.destinatario, "alfa");
        assertEquals(List.of("1/2015", "3/2015"), searchNumbers());
    }

    @Test
    public void aCancelledDatePickerLeavesTheRangeTheFieldShows() {
        // Cancelling this first picker leaves the starting range, which still returns all four
        // invoices.
        chooseRange("Dopo il");
        TestData.tapDialogButton(DatePickerDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("1/2015", "2/2015", "3/2015", "4/2015"), searchNumbers());

        chooseRange("Dopo il", new int[] {2015, 2, 20});
        // Choosing "Del" and cancelling its picker keeps the earlier "Dopo il" range, both in the
        // field and in the search.
        chooseRange("Del");
        TestData.tapDialogButton(DatePickerDialog.BUTTON_NEGATIVE);
        assertEquals("Dopo il 20/02/15", TestData.text(search, R.id.rangeDate));
        assertEquals(List.of("2/2015", "3/2015", "4/2015"), searchNumbers());
    }
}
