/*
 * Opens RecommendStockActivity for a result with request code 99, but only once a broker id is
 * held in the shared static recommendId and the client is logged in. Otherwise it shows a no-data
 * toast and starts nothing.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

// Click handler for the add-recommendation button.
class AddRecommendClickListener implements View.OnClickListener {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create an add-button listener bound to the recommendation activity.
    AddRecommendClickListener(EmergingRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null id and an empty id are both rejected before the login state is checked.
        if (EmergingRecommendActivity.recommendId == null || EmergingRecommendActivity.recommendId.equals("") || !Client.isLoggedIn()) {
            ToastHelper.showToast(this.activity.getBaseContext(), "沒有資料!!");
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, RecommendStockActivity.class), 99);
    }
}
