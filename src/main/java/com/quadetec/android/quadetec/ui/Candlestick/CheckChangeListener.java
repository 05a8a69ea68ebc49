package com.quadetec.android.quadetec.ui.Candlestick;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ConditionListAdapter owner;

    CheckChangeListener(ConditionListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must hold the Integer position of the row in conditions.
        int index = ((Integer) buttonView.getTag()).intValue();

		owner.activity.conditions.get(index).setEnabled(isChecked);
    }
}
