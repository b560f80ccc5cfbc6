/*
 * Shows a splash screen with a custom font and a ripple animation, then opens SwipImages after a
 * fixed delay and finishes itself. The Handler field ties the two lifecycle methods together:
 * onCreate posts the delayed launch on it and onDestroy clears it, so leaving early cancels the
 * launch.
 */
package com.privarix.tindr_chat_app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

public class LoadingAnimActivity extends AppCompatActivity {

    TextView loadingText;
    /**
     * Kept as a field so onDestroy can remove the same pending Runnable that onCreate posted.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_anim);

        loadingText = findViewById(R.id.loadingTv);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AraAqeeq-Bold.ttf");
        loadingText.setTypeface(typeface);



        final RippleBackground rippleBackground = findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        // After 3000 ms the swipe screen opens, unless the screen was left before. finish() removes
        // this screen from the back stack, so Back never returns to the animation.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent i = new Intent(LoadingAnimActivity.this, SwipImages.class);
                startActivity(i);

                finish();

            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this Handler. Without it, the
        // Runnable would still start SwipImages after this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
