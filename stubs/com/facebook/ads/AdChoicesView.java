// Stand-in for the ad SDK's AdChoicesView (no network): a plain placeholder label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // Ignores both arguments, unlike the SDK's view, which shows the ad's AdChoices icon.
        super(context);
        setText("AdChoices");
    }
}
