/*
 * Loads the settings screen from the settings XML and, while the fragment is resumed, listens for
 * preference changes. Each change sends an explicit SETTINGUPDATED broadcast to MyNextAlarm so the
 * widgets pick up the new values.
 */
package c.b.a;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.brabeno.nextalarm.MyNextAlarm;
import com.brabeno.nextalarm.R;

/**
 * The settings screen. Each change tells the widgets to redraw.
 */
public class a_2 extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume pairs with unregistering in onPause, so changes are only heard
        // while the screen is in front.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Undoes the registration made in onResume, keeping the two calls balanced.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key and value are ignored: any change sends one broadcast addressed to MyNextAlarm
        // by class.
        Intent intent = new Intent(getActivity(), MyNextAlarm.class);
        // SelPicActivity sends this same action after storing a new picture, so both paths reach
        // the receiver the same way.
        intent.setAction("com.brabeno.nextalarm.SETTINGUPDATED");
        getActivity().sendBroadcast(intent);
    }
}
