/*
 * Shows the login settings for one broker account and keeps its login type in the local SQLite
 * "user" table. onCreate fills the broker, id and password fields from the launching intent's
 * extras and prepares the broker names for the choice dialog. onResume reads the stored login type
 * for the (cp_id, broker) pair and ticks the matching check box. savePassword writes the chosen
 * type and password back to that row. The state these share is selectedIndex, a position in
 * SetupConfig.setupList; click handling lives in separate listener classes built with this
 * activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.order_new.MainMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

public class Q98LogininSettingActivity extends MainMenuActivity{
  
  /**
   * Broker position taken from the "broker_num" extra; Bundle.getInt gives 0 when it is absent. It
   * becomes the starting selectedIndex.
   */
  int brokerNum;
  String brokerName;
  String cpId;
  String password;
  
  EditText idEdit; 
  EditText passwordEdit;
  CheckBox typeCheck0;
  CheckBox typeCheck2;
  CheckBox typeCheck1;
  MainButton settingButton;
  MainButton modifyButton;
  EditText brokerListView;
  
  Activity activity;
  
  /**
   * Indexes both SetupConfig.setupList and brokerNames, which line up when the names come from
   * setupList. It is the dialog's checked row and selects the brokerId used in every query.
   */
  int selectedIndex = 0; 
  
  /**
   * Values 0, 1 and 2 map to typeCheck0, typeCheck1 and typeCheck2 in selectLoginType; any other
   * value leaves all three unchecked.
   */
  int loginType;
  
  String[] brokerNames;
  
  private final int BROKER_DIALOG_ID = 300;
  
  /**
   * One listener is shared by both buttons and the broker field, so it must tell the views apart
   * itself.
   */
  private View.OnClickListener clickListener = new LoginSettingButtonListener(this);
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.q98_login_setting_layout);
    
    Bundle bundle = getIntent().getExtras();
    
    activity = this;
    
    idEdit = (EditText)findViewById(ViewIds.id);
    passwordEdit = (EditText)findViewById(ViewIds.account_name);
    typeCheck0 = (CheckBox)findViewById(ViewIds.check1);
    typeCheck2 = (CheckBox)findViewById(ViewIds.check2);
    typeCheck1 = (CheckBox)findViewById(ViewIds.check3);
    settingButton = (MainButton)findViewById(ViewIds.setting);
    modifyButton = (MainButton)findViewById(ViewIds.moditify);
    brokerListView = (EditText)findViewById(ViewIds.broker_list);
    

    settingButton.setOnClickListener(clickListener);
    modifyButton.setOnClickListener(clickListener);
    brokerListView.setOnClickListener(clickListener);
    
    typeCheck0.setOnClickListener(checkListener);
    typeCheck2.setOnClickListener(checkListener);
    typeCheck1.setOnClickListener(checkListener);
    
    brokerNum = bundle.getInt("broker_num");
    brokerName = bundle.getString("broker", "");
    cpId = bundle.getString("cp_id", "");
    password = bundle.getString("password", "");
    
    
    brokerListView.setText(brokerName);
    idEdit.setText(cpId);
    passwordEdit.setText(password);
    
    // brokerNames must be filled before the broker dialog is first built, because onCreateDialog
    // hands the array to the dialog.
    loadBrokers();

    selectedIndex = brokerNum;
    
    
  }

  
  private void loadBrokers(){
    
    // Names are copied in setupList order, so row i of the dialog matches setupList entry i and
    // its brokerId. When setupList is empty, the bundled array is used instead.
    int count = SetupConfig.setupList.size();
    if(count > 0){
      String[] names = new String[count];
      for(int i =0 ; i < count ; i++){
        names[i] = SetupConfig.setupList.get(i).brokerName;
      }
      brokerNames = names;
    }else{
      // no configured brokers: fall back to the bundled list
      brokerNames = getResources().getStringArray(ResourceIds.broker_list);
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // The type is read again on every resume, so the check boxes follow the database whenever the
    // screen comes back.
    loadLoginType();
  }
  

  /**
   * The row is matched by cpId from the intent, not by the text now in idEdit. If no row matches,
   * the update changes nothing and inserts nothing.
   */
  protected void savePassword(){

    int index = selectedIndex;
    int brokerId = SetupConfig.setupList.get(index).brokerId;

    SQLiteDatabase db = openOrCreateDatabase("StockAccount.db",
        SQLiteDatabase.OPEN_READWRITE, null);

    ContentValues row = new ContentValues();

    row.put("login_type", loginType);
    row.put("password",passwordEdit.getText().toString().trim());
    row.put("broker_id",brokerId);
    
    db.update("user", row, "cp_id = ? AND broker_id= ? ",
        new String[] { cpId, String.valueOf(brokerId) });
   
    db.close();
  }
  
  private void loadLoginType() {
    
    int index = selectedIndex;
    // An index outside setupList, for example 0 when the list is empty, skips the database and
    // only shows the current loginType (0 at first, which ticks typeCheck0).
    if (index < 0 || index >= SetupConfig.setupList.size()) {
      selectLoginType(loginType);
      return;
    }
    int brokerId = SetupConfig.setupList.get(index).brokerId;

    SQLiteDatabase db = openOrCreateDatabase("StockAccount.db",
        SQLiteDatabase.OPEN_READWRITE, null);

    String[] args = new String[2];

    args[0] = cpId;
    args[1] = String.valueOf(brokerId);

    Cursor c = db.rawQuery("SELECT login_type"
        + " FROM user WHERE cp_id = ? AND broker_id= ?  ", args);
    
    // If several rows match, the last row's value wins. If none match, loginType keeps its earlier
    // value.
    while (c.moveToNext()) {
      loginType = c.getInt(c.getColumnIndex("login_type"));
    }

    c.close();
    db.close();
    
    selectLoginType(loginType);
    
  }


  private void selectLoginType(int type) {
    
    
    // All three boxes are cleared first, so at most one stays checked.
    typeCheck1.setChecked(false);
    typeCheck0.setChecked(false);
    typeCheck2.setChecked(false);
    
    switch (type) {
      
      case 0:
        typeCheck0.setChecked(true);
        break;
        
      case 1:
        typeCheck1.setChecked(true);
        break;
        
      case 2:
        typeCheck2.setChecked(true);
        break;
    }
  }
  
  
  @Override
  protected Dialog onCreateDialog(int id) {
    
    Dialog dialog = null;

    switch (id) {
      // Android keeps a managed dialog after it first builds it, so the checked row reflects
      // selectedIndex at that time.
      case BROKER_DIALOG_ID:
        dialog = new AlertDialog.Builder(this).setTitle("請選擇")
          .setSingleChoiceItems(brokerNames, selectedIndex, new BrokerChoiceListener(this)).create();
        break;
      
      default:
        dialog = super.onCreateDialog(id);
        break;
    }

    return dialog;
  }
  
  
  View.OnClickListener checkListener = new CheckBoxGroupListener(this);
  
  /**
   * Returns true when at least one user row matches accountNo and the brokerId at selectedIndex.
   * Any exception, including an index outside setupList, is logged and gives false. The finally
   * block closes the cursor even on the early return.
   */
  final boolean accountExists(SQLiteDatabase database, int selectedIndex, String accountNo){

    

    Cursor cursor = null;
    
    try {
      cursor = database.rawQuery("SELECT "
          + "* FROM user"
          + " WHERE cp_id = ? AND broker_id= ?",
          
      new String[] { accountNo, String.valueOf(SetupConfig.setupList.get(selectedIndex).brokerId)});

      if (cursor != null) {
        if (cursor.moveToFirst()) {
          return true;
        }
      }
    } catch (Exception e) {
      Log.e("dataBase", "checkColumnExists1..." + e.getMessage());
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return false;
  }

}
