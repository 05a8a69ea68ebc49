/*
 * OK handler for the rename dialog. It saves the typed text as the module name for the host's
 * trendId, shows it in the name view, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.alert.TrendDao;

class RenameDialogListener implements DialogInterface.OnClickListener {

final DiyTrendActivity host;

RenameDialogListener(DiyTrendActivity diytrend, EditText editText, String name) {
    host = diytrend;
    input = editText;
    originalName = name;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    String text = input.getText().toString();
    // Empty text or an unchanged name skips the save, but the dialog is still cancelled.
    if (text.length() > 0 && !text.equals(originalName)) {
        TrendDao.saveModuleName(host.trendId, 0, text);
        host.nameText.setText(text);
    }
    dialog.cancel();
}

private final EditText input;
private final String originalName;
}
