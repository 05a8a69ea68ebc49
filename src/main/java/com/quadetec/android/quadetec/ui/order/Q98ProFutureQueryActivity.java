/*
 * Runs a futures query screen that shows orders or account summaries for the selected sub-account.
 * onCreate binds the views, sets header labels for the current broker, sends one RequestManager
 * request, shows page 0 and a loading dialog. onResume registers queryCallback with
 * RequestManager, rebuilds the account label from LoginManager and UserInfoStore, and restores the
 * SafetyStore credential file. The listener and callback objects all receive this activity, and
 * the delete dialog reads RequestManager.detailRecords at selectedOrderIndex. buildMegaSummary and
 * buildJihsunSummary refill the shared summaryLabels and summaryValues lists from
 * RequestManager.pageRecords.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ReportDetail;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class Q98ProFutureQueryActivity extends ActionMenuActivity {

	/**
	 * Id of the only dialog onCreateDialog builds; any other id makes it return null.
	 */
	private final static int VOLUME_DELETE_PASSWORD_DIALOG = 3;
	/**
	 * Static, so the choice outlives this activity instance; showAccountPicker uses it as the
	 * pre-checked row.
	 */
	static int selectedAccountIndex = 0;
	/**
	 * onResume clears this flag, and onActivityResult reloads the list only when it was set to
	 * true while another activity was in front.
	 */
	public static boolean needReload = false;
	/**
	 * Index into RequestManager.detailRecords that onCreateDialog reads; it must be in range
	 * before the delete dialog is shown.
	 */
	static int selectedOrderIndex;
	static int selectedSubIndex;

	Activity activity;
	FakeSpinnerButton selectButton;
	String accountNo;
	LinearLayout pageLayout1;
	LinearLayout pageLayout2;
	LinearLayout pageLayout3;

	TextView row1Cell1;
	TextView row1Cell2;
	TextView row1Cell3;
	TextView row1Cell4;
	TextView row1Cell5;
	TextView row1Cell6;
	TextView row1Cell7;
	TextView row1Cell8;

	TextView row2Cell1;
	TextView row2Cell2;
	TextView row2Cell3;
	TextView row2Cell4;
	TextView row2Cell5;
	TextView row2Cell6;
	TextView row2Cell7;
	TextView row2Cell8;

	TextView row3Cell1;
	TextView row3Cell2;
	TextView row3Cell3;
	TextView row3Cell4;
	TextView row3Cell5;
	TextView row3Cell6;
	TextView row3Cell7;
	TextView row3Cell8;
	
	LinearLayout titleLayout;

	FakeSpinnerButton accountButton;
	MainButton orderButton;
	MainButton deleteOrderButton;
	MainButton decreaseOrderButton;


	LoadingDialog progressDialogHelper;

	/**
	 * Page shown by showPage (0 to 3); onActivityResult also uses it to index megaCurrencyNames.
	 */
	int currentPage = 0;
	
	ListView orderListView;
	
	private final int fixedMode = 3;
	private int lastMode = 0;

	String[] megaCurrencyNames;//mega
	
	/**
	 * Picks the request onCreate sends: 3 is the list, 4 the ledger, 5 the stock detail and 6 the
	 * latest data; any other value sends nothing.
	 */
	int queryMode = 3;
	OrderListAdapter3 listAdapter;
	
	/**
	 * Row buffers; onResume clears only the first four of them.
	 */
	ArrayList megaRows1 = new ArrayList();
	ArrayList megaRows2 = new ArrayList();
	ArrayList megaRows3 = new ArrayList();
	ArrayList megaRows4 = new ArrayList();
	ArrayList megaRows5 = new ArrayList();
	ArrayList megaRows6 = new ArrayList();
	ArrayList megaRows7 = new ArrayList();

	/**
	 * Parallel lists that both summary builders clear and refill, so each build replaces the
	 * previous result.
	 */
	ArrayList summaryLabels = new ArrayList();
	ArrayList summaryValues = new ArrayList();
	
	Dialog dialog;
	ArrayList otherRows = new ArrayList();
	List orderItems = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	
	AlertDialog accountDialog;
	Commodity currentAccount;
	private String accountLabel ="";
	View dialogView;
	EditText usernameEdit;
	EditText passwordEdit;

	/**
	 * Built at field initialisation with this activity passed in; queryCallback only takes effect
	 * once onResume registers it with RequestManager.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FutureQueryItemClickListener(this);
	View.OnClickListener clickListener = new FutureQueryButtonListener(this);
	private ResultCallback2 queryCallback = new QueryCallbackHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before the findViewById calls below, or each of them
		// returns null.
		setContentView(LayoutIds.layout_q98_pro_future_query);
		activity = this;
		selectButton = (FakeSpinnerButton) this.findViewById(ViewIds.btn_select);
		accountButton = (FakeSpinnerButton) this
				.findViewById(ViewIds.account);
		orderButton = (MainButton) this.findViewById(ViewIds.order);
		this.deleteOrderButton = (MainButton) this.findViewById(ViewIds.delete_order);
		this.decreaseOrderButton = (MainButton) this.findViewById(ViewIds.decrease_order);
		orderListView = (ListView) this.findViewById(ViewIds.realtimelist_ListView01);
		titleLayout = (LinearLayout) this.findViewById(ViewIds.title_layout);
		pageLayout1 = (LinearLayout) this.findViewById(ViewIds.layout_1);
		pageLayout2 = (LinearLayout) this.findViewById(ViewIds.layout_2);
		pageLayout3 = (LinearLayout) this.findViewById(ViewIds.layout_3);
		
		row1Cell1 = (TextView) this.findViewById(ViewIds.item1_1);
		row1Cell2 = (TextView) this.findViewById(ViewIds.item1_2);
		row1Cell3 = (TextView) this.findViewById(ViewIds.item1_3);
		row1Cell4 = (TextView) this.findViewById(ViewIds.item1_4);
		row1Cell5 = (TextView) this.findViewById(ViewIds.item1_5);
		row1Cell6 = (TextView) this.findViewById(ViewIds.item1_6);
		row1Cell7 = (TextView) this.findViewById(ViewIds.item1_7);
		row1Cell8 = (TextView) this.findViewById(ViewIds.item1_8);
		
		row2Cell1 = (TextView) this.findViewById(ViewIds.item2_1);
		row2Cell2 = (TextView) this.findViewById(ViewIds.item2_2);
		row2Cell3 = (TextView) this.findViewById(ViewIds.item2_3);
		row2Cell4 = (TextView) this.findViewById(ViewIds.item2_4);
		row2Cell5 = (TextView) this.findViewById(ViewIds.item2_5);
		row2Cell6 = (TextView) this.findViewById(ViewIds.item2_6);
		row2Cell7 = (TextView) this.findViewById(ViewIds.item2_7);
		row2Cell8 = (TextView) this.findViewById(ViewIds.item2_8);
		
		row3Cell1 = (TextView) this.findViewById(ViewIds.item3_1);
		row3Cell2 = (TextView) this.findViewById(ViewIds.item3_2);
		row3Cell3 = (TextView) this.findViewById(ViewIds.item3_3);
		row3Cell4 = (TextView) this.findViewById(ViewIds.item3_4);
		row3Cell5 = (TextView) this.findViewById(ViewIds.item3_5);
		row3Cell6 = (TextView) this.findViewById(ViewIds.item3_6);
		row3Cell7 = (TextView) this.findViewById(ViewIds.item3_7);
		row3Cell8 = (TextView) this.findViewById(ViewIds.item3_8);
		
		// All five buttons share one listener instance.
		accountButton.setOnClickListener(clickListener);
		selectButton.setOnClickListener(clickListener);
		orderButton.setOnClickListener(clickListener);
		this.deleteOrderButton.setOnClickListener(this.clickListener);
		this.decreaseOrderButton.setOnClickListener(this.clickListener);

		// Entry 0 labels selectButton below, so this array must not be empty.
		megaCurrencyNames = getResources().getStringArray(ResourceIds.order_search_future_mega);
		
		// use adapter for ListView
		listAdapter = new OrderListAdapter3(this, this);
		orderListView.setAdapter(listAdapter);
		orderListView.setOnItemClickListener(itemClickListener);

		selectButton.setText(megaCurrencyNames[0]);
		pageLayout1.setVisibility(View.VISIBLE);
		// On a fresh instance queryMode is 3, so only requestList runs here.
		switch(queryMode){
		case 3:
			RequestManager.requestList();
			break;
		case 4:
			RequestManager.requestLedger();
			break;
		case 5:
			RequestManager.requestStockDetail();
			break;
		case 6:
			RequestManager.requestLatest();
			break;
		}
		showPage(this.currentPage);

		// The loading dialog opens right after the request is sent and can be cancelled by the
		// user.
		progressDialogHelper = LoadingDialog.showIndeterminateCancelable(activity, "", getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
		
		
		/** set title to mega or jihsun  */
		
	    if (BrokerConfig.brokerType == BrokerType.MEGA){
	    	// Header labels depend on the broker; any other broker keeps the texts from the
	    	// layout.
	    	applyMegaLabels();
	    	
	    }else if (BrokerConfig.brokerType == BrokerType.JIHSUN){
	    	applyJihsunLabels();
    	}

	}

	protected void onResume() {
		super.onResume();

		// Cleared here because Android calls onActivityResult before onResume, so the flag has
		// already been read by then.
		needReload = false;
		// Registered on every resume so that results go to this instance.
		RequestManager.setListener(queryCallback);
		
		// Only brokers other than Jihsun take accountNo from the stored customer name.
		if(!BrokerConfig.isJihsun()){
 
			accountNo = SafetyStore.getInstance().getCustomerName();
		}		
		
		//Get last selected account info from UserInfoStore
		if(LoginManager.getInstance() != null && LoginManager.getInstance().getSecondaryEntries() != null && LoginManager.getInstance().getSecondaryEntries().size() > 0){
			// A negative stored index is treated as no selection and reset to the first entry.
			if(UserInfoStore.getAccountIndex() < 0)
				UserInfoStore.selectAccount(0);
			
			
			// If the stored index is out of range, get throws and the catch falls back to entry 0.
			// For example, with two entries and a stored index of 5, entry 0 is shown. The catch
			// also receives any exception raised while building the label.
			try{
				currentAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getAccountIndex());
				// The label is category name, space, category code, dash, account code without
				// spaces, space, account name without spaces. For example, category "A"/"01", code
				// "12 34" and name "X Y" give "A 01-1234 XY".
				if(currentAccount != null && currentAccount.getCategory() != null)
					accountLabel = currentAccount.getCategory().getName() + " " + 
		    				currentAccount.getCategory().getCode() + "-" + 
		    				currentAccount.getCode().replace(" ", "") + " " +
		    				currentAccount.getName().toString().replace(" ", "");
			}catch(Exception e){  
				currentAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(0);
				if(currentAccount != null && currentAccount.getCategory() != null)
					accountLabel = currentAccount.getCategory().getName() + " " + 
		    				currentAccount.getCategory().getCode() + "-" + 
		    				currentAccount.getCode().replace(" ", "") + " " +
		    				currentAccount.getName().toString().replace(" ", "");
			}
			
		}else{
			accountLabel="";
		}
			
				
			
		accountButton.setText(accountLabel);
		megaRows1.clear();
		megaRows2.clear();
		megaRows3.clear();
		megaRows4.clear();
		
		
		// The credential file name is getBriefType-free: the string form of getBrokerType(), "_",
		// the login id and ".saf"; for "B" and login id "u1" this gives "B_u1.saf". Yuanta passes
		// the login id as the password, Jihsun restores nothing, and every other broker passes the
		// stored trade password.
		if(BrokerConfig.isYuanta()==true){
			loginAccount(BrokerConfig.getBrokerType()+"_"+UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
			
		}else if(BrokerConfig.isJihsun()==true){

		}else{
			loginAccount(BrokerConfig.getBrokerType()+"_"+UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
		}
		
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (needReload){
			queryMode = 3;
			currentPage = 0;
			// currentPage is 0 here, so the button shows the first name in the array.
			selectButton.setText(megaCurrencyNames[currentPage]);
			RequestManager.requestList();
			showPage(0);
			progressDialogHelper = LoadingDialog.showIndeterminateCancelable(activity, "", getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
		}
	}
	
	/** mega */
	private void applyMegaLabels(){
		row1Cell1.setText(ResourceIds2.Date);
		row1Cell2.setText(ResourceIds2.entrust_name);
		row1Cell3.setText(ResourceIds2.entrust_charge);
		row1Cell4.setText(ResourceIds2.entrust_status2);
		
		row1Cell5.setText(ResourceIds2.Time);
		row1Cell6.setText(ResourceIds2.entrust_price2);
		row1Cell7.setText(ResourceIds2.entrust_entrust_volume);
		row1Cell8.setText(ResourceIds2.Serial_num);
		
		
		row2Cell1.setText(ResourceIds2.Time);
		row2Cell2.setText(ResourceIds2.entrust_name);
		row2Cell3.setText(ResourceIds2.entrust_charge);
		row2Cell4.setText(ResourceIds2.entrust_deal_price);
		
		row2Cell5.setText(ResourceIds2.Time);
		row2Cell6.setText(null);
		row2Cell7.setText(null);
		row2Cell8.setText(ResourceIds2.entrust_status2);
		
		row3Cell1.setText(ResourceIds2.entrust_code);
		row3Cell2.setText(ResourceIds2.commodity);
		row3Cell3.setText(ResourceIds2.entrust_month);
		row3Cell4.setText(ResourceIds2.main_bargaining_chip_dealPrice);
		// Only this cell has its visibility set here; applyJihsunLabels leaves it as it is.
		row3Cell4.setVisibility(View.VISIBLE);
		row3Cell5.setText(ResourceIds2.mvolume);
		row3Cell6.setText(ResourceIds2.entrust_current_price);
		row3Cell7.setText(null);
		row3Cell8.setText("");
		
	}
	/** jihsun */
	private void applyJihsunLabels(){
		row1Cell1.setText(ResourceIds2.Date);
		row1Cell2.setText(ResourceIds2.entrust_name);
		row1Cell3.setText(ResourceIds2.entrust_entrust_volume);
		row1Cell4.setText(ResourceIds2.entrust_status2);
		
		row1Cell5.setText(ResourceIds2.Time);
		row1Cell6.setText(ResourceIds2.entrust_charge);
		row1Cell7.setText(ResourceIds2.entrust_price2);
		row1Cell8.setText(ResourceIds2.Serial_num);
		
		
		row2Cell1.setText(ResourceIds2.Date);
		row2Cell2.setText(ResourceIds2.entrust_name);
		row2Cell3.setText(ResourceIds2.entrust_entrust_volume);
		row2Cell4.setText(ResourceIds2.entrust_status2);
		
		row2Cell5.setText(ResourceIds2.Time);
		row2Cell6.setText(ResourceIds2.entrust_charge);
		row2Cell7.setText(ResourceIds2.entrust_price2);
		row2Cell8.setText(ResourceIds2.entrust_deal_price);
		
		row3Cell1.setText(ResourceIds2.buyorsells );
		row3Cell2.setText(ResourceIds2.commodity);
		row3Cell3.setText(ResourceIds2.eq_month);
		row3Cell4.setText(ResourceIds2.match_mean_price);
		row3Cell5.setText(ResourceIds2.mvolume);
		row3Cell6.setText(ResourceIds2.entrust_current_price);
		row3Cell7.setText(null);
		row3Cell8.setText(ResourceIds2.entrust_future);
		
	}
	

	/**
	 * Android's managed-dialog mechanism calls this and caches the result per id, so the message
	 * reflects the order selected when the dialog is first created.
	 */
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;

		
	    switch (id) {
	    case VOLUME_DELETE_PASSWORD_DIALOG:
	    	
			String orderPriceStr = "";
			// In FIXING mode the price is getSeq() divided by 1000, so 15250 becomes 15.25 before
			// formatting; any other mode shows the market-price text.
			if(RequestManager.detailRecords.get(selectedOrderIndex).getChannel() == PriceMode.FIXING){
				orderPriceStr = Formatter.formatPriceTrimmed(RequestManager.detailRecords.get(selectedOrderIndex).getSeq()/1000f);
			}else{
				orderPriceStr = getResources().getString(ResourceIds2.marketprice);
			}
			
			// substring(0,1) keeps only the first character of the buy/sell text. A null side
			// yields "", and substring then throws StringIndexOutOfBoundsException.
			String alertMsg = getResources().getString(ResourceIds2.wstockName) + "：" + RequestManager.detailRecords.get(selectedOrderIndex).getBranch() + " " + RequestManager.detailRecords.get(selectedOrderIndex).getPrice() + "\n"
			+ getResources().getString(ResourceIds2.buysell) + "：" + getBuySellActionText(RequestManager.detailRecords.get(selectedOrderIndex).getSide()).substring(0,1) + "\n"
			+ getResources().getString(ResourceIds2.entrust) + "：" + String.valueOf(RequestManager.detailRecords.get(selectedOrderIndex).getYear()) + " " 
			+ getResources().getString(ResourceIds2.entrust_transaction) + "：" + String.valueOf(RequestManager.detailRecords.get(selectedOrderIndex).getMonth()) + " "  
			+ getResources().getString(ResourceIds2.entrust_decrease) + "：" + String.valueOf(RequestManager.detailRecords.get(selectedOrderIndex).getDay()) + "\n"
			+ getResources().getString(ResourceIds2.order_option_price) + "：" +  orderPriceStr;

			
			LayoutInflater factory = LayoutInflater.from(this);
			// The inflated view and both fields are stored on the activity rather than in locals,
			// so they stay reachable after the dialog is built.
			dialogView = factory.inflate(LayoutIds.alert_dialog_volume_entry_password, null);
			usernameEdit = (EditText) dialogView.findViewById(ViewIds.username_edit);
			passwordEdit = (EditText) dialogView.findViewById(ViewIds.password_text);

			// Only the username field is reset; passwordEdit keeps whatever the layout gives it.
			usernameEdit.setText("");

			dialog = new AlertDialog.Builder(activity)
				.setIcon(DrawableRes.alert_dialog_icon)
				.setTitle(getResources().getString(ResourceIds2.delete_info))
				.setMessage(alertMsg)
				.setView(dialogView)
				.setPositiveButton(ResourceIds2.ok_btn, new PositiveClickHandler(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new NegativeClickHandler(this))
				.create();

			break;
			
	    }
	
		return dialog;

	}
	

	
	
	/**
	 * Adds 19 labels, then the title as the first value, then 18 values per group in pageRecords.
	 * With one group, both lists hold 19 entries and pair up by index. Each extra group adds 18
	 * values with no matching labels. Only the labels list is returned; callers read the values
	 * from summaryValues.
	 */
	final ArrayList buildMegaSummary(int index, String title) {

		summaryLabels.clear();
		summaryValues.clear();
		
		
		summaryLabels.add(getResources().getString(ResourceIds2.entrust_currenc_) );
		summaryLabels.add(getResources().getString(ResourceIds2.yesAccountBala) );
		summaryLabels.add(getResources().getString(ResourceIds2.inOutAMT) );
		summaryLabels.add(getResources().getString(ResourceIds2.todayFee) );
		summaryLabels.add(getResources().getString(ResourceIds2.coverIncome) );
		summaryLabels.add(getResources().getString(ResourceIds2.realizePremium) );
		summaryLabels.add(getResources().getString(ResourceIds2.todayBalance) );
		summaryLabels.add(getResources().getString(ResourceIds2.sterilizationFurureVARIncome) );
		summaryLabels.add(getResources().getString(ResourceIds2.initMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.orderPledgeMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.maintainMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.economizeMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.addedMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.availableMargin) );
		summaryLabels.add(getResources().getString(ResourceIds2.unrealizePremium) );
		summaryLabels.add(getResources().getString(ResourceIds2.floatProfitLoss) );
		summaryLabels.add(getResources().getString(ResourceIds2.sterilizationOption) );
		summaryLabels.add(getResources().getString(ResourceIds2.totEquity) );
		summaryLabels.add(getResources().getString(ResourceIds2.totRiskRate) );
		summaryValues.add(title);

		for ( ReportGroup g : RequestManager.pageRecords) {

			getCurrencyName(g.findItem(index).kind);
			// index selects the same item inside every group; findItem is called again for each
			// field.
			summaryValues.add(g.findItem(index).detail.previousBalance);
			summaryValues.add(g.findItem(index).detail.depositWithdrawal);
			summaryValues.add(g.findItem(index).detail.fee);
			summaryValues.add(g.findItem(index).detail.coverIncome);
			summaryValues.add(g.findItem(index).detail.premium);
			summaryValues.add(g.findItem(index).detail.todayEquity);
			summaryValues.add(g.findItem(index).detail.offsetFutureProfitLoss);
			summaryValues.add(g.findItem(index).detail.initialMargin);
			summaryValues.add(g.findItem(index).detail.orderPledgeMargin);
			summaryValues.add(g.findItem(index).detail.maintenanceMargin);
			summaryValues.add(g.findItem(index).detail.economizedMargin);
			summaryValues.add(g.findItem(index).detail.addedMargin);
			summaryValues.add(g.findItem(index).detail.availableMargin);
			summaryValues.add(g.findItem(index).detail.unrealizedPremium);
			summaryValues.add(g.findItem(index).detail.floatProfitLoss);
			summaryValues.add(g.findItem(index).detail.offsetOptionProfitLoss);
			summaryValues.add(g.findItem(index).detail.totalEquity);
			summaryValues.add(g.findItem(index).detail.totalRiskRate);

		}

		return summaryLabels;
	}

	/**
	 * Adds 27 labels, then the title and 26 values per group (the group label, 9 detail fields,
	 * four "0" entries and 12 more), so one group gives two lists of 27 entries each.
	 */
	ArrayList buildJihsunSummary(int index, String title) {

		summaryLabels.clear();
		summaryValues.clear();

		summaryLabels.add("幣別：");
		summaryLabels.add("結帳狀況：");
		summaryLabels.add("匯率：");
		summaryLabels.add("風險指標：");
		summaryLabels.add("前日餘額：");
		summaryLabels.add("存款：");
		summaryLabels.add("本日餘額：");
		summaryLabels.add("原始保證金：");
		summaryLabels.add("維持保證金：");
		summaryLabels.add("權利金收入與支出：");
		summaryLabels.add("委託保證金：");
		summaryLabels.add("委託權利金：");
		summaryLabels.add("未沖銷買方選擇權市值：");
		summaryLabels.add("未沖銷賣方選擇權市值：");
		summaryLabels.add("未沖銷期貨浮動權益：");
		summaryLabels.add("權益數：");
		summaryLabels.add("超額/追繳保證金：");
		summaryLabels.add("加收保證金指標：");
		summaryLabels.add("加收保證金：");
		summaryLabels.add("可動用(出金)保證金：");
		summaryLabels.add("本日期貨平倉損益淨值：");
		summaryLabels.add("追繳狀態：");
		summaryLabels.add("手續費：");
		summaryLabels.add("期交稅：");
		summaryLabels.add("權益總值：");
		summaryLabels.add("到期履約損益：");
		summaryLabels.add("有價證券抵繳總額：");
					


		summaryValues.add(title);


		ReportDetail d;
		for ( ReportGroup g : RequestManager.pageRecords) {
			
			
			// index is used directly on the group's item list; an index that is out of range
			// throws.
			d = (ReportDetail) g.getItems().get(index);
			summaryValues.add(g.getLabel());

			summaryValues.add(d.name);
			summaryValues.add(d.detail.reason );
			summaryValues.add(d.detail.previousBalance );
			summaryValues.add(d.detail.depositWithdrawal );
			summaryValues.add(d.detail.todayBalance );
			summaryValues.add(d.detail.initialMargin );
			summaryValues.add(d.detail.maintenanceMargin );
			summaryValues.add(d.detail.premium );
			summaryValues.add(d.detail.entrustMargin );
			
			// values this query does not return are shown as 0
			summaryValues.add("0");
			summaryValues.add("0");
			summaryValues.add("0");
			summaryValues.add("0");
			
			summaryValues.add(d.detail.equity);
			summaryValues.add(d.detail.excessMargin);
			summaryValues.add(d.detail.extraMarginIndicator);
			summaryValues.add(d.detail.extraMargin);
			summaryValues.add(d.detail.withdrawableMargin);
			summaryValues.add(d.detail.todayNetProfitLoss);
			// This fixed masked value takes the 22nd position, which lines up with the 22nd label.
			summaryValues.add("*******");
			summaryValues.add(d.detail.fee);
			summaryValues.add(d.detail.futuresTax);
			summaryValues.add(d.detail.totalEquity);
			summaryValues.add(d.detail.settlementProfitLoss);
			summaryValues.add(d.detail.securitiesCollateral);

		}

		return summaryLabels;
	}

	/**
	 * Builds one menu line per secondary entry. Unlike onResume, the account code keeps its spaces
	 * and the category is not null-checked, so every entry must have a category. Choosing or
	 * cancelling is handled by the two handler objects, which receive this activity.
	 */
	public void showAccountPicker(){
		final String[] menu = new String[LoginManager.getInstance().getSecondaryEntries().size()];
	
	    for(int i=0;i<LoginManager.getInstance().getSecondaryEntries().size();i++){
        	Commodity s = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(i);
 	        menu[i] = getResources().getString(ResourceIds2.future2) + " " + s.getCategory().getName() + 
			" " + s.getCategory().getCode()+"-"+s.getCode()+ " " +s.getName().toString().replace(" ", "");
	    }
	    
	    accountDialog = new AlertDialog.Builder(activity)
	    	.setTitle("請選擇帳號")
	    	.setSingleChoiceItems(menu, selectedAccountIndex, new AccountSelectHandler(this))
	    	.setNegativeButton(ResourceIds2.alert_dialog_cancel, new CancelClickHandler(this))
	    	.create();
	    
    	accountDialog.show();

	}

	/**
	 * First hides all three pages, then shows only the requested one. Page 3 also hides the title,
	 * leaving nothing visible. Any other value shows just the title.
	 */
	void showPage(int page){
		titleLayout.setVisibility(View.VISIBLE);
		pageLayout1.setVisibility(View.GONE);
		pageLayout2.setVisibility(View.GONE);
		pageLayout3.setVisibility(View.GONE);
		switch(page){
		case 0:
			pageLayout1.setVisibility(View.VISIBLE);
			break;
		case 1:
			pageLayout2.setVisibility(View.VISIBLE);
			break;
		case 2:
			pageLayout3.setVisibility(View.VISIBLE);
			break;
		case 3:
			titleLayout.setVisibility(View.GONE);
			break;
		}
	}

	// maps a product id to its future code
	String toProductCode(String productId){
		// Ids in the table map to fixed codes, and four of them map to an empty string. Any other
		// id drops its first two characters, so "FIXX" becomes "XX". An id shorter than two
		// characters throws StringIndexOutOfBoundsException, and a null id throws
		// NullPointerException.
		return productId.equals("FITX") ? "TXF"
				: productId.equals("FITF") ? "FXF"
				: productId.equals("FITE") ? "EXF"
				: productId.equals("FIGT") ? "GTF"
				: productId.equals("FIMTX") ? "MXF"
				: productId.equals("T5F") ? "T5F"
				: productId.equals("XIF") ? "XIF"
				: productId.equals("FICP") ? ""
				: productId.equals("FIGP") ? ""
				: productId.equals("FIGD") ? ""
				: productId.equals("FITG") ? ""
				: productId.equals("FIMTX1") ? "MX1"
				: productId.equals("FIMTX2") ? "MX2"
				: productId.equals("FIMTX4") ? "MX4" : productId.equals("FIMTX5") ? "MX5" : productId.substring(2, productId.length());
	}

	/**
	 * Both brokers use the same three names in a different order: the name MEGA gives for 0,
	 * JIHSUN gives for 2. Any other broker or currency code returns "none".
	 */
	final String getCurrencyName(int currency){
		String name = "none";
		if (BrokerConfig.brokerType == BrokerType.MEGA){
			switch(currency){
			case 0:
				name = "總和";
				break;
			case 1:
				name = "台幣";
				break;
			case 2:
				name = "美金";
				break;
			}
		}else if (BrokerConfig.brokerType == BrokerType.JIHSUN){
			switch(currency){
			case 0:
				name = "台幣";
				break;
			case 1:
				name = "美金";
				break;
			case 2:
				name = "總和";
				break;
			}
		}
		return name;
	}

	/**
	 * Anything other than BUY, including null, is shown as sell.
	 */
	String getBuySellText(Side side){
		return side == Side.BUY ? getResources().getString(ResourceIds2.buy) : getResources().getString(ResourceIds2.sell);
	}

	/**
	 * BUY gives 0; every other value, including null, gives 1.
	 */
	final int getSideIndex(Side side){
		return side == Side.BUY ? 0 : 1;
	}

	/**
	 * A null side returns an empty string instead of throwing.
	 */
	private String getBuySellActionText(Side side){
		String text = "";
		if(side != null){
			switch(side){
			case BUY:
				text = getResources().getString(ResourceIds2.buyin);
				break;
			case SELL:
				text = getResources().getString(ResourceIds2.sellout);
				break;
			}
		}
		return text;
	}

	/**
	 * Sets the static Q98Order.loggedIn from the restore result, and saves the password as the
	 * trade password only on success. Results not listed in the switch leave loggedIn unchanged.
	 */
	private void loginAccount(String fileName, String filePassword, String password){
		RestoreResult result = SafetyStore.getInstance().restore(fileName, filePassword, password);
		switch(result){
		case SUCCEEDED:
			Q98Order.loggedIn = true;
			UserInfoStore.setTradePassword(password);
			break;
		case BACKUP_PASSWORD_ERROR:
			Q98Order.loggedIn = false;
			break;
		case CERTIFICATE_PASSWORD_ERROR:
			Q98Order.loggedIn = false;
			break;
		case FILE_NOT_FOUND:
			Q98Order.loggedIn = false;
			break;
		}
	}

	/**
	 * Mixes resource strings with literal texts. A status not listed in the switch returns "", and
	 * a null status throws NullPointerException at the switch.
	 */
	String getStatusText(OrderStatus status){
		String text = "";
		switch(status){
		case RESERVED:
			text = getResources().getString(ResourceIds2.RESERVED);
			break;
		case ORDERING:
			text = "處理中";
			break;
		case ORDER_SUCCESS:
			text = getResources().getString(ResourceIds2.order_success_);
			break;
		case ORDER_FAIL:
			text = getResources().getString(ResourceIds2.order_fail);
			break;
		case DELETEING:
			text = "委託刪單中";
			break;
		case DELETE_SUCCESS:
			text = "委託刪單成功";
			break;
		case DELETE_FAIL:
			text = "委託刪單失敗";
			break;
		case REDUCING:
			text = "委託減單中";
			break;
		case REDUCE_SUCCESS:
			text = "委託減單成功";
			break;
		case REDUCE_FAIL:
			text = "委託減單失敗";
			break;
		case SUBSCRIPT:
			text = "預約單";
			break;
		case DEALT:
			text = "已成交";
			break;
		}
		return text;
	}

}
