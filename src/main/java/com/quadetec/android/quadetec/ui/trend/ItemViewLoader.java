/*
 * Builds one row's horizontal strip of icon cells. loadItems turns each symbol into a
 * ChartItemHolder through the adapter. showResult then lays the cells into a LinearLayout, caches
 * it in the fragment's itemViews slot for this row and asks the list to redraw. The container
 * stays invisible from onPreExecute until showResult ends.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ItemViewLoader extends AsyncTask<List<String>, Void, List> {

	final TrendAdapter adapter;
	LinearLayout container;
	/**
	 * loadItems clears this list and returns this same instance as the task's result.
	 */
	List<ChartItemHolder> items = new ArrayList<ChartItemHolder>();

	/**
	 * Row index in visibleItems, also used as the itemViews slot and the click tag.
	 */
	int position;

	@Override
	protected List doInBackground(List<String>... params) {
		return loadItems(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showResult(result);
	}

	public ItemViewLoader(TrendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		container = new LinearLayout(adapter.fragment.context);
		container.setOrientation(LinearLayout.HORIZONTAL);
	}

	protected void showResult(List result) {
		super.onPostExecute(result);
		container.removeAllViews();
		if (result.size() > 0) {

			for (ChartItemHolder holder : (List<ChartItemHolder>) result) {

				// rightParams gives each cell equal left and right margins.
				container.addView(holder.root, adapter.rightParams);
				holder.nameView.setSelected(true);
			}
		}

		if (adapter.fragment.itemViews != null) {
			// A position past the array end leaves the strip uncached and without a click
			// listener.
			if (position < adapter.fragment.itemViews.length) {
				container.setTag(Integer.valueOf(position));
				container.setOnClickListener(new ItemClickListener2(this));
				adapter.fragment.itemViews[position] = container;
				// The redraw runs getView again, which now finds the cached strip and attaches it.
				adapter.fragment.resultAdapter.notifyDataSetChanged();
			}
		}

		container.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		container.setVisibility(View.INVISIBLE);
	}

	protected List loadItems(List<String>... params) {
		items.clear();
		List<String> symbols = params[0];
		// An empty symbol list produces no cells.
		if (symbols.size() == 0) {
			return items;
		}
		for (String symbol : symbols) {
			// Empty symbol strings are skipped, so ["A", "", "B"] yields two cells.
			if (symbol.length() > 0) {
				ChartItemHolder itemHolder = adapter.createIconView(symbol);
				items.add(itemHolder);
			}
		}
		return items;
	}
}
