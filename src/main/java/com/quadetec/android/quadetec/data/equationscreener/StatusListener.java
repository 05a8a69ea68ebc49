package com.quadetec.android.quadetec.data.equationscreener;

/**
 * Callbacks for a task's start, text progress updates and stop.
 */
public interface StatusListener {

	void onStart();

	void onUpdate(final String desc, final String progress);

	void onStop();

}
