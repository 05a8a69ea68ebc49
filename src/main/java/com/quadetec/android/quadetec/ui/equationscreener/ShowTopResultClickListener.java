/*
 * Positive button of the row dialog. It opens the stored result for the tapped row if one exists,
 * and otherwise shows a "never searched" toast.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ShowTopResultClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final ItemClickListener itemListener;
    private final int position;

    ShowTopResultClickListener(ItemClickListener itemClickListener,int i)
    {
        super();
        itemListener = itemClickListener;
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The stored slot is mode plus position, where TabClickListener sets mode to 0 or 100. For
        // example, mode 100 and position 3 read slot 103. Empty text means no search was ever
        // saved there.
        if(itemListener.activity.searchStore.loadText(itemListener.activity.mode + position, 0, 0).length() != 0)
        {
            itemListener.activity.onItemSelected(itemListener.activity.mode + position);
        } else {
            ToastHelper.showToast(itemListener.activity, itemListener.activity.getResources()
                    .getString(ResourceIds2.never_search));
        }
        // The dialog is closed whichever branch ran.
        dialoginterface.cancel();
    }

}
