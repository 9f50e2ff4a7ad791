/*
 * Formats an SDK error as code:message, such as 7:no fill; a null error gives the fallback.
 */
package com.hwss.common;

import com.xiaomi.ad.mediation.MMAdError;

public class ErrorUtil {
    public static String errorMessage(MMAdError error, String fallback) {
        return error == null ? fallback : error.errorCode + ":" + error.errorMessage;
    }
}
