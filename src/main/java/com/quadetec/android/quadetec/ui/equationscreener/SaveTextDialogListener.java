/*
 * Applies the text typed into a rename dialog to the condition picked by the static
 * eq_editorActivity.conditionIndex. It sets the label on the matching shared tag, saves it to the
 * condition store for market type 0 only, updates the title view on screen, then closes the
 * dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.equationscreener.EquationRule;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;

class SaveTextDialogListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final eq_editorActivity outer;

    SaveTextDialogListener(eq_editorActivity eq_editoractivity, EditText editText) {
        this.outer = eq_editoractivity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // conditionIndex must be a valid index into EquationTagManager.tags, or get throws
        // IndexOutOfBoundsException before anything is changed.
        EquationTagManager.tags.get(eq_editorActivity.conditionIndex).label = this.input.getText().toString();
        // Only market type 0 writes the text to conditionStore; for other types the label and
        // title change but nothing is stored there.
        switch (eq_market.marketType) {
            case 0:
                this.outer.conditionStore.setAvg(eq_editorActivity.conditionIndex, this.input.getText().toString());
                break;
        }
        // The title is set after the data is updated, so the view always matches the new tag
        // label.
        this.outer.conditionTitleView.setText(this.input.getText().toString());
        dialog.cancel();
    }
}
