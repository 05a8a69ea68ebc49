/*
 * Applies a pick from the price type chooser opened by SubmitButtonClickListener. It stores the
 * position, puts its label on the price type button and sets priceModeIndex. The price field is
 * shown only for mode 0, and the dialog is dismissed after any pick.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

class PriceTypeSelectListener implements DialogInterface.OnClickListener {
    PriceTypeSelectListener(SubmitButtonClickListener parent) { this.parent = parent; }

    final SubmitButtonClickListener parent;

    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.priceTypeIndex = which;
        parent.activity.priceTypeButton.setText(parent.activity.priceEditTypes[parent.activity.priceTypeIndex]);
        // Positions 0 to 4 copy straight into priceModeIndex. Any other position changes neither
        // the mode nor the field's visibility, although the index and label were already updated
        // above.
        switch (which) {
        case 0:
            parent.activity.priceModeIndex = 0;
            // An invisible field still occupies its
            // layout space.
            parent.activity.priceEdit.setVisibility(View.VISIBLE);
            break;
        case 1:
            parent.activity.priceModeIndex = 1;
            // Only mode 0 reads the typed price on submit, so modes 1 to 4 hide the field.
            parent.activity.priceEdit.setVisibility(View.INVISIBLE);
            break;
        case 2:
            parent.activity.priceModeIndex = 2;
            parent.activity.priceEdit.setVisibility(View.INVISIBLE);
            break;
        case 3:
            parent.activity.priceModeIndex = 3;
            parent.activity.priceEdit.setVisibility(View.INVISIBLE);
            break;
        case 4:
            parent.activity.priceModeIndex = 4;
            parent.activity.priceEdit.setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
        dialog.dismiss();
    }
}
