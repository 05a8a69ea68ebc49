/*
 * Builds a JSON object string from three key/value pairs, putting them from the third to the
 * first, so for a repeated key the first pair's value wins.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioJsonBuilder2 {
	public static String buildJson( String key1, Object value1, 
									String key2, Object value2,
									String key3, Object value3){

		
		JSONObject node = new JSONObject();
		
		try {
			node.put(key3, value3);
			node.put(key2, value2);
			node.put(key1, value1);
		} catch (JSONException e) {
			Log.e("peter","erro");
			e.printStackTrace();
		}
		
		return node.toString();
	}
}
