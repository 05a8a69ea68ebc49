/*
 * Supplies list rows for divergence results held in a static list that the icon click listeners
 * also read by position. reload copies DivergenceData's current results into that list. getView
 * binds each row's name, its upper bound with the percent change from the lower bound, and one
 * icon per indicator index. Each icon gets a listener bound to the row position, and those
 * listeners call openChart, which stores the symbol and indicator in DivergenceFragment's static
 * fields before starting the chart activity.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.technicalanalysis.DivergenceTachartActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class DivergenceAdapter extends BaseAdapter{
	/**
	 * Static, so every adapter instance and the click listeners share the same entries;
	 * constructing a new adapter keeps them, and only reload replaces them. Entries are cast to
	 * StockResult wherever they are read.
	 */
	static List divergences=new ArrayList();
	/**
	 * Holds the row currently being bound; resetViews and bindSymbol act on it, so they must run
	 * only after getView has set it.
	 */
	ViewHolder holder;
	Context context;
	private LayoutInflater inflater;
	public DivergenceAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return divergences==null?0:divergences.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			// Child views are looked up once per inflated row and cached in the view's tag, so
			// recycled rows skip findViewById.
			convertView=inflater.inflate(LayoutIds.divergence_listview_item, null);
			holder=new ViewHolder(this);

			holder.symbolText=(FontFitTextView) convertView.findViewById(ViewIds.diver_symbol);
			holder.priceText=(FontFitTextView) convertView.findViewById(ViewIds.deiver_price);
			holder.volIcon=(ImageView) convertView.findViewById(ViewIds.diver_vol);
			holder.kdIcon=(ImageView) convertView.findViewById(ViewIds.diver_kd);
			holder.rsiIcon=(ImageView) convertView.findViewById(ViewIds.diver_rsi);
			holder.macdIcon=(ImageView) convertView.findViewById(ViewIds.diver_macd);
			holder.obvIcon=(ImageView) convertView.findViewById(ViewIds.diver_obv);

			convertView.setTag(holder);

		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Skips binding for a position beyond the current list, for example after the list shrank,
		// and returns the view as it is.
		if(divergences.size()>position){

			// A recycled row still shows the previous row's text and icons, so everything is
			// cleared first and only this row's indexes turn icons back on.
			resetViews();
			bindSymbol(position);
			// Change from lower to upper bound: with lower 10.0 and upper 11.0, Formatter receives
			// a difference of 1.0 over a base of 10.0, a 10% rise.
			String inflateString=Formatter.formatRatioPercent((float)(((StockResult) divergences.get(position)).getUpperBound()-((StockResult) divergences.get(position)).getLowerBound()),(float)((StockResult) divergences.get(position)).getLowerBound(), true, true);
			int[] indexes=((StockResult) divergences.get(position)).getIndexes();
			holder.priceText.setTextColor(ColorPalette.colorForChange((float)((StockResult) divergences.get(position)).getLowerBound(), (float)((StockResult) divergences.get(position)).getUpperBound()));
			holder.priceText.setText(String.format("%.2f",((StockResult) divergences.get(position)).getUpperBound())+"("+inflateString+")");
			for(int index:indexes){


				// Indexes 1 to 5 show the volume, KD, RSI, MACD and OBV icons. Any other value
				// shows nothing, and a repeated index shows the same icon again.
				switch (index){
				case 1:
					holder.volIcon.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.kdIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.rsiIcon.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.macdIcon.setVisibility(View.VISIBLE);
					break;
				case 5:
					holder.obvIcon.setVisibility(View.VISIBLE);
					break;

				}

			}
			
			// New listeners replace the ones from the row's previous use, so each holds this
			// position; each one checks the index again before opening a chart.
			holder.volIcon.setOnClickListener(new VolumeClickListener(this, position));
		
			holder.kdIcon.setOnClickListener(new KdjClickListener(this,position));
			holder.rsiIcon.setOnClickListener(new RsiClickListener(this,position));
			holder.macdIcon.setOnClickListener(new MacdClickListener(this,position));
		
		
			holder.obvIcon.setOnClickListener(new ObvClickListener(this,position));

		}
		return convertView;
	}



	/**
	 * The contents are replaced in place, so the shared list object stays the same. The list
	 * redraws only after notifyDataSetChanged or after a new adapter is set.
	 */
	public void reload(){

		divergences.clear();
		divergences.addAll(DivergenceData.getDivergences());


	}
	private void resetViews() {

		holder.symbolText.setText("");
		holder.priceText.setText("");
		holder.volIcon.setVisibility(View.INVISIBLE);
		holder.kdIcon.setVisibility(View.INVISIBLE);
		holder.rsiIcon.setVisibility(View.INVISIBLE);
		holder.macdIcon.setVisibility(View.INVISIBLE);
		holder.obvIcon.setVisibility(View.INVISIBLE);	

	}


	/**
	 * The chart activity reads its parameters from static state, so the setters must run before
	 * startActivity. Zoom is turned on for every chart opened from this screen.
	 */
	final void openChart(String symbol, Context context, String name) {
		TechnicalChartFragment.zoomEnabled=true;
			DivergenceFragment.setIndicatorType(name);
		   DivergenceFragment.setStockCode(symbol);
			PortfolioManager.setCurrentSymbol(symbol);
			Intent takeMeAway = new Intent(context, DivergenceTachartActivity.class);
			context.startActivity(takeMeAway);

	}

	/**
	 * Shows the stock's name in the symbol cell, with the same bounds check as getView.
	 */
	private void bindSymbol(int postion_) {
		if (divergences.size()>postion_) {

			final CommodityData info = ((StockResult) divergences.get(postion_)).getStock();


			holder.symbolText.setText(info.getName());


		}
	}
	
}
