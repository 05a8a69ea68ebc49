package com.quadetec.android.quadetec.data.equationscreener;

import java.util.List;

/**
 * Receives TrackQuery's parsed rows, or on failure -1 or a non-200 HTTP status.
 */
public interface TrackQueryListener {
	public void onResults(List results);
	public void onError(int errorCode);
}
