package com.quadetec.android.q98.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.facebook.Session;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

/**
 * The "share to Facebook" dialog of the option menus: on OK it opens the Facebook session so the
 * screen can be shared; while that runs, the screens pass their activity results to the session.
 */
public class ActionPlanDialog {
    static boolean sharing;
    private final Context context;

    public ActionPlanDialog(Context context) {
        this.context = context;
    }

    /** Whether a share has been started and the Facebook session waits for activity results. */
    public static boolean isSharing() {
        return sharing && Session.getActiveSession() != null;
    }

    public static boolean isFacebookEnabled() {
        return isSharing();
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(Quadetec.loadPage(context))
                .setMessage(ResourceIds2.share_to_facebook)
                .setPositiveButton(ResourceIds2.ok_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        share();
                    }
                })
                .setNegativeButton(ResourceIds2.cancal_btn, null).show();
    }

    void share() {
        if (context instanceof Activity) {
            sharing = true;
            Session.openActiveSession((Activity) context, true, null);
        }
    }
}
