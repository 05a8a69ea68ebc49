/*
 * Normalizes a numeric EditText of WarrantSettingActivity when it loses focus, and on gaining
 * focus remembers its text and records it as the activity's focusedEdit. The remembered text,
 * lastone, is what a trailing dot reverts to and what decides whether any normalizing happens at
 * all.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;
import android.widget.EditText;

class PriceFocusListener implements View.OnFocusChangeListener {
    final WarrantSettingActivity activity;
    String lastone = "";

    PriceFocusListener(WarrantSettingActivity activity) {
        this.activity = activity;
        this.lastone = "";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Text left unchanged since focus was gained is kept exactly as it is.
            if (lastone.compareTo(((EditText) v).getText().toString()) != 0) {
                String str = ((EditText) v).getText().toString();
                // A leading dot gets a zero: ".5" becomes "0.5".
                if (str.length() > 0 && str.charAt(0) == '.') {
                    str = '0' + str;
                    ((EditText) v).setText(str);
                }
                if (str.length() > 0
                        && str.charAt(str.length() - 1) == '.') {
                    ((EditText) v).setText(lastone);
                }

                if (!((EditText) v).getText().toString().equals("")) {

                    // Text with a dot is parsed as a float, other text as an int, so "007" becomes
                    // "7".
                    if (((EditText) v).getText().toString()
                            .contains(".")) {

                        // Values below 0.001 are printed with four decimals; larger ones go
                        // through Float.toString, so "1.50" becomes "1.5".
                        if (Float.valueOf(((EditText) v).getText()
                                .toString()) < 0.001) {
                            ((EditText) v).setText(String.format("%1.4f",
                                    Float.valueOf(((EditText) v).getText()
                                            .toString())));
                        } else {
                            ((EditText) v).setText(""
                                    + Float.valueOf(((EditText) v)
                                    .getText().toString()));
                        }
                    } else {
                        ((EditText) v).setText(""
                                + Integer
                                .valueOf(((EditText) v)
                                        .getText().toString()));
                    }
                    // A plain zero ends up as an empty field.
                    if (((EditText) v).getText().toString()
                            .equals("0")) {
                        ((EditText) v).setText("");
                    }
                }
            }
        } else {
            lastone = ((EditText) v).getText().toString();
            activity.focusedEdit = (EditText) v;
        }
    }


}
