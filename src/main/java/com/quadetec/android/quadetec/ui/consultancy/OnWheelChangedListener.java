/*
 * Callback for a wheel moving from a previous to a current position.
 */
package com.quadetec.android.quadetec.ui.consultancy;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int previous, int current);
	
}
