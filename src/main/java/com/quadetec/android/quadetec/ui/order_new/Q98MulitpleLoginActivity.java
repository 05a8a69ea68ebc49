/*
 * Lets the user log in several saved brokerage accounts at once from a local SQLite database,
 * StockAccount.db. onCreate builds the account list and opens the database helper. onResume may
 * start an automatic batch login through LoginManager2, guarded by a timeout timer, and then
 * either sets a fixed endpoint or starts a once-per-second connection check. ensureBrokerList
 * makes sure the broker setup is loaded, refreshes each account's temporary password by login
 * type, and then fills the list. The static lists selectedAccounts, loggedInAccounts and
 * certAccounts, and the static currentActivity5, are shared between instance code and static
 * helpers. Dialogs are built on demand in onCreateDialog, so callers call removeDialog before
 * showDialog to force a rebuild.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.NoticeListener;
import com.quadetec.android.quadetec.data.order.LoginCallback;
import com.quadetec.android.quadetec.data.order.LoginManager2;
import com.quadetec.android.quadetec.data.order.NoticeManager;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.order.SetupCallback2;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class Q98MulitpleLoginActivity extends BaseActivity {
	TextView subjectView;
	Button enterButton,reEnterButton;
	/**
	 * Set in onCreate. The static helpers allLoginClicked and loadSelectedAccounts open the
	 * database through this reference, so they need an instance to have been created first.
	 */
	static public Activity currentActivity5;
	static public  Context appContext;
	public static boolean resumed = true;
	ListView accountListView;
	GridView brokerGridView;
	MainButton submitButton;
	MainButton cancelButton;
	EditText passwordEditText;
	LoginListAdapter accountAdapter;
	BrokerGridAdapter2 brokerAdapter;
	EditText accountIdInput;
	EditText passwordInput;
	LinearLayout brokerContainer;
	AlertDialog addAccountDialog;
	AlertDialog brokerSelectDialog;
	AlertDialog passwordDialog;
	String loginErrorMessage;
	Timer queryTimer;
	Timer loginTimer;
	/**
	 * Holds the rows whose login_click flag is 1. loadClickedAccounts rebuilds it, and
	 * startBatchLogin and the auto login in onResume hand it to LoginManager2.
	 */
	static ArrayList<AccountRecord> selectedAccounts = new ArrayList<AccountRecord>();
	/**
	 * Holds the rows with login_select set to 1, reloaded by loadSelectedAccounts.
	 * saveSelectedAccounts replaces it with a new list copied from selectedAccounts, and
	 * canAutoLogin checks it.
	 */
	public static ArrayList<AccountRecord> loggedInAccounts = new ArrayList<AccountRecord>();
	/**
	 * Gets one certificate record per clicked account, in the same order as selectedAccounts. The
	 * login result dialog reads it to build its text.
	 */
	static ArrayList<AccountRecord> certAccounts = new ArrayList<AccountRecord>();
	static protected boolean loginPending = false;
	/**
	 * These three fields are captured when the class loads and read again on every onResume. The
	 * month is 1-based. formatDate joins the three values into the login_date strings that are
	 * compared for same-day logins.
	 */
	private static int currentYear  = Calendar.getInstance().get(Calendar.YEAR);
	private static int currentMonth = Calendar.getInstance().get(Calendar.MONTH) +1;
	private static int currentDay   = Calendar.getInstance().get(Calendar.DATE);
	public static boolean isActive=true;
	public static boolean isLocked = false;
	MainButton brokerListButton;
	/**
	 * Starts at 60 seconds. loadAccountList raises it for longer account lists, up to 180. It is
	 * multiplied by 1000 to get the millisecond delay for the timeout timers.
	 */
	protected int loginTimeoutSeconds = 60;
	protected int retryTimeoutSeconds = 60;
	protected int selectedIndex;
	String[] brokerNames;
	int brokerIndex = 0;
	TextView v1,v2,v3;
	/**
	 * These ids are passed to showDialog and removeDialog and are the cases that onCreateDialog
	 * switches on.
	 */
	private final int dialogIdPassword = 100;
	private final int dialogIdLoginResult = 200;
	private final int dialogIdLoginError = 300;
	private final int dialogIdAddAccount = 400;
	private final int dialogIdBrokerSelect = 500;
	private final int dialogIdNoBroker = 600;
	private final int dialogIdAboutToLogin = 700;
	private final int dialogIdConnectError = 800;
	/**
	 * startBatchLogin sets this to true before it shows the password dialog. While it is true,
	 * onCreateDialog leaves the password field empty, and it resets the flag after building the
	 * dialog.
	 */
	private boolean prefillPassword = false;
	/**
	 * Holds the smallest screen width in dp, read in onResume. resizeDialog enlarges dialogs only
	 * when this is 600 or more.
	 */
	int screenWidthDp = 0;
	boolean started = false;
	boolean FromOtherActivityTag = false;
	boolean queryTimerTag = false;
	/**
	 * A null value means no connection check is running. startConnectTimer acts only while it is
	 * null, and stopConnectTimer sets it back to null.
	 */
	Timer connectTimer = null;
	int checkCount = 0;
	/**
	 * Each of these listener, callback and handler objects is built with a reference to this
	 * activity, so it can call back into the activity's package-private members.
	 */
	private View.OnClickListener clickListener = new MultiLoginClickListener(this);
	private SetupCallback2 loginCallback = new LoginResultCallback(this);
	private LoginCallback loginHandlerCallback = new LoginStatusCallback(this);
	private String lastMessage = "";
	final Handler loginHandler = new LoginHandler(this);
	final Handler brokerHandler = new SecondaryLoginHandler(this);
	private NoticeListener orderCallback = new ConnectCallback(this);

	
	/**
	 * Only id, loginType and loginDate are filled in. updateAccountStatus addresses entries by
	 * their position in this list.
	 */
	private ArrayList<AccountRecord> allAccounts = new ArrayList<AccountRecord>();
	/**
	 * Backs the visible account list. It leaves out rows whose broker is missing from the current
	 * setup.
	 */
	ArrayList<AccountRecord> displayAccounts = new ArrayList<AccountRecord>();
	/**
	 * startBatchLogin points this at the selectedAccounts list object itself, not a copy. The
	 * password dialog title reads it at selectedIndex.
	 */
	ArrayList<AccountRecord> pendingLoginAccounts = new ArrayList<AccountRecord>();
	public  ProgressDialog connectingDialog = null;
	public  LoadingDialog queryDialog = null;
	public  LoadingDialog loginDialog = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();		
		currentActivity5 = this;
		setContentView(LayoutIds.q98mulitpleloain_layout);
		subjectView = (TextView)findViewById(ViewIds.subject);
		submitButton = (MainButton)findViewById(ViewIds.Submit);
		cancelButton = (MainButton)findViewById(ViewIds.Cancel);
		accountListView = (ListView)findViewById(ViewIds.realtimelist_ListView01);
	    v1=(TextView)findViewById(ViewIds.item1);
	    v2=(TextView)findViewById(ViewIds.item2);
	    v3=(TextView)findViewById(ViewIds.item3);
	    // Must run after v1 to v3 are looked up above, because it resizes those views.
	    adjustColumnWidths();
		accountAdapter = new LoginListAdapter(this,appContext);
		brokerAdapter  = new BrokerGridAdapter2(this,appContext);
		accountListView.setAdapter(accountAdapter);
		 submitButton.setOnClickListener(clickListener);
		 cancelButton.setOnClickListener(clickListener);
	
		 if (Quadetec.isLoginMode()){
			 subjectView.setText(Quadetec.getSubjectTitle(this));
		 }else{
			 subjectView.setText(getString(ResourceIds2.order_exchange));
		 }
			// The helper's writable database serves the update paths. Reads instead open
			// StockAccount.db directly through openOrCreateDatabase.
			dbHelper = new AccountDatabaseHelper(appContext);
			database = dbHelper.getWritableDatabase();      
	}
	
	/**
	 * Splits the screen width evenly across the three header columns, but only when the smallest
	 * width is exactly 600 or 800 dp. For example, a display 1200 pixels wide gives each column
	 * 400 pixels.
	 */
	private void adjustColumnWidths(){
		Display display;
		int width;
		Configuration config = getResources().getConfiguration();
		int smallestScreenWidth = config.smallestScreenWidthDp;
		if ((smallestScreenWidth == 600) || (smallestScreenWidth == 800)){
			 display = getWindowManager().getDefaultDisplay();
			 width = display.getWidth();
			 v1.setLayoutParams(new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.MATCH_PARENT));
			 v2.setLayoutParams(new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.MATCH_PARENT));
			 v3.setLayoutParams(new LinearLayout.LayoutParams(width/3,ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		 resumed = true;
		 // The date is read again on each resume so that same-day login checks and the login_date
		 // values written later use today's date.
		 currentYear  = Calendar.getInstance().get(Calendar.YEAR);
		 currentMonth = Calendar.getInstance().get(Calendar.MONTH) +1;
		 currentDay   = Calendar.getInstance().get(Calendar.DATE);
		 Bundle bundle = new Bundle();
		 Intent intent = getIntent();
		 // The new Bundle above is replaced by the intent extras, which are null when the activity
		 // was started without extras. In that case the flag falls back to false.
		 bundle = intent.getExtras();
		 if (bundle != null){
		     FromOtherActivityTag = bundle.getBoolean("ORTHER_FROM_TAG",false);
		 }else{
			 FromOtherActivityTag = false;
		 }
		// Auto login needs canAutoLogin to pass and the ORTHER_FROM_TAG extra to be absent. It
		// shows a cancelable progress dialog, schedules PollTask to fire after the timeout, and
		// then passes the static selectedAccounts, as last filled by loadClickedAccounts, to
		// LoginManager2.
		if (canAutoLogin() && !FromOtherActivityTag){
			queryTimerTag = true;
			loginDialog = LoadingDialog.showIndeterminateCancelable(this, null, "批次登入中...", true, true);
			loginTimer = new Timer();
			loginTimer.schedule(new PollTask(this), loginTimeoutSeconds * 1000);
			LoginManager2.getInstance().login(selectedAccounts, loginHandlerCallback);	
		}else{
			queryTimerTag = false;
		}
		
		started = false;
		Configuration config = getResources().getConfiguration();
		screenWidthDp = config.smallestScreenWidthDp;
		// In login mode the secure connection gets a fixed endpoint. Otherwise the connection
		// address is polled by startConnectTimer.
		if (Quadetec.isLoginMode()){
			SecureConnection.getInstance().setEndpoint("trade.example", 2201);
		}else{
			startConnectTimer();
		}
	
	}	
	/**
	 * When Client.isLoggedIn is true, shows a progress dialog and runs CheckStatusTask now and
	 * then every 1000 ms. Otherwise it shows the connection error dialog. The method does nothing
	 * while a timer is already running.
	 */
	public void startConnectTimer(){
		if (connectTimer == null){
		    Date d = new Date();
		    connectTimer = new Timer();
		    CheckStatusTask task = new CheckStatusTask(this);
			if (Client.isLoggedIn()){
				connectingDialog =
						ProgressDialog.show(Q98MulitpleLoginActivity.currentActivity5, null, "設定連線位置...", true, true);
				connectTimer.schedule(task, d, 1000);
			}else{
				// Cancels the timer created just above and resets the field to null, so a later
				// call can try again.
				stopConnectTimer();
				this.removeDialog(dialogIdConnectError);
				this.showDialog(dialogIdConnectError);
			}
		}
	}
	
	public void stopConnectTimer(){
		if (connectTimer != null){
			connectTimer.cancel();
			connectTimer = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing the loading dialogs and cancelling both timers keeps the timeout tasks from
		// firing after the activity has left the foreground. The listed dialogs are removed so
		// they are rebuilt fresh when next shown.
		if (queryDialog != null) queryDialog.dismiss();
		if (loginDialog != null) loginDialog.dismiss();
		if (queryTimer != null) queryTimer.cancel();
		if (loginTimer != null) loginTimer.cancel();
		this.removeDialog(dialogIdPassword);
		this.removeDialog(dialogIdLoginResult);
		this.removeDialog(dialogIdLoginError);
		this.removeDialog(dialogIdAddAccount);
		this.removeDialog(dialogIdBrokerSelect);
		this.removeDialog(dialogIdNoBroker);
		SecureConnection.getInstance().disconnect();
	}
	/**
	 * Returns without doing anything if the activity is finishing or is not Quadetec's current
	 * activity. Otherwise it shows a loading dialog, arms SyncTask to fire after
	 * loginTimeoutSeconds, drops the secure connection, and asks SetupConfig to load the broker
	 * setup, with the result delivered to loginCallback.
	 */
	final void requestBrokerList(){	
		if (currentActivity5.isFinishing())
			return;
		if (Quadetec.getCurrentActivity()!=this)
			return;
		queryDialog = LoadingDialog.showIndeterminateCancelable(currentActivity5, null, "取得券商列表中...", true, true);
        queryTimer = new Timer();
        queryTimer.schedule(new SyncTask(this), loginTimeoutSeconds * 1000);
        SecureConnection.getInstance().disconnect();
        SetupConfig.getInstance().loadSetup(loginCallback); 
	}
	/**
	 * When the setup list is already cached, the order of steps matters. Broker names come first,
	 * then loadAllAccounts rewrites temp_password by login type, and only then does
	 * loadAccountList read those temp_password values into the list.
	 */
	final void ensureBrokerList(){
		if(SetupConfig.setupList.isEmpty()){
			requestBrokerList();
		}else{
			SetupConfig.getInstance().restoreSetup();
			loadBrokerNames();
			loadAllAccounts();
			loadAccountList();
		}
	}
	
	/**
	 * Reads every user row into displayAccounts. It then refreshes the adapter, grows the login
	 * timeout, and chooses between the about-to-login dialog and the account management screen.
	 */
	final void loadAccountList(){
		boolean hasBroker;
		int brokerId;
		SQLiteDatabase database= openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor cr = database.rawQuery("SELECT * FROM  user ", null);
	    displayAccounts.clear();
	    int i=0;

	    while (cr.moveToNext()){
	    	i++;
	    	AccountRecord r = new AccountRecord();
	    	brokerId = cr.getInt(cr.getColumnIndex("broker_id"));
	    	hasBroker = hasBroker(brokerId);
	    	// If the row's broker is not in the current setup, its login_clicked flag is cleared
	    	// for every row of that broker. This keeps loadClickedAccounts from picking up an
	    	// account whose broker lookup would fail, and the row is not shown.
	    	if( hasBroker == false ){
	    		ContentValues values = new ContentValues();
	   			 values.put("login_clicked", 0);
	   			 database.update("user",values,  "broker_id=?", new String[]{String.valueOf(brokerId)});
	    		continue;
	    	}
	   	    
	    	r.brokerName = getBrokerName(cr.getInt(cr.getColumnIndex("broker_id")));
	    	r.id = cr.getInt(cr.getColumnIndex("_id"));
	    	r.cpId = cr.getString(cr.getColumnIndex("cp_id"));
	    	r.password = cr.getString(cr.getColumnIndex("temp_password"));
	    	r.loginSelect = cr.getInt(cr.getColumnIndex("login_select"));
	    	r.loginType = cr.getInt(cr.getColumnIndex("login_type"));
	    	r.loginClicked = cr.getInt(cr.getColumnIndex("login_clicked"));
	        displayAccounts.add(r);
	    }
	    Log.d("dataBase", "size = "+displayAccounts.size());
	    cr.close();
	    database.close();
	    // The adapter refresh is posted to the UI thread, because this method can be reached from
	    // callback code.
	    runOnUiThread(new AdapterRefreshTask(this));
	    accountListView.setOnItemClickListener(new LoginItemClickListener(this));
	    
	    // Adds 20 seconds for each account beyond three, capped at 180. For example, 5 accounts
	    // give 60 + 2*20 = 100 seconds, and 9 accounts reach the cap. The method adds to the
	    // current value, so repeated calls keep raising it until the cap.
	    if (displayAccounts.size()> 3 ){
	    	loginTimeoutSeconds = loginTimeoutSeconds + ((displayAccounts.size()-3)*20);
	    	if (loginTimeoutSeconds >= 180 )
	    		loginTimeoutSeconds = 180;
	    }
	    // A null brokerNames means loadBrokerNames never saw a broker, so the about-to-login
	    // dialog is shown. With brokers but no accounts, the account management screen opens with
	    // haveData set to false.
	    if (brokerNames == null){
	    	this.removeDialog(dialogIdAboutToLogin);
	    	this.showDialog(dialogIdAboutToLogin);
	    }
	    else if ( displayAccounts.size() == 0){
	    	Bundle bundle = new Bundle();
			bundle.putBoolean("haveData", false);		
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(currentActivity5,Q98AccountManagenentActivity.class);
			//開始換頁	
			startActivityForResult(intent,0);
	    } 
	}
	/**
	 * Checks whether the broker id is a key in SetupConfig.setupById.
	 */
	private boolean hasBroker(int brokerId){
		boolean hasBroker = false;
		
		hasBroker = SetupConfig.setupById.containsKey(brokerId);
		
		return hasBroker;
	}
	/**
	 * Needs the id to be present in setupById, as hasBroker checks. Otherwise get returns null and
	 * reading brokerName throws.
	 */
	private  String getBrokerName(int brokerId){
		return SetupConfig.setupById.get(brokerId).brokerName;
	}
		/**
		 * Only on screens of 600 dp or wider, stretches the dialog to full width and sets the
		 * message text to 25 sp and the title to 60 sp. The null checks cover dialogs that have no
		 * standard message or title view.
		 */
		void resizeDialog(AlertDialog dialog){
			Window window;
			TextView messageTV;
			TextView titleTV;
			if (screenWidthDp >= 600){
				window = dialog.getWindow();
				window.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				messageTV = (TextView)dialog.findViewById(android.R.id.message);
				titleTV   = (TextView)dialog.findViewById(android.R.id.title);
				if (messageTV != null){
					messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
				}
				if (titleTV != null){
					titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,60);
				}	
			}		
		}
	AccountDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	/**
	 * Reloads the clicked accounts and saves their passwords. It then sets login_select to 0 on
	 * every row, because an empty where clause updates all rows, and sets it to 1 on each selected
	 * id. Clearing first means accounts that were deselected drop out. Finally it reloads
	 * loggedInAccounts from the database and shows the follow-up dialogs on the UI thread.
	 */
	final void saveLoginSelection(){
		loadClickedAccounts();
		saveSelectedAccounts();
		// 存新抓到的login select到database
		SQLiteDatabase mydatabase = dbHelper.getWritableDatabase()  ; 
		ContentValues values = new ContentValues();
		values.put("login_select", 0);
		mydatabase.update("user",values,  "", null);
		mydatabase.close();
		int length = selectedAccounts.size();
		for (int i = 0 ;  i< length ; i++ ){
			int id =  selectedAccounts.get(i).id;
			mydatabase = dbHelper.getWritableDatabase()  ; 
			values = new ContentValues();
			values.put("login_select", 1);
			mydatabase.update("user",values,  "_id = ? ", new String[]{String.valueOf(id)});
			mydatabase.close();
		}
		loadSelectedAccounts();
		runOnUiThread(new ShowLoginDialogsTask(this));
	}
	
	// 批次登入
	protected void startBatchLogin(){

		// If any clicked account has an empty temporary password, the first such one is prompted
		// for and the login is deferred until that dialog completes. Only when every account has a
		// password does it show progress, arm LoginTimerTask and call LoginManager2.
		loadClickedAccounts();
		int length = selectedAccounts.size();
		if (length>0){
			
			pendingLoginAccounts = selectedAccounts;    
			for (int i=0; i< length; i++){
					if (selectedAccounts .get(i). password.equals("")){
						prefillPassword = true;
						selectedIndex = i;
						this.removeDialog(dialogIdPassword);
						this.showDialog(dialogIdPassword);
						// showDialog runs onCreateDialog, which assigns passwordDialog, so the
						// resize has to come after the show.
						resizeDialog(passwordDialog);
						return;
					}
				}	
				loginDialog = LoadingDialog.showIndeterminateCancelable(this, null, "批次登入中...", true, true);
				loginTimer = new Timer();
				loginTimer.schedule(new LoginTimerTask(this), loginTimeoutSeconds * 1000);
				LoginManager2.getInstance().login(selectedAccounts, loginHandlerCallback);		
		}else{
				// No account has its login_clicked flag set, so the user is asked to tick the
				// accounts to log in.
				Quadetec.showMessage("請勾選欲登入帳號");
			}
	}
	
	/**
	 * Picks as the default the first broker whose level has bit 0x80 set. For example, a level of
	 * 0x81 masked with 0x80 gives 0x80, so that broker is chosen. If no broker matches,
	 * brokerIndex keeps its previous value. brokerNames is rebuilt only for a non-empty list, so
	 * an empty setup leaves it as it was, which is null until first filled.
	 */
	protected void loadBrokerNames(){
		int length = SetupConfig.setupList.size();
		// the broker flagged with 0x80 is selected by default
		for (int i=0;i< length;i++){
			SetupItem item = SetupConfig.setupById.get(SetupConfig.setupList.get(i).brokerId);
			if ((item.level & 0x80) ==0x80){
				brokerIndex = i;
				break;
			}
		}
		if (length !=0){
			brokerNames = new String[length];
			for (int i=0;i<length;i++){
				brokerNames[i] = SetupConfig.setupList.get(i).brokerName;
			}
		}
	}
	
	/**
	 * For each selected account, writes today's login_date and copies its temporary password into
	 * the password column of user. It also stores the same password as bytes in order_password on
	 * every bankAccount row matching the broker and cp_id.
	 */
	protected void saveSelectedAccounts(){
		// 存新抓到的temp password到database
		int brokerId;
		String pwd;
		String cpId;
		SQLiteDatabase mydatabase ;
		int length = selectedAccounts.size();
		for (int i = 0 ;  i< length ; i++ ){
			int id =  selectedAccounts.get(i).id;
			cpId = selectedAccounts.get(i).cpId;
			brokerId = selectedAccounts.get(i).brokerId;
			pwd = selectedAccounts.get(i).password;
			mydatabase = dbHelper.getWritableDatabase()  ; 
			ContentValues values = new ContentValues();
			// formatDate does not pad with zeros. For example, a month of 3 and a day of 5 give a
			// string ending in -3-5. Same-day checks compare strings made the same way.
			values.put("login_date", formatDate(currentYear,currentMonth,currentDay));
			values.put("password", pwd);
			mydatabase.update("user",values,  "_id = ?", new String[]{String.valueOf(id)});
			ContentValues values2 = new ContentValues();
			values2.put("order_password", pwd.getBytes());
			mydatabase.update("bankAccount",values2,  "broker_id =? AND cp_id=?",
			new String[]{String.valueOf(brokerId),cpId});
			mydatabase.close();
		}
		loggedInAccounts = new ArrayList<AccountRecord>(selectedAccounts);                                //儲存登入帳號及狀態給靜態的類別
	}
	/**
	 * Reads only id, login_type and login_date for every user row, closes the cursor, and then
	 * lets updateAccountStatus rewrite temp_password row by row.
	 */
	public void loadAllAccounts(){
		SQLiteDatabase mydatabase= openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor cr = mydatabase.rawQuery("SELECT * FROM  user ", null);
	    allAccounts.clear();
	    while (cr.moveToNext()){
	    	AccountRecord r = new AccountRecord();
	    	r.id = cr.getInt(cr.getColumnIndex("_id"));
	    	r.loginType = cr.getInt(cr.getColumnIndex("login_type"));
	    	r.loginDate = cr.getString(cr.getColumnIndex("login_date"));
	        allAccounts.add(r);    
	    }
	    cr.close();
	    mydatabase.close();
	    int length = allAccounts.size();
	    
	    if (length > 0){
	    	for (int i = 0; i < length ; i++){
	    		updateAccountStatus(i);
	    	}
	    }
	}
	/**
	 * Type 0 always clears temp_password, and type 1 always restores it from the saved password.
	 * Type 2 restores it only when login_date equals today's formatDate string and clears it
	 * otherwise. Any other type leaves the row unchanged.
	 */
	private void updateAccountStatus(int index){

		if (allAccounts.get(index).loginType == 0){                                                 //個別登入
			clearTempPassword(index);
		}else if (allAccounts.get(index).loginType == 1){                                  //永久登入
			restoreTempPassword(index);
		}else if (allAccounts.get(index).loginType == 2){                                  //當日登入
			if ( ! allAccounts.get(index).loginDate.equals(
					formatDate(currentYear,currentMonth,currentDay)) ){	
				clearTempPassword(index);
			}else{
				restoreTempPassword(index);                        //恢復暫存密碼
			}
		}
	}
	
	/**
	 * Copies the stored password column into temp_password for the same id. If no row matches, an
	 * empty string is written.
	 */
	private void restoreTempPassword(int index ){
		String password ="";
		Cursor cr;
		int id =  allAccounts.get(index).id;
		SQLiteDatabase mydatabase= openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		cr = mydatabase.rawQuery("SELECT * FROM  user WHERE _id = ?", new String[]{String.valueOf(id)});
	    while (cr.moveToNext()){
	    	password = cr.getString(cr.getColumnIndex("password"));
	    }   
	    cr.close();
	    mydatabase.close();
		// 再來是恢復用暫存密碼
	    SQLiteDatabase mydatabase2 = dbHelper.getWritableDatabase()  ; 
		ContentValues values = new ContentValues();
		values.put( "temp_password", password);
		mydatabase2.update("user",values,  "_id = ? ", new String[]{String.valueOf(id)});
		mydatabase2.close();
	}
	
	/**
	 * Joins year, month and day with hyphens and no zero padding. Stored login_date values match
	 * only when they were produced by this same method.
	 */
	private static String formatDate(int year, int month, int day){
		return String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);	
	}
	/**
	 * An empty temp_password is what startBatchLogin treats as a missing password, so a cleared
	 * account is prompted for its password again.
	 */
	private void clearTempPassword(int index){
		int id = allAccounts.get(index).id;
		SQLiteDatabase mydatabase = dbHelper.getWritableDatabase()  ; 
		ContentValues values = new ContentValues();
		values.put( "temp_password", "");
		mydatabase.update("user",values,  "_id = ? ", new String[]{String.valueOf(id)});
		mydatabase.close();
	}

	/**
	 * Type 0 keeps all but the last four characters and appends four asterisks, so A123456789
	 * becomes A12345****. That case needs at least four characters, or creating the array throws.
	 * Type 1 returns four asterisks for a non-empty id. Any other input returns an empty string.
	 */
	public static CharSequence maskAccount(String cpId, int type){
		char[]  id = cpId.toCharArray();
		String tempString = "";
		if (type == 0){
			String[] parts = new String[id.length - 4];
			for (int i=0;i<id.length -4; i++){
				tempString = tempString + id[i];
			}
			return tempString+"****";
		}else if (type == 1 )  {
			if (cpId.length() >0)
				tempString = "****";
			}
		return tempString;
	}
	
	public static boolean canAutoLogin() {
		boolean result = false;
		
		/* Auto login requires every account to be ticked; no selected account may be
		 * an individual-login (type 0) account, and same-day (type 2) accounts must
		 * have logged in today. */
		
		if (!allLoginClicked())
			result = false;
		else if (loggedInAccounts.isEmpty() || loggedInAccounts == null) { 				//該次只click，他沒登入
			result = false;
		} else {																		//有登入後
			int loginType;
			result = true;
			loadSelectedAccounts();
			int length =  loggedInAccounts.size();                                     //login帳號的數量
			for (int i=0; i < length ; i++) {
				loginType = loggedInAccounts.get(i).loginType;
				if (loginType == 0) {
					result = false;
					break;
				} else if (loginType == 2) {                 //     2為當日登入
					if ( ! loggedInAccounts.get(i).loginDate.equals(formatDate(currentYear,currentMonth,currentDay)) ) { 
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Combines every row's login_clicked value with a bitwise AND, starting from 1. For example,
	 * values 1, 1 and 0 give 0, which means false. A table with no rows leaves the value at 1,
	 * which means true. Any value other than 1, such as 2, also clears the result.
	 */
	public static boolean allLoginClicked() {
		boolean result;
		int i =1;
		if (currentActivity5 != null) {
			SQLiteDatabase mydatabase= currentActivity5.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
			Cursor cr = mydatabase.rawQuery("SELECT * FROM user ", null);
		    while (cr.moveToNext()) {
				i = i & cr.getInt(cr.getColumnIndex("login_clicked"));	  //只要有一筆還沒打勾都為false
		    }
		    cr.close();
		    mydatabase.close();
		    if (i ==1 )                                                                   //全部都有打勾
		    	result = true;
		    else
		    	result = false;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Rebuilds loggedInAccounts from the rows with login_select set to 1. brokerName is left
	 * unset. The method needs currentActivity5 to be non-null.
	 */
	private static void loadSelectedAccounts(){
		SQLiteDatabase mydatabase= currentActivity5.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		String cpId;
		int brokerId;
		Cursor cr = mydatabase.rawQuery("SELECT * FROM user WHERE login_select  = 1", null);
	    loggedInAccounts.clear();
	    while (cr.moveToNext()){
	    	cpId = cr.getString(cr.getColumnIndex("cp_id"));
	    	brokerId = cr.getInt(cr.getColumnIndex("broker_id"));
	    	AccountRecord r = new AccountRecord();
	    	r.id = cr.getInt(cr.getColumnIndex("_id"));
	    	r.cpId = cpId;
	    	r.password = cr.getString(cr.getColumnIndex("temp_password"));
	    	r.brokerId = brokerId;
	    	r.loginSelect = cr.getInt(cr.getColumnIndex("login_select"));
	    	r.loginDate = cr.getString(cr.getColumnIndex("login_date"));
	    	r.loginType = cr.getInt(cr.getColumnIndex("login_type"));
	        loggedInAccounts.add(r);
	    }
	    cr.close();
	    mydatabase.close();
	}
	/**
	 * Clears and refills selectedAccounts and certAccounts together, adding one entry to each per
	 * row, so position i refers to the same account in both lists. Each broker_id must be in
	 * setupById, because loadCertStatus reads the broker's name.
	 */
	private void loadClickedAccounts(){
		String cpId;
		int brokerId;
		SQLiteDatabase mydatabase= openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor cr = mydatabase.rawQuery("SELECT * FROM user WHERE login_clicked  = 1", null);
	    certAccounts.clear();
	    selectedAccounts.clear();
	    while (cr.moveToNext()){
	    	cpId = cr.getString(cr.getColumnIndex("cp_id"));
	    	brokerId = cr.getInt(cr.getColumnIndex("broker_id"));
	    	AccountRecord r = new AccountRecord();
	    	r.id = cr.getInt(cr.getColumnIndex("_id"));
	    	r.cpId = cpId;
	    	r.password = cr.getString(cr.getColumnIndex("temp_password"));
	    	r.brokerId = brokerId;
	    	r.loginSelect = cr.getInt(cr.getColumnIndex("login_select"));
	    	r.loginDate = cr.getString(cr.getColumnIndex("login_date"));
	    	r.loginType = cr.getInt(cr.getColumnIndex("login_type"));
	    	loadCertStatus(cpId, brokerId);
	        selectedAccounts.add(r);
	    }
	    cr.close();
	    Log.d("dataBase", "size = "+selectedAccounts.size());
	    mydatabase.close();
	}
	/**
	 * Takes ss_time_end from the first matching bankCA row and records hasCertificate as true.
	 * When no row exists, it records an empty end date and hasCertificate as false.
	 */
	private void loadCertStatus(String loginId, int brokerId){
		SQLiteDatabase database= openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		Cursor rs = database.rawQuery("SELECT ss_time_end FROM bankCA WHERE broker_id= ? AND cp_id = ?  ",
				new String[]{String.valueOf(brokerId),loginId});
		SetupItem brokerItem = SetupConfig.setupById.get(brokerId);
		String brokerName = brokerItem.brokerName;	
		if (rs.moveToFirst()){
			AccountRecord account = new AccountRecord();
			account.brokerName = brokerName;
			account.cpId = loginId;
			account.ssTimeEnd  = rs.getString(rs.getColumnIndex("ss_time_end"));
			account.hasCertificate = true;
			certAccounts.add(account);
		}else{                                                                                      //熱證日期為null
			AccountRecord account = new AccountRecord();
			account.ssTimeEnd = "";
			account.cpId = loginId;
			account.brokerName = brokerName;
			account.hasCertificate = false;
			certAccounts.add(account);
		}
		rs .close();
		database.close();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// showDialog calls this method only once per id until removeDialog discards the cached
		// dialog. That is why callers remove a dialog before showing it.
		switch (id) {
		case dialogIdPassword:
			{
				LayoutInflater factory = LayoutInflater.from(this);
				final View textEntryView = factory.inflate(LayoutIds.edit_text_pwd_dialog, null);
				TextView v1 = (TextView)textEntryView.findViewById(ViewIds.text_view_1);	
				v1.setVisibility(View.GONE);
				passwordEditText = (EditText)textEntryView.findViewById(ViewIds.edit_text_1);
				//修改輸入密碼手動輸入不見的問題
				if (prefillPassword == false)
				    passwordEditText.setText(displayAccounts.get(selectedIndex).password);
				// The flag is reset so that the next build, when not started from startBatchLogin,
				// fills the field from displayAccounts at selectedIndex.
				prefillPassword = false;
				passwordDialog = new AlertDialogBuilder(currentActivity5)
	                .setIconCompat(null)
	                .setTitleCompat("帳號 : "+maskAccount(pendingLoginAccounts.get(selectedIndex).cpId, 0))
	                .setMessageCompat(Quadetec.getAppContext().getString(ResourceIds2.insert_password))
	                .setViewCompat(textEntryView)
					.setPositiveButton(ResourceIds2.ok_btn, new SavePasswordListener(this))
	                .setNegativeButton(ResourceIds2.cancal_btn, new CancelDialogListener2(this))
	                .create();
				dialog = passwordDialog;
			}
			break;
		case dialogIdLoginResult:	
				{
					// Builds one message line per entry in certAccounts, in the order
					// loadClickedAccounts produced them.
					String msg = "";
					int length = certAccounts.size();
					for (int i=0; i< length;i++){
						String login  = certAccounts.get(i).cpId;
						String name = certAccounts.get(i).brokerName;
						String endDate = certAccounts.get(i).ssTimeEnd;
						boolean it = certAccounts.get(i).hasCertificate;
						if (!endDate.equals("")){//熱證期限
							// ss_time_end is read as yyyyMMdd digits at positions 0-3, 4-5 and
							// 6-7, so a string shorter than 8 characters throws here. Both months
							// are lowered by one, keeping the two dates on the same basis.
							String year = (endDate.substring(0,4));
							String month = (endDate.substring(4,6));
							String day = (endDate.substring(6,8));
							long daysBetween = WarrantData.daysBetween(Integer.valueOf(year), Integer.valueOf(month)-1, Integer.valueOf(day), currentYear, currentMonth - 1, currentDay);
							// A positive count produces the text for expiry in N days, zero the
							// text for expiry today, and a negative count the text for already
							// expired.
							if(daysBetween > 0){
								msg = msg + "帳戶:" + name+maskAccount(login, 0)+"\n"+"　　 憑證於"+daysBetween+"日後到期"+"\n";
							}else if (daysBetween==0){
								msg = msg + "帳戶:" + name+maskAccount(login, 0)+"憑證於今日後到期"+"\n";
							}else if(daysBetween<0){
								msg = msg + "帳戶:" + name+maskAccount(login, 0)+"憑證已到期"+"\n";
							}
						}else{//沒熱證
							// hasCertificate is true with an empty date when a bankCA row exists
							// but its ss_time_end is empty, which gives the unknown-expiry line.
							// With no row at all, the no-certificate line is used.
							if ( (it == true) && ( endDate.equals("")) ){
								msg = msg + "帳戶:" + name+maskAccount(login, 0)+"\n"+"　　 憑證期限未知"+"\n";
							}else if( it == false ){
								msg = msg + "帳戶:" + name+maskAccount(login, 0)+" 無憑證"+"\n";
							}
						}
					}
					dialog = new AlertDialogBuilder(currentActivity5)
					.setTitleCompat(getResources().getString(ResourceIds2.login))			 	
					.setMessageCompat(msg)
					.setCancelable(false)
						.setPositiveButton(ResourceIds2.ok_btn, new LoginDialogOkListener(this)).create();
				}
				break;
		case dialogIdLoginError:
			{
				LayoutInflater factory = LayoutInflater.from(this);
				final View view = factory.inflate(LayoutIds.dialog_login_err_btn, null);
				enterButton = (Button)view.findViewById(ViewIds.enter);
				reEnterButton = (Button)view.findViewById(ViewIds.reEnter);
				enterButton.setVisibility(View.VISIBLE);
				enterButton.setOnClickListener(clickListener);
				reEnterButton.setOnClickListener(clickListener);
				// selectedAccounts is reloaded here so the enter button is hidden when no account
				// is clicked. The message is whatever loginErrorMessage was last set to.
				loadClickedAccounts();
				if( selectedAccounts.size() <= 0){
					enterButton.setVisibility(View.GONE);
				}
				dialog = new AlertDialogBuilder(currentActivity5)
						.setViewCompat(view)						
						.setMessageCompat(loginErrorMessage)
						.setTitleCompat("登入狀態")
						.setCancelable(false)
						.create();
			}
			break;
		case dialogIdAddAccount:{
			// With no setup cached, the fetch runs asynchronously, so the immediate
			// loadBrokerNames call finds an empty list and leaves brokerNames unchanged.
			if( SetupConfig.setupList.isEmpty()){
				requestBrokerList();
				loadBrokerNames();
			}else{
				loadBrokerNames();
			}
			// Without broker names there is nothing to pick from, so a warning dialog is returned
			// instead of the entry form.
			if (brokerNames == null){
				dialog = new AlertDialogBuilder(currentActivity5)
				.setTitleCompat("警告")
				.setMessageCompat("無可用券商列表，請重新進入取得券商列表")
				.setPositiveButton(ResourceIds2.ok_btn, new RestartAppListener(this))
				.create();
				break;
			}
			LayoutInflater factory = LayoutInflater.from(this);
			 final View textEntryView = factory.inflate(LayoutIds.dialog_account_management, null);
			 brokerContainer = (LinearLayout)textEntryView.findViewById(ViewIds.linear_broker);
			 accountIdInput = (EditText)textEntryView.findViewById(ViewIds.id);
			 passwordInput = (EditText)textEntryView.findViewById(ViewIds.password);
			 TextView titleLabel = (TextView)textEntryView.findViewById(ViewIds.subject);
			 InputFilter[] filterArray = new InputFilter[1];
			 // Limits the account id to 10 characters, the only length that validateIdAndPassword
			 // accepts.
			 filterArray[0] = new InputFilter.LengthFilter(10);
			 accountIdInput.setFilters(filterArray);
			 brokerListButton = (MainButton)textEntryView.findViewById(ViewIds.broker_list);
			 brokerListButton.setOnClickListener(clickListener);
			 // Shows the default broker chosen by loadBrokerNames, or the last index that was
			 // picked.
			 brokerListButton.setText(brokerNames[brokerIndex]);
			 MainButton submitButton = (MainButton)textEntryView.findViewById(ViewIds.Submit);
			 MainButton cancelButton = (MainButton)textEntryView.findViewById(ViewIds.cancel);
			 titleLabel.setText("新增帳戶");
			 addAccountDialog = new AlertDialogBuilder(currentActivity5)
							.setViewCompat(textEntryView)
							.setPositiveButton(ResourceIds2.ok_btn, new LoginButtonListener(this))
							.setNegativeButton(ResourceIds2.cancal_btn, new DismissDialogListener2(this))
							.create();
			 addAccountDialog.setView(textEntryView,0,0,0,0);// 創造出來的dialog的四個邊距若設成0,跟Window一樣大
			 dialog = addAccountDialog;
			}
			break;
		case dialogIdBrokerSelect: {
				LayoutInflater factory = LayoutInflater.from(this);
				final View brokerSelectLayout = 
				factory.inflate(LayoutIds.q98broker_select_layout,null);
				brokerGridView = (GridView)brokerSelectLayout.findViewById(ViewIds.select_broker_ListView);
				// A new adapter is made each time the dialog is built, and picks are handled by
				// ItemSelectListener2.
				BrokerGridAdapter2 adapter = new BrokerGridAdapter2(this,appContext);
				brokerGridView.setAdapter(adapter);
				brokerGridView.setOnItemClickListener(new ItemSelectListener2(this));
				brokerSelectDialog = new AlertDialog.Builder(currentActivity5)	
										.setView(brokerSelectLayout).create();
				brokerSelectDialog.setView(brokerSelectLayout,0,0,0,0);
				dialog = brokerSelectDialog;
				}
				break;
		case dialogIdNoBroker:
				dialog = new AlertDialogBuilder(currentActivity5)
				.setTitleCompat("警告")
				.setMessageCompat("無可用券商列表，請重新進入取得券商列表")
				.setPositiveButton(ResourceIds2.ok_btn, new ExitConfirmListener(this))
				.create();
				break;
		case dialogIdAboutToLogin:
				dialog = new AlertDialogBuilder(currentActivity5)
				.setMessageCompat("即將上線")
				.setPositiveButton(ResourceIds2.ok_btn, new FinishLoginAndMainListener(this))
				.create();
			break;
		case dialogIdConnectError:
			dialog = new AlertDialogBuilder(currentActivity5)
			.setMessageCompat("無法取得連線位置，請檢查是否已登入")
			.setPositiveButton(ResourceIds2.ok_btn, new FinishLoginAndMainRetryListener(this))
			.create();
			break;
		}
		return dialog;
	}

	/**
	 * Sends a message with what set to 0 to loginHandler, so the login event is handled in that
	 * handler's handleMessage.
	 */
	protected void notifyLoginHandler(){
        Message msg = new Message();
        msg.what = 0;
        loginHandler.sendMessage(msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// In login mode, the broker setup is cleared so the next entry fetches it again, and
			// the app returns to the existing Quadetec screen using CLEAR_TOP and SINGLE_TOP.
			// super.onKeyDown is always called afterwards, so the default back handling still
			// runs.
			if(Quadetec.isLoginMode()){	
				SetupConfig.setupList.clear();
				Intent intent = new Intent(this,Quadetec.class); //回到登入前view
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);    		
			}else{
				String source = LoginManager2.getSource();
				// When the screen was entered from the options menu, the trade management activity
				// that opened it is finished as well.
				if (source.equals("FromOptionMenu")){
					TradeManagementActivity.currentActivity6.finish();		
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Sends a message with what set to 0 to brokerHandler, in the same way as notifyLoginHandler.
	 */
	protected void notifyBrokerHandler(){
        Message msg = new Message();
        msg.what = 0;
        brokerHandler.sendMessage(msg);
	}
	
	 /**
	  * Sends the uppercased, trimmed id, the raw password, the broker selected by brokerIndex and
	  * the local IP as an int to NoticeManager. The result comes back through orderCallback.
	  */
	 protected void doLogin(int accountType){
				String id = accountIdInput.getText().toString().toUpperCase().trim();
				String password =  passwordInput.getText().toString();	
				int  brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;	
				int  sessionId = SecureConnection.getInstance().getLocalIpAsInt();  
				String uid = "";
				NoticeManager.getInstance().fetch(sessionId,id,password,
						accountType,uid,orderCallback,brokerId);
	 }
	 
	/**
	 * An empty id or password is checked first, then an id length other than 10. Each failure
	 * shows its own toast and returns false.
	 */
	protected boolean validateIdAndPassword(String id,String pwd){
		boolean isValidate=false;
        if (id.equals("") || pwd.equals("")) {
        	ToastHelper.showToast(currentActivity5,"身分證號或密碼不得空白");
		}else if(id.length() != 10){
        	ToastHelper.showToast(currentActivity5, "身分證號長度錯誤");
		}else{
			isValidate = true;
		}
		return isValidate;
	}
	
	 /**
	  * Hands the entered password, the broker index and the uppercased cp_id to the account
	  * modification screen with request code 0.
	  */
	 protected void openAccountEdit(){
			Bundle bundle = new Bundle();
			bundle.putString("password", passwordInput.getText().toString().trim());
			bundle.putInt("BrokerIndex", brokerIndex);
			bundle.putString("cp_id",accountIdInput.getText().toString().trim().toUpperCase());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(currentActivity5,Q98AccountManagementModActivity.class);
			//開始換頁	
			startActivityForResult(intent,0);
	 }
	 
	 /**
	  * Inserts the account only when no user row has the same cp_id and broker. The user INSERT is
	  * positional, so its eight values must follow the table's column order after the NULL _id.
	  * One bankAccount row is then added for each entry in NoticeManager.notices.
	  */
	 final boolean addAccount(){
		 boolean result = false;
		 SQLiteDatabase mydatabase = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
		 if(accountExists(mydatabase, brokerIndex, accountIdInput.getText().toString().trim().toUpperCase()) == false){
			int brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;
			LoginInfo info = new LoginInfo(this);
			String cpId = accountIdInput.getText().toString().trim().toUpperCase();
			String pwd  = passwordInput.getText().toString();
			info.accountNo = cpId;
			info.accountName = pwd;
			info.type = brokerId;
		
			mydatabase.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)",
						new Object[]{brokerId,cpId,pwd,2,1,"",1,pwd});
			int length = NoticeManager.notices.size();
			for (int i = 0; i<length ; i++){
				String   typeString  = NoticeManager.notices.get(i).kind;
				String 	 date        = NoticeManager.notices.get(i).date;
				String   title       = NoticeManager.notices.get(i).title;
				String 	 description = NoticeManager.notices.get(i).summary;
				String   link        = NoticeManager.notices.get(i).link;
				mydatabase.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{brokerId,cpId,description,"",typeString,description,date,title,link,null,0});
			}
			mydatabase.close(); 	
			result = true;
		}else{
			// For a duplicate, queryDialog and queryTimer are used directly, so they must already
			// have been set, as requestBrokerList does.
			queryDialog.dismiss();
			queryTimer.cancel();
			ToastHelper.showToast(currentActivity5,"資料已存在");
			accountIdInput.setText("");
			passwordInput.setText("");
			mydatabase.close(); 	
		}
			return result;
	 }
	 /**
	  * whichList is an index into SetupConfig.setupList, not a broker id. Any exception is logged
	  * and treated as not found. The cursor is closed in finally, but the database stays open for
	  * the caller to close.
	  */
	 private boolean accountExists(SQLiteDatabase database, int whichList, String cpId ){
			boolean result = false;
			Cursor cr = null;
		  	try {
		  		cr = database.rawQuery("SELECT * FROM user WHERE cp_id = ? AND broker_id= ?", 
		  				new String[]{cpId,String.valueOf(SetupConfig.setupList.get(whichList).brokerId)});
		  		if ((cr != null) && (cr.moveToFirst())) {
		  			result = true;
		  		}
		  	} catch(Exception e) {
		  	  Log.e("dataBase", "checkColumnExists1..." + e.getMessage());
		  	}  finally {
		  		if ((cr != null) && (! cr.isClosed()))
		  			cr.close();
		  	}
		  	return result;
		}

}
