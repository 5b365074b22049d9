/*
 * Launches MNAMain with the launcher intent, then places one widget. It prints the version text,
 * the notice dialog's message, and the widget's title and alarm text. It is a run of the start
 * path rather than a check, so nothing here is compared against expected values.
 */
package com.brabeno.nextalarm;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric as its host would: the launcher opens MNAMain, a home screen
 * places one widget. Prints what they show; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through resume, so the notice dialog already exists for the
        // print below.
        MNAMain main = Robolectric.buildActivity(MNAMain.class, launch).setup().get();
        System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.tvAppVersion)).getText());
        System.out.println("Notice: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(main));
        // The widget is placed after the main screen starts, so it renders whatever state
        // launching left.
        View widget = home.getViewFor(home.createWidget(MyNextAlarm.class, R.layout.mynextalarmview));
        System.out.println("Widget title: " + ((TextView) widget.findViewById(R.id.tvTitleNextAlarm)).getText());
        System.out.println("Widget alarm: " + ((TextView) widget.findViewById(R.id.tvNextAlarm)).getText());
    }
}
