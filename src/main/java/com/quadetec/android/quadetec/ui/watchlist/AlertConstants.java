/*
 * Two tables for the nine alert kinds. kindCodes holds codes 0 to 8, and titleIds holds the title
 * string resource for each kind at the same index.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.resources.ResourceIds2;

public class AlertConstants {
    public static final int[] kindCodes = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * AlertItem sizes its enabled and labels arrays from this length.
     */
    public static final int[] titleIds = {ResourceIds2.Notification_Volume, ResourceIds2.Notification_TargetPrice_Higher, ResourceIds2.Notification_TargetPrice_Lower, ResourceIds2.Notification_RiseStop, ResourceIds2.Notification_FallStop, ResourceIds2.Notification_RiseRate, ResourceIds2.Notification_FallRate, ResourceIds2.Notification_TodayHighest, ResourceIds2.Notification_TodayLowest};
}
