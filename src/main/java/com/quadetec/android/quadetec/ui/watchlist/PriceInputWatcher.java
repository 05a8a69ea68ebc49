/*
 * Trims each edit of the plan's inputField as it is typed; ProfitDialogOpener points that field at
 * its dialog's EditText. The text keeps at most one digit after the point and a whole part of at
 * most three digits.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputWatcher implements TextWatcher {
    final ProfitDialogOpener owner;

    PriceInputWatcher(ProfitDialogOpener parent) {
        this.owner = parent;
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Empty text is treated as "0", which parses to zero and changes nothing.
        String value = s.toString().equals("") ? "0" : s.toString();
        if (value.contains(".")) {
            if (value.equals("999.")) {
                value = "999";
                this.owner.parent.plan.inputField.setText("999");
                this.owner.parent.plan.inputField.setSelection("999".length());
            } else {
                // Keep at most one digit after the decimal point
                final int index = value.indexOf(".") + 2;
                // For example, "12.345" gives index 4, so the text becomes "12.3". The setText
                // call re-enters this watcher, which then finds nothing more to trim.
                if (index < value.length()) {
                    value = value.substring(0, index);
                    this.owner.parent.plan.inputField.setText(value);
                    this.owner.parent.plan.inputField.setSelection(value.length());
                }
            }
        }
        // Only the whole part is checked. Numbers whose whole part is above 999 keep their first
        // three digits, e.g. "1234" becomes "123".
        try {
            final int dot = value.indexOf(".");
            // A lone "." leaves an empty whole part, so parseInt throws and the text is kept as
            // typed.
            final int p = Integer.parseInt(dot < 0 ? value : value.substring(0, dot));
            if (p > 999) {
                value = value.substring(0, 3);
                this.owner.parent.plan.inputField.setText(value);
                this.owner.parent.plan.inputField.setSelection(value.length());
            }
        } catch (final NumberFormatException ignore) {
        }

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

}
