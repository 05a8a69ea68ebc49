/*
 * Callback given one reloaded news row with its serial as the position, or an empty string when no
 * row matched.
 */
package com.quadetec.android.quadetec.data.news;

public interface NewsEventListener {
	public void onEvent(int position, Object item);
}
