/*
 * Diagnostic screen that reads the next alarm clock from AlarmManager and shows its trigger time
 * in the first TextView, formatted as weekday plus 12-hour or 24-hour time depending on the
 * "use24" preference. The second TextView always reads "Not used".
 */
package com.brabeno.nextalarm;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import b.b.c.l;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiagnosticActivity extends l {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic);
        final TextView meth1 = findViewById(R.id.meth1Text);
        final TextView meth2 = findViewById(R.id.meth2Text);
        meth1.setText("Not used");
        meth2.setText("Not used");
        // Tracks progress for the error message: null before the alarm lookup, the AlarmClockInfo
        // after it, and the formatted string once formatting succeeds.
        Object meth1st = null;
        String nextAlarm;
        try {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            AlarmManager.AlarmClockInfo alarmClockInfo = am.getNextAlarmClock();
            meth1st = alarmClockInfo;

            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            boolean b24 = sharedPref.getBoolean("use24", false);
            // Produces text like "Mon 7:30 AM" by default, or "Mon 07:30" when use24 is true, in
            // the default locale.
            String strFormat = "EEE h:mm a";
            if (b24){
                strFormat = "EEE HH:mm";
            }

            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(strFormat);
            nextAlarm = simpleDateFormat.format(
                    new Date(alarmClockInfo.getTriggerTime()));
            meth1st = nextAlarm;
        } catch (Exception e) { nextAlarm = "Exception in Method 1 : "+meth1st;}
        meth1.setText(nextAlarm);
    }
}
