package it.tellatec.falkontre.fatturazioneelettronica;

import android.app.Application;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Size;

public class FatturazioneApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Saripaar applies only registered annotations; Size is the project's own.
		Validator.registerAnnotation(Size.class);
	}
}
