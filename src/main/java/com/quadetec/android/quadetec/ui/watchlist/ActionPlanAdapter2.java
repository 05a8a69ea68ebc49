/*
 * Binds the action plan's watched commodity ids to list rows. Each row shows the entry price,
 * average cost, last close, profit and stop targets, strategy charts and alert highlights. getView
 * inflates one of two row layouts, depending on the app's trading-system and trend flags, and
 * fills a holder. bindRow then fills that holder from the portfolio symbol cache, the static
 * alertItems map, the unrealized-cost store and the action plan's per-commodity chart cache.
 * Binding also writes derived targets and default percentages back to the notify database and to
 * alertItems, so drawing a row changes stored state. As the list's scroll listener, the adapter
 * sets actionPlan.scrollLocked, which bindRow reads to decide whether highlights and
 * strategy-alert writes happen.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as both the row adapter and the list's scroll listener, so the scroll state it records is
 * seen by the next bindRow call.
 */
class ActionPlanAdapter2 extends BaseAdapter implements OnScrollListener {

	/**
	 * Owning screen: it supplies watchedIds, resources, the chart cache, highlight colors, default
	 * percentages, the cost store and the notify database used while binding.
	 */
	final Q98_ActionPlan_T actionPlan;
	private LayoutInflater inflater;
	private OnTouchListener touchListener = new EditTextTouchListener(this);
	private OnClickListener clickListener = new WatchListDebugClick(this);
	/**
	 * Holder of the row most recently passed through getView. It is replaced on every call, so
	 * clearAlertBackgrounds and bindRow act only on that row and must run after getView has set
	 * it.
	 */
	WatchlistSettingRowHolder holder;
	/**
	 * Row height in pixels, reloaded on each getView and used by bindRow as the width of each
	 * chart cell.
	 */
	int itemHeight;

	/**
	 * Keeps the owning screen and builds the inflater from the given context; no rows exist until
	 * the list calls getView.
	 */
	ActionPlanAdapter2(Q98_ActionPlan_T ap, Context context) {
		actionPlan = ap;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * One row per watched id; getView and bindRow index watchedIds with the same position, so the
	 * list must not change size between getCount and binding.
	 */
	public int getCount() {
		return actionPlan.watchedIds.size();
	}

	public Object getItem(int position) {
		return actionPlan.watchedIds.size();
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Do nothing

	}

	/**
	 * Locks highlighting while the user drags or flings and unlocks it when the list settles.
	 * While locked, bindRow skips highlights and strategy-alert writes and clears the name
	 * background. Rows bound during a fling keep that state until they are bound again.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("test", "onscrollchange");
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			actionPlan.scrollLocked = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			actionPlan.scrollLocked = true;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			actionPlan.scrollLocked = true;
			break;
		}
	}

	/**
	 * Reuses a recycled view when one is given; otherwise inflates a row and builds its holder. It
	 * then resets per-row state, binds the data, attaches position-bound listeners and aligns the
	 * row's horizontal scroll with the header.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View p = convertView;

		// A null convertView means a fresh row; any other view already carries its holder in its
		// tag.
		if (p == null) {

			holder = new WatchlistSettingRowHolder(this);
			// Trading system with trend uses the t layout, trading system without trend uses the k
			// layout, and any other mode uses the t layout.
			if (Quadetec.isTradingSystem()) {
			    if (Quadetec.isTrend()) {
			        p = inflater.inflate(LayoutIds.q98_t_action_plan_item, null);
			    } else {			    
			        p = inflater.inflate(LayoutIds.q98_k_action_plan_item, null);
			    }
			} else {
			    p = inflater.inflate(LayoutIds.q98_t_action_plan_item, null);
			}
			// These views exist in both layouts; nameText is set to blue once here and is not
			// reset when the row is recycled.
			holder.nameText = (FontFitTextView) p.findViewById(ViewIds.item_symbol);
			holder.nameText.setTextColor(Color.BLUE);
			holder.priceText = (FontFitTextView) p.findViewById(ViewIds.item1_Manual);
			holder.changeLayout = (LinearLayout) p.findViewById(ViewIds.item2_1);
			holder.volumeLayout = (LinearLayout) p.findViewById(ViewIds.item2_1_cover);
			holder.openText = (FontFitTextView) p.findViewById(ViewIds.item2_2);
			holder.highText = (FontFitTextView) p.findViewById(ViewIds.item2_3);
			holder.lowText = (FontFitTextView) p.findViewById(ViewIds.item2_4);
			holder.closeText = (FontFitTextView) p.findViewById(ViewIds.item2_5);
			holder.totalText = (FontFitTextView) p.findViewById(ViewIds.item2_6);
			holder.firstLayout = (LinearLayout) p.findViewById(ViewIds.linearManualAlert);
			holder.secondLayout = (LinearLayout) p.findViewById(ViewIds.linearAlertInPattern);
			holder.thirdLayout = (LinearLayout) p.findViewById(ViewIds.linearTargetAlert);
			holder.seventhLayout = (LinearLayout) p.findViewById(ViewIds.linearDealAlert);
			holder.fourthLayout = (LinearLayout) p.findViewById(ViewIds.linearSatPAlert);
			holder.fifthLayout = (LinearLayout) p.findViewById(ViewIds.linearSatLAlert);
			holder.sixthLayout = (LinearLayout) p.findViewById(ViewIds.linearTargetOutAlert);
			
			// The t layout fills labelText, valueText and selectActionButton; the k layout fills
			// statusText, topLayout and bottomLayout instead. Recycled rows keep their holder, so
			// the mode flags must not change while views are recycled, or a holder would lack the
			// fields the new mode reads.
			if (Quadetec.isTradingSystem()) {
			    if (Quadetec.isTrend()) {
		            holder.labelText = (TextView) p.findViewById(ViewIds.item2_8);
                    holder.valueText = (TextView) p.findViewById(ViewIds.item2_8_1);
                    holder.selectActionButton = (FakeSpinnerButton) p.findViewById(ViewIds.item2_7);
			    } else {
			        holder.statusText = (FontFitTextView) p.findViewById(ViewIds.item2_8);
                    holder.topLayout = (LinearLayout) p.findViewById(ViewIds.item2_7);
                    holder.bottomLayout = (LinearLayout) p.findViewById(ViewIds.item2_7_cover);
			    }
			} else {
			    holder.labelText = (TextView) p.findViewById(ViewIds.item2_8);
                holder.valueText = (TextView) p.findViewById(ViewIds.item2_8_1);
                holder.selectActionButton = (FakeSpinnerButton) p.findViewById(ViewIds.item2_7);
			}
			holder.upButton = (ImageButton) p.findViewById(ViewIds.Head_Remove);
			holder.downButton = (ImageButton) p.findViewById(ViewIds.item_trade);
			holder.upButton.setTag("remove");
			// Storing the holder on the tag is what lets the recycled-view branch below recover it
			// without further view lookups.
			p.setTag(holder);
		} else {
			holder = (WatchlistSettingRowHolder) p.getTag();
		}
		// Without strategy-alert authority the strategy cells are dimmed to 30% opacity;
		// bottomLayout exists only in the k layout, hence the nested mode check.
		if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
			holder.volumeLayout.setAlpha(0.3f);
			if (Quadetec.isTradingSystem()) {
			    if (!Quadetec.isTrend()) {
			        holder.bottomLayout.setAlpha(0.3f);
			    }
			}
		} else {
			// A recycled row may still be dimmed from an earlier bind, so the authorized branch
			// restores full opacity and a transparent background.
			holder.volumeLayout.setBackgroundColor(Color.TRANSPARENT);
			holder.volumeLayout.setAlpha(1.0f);
			if (Quadetec.isTradingSystem()) {
			    if (!Quadetec.isTrend()) {
			        holder.bottomLayout.setBackgroundColor(Color.TRANSPARENT);
			        holder.bottomLayout.setAlpha(1.0f);
			    }
			}
		}
		// Clears the chart cells left by a previous position; bindRow adds new charts only when the
		// cache has an entry for this commodity.
		holder.changeLayout.removeAllViews();
		// topLayout is set only for the k layout, so its exit-strategy chart is cleared only in
		// that mode.
		if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
		    holder.topLayout.removeAllViews();
		}
		// Read on every bind, so a change in resources between binds is picked up before bindRow
		// sizes the chart cells.
		itemHeight = (int) actionPlan.getResources().getDimension(
				DimenResourceIds.actionPlan_list_item_height);

		// All seven alert cells start transparent; bindRow colors only those whose conditions hold
		// for this commodity.
		clearAlertBackgrounds();
		// Resets any offset left from a previous position before the row is matched to the header
		// scroll below.
		p.scrollTo(0, 0);
		// Fills texts, charts and highlights through the holder set above.
		bindRow(position);
		// In trend mode the label and value show the alert item's unit and date texts; when the
		// commodity has no alert item they keep whatever text the recycled row held.
		if (Quadetec.isTrend()) {
    		String commodity = (String) actionPlan.watchedIds.get(position);
    		if (commodity != null) {
    			if (WiselyNotifySetting.alertItems.containsKey(commodity)
    					&& Quadetec.isTrend()) {
    				String unit = WiselyNotifySetting.alertItems.get(commodity).getUnitText();
    				String date = WiselyNotifySetting.alertItems.get(commodity).getDateText();
    				holder.labelText.setText(unit);
    				holder.valueText.setText(date);
    			}
    		}
			// New listeners are made on every bind, so each one holds the current position rather
			// than the position the view was first created for.
			holder.labelText.setOnClickListener(new WatchListTrendlineLogClick(this, position));
			holder.valueText.setOnClickListener(new WatchListChartClick(this, position));
		}
		
		holder.downButton.setOnClickListener(new WatchListAddPortfolioClick(this,position));
		holder.nameText.setOnClickListener(new WatchListTabClick(this,position));
		holder.priceText.setOnClickListener(new WatchListManualPriceClick(this,position));
		// The listeners swap with the side: on the long side (isMoreDown) closeText shows the
		// profit target and totalText the stop, and on the other side the two texts trade roles.
		// Each listener follows the value its text shows.
		WatchListStopProfitClick profitListener = new WatchListStopProfitClick(this, position);
		WatchListStopLossClick lossListener = new WatchListStopLossClick(this, position);
		if (actionPlan.isMoreDown()) {
		    holder.totalText.setOnClickListener(lossListener);
		    holder.closeText.setOnClickListener(profitListener);
		} else {
		    holder.closeText.setOnClickListener(lossListener);
            holder.totalText.setOnClickListener(profitListener);
		}
		holder.changeLayout.setOnClickListener(new WatchListEntryStrategyClick(this, position));
		// topLayout is set only for the trading-system non-trend layout.
		if (Quadetec.isTradingSystem() && !Quadetec.isTrend()) {
		    holder.topLayout.setOnClickListener(new WatchListExitStrategyClick(this, position));
		}
		holder.upButton.setOnClickListener(new WatchListItemClick(this, position));
		// A tap elsewhere on the row goes to the dismiss handler rather than to any cell.
		p.setOnClickListener(new WatchListDismissClick(this));

		// Scroll to match
		ViewGroup rowGroup = (ViewGroup) ((ViewGroup) p).getChildAt(1);

		// Relies on the row root's second child being a ViewGroup whose first child is the
		// horizontally scrolling part of the row.
		View row = rowGroup.getChildAt(0);

		// Aligns the row with the header's horizontal scroll so columns line up. For example, with
		// the header at x=240 and the row at 0, the row scrolls to 240; a row already at 240 is
		// left untouched.
		int headScroll = actionPlan.headScrollList.getScrollX();
		if (row.getScrollX() != headScroll) {
			row.scrollTo(actionPlan.headScrollList.getScrollX(), 0);
		}
		return p;
	}

	/**
	 * Resets every alert cell's background so a recycled row shows no highlight left from its
	 * previous commodity.
	 */
	private void clearAlertBackgrounds() {
		holder.firstLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.secondLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.thirdLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.seventhLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.fourthLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.fifthLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.sixthLayout.setBackgroundColor(Color.TRANSPARENT);
	}
    
    /**
     * Fills the current holder for one position. Texts are chosen by side (isMoreDown selects the
     * long fields and table), and targets come from the average cost, then the entry price, then
     * the stop price, whichever is first set. The derived values are persisted, then charts and
     * alert colors are applied. It must run after getView has set holder.
     */
    public void bindRow(int position) {
        
        String commodityId = (String) actionPlan.watchedIds.get(position);
        // A commodity without a portfolio entry gets no binding at all; only the clearing done in
        // getView applies to its row.
        PortfolioEntry pl = PortfolioManager.symbolCache.get(commodityId);
        if (pl != null) {
            // The average cost of the open position; 0 shows "----" and lets a set entry or stop
            // price drive the targets instead.
            double avg = actionPlan.stockSumDb.getUnrealizedCost(commodityId);
            CommodityData data = CommodityData.securitiesStore.get(commodityId);
            StockRecord tick = pl.quoteHolder;
            // Every commodity with a portfolio entry is expected to have an alert item, because
            // reference and data are dereferenced below without null checks. The alert texts must
            // be empty or numeric, since Float.parseFloat throws on anything else.
            AlertItem reference = WiselyNotifySetting.alertItems.get(commodityId);
            // The entry price comes from the unit text on the long side and the date text on the
            // other side; an empty text counts as 0.
            float buy = 0f;
            if (actionPlan.isMoreDown()) {
                buy = reference.getUnitText().equals("") ? 0 : Float.parseFloat(reference.getUnitText());
            } else {
                buy = reference.getDateText().equals("") ? 0 : Float.parseFloat(reference.getDateText());
            }
            // The stop price comes from the note on the long side and the remark on the other
            // side; both empty and "0" count as unset.
            float stop = 0f;
            if (actionPlan.isMoreDown()) {
                stop = reference.getNote().equals("") || reference.getNote().equals("0") ? 0 : Float.parseFloat(reference.getNote());
            } else {
                stop = reference.getRemark().equals("") || reference.getRemark().equals("0") ? 0 : Float.parseFloat(reference.getRemark());
            }
            // Regions other than China and Taiwan show the commodity name; those two show the
            // sector id from the same record.
            if (!Quadetec.isChinaRegion() && !Quadetec.isTaiwanRegion()) {
                holder.nameText.setText(data.getName());
            } else {
                holder.nameText.setText(data.getSectorId());
            }
            // priceText shows the stop price formatted by commodity code, or nothing when the stop
            // price is empty or "0".
            holder.priceText.setText(actionPlan.isMoreDown() ? (!reference.getNote().equals("") && !reference.getNote().equals("0") ? (Formatter.formatPriceByCode(commodityId, Float.parseFloat(reference.getNote()))) : "")
                    : (!reference.getRemark().equals("") && !reference.getRemark().equals("0") ? (Formatter.formatPriceByCode(commodityId, Float.parseFloat(reference.getRemark()))) : ""));
            // openText shows the entry price formatted by commodity code, or "----" when it is
            // empty.
            holder.openText.setText(actionPlan.isMoreDown() ? (reference.getUnitText().equals("") ? "----"
                    : (Formatter.formatPriceByCode(commodityId, Float.parseFloat(reference.getUnitText()))))
                    : (reference.getDateText().equals("") ? "----" : (Formatter.formatPriceByCode(commodityId, Float.parseFloat(reference.getDateText())))));
            // For example, an average cost of 12.3456 displays as "12.35".
            holder.highText.setText((avg == 0f) ? "----" : String.format("%.2f", avg));
            holder.lowText.setText((Formatter.formatPriceByCode(commodityId, tick.getClosePrice())));
            // The percent color is applied to lowText from this tick and its close price.
            actionPlan.applyPercentColor(tick, tick.getClosePrice(), holder.lowText);
            
            // The branches are tried in order: nothing set shows percentages, then average cost,
            // then entry price, then stop price. For example, with avg 0, buy 20 and stop 18, the
            // buy branch computes the targets and the stop price is ignored.
            if ((avg == 0 && buy == 0 && stop == 0)) {
                // Only the no-price branch and the average-cost branch use the gain and loss
                // colors; the entry and stop branches show blue.
                holder.closeText.setTextColor(ColorPalette.gainTextColor);
                holder.totalText.setTextColor(ColorPalette.lossTextColor);
                // On the long side closeText shows the profit percent (high text) and totalText
                // the stop percent (stop text). Each one falls back to the screen default when
                // empty.
                if (actionPlan.isMoreDown()) {
                    if (!reference.getHighText().equals("")) {
                        // Numbers below 0.001 other than zero print with four decimals and all
                        // others use Float.toString. For example, "5" shows "+5.0%" and "0.0005"
                        // shows "+0.0005%".
                        if (!reference.getHighText().equals("")) {
                            holder.closeText.setText("+"
                                    + (Float.parseFloat(reference.getHighText()) < (float) 0.001 && Float
                                            .parseFloat(reference.getHighText()) != (float) 0.0 ? (String.format("%1.4f", (Float.parseFloat(reference.getHighText())))) : String
                                            .valueOf((Float.parseFloat(reference.getHighText())))) + "%");
                        }
                    } else {
                        // When no profit percent is stored, the default is shown, copied into the
                        // alert item and saved as _at_profit, so the next bind finds the high text
                        // non-empty.
                        holder.closeText.setText("+"
                                + (Float.parseFloat(actionPlan.defaultGainPercent) < (float) 0.001 && Float
                                        .parseFloat(actionPlan.defaultGainPercent) != (float) 0.0 ? (String.format("%1.4f", (Float.parseFloat(actionPlan.defaultGainPercent)))) : String
                                        .valueOf((Float.parseFloat(actionPlan.defaultGainPercent)))) + "%");
                        reference.setHighText(actionPlan.defaultGainPercent);
                        // The long side writes to WatchListNotifyCondition_long and the other side
                        // to WatchListNotifyCondition_short. Inside this branch isMoreDown is
                        // true, so the long table is chosen.
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        // update database
                        ContentValues values = new ContentValues();
                        values.put("_at_profit", actionPlan.defaultGainPercent);
                        if (actionPlan.notifyDb5 != null) {
                            actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        }
                    }
                    // The stop percent follows the same rule; when empty, the default stop percent
                    // is shown and saved as _at_loss.
                    if (!reference.getStopText().equals("")) {
                        holder.totalText.setText("-"
                                + (Float.parseFloat(reference.getStopText()) < (float) 0.001 && Float
                                        .parseFloat(reference.getStopText()) != (float) 0.0 ? (String.format("%1.4f", (Float.parseFloat(reference.getStopText())))) : String
                                        .valueOf((Float.parseFloat(reference.getStopText()))))
                                        + "%");
                    } else {
                        holder.totalText.setText("-"
                                + (Float.parseFloat(actionPlan.defaultStopPercent) < (float) 0.001 && Float
                                        .parseFloat(actionPlan.defaultStopPercent) != (float) 0.0 ? (String.format("%1.4f", (Float.parseFloat(actionPlan.defaultStopPercent)))) : String
                                        .valueOf((Float.parseFloat(actionPlan.defaultStopPercent)))) + "%");
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        reference.setStopText(actionPlan.defaultStopPercent);
                        // update database
                        ContentValues values = new ContentValues();
                        values.put("_at_loss", actionPlan.defaultStopPercent);
                        if (actionPlan.notifyDb5 != null) {
                            actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        }
                    }
                } else {
                    // On the other side closeText shows the stop percent (rate text) and totalText
                    // the profit percent (low text), matching the swapped listeners in getView.
                    // Empty values take the stop and gain defaults respectively.
                    if (!reference.getRateText().equals("")) {
                        holder.closeText.setText("+"
                                + (Float.parseFloat(reference.getRateText()) < (float) 0.001 && Float.parseFloat(reference.getRateText()) != (float) 0.0 ? (String.format("%1.4f",
                                        (Float.parseFloat(reference.getRateText())))) : String.valueOf((Float.parseFloat(reference.getRateText())))) + "%");
                    } else {
                        holder.closeText.setText("+"
                                + (Float.parseFloat(actionPlan.defaultStopPercent) < (float) 0.001 && Float.parseFloat(actionPlan.defaultStopPercent) != (float) 0.0 ? (String.format(
                                        "%1.4f", (Float.parseFloat(actionPlan.defaultStopPercent)))) : String.valueOf((Float.parseFloat(actionPlan.defaultStopPercent)))) + "%");
                        // Defaults are saved under the same keys as on the long side: the stop
                        // percent under _at_loss and the gain percent under _at_profit.
                        reference.setRateText(actionPlan.defaultStopPercent);
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        // update database
                        ContentValues values = new ContentValues();
                        values.put("_at_loss", actionPlan.defaultStopPercent);
                        if (actionPlan.notifyDb5 != null) {
                            actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        }
                    }
                    if (!reference.getLowText().equals("")) {
                        holder.totalText.setText("-"
                                + (Float.parseFloat(reference.getLowText()) < (float) 0.001 && Float.parseFloat(reference.getLowText()) != (float) 0.0 ? (String.format("%1.4f",
                                        (Float.parseFloat(reference.getLowText())))) : String.valueOf((Float.parseFloat(reference.getLowText())))) + "%");
                    } else {
                        holder.totalText.setText("-"
                                + (Float.parseFloat(actionPlan.defaultGainPercent) < (float) 0.001 && Float.parseFloat(actionPlan.defaultGainPercent) != (float) 0.0 ? (String.format(
                                        "%1.4f", (Float.parseFloat(actionPlan.defaultGainPercent)))) : String.valueOf((Float.parseFloat(actionPlan.defaultGainPercent)))) + "%");
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        reference.setLowText(actionPlan.defaultGainPercent);
                        // update database
                        ContentValues values = new ContentValues();
                        values.put("_at_profit", actionPlan.defaultGainPercent);
                        if (actionPlan.notifyDb5 != null) {
                            actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        }
                    }
                }
            } else if (avg > 0) {
                holder.closeText.setTextColor(ColorPalette.gainTextColor);
                holder.totalText.setTextColor(ColorPalette.lossTextColor);
                float gainValue = 0;
                float stopValue = 0;
                float gainPercent = 0;
                float stopPercent = 0;
                gainPercent = actionPlan.isMoreDown() ? (reference.getHighText().equals("") ? 0 : Float.parseFloat(reference.getHighText()))
                                                      : (reference.getLowText().equals("") ? 0 : Float.parseFloat(reference.getLowText()));
                stopPercent = actionPlan.isMoreDown() ? (reference.getStopText().equals("") ? 0 : Float.parseFloat(reference.getStopText()))
                                                      : (reference.getRateText().equals("") ? 0 : Float.parseFloat(reference.getRateText()));
                // Long side: with avg 50, gain 10% and stop 5%, the profit target is 55.00 in
                // closeText and the stop target is 47.50 in totalText.
                if (actionPlan.isMoreDown()) {
                    if (gainPercent != 0) {
                        gainValue = (float) avg * (1 + gainPercent / 100);
                    }
                    if (stopPercent != 0) {
                        stopValue = (float) avg * (1 - stopPercent / 100);
                    }
                    holder.closeText.setText(String.format("%.2f", gainValue));
                    holder.totalText.setText(String.format("%.2f", stopValue));
                } else {
                    if (stopPercent != 0) {
                        stopValue = (float) avg * (1 + stopPercent / 100);
                    }
                    if (gainPercent != 0) {
                        gainValue = (float) avg * (1 - gainPercent / 100);
                    }
                    holder.totalText.setText(String.format("%.2f", gainValue));
                    holder.closeText.setText(String.format("%.2f", stopValue));
                }
                // update database
                ContentValues values = new ContentValues();
                values.put("_gainValue", String.format("%.2f", gainValue));
                values.put("_stopValue", String.format("%.2f", stopValue));
                if (actionPlan.notifyDb5 != null) {
                    String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                    actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                    // The long side keeps the profit target in the sell condition and the stop
                    // target in the volume condition. The other side uses the rate condition and
                    // the price text; the target checks at the end of bindRow read these fields.
                    if (actionPlan.isMoreDown()) {
                        WiselyNotifySetting.alertItems.get(commodityId).setSellCondition(String.format(Locale.US, "%.2f", gainValue));
                        WiselyNotifySetting.alertItems.get(commodityId).setVolumeCondition(String.format(Locale.US, "%.2f", stopValue));
                    } else {
                        WiselyNotifySetting.alertItems.get(commodityId).setRateCondition(String.format(Locale.US, "%.2f", gainValue));
                        WiselyNotifySetting.alertItems.get(commodityId).setPriceText(String.format(Locale.US, "%.2f", stopValue));
                    }
                }

            } else if (buy > 0) {
                holder.closeText.setTextColor(Color.BLUE);
                holder.totalText.setTextColor(Color.BLUE);
                float gainValue = 0;
                float stopValue = 0;
                float gainPercent = 0;
                float stopPercent = 0;
                gainPercent = actionPlan.isMoreDown() ? (reference.getHighText().equals("") ? 0 : Float.parseFloat(reference.getHighText()))
                                                      : (reference.getLowText().equals("") ? 0 : Float.parseFloat(reference.getLowText()));
                stopPercent = actionPlan.isMoreDown() ? (reference.getStopText().equals("") ? 0 : Float.parseFloat(reference.getStopText()))
                                                      : (reference.getRateText().equals("") ? 0 : Float.parseFloat(reference.getRateText()));
                // The entry price is re-read from the same field as above, so it stays non-zero
                // here and the inner check always passes.
                buy = actionPlan.isMoreDown() ? (reference.getUnitText().equals("") ? 0 : Float.parseFloat(reference.getUnitText()))
                	                          : (reference.getDateText().equals("") ? 0 : Float.parseFloat(reference.getDateText()));
                if (buy != 0) {
                    if (actionPlan.isMoreDown()) {
                        if (gainPercent != 0) {
                            gainValue = buy * (1 + gainPercent / 100);
                        }
                        if (stopPercent != 0) {
                            stopValue = buy * (1 - stopPercent / 100);
                        }
                        holder.closeText.setText(String.format("%.2f", gainValue));
                        holder.totalText.setText(String.format("%.2f", stopValue));
                    } else {
                        if (stopPercent != 0) {
                            stopValue = buy * (1 + stopPercent / 100);
                        }
                        if (gainPercent != 0) {
                            gainValue = buy * (1 - gainPercent / 100);
                        }
                        holder.totalText.setText(String.format("%.2f", gainValue));
                        holder.closeText.setText(String.format("%.2f", stopValue));
                    }
                    // update database
                    ContentValues values = new ContentValues();
                    values.put("_gainValue", String.format("%.2f", gainValue));
                    values.put("_stopValue", String.format("%.2f", stopValue));
                    if (actionPlan.notifyDb5 != null) {
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        if (actionPlan.isMoreDown()) {
                            WiselyNotifySetting.alertItems.get(commodityId).setSellCondition(String.format("%.2f", gainValue));
                            WiselyNotifySetting.alertItems.get(commodityId).setVolumeCondition(String.format("%.2f", stopValue));
                        } else {
                            WiselyNotifySetting.alertItems.get(commodityId).setRateCondition(String.format("%.2f", gainValue));
                            WiselyNotifySetting.alertItems.get(commodityId).setPriceText(String.format("%.2f", stopValue));
                        }
                    }
                }
            } else if (stop > 0) {
                holder.closeText.setTextColor(Color.BLUE);
                holder.totalText.setTextColor(Color.BLUE);
                float gainValue = 0;
                float stopValue = 0;
                float gainPercent = 0;
                float stopPercent = 0;
                gainPercent = actionPlan.isMoreDown() ? (reference.getHighText().equals("") ? 0 : Float.parseFloat(reference.getHighText()))
                                                      : (reference.getLowText().equals("") ? 0 : Float.parseFloat(reference.getLowText()));
                stopPercent = actionPlan.isMoreDown() ? (reference.getStopText().equals("") ? 0 : Float.parseFloat(reference.getStopText()))
                                                      : (reference.getRateText().equals("") ? 0 : Float.parseFloat(reference.getRateText()));
                // Unlike the first read, "0" is not tested separately here, but it still parses to
                // 0; the branch is entered only with a positive stop price.
                stop = actionPlan.isMoreDown() ? (reference.getNote().equals("") ? 0 : Float.parseFloat(reference.getNote()))
                	                           : (reference.getRemark().equals("") ? 0 : Float.parseFloat(reference.getRemark()));
                if (stop != 0) {
                    if (actionPlan.isMoreDown()) {
                        if (gainPercent != 0) {
                            gainValue = stop * (1 + gainPercent / 100);
                        }
                        if (stopPercent != 0) {
                            stopValue = stop * (1 - stopPercent / 100);
                        }
                        holder.closeText.setText(String.format("%.2f", gainValue));
                        holder.totalText.setText(String.format("%.2f", stopValue));
                    } else {
                        if (stopPercent != 0) {
                            stopValue = stop * (1 + stopPercent / 100);
                        }
                        if (gainPercent != 0) {
                            gainValue = stop * (1 - gainPercent / 100);
                        }
                        holder.totalText.setText(String.format("%.2f", gainValue));
                        holder.closeText.setText(String.format("%.2f", stopValue));
                    }
                    // update database
                    ContentValues values = new ContentValues();
                    values.put("_gainValue", String.format("%.2f", gainValue));
                    values.put("_stopValue", String.format("%.2f", stopValue));
                    if (actionPlan.notifyDb5 != null) {
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        actionPlan.notifyDb5.updateByCommodity(table, values, commodityId);
                        if (actionPlan.isMoreDown()) {
                            WiselyNotifySetting.alertItems.get(commodityId).setSellCondition(String.format("%.2f", gainValue));
                            WiselyNotifySetting.alertItems.get(commodityId).setVolumeCondition(String.format("%.2f", stopValue));
                        } else {
                            WiselyNotifySetting.alertItems.get(commodityId).setRateCondition(String.format("%.2f", gainValue));
                            WiselyNotifySetting.alertItems.get(commodityId).setPriceText(String.format("%.2f", stopValue));
                        }
                    }
                }
            }
            // Only the k layout has statusText. It shows the exit price (time text on the long
            // side, period text otherwise), or "----" when that price is empty or "0".
            if (Quadetec.isTradingSystem()) {
            	if (!Quadetec.isTrend()) {
            		if (actionPlan.isMoreDown()) {
                        if (!reference.getTimeText().equals("") && !reference.getTimeText().equals("0"))
                            holder.statusText.setText(reference.getTimeText());
                        else
                            holder.statusText.setText("----");
                    } else {
                        if (!reference.getPeriodText().equals("") && !reference.getPeriodText().equals("0"))
                            holder.statusText.setText(reference.getPeriodText());
                        else
                            holder.statusText.setText("----");
                    }
            	}
            }

            // chartlayout
            boolean isSellStrategyAlert = false;
            // Both strategy flags stay false unless the chart cache has an entry for this
            // commodity.
            boolean isBuyStrategyAlert = false;
            // Each chart cell is as wide as the row is tall and fills the row height; its content
            // is cleared before the new chart is added.
            if (!actionPlan.cache.isEmpty() && actionPlan.cache.get(commodityId) != null) {
                holder.changeLayout.setLayoutParams(new LinearLayout.LayoutParams(itemHeight, LinearLayout.LayoutParams.MATCH_PARENT));
                holder.changeLayout.setGravity(Gravity.CENTER);
                holder.changeLayout.removeAllViews();
                // The cache entry must hold Integer values under all six chart keys; a missing key
                // fails when it is unboxed.
                int chartFunType = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_funType")).intValue();
                int chartType = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_type")).intValue();
                int periodSize = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_id")).intValue();
                
                int chartFunType1 = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_funType1")).intValue();
                int chartType1 = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_type1")).intValue();
                int periodSize1 = ((Integer) ((HashMap) actionPlan.cache.get(commodityId)).get("chart_id1")).intValue();
                
                // When creating the entry chart throws IllegalStateException, the cached
                // patternChart view is shown instead of a fresh chart.
                try {
                    if (Quadetec.isTrend()) {
                        holder.changeLayout.addView(CandlestickScreener.createView(actionPlan.activity, chartFunType, chartType, periodSize, 20));
                    } else {
                        holder.changeLayout.addView(CandlestickScreener.createView(actionPlan.activity, chartFunType, chartType, periodSize, 20));
                    }
                } catch (IllegalStateException e) {
                    Log.d("test", "!!!!!!!!!!!!!");
                    holder.changeLayout.removeAllViews();
                    holder.changeLayout.addView((View) ((HashMap) actionPlan.cache.get(commodityId)).get("patternChart"));
                }

                // The k layout also shows an exit-strategy chart in topLayout, built from the
                // second set of chart parameters.
                if (Quadetec.isTradingSystem()) {
                    if (!Quadetec.isTrend()) {
                        holder.topLayout.setLayoutParams(new LinearLayout.LayoutParams(itemHeight, LinearLayout.LayoutParams.MATCH_PARENT));
                        holder.topLayout.setGravity(Gravity.CENTER);
                        holder.topLayout.removeAllViews();
                        holder.topLayout.addView(CandlestickScreener.createView(actionPlan.activity, chartFunType1, chartType1, periodSize1, 20));
                    }
                }
                // Both flags must be stored as Boolean in the cache entry; a missing flag fails
                // when it is unboxed.
                isSellStrategyAlert = (Boolean) ((HashMap) actionPlan.cache.get(commodityId)).get("isSellStrategyAlert");
                isBuyStrategyAlert = (Boolean) ((HashMap) actionPlan.cache.get(commodityId)).get("isBuyStrategyAlert");
            }

            // Highlights and strategy-alert writes run only while the list is not being dragged or
            // flung; during scrolling the name background is simply removed.
            if (actionPlan.scrollLocked != true) {
                // A buy alert takes precedence over a sell alert for the name highlight's last
                // argument.
                if (isSellStrategyAlert || isBuyStrategyAlert) {
                    if (isBuyStrategyAlert)
                        actionPlan.applyHighlightColors(holder.nameText, null, null, true, true);
                    else if (isSellStrategyAlert)
                        actionPlan.applyHighlightColors(holder.nameText, null, null, true, false);
                    // A buy strategy alert records the current close as the entry price. It
                    // highlights the entry cell, shows the close in openText, saves it as
                    // _target_in and copies it into the side's entry field of the alert item.
                    if (isBuyStrategyAlert) {
                        holder.secondLayout.setBackgroundColor(actionPlan.highlightColor);
                        holder.openText.setText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                        String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                        ContentValues values = new ContentValues();
                        values.put("_target_in", pl.quoteHolder.getClosePrice());
                        // Unlike the target writes above, this update runs without a null check,
                        // so the notify database must exist whenever a strategy alert fires.
                        actionPlan.notifyDb5.updateRows(table, values, "_commodityID=?",
                                new String[] { commodityId });
                        // A zero close is stored as "0", which later reads treat as unset.
                        if (actionPlan.isMoreDown()) {
                            if (pl.quoteHolder.getClosePrice() != 0) {
                                WiselyNotifySetting.alertItems.get(commodityId).setUnitText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                            } else {
                                WiselyNotifySetting.alertItems.get(commodityId).setUnitText("0");
                            }
                        } else {
                            if (pl.quoteHolder.getClosePrice() != 0) {
                                WiselyNotifySetting.alertItems.get(commodityId).setDateText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                            } else {
                                WiselyNotifySetting.alertItems.get(commodityId).setDateText("0");
                            }
                        }

                    }

                    // A sell strategy alert applies only to the k layout: it highlights the exit
                    // cell, shows the close in statusText, saves it as _target_out and copies it
                    // into the side's exit field.
                    if (isSellStrategyAlert && Quadetec.isTradingSystem()) {
                        if (!Quadetec.isTrend()) {
                            holder.sixthLayout.setBackgroundColor(actionPlan.highlightColor);
                            holder.statusText.setText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                            String table = (actionPlan.isMoreDown() ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short");
                            ContentValues values = new ContentValues();
                            values.put("_target_out", pl.quoteHolder.getClosePrice());
                            actionPlan.notifyDb5.updateRows(table, values, "_commodityID=?",
                                    new String[] { commodityId });
                            if (actionPlan.isMoreDown()) {
                                WiselyNotifySetting.alertItems.get(commodityId).setTimeText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                            } else {
                                WiselyNotifySetting.alertItems.get(commodityId).setPeriodText(Formatter.formatPriceByCode(commodityId, pl.quoteHolder.getClosePrice()));
                            }
                        }
                    }
                } else {
                    // Without a strategy alert the name highlight is left to the screen's own rule
                    // for this alert item and portfolio entry.
                    actionPlan.applyHighlight(holder.nameText, reference, pl);
                }
            } else
                holder.nameText.setBackgroundDrawable(null);

            // The stop cell is highlighted only when the stop price exactly equals the close as a
            // float and both are non-zero. For example, a note of "10.5" matches a close of 10.5,
            // while 10.50001 does not.
            if (actionPlan.isMoreDown()) {
                if (!reference.getNote().equals("") && Float.valueOf(reference.getNote()) != (float) 0.0 && Float.valueOf(reference.getNote()) == pl.quoteHolder.getClosePrice()
                        && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.seventhLayout.setBackgroundColor(actionPlan.highlightColor);
                }
            } else {
                if (!reference.getRemark().equals("") && Float.valueOf(reference.getRemark()) != (float) 0.0 && Float.valueOf(reference.getRemark()) == pl.quoteHolder.getClosePrice()
                        && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.seventhLayout.setBackgroundColor(actionPlan.highlightColor);
                }
            }
            // The entry cell is highlighted under the same exact-equality rule, but both prices
            // must be positive.
            if (actionPlan.isMoreDown()) {
                if (!reference.getUnitText().equals("") && Float.valueOf(reference.getUnitText()) == pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() > (float) 0
                        && Float.valueOf(reference.getUnitText()) > (float) 0) {
                    holder.thirdLayout.setBackgroundColor(actionPlan.highlightColor);
                }
            } else {
                if (!reference.getDateText().equals("") && Float.valueOf(reference.getDateText()) == pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() > (float) 0
                        && Float.valueOf(reference.getDateText()) > (float) 0) {
                    holder.thirdLayout.setBackgroundColor(actionPlan.highlightColor);
                }
            }
            // Long side: a profit target at or below the close colors the profit cell. Otherwise a
            // stop target at or above the close colors the stop cell. For example, a sell
            // condition of 55.00 and a close of 56 give the gain color. At most one of the two
            // cells is colored.
            if (actionPlan.isMoreDown()) {
                if (!reference.getSellCondition().equals("") && Float.valueOf(reference.getSellCondition()) != (float) 0.0
                        && Float.valueOf(reference.getSellCondition()) <= pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.fourthLayout.setBackgroundColor(ColorPalette.gainAlertColor);

                } else if (!reference.getVolumeCondition().equals("") && Float.valueOf(reference.getVolumeCondition()) != (float) 0.0
                        && Float.valueOf(reference.getVolumeCondition()) >= pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.fifthLayout.setBackgroundColor(ColorPalette.lossAlertColor);

                }
            } else {
                if (!reference.getRateCondition().equals("") && Float.valueOf(reference.getRateCondition()) != (float) 0.0
                        && Float.valueOf(reference.getRateCondition()) >= pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.fifthLayout.setBackgroundColor(ColorPalette.lossAlertColor);

                } else if (!reference.getPriceText().equals("") && Float.valueOf(reference.getPriceText()) != (float) 0.0
                        && Float.valueOf(reference.getPriceText()) <= pl.quoteHolder.getClosePrice() && pl.quoteHolder.getClosePrice() != (float) 0) {
                    holder.fourthLayout.setBackgroundColor(ColorPalette.gainAlertColor);

                }
            }

        }
    }

}
