/*
 * Callback for the new selection string, such as SaveOnClickListener's keys.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public interface SelectionListener {
	void onSelectionChanged(String selections);
}
