/*
 * Reads fields of a feed ad's JSON ad object: title and image URL as strings, empty when missing,
 * and ecpm, -1 when missing. Each getter casts the object to JSONObject, so any other type throws
 * ClassCastException.
 */
package com.hwss.common;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.json.JSONObject;

public class FeedAdHelper {
    public static Object unwrap(MMFeedAd ad) {
        return ad.adObject;
    }

    public static String getTitle(Object adObject) {
        return ((JSONObject) adObject).optString("title");
    }

    public static String getImageUrl(Object adObject) {
        return ((JSONObject) adObject).optString("imageUrl");
    }

    public static int getEcpm(Object adObject) {
        return ((JSONObject) adObject).optInt("ecpm", -1);
    }
}
