// Stand-in for the ad SDK's InterstitialAdListener (no network): e plus c(ad) shown and
// d(ad) dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends e {
    void c(Ad ad);

    void d(Ad ad);
}
