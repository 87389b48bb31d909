/*
 * Shows the invoice-creation help, choosing between two layouts by the "minimi" extra, which
 * defaults to false.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import it.tellatec.falkontre.fatturazioneelettronica.R;

public class HelpCreazioneFattura extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean minimi = getIntent().getBooleanExtra("minimi", false);
		if (minimi) {
			setContentView(R.layout.activity_help_creazione_fattura_minimi);
		} else
			setContentView(R.layout.activity_help_creazione_fattura);
	}

	/**
	 * The back key does nothing here.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Any menu item, including the up arrow, closes the screen through the superclass back
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onBackPressed();
		return true;
	}
}
