package com.wc.ads;

import android.view.View;

import com.hwss.common.ResourceText;

/** Native ad click listener */
public class NativeClickListener implements View.OnClickListener {
    public final FeedAdLoader adLoader;

    @Override
    public void onClick(View view) {
        adLoader.bannerController.finishInteraction();
        BannerAdController.dispatchCallback(adLoader.bannerController, adLoader.callback, 2);
        adLoader.bannerController.reportEvent(adLoader.activity, adLoader.positionId, adLoader.title,
                adLoader.imageUrl, ResourceText.getString(new byte[] {}, new byte[] {}),
                adLoader.requestId, 2, adLoader.imageUrl);
    }


    public NativeClickListener(FeedAdLoader loader) {
        adLoader = loader;
    }
}
