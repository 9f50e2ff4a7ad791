package com.hwss.common;

import android.os.Build;

public class DeviceUtil {
    /** Vector close icons need Android 5.0. */
    public static boolean isCloseIconSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
