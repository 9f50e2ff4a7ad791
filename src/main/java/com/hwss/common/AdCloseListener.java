/*
 * Click listener that removes its given view, not the clicked one, from that view's parent; a view
 * without a parent is left as is.
 */
package com.hwss.common;

import android.view.View;
import android.view.ViewGroup;

public class AdCloseListener implements View.OnClickListener {
    public final View view;

    public AdCloseListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
