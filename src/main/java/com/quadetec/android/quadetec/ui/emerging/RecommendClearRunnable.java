package com.quadetec.android.quadetec.ui.emerging;

// Runnable that clears the pending recommendation updates and refreshes the list.
class RecommendClearRunnable implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a runnable bound to the recommendation activity.
    RecommendClearRunnable(EmergingRecommendActivity activity) {
        // The activity is kept for its adapter.
        this.activity = activity;
    }

    // Clear all pending recommendation updates for the next batch.
    @Override
    public void run() {
        // Uses the same lock as the update listener so a batch is not cleared while it is being
        // filled.
        synchronized (EmergingRecommendActivity.recommendList) {
            // The adapter is notified only when something was cleared, which avoids needless
            // redraws.
            if (EmergingRecommendActivity.recommendList.size() != 0) {
                EmergingRecommendActivity.recommendList.clear();
                this.activity.recommendAdapter.notifyDataSetChanged();
            }
        }
    }
}
