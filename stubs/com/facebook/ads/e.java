// Stand-in for the ad SDK's ad listener (no network): a(ad) loaded, a(ad, error) failed,
// b(ad) clicked, e(ad) impression.
package com.facebook.ads;

public interface e {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void e(Ad ad);
}
