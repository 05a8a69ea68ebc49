/*
 * Runnable that makes PatternLoader_Parser.loadAssetPatterns read the bundled asset on a
 * background thread instead of the caller's thread.
 */
package com.quadetec.android.quadetec.data.pattern;

import android.content.Context;

class LoadAssetTask implements Runnable {
	private final Context context;

	LoadAssetTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		PatternLoader_Parser.loadAssetPatterns(context);
	}
}
