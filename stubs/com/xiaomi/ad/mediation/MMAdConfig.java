// Stand-in for the Xiaomi mediation SDK (an ad service, not rebuilt): the request's config.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;
}
