/*
 * Stand-in for the ad SDK's AdSize (the ad service is not rebuilt here): the two sizes that
 * PgCommonAd names, as plain constants.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
