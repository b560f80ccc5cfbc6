/*
 * Robolectric tests of MainActivity's start screen and of LoadingAnimActivity. launch() builds
 * MainActivity through its whole lifecycle and idles the main looper so posted ad answers and
 * dialogs land; dialogs() counts by type every dialog shown since the test began. Each launch is a
 * new activity, while the app's shared preferences last for the whole test, which the privacy and
 * rating tests rely on when they launch several times.
 */
package com.privarix.tindr_chat_app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private long dialogs(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void startShowsNextButtonAndNativeAd() {
        // Pausing the choreographer stops frame callbacks, so animations started at launch stay
        // unfinished while the test looks at them.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = launch();
        Button next = activity.findViewById(R.id.next);
        assertNotNull(next.getAnimation());
        assertNotSame(Typeface.DEFAULT, next.getTypeface());

        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        TextView title = activity.findViewById(R.id.native_ad_title);
        assertTrue(title.getText().toString().contains(MainActivity.chatNativeAdId));
        assertTrue(title.hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.native_ad_body).hasOnClickListeners());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void privacyDialogReturnsUntilItsButtonIsPressed() {
        launch();
        launch();
        // Each launch shows the privacy dialog again while it is unanswered: two launches, two
        // AlertDialogs.
        assertEquals(2, dialogs(AlertDialog.class));
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = privacy.findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacyContent), message.getText().toString());

        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Answering stores shouldShow as false in MY_PREFE; the default of true stands for a
        // missing key.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("MY_PREFE", Context.MODE_PRIVATE).getBoolean("shouldShow", true));
        launch();
        // The third launch shows no new AlertDialog, so the count stays at two.
        assertEquals(2, dialogs(AlertDialog.class));
    }

    @Test
    public void ratingDialogShowsOnTheTenthLaunch() {
        // Nine launches bring no rating dialog and the tenth brings one, so the launch count
        // outlives each activity.
        for (int i = 1; i < 10; i++) {
            launch();
        }
        assertEquals(0, dialogs(RatingDialog.class));
        launch();
        assertEquals(1, dialogs(RatingDialog.class));
    }

    @Test
    public void nextOpensLoadingScreenAndShowsInterstitial() {
        MainActivity activity = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.next).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingAnimActivity.class.getName(), started.getComponent().getClassName());
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotSame(privacy, interstitial);
        assertTrue(interstitial.isShowing());
    }

    @Test
    public void loadingScreenRipplesThenOpensSwipeScreenAfterThreeSeconds() {
        ShadowChoreographer.setPaused(true);
        LoadingAnimActivity activity = Robolectric.buildActivity(LoadingAnimActivity.class).setup().get();
        assertTrue(((RippleBackground) activity.findViewById(R.id.content)).isRippleAnimationRunning());
        assertNotSame(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.loadingTv)).getTypeface());

        // Nothing has started at 2.9 s and SwipImages has started by 3.1 s, so the delay lies
        // between the two; the loading screen then finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SwipImages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlExtraIsOpenedOnceOnResume() {
        assertNull(shadowOf(launch()).getNextStartedActivity());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "https://example.org/p");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The url extra is opened at once with ACTION_VIEW and exactly that URI.
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/p"), view.getData());

        // Back from the browser: the main screen stays.
        controller.pause().resume();
        // getNextStartedActivity consumes each intent it returns, so null here means the second
        // resume started nothing new.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
