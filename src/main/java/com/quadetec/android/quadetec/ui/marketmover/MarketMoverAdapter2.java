/*
 * Fills a scrolling market-mover list with one row per EmergingRankItem in the activity's
 * quoteList, each row holding fourteen text cells. getView recycles row views through a holder
 * kept in the view tag and blanks the cells with resetItemViews. While the activity reports
 * scrolling it writes only the name; otherwise bindRow fills the cells. Binding goes through
 * scratch fields on the activity (selectedQuote, selectedStock, prices and strings) and through
 * the adapter's single holder field, so holder must point at the target row before any helper
 * runs, and the scratch fields are nulled after each row. When scrolling stops,
 * onScrollStateChanged rebinds every visible row.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MarketMoverAdapter2 extends BaseAdapter implements
		AbsListView.OnScrollListener {

	/**
	 * Owns the quote list, the scrolling flag, the header scroll view and the scratch fields that
	 * binding reads and writes.
	 */
	final Q98_MarketMoverActivity activity;
	private LayoutInflater inflater;
	/**
	 * One holder shared by all rows; getView and onScrollStateChanged repoint it before writing,
	 * so it is only valid for the row currently being bound.
	 */
	MarketMoverItemHolder holder;

	public MarketMoverAdapter2(Q98_MarketMoverActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int size = 0;
		// While activity.firstLoad is true the list reports no rows, even if quoteList already
		// holds items.
		if (!activity.firstLoad) {
			size = activity.quoteList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from activity.quoteList, so getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Views are found once per inflated row and cached in its tag; a recycled view reuses
		// them.
		if (view == null) {
			holder = new MarketMoverItemHolder(this);
			view = inflater.inflate(LayoutIds.layout_marketmover_item, null);
			holder.nameText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV01_new);
			holder.priceText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV02_new);
			holder.prevCloseText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV03_new);
			holder.changeText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV04_new);
			holder.highText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV05_new);
			holder.lowText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV06_new);
			holder.changeAmountText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV07_new);
			holder.changeRateText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV08_new);
			holder.changeRatioText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV09_new);
			holder.volumeText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV10_new);
			holder.turnoverText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV11_new);
			holder.ratioText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV12_new);
			holder.spreadText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV13_new);
			holder.extraText = (FontFitTextView) view
					.findViewById(ViewIds.MarketMover_Item_TV14_new);
			holder.rowContainer = (LinearLayout) view
					.findViewById(ViewIds.marketmover_linearlauout_item);
			holder.rowFrame = (FrameLayout) view
					.findViewById(ViewIds.linearlauout_item);
			view.setTag(holder);
		} else {
			// Repoints the shared holder at this recycled row before any helper writes through it.
			holder = (MarketMoverItemHolder) view.getTag();
		}
		// Blanks text, colours, backgrounds and sizes first so a recycled view shows nothing left
		// over from its previous row, such as the white-on-rise limit highlight.
		this.resetItemViews();
		// A position past the list leaves selectedQuote as it was, which the clearing at the end
		// of getView and bindRow sets to null, so the dash branch below runs.
		if (position < activity.quoteList.size()) {
			activity.selectedQuote = (EmergingRankItem) activity.quoteList.get(position);
		}
		if (activity.selectedQuote != null) {
			activity.selectedStock = activity.selectedQuote.getCommodity();
			if (activity.scrolling) {
				// while scrolling only the name is shown
				if (activity.selectedStock.getCode().toString().compareTo("US") == 0) {
					// A stock whose code is exactly "US" is labelled by its exchange instead of
					// its name; bindRow uses the same rule.
					holder.nameText.setText(activity.selectedStock.getExchange().toString());
				} else {
					holder.nameText.setText(activity.selectedStock.getName().toString());
				}
				holder.priceText.setText("----");
				holder.prevCloseText.setText("----");
				holder.changeText.setText("----");
				holder.highText.setText("----");
				clearDetailFields();
			} else {
				this.bindRow(position);
			}
		} else {
			holder.nameText.setText("----");
			holder.priceText.setText("----");
			holder.prevCloseText.setText("----");
			holder.changeText.setText("----");
			holder.highText.setText("----");
			clearDetailFields();
		}
		// Clears the activity's scratch fields on every path, including the scrolling and dash
		// paths that never reach bindRow's own clearing.
		activity.currentPrice = activity.previousClose = activity.priceChange = activity.changePercent = activity.currentVolume = null;
		activity.selectedStock = null;
		activity.selectedQuote = null;
		// keep the row's horizontal scroll in line with the header
		View scroll = ((ViewGroup) ((ViewGroup) view).getChildAt(1))
				.getChildAt(0);
		// The row's second child is taken to hold the horizontally scrolled cells as its first
		// child; it is moved to the header's scroll offset, e.g. header at 540 px puts the row at
		// 540 px, so columns stay under their headings.
		int lastScrollX = activity.headScroll.getScrollX();
		int scrollX = scroll.getScrollX();
		if(scrollX != lastScrollX) {
			scroll.scrollTo(activity.headScroll.getScrollX(), 0);
			
		}
		return view;
	}

	/**
	 * Dashes the nine cells from lowText onward; callers dash the first five themselves.
	 */
	private void clearDetailFields() {
		holder.lowText.setText("----");
		holder.changeAmountText.setText("----");
		holder.changeRateText.setText("----");
		holder.changeRatioText.setText("----");
		holder.volumeText.setText("----");
		holder.turnoverText.setText("----");
		holder.ratioText.setText("----");
		holder.spreadText.setText("----");
		holder.extraText.setText("----");
	}

	/**
	 * Fills the row under holder from activity.selectedQuote, or from the quote at position when
	 * none is set; getView sets it beforehand, while onScrollStateChanged relies on it having been
	 * cleared.
	 */
	private void bindRow(final int position) {
		try {
			if (activity.selectedQuote == null
					&& activity.quoteList.size() > (position)) {
				activity.selectedQuote = (EmergingRankItem) activity.quoteList
						.get(position);
			}
			if (activity.selectedQuote != null) {
				activity.selectedStock = activity.selectedQuote
						.getCommodity();
				activity.currentPrice = activity.selectedQuote
						.getPrice();
				activity.previousClose = activity.selectedQuote
						.getPrevClose();
				// Change and percent come from the mover's price and previous close, e.g. price
				// 105 and close 100 give change 5 and percent 5.
				activity.priceChange = activity.currentPrice
						- activity.previousClose;
				activity.changePercent = activity.priceChange * 100
						/ activity.previousClose;
				activity.limitUp = activity.selectedQuote
						.isLimitUp();
				activity.limitDown = activity.selectedQuote
						.isLimitDown();
				if (activity.selectedStock.getCode().toString().compareTo(
						"US") == 0) {
					holder.nameText.setText(activity.selectedStock
							.getExchange().toString());
				} else {
					holder.nameText.setText(activity.selectedStock.getName()
							.toString());
				}
				holder.nameText.setTextColor(activity.getResources()
						.getColor(ColorIds.q98_stockname_color));
				// An open price of 0, as when the symbol has no cached quote, skips colouring, so
				// the cell keeps whatever colour it already had.
				if (openPrice() != 0) {
					if (openPrice() > activity.selectedQuote
							.getPrevClose()) {
						holder.priceText.setTextColor(ColorPalette.riseColor);
					} else if (openPrice() < activity.selectedQuote
							.getPrevClose()) {
						holder.priceText.setTextColor(ColorPalette.fallColor);
					} else {
						holder.priceText.setTextColor(ColorPalette.flatColor);
					}
				}
				// priceText shows the cached open price, not the mover item's price.
				holder.priceText.setText(Formatter
						.formatPriceForStock(
								activity.selectedStock,
								openPrice()));
				// prevCloseText shows the item's high price, coloured against the previous close
				// like the other price cells.
				if (activity.selectedQuote.getHighPrice() != 0) {
					if (activity.selectedQuote.getHighPrice() > activity.selectedQuote.getPrevClose()) {
						holder.prevCloseText.setTextColor(ColorPalette.riseColor);
					} else if (activity.selectedQuote
							.getHighPrice() < activity.selectedQuote .getPrevClose()) {
						holder.prevCloseText.setTextColor(ColorPalette.fallColor);
					} else {
						holder.prevCloseText.setTextColor(ColorPalette.flatColor);
					}
				}
				holder.prevCloseText.setText(Formatter
						.formatPriceForStock(
								activity.selectedStock,
								activity.selectedQuote
										.getHighPrice()));
				// A zero price gives dashes for all three strings and leaves the change cells'
				// colours untouched.
				if (activity.currentPrice.floatValue() == 0) {
					activity.priceString = "----";
					activity.changeString = "----";
					activity.changePercentString = "----";
				} else {
					activity.priceString = Formatter
							.formatPriceForStock(
									activity.selectedStock,
									activity.currentPrice
											.floatValue());
					// A previous close of 0 makes the percent infinite, or NaN when the change is
					// also 0; both show dashes.
					if (activity.changePercent.isInfinite()
							|| activity.changePercent.isNaN()) {
						activity.changePercentString = "----";
					} else {
						
						activity.changePercentString = Formatter
								.formatPercent(
										activity.changePercent
												.floatValue(),
										true, true);
					}
					// price at the limit gets a filled background
					if (activity.limitUp
							&& activity.currentPrice
									.floatValue() != 0.0F
							&& activity.priceString
									.equals(Formatter
											.formatPriceForStock(
													activity.selectedStock,
													limitUpPrice()))) {
						// The match is made on formatted text, so a price that formats the same as
						// the limit counts even if the floats differ slightly.
						holder.changeText
								.setBackgroundColor(ColorPalette.riseColor);
						holder.changeText.setTextColor(Color.WHITE);
					}
					else if (activity.limitDown
							&& activity.currentPrice
									.floatValue() != 0.0F
							&& activity.priceString
									.equals(Formatter
											.formatPriceForStock(
													activity.selectedStock,
													limitDownPrice()))) {
						holder.changeText
								.setBackgroundColor(ColorPalette.fallColor);
						holder.changeText.setTextColor(Color.WHITE);
					} else {
						// The background is reset here as well because the scroll-idle rebind does
						// not call resetItemViews first.
						holder.changeText
								.setBackgroundColor(ColorPalette.cellBackgroundColor);
						if (activity.priceChange > 0) {
							holder.changeText
									.setTextColor(ColorPalette.riseColor);
						} else if (activity.priceChange < 0) {
							holder.changeText
									.setTextColor(ColorPalette.fallColor);
						} else {
							holder.changeText
									.setTextColor(ColorPalette.flatColor);
						}
					}
					activity.changeString = Formatter.formatChange(
							activity.selectedStock,
							activity.priceChange.floatValue());
					if (activity.priceChange > 0) {
						holder.changeAmountText
								.setTextColor(ColorPalette.riseColor);
						holder.changeRateText
								.setTextColor(ColorPalette.riseColor);
					} else if (activity.priceChange < 0) {
						holder.changeAmountText
								.setTextColor(ColorPalette.fallColor);
						holder.changeRateText
								.setTextColor(ColorPalette.fallColor);
					} else {
						// A change of exactly 0 bypasses Formatter and shows as "0.00".
						activity.changeString = String.format(
								"%1.2f", activity.priceChange);
						holder.changeAmountText
								.setTextColor(ColorPalette.flatColor);
						holder.changeRateText
								.setTextColor(ColorPalette.flatColor);
					}
				}
				// These are written on both price branches, so a zero price shows dashes in all
				// three cells.
				holder.changeText.setText(activity.priceString);
				holder.changeAmountText.setText(activity.changeString);
				holder.changeRateText.setText(activity.changePercentString);
				// Percentage band between the two limits, e.g. limits 110 and 90 over close 100
				// give 20; a close of 0 gives NaN or infinity and a black dash.
				float delta = limitUpPrice() - limitDownPrice();
				float oldPrice = activity.selectedQuote.getPrevClose();
				float rateChange = (delta / oldPrice) * 100; 
				if (Float.isInfinite(rateChange) || Float.isNaN(rateChange)) {
					holder.changeRatioText
							.setTextColor(Color.BLACK);
					holder.changeRatioText.setText("----");
				} else {
					holder.changeRatioText
							.setTextColor(ColorPalette.detailColor);
					holder.changeRatioText.setText(Formatter
							.formatPercent(rateChange, true, false));
				}

				// volumeText shows the item's total volume; 0 shows dashes.
				if (activity.selectedQuote.getTotalVolume() == 0) {
					holder.volumeText.setText("----");
				} else {
					activity.totalVolumeString = Formatter
							.formatVolume(
									activity.selectedStock,
									activity.selectedQuote
											.getTotalVolume());
					holder.volumeText
							.setTextColor(ColorPalette.detailColor);
					holder.volumeText.setText(activity.totalVolumeString);
				}

				activity.currentVolume = activity.selectedQuote
						.getVolume();
				// The item's current volume goes to turnoverText; 0 shows dashes without changing
				// the colour.
				if (activity.currentVolume.floatValue() == 0) {
					activity.volumeString = "----";
				} else {
					activity.volumeString = Formatter
							.formatVolume(
									activity.selectedStock,
									activity.currentVolume
											.floatValue());
					holder.turnoverText
							.setTextColor(ColorPalette.detailColor);
				}
				holder.turnoverText.setText(activity.volumeString);
				// Limit prices are 0 when the symbol has no cached quote, so against a close of
				// 100 both limit cells show 0 in the fall colour.
				activity.limitUpPrice = limitUpPrice();
				activity.limitDownPrice = limitDownPrice();
				holder.highText
						.setText(Formatter
								.formatPriceForStock(
										activity.selectedStock,
										activity.limitUpPrice
												.floatValue()));
				if (activity.limitUpPrice > activity.selectedQuote
						.getPrevClose()) {
					holder.highText.setTextColor(ColorPalette.riseColor);
				} else if (activity.limitUpPrice < activity.selectedQuote
						.getPrevClose()) {
					holder.highText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.highText.setTextColor(ColorPalette.flatColor);
				}
				holder.lowText
						.setText(Formatter
								.formatPriceForStock(
										activity.selectedStock,
										activity.limitDownPrice
												.floatValue()));
				if (activity.limitDownPrice > activity.selectedQuote
						.getPrevClose()) {
					holder.lowText.setTextColor(ColorPalette.riseColor);
				} else if (activity.limitDownPrice < activity.selectedQuote
						.getPrevClose()) {
					holder.lowText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.lowText.setTextColor(ColorPalette.flatColor);
				}
				activity.ratioNumerator = activity.selectedQuote
						.getRatioNumerator();
				activity.ratioDenominator = activity.selectedQuote
						.getRatioDenominator();
				if (activity.ratioDenominator.floatValue() == 0
						|| activity.ratioNumerator.floatValue() == 0) {
					activity.ratioString = "----";
				} else {
					// typeIndex 7 shows numerator over denominator, any other type the inverse,
					// e.g. 3 and 2 give "1.50" or "0.67"; either value being 0 shows dashes.
					if (Q98_MarketMoverActivity.typeIndex == 7) {
						activity.ratioString = String
								.format("%1.2f",
										activity.ratioNumerator
												.floatValue()
												/ activity.ratioDenominator
														.floatValue());
					} else {
						activity.ratioString = String
								.format("%1.2f",
										activity.ratioDenominator
												.floatValue()
												/ activity.ratioNumerator
														.floatValue());
					}
					holder.ratioText
							.setTextColor(ColorPalette.ratioColor);
				}
				holder.ratioText.setText(activity.ratioString);
				activity.bidPrice = activity.selectedQuote
						.getBidPrice();
				activity.askPrice = activity.selectedQuote
						.getAskPrice();
				// Spread is bid minus ask rounded to a whole number, e.g. 105 and 102 give "3".
				if (activity.bidPrice.isNaN()
						|| activity.askPrice.isNaN()) {
					activity.spreadString = "----";
				} else {
					activity.spreadString = String.format("%.0f",
							activity.bidPrice.floatValue()
									- activity.askPrice
											.floatValue());
				}
				// When either price is NaN both comparisons are false, so the dashed spread takes
				// ratioColor.
				if (activity.bidPrice - activity.askPrice > 0) {
					holder.spreadText.setTextColor(ColorPalette.riseColor);
				} else if (activity.bidPrice
						- activity.askPrice < 0) {
					holder.spreadText.setTextColor(ColorPalette.fallColor);
				} else {
					holder.spreadText
							.setTextColor(ColorPalette.ratioColor);
				}
				holder.spreadText.setText(activity.spreadString);
				// Turnover is always written with a leading space, but it is coloured only when
				// nonzero.
				holder.extraText.setText(" "
								+ Formatter.formatVolume(
										activity.selectedStock,
										activity.selectedQuote
												.getTurnover()));
				if (activity.selectedQuote.getTurnover() != 0F) {
					holder.extraText.setTextColor(ColorPalette.detailColor);
				}
			} else {
				holder.nameText.setText("----");
				holder.priceText.setText("----");
				holder.prevCloseText.setText("----");
				holder.changeText.setText("----");
				holder.highText.setText("----");
				clearDetailFields();
			}
		} catch (Exception e) {
		}
		// Nulling selectedQuote makes the next call choose its quote by position; whatever is
		// thrown while binding is dropped, so this clearing still runs.
		activity.selectedQuote = null;
		activity.limitUpPrice = activity.limitDownPrice = activity.auxFloat = activity.spareFloat = activity.ratioNumerator = activity.ratioDenominator = activity.reserveFloat = activity.backupFloat = null;
		activity.auxText = activity.spareText = activity.reserveText = activity.backupText = activity.ratioString = activity.leftoverText = null;
		activity.currentPrice = activity.previousClose = activity.priceChange = activity.changePercent = activity.currentVolume = null;
		activity.selectedStock = null;
	}

	/**
	 * Restores dashes, black text, cell backgrounds and sizes on the row under holder.
	 */
	private void resetItemViews() {
		holder.nameText.setText("----");
		holder.priceText.setText("----");
		holder.prevCloseText.setText("----");
		holder.changeText.setText("----");
		holder.highText.setText("----");
		holder.lowText.setText("----");
		holder.changeAmountText.setText("----");
		holder.changeRateText.setText("----");
		holder.changeRatioText.setText("----");
		holder.volumeText.setText("----");
		holder.turnoverText.setText("----");
		holder.ratioText.setText("----");
		holder.spreadText.setText("----");
		holder.extraText.setText("----");
		// Each cell is a quarter of the screen wide and one list item high, e.g. a 1080 px screen
		// gives 270 px cells, so the fourteen cells span 3780 px and need the horizontal scroll.
		holder.rowFrame.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (activity.getResources()
						.getDimension(
								DimenResourceIds.q98_listview_item_height))));
		holder.nameText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.priceText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.prevCloseText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.changeText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.highText.setLayoutParams(new LinearLayout.LayoutParams(
				activity.screenWidth / 4,
				(int) (activity.getResources()
						.getDimension(
								DimenResourceIds.q98_listview_item_height))));
		holder.lowText.setLayoutParams(new LinearLayout.LayoutParams(
				activity.screenWidth / 4,
				(int) (activity.getResources()
						.getDimension(
								DimenResourceIds.q98_listview_item_height))));
		holder.changeAmountText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.changeRateText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.changeRatioText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.volumeText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.turnoverText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.ratioText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.spreadText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.extraText
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.screenWidth / 4, (int) (activity.getResources()
								.getDimension(
										DimenResourceIds.q98_listview_item_height))));
		holder.nameText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.priceText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.prevCloseText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.changeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.highText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.lowText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.changeAmountText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.changeRateText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.changeRatioText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.volumeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.turnoverText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.ratioText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.spreadText.setBackgroundColor(ColorPalette.cellBackgroundColor);
		holder.extraText.setBackgroundColor(ColorPalette.cellBackgroundColor);

		holder.nameText.setTextColor(Color.BLACK);
		holder.priceText.setTextColor(Color.BLACK);
		holder.prevCloseText.setTextColor(Color.BLACK);
		holder.changeText.setTextColor(Color.BLACK);
		holder.highText.setTextColor(Color.BLACK);
		holder.lowText.setTextColor(Color.BLACK);
		holder.changeAmountText.setTextColor(Color.BLACK);
		holder.changeRateText.setTextColor(Color.BLACK);
		holder.changeRatioText.setTextColor(Color.BLACK);
		holder.volumeText.setTextColor(Color.BLACK);
		holder.turnoverText.setTextColor(Color.BLACK);
		holder.ratioText.setTextColor(Color.BLACK);
		holder.spreadText.setTextColor(Color.BLACK);
		holder.extraText.setTextColor(Color.BLACK);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			activity.scrolling = false;
			int position = 0;
			int firstItem = view.getFirstVisiblePosition();
			// getChildCount counts visible children, so firstItem + i walks the adapter positions
			// currently on screen.
			int lastItem = view.getChildCount();
			for (int i = 0; i < lastItem; i++) {
				position = firstItem + i;
				// bindRow writes through the shared field, so it is repointed at each child's
				// holder before the call.
				holder = (MarketMoverItemHolder) view.getChildAt(i)
						.getTag();
				this.bindRow(position);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * The mover reply carries no open or limit prices; they come from the symbol's own quote,
	 * 0 while it has none.
	 */
	private PortfolioEntry quoteEntry() {
		// Keyed by the stock's full code, so selectedStock must be set before any price helper
		// below, and each helper does its own lookup.
		return PortfolioManager.symbolCache.get(activity.selectedStock.getFullCode());
	}

	private float openPrice() {
		PortfolioEntry entry = quoteEntry();
		return entry == null ? 0 : entry.quoteHolder.getOpenPrice();
	}

	private float limitUpPrice() {
		PortfolioEntry entry = quoteEntry();
		return entry == null ? 0 : entry.quoteHolder.getLimitUp();
	}

	private float limitDownPrice() {
		PortfolioEntry entry = quoteEntry();
		return entry == null ? 0 : entry.quoteHolder.getLimitDown();
	}
}
