/*
 * Builds the home-screen widget that shows when the next system alarm will ring, plus an optional
 * status-bar notification with the same text. onUpdate reads the next alarm time and the user's
 * shared preferences once, then fills a RemoteViews for every widget instance and pushes it to
 * AppWidgetManager. onReceive handles the custom REFRESH and SETTINGUPDATED broadcasts and the
 * system NEXT_ALARM_CLOCK_CHANGED broadcast by looking up all placed widgets and calling onUpdate
 * again. A tap on the widget sends REFRESH back to onReceive, which can also open the clock app's
 * alarm list.
 */
package com.brabeno.nextalarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import b.i.b.h;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyNextAlarm extends AppWidgetProvider {

    /**
     * Request code shared by the refresh broadcast and the notification's activity PendingIntent;
     * they are of different kinds, so they do not replace each other.
     */
    public static final int defaultRequestCode = 0x0;
    /**
     * Alarm text color used in the retro layout when the random core color is turned off.
     */
    public int whiteColor = Color.WHITE;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Shown whenever no alarm time can be formatted.
        String nameForTxtOfAlarm = "Not Set";

        try{

            String dateformat = "";
            // getNextAlarmClock returns null when no alarm is scheduled, so getTriggerTime throws
            // and the catch below keeps "Not Set".
            AlarmManager.AlarmClockInfo nextAlarm = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();
            boolean time24 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use24", false);

            // The use24 preference picks the pattern, e.g. "Mon 07:30" versus "Mon 7:30 AM".
            if(time24)
                dateformat = "EEE HH:mm";
            else
                dateformat = "EEE h:mm a";

            SimpleDateFormat sdf = new SimpleDateFormat(dateformat, Locale.getDefault());
            nameForTxtOfAlarm = sdf.format(new Date(nextAlarm.getTriggerTime()));
        } catch(Exception e) {nameForTxtOfAlarm = "Not Set";}

        // Core Theme Color
        int red = (int)Math.ceil(Math.random()*127) + 128;
        int green = (int)Math.ceil(Math.random()*127) + 128;
        int blue = (int)Math.ceil(Math.random()*127) + 128;

        // Each channel is ceil(random*127)+128, so it lies in 128..255 and the color is always
        // light; e.g. random 0.5 gives 64+128=192.
        int coreColor = Color.rgb(red, green, blue);
        // Preferences are read fresh on every update, so a change takes effect on the next
        // refresh; the second argument is the value used when the key was never saved.
        boolean usecorecolor = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("chcore", true);
        boolean showtext = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showtext", true);
        boolean showpic = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showpic", true);

        String texttoshow = PreferenceManager.getDefaultSharedPreferences(context).getString("texttoshow", context.getString(R.string.app_name_nomy));
        boolean goretro = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("goretro", false);
        boolean goalarmtran = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("alarmtransparent", false);
        boolean gotitletran = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("titletransparent", false);
        boolean goshownoti = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("shownoti", true);
        // "nullPhotoPath" is the marker for no picture chosen.
        String picPath = PreferenceManager.getDefaultSharedPreferences(context).getString("mnapic", "nullPhotoPath");
        Uri mUri = null;
        // Only the file name of the saved path is kept, and the file is looked up in the app's
        // external files directory and turned into a content Uri through the fileprovider
        // authority.
        if(!picPath.equals("nullPhotoPath")) {
            File mFile = context.getExternalFilesDir(null);
            String newfilename = new File(picPath).getName();
            File fileWithinMyDir = new File(mFile, newfilename);
            mUri = FileProvider.a(context, "com.brabeno.fileprovider")
                    .b(fileWithinMyDir);
        }


        // All values above are computed once, so every widget instance gets the same alarm text
        // and the same random color.
        for (int appWidgetId : appWidgetIds) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), goretro ? R.layout.mynextalarmretro : R.layout.mynextalarmview);

            Intent intentUpdate = new Intent(context, MyNextAlarm.class);
            intentUpdate.setAction("com.brabeno.nextalarm.REFRESH");
            // With request code 0 and FLAG_UPDATE_CURRENT, all widget instances share one
            // PendingIntent that sends REFRESH back to onReceive.
            PendingIntent pendingUpdate = PendingIntent.getBroadcast(
                    context, defaultRequestCode,
                    intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
            //For Refreshing Alarms
            remoteViews.setOnClickPendingIntent(R.id.ivNextAlarm, pendingUpdate);
            remoteViews.setOnClickPendingIntent(R.id.tvNextAlarm, pendingUpdate);
            remoteViews.setOnClickPendingIntent(R.id.flNextAlarm, pendingUpdate);


            remoteViews.setTextViewText(R.id.tvNextAlarm, nameForTxtOfAlarm);
            remoteViews.setTextViewText(R.id.tvTitleNextAlarm, texttoshow);
            // GONE removes the view from the layout rather than leaving an empty space.
            remoteViews.setViewVisibility(R.id.tvTitleNextAlarm, showtext ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(R.id.ivNextAlarm, showpic ? View.VISIBLE : View.GONE);

            // Text and background colors are set only for the retro layout.
            if(goretro) {
                if(usecorecolor)
                    remoteViews.setTextColor(R.id.tvNextAlarm, coreColor);
                else
                    remoteViews.setTextColor(R.id.tvNextAlarm, whiteColor);
                remoteViews.setInt(R.id.tvNextAlarm, "setBackgroundColor", goalarmtran ? Color.TRANSPARENT : Color.BLACK);
                remoteViews.setInt(R.id.tvTitleNextAlarm, "setBackgroundColor", gotitletran ? Color.TRANSPARENT : Color.WHITE);
            }


            if(!picPath.equals("nullPhotoPath"))
            {
                try
                {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), mUri);
                    // Width is scaled to 512 and height keeps the aspect ratio, e.g. 1024x768
                    // becomes 512x384.
                    int scaleHeight = (int)(bitmap.getHeight()*(512.0/bitmap.getWidth()));
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, scaleHeight, true);
                    Bitmap output = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());

                    Canvas canvas = new Canvas(output);
                    final Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setShader(new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    // Drawing a rounded rectangle filled by a shader of the scaled image clips the
                    // picture to corners of radius 8.
                    canvas.drawRoundRect(new RectF(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()), 8, 8, paint);

                    remoteViews.setImageViewBitmap(R.id.ivNextAlarm, output);
                } catch (IOException e)
                {
                    // If the image cannot be read, the widget falls back to the built-in icon for
                    // the current layout.
                    remoteViews.setImageViewResource(R.id.ivNextAlarm, goretro ? R.drawable.mynextalarmicon_chota_retro : R.drawable.mynextalarmicon);
                    e.printStackTrace();
                }
            }
            else
                remoteViews.setImageViewResource(R.id.ivNextAlarm, goretro ? R.drawable.mynextalarmicon_chota_retro : R.drawable.mynextalarmicon);

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

            if(goshownoti)
            {
                // The channel id "MNA00" must match the channel created below for the notification
                // to appear on Android O and later.
                h mBuilder = new h(context, "MNA00");
                mBuilder.d(Notification.FLAG_ONGOING_EVENT, true);
                mBuilder.l.icon = R.drawable.mynextalarmicon;

                mBuilder.c(texttoshow);
                mBuilder.m = true;
                mBuilder.b(nameForTxtOfAlarm);
                mBuilder.g = PendingIntent.getActivity(context, defaultRequestCode, new Intent(context, MNAMain.class), PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from Android O on, so older versions skip this
                // step.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel("MNA00", "My Next Alarm", importance);
                    mChannel.setDescription("Notification for My Next Alarm");
                    mNotifyMgr.createNotificationChannel(mChannel);
                }
                // The fixed id 1 means each loop pass replaces the same notification, so only one
                // is shown however many widgets exist.
                mNotifyMgr.notify(1, mBuilder.a());
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        boolean goshowalarm = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showalarm", true);

        // Every listed action leads to the same redraw; any other action goes only to the
        // superclass.
        if(action.equals("com.brabeno.nextalarm.REFRESH") || action.equals("com.brabeno.nextalarm.SETTINGUPDATED") || action.equals("android.app.action.NEXT_ALARM_CLOCK_CHANGED"))
        {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, MyNextAlarm.class));
            // No update happens when no widget is placed on the home screen.
            if(appWidgetIds != null && appWidgetIds.length > 0)
                this.onUpdate(context, manager, appWidgetIds);

            if(action.equals("com.brabeno.nextalarm.REFRESH") && goshowalarm)
            {
                Intent showAlarms = new Intent("android.intent.action.SHOW_ALARMS");
                // A BroadcastReceiver context is not an Activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                showAlarms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showAlarms);
            }
        }


        // The base AppWidgetProvider still handles the standard widget broadcasts, such as the
        // system update that calls onUpdate.
        super.onReceive(context, intent);
    }
}
