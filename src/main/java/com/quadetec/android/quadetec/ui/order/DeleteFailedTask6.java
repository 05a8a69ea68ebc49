/*
 * UI-thread task posted for a failed type 1 (delete) result; it shows one toast of the
 * Delete_failed text with the message appended directly, with no separator, so an empty message
 * leaves only the failure text.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedTask6
    implements Runnable
{

    final QueryResultListener3 owner;
    private final String message;

    DeleteFailedTask6(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        ToastHelper.showToast(owner.activity.context, new StringBuilder(String.valueOf(owner.activity.getResources().getString(ResourceIds2.Delete_failed))).append(this.message).toString());
    }
}
