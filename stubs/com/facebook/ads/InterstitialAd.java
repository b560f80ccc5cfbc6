// Stand-in for the ad SDK's InterstitialAd (no network): loads through Requests; c() shows a loaded
// ad once, as a plain full-screen dialog naming the placement; another show needs another load.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        Requests.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean c() {
        if (!loaded) {
            return false;
        }
        TextView text = new TextView(context);
        text.setText("Interstitial ad: " + placementId);
        // A plain dialog here; the SDK shows its interstitial in an activity of its own.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.d(InterstitialAd.this);
            }
        });
        dialog.show();
        loaded = false;
        listener.c(this);
        return true;
    }

    public void b() {
        loaded = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
