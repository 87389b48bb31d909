package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;

import it.tellatec.falkontre.fatturazioneelettronica.R;

/**
 * PreferenceActivity with an AppCompat Toolbar above the preferences of getPreferencesXmlId().
 */
public abstract class ActionBarPreferenceActivity extends PreferenceActivity {

    private Toolbar toolbar;

    protected abstract int getPreferencesXmlId();

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        addPreferencesFromResource(getPreferencesXmlId());
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected void setEnabledActionBarShadow(boolean enabled) {
        // 4dp, the elevation of a Material action bar
        ViewCompat.setElevation(toolbar, enabled ? 4 * getResources().getDisplayMetrics().density : 0);
    }
}
