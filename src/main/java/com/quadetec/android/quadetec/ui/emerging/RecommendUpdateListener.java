package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

// Item callback that records updated recommendation symbols and schedules a UI refresh.
class RecommendUpdateListener implements ItemUpdatedListener {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create an update listener bound to the recommendation activity.
    RecommendUpdateListener(EmergingRecommendActivity activity) {
        this.activity = activity;
    }

    // Record the updated key when it belongs to the recommendation list and post the refresh task.
    @Override
    public void onItemUpdated(PortfolioEntry item) {
        // Only updates for symbols in the recommendation list are recorded.
        String key = item.getKey();
        if (this.activity.recommendStocks.contains(key)) {
            String usIndex = PortfolioManager.getUsIndex();
            // The list is shared across threads and is emptied by the clear runnable, so changes
            // are made under its lock.
            synchronized (EmergingRecommendActivity.recommendList) {
                // Each key is added at most once.
                if (!EmergingRecommendActivity.recommendList.contains(key)) {
                    EmergingRecommendActivity.recommendList.add(key);
                }
                // Adds the US index key only when it is non-empty and not yet in the list, so it
                // is added at most once.
                if (!("".equals(usIndex) || EmergingRecommendActivity.recommendList.contains(usIndex))) {
                    EmergingRecommendActivity.recommendList.add(usIndex);
                }
            }
            // The refresh is posted to the UI thread because this callback may arrive on another
            // thread.
            this.activity.runOnUiThread(this.activity.delayedTask);
        }
    }
}
