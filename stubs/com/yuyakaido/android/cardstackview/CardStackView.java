// Stand-in for the card stack library's CardStackView: shows an ArrayAdapter's cards as a stack,
// swipes the top card by animation or by finger, brings swiped cards back, and reports each event.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.yuyakaido.android.cardstackview.internal.CardContainerView;

public class CardStackView extends FrameLayout {

    /** Card events: a(x, y) dragging, a(direction) swiped, a() reversed, b() moved back to origin, a(index) clicked. */
    public interface a {
        void a(float percentX, float percentY);

        void a(c direction);

        void a();

        void b();

        void a(int index);
    }

    /**
     * Fixed at three here; the library takes the number of visible cards from the view's
     * attributes.
     */
    private static final int VISIBLE_CARDS = 3;

    private ArrayAdapter<?> adapter;
    private a listener;
    private int topIndex;
    private int restorable;
    private CardContainerView topView;
    private float downX;
    private float downY;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stub reads the adapter only when it is set and on its own swipes and restores; it
     * registers no data set observer, so adapter changes show only after another setAdapter, while
     * the library redraws when notifyDataSetChanged is called.
     */
    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        topIndex = 0;
        restorable = 0;
        showCards();
    }

    public void setCardEventListener(a listener) {
        this.listener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public CardContainerView getTopView() {
        return topView;
    }

    /** Plays both animations on the top card; when the card's ends, the next card comes up. */
    public void a(final c direction, AnimatorSet cardAnimation, AnimatorSet overlayAnimation) {
        cardAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topIndex++;
                restorable++;
                showCards();
                listener.a(direction);
            }
        });
        overlayAnimation.start();
        cardAnimation.start();
    }

    /** Brings the last swiped card back on top. */
    public void b() {
        if (restorable == 0) {
            return;
        }
        topIndex--;
        restorable--;
        showCards();
        listener.a();
    }

    /** Readies the stack for a new batch: the cards swiped so far can no longer be brought back. */
    public void a() {
        restorable = 0;
    }

    private void showCards() {
        removeAllViews();
        topView = null;
        int end = Math.min(topIndex + VISIBLE_CARDS, adapter.getCount());
        for (int i = end - 1; i >= topIndex; i--) {
            topView = new CardContainerView(getContext(), adapter.getView(i, null, this));
            addView(topView);
        }
        if (topView != null) {
            topView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View card, MotionEvent event) {
                    return onTopCardTouch(card, event);
                }
            });
        }
    }

    private boolean onTopCardTouch(View card, MotionEvent event) {
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                listener.a(dx / getWidth(), dy / getHeight());
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    listener.a(topIndex);
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    AnimatorSet cardAnimation = new AnimatorSet();
                    cardAnimation.play(ObjectAnimator.ofFloat(card, "translationX", dx > 0 ? 2 * getWidth() : -2 * getWidth()));
                    AnimatorSet overlayAnimation = new AnimatorSet();
                    overlayAnimation.play(ObjectAnimator.ofFloat(topView.getOverlayContainer(), "alpha", 1f));
                    a(dx > 0 ? c.Right : c.Left, cardAnimation, overlayAnimation);
                } else {
                    card.animate().translationX(0).translationY(0);
                    listener.b();
                }
                return true;
            default:
                return false;
        }
    }
}
