/*
 * Binds the activity's rank results to list rows, each showing a stock name plus up to eight value
 * cells whose count, decimals, sign and arrow depend on the static rankType. getView reuses rows
 * through a ViewHolder tag and resets colors, sizes and visibility in layoutItemViews. It then
 * fills the cells from the current QuoteRecord and scrolls the row's scrolling part to match the
 * header scroller. State is shared through the activity: rankResults, firstLoad, currentRank,
 * currentMarket and headScroll are read or written here and by the listeners.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class RankAdapter extends BaseAdapter implements android.widget.AbsListView.OnScrollListener { 

	/**
	 * Holder of the row being bound. getView assigns it before calling layoutItemViews and the
	 * value setters, which read this field instead of taking the holder as a parameter.
	 */
	ViewHolder holder;
	private LayoutInflater inflater;
	final TechnologyRankActivity activity;

	/**
	 * bundle1 supplies the data and resources; bundle is used only to build the inflater.
	 */
	public RankAdapter(TechnologyRankActivity bundle1, Context bundle) { 
		super();
		activity =bundle1;
		inflater = LayoutInflater.from(bundle);
	}

	@Override
	public int getCount() {
		// While firstLoad is set the list reports no rows, so it empties as soon as a new request
		// starts; RefreshRunnable clears the flag once new data is handled.
		return activity.firstLoad?0:activity.rankResults.size();
	}

	@Override
	public Object getItem(int i) {
		// Rows are not exposed as items; RankItemClickListener reads rankResults by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int i) { 
		return 0;
	}

	@Override
	public View getView(int i, View view1, ViewGroup parent) {
		View view = null;	

		if(view1 == null){
			holder = new ViewHolder(RankAdapter.this);
			// The row is inflated with a null parent, and layoutItemViews then sets size
			// parameters on the item frame and each cell on every bind.
			view =inflater.inflate(LayoutIds.tech_ranking_item, null); 

			holder.nameView = (FontFitTextView) view.findViewById(ViewIds.techItem_tv1);
			holder.value1View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv2);
			holder.value2View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv3);
			holder.value3View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv4);
			holder.value4View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv5);
			holder.value5View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv6);
			holder.value6View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv7);
			holder.value7View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv8);
			holder.value8View = (FontFitTextView) view.findViewById(ViewIds.techItem_tv9);
			holder.itemLayout = (FrameLayout) view.findViewById(ViewIds.linearlauout_item);

			view.setTag(holder);
		}else{	
			view = view1;
			// A recycled row must have been built by this method, since its tag is cast back to
			// ViewHolder.
			holder = (ViewHolder)view.getTag();
		}

		// For a position past the end of rankResults, currentRank keeps the record from the
		// previous call, and the row shows that record's values.
		if (i < activity.rankResults.size())
			activity.currentRank= (QuoteRecord) activity.rankResults.get(i);

		// Runs before any value is set, so the default blue and the full eight-cell layout are in
		// place and only rising or falling cells are recolored.
		layoutItemViews();

		if (activity.currentRank != null) {


			// currentMarket is written back to the activity as shared state. If the snapshot is
			// null, the name cell keeps whatever text the recycled row showed before.
			activity.currentMarket = activity.currentRank.getSnapshot();
			if (activity.currentMarket != null) {
				holder.nameView.setText(activity.currentMarket.getName().toString());
			}

			// Cell use per rank type: 8 and 9 fill five signed one-decimal percent cells, and 11
			// fills five two-decimal cells with a plus sign and percent. 10 and 12 fill eight
			// two-decimal cells, with only 12 adding a plus sign. 13 fills six one-decimal cells,
			// and 14 fills six three-decimal cells with a plus sign. Any other type writes no
			// values.
			switch (TechnologyRankActivity.rankType) {
			case 8:
				setPercentValue(holder.value1View, activity.currentRank.getRank8Change1());

				setPercentValue(holder.value2View, activity.currentRank.getRank8Change2());
				setPercentValue(holder.value3View, activity.currentRank.getRank8Change3());

				setPercentValue(holder.value4View, activity.currentRank.getRank8Change4());

				setPercentValue(holder.value5View, activity.currentRank.getRank8Change5());

				break;
			case 9:
				setPercentValue(holder.value1View, activity.currentRank.getRank9Change1());


				setPercentValue(holder.value2View, activity.currentRank.getRank9Change2());

				setPercentValue(holder.value3View, activity.currentRank.getRank9Change3());
				setPercentValue(holder.value4View, activity.currentRank.getRank9Change4());
				setPercentValue(holder.value5View, activity.currentRank.getRank9Change5());

				break;
			case 10:

				setComparedValue(holder.value1View, activity.currentRank.getRank10Value1() , activity.currentRank.getRank10Previous1() , "%.2f", false, false);


				setComparedValue(holder.value2View, activity.currentRank.getRank10Value2(), activity.currentRank.getRank10Previous2(), "%.2f", false, false);
				setComparedValue(holder.value3View, activity.currentRank.getRank10Value2(),activity.currentRank.getRank10Previous2(), "%.2f", false, false);

				setComparedValue(holder.value4View, activity.currentRank.getRank10Value3(), activity.currentRank.getRank10Previous3(), "%.2f", false, false);
				setComparedValue(holder.value5View, activity.currentRank.getRank10Value2(), activity.currentRank.getRank10Previous2(), "%.2f", false, false);
				setComparedValue(holder.value6View, activity.currentRank.getRank10Value4(), activity.currentRank.getRank10Previous4(), "%.2f", false, false);
				setComparedValue(holder.value7View, activity.currentRank.getRank10Value2(),activity.currentRank.getRank10Previous2(), "%.2f", false, false);
				setComparedValue(holder.value8View, activity.currentRank.getRank10Value5(),activity.currentRank.getRank10Previous5(), "%.2f", false, false);

				break;
			case 12: 
				setComparedValue(holder.value1View, activity.currentRank.getRank12Value1(), activity.currentRank.getRank12Previous1(), "%.2f", true, false);
				setComparedValue(holder.value2View, activity.currentRank.getRank12Value2(), activity.currentRank.getRank12Previous2(), "%.2f", true, false);
				setComparedValue(holder.value3View, activity.currentRank.getRank12Value3(), activity.currentRank.getRank12Previous3(), "%.2f", true, false);
				setComparedValue(holder.value4View, activity.currentRank.getRank12Value4(), activity.currentRank.getRank12Previous4(), "%.2f", true, false);
				setComparedValue(holder.value5View, activity.currentRank.getRank12Value5(), activity.currentRank.getRank12Previous5(), "%.2f", true, false);
				setComparedValue(holder.value6View, activity.currentRank.getRank12Value6(), activity.currentRank.getRank12Previous6(), "%.2f", true, false);
				setComparedValue(holder.value7View, activity.currentRank.getRank12Value7(), activity.currentRank.getRank12Previous7(), "%.2f", true, false);
				setComparedValue(holder.value8View, activity.currentRank.getRank12Value8(), activity.currentRank.getRank12Previous8(), "%.2f", true, false);
				break;
			case 13:
				setComparedValue(holder.value1View, activity.currentRank.getRank13Value1(), activity.currentRank.getRank13Previous1(), "%.1f", false, false);
				setComparedValue(holder.value2View, activity.currentRank.getRank13Value2(), activity.currentRank.getRank13Previous2(), "%.1f", false, false);
				setComparedValue(holder.value3View, activity.currentRank.getRank13Value3(), activity.currentRank.getRank13Previous3(), "%.1f", false, false);
				setComparedValue(holder.value4View, activity.currentRank.getRank13Value4(), activity.currentRank.getRank13Previous4(), "%.1f", false, false);
				setComparedValue(holder.value5View, activity.currentRank.getRank13Value5(), activity.currentRank.getRank13Previous5(), "%.1f", false, false);
				setComparedValue(holder.value6View, activity.currentRank.getRank13Value6(), activity.currentRank.getRank13Previous6(), "%.1f", false, false);
				break;
			case 14:
				setComparedValue(holder.value1View, activity.currentRank.getRank14Value1(), activity.currentRank.getRank14Previous1(), "%.3f", true, false);
				setComparedValue(holder.value2View, activity.currentRank.getRank14Value2(), activity.currentRank.getRank14Previous2(), "%.3f", true, false);
				setComparedValue(holder.value3View, activity.currentRank.getRank14Value3(), activity.currentRank.getRank14Previous3(), "%.3f", true, false);
				setComparedValue(holder.value4View, activity.currentRank.getRank14Value4(), activity.currentRank.getRank14Previous4(), "%.3f", true, false);
				setComparedValue(holder.value5View, activity.currentRank.getRank14Value5(), activity.currentRank.getRank14Previous5(), "%.3f", true, false);
				setComparedValue(holder.value6View, activity.currentRank.getRank14Value6(), activity.currentRank.getRank14Previous6(), "%.3f", true, false);
				break;

			case 11:
				setComparedValue(holder.value1View, activity.currentRank.getRank11Value1(), activity.currentRank.getRank11Previous1(), "%.2f", true, true);
				setComparedValue(holder.value2View, activity.currentRank.getRank11Value2(), activity.currentRank.getRank11Previous2(), "%.2f", true, true);
				setComparedValue(holder.value3View, activity.currentRank.getRank11Value3(), activity.currentRank.getRank11Previous3(), "%.2f", true, true);
				setComparedValue(holder.value4View, activity.currentRank.getRank11Value4(), activity.currentRank.getRank11Previous4(), "%.2f", true, true);
				setComparedValue(holder.value5View, activity.currentRank.getRank11Value5(), activity.currentRank.getRank11Previous5(), "%.2f", true, true);
				break;
			}
		}

		// keep the row's scrollable part aligned with the header's horizontal scroll
		View linearView=	((ViewGroup)	(	(ViewGroup) view	).getChildAt(
				1
		)).
				getChildAt(
						0
				);
		// The path above assumes that the row root's second child is a ViewGroup whose first child
		// is the horizontally scrolling part, the same index SortDialogListener resets. The
		// comparison skips scrollTo when the row is already aligned.
		int scrollX = activity.headScroll.getScrollX();
		if(linearView.getScrollX() != scrollX){
			linearView.scrollTo(activity.headScroll.getScrollX(), 0);
		}


		return view; 
	}



	/**
	 * Both scroll callbacks are empty; row alignment is done per bind in getView instead.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Formats a change as a one-decimal percent. For example, 1.26 gives "+1.3%" in the up color,
	 * -0.44 gives "-0.4%" in the down color, and 0 gives "0.0%" in the blue set by
	 * layoutItemViews. The test uses the raw value, so 0.04 shows "+0.0%" in the up color.
	 */
	private void setPercentValue(FontFitTextView view, float f){
		if (f > 0) {
			view.setTextColor(ColorPalette.upColor);
			view.setText("+"+String.format("%.1f", f)+"%");
		} else if (f < 0) {
			view.setTextColor(ColorPalette.downColor);
			view.setText(String.format("%.1f", f)+"%");
		} else {
			view.setText(String.format("%.1f", f)+"%");
		}
	}

	/**
	 * Shows the first float, named previous, and compares it with the second to pick the color and
	 * arrow. For example, previous 12.34 and next 10 with "%.2f" and both flags true give
	 * "+12.34%↑" in the up color. A smaller first value gives "↓" in the down color, and equal
	 * values get two trailing spaces and keep the blue.
	 */
	private void setComparedValue(FontFitTextView view, float previous, float next, String decimalFormat, boolean singBL, boolean percentBL){

		String singStr ="", percentStr = "";
		if(percentBL)
			percentStr = "%";
		// Only positive values get a plus sign; negatives already carry a minus from formatting,
		// and zero gets none.
		if(singBL && previous > 0)
			singStr = "+";

		if (previous > next) {
			view.setTextColor(ColorPalette.upColor);
			view.setText(singStr+String.format(decimalFormat, previous)+percentStr + "↑");
		} else if (previous < next) {
			view.setTextColor(ColorPalette.downColor);
			view.setText(singStr+String.format(decimalFormat, previous)+percentStr + "↓");
		} else {
			view.setText(singStr+String.format(decimalFormat, previous)+percentStr + "  ");
		}

	}


	/**
	 * Resets every cell of the current holder before binding, since recycled rows may carry colors
	 * or GONE visibility from another record or rank type. Each cell gets a quarter of
	 * screenWidth, for example 270 px on a 1080 px screen, and the item-height dimension truncated
	 * to an int.
	 */
	private void layoutItemViews() {

		holder.nameView.setTextColor(activity.getResources().getColor(ColorIds.q98_stockname_color));
		holder.value1View.setTextColor(Color.BLUE);
		holder.value2View.setTextColor(Color.BLUE);
		holder.value3View.setTextColor(Color.BLUE);
		holder.value4View.setTextColor(Color.BLUE);
		holder.value5View.setTextColor(Color.BLUE);
		holder.value6View.setTextColor(Color.BLUE);
		holder.value7View.setTextColor(Color.BLUE);
		holder.value8View.setTextColor(Color.BLUE);
		// Cells six to eight are made visible here and hidden again below for rank types that use
		// fewer values.
		holder.value6View.setVisibility(View.VISIBLE);
		holder.value7View.setVisibility(View.VISIBLE);
		holder.value8View.setVisibility(View.VISIBLE);

		// The item frame fills the parent's width; FILL_PARENT is the older name of MATCH_PARENT.
		holder.itemLayout.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						(int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));



		holder.value1View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value2View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value3View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value4View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value5View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value6View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value7View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));
		holder.value8View.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth/4, (int) activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height)));


		// hide the columns the current rank type does not use
		switch(TechnologyRankActivity.rankType){
		// Types 8, 9 and 11 keep five value cells and 13 and 14 keep six, while 10, 12 and any
		// other type keep all eight.
		case 8:
		case 9:
		case 11:
			holder.value6View.setVisibility(View.GONE);
			holder.value7View.setVisibility(View.GONE);
			holder.value8View.setVisibility(View.GONE);

			break;
		case 13:
		case 14:
			holder.value7View.setVisibility(View.GONE);
			holder.value8View.setVisibility(View.GONE);

			break;
		}

	}
}
