/*
 * Checks where the app starts: with no profile row, UserProfile shows its form with a welcome
 * dialog whose negative button reads "Esci"; with a stored profile it starts the invoice list
 * while being set up.
 */
package it.tellatec.falkontre.fatturazioneelettronica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.tellatec.falkontre.fatturazioneelettronica.activity.MainListFatture;
import it.tellatec.falkontre.fatturazioneelettronica.activity.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheProfileFormWithTheWelcomeDialog() {
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();

        assertNotNull(profile.findViewById(R.id.editText_codice_fiscale));
        // The welcome dialog is already showing when setup returns, with no idle needed.
        assertTrue(TestData.latestDialog().isShowing());
        assertEquals(profile.getString(R.string.dialog_startup), TestData.dialogMessage());
        assertEquals("Esci", TestData.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void startWithAStoredProfileLandsOnTheInvoiceList() {
        // The stored row alone changes the start; the profile form then hands on to
        // MainListFatture during setup.
        TestData.storeProfile("RF01", "MC");

        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();

        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainListFatture.class.getName(), next.getComponent().getClassName());
    }
}
