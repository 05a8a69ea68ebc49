/*
 * Holds the views of one row built by ActionPlanAdapter2: price and status texts, an action
 * selector, up and down buttons, and seven section layouts. It keeps a reference to that adapter.
 * It stores only view references and has no behaviour of its own.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class WatchlistSettingRowHolder {
    final ActionPlanAdapter2 owner;
    LinearLayout topLayout;
    FontFitTextView closeText, openText, highText, lowText, totalText;
    FakeSpinnerButton selectActionButton;
    LinearLayout bottomLayout;
    FontFitTextView priceText;
    LinearLayout changeLayout;
    FontFitTextView statusText;
    LinearLayout volumeLayout;
    FontFitTextView nameText;
    TextView labelText;
    TextView valueText;
    ImageButton upButton;
    ImageButton downButton;

    LinearLayout firstLayout;
    LinearLayout secondLayout;
    LinearLayout thirdLayout;
    LinearLayout fourthLayout;
    LinearLayout fifthLayout;
    LinearLayout sixthLayout;
    LinearLayout seventhLayout;

    WatchlistSettingRowHolder(ActionPlanAdapter2 owner) {
        this.owner = owner;
    }
}
