package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.order.NetworkManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * RelatedSymbols — manages related symbols fetched from the news server.
 *
 * Control class only. Data stored in static list symbols[].
 */
public class RelatedSymbols {

	/**
	 * One shared listener; setting a new one replaces the last.
	 */
	public static RelatedSymbolsListener listener;
	/** Parsed list of SymbolEntry objects from the last news-related request. */
	public static List<SymbolEntry> symbols = new ArrayList<SymbolEntry>();
	/**
	 * Read by the parser when building the URL, so it must be set before the request runs.
	 */
	static String newsNum = "";
	/** Total number of related symbols reported by the server, or -1 if not yet fetched. */
	public static int relatedCount = -1;

	/**
	 * Sets the listener notified when related symbols are parsed.
	 *
	 * @param relatedSymbolsListener callback to receive the boolean result
	 */
	public static void setListener(RelatedSymbolsListener relatedSymbolsListener) {
		listener = relatedSymbolsListener;
	}

	static void notifyListener(boolean suc) {
		// A null listener means results are dropped silently.
		if (listener != null) listener.onResult(suc);
	}

	/**
	 * Requests related symbols for the given news number from the server.
	 *
	 * @param newsNum0 news identifier used to fetch related symbols
	 */
	public static void requestRelated(String newsNum0) {
		// Stored statically, so overlapping requests share the last number set.
		newsNum = newsNum0;
		NetworkManager.getInstance().execute(
				new RelatedSymbolsParser(),
				UserInfoStore.getLoginId(),
				false,
				true,
				true,
				false
		);
	}
}
