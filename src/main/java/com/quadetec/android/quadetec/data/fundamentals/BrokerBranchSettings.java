/*
 * Loads branch settings from the app's stored preference set, where each string is either a
 * "key:value" pair of integers or a bare integer. Class initialization registers the Command 25
 * handler and fills the shared branchMap from the pairs. getDefaultBranch rereads the set on every
 * call and returns the first bare entry, and refresh sends a request built by DefaultBranchWriter.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BrokerBranchSettings {
	private static Set branchSettings = new HashSet();
	static Set branchIds = new HashSet();
	static Map branchMap = new HashMap();
	public static Map getBranchMap() {
		return branchMap;
	}
	static {
		ResponseRegistry.registerHandler(MessageType.Command, 25, new SymbolListHandler());
		branchSettings = AppPreferences.getInstance(
				Quadetec.getAppContext()).getBook();
		// entries of the form "key:value" are collected into the map
		Iterator iter = branchSettings.iterator();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			if (obj.contains(":")) {
				String key = obj.split(":")[0];
				String value = obj.split(":")[1];
				// For example "12:7" maps key 12 to value 7; parseInt throws on a non-numeric
				// part, which fails class initialization.
				branchMap.put(Integer.parseInt(key), Integer.parseInt(value));
			}
		}
	}
	public static void refresh() {
		PacketSender.send(new DefaultBranchWriter(), null);
	}

	public static int getDefaultBranch() {

		branchSettings = AppPreferences.getInstance(
				Quadetec.getAppContext()).getBook();
		// the first entry without ':' is the default branch
		Iterator iter = branchSettings.iterator();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			if (!obj.contains(":")) {
				return Integer.parseInt(obj);
			}
		}
		// Returned when the set is empty or every stored entry holds ':'.
		return 33;
	}
}
