/*
 * Opens the article for a tapped row in the news list. It records the selection in static fields
 * of NewsCommodity and NewsContent, then starts NewsContent for a result.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class NewsItemClickListener2 implements AdapterView.OnItemClickListener {

	final NewsCommodity commodity;

	NewsItemClickListener2(NewsCommodity commodity2) {
		this.commodity = commodity2;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		NewsCommodity.selectedPosition = position;
		// The row's "serialSN" entry must be a decimal string, or parseInt throws
		// NumberFormatException before the screen opens.
		NewsCommodity.selectedPeriod = Integer.parseInt((String) ((Map) NewsCommodity.items.get(position)).get("serialSN"));
        // The bundle is empty, so this static field, set before the launch, is what carries the
        // content type.
        NewsContent.contentType = 1;
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(NewsCommodity.activity, NewsContent.class);
		commodity.startActivityForResult(intent, 0);
	}
}
