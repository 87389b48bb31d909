/*
 * Shows the user-profile help layout; back is ignored and the screen closes only through a menu
 * item.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import it.tellatec.falkontre.fatturazioneelettronica.R;

public class HelpUserProfile extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_user_profile);
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Every menu selection is routed to the superclass back handling, which finishes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onBackPressed();
		return true;
	}
}
