package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

// Click handler for the list in RecommendStockActivity; returns the selected name and id as the result.
class RecommendStockClickListener implements AdapterView.OnItemClickListener {
    // Owning stock-selection activity.
    final RecommendStockActivity activity;

    // Create a click listener bound to the stock-selection activity.
    RecommendStockClickListener(RecommendStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The name and the id come from two parallel lists at the same position, so those lists
        // must stay aligned.
        Bundle bundle = new Bundle();
        bundle.putString("name", (String) this.activity.suggestions.get(position));
        bundle.putString("id", (String) this.activity.stockList.get(position));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 99 matches the caller's request code.
        this.activity.setResult(99, intent);
        this.activity.finish();
    }
}
