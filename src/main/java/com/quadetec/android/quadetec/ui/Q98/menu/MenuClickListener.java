/*
 * Opens the menu entry stored in a tapped view's tag through Q98MenuConfig.launchItem, and shows
 * an error toast when the launch reports failure.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class MenuClickListener implements View.OnClickListener {

    final MenuListAdapter owner;

    MenuClickListener(MenuListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean success;
        MenuFunction select = (MenuFunction) v.getTag();
        // The tag is the MenuFunction that MenuListAdapter set on the icon, and the owning
        // MenuView's context is cast to Activity, so the menu must sit inside an Activity.
        success = Q98MenuConfig.launchItem((Activity) owner.owner.context,
                select);

        if (!success) {
            ToastHelper.showToast(
                    owner.owner.context,
                    owner.owner.context.getResources().getString(
                            ResourceIds2.startactivity_error));
        }
    }

}
