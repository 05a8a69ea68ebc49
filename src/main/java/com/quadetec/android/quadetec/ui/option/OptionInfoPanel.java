/*
 * Coordinates an option quote screen made of three sub-pages (a strike quote table, a call/put
 * calculator and a strategy calculator), shows one of them according to viewMode, and fills a
 * detail dialog for one chosen row. selectContract looks up a contract from QuoteManager, and
 * buildRows merges that contract's call and put lists by strike into infoRows; updateInfo later
 * reads the row at rowIndex from that list. Most selection state (selectedContract, infoRows,
 * viewMode, rowIndex, strategyIndex and the call/put flags) is static, so every instance sees the
 * same values. setPendingAction must be called before any showPanel path, because each add step
 * runs that action without a null check. updateTitle registers a QuoteUpdateListener with
 * QuoteManager, and saveScroll clears it again.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.ChainListener;
import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuotePair;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView2;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 選擇權各介面子頁的總管
 *
 */
public class OptionInfoPanel {
	public final static int VIEW_STRIKE = 1;
	public final static int VIEW_CALL_PUT = 2;
	public final static int VIEW_STRATEGY = 3;
	public final static int NOT_SELETCED = -1;
	/**
	 * Filled in by the constructor from the window manager. Because it is static, the most
	 * recently built panel overwrites it.
	 */
	protected static Display display = null;
	Activity activity = null; //持有Activity的參考
	/**
	 * Static, so the tab chosen through setSelectedTab is shared by all instances. showPanel
	 * passes it to strikePanel.switchPage in strike mode.
	 */
	private static int selectedTab = 1;
	/**
	 * Written by saveScroll only while the strike page is active.
	 */
	public static int savedScrollX = 0;
	public static OptionContract selectedContract = null;
	/**
	 * Copies of the selected contract's call rows, replaced wholesale on each buildRows. They
	 * start as immutable empty lists, so their size is 0 until a contract has been selected.
	 */
	static List callOptions = Collections.emptyList();
	static List putOptions = Collections.emptyList();
	/**
	 * One entry per distinct strike, in merge order. It is cleared and refilled in place, so any
	 * holder of this list sees the new rows.
	 */
	static List<QuotePair> infoRows = new ArrayList<QuotePair>();
	static Collection contracts = null;
	public static float underlyingPrice = 0.0f;
	public static String emptyText = "";
	static String nullText = null;
	/**
	 * Decides which sub-page getActiveView, refresh and showPanel work on. The select methods
	 * change it before calling showPanel.
	 */
	public static int viewMode = VIEW_STRIKE;
	/**
	 * An index into infoRows. updateInfo and clearInfo call get on it directly, so it must lie
	 * within the current infoRows size.
	 */
	public static int rowIndex = 0;
	/**
	 * A strategy position from 0 to 9, used by strategyTitle. Switching to the strike or call/put
	 * page resets it to NOT_SELETCED, while selectStrategy keeps it.
	 */
	public static int strategyIndex = NOT_SELETCED;
	/**
	 * When both flags are set, updateInfo ends up showing the put side, because the put block runs
	 * second and overwrites the header and the row.
	 */
	public static boolean callSelected = false;
	public static boolean putSelected = false;
	TextView infoHeaderText;
    TextView strikeLabel;
    TextView strikeValue;
    TextView openLabel;
    TextView openValue;
    TextView highLabel;
    TextView highValue;
    TextView lowLabel;
    TextView lowValue;
    TextView closeLabel;
    TextView closeValue;
    TextView settlementLabel;
    TextView settlementValue;
    TextView volumeLabel;
    TextView volumeValue;
    TextView interestLabel;
    TextView interestValue;
    TextView extraLabel;
    TextView extraValue;
    /**
     * Five order-book levels, each with bid quantity, bid price, ask price and ask quantity.
     * updateInfo fills them for order-book indexes 0 to 4.
     */
    TextView row0Qty1, row0Price1, row0Price2, row0Qty2;  
    TextView row1Qty1, row1Price1, row1Price2, row1Qty2;  
    TextView row2Qty1, row2Price1, row2Price2, row2Qty2;  
    TextView row3Qty1, row3Price1, row3Price2, row3Qty2;  
    TextView row4Qty1, row4Price1, row4Price2, row4Qty2;
    OptionQuoteView strikePanel; //履約價
    OptionCalcPanel callPutPanel; //買賣權試算介面
    StrategyPanel strategyPanel;
    LinearLayout strikeLayout;
    LinearLayout callPutLayout;
    LinearLayout strategyLayout;
    LinearLayout activeLayout;
    View strikeView; //履約價
    View callPutView; //買賣權試算介面
    View strategyView;
	private final int noSelection = -1;
	/**
	 * Shared by all three holder layouts and by every addView call. As an instance field
	 * initializer it already exists when the constructor's init methods run.
	 */
	LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
	);
	View infoView;
	/**
	 * Holds the last candidate string built in selectContract's loop, whether or not that
	 * candidate matched.
	 */
	String selectedName = null;
	/**
	 * Run by every add step on each showPanel call. Set it through setPendingAction before any
	 * page is shown.
	 */
	private Runnable pendingAction;
	boolean initialized = false;
	
	/**
	 * 塞入選擇標的與期別
	 * @param name
	 * @param month
	 */
	public void selectContract(String name, String month) {
		// Re-reads the contract collection on every call, so newly loaded contracts can be
		// matched.
		contracts = QuoteManager.getContracts();
		CommoditySelectorView2.extraInfo = name+month;
		for (OptionContract contract : (Collection<OptionContract>) contracts) {
			// Builds the display form by putting the ticker in parentheses before the last two
			// characters of the name. For example, name "ABC12" with ticker "T" gives "ABC(T)12",
			// which matches when name+month equals that string. Names shorter than two characters
			// make substring throw.
			selectedName = contract.getName().substring(0, contract.getName().length() - 2)
					+"("+contract.getTicker()+")"+ contract.getName().substring(contract.getName().length() - 2); //在名稱與月份間插入代號
			if (selectedName.equals(CommoditySelectorView2.extraInfo)) {
				selectedContract = contract;
				break;
			}
		}
		// If no contract matched, selectedContract keeps its previous value, so the code below
		// works on the old contract.
		if (selectedContract != null) {
			QuoteManager.subscribe(selectedContract, OptionType.CALL);
			QuoteManager.unsubscribe(selectedContract, OptionType.PUT);
			underlyingPrice = selectedContract.getTurnover();
		}
		// Rebuilds the rows before the current page scrolls or reprices, so that page sees the new
		// contract's strikes.
		refreshRows();
		System.out.println("size "+callOptions.size());
		System.out.println("size2 "+putOptions.size());
		switch (viewMode) {
		case VIEW_STRIKE: //履約價
			strikePanel.scrollToCurrentItem();
			break;
		case VIEW_CALL_PUT: //買賣權試算
			callPutPanel.updatePrice();
			break;
		}
	}
	/**
	 * 將買賣權兩方盤價整理成list
	 */
	static void refreshRows() {
		if (selectedContract == null) {
			return;
		}
		buildRows();
	}
	
	/**
	 * 將買賣權兩方盤價依履約價成排，並儲存至全域變數callOptions/putOptions/infoRows
	 */
	private static void buildRows() {
		callOptions = new ArrayList(selectedContract.getCalls());
		putOptions = new ArrayList(selectedContract.getPuts());
		infoRows.clear();
		int ci = 0, pi = 0;
		// Runs until both lists are used up. Each pass moves at least one index forward, so the
		// loop ends after at most calls+puts passes.
		while (ci<callOptions.size() || pi<putOptions.size()) {
			if (ci>=callOptions.size()) {
				infoRows.add(new QuotePair(
						((QuoteRow)putOptions.get(pi)).getStrike(), null, 
						((QuoteRow)putOptions.get(pi))));
				pi++;
			} else if (pi>=putOptions.size()) {
				infoRows.add(new QuotePair(
						((QuoteRow)callOptions.get(ci)).getStrike(), 
						((QuoteRow)callOptions.get(ci)), null));
				ci++;
			} else {
				if (((QuoteRow)callOptions.get(ci)).getStrike()
						< ((QuoteRow)putOptions.get(pi)).getStrike()) {
					infoRows.add(new QuotePair(
							((QuoteRow)callOptions.get(ci)).getStrike(), 
							((QuoteRow)callOptions.get(ci)), null));
					ci++;
				} else if (((QuoteRow)callOptions.get(ci)).getStrike()
						> ((QuoteRow)putOptions.get(pi)).getStrike()) {
					infoRows.add(new QuotePair(
							((QuoteRow)putOptions.get(pi)).getStrike(), null, 
							((QuoteRow)putOptions.get(pi))));
					pi++;
				} else {
					infoRows.add(new QuotePair(
							((QuoteRow)putOptions.get(pi)).getStrike(),
							((QuoteRow)callOptions.get(ci)),
							((QuoteRow)putOptions.get(pi))));
					ci++;
					pi++;
				}
			}
		}
	}
	
	/**
	 * 取得對應的子頁
	 * @return 履約價(VIEW_STRIKE)/買賣權試算(VIEW_CALL_PUT)/策略操作(VIEW_STRATEGY)
	 */
	public View getActiveView() {
		switch (viewMode) {
		case VIEW_STRIKE:
			activeLayout = strikeLayout;
			break;
		case VIEW_CALL_PUT:
			activeLayout = callPutLayout;
			break;
		case VIEW_STRATEGY:
			activeLayout = strategyLayout;
			break;
		}
		return activeLayout;
	}
	
	/**
	 * 取得對應的子頁（與getActiveView相同）
	 * @return 履約價(VIEW_STRIKE)/買賣權試算(VIEW_CALL_PUT)/策略操作(VIEW_STRATEGY)
	 */
	public View getCurrentView() {
		switch (viewMode) {
		case VIEW_STRIKE:
			activeLayout = strikeLayout;
			break;
		case VIEW_CALL_PUT:
			activeLayout = callPutLayout;
			break;
		case VIEW_STRATEGY:
			activeLayout = strategyLayout;
			break;
		}
		return activeLayout;
	}
	
	/**
	 * 更新子頁面的標題
	 */
	public void updateTitle() {
		// In strategy mode the title is the contract title plus the strategy name. For an index
		// outside 0 to 9, strategyTitle returns null.
		if (viewMode == OptionInfoPanel.VIEW_STRATEGY) {
			Quadetec.isQ98S(strategyTitle(strategyIndex));
		} else {
			Quadetec.isQ98S(contractTitle());
		}
		// Each call installs a new QuoteUpdateListener bound to this panel. saveScroll removes it
		// by setting the handler to null.
		QuoteManager.setHandler(new QuoteUpdateListener(this));
	}
	public void saveScroll() {
		if (viewMode==VIEW_STRIKE) {
			// Reads the static header scroller in OptionQuoteView, so it records the horizontal
			// position of the strike table now on screen.
			savedScrollX = OptionQuoteView.headScrollLeft.getScrollX();
		}
		QuoteManager.setHandler( (ChainListener) null);
	}
	/**
	 * 更新任一模式下的報價表格
	 */
	protected void refresh() {
		// Refreshes the shared rows first, then lets only the visible sub-page redraw from them.
		refreshRows();
		switch (viewMode) {
		case VIEW_STRIKE: //履約價
			strikePanel.updateQuotePrices();
			strikePanel.scrollToCurrentItem();
			break;
		case VIEW_CALL_PUT: //買賣權試算
			callPutPanel.scrollToPrice();
			callPutPanel.updatePrice();
			break;
		case VIEW_STRATEGY:
			strategyPanel.selectStrategy(strategyIndex);
			break;
		}
	}
	/**
	 * Each branch attaches the page's view to its holder layout through an add step (which also
	 * runs pendingAction), then moves the page to its saved state: the tab for strikes, the price
	 * and index 2 for call/put, and strategyIndex for strategies.
	 */
	public void showPanel(Activity activity) {
		switch (viewMode) {
		case VIEW_STRIKE: //履約價
			addStrikeView(activity);
			strikePanel.updateQuotePrices();
			strikePanel.switchPage(getSelectedTab());
			break;
		case VIEW_CALL_PUT: //買賣權試算
			addCallPutView(activity);
			callPutPanel.scrollToPrice();
			callPutPanel.onIndexSelected(2);
			break;
		case VIEW_STRATEGY:
			addStrategyView(activity);
			strategyPanel.selectStrategy(strategyIndex);
			break;
		}
	}
	
	/**
	 * 將策略試算介面加入layout中
	 * @param activity
	 */
	private void addStrategyView(Activity activity) {
		// Adds the view only when the holder is empty. The select methods empty the holder
		// beforehand, so a page switch always re-attaches it.
		if (strategyLayout.getChildCount() == 0) {
			strategyLayout.addView(strategyView, matchParams);
		}
		// Throws if setPendingAction has not been called, since there is no null check.
		pendingAction.run();
	}
	
	/**
	 * 將買賣權試算介面加入layout中
	 * @param activity
	 */
	private void addCallPutView(Activity activity) {
		if (callPutLayout.getChildCount() == 0) {
			callPutLayout.addView(callPutView, matchParams);
		}
		pendingAction.run();
	}
	
	/**
	 * 將履約價介面加入layout中
	 * @param activity
	 */
	private void addStrikeView(Activity activity) {
		if (strikeLayout.getChildCount() == 0) {
			strikeLayout.addView(strikeView, matchParams);
		}
		pendingAction.run();
	}
	
	/**
	 * 顯示履約價下拉選單
	 */
	public void showStrikeDialog() {
		// Each dialog is built from the stored activity. The choice listener gets this panel so it
		// can call back into it.
		DialogHelper dialogHelper = new DialogHelper(activity); 
		dialogHelper.showSingleChoiceSequences(OptionFormatter.monthNames, OptionFormatter.monthIndex,
				activity.getResources().getString(ResourceIds2.strike),
				new FirstChoiceListener(this));
	}
	
	/**
	 * 顯示買賣權試算下拉選單
	 */
	public void showCallPutDialog() {
		DialogHelper dialogHelper = new DialogHelper(activity); 
		dialogHelper.showSingleChoiceSequences(OptionFormatter.dayNames, OptionFormatter.dayIndex, 
				activity.getResources().getString(ResourceIds2.strike),
				new SecondChoiceListener(this));
	}
	
	/**
	 * 顯示策略試算下拉選單
	 */
	public void showStrategyDialog() {
		DialogHelper dialogHelper = new DialogHelper(activity);
		// Uses strategyIndex as the preselected item. At NOT_SELETCED the index is -1.
		dialogHelper.showSingleChoiceStrings(activity.getResources().getStringArray(ResourceIds.option_strategy), strategyIndex, 
				activity.getResources().getString(ResourceIds2.choose_strategy), new TabChoiceListener(this));
	}
	
	/**
	 * 交易明細面板
	 * @return
	 */
	public AlertDialog createDialog() {
		// Wraps the single infoView inflated in the constructor. The negative button hands control
		// to a ResetConfirmListener bound to this panel.
		return new AlertDialog.Builder(activity)
			   .setView(infoView)
			   .setNegativeButton(ResourceIds2.cancal_btn, new ResetConfirmListener(this)).create();
	}
	
	public OptionInfoPanel(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The three sub-panels are built before the listener is registered. Their views exist
		// before any showPanel call.
		initStrikePanel(activity); //初始化履約價頁面
		initCallPutPanel(activity); //初始化買賣權試算頁面
		initStrategyPanel(activity); //初始化策略試算頁面
		// contractListener is a field initializer, so it is already set when the constructor body
		// runs.
		QuoteManager.setListener(contractListener); //設定報價表資料更新監聽器
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// bindViews looks up every TextView inside infoView, so it has to run after this inflate.
		infoView = inflater.inflate( LayoutIds.option_info_view, null); //交易明細面板
	    bindViews(); //綁定介面元件
	}
	
	private void initStrikePanel(Activity activity) {
		strikePanel = new OptionQuoteView(activity);
		// Sets back-references so the quote view and its click listener can reach this
		// controller's shared rows and methods.
		strikePanel.quoteData = this;
		strikePanel.itemClickListener.panel = this;
		strikeView = strikePanel.getView();
		strikeLayout = new LinearLayout(activity);
		strikeLayout.setLayoutParams(matchParams);
		strikeLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	private void initCallPutPanel(Activity activity) {
		// The calculator gets this panel both through its constructor and through the controller
		// field.
		callPutPanel = new OptionCalcPanel(activity, this); //初始化買賣權試算頁面
		callPutPanel.controller = this;
		callPutView = callPutPanel.getView();
		callPutLayout = new LinearLayout(activity);
		callPutLayout.setLayoutParams(matchParams);
		callPutLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	private void initStrategyPanel(Activity activity) {
		strategyPanel = new StrategyPanel(activity, this);
		strategyPanel.optionHost = this;
		strategyView = strategyPanel.getView();
		strategyLayout = new LinearLayout(activity);
		strategyLayout.setLayoutParams(matchParams);
		strategyLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 選擇策略試算子頁
	 */
	public void selectStrategy() {
		viewMode = VIEW_STRATEGY;
		// Emptying the holder forces addStrategyView to re-add the view in showPanel.
		strategyLayout.removeAllViews();
		showPanel(activity);
	}
	/**
	 * 選擇履約價子頁
	 */
	public void selectStrike() {
		strategyIndex = NOT_SELETCED;
		viewMode = VIEW_STRIKE;
		strikeLayout.removeAllViews();
		showPanel(activity);
	}
	/**
	 * 選擇買賣權試算子頁
	 */
	public void selectCallPut() {
		strategyIndex = NOT_SELETCED;
		viewMode = VIEW_CALL_PUT;
		callPutLayout.removeAllViews();
		showPanel(activity);
	}
	/**
	 * 顯示標的選擇下拉選單
	 */
	public void showContractDialog() {
		// Clears the formatter's dialog flag, then removes the managed dialogs with ids 858 and
		// 859 so they are rebuilt the next time they are shown, and then shows dialog 857.
		OptionFormatter.dialogActive = false;
		activity.removeDialog(858);
		activity.removeDialog(859);
		activity.showDialog(857);
	}
	
	/**
	 * 更新交易明細面板的資訊
	 */	
	public void updateInfo() {
		if (OptionInfoPanel.selectedContract!= null) {
			clearInfo();
			Calendar calendar = Calendar.getInstance();
			// Minutes since midnight. For example, 09:30 gives 9*60+30 = 570, which lies inside
			// the 525 to 824 window, so live headers are used.
			int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
			// Starts from the call side of the row at rowIndex. It is swapped for the put side
			// below when putSelected is set.
			QuoteRow selectedRow = OptionInfoPanel.infoRows.get(OptionInfoPanel.rowIndex).getBid();
			if (OptionInfoPanel.callSelected) {
				// A missing call quote always gets the close_call header, whatever the time.
				if (selectedRow != null) {
					if (currentTime < 824 && currentTime > 525) { //現在時間小於13:44但是大於8:45
						infoHeaderText.setText(ResourceIds2.info_call);
					} else {
						infoHeaderText.setText(ResourceIds2.close_call);
					}
				} else {
					infoHeaderText.setText(ResourceIds2.close_call);
				}
			} 
			if (OptionInfoPanel.putSelected) {
				if (selectedRow != null) {
					if (currentTime < 824 && currentTime > 525) {
						infoHeaderText.setText(ResourceIds2.info_put);
					} else {
						infoHeaderText.setText(ResourceIds2.close_put);
					}
				} else {
					infoHeaderText.setText(ResourceIds2.close_put);
				}
				// Swaps to the put side only after the put header has been chosen. All the fields
				// below then come from the put quote.
				selectedRow = OptionInfoPanel.infoRows.get(OptionInfoPanel.rowIndex).getAsk();
			} 
			// When the chosen side is null, only the blanks written by clearInfo stay on screen.
			if (selectedRow != null ) {
				strikeLabel.setText(ResourceIds2.info_strike);
				strikeValue.setText(OptionFormatter.formatTwoDecimals(selectedRow.getStrike()));
				// When volume is nonzero and below 824, the open slot is relabelled info_ref and
				// shows getBid in blue. Otherwise it shows getOpen, colored against getBid.
				if (selectedRow.getVolume() < 824 && selectedRow.getVolume() != 0) {
					openLabel.setText(ResourceIds2.info_ref);
					openValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getBid()));
					openValue.setTextColor(Color.BLUE);
				} else {
					openLabel.setText(ResourceIds2.info_open);
					openValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getOpen()));
					openValue.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), selectedRow.getOpen()));
				}
				highLabel.setText(ResourceIds2.info_high);
				highValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getHigh()));
				highValue.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), selectedRow.getHigh()));
				lowLabel.setText(ResourceIds2.info_low);
				lowValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getLow()));
				lowValue.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), selectedRow.getLow()));
				// Before minute 824 with nonzero volume, the close value is labelled as the
				// current price. Otherwise it is labelled as the close. The value shown is
				// getClose in both cases.
				if (currentTime < 824 && selectedRow.getVolume() != 0) {
					closeLabel.setText(ResourceIds2.info_now_price);
				} else {
					closeLabel.setText(ResourceIds2.info_close);
				}
				closeValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getClose()));
				closeValue.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), selectedRow.getClose()));
				settlementLabel.setText(ResourceIds2.info_settlement);
				settlementValue.setText(OptionFormatter.formatThreeDecimals(selectedRow.getBidPrice()));
				settlementValue.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), selectedRow.getBidPrice()));
				volumeLabel.setText(ResourceIds2.info_vol);
				volumeValue.setText(OptionFormatter.formatTwoDecimals(selectedRow.getVolume()));
				volumeValue.setTextColor(Color.BLUE);
				// The same time and volume test as above chooses which interest label appears and
				// whether getOpenInterest or getAskPrice fills it.
				if (currentTime < 824 && selectedRow.getVolume() != 0) {
					interestLabel.setText(ResourceIds2.info_yoi);
					interestValue.setText(OptionFormatter.formatTwoDecimals(selectedRow.getOpenInterest()));
				} else {
					interestLabel.setText(ResourceIds2.info_toi);
					interestValue.setText(OptionFormatter.formatTwoDecimals(selectedRow.getAskPrice()));
				}
				// Walks the whole order book, but only indexes 0 to 4 match a case, so any deeper
				// levels are skipped.
				for (int i = 0 ; i < selectedRow.getOrderBook().size(); i++) {
					selectedRow.getChange();
					selectedRow.getChangePercent();
					switch (i) {
					case 0:
						row0Price1.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						row0Price2.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						row0Qty1.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidVolume()));
						// The price is truncated to int before the check. For example, 12.7 is
						// tested as 12. When the check is true, the cell shows the market-price
						// text instead of a number.
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice())) {
							row0Price1.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row0Price1.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						}
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice())) {
							row0Price2.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row0Price2.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						}
						row0Qty2.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskVolume()));
						break;
					case 1:
						row1Price1.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						row1Price2.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						row1Qty1.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidVolume()));
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice())) {
							row1Price1.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row1Price1.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						}
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice())) {
							row1Price2.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row1Price2.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						}
						row1Qty2.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskVolume()));
						break;
					case 2:
						row2Price1.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						row2Price2.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						row2Qty1.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidVolume()));
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice())) {
							row2Price1.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row2Price1.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						}
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice())) {
							row2Price2.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row2Price2.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						}
						row2Qty2.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskVolume()));
						break;
					case 3:
						row3Price1.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						row3Price2.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						row3Qty1.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidVolume()));
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice())) {
							row3Price1.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row3Price1.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						}
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice())) {
							row3Price2.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row3Price2.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						}
						row3Qty2.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskVolume()));
						break;
					case 4:
						row4Price1.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						row4Price2.setTextColor(ColorPalette.getPriceColor(selectedRow.getBid(), ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						row4Qty1.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidVolume()));
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice())) {
							row4Price1.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row4Price1.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getBidPrice()));
						}
						if (QuoteManager.isLatestVersion((int) ((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice())) {
							row4Price2.setText(activity.getResources().getString(ResourceIds2.marketprice));
						} else {
							row4Price2.setText(OptionFormatter.formatThreeDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskPrice()));
						}
						row4Qty2.setText(OptionFormatter.formatTwoDecimals(((BidAskLevel) selectedRow.getOrderBook().get(i)).getAskVolume()));
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 初始化介面的參考
	 */
	private void bindViews() {
		// Binds the 39 TextViews numbered 00 to 38 in infoView to fields, in layout order. The
		// last twenty are the five order-book rows, each laid out as bid quantity, bid price, ask
		// price and ask quantity.
		infoHeaderText = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView00);
		strikeLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView01);
		strikeValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView02);
		openLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView03);
		openValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView04);
		highLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView05);
		highValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView06);
		lowLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView07);
		lowValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView08);
		closeLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView09);
		closeValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView10);	
		settlementLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView11);
		settlementValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView12);
		volumeLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView13);
		volumeValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView14);
		interestLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView15);
		interestValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView16);	
		extraLabel = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView17);
		extraValue = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView18);
		row0Qty1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView19);  
		row0Price1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView20);  
		row0Price2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView21);  
		row0Qty2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView22);  
		row1Qty1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView23);  
		row1Price1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView24);  
		row1Price2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView25);  
		row1Qty2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView26);  
		row2Qty1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView27);  
		row2Price1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView28);  
		row2Price2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView29);  
		row2Qty2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView30);  
		row3Qty1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView31);  
		row3Price1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView32);  
		row3Price2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView33);  
		row3Qty2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView34);  
		row4Qty1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView35);  
		row4Price1 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView36);  
		row4Price2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView37);  
		row4Qty2 = (TextView)infoView.findViewById(ViewIds.optionInfo_TextView38);  
	}
	
	/**
	 * Resets the detail panel before updateInfo fills it. Labels and values become empty, and the
	 * order book shows "---" in white. extraLabel and extraValue are not touched.
	 */
	void clearInfo() {
		Calendar calendar = Calendar.getInstance();
		int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		// Reads infoRows at rowIndex, so an out-of-range rowIndex throws here even before any text
		// is changed.
		OptionInfoPanel.infoRows.get(OptionInfoPanel.rowIndex).getBid();
		// The header shows default_info only inside the 525 to 824 minute window. Outside it, the
		// header is blank.
		if (currentTime < 824 && currentTime > 525) {
			infoHeaderText.setText(ResourceIds2.default_info);
		} else {
			infoHeaderText.setText("");
		}
		strikeLabel.setText("");
		strikeValue.setText("");
		openLabel.setText("");
		openValue.setText("");
		highLabel.setText("");
		highValue.setText("");
		lowLabel.setText("");
		lowValue.setText("");
		closeLabel.setText("");
		closeValue.setText("");
		settlementLabel.setText("");
		settlementValue.setText("");
		volumeLabel.setText("");
		volumeValue.setText("");
		interestLabel.setText("");
		interestValue.setText("");
		row0Price1.setTextColor(Color.WHITE);
		row0Price2.setTextColor(Color.WHITE);
		row1Price1.setTextColor(Color.WHITE);
		row1Price2.setTextColor(Color.WHITE);
		row2Price1.setTextColor(Color.WHITE);
		row2Price2.setTextColor(Color.WHITE);
		row3Price1.setTextColor(Color.WHITE);
		row3Price2.setTextColor(Color.WHITE);
		row4Price1.setTextColor(Color.WHITE);
		row4Price2.setTextColor(Color.WHITE);
		row0Qty1.setText("---");
		row0Price1.setText("---");
		row0Price2.setText("---");
		row0Qty2.setText("---");
		row1Qty1.setText("---");
		row1Price1.setText("---");
		row1Price2.setText("---");
		row1Qty2.setText("---");
		row2Qty1.setText("---");
		row2Price1.setText("---");
		row2Price2.setText("---");
		row2Qty2.setText("---");
		row3Qty1.setText("---");
		row3Price1.setText("---");
		row3Price2.setText("---");
		row3Qty2.setText("---");
		row4Qty1.setText("---");
		row4Price1.setText("---");
		row4Price2.setText("---");
		row4Qty2.setText("---");
	}
	
	/**
	 * Unlike clearInfo, this keeps every label visible and puts "---" in each value. Values are
	 * blue and order-book prices are white, and the header always reads close_call.
	 */
	void fillPlaceholders() {
		infoHeaderText.setText(ResourceIds2.close_call);
		strikeLabel.setText(ResourceIds2.info_strike);
		strikeValue.setText("");
		openLabel.setText(ResourceIds2.info_open);
		openValue.setText("---");
		openValue.setTextColor(Color.BLUE);
		highLabel.setText(ResourceIds2.info_high);
		highValue.setText("---");
		highValue.setTextColor(Color.BLUE);
		lowLabel.setText(ResourceIds2.info_low);
		lowValue.setText("---");
		lowValue.setTextColor(Color.BLUE);
		closeLabel.setText(ResourceIds2.info_close);
		closeValue.setText("---");
		closeValue.setTextColor(Color.BLUE);
		settlementLabel.setText(ResourceIds2.info_settlement);
		settlementValue.setText("---");
		settlementValue.setTextColor(Color.BLUE);
		volumeLabel.setText(ResourceIds2.info_vol);
		volumeValue.setText("---");
		volumeValue.setTextColor(Color.BLUE);

		interestLabel.setText(ResourceIds2.info_toi);
		interestValue.setText("---");
		row0Price1.setTextColor(Color.WHITE);
		row0Price2.setTextColor(Color.WHITE);
		row1Price1.setTextColor(Color.WHITE);
		row1Price2.setTextColor(Color.WHITE);
		row2Price1.setTextColor(Color.WHITE);
		row2Price2.setTextColor(Color.WHITE);
		row3Price1.setTextColor(Color.WHITE);
		row3Price2.setTextColor(Color.WHITE);
		row4Price1.setTextColor(Color.WHITE);
		row4Price2.setTextColor(Color.WHITE);
		row0Qty1.setText("---");
		row0Price1.setText("---");
		row0Price2.setText("---");
		row0Qty2.setText("---");
		row1Qty1.setText("---");
		row1Price1.setText("---");
		row1Price2.setText("---");
		row1Qty2.setText("---");
		row2Qty1.setText("---");
		row2Price1.setText("---");
		row2Price2.setText("---");
		row2Qty2.setText("---");
		row3Qty1.setText("---");
		row3Price1.setText("---");
		row3Price2.setText("---");
		row3Qty2.setText("---");
		row4Qty1.setText("---");
		row4Price1.setText("---");
		row4Price2.setText("---");
		row4Qty2.setText("---");
	}
	
	/**
	 * Initialized when the object is created, before the constructor body, which passes it to
	 * QuoteManager.setListener.
	 */
	private DataRefreshListener contractListener = new DataReadyListener(this);
	
	/**
     * 取得策略名稱
     * @param strategy
     * @return 策略名稱
     */
	private String strategyTitle(int strategy) {
		String strategyTitle = null;
		switch (strategy) {
		case 0:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy1);
			break;
		case 1:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy2);
			break;
		case 2:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy3);
			break;
		case 3:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy4);
			break;
		case 4:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy5);
			break;
		case 5:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy6);
			break;
		case 6:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy7);
			break;
		case 7:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy8);
			break;
		case 8:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy9);
			break;
		case 9:
			strategyTitle = contractTitle() + Quadetec.getAppContext().getString(ResourceIds2.title_strategy10);
			break;
		}
		return strategyTitle;
	}
	
	/**
     * 取得標的標題
     * @return 標的標題
     */
	private String contractTitle() {
		// Gives "ticker name" for the selected contract, or a single space when none is selected.
		if (OptionInfoPanel.selectedContract != null) {
			return OptionInfoPanel.selectedContract.getTicker() + " " + 
				   OptionInfoPanel.selectedContract.getName();
		} else {
			return " ";
		}
	}
	
	/**
	 * Builds "ticker:name:month" from the static selection, or an empty string when no contract is
	 * selected. Because it is static, it can be called without an instance.
	 */
	public static String contractKey() {
		if (OptionInfoPanel.selectedContract != null) {
			return OptionInfoPanel.selectedContract.getTicker() + ":" + 
				   OptionInfoPanel.selectedContract.getName() + ":" + 
				   OptionInfoPanel.selectedContract.getMonth();
		} else {
			return "";
		}
	}
	public void setSelectedTab(int tab) {
		selectedTab = tab;
	}
	public int getSelectedTab() {
		return selectedTab;
	}
	public static int getStrategyIndex() {
		return strategyIndex;
	}
	/**
	 * Must be called before showPanel or any select method, since each add step runs this action.
	 */
	public void setPendingAction(Runnable pendingAction) {
		this.pendingAction = pendingAction;

	}
}
