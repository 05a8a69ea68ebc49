/*
 * Callback with no arguments, used to signal that an action occurred.
 */
package com.quadetec.android.quadetec.ui.util;

public interface ActionListener {
	
	public void onAction();

}
