/*
 * Tests ChatActivity's message list under Robolectric. row() makes and binds one adapter position
 * by hand, with no layout pass, then idles the main looper so that posted ad load answers land
 * before the row is checked. One test blanks the static MainActivity.chatNativeAdId, so the value
 * read when the test instance is built is put back after every test.
 */
package com.privarix.tindr_chat_app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privarix.tindr_chat_app.database.DatabaseHelper;
import com.privarix.tindr_chat_app.ui.ChatMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Read when JUnit builds the test instance, before any test body can change the static field.
     */
    private final String placementId = MainActivity.chatNativeAdId;
    private ChatActivity activity;
    private RecyclerView list;

    @After
    public void restorePlacement() {
        MainActivity.chatNativeAdId = placementId;
    }

    private void start() {
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    private View row(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        shadowOf(getMainLooper()).idle();
        return holder.itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesFromTheDatabaseWithANativeAdAfterEveryFourth() {
        start();
        List<ChatMessage> messages = new DatabaseHelper(activity, activity.getFilesDir().getAbsolutePath()).getChatMessages();
        // Nine messages plus two ads make eleven rows: one ad follows messages 0 to 3 at position
        // 4, another follows messages 4 to 7 at position 9, and message 8 ends the list at
        // position 10.
        assertEquals(9, messages.size());
        assertEquals(11, list.getAdapter().getItemCount());

        View ad = row(4);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_unit).getVisibility());
        assertTrue(text(ad, R.id.native_ad_title).contains(placementId));
        assertEquals(1, ((LinearLayout) ad.findViewById(R.id.ad_choices_container)).getChildCount());
        assertNotNull(row(9).findViewById(R.id.native_ad_unit));

        // Maps each adapter position to its message index, with -1 for ad rows; position 5, for
        // example, shows message 4 because one ad sits ahead of it.
        int[] messageAt = {0, 1, 2, 3, -1, 4, 5, 6, 7, -1, 8};
        for (int position = 0; position < messageAt.length; position++) {
            if (messageAt[position] >= 0) {
                View row = row(position);
                assertEquals(messages.get(messageAt[position]).getUsername(), text(row, R.id.name));
                assertEquals(messages.get(messageAt[position]).getMsg(), text(row, R.id.msg));
            }
        }
    }

    @Test
    public void anAdThatFailsToLoadLeavesItsUnitHidden() {
        MainActivity.chatNativeAdId = "";
        start();
        assertEquals(View.GONE, row(4).findViewById(R.id.native_ad_unit).getVisibility());
    }

    @Test
    public void tappingAMessageVibratesAndAsks() {
        start();
        View message = row(0);
        message.performClick();
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        message.performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Right after the negative click the same dialog is still the latest, so whatever follows
        // is posted to the main looper, not shown at once.
        assertSame(ask, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idle();
        // Once the looper runs, a new dialog is showing and no activity has started: saying no
        // leads to another dialog, not to the store.
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
