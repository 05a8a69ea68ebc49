/*
 * Callback fired after news lists load, after sector serials arrive, or when a commodity request
 * is skipped while logged out.
 */
package com.quadetec.android.quadetec.data.news;

public interface NewsRefreshListener {
	public void onRefresh();
}
