/*
 * Feeds the KPI result list: one row per entry of KpiResultsPanel.sortedItems, with no rows at all
 * while KpiMetrics.runmom is set. getView reuses the row views cached in a KpiViewHolder2 and
 * resets their size, color and text through applyItemLayout. It then writes the stock name, one
 * value per condition id in KpiMetrics.kis, and the total of those values. Drawing a row also
 * writes owner.selectedItem and owner.selectedStock, so these two panel fields change on every
 * draw. Finally, each row's data column is scrolled to the same horizontal offset as the list
 * header.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.kpi.KpiItem;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter for the KPI result list. Row data comes from the static KpiResultsPanel.sortedItems and
 * the column count from KpiMetrics.kis, so both must be populated before the list
 * is drawn.
 */
public class KpiResultAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	/**
	 * Panel that supplies context and screenWidth, and whose selectedItem and selectedStock fields
	 * getView overwrites.
	 */
	final KpiResultsPanel owner;
	private LayoutInflater inflater;
	/**
	 * Shared between getView and applyItemLayout. applyItemLayout works on whichever holder
	 * getView set last, so it must run only after that assignment.
	 */
	KpiViewHolder2 holder;

	public KpiResultAdapter(KpiResultsPanel kpiResultsPanel, Context context) {
		owner = kpiResultsPanel;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// While this flag is set, the list reports zero rows even when sortedItems has entries.
		if (KpiMetrics.runmom) {
			return 0;
		} else {
			return KpiResultsPanel.sortedItems.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position: callers get null here and 0 from getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row inflates the layout and caches its views in a holder stored as the view's
		// tag. A recycled row gets its holder back from the tag.
		if (convertView == null) {

			holder = new KpiViewHolder2();
			convertView = inflater.inflate(LayoutIds.kpi_results_item, null);

			holder.nameText = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv1);
			holder.sumText = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv2);
			holder.valueText3 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv3);
			holder.valueText4 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv4);						
			holder.valueText5 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv5);
			holder.valueText6 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv6);
			holder.valueText7 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv7);
			holder.valueText8 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv8);
			holder.valueText9 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv9);
			holder.valueText10 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv10);
			holder.valueText11 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv11);
			holder.valueText12 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv12);
			holder.valueText13 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv13);
			holder.valueText14 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv14);
			holder.valueText15 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv15);
			holder.valueText16 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv16);
			holder.valueText17 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv17);
			holder.valueText18 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv18);		
			holder.valueText19 = (FontFitTextView) convertView
					.findViewById(ViewIds.kpi_result_tv19);
			
			
			holder.rowLayout = (FrameLayout) convertView
					.findViewById(ViewIds.linearlauout_item);
			
			// Column order here must match KpiMetrics.kis: entry kk shows the
			// weight of condition kk. Only 17 columns exist, so more than 17 condition ids would
			// overrun this array.
			holder.valueTexts = new FontFitTextView[] {
					holder.valueText3, holder.valueText4,
					holder.valueText5,
					holder.valueText6, holder.valueText7,
					holder.valueText8, holder.valueText9,
					holder.valueText10, holder.valueText11,
					holder.valueText12, holder.valueText13,
					holder.valueText14, holder.valueText15,
					holder.valueText16, holder.valueText17,
					holder.valueText18,holder.valueText19};
			convertView.setTag(holder);

		} else {
			holder = (KpiViewHolder2) convertView.getTag();
		} // end of convertView == null

		// A position at or past the end of sortedItems skips all content, so the row keeps
		// whatever its views already held.
		if (position < KpiResultsPanel.sortedItems.size()) {
			// A side effect on the panel: after a drawing pass, selectedItem and selectedStock
			// hold the last row drawn.
			owner.selectedItem = (KpiItem) KpiResultsPanel.sortedItems.get(position);
			// Must run before the values are written, because it blanks every value column.
			applyItemLayout();

			if (owner.selectedItem != null) {

				owner.selectedStock = owner.selectedItem.getStock();
				holder.nameText.setText(owner.selectedStock.getName().toString());
				// Column kk shows the value for condition KpiMetrics.kis[kk], and the sum column
				// shows their total. For example, three conditions with values 2, 0 and 5 show
				// "2", "0", "5" and a sum of "7". metricValueOf is called twice per column, once
				// for the text and once for the total.
				int totalHitWeights = 0;
				for (int kk = 0; kk < KpiMetrics.kis.length; kk++) {
					holder.valueTexts[kk].setText(KpiResultsPanel.metricValueOf(owner, owner.selectedItem, KpiMetrics.kis[kk]) + "");
					totalHitWeights += KpiResultsPanel.metricValueOf(owner, owner.selectedItem, KpiMetrics.kis[kk]);
				}
				holder.sumText.setText(totalHitWeights+"");
			}

		}

		// Keep the row's data columns scrolled in line with the list header.
		ViewGroup rowPanel = (ViewGroup) convertView;
		// Depends on the row layout's structure: child 1 of the root is the data panel, and that
		// panel's first child is the column that scrolls.
		ViewGroup dataPannel = (ViewGroup) rowPanel.getChildAt(1);
		View dataCol = dataPannel.getChildAt(0);

		// Scrolls only when the offsets differ. With the header at 120 and the row at 0, the row
		// moves to (120, 0).
		if (dataCol.getScrollX() != KpiResultsPanel.listHeader.getScrollX()) {
			dataCol.scrollTo(KpiResultsPanel.listHeader.getScrollX(), 0);
		}

		return convertView;
	}

	/**
	 * Sets every column to a quarter of the screen width and the list item height from resources.
	 * A screenWidth of 1080 gives 270-pixel columns. It also recolors the columns and resets the
	 * value texts, because recycled rows keep their previous state.
	 */
	private void applyItemLayout() {
		holder.rowLayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));

		holder.nameText
				.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 4,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));

		
		holder.sumText
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText3
				.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 4,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));

		holder.valueText4
				.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 4,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));

		holder.valueText5
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));

		holder.valueText6
				.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 4,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));

		holder.valueText7
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));

		holder.valueText8
				.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 4,
						(int) owner.context.getResources().getDimension(
								DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText9
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText10
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText11
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText12
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText13
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText14
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText15
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText16
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText17
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText18
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		holder.valueText19
		.setLayoutParams(new LinearLayout.LayoutParams(
				owner.screenWidth / 4,
				(int) owner.context.getResources().getDimension(
						DimenResourceIds.q98_listview_item_height)));
		
		// The name uses the stock name color resource; the sum and every value column are blue.
		holder.nameText.setTextColor(owner.context.getResources().getColor(ColorIds.q98_stockname_color));
		holder.sumText.setTextColor(Color.BLUE);
		holder.valueText3.setTextColor(Color.BLUE);
		holder.valueText4.setTextColor(Color.BLUE);
		holder.valueText5.setTextColor(Color.BLUE);
		holder.valueText6.setTextColor(Color.BLUE);
		holder.valueText7.setTextColor(Color.BLUE);
		holder.valueText8.setTextColor(Color.BLUE);
		holder.valueText9.setTextColor(Color.BLUE);
		holder.valueText10.setTextColor(Color.BLUE);
		holder.valueText11.setTextColor(Color.BLUE);
		holder.valueText12.setTextColor(Color.BLUE);
		holder.valueText13.setTextColor(Color.BLUE);
		holder.valueText14.setTextColor(Color.BLUE);
		holder.valueText15.setTextColor(Color.BLUE);		
		holder.valueText16.setTextColor(Color.BLUE);
		holder.valueText17.setTextColor(Color.BLUE);
		holder.valueText18.setTextColor(Color.BLUE);
		holder.valueText19.setTextColor(Color.BLUE);

		// All value columns are blanked here; every column used by a condition gets
		// its text set again in getView after this call.
		for (int i = 0; i < holder.valueTexts.length; i++) {
			holder.valueTexts[i].setText("");
		}
		
		
		// Makes only the first kis.length columns visible; this method leaves the visibility of
		// the rest unchanged.
		for (int i = 0; i < KpiMetrics.kis.length; i++) {
			holder.valueTexts[i].setVisibility(View.VISIBLE);
		}

	}

	/**
	 * No scroll handling here; the rows are aligned with the header each time getView draws them.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
	}

}
