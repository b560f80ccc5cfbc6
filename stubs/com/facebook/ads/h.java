// Stand-in for the ad SDK's banner view (no network): a() loads through Requests and shows a plain
// box of the size's height naming the placement; b() hides it.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class h extends TextView implements Ad {

    private final String placementId;
    private final g size;
    private e listener;

    public h(Context context, String placementId, g size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
        setVisibility(View.GONE);
    }

    public void setAdListener(e listener) {
        this.listener = listener;
    }

    public void a() {
        Requests.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                // Fixed content; the SDK's banner shows the creative it loads over the network.
                setText("Banner ad: " + placementId);
                setGravity(Gravity.CENTER);
                setBackgroundColor(0xFFFFF59D);
                setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
                setVisibility(View.VISIBLE);
            }
        });
    }

    public void b() {
        setVisibility(View.GONE);
    }
}
