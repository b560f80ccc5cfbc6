/*
 * Runs the swipe screen. Cards are read from the local database by a LoadTask and shown in a
 * CardStackView through PersonCardAdapter, with like, dislike, restore and message buttons plus a
 * banner and an interstitial ad. onCreate hides the stack and starts a load, and onLoadFinished,
 * reached through LoadCallback, builds a new adapter and shows the stack. Each swipe counts toward
 * the interstitial. When the top index reaches the card count, cardStackView.a() is called and the
 * cards are loaded again. Tapping a card opens PersonShowDataActivity with its image, name and
 * details.
 */
package com.privarix.tindr_chat_app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.e;
import com.facebook.ads.g;
import com.facebook.ads.h;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privarix.tindr_chat_app.database.DatabaseHelper;
import com.privarix.tindr_chat_app.database.LoadCallback;
import com.privarix.tindr_chat_app.database.LoadTask;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.internal.CardContainerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public class SwipImages extends FragmentActivity implements LoadCallback {

    /**
     * Null until the first load finishes. getRemainingCards checks for that, while the card
     * listener only runs once cards are shown.
     */
    private PersonCardAdapter cardAdapter;
    private CardStackView cardStackView;
    private Button messageButton;
    private Button likeButton;
    private Button dislikeButton;
    private Button restoreButton;
    private LoadTask cardLoader;
    private h bannerAd;

    /**
     * Counts swipes since the last interstitial call. With swipesBeforeAd 4, the value goes 1, 2,
     * 3, 4 over the first four swipes, and the fifth swipe finds 4, calls interstitialAd.c() and
     * resets to 0, so every fifth swipe triggers it.
     */
    private int swipeCount = 0;
    private int swipesBeforeAd = 4;

    private InterstitialAd interstitialAd;

    /**
     * A fresh adapter is made for each load, and the previous one is dropped when onLoadFinished
     * sets this one.
     */
    private PersonCardAdapter createAdapter(ArrayList<PersonCard> cards) {

        PersonCardAdapter adapter = new PersonCardAdapter(this);
        adapter.addAll(cards);

        return adapter;
    }

    private void loadBannerAd() {
        // Same pattern as the banner in PersonShowDataActivity, here with swipBannerAdId.
        this.bannerAd = new h(this, MainActivity.swipBannerAdId, g.c);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(this.bannerAd);

        this.bannerAd.a();
        this.bannerAd.setAdListener(new e() {
            @Override
            public void a(com.facebook.ads.Ad ad) {

            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void e(com.facebook.ads.Ad ad) {

            }
        });

        // Request an ad
        this.bannerAd.a();
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, MainActivity.swipInterstitialAdId);
        this.interstitialAd.a(new InterstitialAdListener() {

            @Override
            public void a(com.facebook.ads.Ad ad) {

            }

            @Override
            public void a(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {
            }

            @Override
            public void c(com.facebook.ads.Ad ad) {
            }

            @Override
            public void d(com.facebook.ads.Ad ad) {
                interstitialAd.a();
            }

            @Override
            public void e(com.facebook.ads.Ad ad) {
            }
        });

        this.interstitialAd.a();
    }

    private void setupCardStack() {
        cardStackView = findViewById(R.id.activity_main_card_stack_view);
        // Only the click and swipe callbacks act on the app; the other three just log.
        cardStackView.setCardEventListener(new CardStackView.a() {
            @Override
            public void b() {
                Log.d("CardStackView", "onCardMovedToOrigin");
            }

            @Override
            public void a() {
                Log.d("CardStackView", "onCardReversed");
            }

            @Override
            public void a(float percentX, float percentY) {
                Log.d("CardStackView", "onCardDragging");
            }

            @Override
            public void a(int index) {

                Log.d("CardStackView", "onCardClicked: " + index);

                // The clicked index is looked up in cardAdapter for each of the three extras,
                // under the keys PersonShowDataActivity reads.
                Intent intent = new Intent(SwipImages.this, PersonShowDataActivity.class);
                // To pass any data to next activity
                intent.putExtra("Image", cardAdapter.getItem(index).getImage());
                Log.v("Rowan", "Data: "+cardAdapter.getItem(index).getImage());
                intent.putExtra("Name", cardAdapter.getItem(index).getName());
                intent.putExtra("Details", cardAdapter.getItem(index).getDetails());

                startActivity(intent);
            }

            @Override
            public void a(com.yuyakaido.android.cardstackview.c direction) {
                Log.d("CardStackView", "onCardSwiped: " + direction.toString());
                Log.d("CardStackView", "topIndex: " + cardStackView.getTopIndex());
                // A top index equal to the count means no card is left in the adapter. For
                // example, top index 5 with 5 cards triggers the reload before this swipe is
                // counted.
                if (cardStackView.getTopIndex() == cardAdapter.getCount()) {
                    Log.d("CardStackView", "Paginate: " + cardStackView.getTopIndex());

                    reloadCards();
                }

                if(swipeCount == swipesBeforeAd) {
                    interstitialAd.c();
                    swipeCount = 0;
                } else {
                    swipeCount++;
                }


            }
        });
    }

    /**
     * Called once from onCreate. The stack stays GONE until onLoadFinished makes it VISIBLE with
     * the loaded cards.
     */
    private void hideCardStack() {
        cardStackView.setVisibility(View.GONE);

        loadCards();
    }

    /**
     * Returns the cards from topIndex to the end. For example, topIndex 3 and count 5 give items 3
     * and 4, and the list is empty once every card is swiped or before any card is loaded.
     */
    private LinkedList<PersonCard> getRemainingCards() {

        LinkedList<PersonCard> remainingCards = new LinkedList<>();

        int topIndex = cardStackView.getTopIndex();
        int cardCount = cardAdapter == null ? 0 : cardAdapter.getCount();

        for(int i = topIndex; i < cardCount; i++) {
            remainingCards.add(cardAdapter.getItem(i));
        }

        return remainingCards;
    }

    /**
     * Unlike hideCardStack, this does not hide the stack, so it keeps showing while the new load
     * runs.
     */
    private void reloadCards() {
        cardStackView.a();

        loadCards();
    }

    private void loadCards() {
        // A new DatabaseHelper and LoadTask are made on every load. createDatabase must succeed
        // first, and its IOException becomes an Error that ends the app.
        DatabaseHelper databaseHelper = new DatabaseHelper(this, getFilesDir().getAbsolutePath());
        try {
            databaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create Database");
        }

        cardLoader = new LoadTask(databaseHelper);
        // This activity is set as the LoadCallback before execute, so the result can arrive in
        // onLoadFinished.
        cardLoader.callback = this;
        cardLoader.execute();
    }

    @Override
    public void onLoadFinished(final ArrayList<PersonCard> cards, boolean hasItems) {
        // An empty or itemless result leaves the adapter and the visibility of the stack
        // unchanged, so after the first load the stack stays hidden.
        if(hasItems && cards.size() > 0) {
            // Handler() binds to the looper of the thread calling onLoadFinished. The 0 ms delay
            // queues the adapter swap to run after this callback returns.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    cardAdapter = createAdapter(cards);

                    cardStackView.setAdapter(cardAdapter);
                    cardStackView.setVisibility(View.VISIBLE);
                }
            }, 0);

        }
    }

    /**
     * Animates the top card off to the left. It rotates from its current angle to -10 degrees over
     * 200 ms while, after a 100 ms delay, it slides 2000 px left and 500 px down over 500 ms, so
     * the move ends after 600 ms. The overlay fades from alpha 0 to 1 over 200 ms.
     */
    public void swipeLeft() {

        // Returns early when no card is left from the top index onward, before getTopView is asked
        // for a card.
        if(getRemainingCards().isEmpty())
            return;

        final CardContainerView topView = cardStackView.getTopView();
        final ViewGroup overlayContainer = cardStackView.getTopView().getOverlayContainer();

        ValueAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(topView,
                PropertyValuesHolder.ofFloat("rotation",  -10f));

        rotation.setDuration(200);

        ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(
                topView,
                PropertyValuesHolder.ofFloat("translationX", 0f, -2000f)
        );
        ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(
                topView,
                PropertyValuesHolder.ofFloat("translationY", 0f, 500f)
        );
        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);
        AnimatorSet cardAnimationSet = new AnimatorSet();

        cardAnimationSet.playTogether(rotation, translateX, translateY);

        ObjectAnimator overlayAnimator = ObjectAnimator.ofFloat(overlayContainer, "alpha", 0f, 1f);
        overlayAnimator.setDuration(200);
        AnimatorSet overlayAnimatorSet = new AnimatorSet();
        overlayAnimatorSet.playTogether(overlayAnimator);

        cardStackView.a(com.yuyakaido.android.cardstackview.c.Left, cardAnimationSet, overlayAnimatorSet);
    }

    /**
     * Mirror of swipeLeft: it rotates to +10 degrees, slides 2000 px to the right with the same
     * timings, and uses the direction Right.
     */
    public void swipeRight() {
        if(getRemainingCards().isEmpty())
            return;

        final CardContainerView topView = cardStackView.getTopView();
        final ViewGroup overlayContainer = cardStackView.getTopView().getOverlayContainer();


        ValueAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(topView,
                PropertyValuesHolder.ofFloat("rotation",  10f));

        rotation.setDuration(200);

        ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(
                topView,
                PropertyValuesHolder.ofFloat("translationX", 0f, 2000f)
        );
        ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(
                topView,
                PropertyValuesHolder.ofFloat("translationY", 0f, 500f)
        );
        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);
        AnimatorSet cardAnimationSet = new AnimatorSet();

        cardAnimationSet.playTogether(rotation, translateX, translateY);

        ObjectAnimator overlayAnimator = ObjectAnimator.ofFloat(overlayContainer, "alpha", 0f, 1f);
        overlayAnimator.setDuration(200);
        AnimatorSet overlayAnimatorSet = new AnimatorSet();
        overlayAnimatorSet.playTogether(overlayAnimator);

        cardStackView.a(com.yuyakaido.android.cardstackview.c.Right, cardAnimationSet, overlayAnimatorSet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_images);

        messageButton = findViewById(R.id.messageButton);
        likeButton = findViewById(R.id.likeButton);
        dislikeButton = findViewById(R.id.dislikeButton);
        restoreButton = findViewById(R.id.restoreButton);

        // Must come before hideCardStack, which uses the cardStackView this assigns.
        setupCardStack();

        hideCardStack();

        loadBannerAd();

        loadInterstitialAd();


        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens ChatActivity without extras. It reads its messages from the database
                // itself.
                startActivity(new Intent(SwipImages.this, ChatActivity.class));
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRight();
            }
        });

        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLeft();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardStackView.b();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Both ads are created in onCreate after hideCardStack, so if loadCards throws its Error
        // there, bannerAd and interstitialAd stay null and these checks skip them.
        if(bannerAd != null) {
            bannerAd.b();
        }

        if(interstitialAd != null) {
            interstitialAd.b();
        }

        super.onDestroy();
    }
}
