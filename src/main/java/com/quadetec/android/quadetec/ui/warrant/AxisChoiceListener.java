/*
 * Applies a Y-axis dialog choice: stores the index in the static
 * WarrantAnalyzeActivity.yAxisIndex, labels the axis button, restarts loading, hides the mark and
 * info layouts and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.resources.ResourceIds;

class AxisChoiceListener implements DialogInterface.OnClickListener {
    final YAxisClickListener owner;

    AxisChoiceListener(YAxisClickListener yAxisClickListener) {
        owner = yAxisClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WarrantAnalyzeActivity.yAxisIndex = which;
        // The Y_axis array must follow the dialog's item order, since which indexes it directly.
        String[] options = owner.activity.getResources()
                .getStringArray(ResourceIds.Y_axis);
        owner.activity.axisZButton.setText(options[which]);
        owner.activity.startLoading();

        WarrantAnalyzeActivity.markLayout.setVisibility(View.GONE);
        WarrantAnalyzeActivity.infoLayout.setVisibility(View.GONE);

        dialog.dismiss();
    }
}
