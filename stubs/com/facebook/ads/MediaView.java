// Stand-in for the ad SDK's MediaView (no network): shows a plain colour once given its ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only a colour; the SDK shows the ad's media.
        setBackgroundColor(0xFF7E57C2);
    }
}
