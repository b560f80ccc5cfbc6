/*
 * Callback for a clicked row view and its adapter position.
 */
package com.privarix.tindr_chat_app.ui;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
