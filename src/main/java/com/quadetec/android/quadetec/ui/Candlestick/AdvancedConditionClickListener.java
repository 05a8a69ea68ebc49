/*
 * Opens the condition editor for the owner's current search key. US-market or pro builds get the
 * full AdvancedConditionActivity, and other builds get the simpler ScreenerCriteria dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.format.AppPreferences;

public class AdvancedConditionClickListener implements View.OnClickListener {
    final CandlestickView owner;

    public AdvancedConditionClickListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Quadetec.isUsMarket() || Quadetec.isProEdition()) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();

            // The activity receives both the key and the condition code already saved in
            // AppPreferences under that key, so it can edit the existing value.
            bundle.putString("key", owner.getSearchKey());
            bundle.putString("code", AppPreferences.getInstance(owner.context).getStringByKey(owner.getSearchKey()));

            intent.putExtras(bundle);
            intent.setClass(owner.context, AdvancedConditionActivity.class);
            // Started for a result, so the reply comes back to owner.activity's onActivityResult
            // with request code 9999.
            owner.activity.startActivityForResult(intent, 9999);
        } else {
            ScreenerCriteria.showCriteriaDialog(owner.context, owner.getSearchKey());
        }
    }
}
