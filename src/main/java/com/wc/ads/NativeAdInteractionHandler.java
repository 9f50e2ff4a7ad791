package com.wc.ads;

import android.os.SystemClock;

import com.hwss.common.ErrorUtil;
import com.hwss.common.ResourceText;
import com.hwss.common.StatsTracker;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class NativeAdInteractionHandler implements MMFeedAd.FeedAdInteractionListener {
    public boolean clickReported;
    public boolean ecpmReported;
    public boolean jumpReported;
    public boolean shownReported;
    public final FeedAdLoader adLoader;
    public final String dspInfo;
    public final int interactionType;

    @Override
    public void onAdClicked(MMFeedAd ad) {
        BannerAdController.dispatchCallback(adLoader.bannerController, adLoader.callback, 4);
        if (!clickReported) {
            clickReported = true;
            adLoader.bannerController.reportEvent(adLoader.activity, adLoader.positionId, adLoader.title,
                    adLoader.imageUrl, ResourceText.getString(new byte[] {}, new byte[] {}), adLoader.requestId, 4, adLoader.imageUrl);
            if (!ecpmReported && adLoader.bannerController.isFeatureEnabled()) {
                int adEcpm = adLoader.bannerController.ecpm;
                if (adEcpm > 2000) {
                    ecpmReported = true;
                    adLoader.bannerController.reportEcpm(adLoader.activity, adEcpm);
                }
            }
            if (!jumpReported && !adLoader.cached && adLoader.bannerController.isFeatureEnabled()) {
                jumpReported = true;
                adLoader.bannerController.scheduleEvent(adLoader.activity, adLoader.positionId,
                        ResourceText.getString(new byte[] {}, new byte[] {}), adLoader.imageUrl, adLoader.title, adLoader.requestId, 10000);
            }
            StatsTracker.instance.tracker.track(adLoader.activity, 3, 4);
        }
        adLoader.bannerController.finishInteraction();
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        BannerAdController.dispatchCallback(adLoader.bannerController, adLoader.callback, 2);
        adLoader.bannerController.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        String extCode = (error != null) ? error.externalErrorCode : "";
        BannerAdController.dispatchError(adLoader.bannerController, adLoader.callback, 3, extCode);
        adLoader.bannerController.reportEvent(adLoader.activity, adLoader.positionId, adLoader.title,
                adLoader.imageUrl, ResourceText.getString(new byte[] {}, new byte[] {}),
                adLoader.requestId, 3, ErrorUtil.errorMessage(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        if (!shownReported) {
            shownReported = true;
            BannerAdController.dispatchCallback(adLoader.bannerController, adLoader.callback, 1);
            String info = dspInfo + ResourceText.getString(new byte[] {}, new byte[] {}) + interactionType + ResourceText.getString(new byte[] {}, new byte[] {}) + adLoader.cached;
            adLoader.bannerController.reportEvent(adLoader.activity, adLoader.positionId, adLoader.title,
                    adLoader.imageUrl, ResourceText.getString(new byte[] {}, new byte[] {}), adLoader.requestId, 1, info);
        }
    }

    public NativeAdInteractionHandler(FeedAdLoader loader, String dspInfo, int interactionType) {
        adLoader = loader;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        jumpReported = false;
        clickReported = false;
        shownReported = false;
        ecpmReported = false;
    }
}
