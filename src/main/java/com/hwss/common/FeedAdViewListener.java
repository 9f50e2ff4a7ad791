package com.hwss.common;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The video listener that registerView takes; a banner shows images only. */
public class FeedAdViewListener implements MMFeedAd.FeedAdVideoListener {
}
