package com.quadetec.android.quadetec.data.news;

/**
 * RelatedSymbolsListener — callback for completing async fetch
 * of related symbols.
 */
public interface RelatedSymbolsListener {
	/**
	 * Called when the async fetch of related symbols completes.
	 *
	 * @param suc {@code true} if symbols were fetched successfully
	 */
	void onResult(boolean suc);
}
