/*
 * Shows the info screen in one of two layouts, chosen by the activation state read from the
 * "FATTURAZIONE_PREFERENCE" private preferences, and locks to portrait when the portrait_only
 * resource is true.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import it.tellatec.falkontre.fatturazioneelettronica.R;
import it.tellatec.falkontre.fatturazioneelettronica.utils.Utilities;

public class InfoActivity extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences sp = getSharedPreferences(
				"FATTURAZIONE_PREFERENCE", Activity.MODE_PRIVATE);
		// The result of this check alone picks the layout.
		boolean isActivated = Utilities
				.CheckActivation(sp);

		if (isActivated) {
			// set content to unlocked version
			setContentView(R.layout.activity_info_unlocked);
		} else {
			// set content to locked version
			setContentView(R.layout.activity_info);
		}
		// The flag comes from resources, so it can differ by device configuration.
		boolean portrait_only = getResources().getBoolean(
				R.bool.portrait_only);
		// Torno solo in protrait
		if(portrait_only){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * The back key does nothing here.
	 */
	@Override
	public void onBackPressed() {
	}
}
