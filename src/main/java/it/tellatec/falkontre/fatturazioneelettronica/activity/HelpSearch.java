/*
 * Shows a static help layout for the search screen, with the back key turned off.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import it.tellatec.falkontre.fatturazioneelettronica.R;

public class HelpSearch extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_search);
		
	}
	
	/**
	 * Not calling super leaves the back key with no effect.
	 */
	@Override
	public void onBackPressed() {
	}
}
