/*
 * Cuts a price field back to its limit in two steps: onTextChanged sets the trim flag from the new
 * text, and afterTextChanged, which runs after it, replaces the whole text with its first 7 or 6
 * characters.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the length of a price input: 7 characters when it contains a
 * decimal point, otherwise 6.
 */
class PriceLengthLimiter implements TextWatcher {
    
    /**
     * Carries the decision from onTextChanged to afterTextChanged; it is set again on every
     * change, so only an edit that overflows gets cut.
     */
    boolean trim;
    final Q98_ActionPlan plan;
    
    PriceLengthLimiter(Q98_ActionPlan q98_actionplan)
    {
        super();
        plan = q98_actionplan;
        trim = false;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(charsequence.toString().contains(".") && charsequence.toString().length() > 7)
            trim = true;
        else
        if(!charsequence.toString().contains(".") && charsequence.toString().length() > 6)
            trim = true;
        else
            trim = false;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        // Replacing the text fires this watcher again, but the shortened text no longer exceeds
        // the limit, so trim turns false and the repeat stops; for example 12.34567 is cut to
        // 12.3456.
        if(trim && editable.toString().contains("."))
            editable.replace(0, editable.toString().length(), editable.toString().substring(0, 7));
        else
        if(trim && !editable.toString().contains("."))
            editable.replace(0, editable.toString().length(), editable.toString().substring(0, 6));
    }
}
