/*
 * Callback invoked right after DataListener each time WarrantData finishes parsing basic data.
 */
package com.quadetec.android.quadetec.data.warrant;

public interface UpdateListener {
	void onUpdate();
}
