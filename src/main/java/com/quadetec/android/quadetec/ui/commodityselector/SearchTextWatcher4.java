/*
 * Calls finishSelection on the selector view for every change to the watched text; the before and
 * after callbacks do nothing.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher4 implements TextWatcher
{
    SearchTextWatcher4(final CommoditySelectorView owner)
    {
        this.owner = owner;
    }

    public void afterTextChanged(final Editable s)
    {
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        // TextWatcher callbacks also fire for programmatic setText calls, so setting the same text
        // again re-runs this.
        owner.finishSelection();
    }

    private final CommoditySelectorView owner;
}
