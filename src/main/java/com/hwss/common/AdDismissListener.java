/*
 * Click listener that hides its given view with GONE; unlike AdCloseListener, it leaves the view
 * attached.
 */
package com.hwss.common;

import android.view.View;

public class AdDismissListener implements View.OnClickListener {
    public final View view;

    public AdDismissListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
