/*
 * Runs its checks in onTextChanged and writes corrections straight into the plan's shared
 * inputField, moving the cursor to the end after each rewrite. Each setText fires the watcher
 * again on the new text, and this stops once the text passes both checks.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the stop-loss percentage input to one decimal place and no more
 * than 100.
 */
class StopLossTextWatcher implements TextWatcher {

    final StopLossClickListener listener;

    StopLossTextWatcher(StopLossClickListener stoplossclicklistener)
    {
        super();
        listener = stoplossclicklistener;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s;
        int cutIndex;
        String shortened;
        // A cleared field is treated as 0, which passes every check below.
        if(charsequence.toString().equals(""))
            s = "0";
        else
            s = charsequence.toString();
        // A trailing point after 100 is removed, so "100." becomes "100".
        if(s.contains(".") && s.equals("100."))
        {
            s = "100";
            listener.adapter.plan.inputField.setText("100");
            listener.adapter.plan.inputField.setSelection("100".length());
        } else
        if(s.contains(".") && s.indexOf(".") + 2 < s.length())
        {
            // Keeps one digit after the point: in "12.345" the point is at index 2, so the text is
            // cut at index 4, giving "12.3".
            cutIndex = s.indexOf(".") + 2;
            s = s.substring(0, cutIndex);
            listener.adapter.plan.inputField.setText(s);
            listener.adapter.plan.inputField.setSelection(s.length());
        }
        // Text is parsed as a decimal so the 100 cap applies to whole and fractional values alike.
        try
        {
            // Values above 100 but below 1000, such as "150", are cut to their first two
            // characters, "15"; 1000 and above become "100". Text that cannot be parsed, such as
            // ".", falls into the catch and is left as typed.
            if(Double.parseDouble(s) > 100)
            {
                if(Double.parseDouble(s) >= 1000)
                {
                    listener.adapter.plan.inputField.setText("100");
                    listener.adapter.plan.inputField.setSelection("100".length());
                } else
                {
                    shortened = s.substring(0, 2);
                    listener.adapter.plan.inputField.setText(shortened);
                    listener.adapter.plan.inputField.setSelection(shortened.length());
                }
            }
        }
        catch(NumberFormatException numberformatexception) { }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
    }
}
