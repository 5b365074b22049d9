/*
 * Runs the caption row under a TextInputLayout, which holds the error and helper TextViews and any
 * other indicator views. addIndicator builds the row on first use: a horizontal LinearLayout added
 * to the input layout, holding a weighted FrameLayout where indices 0 and 1 stack, with other
 * indices placed beside it. Caption state is an int where 0 shows nothing, 1 the error view and 2
 * the helper view. pendingState holds the requested state and captionState the one on screen.
 * updateCaptionState moves between the two either at once or through an AnimatorSet whose end
 * listener commits the new state.
 */
package app.ui.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.nextalarm.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorController
{
    public final Context context;
    public final TextInputLayout inputLayout;
    public LinearLayout indicatorArea;
    /**
     * Counts views added by addIndicator minus those removed; when removeIndicator brings it to
     * zero the row is set to GONE.
     */
    public int indicatorCount;
    public FrameLayout captionFrame;
    /**
     * Requested caption state (0, 1 or 2); it can lead captionState while a transition animates,
     * since captionState changes only when that animation ends.
     */
    public int pendingState;
    public boolean errorEnabled;
    public CharSequence errorText;
    public TextView errorView;
    public int errorTextAppearance;
    public boolean helperTextEnabled;
    public CharSequence helperText;
    public TextView helperView;
    public int helperTextAppearance;
    /**
     * Pixel offset from a dimension resource; an entering caption slides from -captionTranslationY
     * down to 0.
     */
    public final float captionTranslationY;
    public Animator currentAnimator;
    public int captionState;
    public CharSequence contentDescription;
    public ColorStateList errorTextColors;
    public ColorStateList helperTextColors;
    public Typeface typeface;

    public IndicatorController(final TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    /**
     * Adds animators only for the caption whose index equals fromState or toState. For example,
     * going from 1 to 2, the error view gets a 167 ms fade to alpha 0 and the helper view gets a
     * fade to 1 plus a 217 ms slide into place.
     */
    public final void addCaptionAnimators(final List<Animator> list, final boolean captionEnabled, final TextView textView, final int captionIndex, final int fromState, final int toState) {
        if (textView != null && captionEnabled) {
            if (captionIndex == toState || captionIndex == fromState) {
                final boolean shown = toState == captionIndex;
                Animator animator = ObjectAnimator.ofFloat(textView, View.ALPHA, shown ? 1.0f : 0.0f).setDuration(167L);
                animator.setInterpolator(c.c.b.b.c.a_2.a);
                list.add(animator);
                // Only the entering caption slides; the leaving one just fades out.
                if (toState == captionIndex) {
                    animator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -this.captionTranslationY, 0.0f).setDuration(217L);
                    animator.setInterpolator(c.c.b.b.c.a_2.d);
                    list.add(animator);
                }
            }
        }
    }

    /**
     * Despite its name, dimensionPixelSize comes in as a resource id and is resolved only when
     * fontScaled is true; otherwise the caller's defaultValue is returned unchanged.
     */
    public final int selectPaddingDimension(final boolean fontScaled, int dimensionPixelSize, final int defaultValue) {
        if (fontScaled) {
            dimensionPixelSize = this.context.getResources().getDimensionPixelSize(dimensionPixelSize);
        }
        else {
            dimensionPixelSize = defaultValue;
        }
        return dimensionPixelSize;
    }

    /**
     * Returns false whenever the layout is not laid out or is disabled, so changes are applied at
     * once. Otherwise it animates if the state is changing, the view is missing, or its text
     * differs from charSequence.
     */
    public final boolean shouldAnimateCaption(final TextView textView, final CharSequence charSequence) {
        final boolean laidOut = this.inputLayout.isLaidOut();
        boolean animate = false;
        if (laidOut && this.inputLayout.isEnabled()) {
            animate = (this.pendingState != this.captionState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
        }
        return animate;
    }

    /**
     * Returns early when the states match, which also skips the three inputLayout calls at the
     * end.
     */
    public final void updateCaptionState(final int captionState, final int pendingState, final boolean animate) {
        if (captionState == pendingState) {
            return;
        }
        if (animate) {
            final AnimatorSet currentAnimator = new AnimatorSet();
            // Kept in a field so cancelCaptionAnimator can stop it; the end listener sets it back
            // to null.
            this.currentAnimator = currentAnimator;
            final ArrayList<Animator> list = new ArrayList<Animator>();
            this.addCaptionAnimators(list, this.helperTextEnabled, this.helperView, 2, captionState, pendingState);
            this.addCaptionAnimators(list, this.errorEnabled, this.errorView, 1, captionState, pendingState);
            c.c.b.b.a_2.p(currentAnimator, list);
            // Both views are looked up before starting, so the listener acts on the views of this
            // transition even if the fields change later.
            final TextView leavingView = this.getCaptionView(captionState);
            final TextView enteringView = this.getCaptionView(pendingState);
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animator) {
                    // On Android, cancel() also fires onAnimationEnd, so a cancelled transition
                    // still commits pendingState and hides the leaving view.
                    IndicatorController.this.captionState = pendingState;
                    IndicatorController.this.currentAnimator = null;
                    if (leavingView != null) {
                        leavingView.setVisibility(View.INVISIBLE);
                        // Error text is cleared only after the error view has faded out, so it
                        // stays readable during the fade.
                        if (captionState == 1) {
                            final TextView errorView = IndicatorController.this.errorView;
                            if (errorView != null) {
                                errorView.setText(null);
                            }
                        }
                    }
                    if (enteringView != null) {
                        // Resets the values the animators left, so the view is fully in place even
                        // after a cancel part-way through.
                        enteringView.setTranslationY(0.0f);
                        enteringView.setAlpha(1.0f);
                    }
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                    if (enteringView != null) {
                        enteringView.setVisibility(View.VISIBLE);
                    }
                }
            });
            currentAnimator.start();
        }
        else {
            // Instant path: with state 0 there is no view, so the entering or leaving step is
            // skipped.
            if (captionState != pendingState) {
                if (pendingState != 0) {
                    final TextView enteringView = this.getCaptionView(pendingState);
                    if (enteringView != null) {
                        enteringView.setVisibility(View.VISIBLE);
                        enteringView.setAlpha(1.0f);
                    }
                }
                if (captionState != 0) {
                    final TextView leavingView = this.getCaptionView(captionState);
                    if (leavingView != null) {
                        leavingView.setVisibility(View.INVISIBLE);
                        if (captionState == 1) {
                            leavingView.setText(null);
                        }
                    }
                }
                this.captionState = pendingState;
            }
        }
        this.inputLayout.w();
        this.inputLayout.y(animate, false);
        this.inputLayout.F();
    }

    public void addIndicator(final TextView textView, final int index) {
        // The row and frame are built once, on the first indicator; later calls reuse them.
        if (this.indicatorArea == null && this.captionFrame == null) {
            (this.indicatorArea = new LinearLayout(this.context)).setOrientation(LinearLayout.HORIZONTAL);
            this.inputLayout.addView(this.indicatorArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.captionFrame = new FrameLayout(this.context);
            // Width 0 with weight 1 lets the frame take all width left after other indicators,
            // which wrap their content.
            this.indicatorArea.addView(this.captionFrame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            // Padding copies the EditText's start and end padding, so it waits for an EditText;
            // adjustIndicatorPadding can be called again later.
            if (this.inputLayout.getEditText() != null) {
                this.adjustIndicatorPadding();
            }
        }
        // Indices 0 and 1 share the frame and overlap, which is why updateCaptionState toggles
        // their visibility rather than their position.
        if (index == 0 || index == 1) {
            this.captionFrame.setVisibility(View.VISIBLE);
            this.captionFrame.addView(textView);
        }
        else {
            this.indicatorArea.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.indicatorArea.setVisibility(View.VISIBLE);
        ++this.indicatorCount;
    }

    public void adjustIndicatorPadding() {
        if (this.indicatorArea != null && this.inputLayout.getEditText() != null) {
            final EditText editText = this.inputLayout.getEditText();
            final boolean fontScaled = c.c.b.b.a_2.j(this.context);
            // Bottom padding is always 0. When the flag from c.c.b.b.a_2.j is false, start and end
            // copy the EditText and top uses the default top-padding resource. When it is true,
            // all three sides come from the font_1_3 resources.
            this.indicatorArea.setPaddingRelative(this.selectPaddingDimension(fontScaled, R.dimen.material_helper_text_font_1_3_padding_horizontal, editText.getPaddingStart()), this.selectPaddingDimension(fontScaled, R.dimen.material_helper_text_font_1_3_padding_top, this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)), this.selectPaddingDimension(fontScaled, R.dimen.material_helper_text_font_1_3_padding_horizontal, editText.getPaddingEnd()), 0);
        }
    }

    public void cancelCaptionAnimator() {
        final Animator currentAnimator = this.currentAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    // State 1 shows the error view, state 2 the helper view.
    public final TextView getCaptionView(final int state) {
        if (state != 1) {
            if (state != 2) {
                return null;
            }
            return this.helperView;
        }
        return this.errorView;
    }

    /**
     * Returns -1 when no error view exists.
     */
    public int getErrorTextCurrentColor() {
        final TextView errorView = this.errorView;
        int currentTextColor;
        if (errorView != null) {
            currentTextColor = errorView.getCurrentTextColor();
        }
        else {
            currentTextColor = -1;
        }
        return currentTextColor;
    }

    public void hideError() {
        this.errorText = null;
        this.cancelCaptionAnimator();
        // pendingState is recomputed only when the error is what is on screen. It falls back to
        // the helper (2) if that is enabled and non-empty, otherwise to 0.
        if (this.captionState == 1) {
            int pendingState;
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                pendingState = 2;
            }
            else {
                pendingState = 0;
            }
            this.pendingState = pendingState;
        }
        // Passing null as the text makes shouldAnimateCaption compare against null, so a laid-out,
        // enabled layout animates whenever the error view still has text.
        this.updateCaptionState(this.captionState, this.pendingState, this.shouldAnimateCaption(this.errorView, null));
    }

    public boolean isErrorDisplayed() {
        // Reads pendingState, not captionState, so it turns true as soon as an error is requested,
        // before any animation ends.
        return this.pendingState == 1 && this.errorView != null && !TextUtils.isEmpty(this.errorText);
    }

    public void removeIndicator(final TextView textView, final int index) {
        final LinearLayout indicatorArea = this.indicatorArea;
        if (indicatorArea == null) {
            return;
        }
        // Removal mirrors addIndicator's placement; when captionFrame is null the view is removed
        // from the row itself.
        if ((index == 0 || index == 1) && this.captionFrame != null) {
            this.captionFrame.removeView(textView);
        }
        else {
            indicatorArea.removeView(textView);
        }
        // The frame keeps its visibility; only the outer row is hidden when the count reaches
        // zero.
        if (--this.indicatorCount == 0) {
            this.indicatorArea.setVisibility(View.GONE);
        }
    }
}
