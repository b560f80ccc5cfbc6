/*
 * Receives the loaded person cards and whether any were found.
 */
package com.privarix.tindr_chat_app.database;

import com.privarix.tindr_chat_app.PersonCard;

import java.util.ArrayList;

public interface LoadCallback {
    void onLoadFinished(ArrayList<PersonCard> items, boolean hasItems);
}
