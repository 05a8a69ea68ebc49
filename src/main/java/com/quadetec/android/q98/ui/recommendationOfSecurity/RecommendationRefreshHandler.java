/*
 * Re-runs the activity's refreshOptions for any message, rereading the option arrays and button
 * labels on this handler's thread.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.os.Handler;
import android.os.Message;

class RecommendationRefreshHandler extends Handler
{
    final ActivityRecommendationOfSecurity activity;

    RecommendationRefreshHandler(ActivityRecommendationOfSecurity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        activity.refreshOptions();
    }
}
