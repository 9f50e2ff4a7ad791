/*
 * One process-wide instance holding a shared mode flag, false until set.
 */
package com.hwss.common;

public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    public boolean mode;

    public static ConfigHolder get() {
        return INSTANCE;
    }
}
