/*
 * Receives update messages from the loaders on the fragment's handler. A metadata update rebuilds
 * the category list, and an index update reparses the snapshots for the current button index;
 * other message codes are ignored.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.resources.ViewIds;

class DataUpdateHandler extends Handler {
    final IndexListFragment fragment;

    DataUpdateHandler(IndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ViewIds.mata_data_update) {
            this.fragment.reloadCategories();
            return;
        }
        if (message.what == ViewIds.index_data_update) {
            this.fragment.refreshIndexes(this.fragment.buttonIndex);
            return;
        }
    }
}
