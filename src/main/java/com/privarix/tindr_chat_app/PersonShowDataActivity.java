/*
 * Shows one profile in full, using the "Image", "Name" and "Details" extras that SwipImages and
 * PersonCardAdapter put on the intent. onCreate sets the fonts, adds a banner ad view to
 * banner_container and then fills the views from the extras. The return button closes the screen,
 * and onDestroy calls b() on the banner if it was created.
 */
package com.privarix.tindr_chat_app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.e;
import com.facebook.ads.g;
import com.facebook.ads.h;
import com.joooonho.SelectableRoundedImageView;

public class PersonShowDataActivity extends Activity implements View.OnClickListener{

    SelectableRoundedImageView profileImage;
    ImageView backButton;
    TextView nameText;
    TextView detailsText;
    byte[] imageBytes;
    String name;
    String details;
    Intent intent ;
    Animation expandAnimation;
    /**
     * A field so onDestroy can reach the view that setupBannerAd created.
     */
    private h bannerAd;

    /**
     * Builds the banner with MainActivity.personBannerAdId and adds it to banner_container before
     * the listener is set. Every listener callback is empty.
     */
    private void setupBannerAd() {
        this.bannerAd = new h(this, MainActivity.personBannerAdId, g.e);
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

    @Override
    public void onClick(View v) {

        // The id check lets only the return button close the screen, even though the whole
        // activity is the listener.
        if(v.getId() == R.id.returnButton){
            backButton.startAnimation(expandAnimation);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_show_data);

        profileImage = findViewById(R.id.image);
        backButton = findViewById(R.id.returnButton);
        nameText = findViewById(R.id.namePerson);
        detailsText = findViewById(R.id.Details);
        expandAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.expand_in);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AraAqeeq-Bold.ttf");
        nameText.setTypeface(typeface);
        detailsText.setTypeface(typeface);

        // Runs before the extras are read, so the banner is in place even when the profile data is
        // read afterwards.
        setupBannerAd();

        intent = getIntent();
        // Both callers put all three extras, and each extra is read through getExtras() without a
        // null check.
        imageBytes = intent.getExtras().getByteArray("Image");
        name = intent.getExtras().getString("Name");
        details = intent.getExtras().getString("Details");
        Log.v("Rowan", "Data: "+imageBytes);

        nameText.setText(name);
        detailsText.setText(details);

        // Decodes the passed bytes at full size. Bytes that do not decode give a null bitmap and
        // an empty image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        profileImage.setImageBitmap(bitmap);

        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        // bannerAd stays null only if onCreate ended before setupBannerAd assigned it.
        if(bannerAd != null) {
            bannerAd.b();
        }

        super.onDestroy();
    }
}
