/*
 * Binds each watched commodity of the action-plan screen to a list row and keeps that row's alert
 * settings in step with it, both in memory and in the condition database. getView inflates or
 * reuses a row and stores its view holder in the shared holder field. Then, while holding the
 * watchedStocks lock, it runs updateCostPrice and bindRow, and bindRow calls bindPercentTexts and
 * bindTargetPrices; all of these write through that one field, so they may only run after getView
 * has set it. The plan values shown come from the AlertItem in WiselyNotifySetting.alertItems,
 * read from one set of its fields on the long side (isBtnMoreDown true) and from another on the
 * short side, and some binds write defaults or derived prices back to the item and to the long or
 * short condition table. The scroll callbacks only flip plan.listScrolling, which bindRow checks
 * before it draws strategy highlights.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for Q98 ActionPlan List
 */
class ActionPlanListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Reference to the outer ActionPlan Activity.
     */
    final Q98_ActionPlan plan;
    /**
     * Last safety margin that updateCostPrice saw for each commodity, keyed by commodity id and
     * stored as a Double. holder.lastCostPrice follows a recycled view, but this map follows the
     * commodity, so updateCostPrice can tell whether the margin really changed for that stock
     * before it resets the stock's alert conditions. Collections.synchronizedMap makes each single
     * get, containsKey and put synchronized on the map.
     */
    public Map costPrices = Collections.synchronizedMap(new HashMap());
    private LayoutInflater inflater;

    /**
     * View holder of the row being bound right now. getView sets it before anything else runs.
     * resetAlertBackgrounds, updateCostPrice, bindRow, bindPercentTexts and bindTargetPrices all
     * write through this field rather than taking a holder parameter, so calling any of them
     * outside getView paints whichever row was bound last.
     */
    ItemViewHolder holder;

    /**
     * Listener instances built once per adapter, each holding a back reference to it.
     */
    private View.OnTouchListener touchListener = new EditTextFocusListener(
            this);

    private View.OnClickListener clickListener = new ClickTrackListener(
            this);

    /**
     * Keeps the owning action-plan screen, whose watchedStocks list, side flag, colours and
     * helpers every bind reads, and builds the inflater from the given context once so each
     * getView call can reuse it.
     */
    ActionPlanListAdapter(Q98_ActionPlan q98_ActionPlan, Context context) {
        plan = q98_ActionPlan;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The row count is the size of plan.watchedStocks, read under the same lock that getView takes
     * while it binds a row.
     */
    public int getCount() {
        synchronized (plan.watchedStocks) {
            return plan.watchedStocks.size();
        }
    }

    /**
     * Returns the raw entry at the position; in this file every entry is cast to a String
     * commodity id.
     */
    public Object getItem(int position) {
        synchronized (plan.watchedStocks) {
            return plan.watchedStocks.get(position);
        }
    }

    /**
     * Every position reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // vi starts as the recycled row, if there is one. When convertView is null a fresh row is
        // inflated below and its holder is stored as the view's tag, so a later reuse can fetch
        // the holder with getTag instead of repeating all the findViewById lookups.
        View vi = convertView;

        if (convertView == null) {
            holder = new ItemViewHolder(this);
            // The trading-system layout is used only when trading-system mode is on and trend mode
            // is off; every other combination gets the trend layout. Both layouts must provide
            // every id looked up below. Their root must also have a ViewGroup as its second child,
            // because the title-scroll code at the end of getView reaches into it by index.
            if (Quadetec.isTradingSystem() && !Quadetec.isTrend() ) {
                vi = inflater.inflate(
                        R.layout.q98_k_action_plan_item_new, null);
            }else {
                vi = inflater.inflate(R.layout.q98_t_trend_action_plan_item, null);
            }

            holder.symbolLayout = (RelativeLayout) vi
                    .findViewById(R.id.relativeLayout_symbol);

            holder.symbolText = (FontFitTextView) vi.findViewById(R.id.item_symbol);// 商品名稱
            // The symbol text colour is set once, when the row is created, and not again on each
            // rebind.
            holder.symbolText.setTextColor(Color.BLUE);
            holder.manualPriceText = (FontFitTextView) vi.findViewById(R.id.item1_Manual);// 手動現價
            holder.buyStrategyLayout = (LinearLayout) vi.findViewById(R.id.item2_1);// 買入策略
            holder.buyStrategyCover = (LinearLayout) vi.findViewById(R.id.item2_1_cover);//  買入策略 cover
            holder.unitText = (FontFitTextView) vi.findViewById(R.id.item2_2);// 單位
            holder.costText = (FontFitTextView) vi.findViewById(R.id.item2_3);// 變更成本
            holder.priceText = (FontFitTextView) vi.findViewById(R.id.item2_4);// 現價
            holder.changeText = (FontFitTextView) vi.findViewById(R.id.item2_4_1);// 漲跌幅
            holder.profitOutText = (FontFitTextView) vi.findViewById(R.id.item2_5_out);// 獲利了結警示
            holder.lossOutText = (FontFitTextView) vi.findViewById(R.id.item2_6_out);// 停損警示
            holder.alertInPatternLayout = (LinearLayout) vi.findViewById(R.id.linearAlertInPattern);
            holder.targetAlertLayout = (LinearLayout) vi.findViewById(R.id.linearTargetAlert);
            holder.profitOutAlertLayout = (LinearLayout) vi.findViewById(R.id.linearSatPAlert_out);
            holder.lossOutAlertLayout = (LinearLayout) vi.findViewById(R.id.linearSatLAlert_out);
            holder.targetOutAlertLayout = (LinearLayout) vi.findViewById(R.id.linearTargetOutAlert);
            holder.profitAlertLayout = (LinearLayout) vi.findViewById(R.id.linearSatPAlert);
            holder.lossAlertLayout = (LinearLayout) vi.findViewById(R.id.linearSatLAlert);
            holder.profitText = (FontFitTextView) vi.findViewById(R.id.item2_5);// 獲利了結
            holder.lossText = (FontFitTextView) vi.findViewById(R.id.item2_6);// 停損
            holder.downLayout = (LinearLayout) vi.findViewById(R.id.item_down);
            holder.upLayout = (LinearLayout) vi.findViewById(R.id.item_up);
            holder.container = (FrameLayout) vi.findViewById(R.id.Container);
            holder.moveContainer = (FrameLayout) vi.findViewById(R.id.moveContainer);
            holder.sellTargetText = (FontFitTextView) vi.findViewById(R.id.item2_8);// 賣出目標價
            holder.sellStrategyLayout = (LinearLayout) vi.findViewById(R.id.item2_7);// 賣出策略
            holder.sellStrategyCover = (LinearLayout) vi.findViewById(R.id.item2_7_cover);// 賣出策略 cover
            // The gain text, the stop text and their container exist only in trend mode, so these
            // three holder fields stay null otherwise. Every later use of them, here and in
            // updateCostPrice, sits behind the same isTrend check.
            if (Quadetec.isTrend()) {
                holder.gainAlertText = (TextView) vi.findViewById(R.id.painAlertGain);// 獲利警示
                holder.stopAlertText = (TextView) vi.findViewById(R.id.painAlertStop);// 停損警示
                holder.painAlertLayout = (LinearLayout) vi.findViewById(R.id.linearPainAlert);
            }
            holder.removeButton = (ImageButton) vi.findViewById(R.id.Head_Remove);// 刪除
            holder.tradeButton = (SecondFloorButton) vi.findViewById(R.id.item_trade);
            holder.tradeButton2 = (SecondFloorButton) vi.findViewById(R.id.item_trade2);

            holder.removeButton.setTag("remove");

            // Storing the holder as the row's tag is what lets the else branch below recover it
            // when the list passes this view back as convertView.
            vi.setTag(holder);

        }else {
            // A recycled row already carries its holder as its tag. That holder keeps its view
            // references, its lastCostPrice and its chart values from the last bind of this view,
            // which may have shown a different stock.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Without the strategy-alert authority both strategy covers are dimmed to 30 percent
        // opacity. With it they get a transparent background and full opacity, which also undoes
        // any dimming left on a recycled row.
        if (!Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
            holder.buyStrategyCover.setAlpha(0.3F);
            holder.sellStrategyCover.setAlpha(0.3F);
        } else {
            holder.buyStrategyCover.setBackgroundColor(Color.TRANSPARENT);
            holder.buyStrategyCover.setAlpha(1.0F);
            holder.sellStrategyCover.setBackgroundColor(Color.TRANSPARENT);
            holder.sellStrategyCover.setAlpha(1.0F);
        }

        // On the long side the two trade buttons get the Q98K_Buy and Q98K_Sell strings, and on
        // the short side the short-buy and short-sell strings. In the US region their text size is
        // 20 on the long side and 15 on the short side.
        if (plan.isBtnMoreDown()) {
            holder.tradeButton.setText(plan.getResources().getString(
                    R.string.Q98K_Buy));
            holder.tradeButton2.setText(plan.getResources().getString(
                    R.string.Q98K_Sell));
            if (Quadetec.isUsRegion()) {
                holder.tradeButton.setTextSize(20);
                holder.tradeButton2.setTextSize(20);
            }
        } else {
            holder.tradeButton.setText(plan.getResources().getString(
                    R.string.Q98K_item_Short_buy));
            holder.tradeButton2.setText(plan.getResources().getString(
                    R.string.Q98K_item_Short_sell));
            if (Quadetec.isUsRegion()) {
                holder.tradeButton.setTextSize(15);
                holder.tradeButton2.setTextSize(15);
            }
        }

        // itemHeight is refreshed from the dimension resource on every call. getDimension returns
        // pixels as a float, and the int cast drops the fraction, so for example 72.75 becomes 72.
        itemHeight = (int) plan.getResources().getDimension(
                R.dimen.actionPlan_list_item_height);

        // reset alert background color
        resetAlertBackgrounds();

        // A reused row may have been left scrolled, so its root is scrolled back to 0,0 before the
        // new content is bound. The alert backgrounds were cleared just before this for a related
        // reason: bindRow only sets highlight colours on those seven layouts and never clears
        // them.
        vi.scrollTo(0, 0);
        // updateCostPrice and bindRow both read watchedStocks by position, so they run inside one
        // block synchronized on that list. This stops an entry from disappearing between their
        // size check and their get, as long as other writers lock the same object. updateCostPrice
        // runs first, so any resetAlertCondition it triggers has already changed the AlertItem
        // when bindRow reads it.
        synchronized (plan.watchedStocks) {
            updateCostPrice(position);
            // bind row content
            bindRow(position);
        }

        if (Quadetec.isTrend()) {
            // This read takes the watchedStocks lock and checks the size, like the binding above.
            Object tmpobj = null;
            synchronized (plan.watchedStocks) {
                if (position < plan.watchedStocks.size()) {
                    tmpobj = plan.watchedStocks.get(position);
                }
            }
            // The texts are replaced only when the stock has an AlertItem; otherwise the gain and
            // stop texts keep what the recycled row showed. The listeners below are attached
            // whether or not an entry was found.
            if (tmpobj != null) {
                String symid = (String) tmpobj;
                if (WiselyNotifySetting.alertItems.containsKey(symid) && Quadetec.isTrend()) {
                	String rising = WiselyNotifySetting.alertItems.get(symid).getRisingText();
                	String falling = WiselyNotifySetting.alertItems.get(symid).getFallingText();
                    holder.gainAlertText.setText(rising);
                    holder.stopAlertText.setText(falling);
                }
            }
            // These listeners, like the others below, are rebuilt with this row's position on
            // every bind. setOnClickListener replaces the previous one, so a recycled row drops
            // the listener that held its old position.
            holder.gainAlertText.setOnClickListener(new TrendlineLogClickListener(this, position));
            holder.stopAlertText.setOnClickListener(new TrendlineClickListener(this, position));
        }

        // 買入
        holder.tradeButton.setOnClickListener(new BuyPortfolioClickListener(this, position));

        // 賣出
        holder.tradeButton2.setOnClickListener(new SellPortfolioClickListener(this, position));

        // 開商品
        holder.symbolLayout.setOnClickListener(new OpenTabClickListener(this, position));

        // 現價
        holder.manualPriceText.setOnClickListener(new ManualPriceClickListener(this, position));

        // The two out-price listeners and the two percent dialog openers are built once here and
        // then attached according to the side.
        View.OnClickListener tmpProfitListen = new StopProfitClickListener(
                this, position);

        View.OnClickListener tmpLOSSListen = new StopLossClickListener(this, position);

        // 獲利了結
        View.OnClickListener profitListen = new ProfitDialogOpener(this, position);

        // 停損
        View.OnClickListener stopLOSSListen = new StopLossDialogOpener(this, position);

        // On the short side the listeners are crossed over: profitOutText gets the stop-loss
        // listener and lossOutText the stop-profit one, and profitText and lossText swap their
        // dialog openers the same way. This matches bindTargetPrices, which on the short side
        // writes into profitOutText the value it derives the way the long side derives its loss
        // price. It also matches bindPercentTexts, which on the short side fills profitText from
        // the value it saves under _at_loss_in.
        if (plan.isBtnMoreDown()) {
            // 判斷是否是長單
            holder.lossOutText.setOnClickListener(tmpLOSSListen);
            holder.profitOutText.setOnClickListener(tmpProfitListen);
            // 停損
            holder.lossText.setOnClickListener(stopLOSSListen);
            // 獲利了結
            holder.profitText.setOnClickListener(profitListen);
        } else {
            // 判斷是否是短單
            holder.profitOutText.setOnClickListener(tmpLOSSListen);
            holder.lossOutText.setOnClickListener(tmpProfitListen);
            holder.profitText.setOnClickListener(stopLOSSListen);
            holder.lossText.setOnClickListener(profitListen);
        }

        // 買入策略
        holder.buyStrategyLayout.setOnClickListener(new BuyStrategyClickListener(this, position));
        // Cost-type switching is offered only outside trend mode; in trend mode costText gets no
        // listener from this method.
        if (!Quadetec.isTrend()) {
            // 變更成本
            holder.costText.setOnClickListener(new CostTypeClickListener(this, position));
        }

        // 賣出策略
        holder.sellStrategyLayout.setOnClickListener(new SellStrategyClickListener(this, position));

        // 刪除
        holder.removeButton.setOnClickListener(new ItemActionClickListener(this, position));

        // Unlike the other listeners, the whole-row listener is built without a position.
        vi.setOnClickListener(new RefreshClickListener(this));

        // 使股票名稱 欄位位置 移到正確的位置上
        ViewGroup SymboleTitles = (ViewGroup) ((ViewGroup) vi).getChildAt(1);
        // Keeps the row's scrollable part aligned with the header. Child 0 of the root's second
        // child is scrolled to the header's current horizontal offset, for example 240 pixels
        // after the user has scrolled the header that far, and it is left alone when it already
        // matches. This relies on both row layouts nesting their scrolling part at these indexes;
        // changing the layout order breaks the cast or scrolls the wrong view.
        View Symboletitle = SymboleTitles.getChildAt(0);
        int horizonltalScorlldiv = plan.headScroll.getScrollX();
        if (Symboletitle.getScrollX() != horizonltalScorlldiv) {
            Symboletitle.scrollTo(plan.headScroll.getScrollX(), 0);
        }
        return vi;
    }

    /**
     * Reads the stock's safety margin, which is 0 when the stock has no AlertItem, and switches
     * the row between its one-line and two-line forms. A margin of 0 or less hides the lower
     * layout and the second trade button, and a positive margin shows them. Text sizes and the
     * remove button change only when the margin differs from holder.lastCostPrice, the value
     * bindRow last left on this view. The method must run with holder already set and, as getView
     * does, under the watchedStocks lock.
     */
    private void updateCostPrice(int position) {
        double costPrice = 0;
        // The position can lie past the end when stocks have been removed since the list asked for
        // this row; in that case nothing is changed.
        if (position < plan.watchedStocks.size()) {
            String commodityId = (String) plan.watchedStocks.get(position);
            if (WiselyNotifySetting.alertItems.containsKey(commodityId)) {
                costPrice = (WiselyNotifySetting.alertItems
                        .get(commodityId)).getSafetyMargin();

            }
            Log.e("devlog", "costPrice" + costPrice + "ID:" + commodityId);

            if (costPrice <= 0) {
                holder.downLayout.setVisibility(View.GONE);
                holder.tradeButton2.setVisibility(View.GONE);
                // In trend mode the pain-alert block takes the one-item height, with the
                // actionPlan_width1 dimension as its width.
                if (Quadetec.isTrend()) {
                    int wid = (int)plan.getResources().getDimension(R.dimen.actionPlan_width1);
                    int hv = (int)plan.getResources().getDimension(R.dimen.actionPlan_list_one_item_height);
                    LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(wid, hv);
                    holder.painAlertLayout.setLayoutParams(llP);
                }
                if (holder.lastCostPrice != costPrice) {
                    Log.d("errr", "setting_twoOrOne_item1: " + position);
                    Log.d("errr", "setting_twoOrOne_item1: " + holder.lastCostPrice + ":"
                            + costPrice);
                    // A reset needs both an earlier recorded margin for this commodity and a
                    // difference from the new one, which on this branch is 0 or less. For example,
                    // a margin that drops from 5.0 to 0 on the same view meets a lastCostPrice of
                    // 5.0 and a stored 5.0 in costPrices, so the stock's alert conditions are
                    // reset. A stock seen for the first time, or one going from 0 to a positive
                    // margin, never triggers a reset.
                    if (costPrices.containsKey(commodityId)) {
                        double oldCostPrice = ((Double) costPrices
                                .get(commodityId)).doubleValue();
                        if (oldCostPrice != costPrice) {
                            resetAlertCondition(commodityId);
                        }
                    }
                    // One-line form: symbol size 18, price and change size 14, automatic resizing
                    // switched off on both so the fixed sizes hold, and the remove button visible.
                    holder.symbolText.setTextSize(18);
                    holder.priceText.setNeedResize(false);
                    holder.changeText.setNeedResize(false);
                    holder.priceText.setTextSize( 14);
                    holder.changeText.setTextSize( 14);
                    holder.removeButton.setVisibility(View.VISIBLE);
                }

            } else {
                holder.downLayout.setVisibility(View.VISIBLE);
                holder.tradeButton2.setVisibility(View.VISIBLE);
                // The two-line form uses the taller pain-item height for the trend block.
                if (Quadetec.isTrend()) {
                    int wid = (int)plan.getResources().getDimension(R.dimen.actionPlan_width1);
                    int hv = (int)plan.getResources().getDimension(R.dimen.actionPlan_list_pain_item_height);
                    LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(wid, hv);
                    holder.painAlertLayout.setLayoutParams(llP);
                }
                if (holder.lastCostPrice != costPrice) {
                    Log.d("errr", "setting_twoOrOne_item2: " + position);
                    Log.d("errr", "setting_twoOrOne_item2: " + holder.lastCostPrice + ":"
                            + costPrice);
                    // The two-line form uses size 15 for price and change and makes the remove
                    // button INVISIBLE, which keeps its space in the layout, unlike GONE.
                    holder.symbolText.setTextSize( 18);
                    holder.priceText.setNeedResize(false);
                    holder.changeText.setNeedResize(false);
                    holder.priceText.setTextSize( 15);
                    holder.changeText.setTextSize( 15);
                    holder.removeButton.setVisibility( View.INVISIBLE);
                }
            }
            // The value is recorded after the comparison above, so the next bind of this commodity
            // compares against this call's margin.
            costPrices.put(commodityId, Double.valueOf(costPrice));
        }
    }

    /**
     * 回復警示條件
     */
    private void resetAlertCondition(String id) {
        // Opens the condition store lazily. bindRow creates it the same way, so whichever runs
        // first creates the single instance kept on plan.
        if (plan.notifyDb4 == null) {
            plan.notifyDb4 = new WatchListConditionStore(plan.activity,
                    "db_NotifyAndAlertCondition");
        }
        // 清空在資料庫的警示設定
        ContentValues updatevalue;
        // Reset values for the stock's row in the condition table: -1 for _strategy_out, 0 for the
        // target, stop and gain values, and 8 and 15 for _at_loss and _at_profit. The in-memory
        // item below receives 0 for three of its fields and the same 8 and 15 for two others, so
        // memory and database hold matching numbers after the reset.
        updatevalue = new ContentValues();
        updatevalue
                .put("_strategy_out", Integer.valueOf(-1));
        updatevalue.put("_target_out", "0");
        updatevalue.put("_stopValue", "0");
        updatevalue.put("_gainValue", "0");
        updatevalue.put("_at_loss", "8");
        updatevalue.put("_at_profit", "15");
        String TABLE_NAME;
        // The table is chosen by side, so a reset clears only the conditions of the side currently
        // shown; the stock's row in the other side's table is left as it was. The commodity id is
        // passed as a bound argument to the _commodityID=? clause.
        if (plan.isBtnMoreDown()) {
            TABLE_NAME = "WatchListNotifyCondition_long";
        } else {
            TABLE_NAME = "WatchListNotifyCondition_short";
        }
        plan.notifyDb4.updateRows(TABLE_NAME, updatevalue,
                "_commodityID=?",
                new String[] { id });
        // 清空記憶體的警示設定
        if (WiselyNotifySetting.alertItems.containsKey(id)) {
            // The long side clears timeText, sellCondition and volumeCondition and sets stopText
            // to 8 and highText to 15. The short side does the same with periodText, rateCondition
            // and priceText, and sets rateText to 8 and lowText to 15. On the long side
            // bindTargetPrices reads these fields as f1, f2, f3 and f4, so on the next bind with
            // cost 100 it derives f1 = 100 × (1 − 8/100) = 92 and shows 92.00 in both out texts.
            if (plan.isBtnMoreDown()) {
                WiselyNotifySetting.alertItems.get(id).setTimeText("0");
                WiselyNotifySetting.alertItems.get(id).setSellCondition("0");
                WiselyNotifySetting.alertItems.get(id).setVolumeCondition("0");
                WiselyNotifySetting.alertItems.get(id).setStopText("8");
                WiselyNotifySetting.alertItems.get(id).setHighText("15");
            } else {
                WiselyNotifySetting.alertItems.get(id).setPeriodText("0");
                WiselyNotifySetting.alertItems.get(id).setRateCondition("0");
                WiselyNotifySetting.alertItems.get(id).setPriceText("0");
                WiselyNotifySetting.alertItems.get(id).setRateText("8");
                WiselyNotifySetting.alertItems.get(id).setLowText("15");
            }
        }
        // Re-evaluates the strategy alerts for this stock against the store and the watched list.
        // notifyDataSetChanged then asks the list to rebind its rows so they pick up the reset
        // values.
        plan.checkStrategyAlert(id, plan.notifyDb4, plan.watchedStocks);
        notifyDataSetChanged();
    }

    /**
     * 初始化警示背景顏色
     */
    private void resetAlertBackgrounds() {
        // A transparent background removes any highlight left by an earlier bind.
        holder.alertInPatternLayout.setBackgroundColor(Color.TRANSPARENT);
        // Only the layout backgrounds are reset here; the symbol text's background is handled
        // inside bindRow.
        holder.targetAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 達到目標警示
        holder.profitOutAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 衝破停損警示
        holder.lossOutAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 轉低停損警示
        holder.targetOutAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 到達目標價警示
        holder.profitAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 衝破賣出警示
        holder.lossAlertLayout.setBackgroundColor(Color.TRANSPARENT);// 轉低賣出警示
    }

    /*
     * This is where you update each row's View. When an item scrolls into view,
     * and it's View is being re-used, this will bind the data to the view's
     * children.
     */
    @SuppressWarnings("unchecked")
    public void bindRow(int position) {

        // 傳入的position 是店可能會因為刪掉股票而查不到的狀況
        if (position < plan.watchedStocks.size()) {
            // bindRow fills the row from four sources keyed by this id: the PortfolioEntry in
            // PortfolioManager.symbolCache for quotes, CommodityData.securitiesStore for the name
            // or symbol, the AlertItem for the plan values and plan.strategyMap for strategy hits.
            // Without a PortfolioEntry or an AlertItem the method ends without touching the row,
            // which then keeps the texts of whatever it showed before.
            String commodityId = (String) plan.watchedStocks.get(position);

            // 指標
            boolean isSellAlert = false;
            // Strategy hit flags, filled from plan.strategyMap further down. They stay false when
            // the map has no entry for this stock, which leads to the plain item background later.
            boolean isBuyAlert = false;
            PortfolioEntry pt = PortfolioManager.symbolCache
                    .get(commodityId);
            if (pt != null) {
                double costPrice = 0;
                // A cost type of 0 takes the stock's cost basis from stockHelper, and any other
                // value takes the unrealized average cost from buyHelper. This costPrice feeds the
                // cost text, where exactly 0 shows as ---- and 12.3 shows as 12.30. It also feeds
                // the out prices and every check below that needs a positive cost. It is separate
                // from the safety margin used by updateCostPrice.
                int costType = plan.getCostType(commodityId);
                if (costType == 0) {
                    // 獲取進貨成本
                    costPrice = plan.stockHelper.getCostBasis(commodityId);
                } else {
                    // 獲取avg成本
                    costPrice = plan.buyHelper.getUnrealizedCost(commodityId);
                }
                CommodityData commodity = CommodityData.securitiesStore
                        .get(commodityId);
                StockRecord holderRecord = pt.quoteHolder;
                AlertItem alertItem = WiselyNotifySetting.alertItems
                        .get(commodityId);
                // Everything from here on needs the AlertItem. Its fields hold numbers as text,
                // and an empty string stands for unset.
                if (alertItem != null) {
                    float manualPrice = 0;
                    float unitValue = 0;
                    float sellTargetPrice = 0;

                    // The long side reads the unit, sell target and manual price from unitText,
                    // timeText and note; the short side reads them from dateText, periodText and
                    // remark. An empty string gives 0, and so does a manual price of "0". Any
                    // other text must parse as a float, or Float.parseFloat throws
                    // NumberFormatException. For example, a note of "12.5" gives manualPrice 12.5,
                    // which switches bindPercentTexts to absolute prices.
                    if (plan.isBtnMoreDown()) {
                        if (alertItem.getUnitText().equals(""))
                            unitValue = 0;
                        else
                            unitValue = Float.parseFloat(alertItem.getUnitText());
                        if (alertItem.getTimeText().equals(""))
                            sellTargetPrice = 0;
                        else
                            sellTargetPrice = Float.parseFloat(alertItem
                                    .getTimeText());
                        if (alertItem.getNote().equals("")
                                || alertItem.getNote().equals("0"))
                            manualPrice = 0;
                        else
                            manualPrice = Float.parseFloat(alertItem.getNote());
                    } else {
                        if (alertItem.getDateText().equals(""))
                            unitValue = 0;
                        else
                            unitValue = Float
                                    .parseFloat(alertItem.getDateText());
                        if (alertItem.getPeriodText().equals(""))
                            sellTargetPrice = 0;
                        else
                            sellTargetPrice = Float.parseFloat(alertItem
                                    .getPeriodText());
                        if (alertItem.getRemark().equals("")
                                || alertItem.getRemark().equals("0"))
                            manualPrice = 0;
                        else
                            manualPrice = Float.parseFloat(alertItem.getRemark());
                    }

                    // China and Taiwan regions show the commodity name, other regions its symbol.
                    // The manual price text that follows shows the formatted note (long) or remark
                    // (short), and stays empty for "", "0" and "0.0".
                    if (Quadetec.isChinaRegion()
                            || Quadetec.isTaiwanRegion()) {
                        holder.symbolText.setText(commodity.getName());
                    } else {
                        holder.symbolText.setText(commodity.getSymbol());
                    }
                    // 手動現價
                    holder.manualPriceText.setText(
                            (plan.isBtnMoreDown() ? !alertItem.getNote()
                                    .equals("")
                                    && !alertItem.getNote().equals("0")
                                    && !alertItem.getNote().equals("0.0") ? Formatter
                                    .formatPriceByCode(commodityId,
                                            Float.parseFloat(alertItem
                                                    .getNote())) : ""
                                    : !alertItem.getRemark().equals("")
                                            && !alertItem.getRemark()
                                                    .equals("0")
                                            && !alertItem.getRemark().equals(
                                                    "0.0") ? Formatter
                                            .formatPriceByCode(commodityId,
                                                    Float.parseFloat(alertItem
                                                            .getRemark()))
                                            : ""));
                    // 單位
                    if (plan.isBtnMoreDown()) {
                        // The unit text is hidden when the field is empty or parses to 0 or less,
                        // for example "0" or "-1", and is shown formatted for the commodity
                        // otherwise. The inner ternary only guards the parse, since an empty field
                        // has already ended the condition by short-circuit.
                        if (alertItem.getUnitText().equals("")
                                || (Float
                                        .parseFloat(alertItem.getUnitText()
                                                .equals("") ? "0" : alertItem
                                                .getUnitText()) <= 0)) {
                            holder.unitText.setVisibility(View.GONE);
                        } else {
                            holder.unitText.setVisibility(View.VISIBLE);
                            holder.unitText.setText(Formatter.formatPriceByCode(
                                    commodityId,
                                    Float.parseFloat(alertItem.getUnitText())));
                        }
                    } else {
                        // The same hide rule applies on the short side, using dateText.
                        if (alertItem.getDateText().equals("")
                                || (Float
                                        .parseFloat(alertItem.getDateText()
                                                .equals("") ? "0" : alertItem
                                                .getDateText()) <= 0)) {
                            holder.unitText.setVisibility(View.GONE);
                        } else {
                            holder.unitText.setVisibility(View.VISIBLE);
                            holder.unitText.setText(Formatter.formatPriceByCode(
                                    commodityId,
                                    Float.parseFloat(alertItem.getDateText())));
                        }
                    }

                    // 變更成本
                    holder.costText
                            .setText((costPrice == 0.0D) ? "----"
                                    : String.format("%.2f", new Object[] { Double
                                            .valueOf(costPrice) }));
                    // refClose holds the change, close minus reference close. For example, a close
                    // of 105 and a reference of 100 give 5, which formatRatioPercent below relates
                    // to the reference of 100.
                    float refClose = holderRecord.getClosePrice()
                            - holderRecord.getRefClose();

                    // 漲跌幅
                    if (Formatter.formatChangeForCode(refClose, commodityId)
                            .equals("----")
                            || Formatter.formatPriceByCode(commodityId,
                                    holderRecord.getRefClose()).equals("----")
                            || Formatter.formatPriceByCode(commodityId,
                                    holderRecord.getClosePrice()).equals("----")) {
                        // If the formatter renders any quote part as ----, both price and change
                        // are blanked. The other branch parses the formatted strings back to
                        // floats, and Float.parseFloat would throw on ----.
                        holder.priceText.setText("----");
                        holder.changeText.setText("(----)");
                    } else {
                        // 現價
                        holder.priceText.setText(Formatter.formatPriceByCode(
                                commodityId, holderRecord.getClosePrice()));
                        holder.changeText
                                .setText("("
                                        + Formatter.formatRatioPercent(
                                                Float.parseFloat(Formatter
                                                        .formatChangeForCode(
                                                                refClose,
                                                                commodityId)),
                                                Float.parseFloat(Formatter
                                                        .formatPriceByCode(
                                                                commodityId,
                                                                holderRecord
                                                                        .getRefClose())),
                                                true, true) + ")");
                    }
                    // The price and change texts take their colour from plan.applyPriceColor for
                    // this record and close, whether or not they show ----.
                    plan.applyPriceColor(holderRecord,
                            holderRecord.getClosePrice(), holder.priceText);
                    plan.applyPriceColor(holderRecord,
                            holderRecord.getClosePrice(), holder.changeText);

                    // Both helpers write through holder, and both may save defaults or derived
                    // prices to the side's condition table as they go.
                    bindPercentTexts(alertItem, costPrice, unitValue, manualPrice,
                            commodityId);
                    bindTargetPrices(alertItem, costPrice, sellTargetPrice,
                            manualPrice, commodityId, holderRecord);

                    // 賣出目標價
                    if (plan.isBtnMoreDown()) {
                        // The sell target text follows the same hide rule as the unit text,
                        // applied to timeText (long) or periodText (short). A sell strategy hit
                        // further down may overwrite its text with the close.
                        if (alertItem.getTimeText().equals("")
                                || (Float
                                        .parseFloat(alertItem.getTimeText()
                                                .equals("") ? "0" : alertItem
                                                .getTimeText()) <= 0)) {
                            holder.sellTargetText.setVisibility(View.GONE);
                        } else {
                            holder.sellTargetText.setVisibility(View.VISIBLE);
                            holder.sellTargetText.setText(Formatter.formatPriceByCode(
                                    commodityId,
                                    Float.parseFloat(alertItem
                                            .getTimeText())));
                        }
                    } else {
                        if (alertItem.getPeriodText().equals("")
                                || (Float
                                        .parseFloat(alertItem.getPeriodText()
                                                .equals("") ? "0" : alertItem
                                                .getPeriodText()) <= 0)) {
                            holder.sellTargetText.setVisibility(View.GONE);
                        } else {
                            holder.sellTargetText.setVisibility(View.VISIBLE);
                            holder.sellTargetText.setText(Formatter.formatPriceByCode(
                                    commodityId,
                                    Float.parseFloat(alertItem
                                            .getPeriodText())));
                        }
                    }

                    // 取得賣出警示 及 買進警示 的策略設定
                    if (!plan.strategyMap.isEmpty()) {
                        // Each strategyMap entry is a HashMap whose six chart values must be
                        // Integers and whose two alert flags must be Booleans. A missing key makes
                        // the unboxing throw a NullPointerException.
                        if (plan.strategyMap.get(commodityId) != null) {

                            int funType = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId)).get("chart_funType"))
                                    .intValue();
                            int chartType = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId))
                                    .get("chart_type")).intValue();
                            int chartId = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId)).get("chart_id"))
                                    .intValue();
                            int funType1 = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId)).get("chart_funType1"))
                                    .intValue();
                            int chartType1 = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId)).get("chart_type1"))
                                    .intValue();
                            int chartId1 = ((Integer) ((HashMap) plan.strategyMap
                                    .get(commodityId)).get("chart_id1"))
                                    .intValue();

                            // The six chart values go to an UpdateLayoutRunnable passed to
                            // runOnUiThread, which runs it at once when already on the UI thread
                            // and queues it otherwise. The same values are also kept on the
                            // holder.
                            plan.runOnUiThread(new UpdateLayoutRunnable(this,
                                    funType, chartType, chartId, funType1,
                                    chartType1, chartId1));

                            holder.chartFunType = funType;
                            holder.chartType = chartType;
                            holder.chartId = chartId;
                            holder.chartFunType1 = funType1;
                            holder.chartType1 = chartType1;
                            holder.chartId1 = chartId1;

                            isSellAlert = ((Boolean) ((HashMap) plan.strategyMap
                                    .get(commodityId))
                                    .get("isSellStrategyAlert"))
                                    .booleanValue();

                            isBuyAlert = ((Boolean) ((HashMap) plan.strategyMap
                                    .get(commodityId))
                                    .get("isBuyStrategyAlert"))
                                    .booleanValue();

                        }
                    }

                    // Creates the condition store on first use, as resetAlertCondition does.
                    // bindPercentTexts, called earlier in this method, writes to the store only
                    // when it already exists.
                    if (plan.notifyDb4 == null) {
                        plan.notifyDb4 = new WatchListConditionStore(
                                plan.activity, "db_NotifyAndAlertCondition");
                    }
                    // Strategy highlights are held back while the list is flinging or being
                    // dragged, when there is no positive close, or without the strategy-alert
                    // authority. In that case the symbol background is cleared and only the plain
                    // layout colours for buy and sell hits are applied; the sell colour also needs
                    // a positive cost and trading-system mode without trend mode.
                    if (plan.listScrolling || pt.quoteHolder.getClosePrice() <= 0
                            || !Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
                        // 取消符合策略的背景顏色 之後 還原

                        holder.symbolText.setBackgroundDrawable(null);

                        if (isBuyAlert) {
                            holder.alertInPatternLayout.setBackgroundColor(plan.longColor);
                        }
                        if (isSellAlert && costPrice > 0) {// 賣出策略 且成本不能是0
                            if ((Quadetec.isTradingSystem() && !Quadetec.isTrend()))
                                holder.targetOutAlertLayout.setBackgroundColor(plan.shortColor);
                        }
                    } else {
                        // 處理背景指標
                        if (!isSellAlert && !isBuyAlert) {
                            // With no strategy hit, the symbol gets its ordinary background from
                            // plan.applyItemBackground. Otherwise applyHighlight gets mode 3 for
                            // both hits, 1 for a buy hit only and 2 for a sell hit only.
                            plan.applyItemBackground(holder.symbolText,
                                    alertItem, pt);
                        } else {

                            if (isBuyAlert == true && isSellAlert == true) {
                                plan.applyHighlight(holder.symbolText, null, null, true,
                                        3);

                            } else if (isBuyAlert == true) {
                                plan.applyHighlight(holder.symbolText, null, null, true,
                                        1);
                            } else if (isSellAlert == true) {
                                plan.applyHighlight(holder.symbolText, null, null, true,
                                        2);
                            }

                            // A buy hit also shows the current close in the unit text and stores
                            // it as text in the AlertItem: in remark on the long side and in note
                            // on the short side, or "0" when the close is 0.
                            if (isBuyAlert) {
                                holder.alertInPatternLayout.setBackgroundColor(plan.longColor);
                                // 如果買入策略達成 變更進價
                                // 進貨成本
                                holder.unitText.setText(Formatter.formatPriceByCode(
                                        commodityId,
                                        pt.quoteHolder.getClosePrice()));

                                if (plan.isBtnMoreDown()) {
                                    // 找不到商品回復
                                    if (pt.quoteHolder.getClosePrice() != 0) {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setRemark(Formatter
                                                        .formatPriceByCode(
                                                                commodityId,
                                                                pt.quoteHolder
                                                                        .getClosePrice()));
                                    } else {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setRemark("0");
                                    }
                                } else {
                                    if (pt.quoteHolder.getClosePrice() != 0) {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setNote(Formatter
                                                        .formatPriceByCode(
                                                                commodityId,
                                                                pt.quoteHolder
                                                                        .getClosePrice()));
                                    } else {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setNote("0");
                                    }
                                }
                            }
                            // A sell hit needs the same positive cost and mode as the branch
                            // above. It shows the close as the sell target and stores it in
                            // timeText (long) or periodText (short), or "0" when the close is 0.
                            // Later binds read that field back as the sell target price.
                            if (isSellAlert && costPrice > 0
                                    && Quadetec.isTradingSystem() && !Quadetec.isTrend()) {// 賣出策略 且成本不能是0
                                holder.targetOutAlertLayout.setBackgroundColor(plan.shortColor);
                                // 如果賣出策略達成 變更賣單目標價
                                holder.sellTargetText.setText(Formatter.formatPriceByCode(
                                        commodityId,
                                        pt.quoteHolder.getClosePrice()));
                                if (plan.isBtnMoreDown()) {
                                    // 找不到商品回復
                                    if (pt.quoteHolder.getClosePrice() != 0) {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setTimeText(Formatter
                                                        .formatPriceByCode(
                                                                commodityId,
                                                                pt.quoteHolder
                                                                        .getClosePrice()));
                                    } else {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setTimeText("0");
                                    }
                                } else {
                                    if (pt.quoteHolder.getClosePrice() != 0) {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setPeriodText(Formatter
                                                        .formatPriceByCode(
                                                                commodityId,
                                                                pt.quoteHolder
                                                                        .getClosePrice()));
                                    } else {
                                        (WiselyNotifySetting.alertItems
                                                .get(commodityId))
                                                .setPeriodText("0");
                                    }
                                }
                            }

                        }
                    }
                    // The remaining checks compare stored prices with the current close and only
                    // colour layouts. They run only with the strategy-alert authority, even while
                    // the list is scrolling.
                    if (Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {

                        /**
                         * 目標價達成警示
                         */
                        if (plan.isBtnMoreDown()) {
                            // Target reached: on the long side, a positive note at or above a
                            // positive close lights targetAlertLayout, for example a note of 50
                            // with a close of 48. On the short side, a positive remark at or below
                            // the close does the same, for example a remark of 50 with a close of
                            // 52. Float.valueOf throws on text that is not a number.
                            if (!alertItem.getNote().equals("")
                                    && Float.valueOf(alertItem.getNote()) >= pt.quoteHolder
                                            .getClosePrice()
                                    && pt.quoteHolder.getClosePrice() > 0
                                    && Float.valueOf(alertItem.getNote()) > 0) {
                                holder.targetAlertLayout
                                        .setBackgroundColor(plan.highlightColor);
                            }
                        } else {
                            if (!alertItem.getRemark().equals("")
                                    && Float.valueOf(alertItem.getRemark()) <= pt.quoteHolder
                                            .getClosePrice()
                                    && pt.quoteHolder.getClosePrice() > 0
                                    && Float.valueOf(alertItem.getRemark()) > 0) {
                                holder.targetAlertLayout
                                        .setBackgroundColor(plan.highlightColor);
                            }
                        }

                        /**
                         * 停損達成警示
                         */
                        if (costPrice > 0) {
                            // These checks need a positive cost. On the long side, a non-zero
                            // sellCondition at or below the close lights profitOutAlertLayout;
                            // otherwise a non-zero volumeCondition at or above the close lights
                            // lossOutAlertLayout. With 110 and 92, a close of 111 gives the first,
                            // 90 gives the second and 100 gives neither. Because of the else, only
                            // one of the two can light per bind.
                            if (plan.isBtnMoreDown()) {
                                if (!alertItem.getSellCondition().equals("")
                                        && Float.valueOf(alertItem
                                                .getSellCondition()) != 0
                                        && Float.valueOf(alertItem
                                                .getSellCondition()) <= pt.quoteHolder
                                                .getClosePrice()
                                        && pt.quoteHolder.getClosePrice() != 0) {
                                    // 衝破停損警示
                                    holder.profitOutAlertLayout.setBackgroundColor(ColorPalette.profitAlertColor);
                                } else if (!alertItem.getVolumeCondition()
                                        .equals("")
                                        && Float.valueOf(alertItem
                                                .getVolumeCondition()) != 0
                                        && Float.valueOf(alertItem
                                                .getVolumeCondition()) >= pt.quoteHolder
                                                .getClosePrice()
                                        && pt.quoteHolder.getClosePrice() != 0) {
                                    // 轉低停損警示
                                    holder.lossOutAlertLayout.setBackgroundColor(ColorPalette.lossAlertColor);
                                }

                            } else {
                                // The short side checks in the opposite order: a non-zero
                                // rateCondition at or above the close lights lossOutAlertLayout
                                // with the profit colour; otherwise a non-zero priceText at or
                                // below the close lights profitOutAlertLayout with the loss
                                // colour.
                                if (!alertItem.getRateCondition().equals("")
                                        && Float.valueOf(alertItem
                                                .getRateCondition()) != 0
                                        && Float.valueOf(alertItem
                                                .getRateCondition()) >= pt.quoteHolder
                                                .getClosePrice()
                                        && pt.quoteHolder.getClosePrice() != 0) {
                                    // 轉低停損警示
                                    holder.lossOutAlertLayout.setBackgroundColor(ColorPalette.profitAlertColor);

                                } else if (!alertItem.getPriceText().equals("")
                                        && Float.valueOf(alertItem
                                                .getPriceText()) != 0
                                        && Float.valueOf(alertItem
                                                .getPriceText()) <= pt.quoteHolder
                                                .getClosePrice()
                                        && pt.quoteHolder.getClosePrice() != 0) {
                                    // 衝破停損警示
                                    holder.profitOutAlertLayout.setBackgroundColor(ColorPalette.lossAlertColor);
                                }

                            }
                        }
                    }
                    // Stores the cost computed by the same rule as updateCostPrice, so the next bind
                    // of this holder can compare against it there.
                    holder.lastCostPrice = alertItem.getSafetyMargin();
                }
            }
        }
    }

    /**
     * Fills the two percent texts. With no manual price they show the stored percentages with a
     * sign, such as +15.0% and -8.0%, in the profit and loss colours. An empty stored value is
     * replaced by the class default, which is also written to the AlertItem and, if the store
     * exists, to the stock's row in the side's table. With a positive manual price the texts show
     * absolute prices derived from it, in blue; with a negative manual price neither branch runs
     * and both texts stay as they were.
     */
    private void bindPercentTexts(AlertItem alertItem,
            double costPrice, float unitValue, float manualPrice, String commodityId) {
        if (manualPrice == 0.0F) {
            holder.profitText.setTextColor(ColorPalette.profitTextColor);
            holder.lossText.setTextColor(ColorPalette.lossTextColor);
            if (plan.isBtnMoreDown()) {
                if (!alertItem.getRisingText().equals("")) {
                    // Non-zero values below 0.001 are printed with four decimals because
                    // String.valueOf switches to scientific notation below that size; for example,
                    // 0.0005 prints as +0.0005% rather than +5.0E-4%.
                    if ((Float.parseFloat(alertItem.getRisingText()) < 0.001D)
                            && (Float.parseFloat(alertItem.getRisingText()) != 0.0F)) {
                        holder.profitText.setText(
                                "+"
                                        + String.format("%1.4f",
                                                Float.parseFloat(alertItem.getRisingText()))
                                        + "%");
                    } else {
                        holder.profitText
                                .setText("+"
                                        + String.valueOf(Float.parseFloat(alertItem
                                                .getRisingText())) + "%");
                    }
                } else {
                    // An empty rising text falls back to defaultProfitPercent, formatted by the
                    // same rule. The default is then written back to the item and saved as
                    // _at_profit_in, so later binds find a stored value.
                    if ((Float.parseFloat(Q98_ActionPlan.defaultProfitPercent) < 0.001D)
                            && (Float.parseFloat(Q98_ActionPlan.defaultProfitPercent) != 0.0F)) {
                        holder.profitText.setText("+"
                                + String.format("%1.4f",
                                        Float.parseFloat(Q98_ActionPlan.defaultProfitPercent))
                                + "%");
                    } else {
                        holder.profitText.setText("+"
                                + String.valueOf(Float
                                        .parseFloat(Q98_ActionPlan.defaultProfitPercent))
                                + "%");
                    }
                    alertItem.setRisingText(Q98_ActionPlan.defaultProfitPercent);
                    String TABLE_NAME = "";
                    if (plan.isBtnMoreDown()) {
                        TABLE_NAME = "WatchListNotifyCondition_long";
                    } else {
                        TABLE_NAME = "WatchListNotifyCondition_short";
                    }
                    ContentValues values = new ContentValues();
                    values.put("_at_profit_in",
                            Q98_ActionPlan.defaultProfitPercent);
                    if (plan.notifyDb4 != null) {
                        plan.notifyDb4.updateByCommodity(TABLE_NAME, values, commodityId);
                    }

                }

                // The loss text uses priceBand and falls back to defaultLossPercent, which is
                // stored in the item and saved as _at_loss_in.
                if (!alertItem.getPriceBand().equals("")) {
                    if ((Float.parseFloat(alertItem.getPriceBand()) < 0.001D)
                            && (Float.parseFloat(alertItem.getPriceBand()) != 0.0F)) {
                        holder.lossText.setText("-"
                                + String.format("%1.4f",
                                        Float.parseFloat(alertItem.getPriceBand())) + "%");
                    } else {
                        holder.lossText.setText("-"
                                + String.valueOf(Float.parseFloat(alertItem.getPriceBand()))
                                + "%");
                    }
                } else {
                    if ((Float.parseFloat(Q98_ActionPlan.defaultLossPercent) < 0.001D)
                            && (Float.parseFloat(Q98_ActionPlan.defaultLossPercent) != 0.0F)) {
                        holder.lossText.setText("-"
                                + String.format("%1.4f",
                                        Float.parseFloat(Q98_ActionPlan.defaultLossPercent)) + "%");
                    } else {
                        holder.lossText.setText("-"
                                + String.valueOf(Float.parseFloat(Q98_ActionPlan.defaultLossPercent))
                                + "%");
                    }
                    holder.lossText.setText("-"
                            + String.valueOf(Float.parseFloat(Q98_ActionPlan.defaultLossPercent))
                            + "%");
                    String TABLE_NAME = "";
                    if (plan.isBtnMoreDown()) {
                        TABLE_NAME = "WatchListNotifyCondition_long";
                    } else {
                        TABLE_NAME = "WatchListNotifyCondition_short";
                    }

                    alertItem.setPriceBand(Q98_ActionPlan.defaultLossPercent);

                    ContentValues values = new ContentValues();
                    values.put("_at_loss_in",
                            Q98_ActionPlan.defaultLossPercent);

                    if (plan.notifyDb4 != null) {
                        plan.notifyDb4.updateByCommodity(TABLE_NAME, values, commodityId);
                    }
                }

            } else {
                // Short side: profitText comes from volumeText, which defaults to
                // defaultLossPercent and is saved as _at_loss_in. lossText comes from fallingText,
                // which defaults to defaultProfitPercent and is saved as _at_profit_in. The two
                // percentages therefore trade places compared with the long side.
                if (!alertItem.getVolumeText().equals("")) {
                    if ((Float.parseFloat(alertItem.getVolumeText()) < 0.001D)
                            && (Float.parseFloat(alertItem.getVolumeText()) != 0.0F)) {
                        holder.profitText.setText(
                                "+"
                                        + String.format("%1.4f",
                                                Float.parseFloat(alertItem.getVolumeText()))
                                        + "%");
                    } else {
                        holder.profitText
                                .setText("+"
                                        + String.valueOf(Float.parseFloat(alertItem
                                                .getVolumeText())) + "%");
                    }
                } else {
                    if ((Float.parseFloat(Q98_ActionPlan.defaultLossPercent) < 0.001D)
                            && (Float.parseFloat(Q98_ActionPlan.defaultLossPercent) != 0.0F)) {
                        holder.profitText.setText("+"
                                + String.format("%1.4f",
                                        Float.parseFloat(Q98_ActionPlan.defaultLossPercent))
                                + "%");
                    } else {
                        holder.profitText.setText("+"
                                + String.valueOf(Float
                                        .parseFloat(Q98_ActionPlan.defaultLossPercent))
                                + "%");
                    }
                    alertItem.setVolumeText(Q98_ActionPlan.defaultLossPercent);
                    String TABLE_NAME = "";
                    if (plan.isBtnMoreDown()) {
                        TABLE_NAME = "WatchListNotifyCondition_long";
                    } else {
                        TABLE_NAME = "WatchListNotifyCondition_short";
                    }

                    ContentValues values = new ContentValues();
                    values.put("_at_loss_in", Q98_ActionPlan.defaultLossPercent);

                    if (plan.notifyDb4 != null) {
                        plan.notifyDb4.updateByCommodity(TABLE_NAME, values, commodityId);
                    }
                }

                if (!alertItem.getFallingText().equals("")) {
                    if ((Float.parseFloat(alertItem.getFallingText()) < 0.001D)
                            && (Float.parseFloat(alertItem.getFallingText()) != 0.0F)) {
                        holder.lossText.setText("-"
                                + String.format("%1.4f",
                                        Float.parseFloat(alertItem.getFallingText()))
                                + "%");
                    } else {
                        holder.lossText.setText("-"
                                + String.valueOf(Float.parseFloat(alertItem.getFallingText()))
                                + "%");
                    }
                } else {
                    if ((Float.parseFloat(Q98_ActionPlan.defaultProfitPercent) < 0.001D)
                            && (Float.parseFloat(Q98_ActionPlan.defaultProfitPercent) != 0.0F)) {
                        holder.lossText.setText("-"
                                + String.format("%1.4f",
                                        Float.parseFloat(Q98_ActionPlan.defaultProfitPercent)) + "%");
                    } else {
                        holder.lossText.setText("-"
                                + String.valueOf(Float
                                        .parseFloat(Q98_ActionPlan.defaultProfitPercent))
                                + "%");
                    }
                    String TABLE_NAME = "";
                    if (plan.isBtnMoreDown()) {
                        TABLE_NAME = "WatchListNotifyCondition_long";
                    } else {
                        TABLE_NAME = "WatchListNotifyCondition_short";
                    }
                    alertItem.setFallingText(Q98_ActionPlan.defaultProfitPercent);
                    ContentValues values = new ContentValues();
                    values.put("_at_profit_in",
                            Q98_ActionPlan.defaultProfitPercent);
                    if (plan.notifyDb4 != null) {
                        plan.notifyDb4.updateByCommodity(TABLE_NAME, values, commodityId);
                    }
                }
            }
        } else if (manualPrice > 0.0F) {
            holder.profitText.setTextColor(Color.BLUE);
            holder.lossText.setTextColor(Color.BLUE);
            // f3 and f1 are the two percentages and f2 is the manual price: rising, priceBand and
            // note on the long side, and fallingText, volumeText and remark on the short side. An
            // empty field becomes -1, which the formulas below turn into a 0.00 text.
            float f3 = 0.0F;
            float f2 = 0.0F;
            float f1 = 0.0F;
            if (plan.isBtnMoreDown()) {
                if (alertItem.getRisingText().equals("")) {
                    f3 = -1.0F;
                } else {
                    f3 = Float.parseFloat(alertItem.getRisingText());
                }
                if (alertItem.getPriceBand().equals("")) {
                    f1 = -1.0F;
                } else {
                    f1 = Float.parseFloat(alertItem.getPriceBand());
                }
                if (alertItem.getNote().equals("")) {
                    f2 = -1.0F;
                } else {
                    f2 = Float.parseFloat(alertItem.getNote());
                }

            } else {
                if (alertItem.getFallingText().equals("")) {
                    f3 = -1.0F;
                } else {
                    f3 = Float.parseFloat(alertItem.getFallingText());
                }
                if (alertItem.getVolumeText().equals("")) {
                    f1 = -1.0F;
                } else {
                    f1 = Float.parseFloat(alertItem.getVolumeText());
                }
                if (alertItem.getRemark().equals("")) {
                    f2 = -1.0F;
                } else {
                    f2 = Float.parseFloat(alertItem.getRemark());
                }
            }
            // Long side: profit = price × (1 + rising/100) and loss = price × (1 − priceBand/100),
            // so a price of 50 with rising 10 and priceBand 5 gives 55.00 and 47.50. The short
            // side takes volumeText for the profit text and fallingText for the loss text, so a
            // price of 50 with volumeText 5 and fallingText 10 gives 52.50 and 45.00.
            if (f2 != 0.0F) {
                if (plan.isBtnMoreDown()) {
                    float f4 = (f3 >= 0.0F) ? (f2 * (f3 / 100.0F + 1.0F)) : 0.0F;
                    float f5 = (f1 >= 0.0F) ? ((1.0F - f1 / 100.0F) * f2) : 0.0F;
                    holder.profitText.setText(String.format("%.2f", new Object[] { Float.valueOf(f4) }));
                    holder.lossText.setText(String.format("%.2f", new Object[] { Float.valueOf(f5) }));
                } else {
                    float f4 = (f1 >= 0.0F) ? (f2 * (f1 / 100.0F + 1.0F)) : 0.0F;
                    float f5 = (f3 >= 0.0F) ? ((1.0F - f3 / 100.0F) * f2) : 0.0F;
                    holder.profitText.setText(String.format("%.2f", new Object[] { Float.valueOf(f4) }));
                    holder.lossText.setText(String.format("%.2f", new Object[] { Float.valueOf(f5) }));
                }
            }
        }
    }
    
    /**
     * Derives the two out prices from the cost and the stored percentages and prices, shows them
     * and saves derived values through plan.saveNotifyValues. Each input is -1 when its field is
     * empty: f2 comes from highText (long) or lowText (short), f4 from stopText or rateText, f1
     * from volumeCondition or priceText, and f3 from sellCondition or rateCondition.
     */
    private void bindTargetPrices(AlertItem alertItem, double costPrice, float sellTargetPrice, float manualPrice, String commodityId, StockRecord stockRecord) {
        // Does nothing unless there is a cost or a non-zero sellTargetPrice from the caller.
        // Text is only written when the cost is positive, so a row with zero cost keeps whatever
        // text its recycled view held.
        if ((costPrice != 0.0D) || (sellTargetPrice != 0.0F))
            if (costPrice > 0.0D) {
                // The colours of the out texts are also set only on this path.
                holder.profitOutText.setTextColor(ColorPalette.profitTextColor);
                holder.lossOutText.setTextColor(ColorPalette.lossTextColor);
                float f2 = 0.0F;
                float f4 = 0.0F;
                float f1 = 0.0F;
                float f3 = 0.0F;
                if (plan.isBtnMoreDown()) {
                    if (alertItem.getHighText().equals(""))
                        f2 = -1.0F;
                    else
                        f2 = Float.parseFloat(alertItem.getHighText());
                    if (alertItem.getStopText().equals(""))
                        f4 = -1.0F;
                    else
                        f4 = Float.parseFloat(alertItem.getStopText());
                    if (alertItem.getVolumeCondition().equals(""))
                        f1 = -1.0F;
                    else
                        f1 = Float.parseFloat(alertItem.getVolumeCondition());
                    if (alertItem.getSellCondition().equals(""))
                        f3 = -1.0F;
                    else
                        f3 = Float.parseFloat(alertItem.getSellCondition());
                } else {
                    if (alertItem.getLowText().equals(""))
                        f2 = -1.0F;
                    else
                        f2 = Float.parseFloat(alertItem.getLowText());
                    if (alertItem.getRateText().equals(""))
                        f4 = -1.0F;
                    else
                        f4 = Float.parseFloat(alertItem.getRateText());
                    if (alertItem.getPriceText().equals(""))
                        f1 = -1.0F;
                    else
                        f1 = Float.parseFloat(alertItem.getPriceText());
                    if (alertItem.getRateCondition().equals(""))
                        f3 = -1.0F;
                    else
                        f3 = Float.parseFloat(alertItem.getRateCondition());
                }
                // bool records whether the two stored prices were equal before any adjustment.
                // Only the short side uses it, as an extra condition for copying f1 into f3.
                boolean bool = (f1 == f3);
                boolean forceSave = false;
                if (plan.isBtnMoreDown()) {
                    // Long side. An empty f2 zeroes f3. f4 must be non-negative for any f1 to be
                    // shown, otherwise f1 becomes 0. A stored f1 of exactly -2 is replaced by
                    // calculateTargetPrice from the cost, the reference close, f4, f2 and the
                    // side. An f1 of 0 is derived as cost × (1 − f4/100), so a cost of 100 and an
                    // f4 of 8 give 92.
                    if (!(f2 >= 0.0F))
                        f3 = 0.0F;
                    if (f4 >= 0.0F) {
                        if (f1 == -2.0F) {
                            f1 = Q98_ActionPlan.calculateTargetPrice(costPrice,
                                    stockRecord.getRefClose(), f4, f2, f1,
                                    plan.isBtnMoreDown());
                            // After calculateTargetPrice, f3 is raised to f1 when f2 is set and f1
                            // is at least f3. In this case the pair is saved either way.
                            if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 >= f3)) {
                                f3 = f1;
                            }
                            plan.saveNotifyValues(f3, f1, commodityId);
                        } else if (f1 == 0.0F) {// 路阻
                            f1 = (float) costPrice * (1.0F - f4 / 100.0F);
                            if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 >= f3)) {
                                forceSave = true;
                                f3 = f1;
                            }
                            if (f1 > 0.0F || forceSave)
                                plan.saveNotifyValues(f3, f1, commodityId);
                        } else if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 >= f3)) {
                            // A stored f1 that is neither -2 nor 0 is saved as both values when it
                            // is at least f3, which raises f3 to it. For example, f1 95 with f3 90
                            // shows 95.00 twice, while f1 85 with f3 90 shows 90.00 and 85.00 and
                            // saves nothing.
                            plan.saveNotifyValues(f1, f1, commodityId);
                            f3 = f1;
                        }
                    } else {
                        // A negative f4, which includes an empty stopText, blanks the loss price
                        // to 0 and saves nothing.
                        f1 = 0.0F;
                    }

                    // The long side shows f3 in profitOutText and f1 in lossOutText. With cost
                    // 100, f4 8, f2 15 and both prices 0, that is 92.00 and 92.00, because 92 ≥ 0
                    // copies f1 into f3.
                    holder.profitOutText.setText(String.format("%.2f", new Object[] { Float.valueOf(f3) }));
                    holder.lossOutText.setText(String.format("%.2f", new Object[] { Float.valueOf(f1) }));
                } else {

                    // The short side mirrors the long rules but derives a zero f1 as cost × (1 +
                    // f4/100). It copies f1 into f3 only when f1 is at most f3 and the two were
                    // equal to start with.
                    if (!(f2 >= 0.0F))
                        f3 = 0.0F;
                    if (f4 >= 0.0F) {
                        if (f1 == -2.0F) {
                            f1 = Q98_ActionPlan.calculateTargetPrice(costPrice,
                                    stockRecord.getRefClose(), f4, f2, f1,
                                    plan.isBtnMoreDown());
                            if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 <= f3) && (bool)) {
                                f3 = f1;
                            }
                            plan.saveNotifyValues(f3, f1, commodityId);
                        } else if (f1 == 0.0F) {
                            f1 = (float) costPrice * (1.0F + f4 / 100.0F);
                            if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 <= f3) && (bool)) {
                                forceSave = true;
                                f3 = f1;
                            }
                            if (f1 > 0.0F || forceSave)
                                plan.saveNotifyValues(f3, f1, commodityId);
                        } else if ((f4 >= 0.0F) && (f2 >= 0.0F) && (f1 <= f3) && (bool)) {
                            plan.saveNotifyValues(f1, f1, commodityId);
                            f3 = f1;
                        }
                    } else {
                        // As on the long side, a negative or empty rate percentage blanks f1 to 0
                        // and saves nothing.
                        f1 = 0.0F;
                    }

                    // The short side shows the values in the opposite texts, f3 in lossOutText and
                    // f1 in profitOutText. With cost 100, f4 8, f2 15 and both prices 0, f1
                    // becomes 108, which is not at most f3 = 0, so the texts read 0.00 and 108.00
                    // and saveNotifyValues receives 0 and 108.
                    holder.lossOutText.setText(String.format("%.2f", new Object[] { Float.valueOf(f3) }));
                    holder.profitOutText.setText(String.format("%.2f", new Object[] { Float.valueOf(f1) }));

                }

            }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("test", "onscrollchange");
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			plan.listScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			plan.listScrolling = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			plan.listScrolling = true;
		}
	}

	/**
	 * No per-scroll work is done; only the state changes above matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Row height in pixels from actionPlan_list_item_height, refreshed by every getView call.
	 */
	int itemHeight;
}
