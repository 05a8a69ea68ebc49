/*
 * Shows the bank accounts stored for one broker login and lets the user delete that login.
 * onCreate reads the broker index and login id from the launching Intent and locks the header
 * fields. onResume works out the broker type and calls refreshAccountLists, which reads three
 * groups of bankAccount rows (account types "F", "S" and "R") from StockAccount.db into the
 * activity's lists and tells the three adapters to redraw. deleteAccount removes the login's rows
 * from the user, bankAccount and bankCA tables and closes the screen. onCreateDialog builds a
 * rename dialog and a delete confirmation dialog, whose button handlers are separate listener
 * classes.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

public class Q98AccountManagementModActivity extends BaseActivity{
	

	EditText brokerView;
    EditText idView;
    EditText accountNameView;
    MainButton settingButton;
    MainButton modifyButton;
    MainButton deleteButton;
    ListView stockListView;
    ListView futureListView;
    ListView duplicatedListView;
    /**
     * The adapters are given this activity and are only told to redraw after refreshAccountLists
     * has refilled the record lists below.
     */
    ThirdAccountItemAdapter stockAdapter;
    SecondAccountItemAdapter futureAdapter;
    AccountItemAdapter duplicatedAdapter;
    Activity activity;
    /**
     * Position of the broker in SetupConfig.setupList, taken from the "BrokerIndex" extra;
     * onCreate, onResume, deleteAccount and refreshAccountLists all index setupList with it.
     */
    int brokerIndex;
    /**
     * Recomputed on every onResume from the broker's setup entry.
     */
    int brokerCode;
    private String[] brokerNames;
    EditText dialogPwdView;
    /**
     * Index into accountList of the record the rename dialog shows; it must be valid before
     * editDialogId is requested.
     */
    int selectedIndex;
    /**
     * Both dialog ids are compile-time constants, which lets onCreateDialog use them as switch
     * case labels.
     */
    private final int editDialogId=100;
    private final int deleteDialogId=200;
    /**
     * One listener is shared by the setting, modify and delete buttons.
     */
    private View.OnClickListener buttonClickListener=new AccountManageClickListener(this);
    ArrayList<AccountRecord2> stockAccounts=new ArrayList<AccountRecord2>();
    ArrayList<AccountRecord2> futureAccounts=new ArrayList<AccountRecord2>();
    /**
     * Rows whose account_type is "R"; refreshAccountLists fills this list, but no shown list view
     * or adapter is tied to it.
     */
    ArrayList<AccountRecord2> rightAccounts=new ArrayList<AccountRecord2>();
    ArrayList<AccountRecord2> accountList=new ArrayList<AccountRecord2>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Broker names must exist before the extras are applied, because the broker field is
		// filled by indexing brokerNames with brokerIndex.
		loadBrokerNames();
		Bundle bundle = this.getIntent().getExtras();
		activity=this;
		setContentView(LayoutIds.q98_account_management_mod_layout);
		brokerView= (EditText) findViewById(ViewIds.broker);
		idView= (EditText) findViewById(ViewIds.id);
		accountNameView= (EditText) findViewById(ViewIds.account_name);
		settingButton= (MainButton) findViewById(ViewIds.setting);
		deleteButton= (MainButton) findViewById(ViewIds.delete);
		modifyButton= (MainButton) findViewById(ViewIds.moditify);
		stockListView= (ListView)findViewById(ViewIds.stocklistview);
		futureListView= (ListView)findViewById(ViewIds.futurelistview);
		duplicatedListView= (ListView)findViewById(ViewIds.duplicatedlistview);
		stockAdapter = new ThirdAccountItemAdapter(this, this);
		futureAdapter = new SecondAccountItemAdapter(this, this);
		duplicatedAdapter=new AccountItemAdapter(this, this);
		stockListView.setAdapter(stockAdapter);
		futureListView.setAdapter(futureAdapter);
		duplicatedListView.setAdapter(duplicatedAdapter);
		settingButton.setOnClickListener(buttonClickListener);
		modifyButton.setOnClickListener(buttonClickListener);
		deleteButton.setOnClickListener(buttonClickListener);
		// No null check is made on the extras, so the activity must be started with an Intent that
		// carries them; an index outside setupList throws when brokerNames is read.
		brokerIndex=bundle.getInt("BrokerIndex");
		brokerView.setText(brokerNames[brokerIndex]);
		idView.setText(bundle.getString("cp_id",""));
		// The account name field is filled from the "password" extra, with an empty string if that
		// extra is missing.
		accountNameView.setText(bundle.getString("password",""));
		// The header fields are made both unfocusable and disabled, so they only display the login
		// being managed.
		brokerView.setFocusable(false);
		idView.setFocusable(false);
		accountNameView.setFocusable(false);
		brokerView.setEnabled(false);
		idView.setEnabled(false);
		accountNameView.setEnabled(false);	
	}
    
    /**
     * Builds one label per setup entry, in setupList order, so brokerNames[i] matches
     * setupList.get(i); for example an entry whose brokerName is "A" becomes "A證券".
     */
    private void loadBrokerNames()
    {
      int setupNumber=SetupConfig.setupList.size();
      brokerNames=new String[setupNumber];
      for (int i=0;i<setupNumber;i++)
        brokerNames[i]=SetupConfig.setupList.get(i).brokerName+"證券";
    }
    
    @Override
    protected void onResume()
    {
      super.onResume();
      // Two lookups give the broker type: the list position gives a brokerId, and setupById maps
      // that id to its entry's brokerType.
      int brokerId=SetupConfig.setupList.get(brokerIndex).brokerId;
      brokerCode=SetupConfig.setupById.get(brokerId).brokerType;
      // Running the refresh here, not only in onCreate, reloads the lists each time the screen
      // comes back to the front.
      refreshAccountLists();
    }

    protected void deleteAccount()
    {
      SQLiteDatabase db = openOrCreateDatabase(
				  "StockAccount.db"
					, MODE_PRIVATE, null);   
      // The deletes below go through the helper's writable database; the handle opened above is
      // only closed at the end.
      AccountDatabaseHelper db1 = new AccountDatabaseHelper(this);
      SQLiteDatabase sqLiteDatabase = db1.getWritableDatabase();
      int brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;
      // The existence check looks in the user table by cp_id alone, while the deletes that follow
      // also match broker_id.
      boolean exists = hasUserAccount(sqLiteDatabase, idView.getText().toString().trim());
	  if(exists){
		  sqLiteDatabase.execSQL("DELETE FROM user WHERE cp_id = ? AND broker_id = ? ",
					new String[] { idView.getText().toString().trim(), String.valueOf(brokerId) });
		  sqLiteDatabase.execSQL("DELETE FROM bankAccount WHERE cp_id = ? AND broker_id = ? ",
					new String[] { idView.getText().toString().trim(), String.valueOf(brokerId) });
		  // bankCA rows are checked first and deleted only when at least one matches both cp_id
		  // and broker_id.
		  exists = hasBankCaAccount(sqLiteDatabase, idView.getText().toString().trim(), brokerId);
		  if (exists){
			  sqLiteDatabase.execSQL("DELETE FROM bankCA WHERE cp_id = ? AND broker_id = ? ",
						new String[] { idView.getText().toString().trim(), String.valueOf(brokerId) });
		  }
		  // The screen closes only after a successful delete; when no user row exists a toast is
		  // shown and the screen stays open.
		  finish();
	  }else{
		  ToastHelper.showToast(activity, "no this id");
	  }
	  db.close();
	  db1.close();
    }
    private boolean hasUserAccount(SQLiteDatabase db, String cp_id) {
    	boolean exists = false;
	    Cursor cursor = null;
	    try {
	        cursor = db.rawQuery("SELECT * FROM user WHERE cp_id = ?", new String[]{cp_id});
	        // moveToFirst is true only when the query returned at least one row; any exception is
	        // logged and leaves the result false.
	        exists = (cursor != null && cursor.moveToFirst());
	    } catch (Exception e) {
	        Log.e("dataBase", "checkColumnExists1..." + e.getMessage());
		   } finally {
		       // The cursor is closed on every path, including after a failed query.
		       if (cursor != null && !cursor.isClosed()) {
		           cursor.close();
		       }
	   }
	    return exists;
	}
    /**
     * Same pattern as hasUserAccount, but the match also requires broker_id.
     */
    private boolean hasBankCaAccount(SQLiteDatabase db, String cp_id, int brokerId) {
    	boolean exists = false;
	    Cursor cursor = null;
	    try {
	        cursor = db.rawQuery("SELECT * FROM bankCA WHERE cp_id = ? AND broker_id=?", new String[]{cp_id, String.valueOf(brokerId)});
	        exists = (cursor != null && cursor.moveToFirst());
	    } catch (Exception e) {
	        Log.e("dataBase", "checkColumnExists1..." + e.getMessage());
		   } finally {
		       if (cursor != null && !cursor.isClosed()) {
		           cursor.close();
		       }
	   }
	    return exists;
	}    
    final void refreshAccountLists()
    {
      int brokerId = SetupConfig.setupList.get(brokerIndex).brokerId;
      String account=idView.getText().toString().trim();
      // The three passes differ only in this account_type value ("F", "S", "R") and in the list
      // they fill; each pass opens, reads and closes its own database handle.
      String accounttype="F";
      SQLiteDatabase futuredb = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
      Cursor futurecursor = futuredb.rawQuery(
    		  " SELECT * FROM bankAccount WHERE account_type = ?" +
  				  "AND cp_id = ? AND broker_id = ? ", new String[]{
  				  accounttype,account,String.valueOf(brokerId)});
      // The list is cleared before reading, so repeated refreshes replace the old records and do
      // not add duplicates.
      futureAccounts.clear();
      while (futurecursor.moveToNext()) {
    	  AccountRecord2 record = new AccountRecord2(this);
          record.recordId = futurecursor.getInt(
                  futurecursor.getColumnIndex(BaseColumns._ID));
          // The column names and the record field names do not match: account_number is stored in
          // brokerName, branch_code in accountNumber and branch_name in userName.
          record.brokerName = futurecursor.getString(
        		  futurecursor.getColumnIndex("account_number"));
          record.accountName = futurecursor.getString(
        		  futurecursor.getColumnIndex("account_name"));
          record.accountNumber = futurecursor.getString(
        		  futurecursor.getColumnIndex("branch_code"));
          record.userName = futurecursor.getString(
        		  futurecursor.getColumnIndex("branch_name"));
          futureAccounts.add(record);
      }
      futurecursor.close();
      futuredb.close();
      
      String accounttype2="S";
      SQLiteDatabase stockdb = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
      Cursor stockcursor = stockdb.rawQuery(
    		  " SELECT * FROM bankAccount WHERE account_type = ?" +
  				  "AND cp_id = ? AND broker_id = ? ", new String[]{
  				  accounttype2,account,String.valueOf(brokerId)});
      stockAccounts.clear();
      while (stockcursor.moveToNext()) {
    	  AccountRecord2 record = new AccountRecord2(this);
          record.recordId = stockcursor.getInt(
        		  stockcursor.getColumnIndex(BaseColumns._ID));
          record.brokerName = stockcursor.getString(
        		  stockcursor.getColumnIndex("account_number"));
          record.accountName = stockcursor.getString(
        		  stockcursor.getColumnIndex("account_name"));
          record.accountNumber = stockcursor.getString(
        		  stockcursor.getColumnIndex("branch_code"));
          record.userName = stockcursor.getString(
        		  stockcursor.getColumnIndex("branch_name"));
          stockAccounts.add(record);
      }
            stockcursor.close();
            stockdb.close();
            String accounttype3="R";
            SQLiteDatabase rightdb = openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
            Cursor rightcursor = rightdb.rawQuery(
          		  " SELECT * FROM bankAccount WHERE account_type = ?" +
        				  "AND cp_id = ? AND broker_id = ? ", new String[]{
        				  accounttype3,account,String.valueOf(brokerId)});
            rightAccounts.clear();
            while (rightcursor.moveToNext()) {
          	  AccountRecord2 record = new AccountRecord2(this);
                record.recordId = rightcursor.getInt(
                		rightcursor.getColumnIndex(BaseColumns._ID));
                record.brokerName = rightcursor.getString(
                		rightcursor.getColumnIndex("account_number"));
                record.accountName = rightcursor.getString(
                		rightcursor.getColumnIndex("account_name"));
                record.accountNumber = rightcursor.getString(
                		rightcursor.getColumnIndex("branch_code"));
                record.userName = rightcursor.getString(
                		rightcursor.getColumnIndex("branch_name"));
                rightAccounts.add(record);
            }
            rightcursor.close();
            rightdb.close();

      // Redraws happen only after all three lists are refilled.
      stockAdapter.notifyDataSetChanged();
      futureAdapter.notifyDataSetChanged();
      duplicatedAdapter.notifyDataSetChanged();
      // Item click listeners are created again on each refresh and replace the earlier ones.
      futureListView.setOnItemClickListener(new AccountItemSelectListener(this));
      stockListView.setOnItemClickListener(new SecondAccountItemSelectListener(this));
      duplicatedListView.setOnItemClickListener(new ThirdAccountItemSelectListener(this));
    }
    
    @Override
    protected Dialog onCreateDialog(int dialogId)
    {
      Object  dialog=null;
      View  textEntryView=null;
      switch (dialogId)
      {
        case editDialogId:
          // The layout's first text view is hidden, and its edit text becomes the input that the
          // rename listener works with.
          textEntryView=LayoutInflater.from(this).
          inflate(LayoutIds.edit_text_pwd_dialog,null);
          ((TextView)textEntryView.findViewById(ViewIds.text_view_1)).setVisibility(View.GONE);
          dialogPwdView= ((EditText)textEntryView.findViewById(ViewIds.edit_text_1));
          dialogPwdView.setInputType(InputType.TYPE_CLASS_TEXT);
          InputFilter[] FilterArray = new InputFilter[1];
          // The length filter cuts input at 8 characters, whether typed or pasted.
          FilterArray[0] = new InputFilter.LengthFilter(8);
          dialogPwdView.setFilters(FilterArray);
          // The title reads accountList at selectedIndex, so an out-of-range index throws while
          // the dialog is being built.
          dialog=new AlertDialog.Builder(activity)
          .setIcon(null)
          .setTitle("帳戶代號: " + accountList.get(selectedIndex).accountName)
          .setMessage("編輯帳戶代號:")
          .setView(textEntryView)
          .setPositiveButton(ResourceIds2.ok_btn, new AccountRenameDialogListener(this))
          .setNegativeButton(ResourceIds2.cancal_btn, new CancelDialogListener(this))
          .create();
          break;
        case deleteDialogId:
          // This branch calls show() as well as building the dialog, and has no break because it
          // is the last case; a null negative listener just dismisses the dialog.
          dialog=new AlertDialog.Builder(activity).
          setTitle(getString(ResourceIds2.confirm)).
          setMessage("確定刪除目前登入的帳號嗎?").
          setPositiveButton(ResourceIds2.ok_btn, new ReloadDialogListener(this)).
          setNegativeButton(ResourceIds2.cancal_btn, null).
          show();
      }
      
      // Any other id leaves dialog null, and null is returned.
      return (Dialog)dialog;
    }
}
