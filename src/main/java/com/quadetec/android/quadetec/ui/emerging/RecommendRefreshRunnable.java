package com.quadetec.android.quadetec.ui.emerging;

// Runnable that refreshes the recommendation list UI.
class RecommendRefreshRunnable implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a runnable bound to the recommendation activity.
    RecommendRefreshRunnable(EmergingRecommendActivity activity) {
        // The activity is kept so the refresh runs against its list state.
        this.activity = activity;
    }

    // Show the recommendations.
    @Override
    public void run() {
        // Must run on the UI thread, since it redraws the list.
        this.activity.showRecommend();
    }
}
