/*
 * Receives a raw List of results through onResult.
 */
package com.quadetec.android.quadetec.data.commodity;

import java.util.List;

public interface ListCallback {
	@SuppressWarnings("rawtypes")
	public void onResult(List data);
}
