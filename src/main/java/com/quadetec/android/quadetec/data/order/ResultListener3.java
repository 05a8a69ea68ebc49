/*
 * Callback that SafetyStore.notifyListener invokes with an outcome and return code.
 */
package com.quadetec.android.quadetec.data.order;

public interface ResultListener3
{
	public void onResult(OperationResult sucessFlag, String returnCode);
}
