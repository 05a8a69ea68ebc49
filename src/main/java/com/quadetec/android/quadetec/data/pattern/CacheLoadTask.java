/*
 * Runnable that opens the pattern cache file and, if it exists, feeds it to
 * PatternManager.handleStream with the flag false.
 */
package com.quadetec.android.quadetec.data.pattern;

import java.io.InputStream;

class CacheLoadTask implements Runnable {
	CacheLoadTask() {
	}

	@Override
	public void run() {
		InputStream in = PatternManager.openCache(PatternManager.context);
		if (in != null) {
			PatternManager.handleStream(in, false);
		}
	}
}
