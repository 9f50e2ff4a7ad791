/*
 * An image counts as cached only when its URL is non-empty and ImageLoader's cache file for that
 * URL exists.
 */
package com.hwss.common;

import android.content.Context;
import android.text.TextUtils;

public class AdStateChecker {
    public static boolean isImageCached(Context context, String url) {
        return !TextUtils.isEmpty(url) && ImageLoader.cacheFile(context, url).exists();
    }
}
