/*
 * Robolectric tests of SelPicActivity, driven through pick. pick launches the activity and checks
 * it asked for an image with GET_CONTENT. It then feeds back the given result and checks the
 * activity finished either way. One test follows a picked file from copy to widget, and the other
 * checks that a cancelled pick leaves the stored path alone.
 */
package com.brabeno.nextalarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SelPicActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    private SelPicActivity pick(int resultCode, Intent data) {
        SelPicActivity activity = Robolectric.buildActivity(SelPicActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        assertEquals("image/*", ask.getType());
        shadowOf(activity).receiveResult(ask, resultCode, data);
        // Idling runs the update broadcast that a successful copy sends.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void pickedImageIsCopiedAndShownOnTheWidget() throws Exception {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
        ImageView image = home.getViewFor(home.createWidget(MyNextAlarm.class, R.layout.mynextalarmview)).findViewById(R.id.ivNextAlarm);
        File picked = new File(context.getCacheDir(), "picked.png");
        byte[] bytes = {9, 8, 7, 6};
        Files.write(picked.toPath(), bytes);
        // The copy, named mnapic, is read through this Uri; 1024x256 scaled to 512 wide gives a
        // height of 128.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.parse("content://com.brabeno.fileprovider/mnapic"), 1024, 256);

        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The stored path points into the external files folder, and the copy holds the same four
        // bytes.
        File copy = new File(prefs.getString("mnapic", "nullPhotoPath"));
        assertEquals(context.getExternalFilesDir(null), copy.getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        assertEquals(128, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void cancelledPickChangesNothing() {
        // commit stores the path before pick runs; RESULT_CANCELED with null data skips both the
        // copy and the store.
        prefs.edit().putString("mnapic", "before.png").commit();
        pick(Activity.RESULT_CANCELED, null);
        assertEquals("before.png", prefs.getString("mnapic", null));
    }
}
