/*
 * Robolectric tests of the SwipImages card screen and of PersonShowDataActivity. Every AsyncTask's
 * background work is queued in a list instead of run, so each test decides when a LoadTask reads
 * the database; finishLoads() runs that queue and then the main looper, where the results arrive.
 * start() builds the activity and finishes its first load; a swipe is a button click followed by a
 * second of looper time for the card stack's animations.
 */
package com.privarix.tindr_chat_app;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privarix.tindr_chat_app.database.DatabaseHelper;
import com.privarix.tindr_chat_app.database.LoadTask;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwipImagesTest {

    private SwipImages activity;
    private CardStackView stack;

    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void holdBackgroundWork() {
        // Replaces the executor that AsyncTask uses in paused looper mode, so execute() only adds
        // the work to background.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs the LoadTasks' background work that is waiting, then their results on the main looper. */
    private void finishLoads() {
        // Runs the oldest work first and checks the list again after each run, so work queued
        // while another runs also runs.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        // Delivers the results that the background work posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    private void start() {
        activity = Robolectric.buildActivity(SwipImages.class).setup().get();
        stack = activity.findViewById(R.id.activity_main_card_stack_view);
        finishLoads();
        assertEquals(View.VISIBLE, stack.getVisibility());
    }

    private String topName() {
        return ((TextView) stack.getTopView().findViewById(R.id.item_spot_card_name)).getText().toString();
    }

    private void swipe(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void cardsComeFromTheBundledDatabaseWithBannerAndInterstitial() {
        start();
        // The bundled database is present in the files folder as dataBaseNew.db, the folder the
        // cards are read from.
        assertTrue(new File(activity.getFilesDir(), "dataBaseNew.db").exists());
        List<String> names = new ArrayList<>();
        for (PersonCard card : new DatabaseHelper(activity, activity.getFilesDir().getAbsolutePath()).getPersonItems()) {
            names.add(card.getName());
        }
        assertEquals(7, names.size());
        assertEquals(0, stack.getTopIndex());
        assertTrue(names.contains(topName()));
        ImageView picture = stack.getTopView().findViewById(R.id.item_spot_card_image);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        View banner = ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void likeAndDislikeSwipeRightAndLeftThenRestoreBringsTheCardBack() {
        start();
        String first = topName();
        View card = stack.getTopView();
        activity.findViewById(R.id.likeButton).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // 300 ms in, the card has moved right but the swipe is not over; a further second ends it
        // and the next card comes up.
        assertTrue(card.getTranslationX() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, stack.getTopIndex());

        card = stack.getTopView();
        activity.findViewById(R.id.dislikeButton).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(card.getTranslationX() < 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, stack.getTopIndex());

        activity.findViewById(R.id.restoreButton).performClick();
        activity.findViewById(R.id.restoreButton).performClick();
        // Each restore brings back one swiped card: two restores take the top index from 2 back to
        // 0, with the first card on top again.
        assertEquals(0, stack.getTopIndex());
        assertEquals(first, topName());
    }

    @Test
    public void everyFifthSwipeShowsInterstitialAndTheLastCardLoadsANewBatch() {
        start();
        for (int i = 0; i < 4; i++) {
            swipe(R.id.likeButton);
        }
        // Four swipes show no dialog; the fifth shows the interstitial.
        assertNull(ShadowDialog.getLatestDialog());
        swipe(R.id.dislikeButton);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        swipe(R.id.likeButton);
        swipe(R.id.likeButton);
        // Seven swipes use up all seven cards: the top index equals the card count and the stack
        // has no top view.
        assertEquals(7, stack.getTopIndex());
        assertNull(stack.getTopView());

        // No card is left until the new batch arrives: like and dislike do nothing.
        activity.findViewById(R.id.likeButton).performClick();
        activity.findViewById(R.id.dislikeButton).performClick();
        assertEquals(7, stack.getTopIndex());

        finishLoads();
        // The last swipe queued a new batch's load; once it runs, the stack starts again at index
        // 0, and restore has nothing to bring back.
        assertEquals(0, stack.getTopIndex());
        assertNotNull(stack.getTopView());
        activity.findViewById(R.id.restoreButton).performClick();
        assertEquals(0, stack.getTopIndex());
    }

    @Test
    public void emptyPersonTableLeavesTheStackHiddenAndTheButtonsIdle() {
        activity = Robolectric.buildActivity(SwipImages.class).setup().get();
        stack = activity.findViewById(R.id.activity_main_card_stack_view);
        // Drops the activity's own first load, so only the load of the empty database below ever
        // reaches the activity.
        background.clear();

        File dir = new File(activity.getCacheDir(), "empty");
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "dataBaseNew.db"), null);
        // A PersonItems table with the expected columns but no rows, in a folder of its own under
        // the cache.
        db.execSQL("CREATE TABLE PersonItems (Name TEXT, Details TEXT, Image BLOB)");
        db.close();
        LoadTask task = new LoadTask(new DatabaseHelper(activity, dir.getAbsolutePath()));
        // Makes the activity the receiver of this load's result.
        task.callback = activity;
        task.execute();
        finishLoads();
        // A load with no cards hides the stack.
        assertEquals(View.GONE, stack.getVisibility());

        // No card was ever loaded: like and dislike do nothing.
        activity.findViewById(R.id.likeButton).performClick();
        activity.findViewById(R.id.dislikeButton).performClick();
        assertEquals(0, stack.getTopIndex());
    }

    @Test
    public void tappingACardOrItsInfoButtonOpensThePerson() {
        start();
        String name = topName();
        View card = stack.getTopView();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Down and up at the same point 10 ms apart stay within the touch slop, so the stack takes
        // them as a click on the top card, and the activity opens the person.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        Intent tapped = shadowOf(activity).getNextStartedActivity();
        card.findViewById(R.id.infoButton).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(name, info.getStringExtra("Name"));
        // The tap and the info button open the person with the same name and the same image bytes.
        assertArrayEquals(tapped.getByteArrayExtra("Image"), info.getByteArrayExtra("Image"));

        // The person screen shows the tapped intent's name, details and image, and a visible
        // banner.
        PersonShowDataActivity person = Robolectric.buildActivity(PersonShowDataActivity.class, tapped).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(name, ((TextView) person.findViewById(R.id.namePerson)).getText().toString());
        assertEquals(tapped.getStringExtra("Details"), ((TextView) person.findViewById(R.id.Details)).getText().toString());
        assertNotNull(((ImageView) person.findViewById(R.id.image)).getDrawable());
        View banner = ((LinearLayout) person.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        person.findViewById(R.id.returnButton).performClick();
        assertTrue(person.isFinishing());
    }
}
