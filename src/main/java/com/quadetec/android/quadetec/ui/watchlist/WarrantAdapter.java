/*
 * Fills the rows of a warrant list from the owner's portfolioCodes. A row shows the warrant's
 * name, call or put type, last price and percent change, then the first underlying leg's name,
 * price and percent change, implied volatility from owner.impliedVolMap, the exercise ratio and
 * the underlying's percent distance from the strike. getView binds a new or recycled holder into
 * currentHolder, resets every cell, aligns the row's horizontal scroll with the header and fills
 * it under the portfolioCodes lock. When scrolling settles, it asks the owner to load data for the
 * visible range.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.OptionType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class WarrantAdapter extends BaseAdapter implements OnScrollListener {
	private LayoutInflater inflater;

	final WarrantPortfolioActivity owner;

	public WarrantAdapter(WarrantPortfolioActivity owner, Context context) {
		super();
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Synchronizes on portfolioCodes, the same lock fillRow runs under.
	 */
	public int getCount() {
		synchronized (owner.portfolioCodes) {
			return owner.portfolioCodes.size();
		}
	}

	/**
	 * Rows are looked up by position in portfolioCodes inside getView, so no item object or id is
	 * exposed.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new row inflates the layout and stores its thirteen text cells and two layouts in a
		// holder kept as the view's tag; recycled views reuse that tag.
		if (convertView == null) {
			currentHolder = new WarrantItemHolder(this);
			view = inflater.inflate(LayoutIds.layout_warrant_item, null);
			currentHolder.nameText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV0);
			currentHolder.typeText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV01);
			currentHolder.buyPriceText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV02);
			currentHolder.changeText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV03);
			currentHolder.rangeText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV04);
			currentHolder.volumeText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV05);
			currentHolder.lastPriceText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV06);
			currentHolder.alertText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV07);
			currentHolder.ratioText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV08);
			currentHolder.profitText = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV09);
			currentHolder.extraText1 = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV10);
			currentHolder.extraText2 = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV11);
			currentHolder.extraText3 = (FontFitTextView) view.findViewById(ViewIds.Warrant_Item_TV12);
			currentHolder.rowLayout = (LinearLayout) view.findViewById(ViewIds.warrant_linearlauout_item);
			currentHolder.itemFrame = (FrameLayout) view.findViewById(ViewIds.linearlauout_item);
			
			view.setTag(currentHolder);
		} else {
			currentHolder = (WarrantItemHolder) convertView.getTag();
			view = convertView;
		}

		// Reset comes first because recycled rows still carry the previous symbol's text and
		// colors, and fillRow can return early, leaving later cells untouched.
		resetRow();
		// The scrolling part is the first child of the row's second child; only its x offset is
		// matched to the header's, so a row shown after a horizontal scroll lines up with the
		// header columns.
		View horizontalView=((ViewGroup)((ViewGroup) view).getChildAt(1)).getChildAt(0);
		int scrollIndex =owner.headScroll.getScrollX();
		if (horizontalView.getScrollX() != scrollIndex) {
			horizontalView.scrollTo(owner.headScroll.getScrollX(), 0);
			
		}
		synchronized (owner.portfolioCodes) {
			fillRow(position);
		}
		return view;
	}

	/**
	 * Set by getView and read by resetRow and fillRow, so those two act only on the row most
	 * recently passed to getView.
	 */
	WarrantItemHolder currentHolder;

	/**
	 * Each early return leaves the remaining cells at the dashes set by resetRow.
	 */
	private void fillRow(int position) {
		String code = (String) owner.portfolioCodes.get(position);
		PortfolioEntry entry = PortfolioManager.symbolCache.get(code);

		if (entry == null) {
			return;
		}

		CommodityData commodityData = CommodityData.securitiesStore.get(code);

		StockRecord stockRecord = entry.quoteHolder;
		// The name falls back to the raw code when securitiesStore has no entry for it.
		if (CommodityData.securitiesStore.contains(code))
			currentHolder.nameText.setText(CommodityData.securitiesStore.get(code).getName().toString());
		else
			currentHolder.nameText.setText(code);

		// CALL gives the call text, any other non-null type the put text, and missing warrant data
		// or type gives dashes; the profit step below compares against these same strings.
		String warrantTypeText = null;
		if (stockRecord.getDataObjectD() != null && stockRecord.getDataObjectD().getType() != null)
			if (stockRecord.getDataObjectD().getType() == OptionType.CALL)
				warrantTypeText = "認購";
			else
				warrantTypeText = "認售";
		else
			warrantTypeText = "----";

		currentHolder.typeText.setText(warrantTypeText);

		float todaySold = stockRecord.getLastPrice();
		float todayBought = stockRecord.getRefClose();

		currentHolder.buyPriceText.setText(Formatter.formatPriceForStock(commodityData, stockRecord.getLastPrice()));
		setPriceColor(stockRecord, stockRecord.getLastPrice(), currentHolder.buyPriceText);

		// diff and refClose go separately to formatRatioPercent; a zero last price shows dashes
		// instead.
		float diff = stockRecord.getLastPrice() - stockRecord.getRefClose();
		if (stockRecord.getLastPrice() == 0)
			currentHolder.changeText.setText("----");
		else
			currentHolder.changeText.setText(Formatter.formatRatioPercent(diff, stockRecord.getRefClose(), true, true));
		setPriceColor(stockRecord, stockRecord.getLastPrice(), currentHolder.changeText);

		// Only the first leg is used; its code selects the underlying whose quote fills the
		// remaining columns.
		if (stockRecord.getDataObjectD() != null && stockRecord.getDataObjectD().getLegs().size() > 0) {
			String stockCode = ((WarrantLeg) stockRecord.getDataObjectD().getLegs().get(0)).getCode();
			if (stockCode == null || stockCode.equals(""))
				return;
			// The underlying needs both a cached PortfolioEntry and a securitiesStore entry;
			// without either, the underlying, volatility, ratio and profit cells keep their
			// dashes.
			CommodityData c = CommodityData.securitiesStore.get(stockCode);
			PortfolioEntry file = PortfolioManager.symbolCache.get(stockCode);
			if (file == null)
				return;
			StockRecord s = file.quoteHolder;
			if (c != null) {
				if (c != null)
					currentHolder.rangeText.setText(c.getName());
				else
					currentHolder.rangeText.setText("----");

				// 履約價
				float strikePrice = stockRecord.getDataObjectD().getPrice();
				// 行使比例
				float ratio = stockRecord.getDataObjectD().getRatio();
				stockRecord.getDataObjectD().getPrice();

				((WarrantLeg) stockRecord.getDataObjectD().getLegs().get(0)).getWeight();
				String code2 = c.getCode();
				if (file != null) {
					StockRecord stockRecord1 = file.quoteHolder;

					CommodityData commodityData1 = CommodityData.securitiesStore.get(code2);

					float todaySold1 = stockRecord1.getLastPrice();
					float todayBought1 = stockRecord1.getRefClose();

					// volumeText shows the underlying's last price, formatted by the underlying's
					// own code.
					currentHolder.volumeText.setText(Formatter.formatPriceByCode(code2, todaySold1));
					setPriceColor(stockRecord1, todaySold1, currentHolder.volumeText);

					float diff1 = stockRecord1.getLastPrice() - stockRecord1.getRefClose();
					if (stockRecord1.getLastPrice() == 0)
						currentHolder.lastPriceText.setText("----");
					else
						currentHolder.lastPriceText.setText(Formatter.formatRatioPercent(diff1, stockRecord1.getRefClose(), true, true));

					setPriceColor(stockRecord1, stockRecord1.getLastPrice(), currentHolder.lastPriceText);

					// alertText is written only when this feature is on; otherwise it keeps its
					// dashes.
					if (Quadetec.isImpliedVolatilityShown()) {
						if (owner.impliedVolMap.isEmpty())
							currentHolder.alertText.setText("----");
						else if (!owner.impliedVolMap.containsKey(code))
							currentHolder.alertText.setText("----");
						else {
							String implied;
							implied = "";
							double imp = (Double) owner.impliedVolMap.get(code);
							// -999, NaN and infinite values show dashes; other values are scaled
							// to a percent and truncated to one decimal, so 0.2537 becomes 253.7,
							// floors to 253 and shows 25.3.
							if (imp != -999 && !Double.isNaN(imp) && !Double.isInfinite(imp))
								implied += Math.floor(imp * 100 * 10) / 10;
							else
								implied = "----";
							currentHolder.alertText.setText(String.valueOf(implied));
						}
					}
					// The ratio is scaled the same way, so 0.5 shows 50.0.
					currentHolder.ratioText.setText("" + Math.floor(ratio * 100 * 10) / 10);
					float profitRate=0.0f;
					// Calculate profit rate
					if (warrantTypeText.equals("認購")) {// call
						// A call measures how far the underlying is above the strike and a put how
						// far below; with strike 100 and the underlying at 110, a call gives
						// +10.00% and a put -10.00%. With a type of dashes the value stays 0.
						profitRate = (todaySold1 - strikePrice) / strikePrice * 100;
					} else if (warrantTypeText.equals("認售")) {// put
						profitRate = (strikePrice - todaySold1) / strikePrice * 100;
					}
					// A zero underlying price shows dashes; positive values get an explicit plus
					// sign, and zero or negative values take the fall color.
					currentHolder.profitText.setText(todaySold1==0?"----":
						(profitRate > 0.0 ? ("+" + String.format("%.2f", profitRate) + "%") : String.format("%.2f", profitRate) + "%"));
					currentHolder.profitText.setTextColor(profitRate > 0 ? ColorPalette.riseColor : ColorPalette.fallColor);
				}
			}
		}
	}

	/**
	 * A zero price gets blue text on the cell background; any other price is colored by
	 * getPriceColor from the reference close and the limit-up and limit-down prices.
	 */
	private void setPriceColor(StockRecord stockRecord, float price, TextView textView) {
		if (price == 0) {
			textView.setTextColor(Color.BLUE);
			textView.setBackgroundColor(ColorPalette.cellBackground);
		} else
			textView.setTextColor(ColorPalette.getPriceColor(stockRecord.getRefClose(), stockRecord.getLimitUp(), stockRecord.getLimitDown(), price));
	}

	/**
	 * Restores every cell to dashes and default colors and hides the three extra cells. Each of
	 * the ten shown cells is a quarter of owner.screenWidth wide, so four fit across the screen; a
	 * 1080-pixel screen gives 270-pixel cells.
	 */
	private void resetRow() {
		currentHolder.nameText.setText("----");
		currentHolder.typeText.setText("----");
		currentHolder.buyPriceText.setText("----");
		currentHolder.changeText.setText("----");
		currentHolder.rangeText.setText("----");
		currentHolder.volumeText.setText("----");
		currentHolder.lastPriceText.setText("----");
		currentHolder.alertText.setText("----");
		currentHolder.ratioText.setText("----");
		currentHolder.profitText.setText("----");
		currentHolder.extraText1.setText("----");
		currentHolder.extraText2.setText("----");
		currentHolder.extraText3.setText("----");

		currentHolder.extraText1.setVisibility(View.GONE);
		currentHolder.extraText2.setVisibility(View.GONE);
		currentHolder.extraText3.setVisibility(View.GONE);

		// Zero alpha makes the row background transparent.
		currentHolder.rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		currentHolder.itemFrame.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, owner.itemHeight));
		currentHolder.nameText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.typeText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.buyPriceText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.changeText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.rangeText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.volumeText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.lastPriceText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.alertText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.ratioText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.profitText.setLayoutParams(new LayoutParams(owner.screenWidth / 4, owner.itemHeight));
		currentHolder.nameText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.typeText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.buyPriceText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.changeText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.rangeText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.nameText.setTextColor(owner.activity.getResources().getColor(ColorIds.q98_stockname_color));
		currentHolder.typeText.setTextColor(Color.BLACK);
		currentHolder.buyPriceText.setTextColor(Color.BLACK);
		currentHolder.changeText.setTextColor(Color.BLACK);
		currentHolder.rangeText.setTextColor(Color.BLACK);

		currentHolder.volumeText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.lastPriceText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.alertText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.ratioText.setBackgroundColor(ColorPalette.cellBackground);
		currentHolder.profitText.setBackgroundColor(ColorPalette.cellBackground);

		currentHolder.volumeText.setTextColor(Color.BLACK);
		currentHolder.lastPriceText.setTextColor(Color.BLACK);
		currentHolder.alertText.setTextColor(Color.BLACK);
		currentHolder.ratioText.setTextColor(Color.BLACK);
		currentHolder.profitText.setTextColor(Color.BLACK);
	}

	/**
	 * Nothing happens while scrolling; loads are requested only when the list settles.
	 */
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {

	}

	/**
	 * When idle, the first and last visible positions go into owner.refreshCount and
	 * owner.sortColumn and, for a logged-in client, into startDataLoad; rows 5 to 14 on screen
	 * request startDataLoad(5, 14). Other scroll states do nothing.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			owner.refreshCount = view.getFirstVisiblePosition();
			owner.sortColumn = view.getLastVisiblePosition();
			Log.d("testWA", "firstVisible" + owner.refreshCount);
			view.getChildCount();
			if (Client.isLoggedIn()) {
				owner.startDataLoad(owner.refreshCount, owner.sortColumn);
			}
			break;
		}
	}
}
