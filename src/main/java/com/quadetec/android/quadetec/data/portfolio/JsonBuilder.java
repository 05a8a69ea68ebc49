/*
 * Serializes six key/value pairs into one JSON object string, turning a JSONException into an
 * unchecked IllegalArgumentException.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
	/**
	 * 序列化物件成jsonString
	 * Pairs are put from the last one to the first one.
	 */
	public static String buildJson(String key1, Object value1, String key2, Object value2,
			String key3, Object value3, String key4, Object value4,
			String key5, Object value5, String key6, Object value6) {
		JSONObject json = new JSONObject();
		try {
			// key1 is written last, so when two keys are equal the earlier-listed pair overwrites
			// the later one. For example, key1 "a" with 1 and key6 "a" with 6 gives {"a":1}.
			json.put(key6, value6);
			json.put(key5, value5);
			json.put(key4, value4);
			json.put(key3, value3);
			json.put(key2, value2);
			json.put(key1, value1);
		} catch (JSONException e) {
			Log.e("dana","erro");
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return json.toString();
	}

}
