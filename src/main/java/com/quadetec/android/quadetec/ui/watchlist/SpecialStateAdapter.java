/*
 * Fills a list with one row per QuoteRecord in the activity's filteredList. Each row reuses a
 * SpecialStateHolder kept as its view tag, is reset by initRowViews to black "----" cells, and is
 * then given a name, prices, change, percentage, status, two day counts and a volume figure.
 * Colours depend on the record's rising and falling flags. Intermediate values are written into
 * fields of SpecialStataActivity rather than locals, so those fields only hold the values of the
 * row bound most recently. Each row's inner scroller is finally aligned with the activity's header
 * scroller.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.quote2.SignalType;
import com.quadetec.android.quadetec.data.quote2.QuoteRecord;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class SpecialStateAdapter extends BaseAdapter {
	public SpecialStateAdapter(SpecialStataActivity activity, Context activityContext) {
		this.activity = activity;
		// The inflater is created once from the given context and reused for every new row.
		this.inflater = LayoutInflater.from(activityContext);
	}

	public int getCount() {
		// While the activity's isVisible flag is true the list reports no rows at all.
		if(this.activity.isVisible)
			return 0;
		return this.activity.filteredList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: the layout is inflated, each child is looked up once
		// and the holder is stored as the tag. A recycled row gets its holder back from the tag
		// without searching the layout again.
		if (convertView == null) {
			this.holder = new SpecialStateHolder(this);
			// With a null parent, the layout params declared on the root of the item layout are
			// not applied. The explicit sizes set in initRowViews stand in for them.
			convertView = this.inflater.inflate(LayoutIds.special_state_item,null);
			
			// The fifteen cells map in order to specialItem_tv1 to tv15. The layout must contain
			// each of them as a FontFitTextView, or the cast fails.
			this.holder.nameView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv1);
			this.holder.lastPriceView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv2);
			this.holder.statusView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv3);
			this.holder.volumeView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv4);
			this.holder.amountView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv5);
			this.holder.buyPriceView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv6);
			this.holder.sellPriceView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv7);
			this.holder.changeView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv8);
			this.holder.changePctView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv9);
			this.holder.yieldView = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv10);
			this.holder.view11 = (FontFitTextView) convertView.findViewById(ViewIds.specialItem_tv11);
			this.holder.view12 = (FontFitTextView) convertView
					.findViewById(ViewIds.specialItem_tv12);
			this.holder.view13 = (FontFitTextView) convertView
					.findViewById(ViewIds.specialItem_tv13);
			this.holder.view14 = (FontFitTextView) convertView
					.findViewById(ViewIds.specialItem_tv14);
			this.holder.view15 = (FontFitTextView) convertView
					.findViewById(ViewIds.specialItem_tv15);
			// The row frame must be a FrameLayout in the item layout for this cast to work.
			this.holder.rowLayout = (FrameLayout) convertView
					.findViewById(ViewIds.linearlauout_item);
			convertView.setTag(this.holder);

		} else {
			this.holder = (SpecialStateHolder) convertView.getTag();
		}

		// A position past the end of the list skips all binding, and the recycled row keeps its
		// previous contents. Only the scroll alignment below still runs.
		if (position < this.activity.filteredList.size()) {
			this.activity.currentQuote = (QuoteRecord) this.activity.filteredList
					.get(position);
			// initRowViews must run after holder is assigned and before any cell is filled. Later
			// branches set colours and backgrounds only on some paths, and this reset keeps a
			// recycled row from keeping the previous quote's white-on-colour styling.
			initRowViews();

			if (this.activity.currentQuote != null) {

				// currentMarket comes from getDate() and is passed to every Formatter call. The
				// name cell is filled only when it is non-null; otherwise it keeps "----".
				this.activity.currentMarket = this.activity.currentQuote
						.getDate();
				if (this.activity.currentMarket != null) {
					this.holder.nameView.setText(this.activity.currentMarket
							.getName().toString());
				}
				// 成交
				this.activity.volumeValue = this.activity.currentQuote
						.getOpen();
				// 收盤價
				this.activity.closePriceValue = this.activity.currentQuote
						.getHigh();
				// hasData holds isRising() and needsRefresh holds isFalling(). Below,
				// openPriceValue is getOpen() minus getHigh(), and highPriceValue is that
				// difference as a percent of getHigh(). For example, 10.5 and 10.0 give 0.5 and
				// 5.0.
				this.activity.hasData = this.activity.currentQuote.isRising();
				this.activity.needsRefresh = this.activity.currentQuote
						.isFalling();

				// update change (current price, close price)
				this.activity.openPriceValue = Float
						.valueOf(this.activity.volumeValue
								- this.activity.closePriceValue);
				// update change ratio
				this.activity.highPriceValue = Float
						.valueOf(100.0F * this.activity.openPriceValue
								/ this.activity.closePriceValue);

				// update current price
				this.activity.stateName = Formatter.formatPriceForStock(
						this.activity.currentMarket, this.activity.volumeValue);
				// This text is set again after the branches below, using stateName, which becomes
				// "----" when volumeValue is zero.
				this.holder.lastPriceView
						.setText(this.activity.stateName);
				
				// A zero volumeValue blanks the price, change and percentage and skips every
				// colour branch, so those cells keep initRowViews' black text.
				if (this.activity.volumeValue.floatValue() == 0.0F) {
					this.activity.stateName = "----";
					this.activity.marketCode = "----";
					this.activity.statusText = "----";
				
				} else {
					this.activity.stateName = Formatter.formatPriceForStock(
							this.activity.currentMarket,
							this.activity.volumeValue);
					// When closePriceValue is zero, a nonzero difference gives Infinity and a zero
					// difference gives NaN. Both show "----" instead of a percentage.
					if ((this.activity.highPriceValue.isInfinite())
							|| (this.activity.highPriceValue.isNaN())) {
						this.activity.statusText = "----";
					} else {
						this.activity.statusText = Formatter
								.formatPercent(this.activity.highPriceValue
										.floatValue(), true, true);
					}

					// A set flag gives a solid background with white text; otherwise only the
					// text colour follows the sign of the difference.
					if ((this.activity.hasData)
							&& (this.activity.volumeValue.floatValue() != 0)) {
						this.holder.lastPriceView
								.setBackgroundColor(ColorPalette.riseColor);
						this.holder.lastPriceView.setTextColor(Color.WHITE);
					} else if ((this.activity.needsRefresh)
							&& (this.activity.volumeValue.floatValue() != 0.0F)) {
						this.holder.lastPriceView
								.setBackgroundColor(ColorPalette.fallColor);
						this.holder.lastPriceView.setTextColor(Color.WHITE);
					} else {
						this.holder.lastPriceView
								.setBackgroundColor(ColorPalette.defaultBackground);

						// For example, a difference of -0.3 gives fallColor text on the default
						// background.
						if (this.activity.openPriceValue.floatValue() > 0.0F) {
							this.holder.lastPriceView
									.setTextColor(ColorPalette.riseColor);
						} else if (this.activity.openPriceValue.floatValue() < 0.0F) {
							this.holder.lastPriceView
									.setTextColor(ColorPalette.fallColor);
						} else {
							this.holder.lastPriceView
									.setTextColor(ColorPalette.flatColor);
						}
					}

					// marketCode gets the formatted change. When the difference is exactly zero it
					// is replaced by String.format("%1.2f"), giving "0.00".
					this.activity.marketCode = Formatter.formatChange(
							this.activity.currentMarket,
							this.activity.openPriceValue.floatValue());
					if (this.activity.openPriceValue.floatValue() > 0.0F) {
						this.holder.changeView.setTextColor(ColorPalette.riseColor);
						this.holder.changePctView.setTextColor(ColorPalette.riseColor);
					} else if (this.activity.openPriceValue.floatValue() < 0.0F) {
						this.holder.changeView.setTextColor(ColorPalette.fallColor);
						this.holder.changePctView.setTextColor(ColorPalette.fallColor);
					} else {
						this.activity.marketCode = String.format("%1.2f",
								this.activity.openPriceValue);
						this.holder.changeView.setTextColor(ColorPalette.flatColor);
						this.holder.changePctView.setTextColor(ColorPalette.flatColor);
					}
				}
				// These three texts are set on both branches, so a zero volumeValue shows "----"
				// in all three cells.
				this.holder.lastPriceView
						.setText(this.activity.stateName);
				this.holder.changeView
						.setText(this.activity.marketCode);
				this.holder.changePctView
						.setText(this.activity.statusText);

				// 狀態
				SignalType condition = this.activity.currentQuote
						.getCondition();

				// Each listed SignalType maps to its string resource, and any other value shows
				// "----" in flatColor. A null condition also shows "----" but leaves the text
				// black.
				if (condition != null) {
					switch (this.activity.currentQuote.getCondition()) {
					case Delay:
						this.holder.statusView.setText(ResourceIds2.special_statu_delay);
						break;
					case Handle:
						this.holder.statusView.setText(ResourceIds2.special_statu_deal);
						break;
					case Unusual:
						this.holder.statusView.setText(ResourceIds2.special_statu_recommend);
						break;
					case Stop:
						this.holder.statusView.setText(ResourceIds2.stop);
						break;
					case NotTenDollar:
						this.holder.statusView.setText(ResourceIds2.no_ten_dollars);
						break;
					case Special:
						this.holder.statusView.setText(ResourceIds2.special);
						break;
					default:
						this.holder.statusView.setText("----");
						break;
					}
					this.holder.statusView.setTextColor(ColorPalette.flatColor);
				} else {
					this.holder.statusView.setText("----");
				}
				// Both day counts go through formatTime. Only a nonzero count changes the text
				// colour from black to flatColor.
				this.holder.volumeView.setText(Formatter.formatTime(this.activity.currentQuote.getLookbackDays()));
				if(this.activity.currentQuote.getLookbackDays() != 0){
					this.holder.volumeView.setTextColor(ColorPalette.flatColor);
				}
				this.holder.amountView.setText(Formatter.formatTime(this.activity.currentQuote.getHoldDays()));
				if(this.activity.currentQuote.getHoldDays() != 0){
					this.holder.amountView.setTextColor(ColorPalette.flatColor);
				}

				// 買進
				this.activity.changeValue = this.activity.currentQuote
						.getAmount();
				// 賣出
				this.activity.changeRatioValue = this.activity.currentQuote
						.getVolume();
				// update buy price
				this.holder.buyPriceView.setText(Formatter
						.formatPriceForStock(this.activity.currentMarket,
								this.activity.changeValue.floatValue()));

				// A zero buy price keeps black text on the default background. When rising, any
				// nonzero buy price gets a solid rise background; when falling, only a buy price
				// equal to the sell price gets the fall background. Otherwise the colour comes
				// from comparing it with getHigh(): for example, 10.2 against 10.0 gives
				// riseColor.
				if (this.activity.changeValue.floatValue() != 0.0F) {
					if (this.activity.hasData) {
						this.holder.buyPriceView
								.setBackgroundColor(ColorPalette.riseColor);
						this.holder.buyPriceView.setTextColor(Color.WHITE);
					} else if ((this.activity.needsRefresh)
							&& (this.activity.changeValue.floatValue() == this.activity.changeRatioValue
									.floatValue())) {
						this.holder.buyPriceView
								.setBackgroundColor(ColorPalette.fallColor);
						this.holder.buyPriceView.setTextColor(Color.WHITE);
					} else {
						if (this.activity.changeValue.floatValue() > this.activity.currentQuote
								.getHigh())
							this.holder.buyPriceView
									.setTextColor(ColorPalette.riseColor);
						else if (this.activity.changeValue.floatValue() < this.activity.currentQuote
								.getHigh())
							this.holder.buyPriceView
									.setTextColor(ColorPalette.fallColor);
						else {
							this.holder.buyPriceView
									.setTextColor(ColorPalette.flatColor);
						}
					}

				}

				// update sell price
				this.holder.sellPriceView.setText(Formatter
						.formatPriceForStock(this.activity.currentMarket,
								this.activity.changeRatioValue.floatValue()));

				// The sell side mirrors the buy side the other way round. Rising needs the sell
				// price to equal the buy price, while falling applies to any nonzero sell price.
				// Otherwise the colour comes from comparing with getHigh().
				if (this.activity.changeRatioValue.floatValue() != 0.0F) {
					if ((this.activity.hasData)
							&& (this.activity.changeValue.floatValue() == this.activity.changeRatioValue
									.floatValue())) {
						this.holder.sellPriceView
								.setBackgroundColor(ColorPalette.riseColor);
						this.holder.sellPriceView.setTextColor(Color.WHITE);
					} else if (this.activity.needsRefresh) {
						this.holder.sellPriceView
								.setBackgroundColor(ColorPalette.fallColor);
						this.holder.sellPriceView.setTextColor(Color.WHITE);
					} else {
						if (this.activity.changeRatioValue.floatValue() > this.activity.currentQuote
								.getHigh()) {
							this.holder.sellPriceView
									.setTextColor(ColorPalette.riseColor);
						} else if (this.activity.changeRatioValue
								.floatValue() < this.activity.currentQuote
								.getHigh()) {
							this.holder.sellPriceView
									.setTextColor(ColorPalette.fallColor);
						} else {
							this.holder.sellPriceView
									.setTextColor(ColorPalette.flatColor);
						}

					}

				}

				// getLow() goes through formatVolume into stockCode and the last cell. Zero shows
				// "----" in black, and a nonzero value uses accentColor.
				this.activity.lowPriceValue = this.activity.currentQuote
						.getLow();
				if (this.activity.lowPriceValue.floatValue() == 0.0F) {
					this.activity.stockCode = "----";
				} else {
					this.activity.stockCode = Formatter.formatVolume(
							this.activity.currentMarket,
							this.activity.lowPriceValue.floatValue());

					this.holder.yieldView
							.setTextColor(ColorPalette.accentColor);
				}
				this.holder.yieldView.setText(this.activity.stockCode);

			}
		}

		// 搭配 首列 水平捲軸 同步
		int eventX = this.activity.headScroll.getScrollX();
		// The row root's second child must be a ViewGroup whose first child is the horizontally
		// scrolling part. This runs for every row, including positions that were not bound.
		ViewGroup first = (ViewGroup) ((ViewGroup) convertView)
				.getChildAt(1);
		View firstLayout = first.getChildAt(0);
		// scrollTo is called only when the offsets differ. For example, a header at 240 with a row
		// at 0 moves the row to 240.
		if (firstLayout.getScrollX() != eventX) {
			firstLayout.scrollTo(this.activity.headScroll.getScrollX(), 0);
		}

		return convertView;
	}

	/**
	 * Resets the row held in holder: sizes, text colours, texts and the three backgrounds that
	 * binding may change. Each of the fifteen cells is a quarter of displayWidth wide and
	 * itemHeight tall, using integer division. For example, 1081 px gives 270 px cells, so four
	 * fit across and the rest lie in the scrolled area.
	 */
	private void initRowViews() {
		this.holder.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, this.activity.itemHeight));
		this.holder.nameView
				.setLayoutParams(new LinearLayout.LayoutParams(
						this.activity.displayWidth / 4,
						this.activity.itemHeight));
		this.holder.lastPriceView
				.setLayoutParams(new LinearLayout.LayoutParams(
						this.activity.displayWidth / 4,
						this.activity.itemHeight));

		this.holder.statusView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.amountView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.buyPriceView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.sellPriceView
				.setLayoutParams(new LinearLayout.LayoutParams(
						this.activity.displayWidth / 4,
						this.activity.itemHeight));
		this.holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.changePctView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.yieldView.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.view11.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.view12.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.view13.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.view14.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		this.holder.view15.setLayoutParams(new LinearLayout.LayoutParams(
				this.activity.displayWidth / 4, this.activity.itemHeight));

		// The name cell takes its colour from a resource, and every other cell is reset to black.
		this.holder.nameView.setTextColor(this.activity
				.getResources().getColor(ColorIds.q98_stockname_color));
		this.holder.lastPriceView.setTextColor(Color.BLACK);
		this.holder.statusView.setTextColor(Color.BLACK);
		this.holder.volumeView.setTextColor(Color.BLACK);
		this.holder.amountView.setTextColor(Color.BLACK);
		this.holder.buyPriceView.setTextColor(Color.BLACK);
		this.holder.sellPriceView.setTextColor(Color.BLACK);
		this.holder.changeView.setTextColor(Color.BLACK);
		this.holder.changePctView.setTextColor(Color.BLACK);
		this.holder.yieldView.setTextColor(Color.BLACK);
		this.holder.view11.setTextColor(Color.BLACK);
		this.holder.view12.setTextColor(Color.BLACK);
		this.holder.view13.setTextColor(Color.BLACK);
		this.holder.view14.setTextColor(Color.BLACK);
		this.holder.view15.setTextColor(Color.BLACK);

		this.holder.nameView.setText("----");
		this.holder.lastPriceView.setText("----");
		this.holder.statusView.setText("----");
		this.holder.volumeView.setText("----");
		this.holder.amountView.setText("----");
		this.holder.buyPriceView.setText("----");
		this.holder.sellPriceView.setText("----");
		this.holder.changeView.setText("----");
		this.holder.changePctView.setText("----");
		this.holder.yieldView.setText("----");
		this.holder.view11.setText("----");
		this.holder.view12.setText("----");
		this.holder.view13.setText("----");
		this.holder.view14.setText("----");
		this.holder.view15.setText("----");

		// Only the current price, buy price and sell price cells can receive a solid background,
		// so only those three are reset.
		this.holder.lastPriceView.setBackgroundColor(ColorPalette.defaultBackground);

		this.holder.buyPriceView.setBackgroundColor(ColorPalette.defaultBackground);

		this.holder.sellPriceView.setBackgroundColor(ColorPalette.defaultBackground);
	}

	final SpecialStataActivity activity;
	/**
	 * Reassigned at the start of each getView and read by initRowViews, so it is valid only during
	 * one call.
	 */
	SpecialStateHolder holder;
	private LayoutInflater inflater;
}
