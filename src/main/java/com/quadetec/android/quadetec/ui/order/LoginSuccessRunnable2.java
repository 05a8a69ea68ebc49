/*
 * Finishes a successful login on the UI thread. In password-change mode (LoginManager mode 3) it
 * resets the mode to 0 and only shows a toast, so the screen stays open. Otherwise it picks the
 * first entry of each non-empty account list and starts the data file refresh on its own thread.
 * It then sets the menu flags and the remember-id setting, and replaces the setup screen with the
 * menu on its order page.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Login success runnable.
 */
class LoginSuccessRunnable2 implements Runnable {

    final LoginResultListener outer;

    LoginSuccessRunnable2(LoginResultListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        if (LoginManager.getMode() == 3) {
            LoginManager.setMode(0);
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.pwd_chg_success));
        } else {
            ToastHelper.showToast(outer.activity, Quadetec.getAppContext().getString(ResourceIds2.Login_success));
            // Index 0 is selected only when the list has entries, so an empty list makes no
            // selection call.
            if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {
                UserInfoStore.selectOrderAccount(0);
            }
            if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
                UserInfoStore.selectAccount(0);
            }
            new Thread(new EtfFileDownloadRunnable(this)).start();
            // Open the menu on the order page
            Intent intent = new Intent();
            Q98MenuConfig.showHidden = true;
            UserInfoStore.setEnabled(Q98OrderSetupActivity.rememberId);
            stockmenuActivity.pageType = MenuFunction.Order;
            intent.setClass(outer.activity, stockmenuActivity.class);
            outer.activity.startActivityForResult(intent, 0);
            outer.activity.finish();
        }
    }
}
