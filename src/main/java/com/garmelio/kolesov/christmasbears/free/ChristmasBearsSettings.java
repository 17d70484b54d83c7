package com.garmelio.kolesov.christmasbears.free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings screen. A click on a promo row or the share button stores a new time under its
 * key; watching the preferences, the screen then starts that row's intent from settings.xml.
 */
public class ChristmasBearsSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy(){
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
        Preference preference = findPreference(key);
        if(preference instanceof PromoPreference || preference instanceof ShareLinkPreference){
            startActivity(preference.getIntent());
        }
    }
}
