/*
 * Sends the order once the confirm dialog is accepted. It reads the price for fixed-price orders
 * and packs the order fields into SessionParams. It then calls the primary or secondary request
 * according to the static loaded flag and shows a cancelable progress dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionParams;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class OrderConfirmListener3 implements DialogInterface.OnClickListener {
	    final Q98FutureSubmitActivity activity;
	    OrderConfirmListener3(Q98FutureSubmitActivity activity) {
			this.activity = activity;
		}
		public void onClick(DialogInterface dialog, int which) {

	    	
			// Only FIXING reads the price box, where bad text becomes 0; other modes keep the
			// stored price.
			if (activity.priceType==PriceMode.FIXING)
			{
				try
				{
					activity.price = Float.parseFloat(activity.priceEdit.getText().toString());
				}
				catch (Exception ex)
				{
					activity.price = 0;	
				}
			}
			// The price string is converted by parseScaledInt with 1000 as its scale argument.
			int formatS=Formatter.parseScaledInt(String.valueOf(activity.price),1000);
			try
			{
				// The first argument is 0 only when priceType's ordinal is 1. A contractId shorter
				// than three characters, or a non-numeric year, month or volume, throws into the
				// catch below.
				SessionParams.setParams(activity.priceType.ordinal()!=1?1:0, activity.positionType.ordinal(), activity.priceCondition.ordinal(),activity.contractId.substring(0, 3), Integer.parseInt(Q98FutureSubmitActivity.contractYear), Integer.parseInt(Q98FutureSubmitActivity.contractMonth), Integer.parseInt(activity.volumeEdit.getText().toString()),formatS,activity.side.ordinal(),"");
			}
			catch (Exception ex)
			{
				// A parse error only shows a toast, and no request is sent.
				ToastHelper.showToast(activity, "輸入錯誤");
				return;
			}
			if (!Q98FutureSubmitActivity.loaded)
				  RequestManager.requestPrimary();
			else
				  RequestManager.requestSecondary();
			activity.progressIndicator = LoadingDialog.showIndeterminateCancelable(activity, "", activity.getResources().getString(R.string.ordering), true, true);
		}
}
