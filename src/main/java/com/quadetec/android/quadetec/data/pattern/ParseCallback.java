/*
 * Links PatternManager's ResultListener to the parser: raw bytes go to
 * PatternLoader_Parser.parseBytes, and errors go to the parser's listener if one is set.
 */
package com.quadetec.android.quadetec.data.pattern;

class ParseCallback implements ResultListener {
	ParseCallback() {
	}

	@Override
	public void onError(int err, String msg) {
		if (PatternLoader_Parser.listener != null) {
			PatternLoader_Parser.listener.onError(err, msg);
		}
	}

	@Override
	public void onData(byte[] payload, boolean cached) {
		PatternLoader_Parser.parseBytes(payload, cached);
	}
}
