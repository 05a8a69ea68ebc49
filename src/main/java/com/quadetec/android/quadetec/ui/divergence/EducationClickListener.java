/*
 * Opens ExplanationActivity with the divergence education content for the user's region. Taiwan,
 * China and the US get a web page, and any other region gets a bundled HTML file name. A title key
 * taken from the static activity goes along in the extras.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;

class EducationClickListener implements View.OnClickListener {
    final DivergenceStockFragmentActivity owner;

    EducationClickListener(DivergenceStockFragmentActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle args;
        args = new Bundle();
        args.putString("title_bdkey",
                Quadetec.getTitleKey((Context) DivergenceStockFragmentActivity.activity));

        // Regions are checked in the order Taiwan, China, US, and the first match picks the URL.
        // Any other region gets "file_bdkey" instead of "url".
        if (Quadetec.isTaiwanRegion())
            args.putString("url",
                    "https://www.stockapp.example/app/twdivergence/edu/1.html");
        else if (Quadetec.isChinaRegion())
            args.putString("url",
                    "https://www.stockapp.example/app/cndivergence/edu/1.html");
        else if (Quadetec.isUsRegion())
            args.putString("url",
                    "https://www.stockapp.example/app/usdivergence/edu/1.html");
        else
            args.putString("file_bdkey", "DivergenceStocks.html");

        Intent intent = new Intent();
        intent.putExtras(args);
        // Launches from the static activity field rather than the clicked view, so onCreate must
        // already have set it.
        intent.setClass(DivergenceStockFragmentActivity.activity,
                ExplanationActivity.class);
        DivergenceStockFragmentActivity.activity.startActivity(intent);
    }
}
