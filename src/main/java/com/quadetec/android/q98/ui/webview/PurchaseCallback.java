package com.quadetec.android.q98.ui.webview;

import com.quadetec.android.quadetec.data.http.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment server's product id list: the ids are kept and their details are asked from
 * billing (answered by the activity's purchaseListener).
 */
class PurchaseCallback implements ResponseListener {

	final WebViewActivity activity;

	PurchaseCallback(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String body) {
		try {
			JSONArray ids = new JSONObject(body).getJSONArray("product_id");
			activity.productIds.clear();
			for (int i = 0; i < ids.length(); i++)
				activity.productIds.add(ids.getString(i));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (activity.billing != null)
			activity.billing.queryInventoryAsync(true, activity.productIds, activity.purchaseListener);
	}
}
