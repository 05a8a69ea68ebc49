/*
 * Exit handler for an InfoMsg_Wm dialog; each click cancels the dialog that delivered it, so any
 * cancel listener set on that dialog runs.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價主板資訊訊息，點選對話方塊時的離開事件接收器
class InfoMsgWmExitListener implements DialogInterface.OnClickListener {
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmExitListener(InfoMsg_Wm msgWm) {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen) {
        dialog.cancel();
    }
}
