/*
 * Records each touched limit field as selector.editField before focus moves; returning false lets
 * the field handle the touch as usual.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class RecordFocusTouchListener implements View.OnTouchListener {
	final CommoditySelectorAdapter adapter;

	RecordFocusTouchListener(CommoditySelectorAdapter parent) {
		adapter = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.selector.editField = (EditText) v;
		return false;
	}
}
