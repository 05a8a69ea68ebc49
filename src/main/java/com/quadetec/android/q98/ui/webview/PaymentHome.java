/*
 * Shows a payment landing screen whose purchase click handler opens the current payment page in
 * WebViewActivity and closes itself. Outside the US region, onCreate also switches both headline
 * text views to the default typeface and applies region-specific side padding.
 */
package com.quadetec.android.q98.ui.webview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class PaymentHome extends ActionMenuActivity {
	
	private FontFitTextView textMain1, textMain2;
	private LinearLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.payment_home);
		
		textMain1 = (FontFitTextView) findViewById(ViewIds.payment_text_main1);
		textMain2 = (FontFitTextView) findViewById(ViewIds.payment_text_main2);
		mainLayout = (LinearLayout) findViewById(ViewIds.payment_main);
		
		// For non-US regions, the left padding comes from the _tw dimension and the right padding
		// from the plain one. Top and bottom padding stay zero.
		if(!Quadetec.isUsRegion()){
			textMain1.setTypeface(Typeface.DEFAULT);
			textMain2.setTypeface(Typeface.DEFAULT);
			mainLayout.setPadding((int)getResources().getDimension((DimenResourceIds.payment_text_box_padding_tw)), 0, (int)getResources().getDimension(DimenResourceIds.payment_text_box_padding), 0);
		}
		
	}
	
	/**
	 * Click handler for the purchase button. handleBack makes the web page take over the back key,
	 * and payment_flag makes its exit prompt show the payment tip. The web page is started from
	 * the app's current activity, and this screen then finishes so that back does not return to
	 * it.
	 */
	public void purchase(View view) {
		
		Bundle bundle = new Bundle();
		
		 String url = WebViewActivity.getPaymentUrl();
		 bundle.putString("url", url);
		 bundle.putBoolean("handleBack", true);
		 bundle.putBoolean("payment_flag", true);
		
		Intent view2 = new Intent(Quadetec.getCurrentActivity(),
				WebViewActivity.class);
		view2.putExtras(bundle);
		Quadetec.getCurrentActivity().startActivity(view2);		
		finish();	
	}
}
