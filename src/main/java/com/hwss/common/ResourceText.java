package com.hwss.common;

import java.nio.charset.StandardCharsets;

public class ResourceText {
    /** Icon height in dp. */
    public static int iconSize = 60;

    /** The data as it stands, as text: nothing is decoded. */
    public static String getString(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String toText(int value) {
        return String.valueOf(value);
    }
}
