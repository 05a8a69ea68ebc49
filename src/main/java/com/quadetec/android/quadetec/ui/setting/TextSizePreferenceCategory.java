/*
 * Preference category whose title text size comes from a dimension resource. The size is applied
 * in pixels on every bind.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DimenResourceIds;

public class TextSizePreferenceCategory extends PreferenceCategory {
	private Context context;
	public TextSizePreferenceCategory(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
	    // Falls back to the application context when the constructor context is null. With neither
	    // context, the title keeps its layout size.
	    if (context != null)
	    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResourceIds.preference_category_text_size));
	    else {
	    	if (Quadetec.getAppContext() != null)
	    		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.preference_category_text_size));
	    }
	}
}
