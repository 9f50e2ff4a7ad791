/*
 * Holds config and price keys, an integer per key, and isAllowed(p), which is true with p percent
 * odds because nextInt(100) gives 0 to 99, so 0 never passes and 100 always does.
 */
package com.hwss.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdConfigStore {
    public String configKey;
    public String priceKey;
    public final Map<String, Integer> priceMap = new HashMap<>();
    private final Random random = new Random();

    public boolean isAllowed(int percent) {
        return random.nextInt(100) < percent;
    }
}
