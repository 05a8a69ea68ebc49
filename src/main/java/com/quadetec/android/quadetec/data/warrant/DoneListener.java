/*
 * Callback that WarrantParser fires after parsing a section whose more flag is 0.
 */
package com.quadetec.android.quadetec.data.warrant;

public interface DoneListener {
	
	public abstract void onDone();

}
