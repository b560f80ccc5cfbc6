// Stand-in for the ad SDK's AdError (no network): why a load failed.
package com.facebook.ads;

public class AdError {

    final String message;

    AdError(String message) {
        this.message = message;
    }
}
