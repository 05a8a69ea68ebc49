package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the percentage input field.
 * Keeps the input at one decimal digit and caps values above 100.
 */
class PercentInputWatcher implements TextWatcher {
    
    /**
     * The dialog opener whose parent holds the input field this watcher edits.
     */
    final StopLossDialogOpener outer;
    
    PercentInputWatcher(StopLossDialogOpener outer) {
        this.outer = outer;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText;
        if (s.toString().equals("")) {
            inputText = "0";
        } else {
            inputText = s.toString();
        }
        
        // Cuts the input to one digit after the dot. For example, "12.345" becomes "12.3". "100."
        // is replaced by "100" because no decimal above 100 is allowed.
        if (inputText.contains(".")) {
            if (inputText.equals(("100."))) {
                inputText = "100";
                outer.parent.plan.inputField.setText("100");
                outer.parent.plan.inputField.setSelection("100".length());
            } else {
                int dotIndex = inputText.indexOf(".");
                if (dotIndex + 2 < inputText.length()) {
                    inputText = inputText.substring(0, dotIndex + 2);
                    outer.parent.plan.inputField.setText(inputText);
                    outer.parent.plan.inputField.setSelection(inputText.length());
                }
            }
        }
        
        // The text is parsed as a decimal number, so whole and decimal values both reach the 100 cap.
        // For example, "150" is cut to "15", and "1000" or more becomes "100".
        try {
            if (Double.parseDouble(inputText) > 100) {
                String trimmedText;
                if (Double.parseDouble(inputText) >= 1000) {
                    outer.parent.plan.inputField.setText("100");
                    outer.parent.plan.inputField.setSelection("100".length());
                } else {
                    trimmedText = inputText.substring(0, 2);
                    outer.parent.plan.inputField.setText(trimmedText);
                    outer.parent.plan.inputField.setSelection(trimmedText.length());
                }
            }
        } catch (NumberFormatException e) {}
    }
    
    @Override
    public void afterTextChanged(Editable s) {}
}
