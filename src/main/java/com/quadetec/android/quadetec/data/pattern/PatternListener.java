/*
 * Receives either the final list of parsed PatternGroup objects or an error code and message.
 */
package com.quadetec.android.quadetec.data.pattern;

import java.util.List;

public interface PatternListener {
	void onError(int code, String message);

	void onLoaded(List groups, boolean cached);
}
