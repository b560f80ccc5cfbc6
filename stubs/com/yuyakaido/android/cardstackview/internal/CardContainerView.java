// Stand-in for the card stack library's card holder: one card's view with an overlay over it that
// a swipe fades in.
package com.yuyakaido.android.cardstackview.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's card container, which drags the card on touch, this stub has no touch
 * handling.
 */
public class CardContainerView extends FrameLayout {

    private final FrameLayout overlayContainer;

    public CardContainerView(Context context, View card) {
        super(context);
        overlayContainer = new FrameLayout(context);
        overlayContainer.setBackgroundColor(0x66000000);
        overlayContainer.setAlpha(0f);
        addView(card);
        addView(overlayContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }
}
