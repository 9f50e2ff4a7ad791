/*
 * Keeps the banner's settings, the ad, view and popup now on show, and writes each report as one
 * log line under TAG. Each new instance puts itself in the static holder, so the holder returns
 * the latest one. Slot settings are bit masks tested by slot index. updatePopupAd swaps a fresh ad
 * into the open popup: it keeps the popup's size, lets go of the old popup and ad, and has a new
 * loader lay out the new ad.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.hwss.common.AdConfigStore;
import com.hwss.common.FeedAdHelper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;

/** The game's banner controller: its settings, the ad on show, and the reports. */
public class BannerAdController {
    public static final String TAG = "BannerAdController";
    public static final Holder holder = new Holder();

    public static class Holder {
        public BannerAdController controller;
    }

    public boolean checkExpiry;
    public boolean useConfigPosition;
    public boolean preferNative;
    public boolean compactClose;
    public boolean featureEnabled;
    /**
     * In these masks, bit n set turns slot n on, so 1 << 9, which is 512, enables slot 9 only.
     */
    public int enabledSlots;
    public int captureSlots;
    public int enforcedSlots;
    /**
     * Floor for isReadyToShow; at 0, any cached ad with a non-negative ecpm passes.
     */
    public int minEcpm;
    public AdConfigStore configStore = new AdConfigStore();
    public AdPopupWindow popupWindow;
    public MMFeedAd currentAd;
    public FeedAdView currentView;
    public int ecpm = -1;
    public long lastCloseTime;

    public BannerAdController() {
        holder.controller = this;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isSlotEnabled(int slot) {
        return (enabledSlots & 1 << slot) != 0;
    }

    public boolean isCaptureEnabled(int slot) {
        return (captureSlots & 1 << slot) != 0;
    }

    public boolean isPositionEnforced(int slot) {
        return (enforcedSlots & 1 << slot) != 0;
    }

    /**
     * Only cached and ecpm decide the result: a cached ad with ecpm 5 passes minEcpm 5, since the
     * test is >=, while an uncached ad never passes.
     */
    public boolean isReadyToShow(Context context, int slot, String positionId, String title, String imageUrl,
            String weight, int ecpm, boolean cached) {
        return cached && ecpm >= minEcpm;
    }

    public static void applyAdObject(BannerAdController controller, Object adObject) {
        controller.ecpm = FeedAdHelper.getEcpm(adObject);
    }

    public void dispatchFailure(AdCallback callback, int code) {
        dispatchError(this, callback, code, "");
    }

    public static void dispatchCallback(BannerAdController controller, AdCallback callback, int code) {
        dispatchError(controller, callback, code, "");
    }

    /**
     * Passes the code and message unchanged to the game's callback, which must not be null.
     */
    public static void dispatchError(BannerAdController controller, AdCallback callback, int code, String message) {
        callback.onResult(code, message);
    }

    /**
     * All parts are joined by single spaces, so empty parts leave double spaces: pos, sdk title,
     * an empty URL and event, req and type 1 give the line "event pos sdk title   req 1 " followed
     * by info.
     */
    public void reportEvent(Context context, String positionId, String title, String imageUrl, String event,
            String requestId, int type, String info) {
        log("event", positionId, title, imageUrl, event, requestId, type, info);
    }

    /**
     * Uses the same layout under "failure"; for example, "failure pos  req 3 7:no fill" has an
     * empty event.
     */
    public void reportFailure(Context context, String positionId, String event, String requestId, int type,
            String message) {
        log("failure", positionId, event, requestId, type, message);
    }

    public void reportEcpm(Context context, int ecpm) {
        log("ecpm", ecpm);
    }

    private static void log(Object... parts) {
        Log.i(TAG, TextUtils.join(" ", parts));
    }

    /**
     * Reports type 4 on the main thread after delayMillis; event comes before imageUrl and title
     * here, but after them in reportEvent.
     */
    public void scheduleEvent(Context context, String positionId, String event, String imageUrl, String title,
            String requestId, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reportEvent(context, positionId, title, imageUrl, event, requestId, 4, ""), delayMillis);
    }

    public void finishInteraction() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void releaseCurrent() {
        finishInteraction();
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    public void prepareContainer() {
        if (currentView != null && currentView.getParent() != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        currentView = null;
    }

    public void updatePopupAd(Activity activity, String positionId, AdCallback callback, String requestId,
            MMFeedAd ad) {
        // The width and height must be read first, because releaseCurrent dismisses the popup and
        // sets it to null; with no open popup, this line throws.
        int width = popupWindow.getWidth();
        int height = popupWindow.getHeight();
        releaseCurrent();
        new FeedAdLoader(this, positionId, callback, activity, requestId, 9, width, height)
                .onFeedAdLoaded(Collections.singletonList(ad));
    }
}
