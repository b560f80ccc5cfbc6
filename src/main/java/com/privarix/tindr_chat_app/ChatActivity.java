/*
 * Builds the chat screen: it makes sure the local database exists, reads the chat messages from it
 * and shows them in a vertical RecyclerView. ChatAdapter is wrapped in a NativeAdAdapter built
 * from MainActivity's chatNativeAdId and adInterval.
 */
package com.privarix.tindr_chat_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privarix.tindr_chat_app.database.DatabaseHelper;
import com.privarix.tindr_chat_app.ui.ChatAdapter;
import com.privarix.tindr_chat_app.ui.ChatMessage;
import com.privarix.tindr_chat_app.ui.NativeAdAdapter;

import java.io.IOException;
import java.util.List;

public class ChatActivity extends AppCompatActivity {

    private List<ChatMessage> messages;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        DatabaseHelper databaseHelper = new DatabaseHelper(this, getFilesDir().getAbsolutePath());
        try {
            // createDatabase must run before getChatMessages. Its IOException is turned into an
            // Error, so a failure ends the app instead of showing an empty list.
            databaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create Database");
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messages = databaseHelper.getChatMessages();

        ChatAdapter adapter = new ChatAdapter(messages, this);

        // The RecyclerView gets this wrapper and not ChatAdapter, so ChatAdapter reaches the view
        // only through it.
        NativeAdAdapter nativeAdAdapter = NativeAdAdapter.AdBuilder
                .create(MainActivity.chatNativeAdId, adapter)
                .setAdItemInterval(MainActivity.adInterval)
                .build();

        recyclerView.setAdapter(nativeAdAdapter);
    }
}
