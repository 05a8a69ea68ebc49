/*
 * Receives update messages through the fragment's handler, which the fragment passes to its
 * metadata and snapshot loaders. A metadata update rebuilds the groups and resets to the first
 * one, an index update re-reads the list for the selected group, and other codes are ignored.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.resources.ViewIds;

class DataUpdateHandler2 extends Handler{
    final MacroeconomicsIndexFragment2 fragment;
    DataUpdateHandler2(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }
    public void handleMessage(Message m) {
        if (m.what == ViewIds.mata_data_update) {
            fragment.reloadData();
        } else if (m.what == ViewIds.index_data_update) {
            fragment.refreshList(fragment.getSelectedIndex());
        }
    }
};
