/*
 * Robolectric tests of the app's screens: MNAMain's version text, one-time notice, banner and
 * buttons; MNAPref's settings fragment; and DiagnosticActivity. Activities are built and taken
 * through setup. Started intents are read back from the shadow in the order the buttons fire. The
 * settings test places a widget first so it can check that a preference change reaches it.
 */
package com.brabeno.nextalarm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void mainShowsVersionNoticeOnceAndBanner() {
        // setup runs create, start and resume, which is when the notice appears.
        ActivityController<MNAMain> controller = Robolectric.buildActivity(MNAMain.class).setup();
        MNAMain main = controller.get();
        assertEquals("v3.1.1", ((TextView) main.findViewById(R.id.tvAppVersion)).getText().toString());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("OK", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());

        // After reset, pausing and resuming the same activity must not show the notice again.
        ShadowAlertDialog.reset();
        controller.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void paidFlagHidesTheBanner() {
        // proorno true turns the banner GONE.
        prefs.edit().putBoolean("proorno", true).commit();
        MNAMain main = Robolectric.buildActivity(MNAMain.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreensAndStorePages() {
        MNAMain main = Robolectric.buildActivity(MNAMain.class).setup().get();
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.tvAppVersion).getParent();
        List<String> opened = new ArrayList<>();
        // Walks the Buttons under the version text's parent in layout order, clicking each. It
        // records the component's short class name, or the data string when the intent has no
        // component.
        for (int index = 0; index < screen.getChildCount(); index++) {
            if (screen.getChildAt(index) instanceof Button) {
                screen.getChildAt(index).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString());
            }
        }
        // Order matters: three in-app screens come first, then two store pages.
        assertEquals(List.of(".SelPicActivity", ".MNAPref", ".DiagnosticActivity",
                "market://search?q=pub:Example Apps", "market://details?id=com.brabeno.nextalarm"), opened);
    }

    @Test
    public void settingsListEverySettingAndAChangeRedrawsWidgets() {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
        View widget = home.getViewFor(home.createWidget(MyNextAlarm.class, R.layout.mynextalarmview));
        MNAPref settings = Robolectric.buildActivity(MNAPref.class).setup().get();
        // MNAPref puts its settings fragment in android.R.id.content, so it is looked up there.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Next Alarm", ((EditTextPreference) fragment.findPreference("texttoshow")).getText());
        // Defaults from the settings XML: five boxes on, four off.
        String[] on = {"showtext", "showpic", "chcore", "shownoti", "showalarm"};
        String[] off = {"use24", "goretro", "alarmtransparent", "titletransparent"};
        for (String key : on) {
            assertTrue(key, ((CheckBoxPreference) fragment.findPreference(key)).isChecked());
        }
        for (String key : off) {
            assertTrue(key, !((CheckBoxPreference) fragment.findPreference(key)).isChecked());
        }

        ((CheckBoxPreference) fragment.findPreference("showtext")).setChecked(false);
        // setChecked stores the preference; idling lets the resulting update broadcast reach the
        // widget so its title hides.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, widget.findViewById(R.id.tvTitleNextAlarm).getVisibility());
    }

    @Test
    public void diagnosticShowsNextAlarmOrException() {
        DiagnosticActivity none = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        // With no alarm set, the diagnostic text reports an exception from method 1 whose message
        // is null.
        assertEquals("Exception in Method 1 : null", ((TextView) none.findViewById(R.id.meth1Text)).getText().toString());

        MyNextAlarmTest.setAlarm(context);
        // use24 applies here as well, so the same alarm reads Mon 07:05.
        prefs.edit().putBoolean("use24", true).commit();
        DiagnosticActivity set = Robolectric.buildActivity(DiagnosticActivity.class).setup().get();
        assertEquals("Mon 07:05", ((TextView) set.findViewById(R.id.meth1Text)).getText().toString());
    }
}
