/*
 * Runs the start screen and holds, as static fields, the ad placement IDs and the ad interval that
 * ChatActivity, SwipImages and PersonShowDataActivity read. onCreate styles the next button, shows
 * the rating dialog, sets up the native and interstitial ads, and shows the privacy dialog until a
 * stored flag says it was accepted. The native ad listener's a(Ad) callback fills
 * native_ad_container through inflateAd. Pressing next opens LoadingAnimActivity, and onResume
 * opens any "url" extra of the launching intent with ACTION_VIEW.
 */
package com.privarix.tindr_chat_app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.AdError;
import com.facebook.ads.e;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Preference file name. showPrivacyDialog writes and onCreate reads the "shouldShow" key in
     * this same file, so both must use this name.
     */
    private final String prefsName = "MY_PREFE";
    /**
     * Starts as true, but onCreate always overwrites it with the stored value before it is used.
     */
    private boolean shouldShowPrivacy = true;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private Button nextButton;
    private Animation moveUpAnimation;
    private InterstitialAd interstitialAd;

    /**
     * Public and static so the other activities read the same IDs without a reference to this
     * activity.
     */
    public static String swipBannerAdId = "YOUR_SWIPE_BANNER_PLACEMENT_ID";
    public static String swipInterstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String chatNativeAdId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String personBannerAdId = "YOUR_PERSON_BANNER_PLACEMENT_ID";
    /**
     * ChatActivity passes this to NativeAdAdapter.setAdItemInterval. SwipImages keeps its own
     * swipesBeforeAd instead.
     */
    public static int adInterval = 4;

    /**
     * The preference is cleared only in the button handler, so this dialog returns on every launch
     * until that button is pressed once. Name and key must match the read in onCreate.
     */
    private void showPrivacyDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        // setCancelable(false) keeps Back or an outside tap from closing the dialog, so the
        // positive button is the only way out and the only place the flag is cleared.
        builder.setTitle(getString(R.string.privacyTitle)).setMessage(getString(R.string.privacyContent)).setCancelable(false).setPositiveButton(getString(R.string.privacyButton), new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferences.Editor editor = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                editor.putBoolean("shouldShow", false);
                // apply writes in the background. The value is only read again by the next
                // onCreate, so waiting for the write is not needed.
                editor.apply();
            }
        });

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void showRatingDialog() {

        // Built and shown on every onCreate. The form listener ignores the submitted text.
        new com.codemybrainsout.ratingdialog.RatingDialog.Builder(this)
                .threshold(3.0F)
                .session(10)
                .onRatingBarFormSumbit(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String msg) {
                    }
                })
                .build().show();
    }

    private void loadNativeAd() {

        // nativeAd is a field so the listener below can hand the same instance to inflateAd.
        nativeAd = new NativeAd(this, chatNativeAdId);
        nativeAd.a(new e() {
            // The only callback here with a body. The overload taking an AdError and the other two
            // are empty, so in those cases native_ad_container gets no ad view.
            @Override
            public void a(com.facebook.ads.Ad ad) {

                // Inflate Native Ad into Container
                inflateAd(nativeAd);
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

        nativeAd.c();
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, swipInterstitialAdId);
        // The listener's d callback calls a() again on the same field, which is why the instance
        // is stored in this.interstitialAd and not in a local.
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


    /**
     * Inflates native_ad_layout into native_ad_container and fills its title, social context,
     * body, call-to-action text and icon from the ad. It also attaches the ad to the MediaView,
     * adds an AdChoicesView and finally registers the container with the title and button as
     * clickable views.
     */
    private void inflateAd(NativeAd nativeAd) {

        if (nativeAd != null) {
            nativeAd.u();
        }

        // Add the Ad view into the Ad Container.
        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.g());
        nativeAdSocialContext.setText(nativeAd.j());
        nativeAdBody.setText(nativeAd.h());
        nativeAdCallToAction.setText(nativeAd.i());


        NativeAd.a(nativeAd.e(), nativeAdIcon);

        nativeAdMedia.setNativeAd(nativeAd);


        // Looked up on the activity and not inside nativeAdView, so this container lies outside
        // the inflated ad layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);


        // Only the title and call-to-action button go into the list passed with the container.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeAd.a(nativeAdContainer, clickableViews);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nextButton = findViewById(R.id.next);
        moveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.move_up);
        nextButton.setAnimation(moveUpAnimation);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AraAqeeq-Bold.ttf");
        nextButton.setTypeface(typeface);

        showRatingDialog();
        // Load a native ad when this activity is created.
        loadNativeAd();

        loadInterstitialAd();

        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        // A missing key reads as true, so a fresh install shows the dialog.
        shouldShowPrivacy = sharedPreferences.getBoolean("shouldShow", true);



        if(shouldShowPrivacy) {
            showPrivacyDialog();
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loading screen is started first, and interstitialAd.c() is called right
                // after on the same click.
                startActivity(new Intent(MainActivity.this, LoadingAnimActivity.class));

                interstitialAd.c();
            }
        });

    }

    @Override
    protected void onDestroy() {

        // interstitialAd is assigned only in loadInterstitialAd during onCreate, hence the null
        // check before b().
        if(interstitialAd != null) {
            interstitialAd.b();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Extras belong to the intent that started this activity and persist across resumes, so a
        // "url" extra is removed once it is opened with ACTION_VIEW.
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            String dataUrl = bundle.getString("url");

            if (dataUrl != null) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUrl));
                startActivity(browseIntent);
                getIntent().removeExtra("url");
            }
        }

        super.onResume();
    }
}
