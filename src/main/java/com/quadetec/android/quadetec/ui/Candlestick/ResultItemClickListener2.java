/*
 * Starts a screener search for a tapped spotlight row, using the row's "id" plus 100 for the Short
 * direction, so id 7 becomes 107.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.resources.ResourceIds2;

import java.util.HashMap;

class ResultItemClickListener2 implements AdapterView.OnItemClickListener {

	final EodSearchFragment fragment;

	ResultItemClickListener2(EodSearchFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView parent, View v, int pos, long id) {

		// The message is set here so the dialog that runScreen shows carries it.
		fragment.progressDialog.setMessage(fragment.activity.getResources().getString(ResourceIds2.data_init));
		int selectId = ((Integer) fragment.filteredData.get(pos).get("id"));
		fragment.runScreen(fragment.periodType.equals(Direction.Long) ? selectId : selectId + 100);
	}
}
