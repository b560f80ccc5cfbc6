// Stand-in for the ad SDK's banner sizes (no network): c a 50 dp strip, e a 250 dp rectangle.
package com.facebook.ads;

public enum g {
    c(50), e(250);

    final int heightDp;

    g(int heightDp) {
        this.heightDp = heightDp;
    }
}
