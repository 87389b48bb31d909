package it.tellatec.falkontre.fatturazioneelettronica.utils;

import android.content.SharedPreferences;

import it.tellatec.falkontre.fatturazioneelettronica.model.bean.Constants;

public class Utilities {

	/**
	 * Reads the activation flag of the full version; false while it is unset.
	 */
	public static boolean CheckActivation(SharedPreferences sharedPreferences) {
		return sharedPreferences.getBoolean(Constants.ACTIVATION_SHARED_PREF_KEY, false);
	}
}
