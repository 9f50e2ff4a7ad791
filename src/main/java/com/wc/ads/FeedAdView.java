/*
 * A FrameLayout that carries the shown feed ad together with its click listener and interaction
 * handler. It converts dp with its own context and takes the popup's drag listener as its touch
 * listener.
 */
package com.wc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.hwss.common.AdInteractionHandler;
import com.hwss.common.DensityUtil;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The banner's view: image, ad label and close button. */
public class FeedAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener clickListener;
    public AdInteractionHandler clickHandler;

    public FeedAdView(Context context) {
        super(context);
    }

    public int toPixels(float dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
