/*
 * Robolectric tests of the MyNextAlarm widget receiver. Each test places widgets through the
 * shadow AppWidgetManager and reads the views rendered for them. Settings are written to the
 * default SharedPreferences with commit so they are stored before a widget or broadcast reads
 * them, and send idles the main looper so the receiver has run before any assert. The tests cover
 * the alarm text and its 12/24-hour format, what settings hide, retro colours, a custom picture,
 * taps, redraws on alarm changes and the ongoing notification. ScreensTest also uses setAlarm.
 */
package com.brabeno.nextalarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MyNextAlarmTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));

    /** Sets the next alarm to Monday 7 January 2030, 07:05. */
    static void setAlarm(Application context) {
        // set leaves the millisecond field from the current time, which the minute-level text
        // never shows.
        Calendar monday = Calendar.getInstance();
        monday.set(2030, Calendar.JANUARY, 7, 7, 5, 0);
        // One immutable PendingIntent opening MNAMain serves as both the show intent and the
        // operation; AlarmManager then reports this time as the next alarm clock.
        PendingIntent show = PendingIntent.getActivity(context, 0, new Intent(context, MNAMain.class), PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(monday.getTimeInMillis(), show), show);
    }

    private View place() {
        // Each call creates a new widget id and returns the view the receiver rendered for it when
        // it was created.
        return home.getViewFor(home.createWidget(MyNextAlarm.class, R.layout.mynextalarmview));
    }

    private void send(String action) {
        context.sendBroadcast(new Intent(context, MyNextAlarm.class).setAction(action));
        // Idling runs the queued broadcast, so the widget views are already redrawn when send
        // returns.
        shadowOf(getMainLooper()).idle();
    }

    private static TextView text(View widget, int id) {
        return (TextView) widget.findViewById(id);
    }

    @Test
    public void showsNotSetTitleAndIcon() {
        View widget = place();
        // With no alarm and default settings, the widget shows Not Set under the default title,
        // with the stock icon visible.
        assertEquals("Not Set", text(widget, R.id.tvNextAlarm).getText().toString());
        assertEquals("Next Alarm", text(widget, R.id.tvTitleNextAlarm).getText().toString());
        ImageView image = widget.findViewById(R.id.ivNextAlarm);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.mynextalarmicon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void formatsTheAlarmAndHidesWhatSettingsTurnOff() {
        setAlarm(context);
        // texttoshow still replaces the title text even though showtext false hides it; showpic
        // false hides the image.
        prefs.edit().putString("texttoshow", "Wake").putBoolean("showtext", false).putBoolean("showpic", false).commit();
        View widget = place();
        // The default format is 12-hour with the day abbreviated: Monday 07:05 reads Mon 7:05 AM.
        // After use24 and a settings broadcast, the same alarm reads Mon 07:05.
        assertEquals("Mon 7:05 AM", text(widget, R.id.tvNextAlarm).getText().toString());
        assertEquals("Wake", text(widget, R.id.tvTitleNextAlarm).getText().toString());
        assertEquals(View.GONE, text(widget, R.id.tvTitleNextAlarm).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.ivNextAlarm).getVisibility());

        prefs.edit().putBoolean("use24", true).commit();
        send("com.brabeno.nextalarm.SETTINGUPDATED");
        assertEquals("Mon 07:05", text(widget, R.id.tvNextAlarm).getText().toString());
    }

    @Test
    public void retroLayoutColoursTextsAndBackgrounds() {
        prefs.edit().putBoolean("goretro", true).commit();
        View widget = place();
        // The retro layout drops the frame background and puts each text on a solid colour.
        assertNull(widget.findViewById(R.id.flNextAlarm).getBackground());
        TextView alarm = text(widget, R.id.tvNextAlarm);
        int colour = alarm.getCurrentTextColor();
        // With chcore on by default the alarm text gets some light colour, each channel at least
        // 128, so only that range is checked.
        assertTrue(Color.red(colour) >= 128 && Color.green(colour) >= 128 && Color.blue(colour) >= 128);
        assertEquals(Color.BLACK, ((ColorDrawable) alarm.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) text(widget, R.id.tvTitleNextAlarm).getBackground()).getColor());
        ImageView image = widget.findViewById(R.id.ivNextAlarm);
        assertEquals(R.drawable.mynextalarmicon_chota_retro, shadowOf(image.getDrawable()).getCreatedFromResId());

        // One broadcast changes the text colour and both backgrounds in place on the same views.
        prefs.edit().putBoolean("chcore", false).putBoolean("alarmtransparent", true).putBoolean("titletransparent", true).commit();
        send("com.brabeno.nextalarm.SETTINGUPDATED");
        assertEquals(Color.WHITE, alarm.getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) alarm.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) text(widget, R.id.tvTitleNextAlarm).getBackground()).getColor());
    }

    @Test
    public void pictureReplacesIconScaledTo512Wide() throws IOException {
        // The bytes only need to exist; the decoded size comes from the hint below.
        File picture = new File(context.getExternalFilesDir(null), "holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Only the name counts: the picture is looked up in the external files folder.
        prefs.edit().putString("mnapic", "/elsewhere/holiday.jpg").commit();
        // The picture is read through this content Uri, so the 1024x768 hint is keyed to it.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.parse("content://com.brabeno.fileprovider/holiday.jpg"), 1024, 768);
        ImageView image = place().findViewById(R.id.ivNextAlarm);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Scaled to 512 wide, keeping the ratio: 768 * 512 / 1024 = 384.
        assertEquals(512, shown.getWidth());
        assertEquals(384, shown.getHeight());
    }

    @Test
    public void tapRedrawsAndOpensAlarmsUnlessTurnedOff() {
        View widget = place();
        setAlarm(context);
        // The tap forces a redraw, so the alarm set after placing shows up, and it also starts the
        // SHOW_ALARMS activity.
        widget.findViewById(R.id.flNextAlarm).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Mon 7:05 AM", text(widget, R.id.tvNextAlarm).getText().toString());
        assertEquals("android.intent.action.SHOW_ALARMS", shadowOf(context).getNextStartedActivity().getAction());

        prefs.edit().putBoolean("showalarm", false).commit();
        // REFRESH is sent here in place of a tap; with showalarm false, no activity starts.
        send("com.brabeno.nextalarm.REFRESH");
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void alarmChangeRedrawsEveryWidget() {
        View first = place();
        View second = place();
        setAlarm(context);
        // The broadcast carries no component; the receiver still gets it and redraws both widgets.
        context.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals("Mon 7:05 AM", text(first, R.id.tvNextAlarm).getText().toString());
        assertEquals("Mon 7:05 AM", text(second, R.id.tvNextAlarm).getText().toString());
    }

    @Test
    public void postsOngoingNotificationUnlessTurnedOff() {
        place();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Placing a widget posts notification 1 on channel MNA00 with the widget's title and text,
        // marked ongoing, and opening MNAMain when tapped.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("MNA00", notification.getChannelId());
        assertEquals("Next Alarm", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Not Set", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MNAMain.class.getName(), opens.getComponent().getClassName());

        // Cancelling first means a size of 0 shows the settings broadcast posted nothing new, not
        // merely that an old one was removed.
        manager.cancelAll();
        prefs.edit().putBoolean("shownoti", false).commit();
        send("com.brabeno.nextalarm.SETTINGUPDATED");
        assertEquals(0, shadowOf(manager).size());
    }
}
