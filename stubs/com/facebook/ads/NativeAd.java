// Stand-in for the ad SDK's NativeAd (no network): loads through Requests, gives texts built from
// the placement id and a plain colour as icon, and reports clicks on the registered views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private e listener;
    private final List<View> clickableViews = new ArrayList<>();

    /**
     * The context is ignored and nothing is fetched; the SDK's NativeAd loads its texts and images
     * over the network.
     */
    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void c() {
        Requests.load(this, placementId, listener, null);
    }

    public String g() {
        return "Ad: " + placementId;
    }

    public String h() {
        return "Sponsored content for " + placementId;
    }

    public String i() {
        return "Learn more";
    }

    public String j() {
        return "Sponsored";
    }

    public Drawable e() {
        return new ColorDrawable(0xFFFB8C00);
    }

    public static void a(Drawable icon, ImageView imageView) {
        imageView.setImageDrawable(icon);
    }

    public void a(View adView, List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.b(NativeAd.this);
                }
            });
            clickableViews.add(view);
        }
    }

    public void u() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }
}
