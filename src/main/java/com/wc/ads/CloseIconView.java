/*
 * A TextView used as a close button: the word close in white, centered on a dark gray square that
 * turns lighter while pressed, with the text auto-sized between 1 and 12 sp to fit.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The close button: a placeholder square, lighter while pressed, with the word "close". */
public class CloseIconView extends TextView {
    public CloseIconView(Context context) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(120, 120, 120)));
        // The empty state set matches every state, so it has to follow the pressed entry, since
        // StateListDrawable uses the first match.
        background.addState(new int[0], new ColorDrawable(Color.rgb(40, 40, 40)));
        setBackground(background);
        setText("close");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setAutoSizeTextTypeUniformWithConfiguration(1, 12, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
