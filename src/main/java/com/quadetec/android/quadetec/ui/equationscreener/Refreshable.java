/*
 * Callback contract: implementers define onRefresh to reload their displayed data.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

public interface Refreshable
{
	public void onRefresh();
}
