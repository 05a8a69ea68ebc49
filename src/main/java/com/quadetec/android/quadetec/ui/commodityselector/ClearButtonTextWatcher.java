/*
 * Hides the owner's progress bar whenever the watched text changes; the before and after callbacks
 * are left empty.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher
{
    ClearButtonTextWatcher(final CommoditySelectorView owner)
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
	    // Runs on every edit, including programmatic setText calls, so a progress bar left over
	    // from an earlier search disappears as soon as the text differs.
	    owner.progressBar.setVisibility(View.GONE);
    }

    private final CommoditySelectorView owner;
}
