// Stand-in for the ad SDK's listener base (no network): every callback of e with an empty body.
package com.facebook.ads;

public abstract class a_2 implements e {
    @Override
    public void a(Ad ad) {
    }

    @Override
    public void a(Ad ad, AdError adError) {
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void e(Ad ad) {
    }
}
