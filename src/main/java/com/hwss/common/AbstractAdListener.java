/*
 * Base for receivers of a feed-ad load: a subclass takes either the list of loaded ads or the
 * error, and keeps a default position id.
 */
package com.hwss.common;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public abstract class AbstractAdListener {
    public String defaultPositionId;

    public abstract void onFeedAdLoaded(List<MMFeedAd> ads);

    public abstract void onFeedAdLoadError(MMAdError error);
}
