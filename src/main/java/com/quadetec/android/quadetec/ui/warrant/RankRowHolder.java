/*
 * Caches the sixteen column text views and two containers of one warrant ranking row.
 * WarrantRankAdapter looks them up once per inflated row and reuses them through the view tag. The
 * adapter field keeps the owning adapter, and getView fills all other fields.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class RankRowHolder {

    final WarrantRankAdapter adapter;

    RankRowHolder(WarrantRankAdapter param) {
        adapter = param;
    }

    FontFitTextView name;
    FontFitTextView callPut;
    FontFitTextView price;
    FontFitTextView priceChange;

    FontFitTextView premium;
    FontFitTextView leverage;

    FontFitTextView code;
    FontFitTextView issuer;

    FontFitTextView underlyingPrice;
    FontFitTextView underlyingChange;

    FontFitTextView impliedVolatility;
    FontFitTextView gearing;
    FontFitTextView delta;
    FontFitTextView parityGap;

    FontFitTextView premiumPercent;
    FontFitTextView daysToExpiry;

    LinearLayout rowLayout;
    FrameLayout itemFrame;
}
