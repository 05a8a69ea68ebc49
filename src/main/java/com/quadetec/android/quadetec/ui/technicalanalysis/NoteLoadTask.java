/*
 * Background step that loads the note store and reads the current symbol's note. It passes a
 * NoteApplyTask to runOnUi only when a note exists.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class NoteLoadTask implements Runnable {
    final OrderMakeFragment owner;

    NoteLoadTask(OrderMakeFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.store.load();
        owner.savedNote = owner.store.get(PortfolioManager.getCurrentSymbol());
        // A null result leaves savedNote null, which makes onPause save the edit text
        // unconditionally.
        if (owner.savedNote != null) {
            owner.runOnUi(new NoteApplyTask(this));
        }
    }
}
