/*
 * Robolectric tests of IndicatorController, which places caption views (error, helper) and other
 * indicators in a row under a TextInputLayout's EditText. setUp builds a fresh layout and
 * controller for each test. The tests then drive package-visible fields and methods directly, and
 * showError fills in the error fields the way the layout would before switching to caption state
 * 1. They check view parents and visibility, caption state changes with and without animation, and
 * padding taken from the EditText or from font-scale dimensions. Animated tests idle the main
 * looper so the animations finish.
 */
package app.ui.textfield;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndicatorControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TextInputLayout layout;
    private IndicatorController controller;
    private TextView errorView;
    private TextView helperView;

    @Before
    public void setUp() {
        layout = new TextInputLayout(context);
        EditText editText = new EditText(context);
        // Start 7 and end 9 differ so the padding test can tell which side the row copies where.
        editText.setPaddingRelative(7, 0, 9, 0);
        layout.addView(editText);
        controller = new IndicatorController(layout);
        errorView = new TextView(context);
        helperView = new TextView(context);
    }

    /** Shows the error, set up as a TextInputLayout would before switching captions. */
    private void showError(boolean animate) {
        // The error text goes both into errorText and onto the view, as the layout sets them
        // before a caption switch.
        controller.errorEnabled = true;
        controller.errorView = errorView;
        controller.errorText = "Too short";
        errorView.setText("Too short");
        controller.addIndicator(errorView, 0);
        // pendingState holds the target state before the switch; hideError later sets it to 2 when
        // helper text should follow.
        controller.pendingState = 1;
        // Switches from the current state to 1; when animate is false the change applies at once,
        // which the immediate state checks below rely on.
        controller.updateCaptionState(controller.captionState, 1, animate);
    }

    @Test
    public void indicatorsShareTheCaptionFrameAndTheRowHidesWhenEmpty() {
        TextView counter = new TextView(context);
        // Indexes 0 and 1 are the caption slots that share captionFrame; index 2 goes straight
        // into the indicator row.
        controller.addIndicator(errorView, 0);
        controller.addIndicator(helperView, 1);
        controller.addIndicator(counter, 2);
        // After the adds, the indicator row hangs directly off the layout.
        assertSame(layout, controller.indicatorArea.getParent());
        assertSame(controller.captionFrame, errorView.getParent());
        assertSame(controller.captionFrame, helperView.getParent());
        assertSame(controller.indicatorArea, counter.getParent());

        // With error and counter gone the helper remains, so the row stays VISIBLE; only removing
        // the last indicator makes it GONE.
        controller.removeIndicator(errorView, 0);
        controller.removeIndicator(counter, 2);
        assertNull(counter.getParent());
        assertEquals(View.VISIBLE, controller.indicatorArea.getVisibility());
        controller.removeIndicator(helperView, 1);
        assertEquals(View.GONE, controller.indicatorArea.getVisibility());
    }

    @Test
    public void errorShowsAtOnceBeforeLayoutAndReportsItsColour() {
        errorView.setTextColor(Color.RED);
        // -1 is reported while no error is shown, even though the view already has a red text
        // colour.
        assertEquals(-1, controller.getErrorTextCurrentColor());
        // Before layout, shouldAnimateCaption gives false, so the error appears at once and
        // captionState is 1 straight away.
        showError(controller.shouldAnimateCaption(errorView, "Too short"));
        assertEquals(1, controller.captionState);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertTrue(controller.isErrorDisplayed());
        assertEquals(Color.RED, controller.getErrorTextCurrentColor());

        // With no helper text enabled, hiding returns to state 0, leaves the view INVISIBLE rather
        // than GONE, and clears its text.
        controller.hideError();
        assertEquals(0, controller.captionState);
        assertEquals(View.INVISIBLE, errorView.getVisibility());
        assertEquals("", errorView.getText().toString());
        assertFalse(controller.isErrorDisplayed());
    }

    @Test
    public void hideErrorOnceLaidOutAnimatesToTheHelperText() {
        // Giving the layout a size is what lets shouldAnimateCaption return true below.
        layout.layout(0, 0, 200, 100);
        controller.helperTextEnabled = true;
        controller.helperText = "Four letters";
        controller.helperView = helperView;
        controller.addIndicator(helperView, 1);
        showError(false);
        assertTrue(controller.shouldAnimateCaption(errorView, null));

        // With helper text enabled, hideError targets state 2 and animates, so captionState stays
        // 1 until the animation ends.
        controller.hideError();
        assertEquals(2, controller.pendingState);
        assertEquals(1, controller.captionState);
        // 300 ms of looper time lets the animation run out: the helper ends fully opaque, and the
        // error ends hidden and emptied.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, controller.captionState);
        assertEquals(View.VISIBLE, helperView.getVisibility());
        assertEquals(1f, helperView.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, errorView.getVisibility());
        assertEquals("", errorView.getText().toString());
    }

    @Test
    public void paddingFollowsTheEditTextOrTheFontScaleDimensions() {
        // Adding an indicator copies the EditText's start 7 and end 9 to the row and takes the top
        // from the default dimension.
        controller.addIndicator(errorView, 0);
        assertEquals(7, controller.indicatorArea.getPaddingStart());
        assertEquals(9, controller.indicatorArea.getPaddingEnd());
        assertEquals(context.getResources().getDimensionPixelSize(com.brabeno.nextalarm.R.dimen.material_helper_text_default_padding_top),
                controller.indicatorArea.getPaddingTop());

        // At font scale 1.3 both horizontal paddings come from one dimension, replacing 7 and 9;
        // adjustIndicatorPadding has to run again to pick up the new scale.
        RuntimeEnvironment.setFontScale(1.3f);
        controller.adjustIndicatorPadding();
        int horizontal = context.getResources().getDimensionPixelSize(com.brabeno.nextalarm.R.dimen.material_helper_text_font_1_3_padding_horizontal);
        assertEquals(horizontal, controller.indicatorArea.getPaddingStart());
        assertEquals(horizontal, controller.indicatorArea.getPaddingEnd());
        assertEquals(context.getResources().getDimensionPixelSize(com.brabeno.nextalarm.R.dimen.material_helper_text_font_1_3_padding_top),
                controller.indicatorArea.getPaddingTop());
    }
}
