package com.quadetec.android.quadetec.ui.emerging;

// Runnable that reloads the recommendation data.
class RecommendReloadRunnable implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a reload runnable bound to the recommendation activity.
    RecommendReloadRunnable(EmergingRecommendActivity activity) {
        // The activity owns the update logic.
        this.activity = activity;
    }

    // Run the activity's delayed update.
    @Override
    public void run() {
        // Defers to the activity's update logic.
        this.activity.delayedUpdate();
    }
}
