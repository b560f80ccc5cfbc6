// Part of the ad SDK stand-in (no network): answers a load request on the main looper, as the
// service would, with a loaded ad for a placement id and an error for an empty one.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Requests {

    static void load(final Ad ad, final String placementId, final e listener, final Runnable onLoaded) {
        // Nothing leaves the device; the SDK's load asks its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) listener.a(ad, new AdError("No placement id"));
                    return;
                }
                if (onLoaded != null) onLoaded.run();
                if (listener != null) listener.a(ad);
            }
        });
    }
}
