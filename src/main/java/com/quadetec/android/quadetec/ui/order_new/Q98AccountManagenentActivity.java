/*
 * Manages locally stored brokerage accounts in the SQLite file StockAccount.db. It lists accounts
 * of one type by joining the user and bankAccount tables and reading bankCA per row: S, F or R for
 * the stock, future and duplicated buttons, with the choice saved in SharedPreferences. Brokers
 * come from the static SetupConfig.setupList and setupById, and brokerIndex is a setupList
 * position that is turned into a broker id wherever it is used. submitLogin sends the dialog's ID
 * and password through NoticeManager. saveNewAccount stores a user row plus one bankAccount row
 * per entry in NoticeManager.notices. Helper listeners, adapters, the timer task and the Handler
 * are all built with this activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.LoginManager2;
import com.quadetec.android.quadetec.data.order.NoticeItem;
import com.quadetec.android.quadetec.data.order.NoticeListener;
import com.quadetec.android.quadetec.data.order.NoticeManager;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupCallback2;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.commodityselector.DragListView;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Timer;

public class Q98AccountManagenentActivity extends BaseActivity
{
  /**
   * Row height in pixels from q98_listview_item_height, read once in onCreate.
   */
  int itemHeight;
  FontFitTextView text0View;
  FontFitTextView text1View;
  FontFitTextView text2View;
  FontFitTextView text3View;
  FontFitTextView text4View;
  FontFitTextView text5View;
  FontFitTextView text6View;
  FontFitTextView text7View;
  ListViewHeadScroll headScroll;
  Context appContext;
  Activity activity;
  DragListView accountListView;
  MainButton addAccountButton;
  MainButton modifyAccountButton;
  MainButton stockButton;
  MainButton futureButton;
  MainButton duplicatedButton;
  /**
   * Its writable database is opened in onCreate and the helper is closed in onDestroy; most
   * queries here instead open StockAccount.db directly with openOrCreateDatabase.
   */
  AccountDatabaseHelper dbHelper;
  SQLiteDatabase database;
  /**
   * Starts from the broker_list resource but is replaced in every onResume by reloadBrokerNames,
   * so position i names SetupConfig.setupList entry i, the same positions brokerIndex uses.
   */
  String[] brokerNames;
  String[] accountTypeNames;
  String[] loginTypeNames;
  EditText accountIdEdit;
  EditText passwordEdit;
  private final int typeCount=3;
  AccountListAdapter accountAdapter;
  MainButton brokerListButton;
  AlertDialog addAccountDialog;
  /**
   * Shared by the add and modify buttons and, once the add dialog exists, by its broker-list
   * button.
   */
  private View.OnClickListener addClickListener = new AccountTabClickListener(this);
  /**
   * Shared by the stock, future and duplicated type buttons.
   */
  private View.OnClickListener buttonClickListener = new ChoiceTabClickListener(this);
  /**
   * Receives the result of the NoticeManager fetch started in submitLogin.
   */
  private NoticeListener submitCallback = new AccountResultHandler(this);
  GridView brokerGrid;
  AlertDialog brokerDialog;
  /**
   * Cleared and refilled by each loadAccounts call, then shown through accountAdapter.
   */
  ArrayList<AccountEntry> accountList=new ArrayList<AccountEntry>();
  private ArrayList filteredAccounts=new ArrayList();
  /**
   * Passed to SetupConfig.loadSetup by showLoadingAndFetch.
   */
  private SetupCallback2 dataCallback = new AccountLoginCallback(this);
  /**
   * Ids of the managed dialogs built in onCreateDialog; onPause removes the add and broker dialogs
   * so they are rebuilt from current data the next time they are shown.
   */
  private final int addDialogId=100;
  private final int unusedDialogId=200;
  private final int brokerDialogId=300;
  /**
   * A position in SetupConfig.setupList, not a broker id; submitLogin, saveNewAccount and
   * accountExists look the broker id up from it, so it must stay below setupList.size().
   */
  int brokerIndex=0;
  /**
   * Set by showLoadingAndFetch and dismissed in onPause or when saveNewAccount finds a duplicate.
   */
  public LoadingDialog loadingDialog=null;
  /**
   * Delay before AccountRefreshTask runs: 120 s becomes 1000 * 120 = 120000 ms in
   * showLoadingAndFetch.
   */
  protected final int timeoutSeconds = 120;
  /**
   * Each showLoadingAndFetch call creates a new Timer; onPause cancels it so its scheduled task
   * does not run after the screen is left.
   */
  Timer refreshTimer;
  private int headerHeight;
  int gridColumns;
  /** Screen width in pixels, taken when the list rows are laid out. */
  int pendingCount;
  String titleText;
  boolean hasData;
  /**
   * Smallest screen width in dp, refreshed in every onResume before any dialog is built.
   */
  int screenWidthDp=0;
  SharedPreferences prefs;
  int pendingFlag=0;
  int scrollOffset;
  /**
   * Receives the what = 0 message posted by sendUiMessage.
   */
  final Handler uiHandler = new ConnectionHandler(this);

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    activity = this;
    this.appContext = getApplicationContext();
    dbHelper = new AccountDatabaseHelper(this.appContext);
    // Opened writable here, kept in the database field and released when onDestroy closes
    // dbHelper.
    database = dbHelper.getWritableDatabase();

    setContentView(LayoutIds.q98_account_management_layout);
    text0View = (FontFitTextView)findViewById(ViewIds.text0);
    text1View = (FontFitTextView)findViewById(ViewIds.text1);
    text2View = (FontFitTextView)findViewById(ViewIds.text2);
    text3View = (FontFitTextView)findViewById(ViewIds.text3);
    text4View = (FontFitTextView)findViewById(ViewIds.text4);
    text5View = (FontFitTextView)findViewById(ViewIds.text5);
    text6View = (FontFitTextView)findViewById(ViewIds.text6);
    text7View = (FontFitTextView)findViewById(ViewIds.text7);
    stockButton=(MainButton)findViewById(ViewIds.stock);
    futureButton=(MainButton)findViewById(ViewIds.future);
    duplicatedButton=(MainButton)findViewById(ViewIds.duplicated);
    addAccountButton = (MainButton)findViewById(ViewIds.add_account);
    modifyAccountButton=(MainButton)findViewById(ViewIds.modifity_account);
    addAccountButton.setOnClickListener(addClickListener);
    modifyAccountButton.setOnClickListener(addClickListener);
    stockButton.setOnClickListener(buttonClickListener);
    futureButton.setOnClickListener(buttonClickListener);
    duplicatedButton.setOnClickListener(buttonClickListener);
    accountListView=(DragListView)findViewById(ViewIds.mlistview);
    accountAdapter = new AccountListAdapter(this, this);
    headScroll=(ListViewHeadScroll)findViewById(ViewIds.linearHead);
    // The adapter is set through headScroll.getListView(), so the list view is registered with
    // headScroll first.
    headScroll.setListView(accountListView);
    headScroll.getListView().setAdapter(accountAdapter);
    // headerHeight is read before layoutColumns, which sizes every header cell with it.
    this.headerHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_header_height);
    this.itemHeight= (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height);
    this.brokerNames= getResources().getStringArray(ResourceIds.broker_list);
    this.accountTypeNames= getResources().getStringArray(ResourceIds.order_account_type);
    this.loginTypeNames= getResources().getStringArray(ResourceIds.order_login_type_list);
    this.layoutColumns();
    // The launching intent must carry extras, or getExtras() returns null and this line throws; a
    // missing haveData key counts as true.
    this.hasData= getIntent().getExtras().getBoolean("haveData", true);
    this.accountListView.setSwapListener(new AccountSwapListener(this));
  }
  /**
   * Opens its own connection to StockAccount.db; MAX always yields exactly one row, so the result
   * of moveToFirst is not checked.
   */
  public int getMaxBankAccountId()
    {
      int maxId = 0;
      SQLiteDatabase database = this.openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, (SQLiteDatabase.CursorFactory)null);
      Cursor cursor = database.rawQuery("SELECT MAX(_id) FROM bankAccount", (String[])null);
      cursor.moveToFirst();
      maxId = cursor.getInt(0);
      cursor.close();
      database.close();
      return maxId;
    }
  protected void onResume()
  {
    super.onResume();
    screenWidthDp=getResources().getConfiguration().smallestScreenWidthDp;
    // The button highlight and the list both follow the saved type; broker names are then reloaded
    // from SetupConfig for the dialogs.
    updateTypeSelection();
    loadAccounts(getAccountType());
    reloadBrokerNames();
  }
  protected void onPause()
  {
    super.onPause();
    if(loadingDialog!=null) loadingDialog.dismiss();
    // Removing the managed dialogs makes the next showDialog rebuild them through onCreateDialog
    // with the current broker names and title.
    this.removeDialog(this.brokerDialogId);
    this.removeDialog(this.addDialogId);
    if(refreshTimer!=null)refreshTimer.cancel();
  }

  @Override
  protected void onDestroy()
  {
    if(dbHelper!=null) dbHelper.close();
    super.onDestroy();
  }

  final void reloadBrokerNames()
  {
    int i = 0;
    // An empty setupList is first restored from saved setup, then each broker name is copied by
    // position; if the list is still empty, brokerNames becomes an empty array.
    if (SetupConfig.setupList.size() <= 0) SetupConfig.getInstance().restoreSetup();
    int size = SetupConfig.setupList.size();
    String[] names = new String[size];
    for (i = 0; i < names.length; i++){
      names[i]=SetupConfig.setupList.get(i).brokerName;
    }
    brokerNames=names;
  }

  /**
   * Selects exactly one type button: 0 selects stock, 1 selects future, and any other saved value
   * selects duplicated.
   */
  private void updateTypeSelection() {
    stockButton.setSelected(false);
    futureButton.setSelected(false);
    duplicatedButton.setSelected(false);
    if(getAccountType()==0){
      stockButton.setSelected(true);
    }
    else if(getAccountType()==1){
      futureButton.setSelected(true);
    }
    else{
      duplicatedButton.setSelected(true);
    }
  }

  protected Dialog onCreateDialog(int id)
  {

    Dialog dialog=null;

    switch (id)
    {
    case addDialogId:
      View actView = LayoutInflater.from(this).inflate(LayoutIds.dialog_account_management, null);
      accountIdEdit= (EditText) actView.findViewById(ViewIds.id);
      passwordEdit = (EditText) actView.findViewById(ViewIds.password);
      TextView title = (TextView) actView.findViewById(ViewIds.subject);
      InputFilter[] fArray = new InputFilter[1];
      // IDs are capped at 10 characters, the exact length validateInput requires.
      fArray[0] = new InputFilter.LengthFilter(10);
      accountIdEdit.setFilters(fArray);
      brokerListButton = (MainButton) actView.findViewById(ViewIds.broker_list);
      brokerListButton.setOnClickListener(addClickListener);
      // brokerIndex is moved to the default broker before the label is read from brokerNames at
      // that position; if no broker qualifies, it keeps its previous value.
      findDefaultBroker();
      brokerListButton.setText(brokerNames[brokerIndex]);
      MainButton submitButton=(MainButton)actView.findViewById(ViewIds.Submit);
      MainButton cancelButton=(MainButton)actView.findViewById(ViewIds.cancel);
      // titleText is read only when the dialog is built; a later change shows only after onPause
      // removes the dialog.
      title.setText(titleText);
      // OK goes to LoginClickListener and Cancel to DialogDismissListener.
      addAccountDialog=new AlertDialogBuilder(this).setViewCompat(actView).setPositiveButton(ResourceIds2.ok_btn,new LoginClickListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new DialogDismissListener(this)).create();
      addAccountDialog.setView(actView,0,0,0,0);
      // Screens whose smallest width is at least 600 dp get a full-width dialog.
      if(screenWidthDp>=600){
        addAccountDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      dialog = addAccountDialog;
      break;

    case brokerDialogId:
      View actView2 = LayoutInflater.from(this).inflate(LayoutIds.q98broker_select_layout, null);
      brokerGrid = (GridView) actView2.findViewById(ViewIds.select_broker_ListView);
      brokerGrid.setAdapter(new BrokerGridAdapter(this, this.appContext));
      brokerGrid.setOnItemClickListener(new ItemSelectListener(this));
      brokerDialog=new AlertDialog.Builder(activity).setView(actView2).create();
      brokerDialog.setView(actView2,0,0,0,0);
      dialog=brokerDialog;
      break;

    default:
      // Other ids fall back to the platform's default handling.
      dialog=super.onCreateDialog(id);
      break;
    }
    return dialog;
  }

  private void findDefaultBroker() {
    int count = SetupConfig.setupList.size();
    for(int i=0;i<count;i++){
      int k = SetupConfig.setupList.get(i).brokerId;
      // Each setupList broker id must have an entry in setupById. For example, level 0x85 is 133,
      // and 133 & 128 = 128, so that broker becomes brokerIndex; level 0x05 gives 0 and is
      // skipped.
      int L = SetupConfig.setupById.get(Integer.valueOf(k)).level;
      // the first broker whose level has bit 0x80 set is the default one
      if((L & 128) == 128){
        brokerIndex=i;
        break;
      }
    }
  }
  protected void submitLogin(int loginType){
    // The ID is uppercased and trimmed while the password is sent as typed; for example, "
    // a123456789" becomes "A123456789".
    String cpId =accountIdEdit.getText().toString().toUpperCase().trim();
    String password=passwordEdit.getText().toString();
    int mid = SetupConfig.setupList.get(brokerIndex).brokerId;
    SecureConnection _secureConnection = SecureConnection.openSocket();
    // The local IP address as an int is what fetch receives as its user id.
    int userId = _secureConnection.getLocalIpAsInt();
    // The outcome is delivered to submitCallback rather than returned from this method.
    NoticeManager.getInstance().fetch(userId,cpId,password,loginType,"",submitCallback, mid);

  }


  protected void openModifyActivity() {
    Bundle bundle = new Bundle();
    // Unlike submitLogin, the password is trimmed here, and the broker goes under BrokerIndex as a
    // setupList position, not as a broker id.
    bundle.putString("password", passwordEdit.getText().toString().trim());
    bundle.putInt("BrokerIndex", brokerIndex);
    bundle.putString("cp_id", accountIdEdit.getText().toString().trim().toUpperCase());

    Intent intent = new Intent();
    intent.putExtras(bundle);
    intent.setClass(this, Q98AccountManagementModActivity.class);
    // Started for result with request code 0.
    startActivityForResult(intent, 0);

  }

  protected boolean validateInput(String cpId,String password){
    // Valid only when both fields are non-empty and cpId is exactly 10 characters; the password
    // length is not checked. For example, "A12345678" (9 characters) shows the length toast and
    // returns false.
    boolean isValid=false;

    if (cpId.equals("") || password.equals("")) {

      ToastHelper.showToast(activity, "身分證號或密碼不得空白");


    } else if (cpId.length() != 10) {

      ToastHelper.showToast(activity, "身分證號長度錯誤");

    } else {
      isValid=true;
    }
    return isValid;
  }

  final boolean saveNewAccount() {
    SQLiteDatabase database=openOrCreateDatabase("StockAccount.db",Context.MODE_PRIVATE,(SQLiteDatabase.CursorFactory)null);
    // Duplicates are matched in the user table by broker and by the uppercased, trimmed ID.
    boolean isExists=accountExists(database,brokerIndex,accountIdEdit.getText().toString().trim().toUpperCase());
    if(!isExists){
      int mid= SetupConfig.setupList.get(brokerIndex).brokerId;
      AccountEntry entry=new AccountEntry(this);
      String cpId=accountIdEdit.getText().toString().trim().toUpperCase();
      entry.accountTitle=cpId;
      String pwd=passwordEdit.getText().toString();
      entry.password=pwd;
      entry.brokerIndex=mid;
      // The user row stores the broker id, the ID and the password, and the password is stored
      // again in the last column.
      database.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)",new Object[]{mid,cpId,pwd,2,1,"",1,pwd});
      // One bankAccount row is added per entry in NoticeManager.notices, so an empty list adds
      // only the user row.
      int count=NoticeManager.notices.size();
      for(int i=0;i<count;i++){
        String S3="";
        String S4="";
        String S5="";
        String S7="";
        String Symbol="";
        String S2="";
        int S6=0;
        String S8="";

        S2= NoticeManager.notices.get(i).date;
        S3= NoticeManager.notices.get(i).kind;
        S4= NoticeManager.notices.get(i).summary;
        S5="";
        S7= NoticeManager.notices.get(i).title;
        // summary is bound twice, once as Symbol and once as S4; S5 stays empty and S6 is 0.
        Symbol= NoticeManager.notices.get(i).summary;
        S8= NoticeManager.notices.get(i).link;
        S6=0;
        database.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
            new Object[]{mid,cpId,Symbol,S5,S3,S4,S2,S7,S8,null,S6});
      }
      database.close();
      return true;
    }
    else{
      // A duplicate dismisses the loading dialog and cancels the timer, so both must already exist
      // from showLoadingAndFetch; the inputs are then cleared and false is returned.
      this.loadingDialog.dismiss();
      this.refreshTimer.cancel();
      ToastHelper.showToast(this.activity, "資料已存在");
      this.accountIdEdit.setText("");
      this.passwordEdit.setText("");
      database.close();
      return false;
    }


  }

  final void loadAccounts(int accountTypeIndex) {
    // The wide header is scrolled back to its left edge before the list changes.
    headScroll.scrollTo(0,0);
    String accType="";
    int accountType=accountTypeIndex;

    // 0 maps to S, 1 to F and 2 to R; any other index leaves accType empty, and the query then
    // filters on account_type = "".
    if (accountType == 0) {
      accType="S";
    } else if (accountType == 1) {
      accType="F";
    }else if(accountType==2){
      accType="R";
    }
    SQLiteDatabase sqlite = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
    // Only users with login_select = 1 are joined to their bankAccount rows by broker_id and
    // cp_id, ordered by bankAccount _id ascending. Both tables have broker_id and cp_id columns,
    // but the join makes them equal, so reading either by name gives the same value.
    Cursor cur = sqlite.rawQuery(
        "SELECT * FROM (user)a2,(bankAccount)a1 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id = a2.cp_id "
        + " AND account_type = ?  ORDER BY a1._id ASC", new String[]{accType});
    // Both lists are emptied even when the query returns nothing, so an empty result clears the
    // screen.
    accountList.clear();
    filteredAccounts.clear();
    while (cur.moveToNext()) {

      int brokerId = cur.getInt(cur.getColumnIndex("broker_id"));



      // Rows whose broker is missing from SetupConfig.setupById are skipped.
      if(hasBroker(brokerId)){
        AccountEntry dataItem = new AccountEntry(this);
        dataItem.accountId = cur.getInt(cur.getColumnIndex("_id"));
        dataItem.accountTitle = cur.getString(cur.getColumnIndex("cp_id"));
        String cpid= cur.getString(cur.getColumnIndex("cp_id"));
        dataItem.accountNumber = cur.getString(cur.getColumnIndex("account_number"));
        dataItem.statusIndex = cur.getInt(cur.getColumnIndex("login_type"));
        dataItem.accountSubtitle = cur.getString(cur.getColumnIndex("account_name"));
        dataItem.currency = cur.getString(cur.getColumnIndex("user_name"));
        dataItem.brokerIndex = cur.getInt(cur.getColumnIndex("broker_id"));
        // Runs a separate bankCA query for each row; an account without a certificate row gets "".
        dataItem.certificateNote= queryExpireTime(cur.getInt(cur.getColumnIndex("broker_id")),cpid);
        dataItem.companyName=cur.getString(cur.getColumnIndex("branch_name"));
        dataItem.memo=cur.getString(cur.getColumnIndex("account_type"));
        accountList.add(dataItem);
      }
    }

    cur.close();
    sqlite.close();
    Log.d("dataBase", "size = " + accountList.size());
    // The adapter is notified only after the whole list is rebuilt.
    accountAdapter.notifyDataSetChanged();
  }

  private String queryExpireTime(int brokerId, String cpid) {
    SQLiteDatabase sqlite = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
    String iDate="";
    // Returns ss_time_end of the first bankCA row for this broker and ID, or "" when there is
    // none.
    Cursor cur = sqlite.rawQuery("SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ? LIMIT 1  ",
        new String[]{String.valueOf(brokerId),cpid});

    if(cur.moveToFirst()){
      iDate=cur.getString(cur.getColumnIndex("ss_time_end")) ;
    }
    cur.close();
    sqlite.close();
    return iDate;

  }

  private void layoutColumns(){
    WindowManager wm = getWindowManager();
    int ScWidth = wm.getDefaultDisplay().getWidth();


    // The first column is four text sizes wide, the remaining width is split into thirds, and
    // text2 and text4 each get one and a half thirds. For example, a width of 1080 px and a text
    // size of 30 px give 120 px, then (1080 - 120) / 3 = 320 px, with 480 px for text2 and text4,
    // so the row totals 2680 px and runs past the screen.
    int text0ViewWidth=(int) (getResources().getDimension(DimenResourceIds.q98_text_size)*4f);
    int normalColumnWidth=(ScWidth-text0ViewWidth)/3;
    headScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    text0View.setLayoutParams(new LinearLayout.LayoutParams(text0ViewWidth, headerHeight));
    text1View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth, headerHeight));
    text2View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth*3/2, headerHeight));
    text3View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth, headerHeight));
    text4View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth*3/2, headerHeight));
    text5View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth, headerHeight));
    text6View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth, headerHeight));
    text7View.setLayoutParams(new LinearLayout.LayoutParams(normalColumnWidth, headerHeight));
  }


  /** The largest bankAccount _id, 0 when the table is empty. */
  final int queryMaxId() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM bankAccount", null);
    int max = cursor.moveToFirst() ? cursor.getInt(0) : 0;
    cursor.close();
    db.close();
    return max;
  }

  final boolean accountExists(SQLiteDatabase db, int brokerPosition, String id) {
    boolean bool = false;
    Cursor cursor = null;
    try {
      // The broker is given as a setupList position and converted to its id; a bad position or a
      // query error is caught inside the try, logged, and reported as false.
      cursor = db.rawQuery("SELECT * FROM user WHERE cp_id = ? AND broker_id= ?", new String[]{id, String.valueOf(SetupConfig.setupList.get(brokerPosition).brokerId)});
      if (cursor != null && cursor.moveToFirst())
        bool = true;
    } catch (Exception exception) {
      Log.e("dataBase", "checkColumnExists1..." + exception.getMessage());
    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return bool;
  }



  public int getAccountTypeIndex(String lTypeKey){
    // Inverse of the mapping in loadAccounts; unrecognized keys give 0, and a null key throws from
    // equals.
    int lTypeInt=0;
    if(lTypeKey.equals("S")){
      lTypeInt=0;
    }
    else if(lTypeKey.equals("F")){
      lTypeInt=1;
    }
    else if(lTypeKey.equals("R")){
      lTypeInt=2;
    }
    return lTypeInt;
  }

  final int getAccountType() {
    prefs= getSharedPreferences("AccountType", Context.MODE_PRIVATE);
    // Stored in the AccountType preferences under int_AccountType; the value is 0 (stock) when
    // nothing has been saved.
    return prefs.getInt("int_AccountType", 0);
  }

  void saveAccountType(int accountType)
  {
    prefs= getSharedPreferences("AccountType", Context.MODE_PRIVATE);
    // Read back by getAccountType on the next onResume; commit writes the file before returning.
    prefs.edit().putInt("int_AccountType", accountType).commit();
  }
  private boolean hasBroker(int brokerId){
    // The same membership test that loadAccounts uses to drop rows for brokers not in the loaded
    // setup.
    if(SetupConfig.setupById.containsKey(brokerId)) return true;
    else return false;
  }

  final void showLoadingAndFetch(){
    // The loading dialog and the timer are both created before the setup request starts.
    this.loadingDialog = LoadingDialog.showIndeterminateCancelable(this.activity, null, "取得券商列表中...", true, true);
    this.refreshTimer = new Timer();
    // AccountRefreshTask runs once after 120000 ms unless onPause or the duplicate path of
    // saveNewAccount cancels the timer first.
    this.refreshTimer.schedule(new AccountRefreshTask(this), (long)(1000 * this.timeoutSeconds));
    SecureConnection connection = SecureConnection.openSocket();
    // The secure connection is prepared before SetupConfig.loadSetup, whose result goes to
    // dataCallback.
    connection.prepare();
    SetupConfig setupConfig = SetupConfig.getInstance();
    setupConfig.loadSetup(this.dataCallback);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // In a Quadetec session with no data, the broker setup list is cleared, and the
      // multiple-login activity and the current Quadetec activity are finished unless the latter
      // is already finishing; this screen then finishes in either case.
      if(Quadetec.isQuadetecSession()){
        if(!hasData){
          if (!(Quadetec.getCurrentActivity()).isFinishing()){
            SetupConfig.setupList.clear();
            if (!(Q98MulitpleLoginActivity.currentActivity5).isFinishing())
              (Q98MulitpleLoginActivity.currentActivity5).finish();
            (Quadetec.getCurrentActivity()).finish();
          }

        }
        finish();
      }
      else{
        // Outside a session, the multiple-login activity is finished only when there is no data,
        // and the trade management screen is finished when login started from the option menu.
        if(!hasData){
          if (!(Q98MulitpleLoginActivity.currentActivity5).isFinishing())
            (Q98MulitpleLoginActivity.currentActivity5).finish();
        }
        if(LoginManager2.getSource().equals("FromOptionMenu")) TradeManagementActivity.currentActivity6.finish();
      }

    }
    // Every key, including back, still reaches the base implementation.
    return super.onKeyDown(keyCode, event);
  }

  protected void sendUiMessage(){
    Message msg= new Message();
    // A fresh Message with what = 0 is sent to uiHandler.
    msg.what=0;
    uiHandler.sendMessage(msg);
  }


}
