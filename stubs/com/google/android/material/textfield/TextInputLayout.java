package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the material library's TextInputLayout: a vertical LinearLayout around an
 * EditText. The refresh calls redraw and lay out again; the library's own logic is not rebuilt.
 */
public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof EditText) {
                return (EditText) getChildAt(index);
            }
        }
        return null;
    }

    /** Refreshes the drawable state. */
    public void w() {
        refreshDrawableState();
    }

    /** Refreshes the label state. */
    public void y(boolean animate, boolean force) {
        requestLayout();
    }

    /** Refreshes the text box. */
    public void F() {
        invalidate();
    }
}
