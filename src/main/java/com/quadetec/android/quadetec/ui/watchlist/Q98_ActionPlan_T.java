/*
 * Runs the action-plan screen, which lists portfolio symbols that have saved alert conditions, in
 * either a long ("more") mode or a short ("zero") mode kept in shared preferences. On resume it
 * flushes pending edits, copies the long and short condition rows from the condition database into
 * the shared WiselyNotifySetting.alertItems map, requests daily quotes, rebuilds the visible id
 * list and starts the refresh callbacks and a loader thread. On pause it stops them and flushes
 * edits again. saveConditions writes each edited item back with the same column mapping that
 * loadConditions reads, and a static read-write lock guards their queries and updates. Helper
 * dialogs pick strategies and analysis tools, and row backgrounds compare each item's stored
 * prices with the latest close.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendChecker;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.IndicatorDatabase;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreener;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorChartView;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType;
import com.quadetec.android.quadetec.ui.technicalanalysis.NotifySettingDb;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.util.IndicatorChoiceDialog;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.TrendListAdapter;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The listeners and runnables built in the fields below all take this instance, which gives them
 * access to its package-visible fields and methods.
 */
public class Q98_ActionPlan_T extends ActionMenuActivity {
   
	
    /**
     * Static, so it is shared by all instances. saveConditions queues it into pendingIds when
     * hasChanges is set and nothing else was pending.
     */
    static String selectedStockId;

    /**
     * Shared by every instance and by the static loadConditions. Condition queries take the read
     * lock and row updates take the write lock, so readers may overlap but an update runs alone.
     */
    private static final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private static final Lock readLock = readWriteLock.readLock();
    private static final Lock writeLock = readWriteLock.writeLock();

    //Activity
    Activity activity;
    /**
     * Opened lazily by isMoreDown and setMoreDown from the q98_action_plan preferences file.
     */
    private SharedPreferences actionPrefs; //儲存activity狀態資訊

    //UI元件
    private ListView listView;   
    ListViewHeadScroll headScrollList;
    LinearLayout patternHeadLayout, trendHeadLayout;

    ExpandableListView toolExpandableList;
    IndicatorChoiceDialog toolAdapter;
    AlertDialog selectDialog;
    Dialog dialog;

    private String[] selectTpDiyNames; //TP選單
    private String[] ltpNames; //長期策略
    private String[] stpNames; //短期策略
    private String[] ldiyNames; //長期自訂策略
    private String[] sdiyNames; //短期自訂策略
    private String[] allNames; //自訂和策略全部選單
    String[] longStrategyNames; //長期策略名稱
    String[] longTargets; //長期策略目標價名稱    
    String[] shortStrategyNames; //短期策略名稱
    String[] shortTargets; //短期策略目標價名稱
    String[][] strategyChildNames;
    String[] strategyGroupNames;
    String[][] toolChildNames;
    String[] toolGroupNames;
    /**
     * longIndex and shortIndex hold the current strategy choice for each side. showStrategyDialog
     * copies one of them into selectedIndex, where -1 means nothing is chosen.
     */
    int longIndex, shortIndex, selectedIndex;

    List toolGroups;
    List strategyGroups;

    int highlightColor;
    /**
     * Drives the main list and is also registered as the list's scroll listener in onCreate.
     */
    ActionPlanAdapter2 stockListAdapter;

	/**
	 * Static, so onPause can clear focus from the field stored here before saveConditions runs.
	 */
	public static EditText focusedEditText;
    
    MainButton moreButton, zeroButton;
    ImageView addButton;
    FontFitTextView buyText, sellText, profitText, lossText;//action plan直行寫的"買(%) 賣(%) 停利(%) 停損(%)"
    String stockId;
     
	IndicatorDatabase indicatorFakeDb = new IndicatorDatabase(Quadetec.getAppContext(), "db_IndicatorFakeLineDataTable");
	TradeManager stockDetailDb; //都是存入stockmanage_details
	TradeSummaryStore stockSumDb; //都是存入stockmanage_sum
	WatchListConditionStore notifyDb5;
	SortOptionAdapter actionPlanHelper;
	CandlestickScreener screenerDb;
	EquationScreener screenerHelper;
    TrendChecker portfolioHelper;
    NotifySettingDb updateSettingDb = new NotifySettingDb(Quadetec.getAppContext(), "db_UpdateWiselyNotifySettingValueTable");
	/**
	 * saveConditions resets this after each row it writes and reads it to decide whether
	 * selectedStockId gets queued.
	 */
	boolean hasChanges = false;
    /**
     * Created in startUpdateThread and interrupted in onPause.
     */
    Thread updateThread;        
    /**
     * Portfolio ids that also have a condition row, in portfolio order. List positions index into
     * this list, as removeStock shows.
     */
    List watchedIds = new ArrayList();
    private List notifiedIds = new ArrayList();
    /**
     * Ids whose edited AlertItem still has to be written by saveConditions.
     */
    List pendingIds = new ArrayList();
    private List allStockIds = new ArrayList();
    List strategyChildLists = new ArrayList();

    /**
     * The single map key used for every group and child entry of the expandable menus, bound to
     * android.R.id.text1 through nameKeys and nameViewIds.
     */
    final String nameKey = "NAME";
    final String[] nameKeys = { nameKey };
    final int[] nameViewIds = new int[] { android.R.id.text1 };

    private AdapterView.OnItemClickListener itemClickListener = new ItemFocusListener(this);


    private AdapterView.OnItemSelectedListener itemSelectedListener = new ItemSelectionListener2(this);

    /**
     * Installed on StockRecord in onResume to receive quote updates.
     */
    private ItemUpdatedListener quoteListener = new ActionPlanRefreshCallback(this);

    private TextWatcher textWatcher = new PriceLengthTextWatcher(this);
    
  //狀態
    int refreshState = 1; //更新狀態為開始1
    /**
     * Fallback take-profit and stop-loss percentages. loadConditions writes them into empty
     * _at_profit/_at_loss cells, and removeStock restores them.
     */
    public static String defaultGainPercent = "15";
    public static String defaultStopPercent = "8";
    public static HashMap statusMap = new HashMap();
    
    public Q98_ActionPlan_T() {
        super();
    }
    /**
     * Binds the views and picks a header. The pattern header is used only when the build has the
     * pattern feature without the trend one; every other case uses the trend header. Trend builds
     * get a TrendChecker; other builds get the candlestick and equation screeners that onResume
     * and onPause use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.q98_k_action_plan);
        activity = this;

        patternHeadLayout = (LinearLayout) findViewById(ViewIds.Head_patten_layout);
        trendHeadLayout = (LinearLayout) findViewById(ViewIds.Q98T_Head_trend_layout);
        listView = (ListView) findViewById(ViewIds.mlistview);
       
        moreButton = (MainButton) findViewById(ViewIds.bt_more);
        zeroButton = (MainButton) findViewById(ViewIds.bt_zero);
        addButton = (ImageView) findViewById(ViewIds.add_btn);

        moreButton.setOnClickListener(clickListener);
        zeroButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);

        buyText = (FontFitTextView) findViewById(ViewIds.item1_1);
        sellText = (FontFitTextView) findViewById(ViewIds.item1_4);
        profitText = (FontFitTextView) findViewById(ViewIds.item2_5);
        lossText = (FontFitTextView) findViewById(ViewIds.item2_6);

        stockListAdapter = new ActionPlanAdapter2(this, this);
        // 依版本使用不同的表頭與列表
        if (Quadetec.isPattern() && !Quadetec.isTrend()) {
            headScrollList = (ListViewHeadScroll) findViewById(ViewIds.listViewHeadScroll);
            trendHeadLayout.setVisibility(View.GONE);
        } else {
            headScrollList = (ListViewHeadScroll) findViewById(ViewIds.Q98T_listViewHeadScroll);
            patternHeadLayout.setVisibility(View.GONE);
        }
        headScrollList.setListView(listView);
        headScrollList.getListView().setAdapter(stockListAdapter);        
        headScrollList.getListView().setOnScrollListener(stockListAdapter);


        // Opened here and reused. saveConditions reopens it if the field is null.
        notifyDb5 = new WatchListConditionStore(activity, "db_NotifyAndAlertCondition");
	
        selectTpDiyNames = getResources().getStringArray(ResourceIds.action_select_TP_DIY);
        //action plan的選項
        ltpNames = getResources().getStringArray(ResourceIds.action_plan_select_LTP);
        stpNames = getResources().getStringArray(ResourceIds.action_plan_select_STP);
        ldiyNames = getResources().getStringArray(ResourceIds.action_plan_select_LDIY);
        sdiyNames = getResources().getStringArray(ResourceIds.action_plan_select_SDIY);
        allNames = getResources().getStringArray(ResourceIds.action_plan_select_ALL);
        highlightColor = Color.YELLOW;
        // Only one helper set is built, so screenerDb and screenerHelper stay null in trend
        // builds. Each use of them in this class is guarded by the same isTrend check.
        if (Quadetec.isTrend()) {
        	portfolioHelper = new TrendChecker(this);
        } else {
        	screenerDb = new CandlestickScreener(this);
			screenerHelper = new EquationScreener(this);
		}
    }

    /**
     * Rebuilds watchedIds as the portfolio ids that have a condition row, keeping portfolio order.
     * For example, a portfolio [A, B, C] with rows for C and A yields [A, C].
     */
    final void reloadWatchedIds() {
        watchedIds.clear();
        notifiedIds = notifyDb5.getAllCommodityIds();
        allStockIds = PortfolioManager.getAllPortfolio().items;
        for (String id : (List<String>) allStockIds)
            if(notifiedIds.contains(id)) watchedIds.add(id);
    }


    
    /**
     * The order matters. Pending edits are flushed before loadConditions overwrites the in-memory
     * items from the database, and the quote listener is installed before quotes are requested.
     */
    @Override
    protected void onResume() { 	 	
		super.onResume();
        if (!Quadetec.isTrend()) {
			screenerDb.initialize(this);
		}
        refreshState = 1;
        saveConditions();
        StockRecord.setItemListener(quoteListener);
        // Removes any refreshTask still queued from before, then runs it once at once, so the old
        // callback does not also fire.
        uiHandler.removeCallbacks(refreshTask);
        refreshTask.run();
        clearHighlight = false;
        loadConditions(activity, isMoreDown());
        requestQuotes();
        // Mode 0 is used when the more (long) mode is active and 1 otherwise, the same convention
        // removeStock passes to TradeManager and TradeSummaryStore.
        stockSumDb = new TradeSummaryStore(activity, "stockmanage_sum", isMoreDown() ? 0 : 1);  

        
        // In long mode the columns read long buy/sell, then take-profit, then stop-loss. In short
        // mode the last two labels are swapped. notifyDb5 then loads condition set 1 or 2 before
        // watchedIds is rebuilt from it.
        if (isMoreDown()) {
        	 
        	buyText.setText(getResources().getString(ResourceIds2.Q98K_item_long_buy));
			sellText.setText(getResources().getString(ResourceIds2.Q98K_item_long_sell));
			profitText.setText(getResources().getString(ResourceIds2.Q98K_SP));
			lossText.setText(getResources().getString(ResourceIds2.Q98K_SL));
			notifyDb5.loadConditions(1);
			reloadWatchedIds();				            
            moreButton.setSelected(true);
            zeroButton.setSelected(false);
            headScrollList.scrollTo(0, 0);
            scheduleRefresh();
        } else {        	
			buyText.setText(getResources().getString(ResourceIds2.Q98K_item_Short_buy));
			sellText.setText(getResources().getString(ResourceIds2.Q98K_item_Short_sell));
			profitText.setText(getResources().getString(ResourceIds2.Q98K_SL));
			lossText.setText(getResources().getString(ResourceIds2.Q98K_SP));
            notifyDb5.loadConditions(2);
			reloadWatchedIds();
            zeroButton.setSelected(true);
            moreButton.setSelected(false);
            headScrollList.scrollTo(0, 0);
            scheduleRefresh();
        }        
        
        // Strategy and target-price labels are refreshed on each resume, after
        // screenerDb.initialize above. They are split into long (true) and short (false) lists.
        if (!Quadetec.isTrend()) {					
        	//更新策略
			longStrategyNames = KlineManager.getPeriodLabels(activity, true);
        	shortStrategyNames = KlineManager.getPeriodLabels(activity, false);
			longTargets = screenerDb.getNames(true); //目標價拆長短資料回傳 陣列
        	shortTargets = screenerDb.getNames(false); //目標價拆長短資料回傳 陣列
        }	
        startUpdateThread();
    }

    /**
     * Stops refreshing by zeroing refreshState and removing queued refreshTask callbacks. It then
     * releases the screener, clears the focused editor and interrupts the loader thread. Flushing
     * pending edits is the last step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!Quadetec.isTrend())
        	screenerDb.release();        
        refreshState = 0;
        uiHandler.removeCallbacks(refreshTask);

		if (focusedEditText != null) {
			focusedEditText.clearFocus();
		}
        Log.d("test", "onResume");  
        updateThread.interrupt();
        saveConditions();
    }

      
    /**
     * Writes each pending id's AlertItem into the table for the current mode, using the column
     * mapping loadConditions reads, so a save followed by a load round-trips every field. If an id
     * has no AlertItem, the method returns at once and leaves pendingIds untouched for the next
     * call. Once any row is written hasChanges is false, so the list is cleared. With an empty
     * list and hasChanges set, selectedStockId is queued instead.
     */
    public void saveConditions() {
        for(int i = 0; i < pendingIds.size(); i++) {
            AlertItem newItem = WiselyNotifySetting.alertItems.get(pendingIds.get(i));
            if (newItem == null) { Log.d("test","newItem==null"); return; }

            Cursor c = null;
            readLock.lock();
            try
            {
            	// The query is made under the read lock. The cursor is only positioned; none of
            	// its values are read here.
            	String cond = (isMoreDown()) ? "WatchListNotifyCondition_long" : "WatchListNotifyCondition_short";
				
				if (notifyDb5 == null) {
	            	notifyDb5 = new WatchListConditionStore(activity, "db_NotifyAndAlertCondition");
	            }
	            if (notifyDb5 != null)
	                c = notifyDb5.queryByCommodity(cond, newItem.getStockCode());
            }
            finally
            {
                readLock.unlock();
            }
            if (c != null) c.moveToFirst();

            ContentValues values = new ContentValues();

            

            // Trend builds also store the item's name and market in the _pain_gain and _pain_stop
            // columns of the same row.
            if (Quadetec.isTrend()) {
            	values.put("_pain_gain", newItem.getStockName());
                values.put("_pain_stop", newItem.getMarket());
            }

            // Long mode reads the sell, volume, unit, time, high, stop and note fields; short mode
            // reads the rate condition, price, date, period, low, rate text and remark fields.
            // Both sets land in the same seven columns of their own table.
            if (isMoreDown()) {
            	values.put("_gainValue", newItem.getSellCondition());
                values.put("_stopValue", newItem.getVolumeCondition());
                values.put("_target_in", newItem.getUnitText());
                values.put("_target_out", newItem.getTimeText());
                values.put("_at_profit", newItem.getHighText());
                values.put("_at_loss", newItem.getStopText());
                values.put("_manual", newItem.getNote());
            } else {
                values.put("_gainValue", newItem.getRateCondition());
                values.put("_stopValue", newItem.getPriceText());
                values.put("_target_in", newItem.getDateText());
                values.put("_target_out", newItem.getPeriodText());
                values.put("_at_profit", newItem.getLowText());
                values.put("_at_loss", newItem.getRateText());
                values.put("_manual", newItem.getRemark());
            }

            Log.d("test","newItem.getProfitPercentage() :" + newItem.getHighText() );

            // The update runs under the write lock, which waits until no reader holds the read
            // lock.
            writeLock.lock();
            try {
                if (notifyDb5 != null) {
                    if (isMoreDown())
                        notifyDb5.updateByCommodity("WatchListNotifyCondition_long", values, newItem.getStockCode());
                    else
                        notifyDb5.updateByCommodity("WatchListNotifyCondition_short", values, newItem.getStockCode());
                }
                hasChanges = false;
            }
            finally {
                writeLock.unlock();
            }
            c.close();
        }
        // Example: two pending ids that are both written leave hasChanges false, so pendingIds is
        // emptied.
        if (hasChanges)
            pendingIds.add(selectedStockId);
        else
            pendingIds.clear();
    }


  //更新資料
  	AdapterView.OnItemClickListener secondItemClickListener = new StrategyItemClickListener(this);  	
    Handler handler = new Handler();
    public boolean scrollLocked;
    /**
     * Sets scrollLocked and posts a DelayedRefreshRunnable half a second later. Earlier posts are
     * not removed, so each call adds another one.
     */
    final void scheduleRefresh() {
    	scrollLocked = true;
    	DelayedRefreshRunnable refreshRunnable =  new DelayedRefreshRunnable(this);    
        handler.postDelayed(refreshRunnable, 500);
    }
    
    public Handler uiHandler = new Handler();
    /**
     * Run directly in onResume and removed from uiHandler in both onResume and onPause.
     */
    Runnable refreshTask = new BlinkRunnable2(this);

    private View.OnClickListener clickListener = new ActionPlanClickListener(this);

   
    /**
     * commit writes the mode to disk before returning, so the choice survives the activity being
     * recreated.
     */
    void setMoreDown(boolean state) {
        if (actionPrefs == null)
            actionPrefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
        actionPrefs.edit().putBoolean("BtnMoreDown", state).commit();
    }

    /**
     * false表示down for zero (0)
     */
    final boolean isMoreDown() {
        // Defaults to true, so a fresh install opens in the more (long) mode.
        if (actionPrefs == null)
            actionPrefs = getSharedPreferences("q98_action_plan", Context.MODE_PRIVATE);
        return actionPrefs.getBoolean("BtnMoreDown", true);
    }

	
	/**
	 * 依數值設定文字顏色，數值為0時使用預設背景
	 */    
    void applyPercentColor(StockRecord stock, float value, TextView tv) {
    	// Zero means no data: blue text on the no-data background. Any other value takes the
    	// colour ColorPalette derives from the stock's reference close, its two target prices and
    	// the value itself. The background is only set in the zero branch.
    	if (value == 0) { 
			tv.setTextColor(Color.BLUE); 
			tv.setBackgroundColor(ColorPalette.noDataColor);
		} else {
			final int color = ColorPalette.getPriceColor(stock.getRefClose(),
					stock.getTargetIn(), stock.getTargetOut(), value);
			tv.setTextColor(color);
		}
    }

	AlertDialog alertDialog;

    /**
     * The button labelled ok sits in the negative slot and runs the deletion with backState. The
     * button labelled cancel sits in the positive slot and only closes the dialog. The dialog is
     * kept in the dialog field.
     */
    public void showRemoveDialog(int backState) {
    	
        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(ResourceIds2.Q98K_ActionPlan));
            builder.setMessage(getResources().getString(ResourceIds2.Alertremoveportfolioitem));
            builder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn), new DeleteConditionClickListener(this, backState));
            builder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel), new CloseDialogListener(this));
            dialog=builder.create();
           
            dialog.show();	
        
    }  
       
     	   
    /**
     * position indexes watchedIds, so it has to match the list as last rebuilt by
     * reloadWatchedIds. For the current mode, the symbol's trades and summary are deleted and its
     * alert type is reset to 0. The shared condition row is blanked, with default percentages and
     * strategies of -1, and the mode's own row is deleted. Conditions and watchedIds are then
     * reloaded.
     */
    public void removeStock(int position) {	
        String stockId = (String) watchedIds.get(position);
        // A symbol missing from symbolCache would make getDisplayName throw before anything is
        // deleted.
        PortfolioEntry node = PortfolioManager.symbolCache.get(stockId);
    	ToastHelper.showToast(activity, new StringBuilder(String.valueOf(getResources().getString(ResourceIds2.remove))).append(" ")
        		.append(node.getDisplayName()).append(" ").append(getResources().getString(ResourceIds2.at)).append(" ")
        		.append(getResources().getString(ResourceIds2.Q98K_ActionPlan)).toString()
        );
        // 掛單資料存入DB        
        ContentValues values = new ContentValues();
        values.put("_gainValue", "");  // 停利	(為了將資料強制被刪掉)
	    values.put("_stopValue", ""); //停損
	    values.put("_target_in", "");
	    values.put("_target_out", "");
	   	values.put("_at_profit", defaultGainPercent);
	   	values.put("_at_loss", defaultStopPercent);
	   	values.put("_strategy_in", "-1");
		values.put("_strategy_out", "-1");			

		// Index 0 targets the long side and 1 the short side, matching isMoreDown.
		stockDetailDb = new TradeManager(activity, "stockmanage_details", isMoreDown() ? 0 : 1);
		stockDetailDb.deleteTradesBySymbol(stockId);
		stockSumDb = new TradeSummaryStore(activity, "stockmanage_sum", isMoreDown() ? 0 : 1);
		stockSumDb.deleteBySymbol(stockId);
		AlertStore.setAlertType(stockId,Quadetec.isTrend() ?FunctionType.TREN : FunctionType.PATTERN,0);

		loadConditions(activity, isMoreDown());	

        // The existing _action value decides the new one: 3 becomes 2 in long mode or 1 in short
        // mode, and any other value becomes 0. moveToFirst's result is not checked, so the shared
        // row has to exist.
        Cursor c = notifyDb5.queryByCommodity("WatchListNotifyCondition", stockId);
        c.moveToFirst();
        int action = c.getInt(c.getColumnIndex("_action"));
        c.close();
        if (action == 3) {
        	values.put("_action", isMoreDown() ? "2" : "1");
        } else
        	values.put("_action", "0");
		if (notifyDb5 != null)
			notifyDb5.updateByCommodity("WatchListNotifyCondition", values, stockId);
		// Only the mode's own row is deleted. The shared WatchListNotifyCondition row is kept,
		// holding the cleared values.
		if (isMoreDown())
			notifyDb5.deleteByCommodity("WatchListNotifyCondition_long", stockId);
		else
			notifyDb5.deleteByCommodity("WatchListNotifyCondition_short", stockId);
		if (isMoreDown()) {
			notifyDb5.loadConditions(1); 
			reloadWatchedIds();
		} else {
			notifyDb5.loadConditions(2);
			reloadWatchedIds();
		}
        
	}


    /**
     * Same colouring without the rail colour.
     */
    void applyHighlight(FontFitTextView tv, AlertItem item, PortfolioEntry node) {
        applyHighlightColors(tv, item, node, false, false);
    }

    /**
     * clearHighlight, reset in onResume, removes backgrounds outright. showColors switches the
     * price comparisons on.
     */
    boolean showColors, clearHighlight;
    /**
     * Chooses tv's background from the item's stored prices and the latest close. Later checks
     * overwrite earlier ones, so the order of precedence is: rail colour, entry price equal to
     * close, manual price equal to close, then the take-profit/stop comparison. Example in long
     * mode with _gainValue 50 and _stopValue 40: a close of 52 meets 50 <= 52 and gives upColor; a
     * close of 38 fails that test but meets 40 >= 38 and gives downColor.
     */
    final void applyHighlightColors(FontFitTextView tv, AlertItem item,
    		PortfolioEntry node, boolean drawRail, boolean railColor) {
        if (clearHighlight)
            tv.setBackgroundDrawable(null);
        else { 
            int upColor, downColor;
            // Pinkish red for up and green for down, swapped when Quadetec.isUsRegion() is true.
            upColor = Color.rgb(236, 122, 161); 
            downColor = Color.rgb(169,208,107); 
            if (Quadetec.isUsRegion()) { 
                upColor = Color.rgb(169,208,107); 
                downColor = Color.rgb(236, 122, 161); 
            } 
            if (showColors) {   
                // Only the rail colour depends on drawRail. The if has no braces, so the item
                // checks below run either way.
                if (drawRail)
                    tv.setBackgroundColor(railColor ? upColor : downColor);
                    if (item != null) {    //同現價，設變色提醒
                    	// The _target_in price has to equal the close exactly as a float, and both
                    	// have to be positive. Long mode then tints upColor and short mode tints
                    	// downColor.
                    	if (isMoreDown()) {
                    		// Empty strings are tested first because Float.valueOf throws
                    		// NumberFormatException on them, as it does on any non-numeric text.
                    		if (!item.getUnitText().equals("") && Float.valueOf(item.getUnitText()) == node.quoteHolder.getClosePrice()
                    				&& node.quoteHolder.getClosePrice() > 0 && Float.valueOf(item.getUnitText()) > 0)
                    			tv.setBackgroundColor(upColor); 
                    	} else {
                		if (!item.getDateText().equals("") && Float.valueOf(item.getDateText()) == node.quoteHolder.getClosePrice() 
                				&& node.quoteHolder.getClosePrice() > 0 && Float.valueOf(item.getDateText()) > 0)
                			tv.setBackgroundColor(downColor);
                		} 
                    }

                    if (item != null) {  
                        if (isMoreDown()) {
                            // A nonzero manual price equal to the close gives the fixed orange,
                            // which overrides the entry-price tint.
                            if (((!item.getNote().equals("")) && Float.valueOf(item.getNote()) != 0) && Float.valueOf(item.getNote()) == node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                            	tv.setBackgroundColor(Color.parseColor("#e76510"));
                        } else {
                            if (((!item.getRemark().equals("")) && Float.valueOf(item.getRemark()) != 0) && Float.valueOf(item.getRemark()) == node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                            	tv.setBackgroundColor(Color.parseColor("#e76510"));
                        }
                    	
                        // Long mode tints up when the close reaches the take-profit and down when
                        // it falls to the stop. Because of the else, only the first matching test
                        // applies.
                        if (isMoreDown()) {
                            if ((!item.getSellCondition().equals("") && Float.valueOf(item.getSellCondition()) != 0) && Float.valueOf(item.getSellCondition()) <= node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                                tv.setBackgroundColor(upColor);
                            else if (!item.getVolumeCondition().equals("") && (Float.valueOf(item.getVolumeCondition()) != 0) && Float.valueOf(item.getVolumeCondition()) >= node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                                tv.setBackgroundColor(downColor); 
                        }
                        
                        else {
                            // Short mode reverses the comparisons. Example with _gainValue 30 and
                            // _stopValue 36: a close of 29 gives upColor, and a close of 37 gives
                            // downColor.
                            if (!item.getRateCondition().equals("") && (Float.valueOf(item.getRateCondition()) != 0) && Float.valueOf(item.getRateCondition()) >= node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                                tv.setBackgroundColor(upColor);
                            else if ((!item.getPriceText().equals("") && Float.valueOf(item.getPriceText()) != 0) && Float.valueOf(item.getPriceText()) <= node.quoteHolder.getClosePrice()
                            		&& node.quoteHolder.getClosePrice() != 0)
                                tv.setBackgroundColor(downColor);		                    	            
                        }
                    } 
                
            }
            else 
                tv.setBackgroundDrawable(null);
        }
    }
    
    /**
     * Static, so it runs without an activity instance and opens its own store from context. For
     * each portfolio id that already has an AlertItem, it copies the long-table row and then the
     * short-table row into that item, skipping a table with no row. Empty _at_loss or _at_profit
     * values become defaultStopPercent and defaultGainPercent in memory and are written back, so
     * the next load finds them filled.
     */
    public static void loadConditions(Context context, boolean isMoreDown) {
        WatchListConditionStore db = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
        List stockIds = PortfolioManager.getAllPortfolio().items;
        for (String id : (List<String>) stockIds) {
            // Ids without an AlertItem are skipped, so this only refreshes items that already
            // exist in the map.
            if (WiselyNotifySetting.alertItems.get(id) == null)
                continue;

            Cursor c2 = null;
            readLock.lock();
            try {
				c2 = db.queryByCommodity("WatchListNotifyCondition_long", id);
            }
            finally
            {
                readLock.unlock();
            }
            // With no long row, the cursor is closed and the item keeps its previous long fields.
            if (!c2.moveToFirst()) {
                c2.close();
            } else {
                String sellValue = c2.getString(c2.getColumnIndex("_gainValue"));
                String priceValue = c2.getString(c2.getColumnIndex("_stopValue"));
                String dateValue = c2.getString(c2.getColumnIndex("_target_in"));
                String periodValue = c2.getString(c2.getColumnIndex("_target_out"));
                String rateValue = c2.getString(c2.getColumnIndex("_at_loss")); 
                String lowValue = c2.getString(c2.getColumnIndex("_at_profit")); 

                c2.getInt(c2.getColumnIndex("_action")); 

                String noteValue = c2.getString(c2.getColumnIndex("_manual"));

                c2.close();   

                WiselyNotifySetting.alertItems.get(id).setSellCondition(sellValue);
                WiselyNotifySetting.alertItems.get(id).setVolumeCondition(priceValue);
                WiselyNotifySetting.alertItems.get(id).setUnitText(dateValue);
                WiselyNotifySetting.alertItems.get(id).setTimeText(periodValue);
                // Example: an empty _at_loss gives the item 8 and an empty _at_profit gives it 15,
                // and the same values are written back below.
                WiselyNotifySetting.alertItems.get(id).setStopText(rateValue.equals("") ? defaultStopPercent : rateValue);
                WiselyNotifySetting.alertItems.get(id).setHighText(lowValue.equals("") ? defaultGainPercent : lowValue);
                WiselyNotifySetting.alertItems.get(id).setNote(noteValue);
                
               	// Only the empty columns go into the update, so a stored custom percentage is
               	// never overwritten.
               	if (rateValue.equals("") || lowValue.equals("")) {
                    ContentValues values = new ContentValues();
                    if (lowValue.equals(""))
                        values.put("_at_profit",  defaultGainPercent);
                    if (rateValue.equals(""))
                        values.put("_at_loss",  defaultStopPercent);
                    writeLock.lock();
                    try {
                        if (db != null) {
                            db.updateByCommodity("WatchListNotifyCondition_long", values, id);
                        }
                    } finally {
                        writeLock.unlock();
                    }
                }
            }
            // The short row follows the same pattern with the short-side setters. A missing row
            // leaves those fields unchanged.
            c2 = db.queryByCommodity("WatchListNotifyCondition_short", id);
            if (!c2.moveToFirst()) {
                c2.close();
            } else {
                String rateValue = c2.getString(c2.getColumnIndex("_gainValue"));
                String stopValue = c2.getString(c2.getColumnIndex("_stopValue"));
                String unitValue = c2.getString(c2.getColumnIndex("_target_in"));
                String timeValue = c2.getString(c2.getColumnIndex("_target_out"));
                String rateValue2 = c2.getString(c2.getColumnIndex("_at_loss"));
                String lowValue = c2.getString(c2.getColumnIndex("_at_profit")); 

                c2.getInt(c2.getColumnIndex("_action"));

                String remarkValue = c2.getString(c2.getColumnIndex("_manual"));

                c2.close();                
                WiselyNotifySetting.alertItems.get(id).setRateCondition(rateValue);
                WiselyNotifySetting.alertItems.get(id).setPriceText(stopValue);
                WiselyNotifySetting.alertItems.get(id).setDateText(unitValue);
                WiselyNotifySetting.alertItems.get(id).setPeriodText(timeValue);                
                WiselyNotifySetting.alertItems.get(id).setRateText(rateValue2.equals("") ? defaultStopPercent : rateValue2);
                WiselyNotifySetting.alertItems.get(id).setLowText(lowValue.equals("") ? defaultGainPercent : lowValue);
                WiselyNotifySetting.alertItems.get(id).setRemark(remarkValue);              
                if (rateValue2.equals("") || lowValue.equals("")) {
                    ContentValues values = new ContentValues();
                    if (lowValue.equals(""))
                        values.put("_at_profit", defaultGainPercent);
                    if (rateValue2.equals(""))
                        values.put("_at_loss",  defaultStopPercent);
                    writeLock.lock();
                    try {
                        if (db != null) {
                            db.updateByCommodity("WatchListNotifyCondition_short", values, id);
                        }
                    } finally {
                        writeLock.unlock();
                    }
                }     
            }  
    }
  }     

	/**
	 * request quote for all trading trend items in the list.
	 */

    private void requestQuotes() {
        // Collects the cached entry for every portfolio id, in portfolio order, and requests daily
        // data for all of them in one call, answered through priceListener. An id missing from
        // symbolCache adds a null entry. count ends equal to items.size(), so the array is sized
        // exactly.
        allStockIds = PortfolioManager.getAllPortfolio().items;
        List items = new ArrayList();
        int count = 0;
        for (String id : (List<String>) allStockIds) {
        	PortfolioEntry item = PortfolioManager.symbolCache.get(id);
        	items.add(item);
        	count++;
        }
        DataCache.requestData(Period.DAILY, priceListener, 0, (PortfolioEntry[]) items.toArray(new PortfolioEntry[count]));    
    }

    /**
     * Receives the daily data requested by requestQuotes.
     */
    private final ItemReceivedListener priceListener = new ChartOpenCallback(this);

    
    HashMap cache = new HashMap(); // 宣告一個keyvalue的資料緩衝暫存器cache
    
    /**
     * Wraps WatchListLoadTask in a new Thread stored in updateThread. The thread is started only
     * while threadStarted is still false, and the flag is set just before start.
     */
    final void startUpdateThread() {
        updateThread = new Thread(new WatchListLoadTask(this));
        if (!threadStarted) {
        	threadStarted = true;
        	updateThread.start();
        }
    }
    boolean threadStarted;
    
    
    
   
    /////////// 觸發長短單選項事件  
    public void showStrategyDialog(final String[] strategyGroupNames, final String[][] strategyAllChildNames, final String backTargetName, final int buySell) {
               
        // buySell 0 selects longIndex and the _target_in/_strategy_in columns. Any other value
        // selects shortIndex and the _target_out/_strategy_out columns. The column names are
        // handed to the click listeners.
        String targetName, strategyName;
        if (buySell == 0) { //長單         	
        	selectedIndex = longIndex;
            targetName = "_target_in";
            strategyName = "_strategy_in";
        }
        else { //短單
        	selectedIndex = shortIndex;
            targetName = "_target_out";
            strategyName = "_strategy_out";
        }
       
        View shortView; //宣告選單  
        shortView = LayoutInflater.from(activity).inflate(LayoutIds.select_action_dialog, null); 
        
        ExpandableListView groupList = (ExpandableListView) shortView.findViewById(ViewIds.expandableListView1);
        RadioButton rb1 = (RadioButton) shortView.findViewById(ViewIds.radioButton);      

        
        ImageView addButton = (ImageView) shortView.findViewById(ViewIds.textView1);

        LinearLayout backItem = (LinearLayout) shortView.findViewById(ViewIds.delete_item);   

        strategyGroups = new ArrayList();

        // With -1 (no strategy chosen), rb1 is checked and the delete row is hidden. Otherwise rb1
        // is unchecked and the row is shown.
        if (selectedIndex == -1) { //沒選
            rb1.setChecked(true);
            backItem.setVisibility(View.GONE);
		}  else {
			rb1.setChecked(false);
			backItem.setVisibility(View.VISIBLE);
		}

       
        // strategyChildLists is a field that is cleared and refilled on each call, and the adapter
        // below receives that same list. strategyAllChildNames needs at least as many rows as
        // strategyGroupNames, or indexing it throws.
        strategyGroups.clear();
        strategyChildLists.clear(); 
        for (int i = 0; i < strategyGroupNames.length; i++) {
        	strategyGroups.add(Collections.singletonMap(nameKey, strategyGroupNames[i]));
            List stringList = new ArrayList();             
            if (i < strategyGroupNames.length) {
                String[] strings = strategyAllChildNames[i];
                for (String childName : strings)
                	stringList.add(Collections.singletonMap(nameKey, childName));
                strategyChildLists.add(stringList);
                

            }
        }       
        ActionChoiceAdapter adapter = new ActionChoiceAdapter(this, activity,
        		strategyGroups,LayoutIds.expandable_list_item, nameKeys, nameViewIds, strategyChildLists, 
        		LayoutIds.expandable_list_item_action_choice, nameKeys, nameViewIds);
        groupList.setAdapter(adapter);        
        groupList.setGroupIndicator(null);
        groupList.setBackgroundColor(Color.WHITE);
        groupList.setCacheColorHint(0);
        groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        groupList.setOnChildClickListener(new StrategyChildClickListener(this, rb1, strategyName, targetName, backTargetName));        
	    // The expand listener gets the selectedIndex value as it is at this point.
	    groupList.setOnGroupExpandListener(new StrategyGroupExpandListener(this, selectedIndex, groupList));

        addButton.setOnClickListener(new ClearStrategyClickListener(this, groupList, rb1, strategyName, targetName, backTargetName));    
        
        // Stored in selectDialog, replacing any earlier dialog reference.
        selectDialog = new AlertDialogBuilder(activity)
                .setTitleCompat(getResources().getString(ResourceIds2.Q98K_select_strategy))
                .setNegativeButton(ResourceIds2.cancal_btn, null)
                .setView(shortView)
                .create();
        selectDialog.show();
    }

    /**
     * 顯示分析工具選單
     */
    public void showAnalyzeToolDialog() {
        // Builds one group per name in analyze_tool_group_actionplain. Groups beyond the five
        // child arrays get no child list, and the fourth and fifth groups share the paint_tool
        // items.
        toolGroups = new ArrayList();
        List toolChildLists = new ArrayList();

        
        toolGroupNames = getResources().getStringArray(ResourceIds.analyze_tool_group_actionplain);
        toolChildNames = new String[][] {
				
				getResources().getStringArray(ResourceIds.abridge_sort_names),
				getResources().getStringArray(ResourceIds.system_set),
				getResources().getStringArray(ResourceIds.tech_indicator),
				getResources().getStringArray(ResourceIds.paint_tool),
				getResources().getStringArray(ResourceIds.paint_tool),
				};
          
        
        for (int i = 0; i < toolGroupNames.length; i++) {
            toolGroups.add(Collections.singletonMap(nameKey, toolGroupNames[i]));
            List stringList = new ArrayList();
            if (i < toolChildNames.length) {
                String[] strings = toolChildNames[i];
                for (String childName : strings)
                	stringList.add(Collections.singletonMap(nameKey, childName));
                toolChildLists.add(stringList);
            }
        }

        // A fresh ExpandableListView is built on each call and kept in toolExpandableList, which
        // expandToolGroup reads.
        toolExpandableList = new ExpandableListView(activity);
        toolExpandableList.setGroupIndicator(null);
        toolExpandableList.setBackgroundColor(Color.WHITE);
        TrendListAdapter adapter =
                new TrendListAdapter(activity,toolGroups,toolChildLists);
        toolExpandableList.setAdapter(adapter);
        toolExpandableList.setCacheColorHint(0);
        toolExpandableList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        toolExpandableList.setOnGroupExpandListener(new GroupExpandResetListener2(this));    
        toolExpandableList.setOnChildClickListener(new ChartTypeChildClickListener(this));

        selectDialog = new AlertDialogBuilder(activity)
                .setTitleCompat(ResourceIds2.select_analyze_tool)
                .setNegativeButton(ResourceIds2.cancal_btn, null)
                .setView(toolExpandableList)
                .create();
        selectDialog.show();
    }
    // 展開指定群組時收合其他群組，並勾選該群組目前的選項
    void expandToolGroup(int group) {
        // Group 1 maps to the support mode, group 2 to the indicator type and group 3 to the
        // trend-line mode, each by its enum ordinal. Any other group maps to child 0.
        int selectItem;
        if (group == 1)
            selectItem = TechnicalChartFragment.supportMode.ordinal();
        else if (group == 2)
            selectItem = IndicatorChartView.indicatorType.ordinal();
        else if (group == 3)
            selectItem = TechnicalChartFragment.trendLineMode.ordinal();
        else
            selectItem = 0;
        // Collapses every other group so that only one stays open.
        int groupCount = toolExpandableList.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i == group) continue;
            toolExpandableList.collapseGroup(i);
        }
        // If the group ended up collapsed, the choices are cleared; otherwise the child at
        // selectItem is checked. Example: group 2 with indicator ordinal 4 packs child (2, 4), and
        // getFlatListPosition turns that into the row index to check.
        if (!toolExpandableList.isGroupExpanded(group))
            toolExpandableList.clearChoices();
        else if (group < toolGroupNames.length) {
            int listPosition = toolExpandableList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, selectItem));
            toolExpandableList.setItemChecked(listPosition, true);
        }
    }
    void openStockChart(String stockId) {
        Bundle bundle = new Bundle();
        // The sorted list becomes the browse list, and stockId the current symbol for the
        // opened activity.
        PortfolioManager.setFilteredList(WatchlistSorter.stockCodes);
        // The id has to be in symbolCache for its display name. Location and action_isLandscape
        // are both sent as 1:0, and stockId becomes the current symbol before FragmentTabActivity
        // starts.
        bundle.putString("StockName", PortfolioManager.symbolCache.get(stockId).getDisplayName());
        bundle.putString("Id", stockId);
        PortfolioManager.setCurrentSymbol(stockId);
        bundle.putString("Location", "1:0");
        bundle.putString("action_isLandscape", "1:0");
        activity.startActivity(new Intent(activity, FragmentTabActivity.class).putExtras(bundle));

    }
    void saveMainIndicator(IndicatorType newIndictor) {
        // Stores the enum's name in the tachart preferences under a per-period key.
        SharedPreferences prefs = activity.getSharedPreferences("tachart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = buildMainIndicatorKey("MainChartIndicator", "");
        editor.putString(key, newIndictor.name());
        editor.commit();
    }

    private String buildMainIndicatorKey(String key, String key2) {
        // Appends key2 to key, then MINUTE for any intraday period or the period's toString()
        // otherwise. For example, any intraday period gives MainChartIndicatorMINUTE, so all
        // intraday periods share one stored indicator.
        Period period = Period.valueOf(AppPreferences.getInstance(activity).getTechPeriod());
        if (period.isIntraday())
            key = new StringBuilder(String.valueOf(key)).append(key2).toString() + "MINUTE";
        else
            key = new StringBuilder(String.valueOf(key)).append(key2).toString() + period.toString();
        return key;
    }   
}
