/*
 * Shows the general preferences from R.xml.pref_general in an action-bar preference screen. The
 * base class asks getPreferencesXmlId for the XML. onCreate then titles the toolbar and turns on
 * its shadow.
 */
package it.tellatec.falkontre.fatturazioneelettronica.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;

import it.tellatec.falkontre.fatturazioneelettronica.R;

public class SettingsActivity extends ActionBarPreferenceActivity {

    private Toolbar mToolBar;

    @Override
    protected int getPreferencesXmlId() {
        return R.xml.pref_general;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getToolbar is usable only after super.onCreate has run.
        getToolbar().setTitle(R.string.title_activity_settings);
        setEnabledActionBarShadow(true);
    }

    /**
     * Only calls super, so it adds no preferences of its own.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }
}
