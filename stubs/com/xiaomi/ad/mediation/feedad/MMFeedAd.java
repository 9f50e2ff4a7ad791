// Stand-in for the Xiaomi mediation SDK (an ad service, not rebuilt): the data of one loaded feed ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }

    public String title;
    public String brand;
    public String dspName;
    public int weight;
    public int interactionType;
    public List<MMAdImage> imageList = new ArrayList<>();
    public MMAdImage icon;
    public MMAdConfig config;
    public boolean expired;
    public JSONObject adObject;
    public FeedAdInteractionListener interactionListener;
    private boolean destroyed;

    public void registerView(Context context, ViewGroup adView, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams logoParams, FeedAdInteractionListener listener,
            FeedAdVideoListener videoListener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) listener.onAdClicked(this);
            });
        }
        adView.post(() -> {
            if (!destroyed) listener.onAdShown(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getDspName() {
        return dspName;
    }

    public int getWeight() {
        return weight;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public String getBrand() {
        return brand;
    }
}
