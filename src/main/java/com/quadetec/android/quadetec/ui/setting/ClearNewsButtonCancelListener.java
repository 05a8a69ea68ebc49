/*
 * Cancel handler of the news-clear dialog opened by ClearNewsButtonClickListener; its click does
 * nothing beyond the dialog closing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class ClearNewsButtonCancelListener implements DialogInterface.OnClickListener {
    final ClearNewsButtonClickListener clickListener;

    ClearNewsButtonCancelListener(ClearNewsButtonClickListener clearNewsButtonClickListener) {
        super();
        this.clickListener = clearNewsButtonClickListener;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {

    }
}
