/*
 * Loads person cards off the UI thread. doInBackground calls getPersonItems. onPostExecute closes
 * the helper and reports to callback, with hasItems true only for a non-empty list; an empty list
 * gives false, and null gives (null, false). createDatabase must already have run.
 */
package com.privarix.tindr_chat_app.database;

import android.os.AsyncTask;

import com.privarix.tindr_chat_app.PersonCard;

import java.util.ArrayList;

public class LoadTask extends AsyncTask<Void, Void, ArrayList<PersonCard>> {

    private DatabaseHelper helper;
    /**
     * Public and unchecked, so it must be assigned before the task finishes or onPostExecute
     * throws NullPointerException.
     */
    public LoadCallback callback;

    public LoadTask(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<PersonCard> doInBackground(Void... params) {
        return helper.getPersonItems();
    }

    @Override
    protected void onProgressUpdate(Void... values) {     //// Runs on the UI thread after publishProgress(Progress...) is invoked.
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ArrayList<PersonCard> personCards) {  //// Runs on the UI thread after doInBackground(Params...).
        helper.close();
        if (personCards != null) {
            if (personCards.size() > 0) {
                callback.onLoadFinished(personCards, true);     //// UI update here
            } else {
                callback.onLoadFinished(personCards, false);
            }
        } else {
            callback.onLoadFinished(null, false);
        }
    }
}
