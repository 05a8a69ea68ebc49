/*
 * Back button handler for an InfoMsg_Wm dialog; a click cancels the dialog that raised it,
 * whatever item index arrives.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.DialogInterface;

// 報價主板資訊訊息，退出事件接收器
class InfoMsgWmBackListener implements DialogInterface.OnClickListener {
    final InfoMsg_Wm infoMsgWm;

    InfoMsgWmBackListener(InfoMsg_Wm msgWm) {
        this.infoMsgWm = msgWm;
    }

    public void onClick(DialogInterface dialog, int chosen) {
        dialog.cancel();
    }
}
