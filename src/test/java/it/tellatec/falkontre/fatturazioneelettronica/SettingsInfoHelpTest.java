/*
 * Checks the settings, info and help screens: a VAT rate changed in settings reaches the XML of
 * the next saved invoice, the info screen switches text once the activation flag is set, the
 * invoice help picks its text from the "minimi" extra, and a set of screens ignore back while
 * offering an up arrow to a fixed parent. shownText reads the first text view of the layout each
 * checked screen sets, which these layouts put first.
 */
package it.tellatec.falkontre.fatturazioneelettronica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.CreazioneFatturaMinimiActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.HelpCreazioneFattura;
import it.tellatec.falkontre.fatturazioneelettronica.activity.HelpMainFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.HelpSearch;
import it.tellatec.falkontre.fatturazioneelettronica.activity.HelpUserProfile;
import it.tellatec.falkontre.fatturazioneelettronica.activity.InfoActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.MainListFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SearchInvoiceActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.SettingsActivity;
import it.tellatec.falkontre.fatturazioneelettronica.activity.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SettingsInfoHelpTest {

    /**
     * Goes from android.R.id.content to the layout root the activity set, then to that root's
     * first child, cast to TextView; a layout with anything else first makes a cast fail.
     */
    private static String shownText(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aRateChangedInTheSettingsIsTheOneTheNextInvoiceCarries() {
        TestData.storeProfile("RF01", "MC");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.title_activity_settings),
                ((android.support.v7.widget.Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
        // The preference starts at "22"; setText stores "10", and the invoice form saveNewInvoice
        // builds afterwards writes that rate into the XML.
        EditTextPreference iva = (EditTextPreference) settings.findPreference("key_aliquotaIva");
        assertEquals("22", iva.getText());
        iva.setText("10");

        TestData.saveNewInvoice();

        // The rate appears with two decimals, 10.00, and the default 22.00 must be absent; query
        // has moved to the first row, which with one saved invoice is its XML.
        String xml = TestData.query("SELECT xmlFattura FROM FatturaElettronica").getString(0);
        assertTrue(xml.contains("<AliquotaIVA>10.00</AliquotaIVA>"));
        assertFalse(xml.contains("<AliquotaIVA>22.00</AliquotaIVA>"));
    }

    @Test
    public void infoShowsTheFreeLayoutUntilActivated() {
        InfoActivity free = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals(free.getString(R.string.info_free), shownText(free));

        // The flag is set before a second InfoActivity is built, which then shows info_unlocked in
        // place of info_free.
        TestData.activate();
        InfoActivity full = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals(full.getString(R.string.info_unlocked), shownText(full));
    }

    @Test
    public void invoiceHelpShowsTheMinimiTextOnlyWithTheMinimiExtra() {
        // A true "minimi" extra selects the minimi text; the second screen, started without any
        // extra, shows the general help.
        Intent minimi = new Intent(TestData.app(), HelpCreazioneFattura.class).putExtra("minimi", true);
        Activity help = Robolectric.buildActivity(HelpCreazioneFattura.class, minimi).setup().get();
        assertEquals(help.getString(R.string.help_creazione_fattura_minimi), shownText(help));

        help = Robolectric.buildActivity(HelpCreazioneFattura.class).setup().get();
        assertEquals(help.getString(R.string.help_creazione_fattura), shownText(help));
    }

    @Test
    public void screensThatSwallowBackShowTheUpArrowToTheirParent() {
        TestData.storeProfile("RF01", "MC");
        // Each pair is a screen and the parent its up arrow leads to; every first entry has to be
        // an AppCompatActivity, or asSubclass throws before the screen is built.
        Class<?>[][] screens = {
                {HelpMainFatture.class, MainListFatture.class},
                {HelpSearch.class, SearchInvoiceActivity.class},
                {HelpUserProfile.class, UserProfile.class},
                {HelpCreazioneFattura.class, CreazioneFatturaActivity.class},
                {InfoActivity.class, MainListFatture.class},
                {CreazioneFatturaActivity.class, MainListFatture.class},
                {CreazioneFatturaMinimiActivity.class, MainListFatture.class},
                {SearchInvoiceActivity.class, MainListFatture.class}};
        for (Class<?>[] screen : screens) {
            AppCompatActivity activity = Robolectric.buildActivity(screen[0].asSubclass(AppCompatActivity.class)).setup().get();
            // The activity counts as swallowing back when onBackPressed leaves it not finishing.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());

            // The up arrow is on when the DISPLAY_HOME_AS_UP bit of the action bar's options is
            // set; NavUtils reads the parent declared for the activity, which must be the pair's
            // second class.
            assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertEquals(screen[1].getName(), NavUtils.getParentActivityName(activity));
        }
    }
}
