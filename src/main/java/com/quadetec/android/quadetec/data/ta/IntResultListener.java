/*
 * Callback that receives only a status code; TaDataLoader sends 1 for success and 0 otherwise.
 */
package com.quadetec.android.quadetec.data.ta;

public interface IntResultListener {
	public void onCodeResult(int code);
}
