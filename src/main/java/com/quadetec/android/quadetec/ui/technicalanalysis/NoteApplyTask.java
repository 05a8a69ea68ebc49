/*
 * UI-side step that puts the loaded note into the note edit and then refreshes the tip's
 * visibility.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class NoteApplyTask implements Runnable {

    final NoteLoadTask owner;

    NoteApplyTask(NoteLoadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.noteEdit.setText(owner.owner.savedNote);
        owner.owner.updateTipVisibility();
    }
}
