/*
 * Reacts to any message, ignoring its content. It replaces the contents of the activity's rating
 * list in place with the loader's current ratings and tells the adapter to redraw.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.os.Handler;
import android.os.Message;

class RecommendationDataHandler extends Handler
{
    final ActivityRecommendationOfSecurity activity;

    RecommendationDataHandler(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        activity.recommendations.clear();
        activity.recommendations.addAll(activity.recommendationLoader
                .getRatings());
        activity.rowAdapter.notifyDataSetChanged();
    }
}
