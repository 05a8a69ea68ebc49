/*
 * Callback told when an in-memory news item has just received its body text.
 */
package com.quadetec.android.quadetec.data.news;

public interface NewsItemListener {
	public void onItem(NewsItem item);
}
