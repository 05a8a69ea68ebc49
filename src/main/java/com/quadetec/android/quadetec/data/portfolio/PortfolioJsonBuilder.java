/*
 * Puts six already-built section values into one JSON object under keys the caller chooses and
 * returns its text. PortfolioSyncTask3 uses it to assemble the portfolio document before
 * encrypting it.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioJsonBuilder {
	public static String toJsonString(String actionPlanLongKey,
			Object actionPlan_l, String actionPlanShortKey,
			Object actionPlan_s, String sumDataLongKey, Object sumData_l,
			String detailsDataLongKey, Object detailsData_l,
			String sumDataShortKey, Object sumData_s,
			String detailsDataShortKey, Object detailsData_s) {

		JSONObject jsonObject = new JSONObject();
		try {
			// In Android's JSONObject, a null value removes the key instead of storing null, and a
			// null key throws. On that exception the catch only logs, and the keys put before the
			// failure still appear in the returned text.
			jsonObject.put(detailsDataShortKey, detailsData_s);
			jsonObject.put(sumDataShortKey, sumData_s);

			jsonObject.put(detailsDataLongKey, detailsData_l);
			jsonObject.put(sumDataLongKey, sumData_l);

			jsonObject.put(actionPlanShortKey, actionPlan_s);

			jsonObject.put(actionPlanLongKey, actionPlan_l);

		} catch (JSONException e) {
			Log.e("PortfolioLog", "erro");
			e.printStackTrace();
		}

		return jsonObject.toString();

	}
}
