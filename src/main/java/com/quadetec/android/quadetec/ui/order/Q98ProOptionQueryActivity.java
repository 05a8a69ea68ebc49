/*
 * Shows an order query screen with three switchable header sections, an order list, account and
 * contract selectors, and order, delete and reduce buttons. onCreate binds the views, gives all
 * five buttons one shared click listener, attaches the list adapter, sends the first request for
 * queryMode and opens a cancelable wait dialog. onResume clears the order caches and registers the
 * two result callbacks. It also builds the account label from the login manager's secondary
 * entries and restores a stored credential file. Later requests report back through those
 * callbacks. Helper methods turn enum values into display text and fill the paired label and value
 * lists used for account summaries. The public static flags let other code mark orders as changed
 * and pick the record that the delete dialog describes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.ReportDetail;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class Q98ProOptionQueryActivity extends com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity {

    /**
     * Initial query mode. queryMode starts at this value, so on first creation the switch in
     * onCreate takes its case 3 branch.
     */
    private final int fixedMode = 3;
    /**
     * Text shown on accountSpinner. onResume rebuilds it from the selected commodity's category
     * code and name plus its code and name.
     */
    private String accountLabel = "";
    /**
     * Set from SafetyStore's customer name in onResume, except when BrokerConfig.isJihsun() is
     * true; in that case it keeps its previous value.
     */
    String accountNumber = "";
    private boolean isPressed = false;
    int pageIndex = 0;
    /**
     * Index of the visible header section, passed to showSection. Values 0 to 2 pick a section and
     * 3 hides the title row. onActivityResult resets it to 0.
     */
    int selectedTab = 0;
    private int lastSelectedIndex = 0;
    /**
     * Chooses which request onCreate sends. Values 3 to 7 each map to one FutureOrders or
     * RequestManager call; any other value sends nothing.
     */
    int queryMode = fixedMode;
    
    
    
    ArrayList orderSectionA = new ArrayList();
    ArrayList orderSectionB = new ArrayList();
    ArrayList orderSectionC = new ArrayList();
    /**
     * Parallel lists filled by buildAccountSummary and buildAccountDetail. The value at index i
     * belongs to the label at index i, and value 0 is always the date argument.
     */
    ArrayList<String> accountSummaryLabels = new ArrayList();
    ArrayList<String> accountSummaryValues = new ArrayList();
    ArrayList<OrderRecord> orderSectionD = new ArrayList();
    ArrayList orderSectionE = new ArrayList();
    
    /**
     * Cleared at the start of every onResume, so rows cached before the activity was paused are
     * not carried into the next display.
     */
    ArrayList cachedOrders1 = new ArrayList();
    ArrayList cachedOrders2 = new ArrayList();
    ArrayList cachedOrders3 = new ArrayList();
    ArrayList cachedOrders4 = new ArrayList();
    List orderSectionF = new ArrayList();

    static int defaultTabIndex = 0;
    /**
     * Index into FutureOrders.orderRecords that onCreateDialog reads for dialog 3. It must point
     * at an existing record before that dialog is created.
     */
    static int selectedOrderIndex = 0;
    /**
     * Public flag that code outside this activity can set. onResume clears it. onActivityResult
     * resends the initial query only when it became true while another activity was in front.
     */
    public static boolean orderChanged = false;

    /**
     * Commodity entry picked from the login manager's secondary entries by the stored account
     * index. If that index fails, entry 0 is used instead.
     */
    com.quadetec.android.quadetec.data.order.Commodity selectedOrder;
    /**
     * Loaded in onCreate. Element 0 is the default contract text, so the string array must not be
     * empty or indexing it throws.
     */
    String[] contractNames;

    /**
     * Activity reference handed to LoadingDialog and AlertDialog.Builder; both need an activity
     * context rather than the application context held in appContext.
     */
    Activity activity;
    Context appContext;
    LoadingDialog waitDialog;
    /**
     * Both fields are bound from the dialog view each time onCreateDialog builds dialog 3, and
     * they stay null until then.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    
    FakeSpinnerButton contractSpinner;
    FakeSpinnerButton accountSpinner;
    MainButton orderButton;
    MainButton deleteOrderButton;
    MainButton decreaseOrderButton;
    ListView orderListView;
    LinearLayout titleLayout;
    LinearLayout section1Layout;
    LinearLayout section2Layout;
    LinearLayout section3Layout;
    
    /**
     * Header cells of the three sections. showJihsunLabels or showMegaLabels fills their text and
     * the visibility of cell 8, depending on the broker type.
     */
    TextView row1Cell1;
    TextView row1Cell2;
    TextView row1Cell3;
    TextView row1Cell5;
    TextView row1Cell6;
    TextView row1Cell7;
    TextView row1Cell8;
    TextView row1Cell9;
    TextView row1Cell10;
    TextView row1Cell11;
    TextView row1Cell12;
    TextView row2Cell1;
    TextView row2Cell2;
    TextView row2Cell3;
    TextView row2Cell5;
    TextView row2Cell6;
    TextView row2Cell7;
    TextView row2Cell8;
    TextView row2Cell9;
    TextView row2Cell10;
    TextView row2Cell11;
    TextView row2Cell12;
    TextView row3Cell1;
    TextView row3Cell2;
    TextView row3Cell3;
    TextView row3Cell4;
    TextView row3Cell5;
    TextView row3Cell6;
    TextView row3Cell7;
    TextView row3Cell8;
    


    /**
     * The adapter receives this activity in both constructor arguments and backs orderListView.
     */
    OrderQueryAdapter6 orderAdapter;
    Dialog dialog;
    AlertDialog alertDialog;
    View dialogView;

    /**
     * Binds every view, wires the listeners and adapter, and sends the request chosen by
     * queryMode. It then shows the section for selectedTab, opens the wait dialog and applies
     * broker-specific header text. No result listener is registered here; onResume, which the
     * framework runs after onCreate, calls setListener on FutureOrders and RequestManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        activity = this;

        // The layout has to be inflated before any findViewById call below, otherwise every lookup
        // returns null and the casts and setters that follow fail.
        setContentView(LayoutIds.layout_q98_pro_option_query);

        contractSpinner = (FakeSpinnerButton) findViewById(ViewIds.btn_select);
        accountSpinner = (FakeSpinnerButton) findViewById(ViewIds.account);
        orderButton = (MainButton) findViewById(ViewIds.order);
        deleteOrderButton = (MainButton) findViewById(ViewIds.delete_order);
        decreaseOrderButton = (MainButton) findViewById(ViewIds.decrease_order);
        orderListView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
        titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
        section1Layout = (LinearLayout) findViewById(ViewIds.layout_1);
        section2Layout = (LinearLayout) findViewById(ViewIds.layout_2);
        section3Layout = (LinearLayout) findViewById(ViewIds.layout_3);
        
        row1Cell1 = (TextView) findViewById(ViewIds.item1_1);
        row1Cell2 = (TextView) findViewById(ViewIds.item1_2);
        row1Cell3 = (TextView) findViewById(ViewIds.item1_3);
        row1Cell5 = (TextView) findViewById(ViewIds.item1_5);
        row1Cell6 = (TextView) findViewById(ViewIds.item1_6);
        row1Cell7 = (TextView) findViewById(ViewIds.item1_7);
        row1Cell8 = (TextView) findViewById(ViewIds.item1_8);
        row1Cell9 = (TextView) findViewById(ViewIds.item1_9);
        row1Cell10 = (TextView) findViewById(ViewIds.item1_10);
        row1Cell11 = (TextView) findViewById(ViewIds.item1_11);
        row1Cell12 = (TextView) findViewById(ViewIds.item1_12);
        
        row2Cell1 = (TextView) findViewById(ViewIds.item2_1);
        row2Cell2 = (TextView) findViewById(ViewIds.item2_2);
        row2Cell3 = (TextView) findViewById(ViewIds.item2_3);
        row2Cell5 = (TextView) findViewById(ViewIds.item2_5);
        row2Cell6 = (TextView) findViewById(ViewIds.item2_6);
        row2Cell7 = (TextView) findViewById(ViewIds.item2_7);
        row2Cell8 = (TextView) findViewById(ViewIds.item2_8);
        row2Cell9 = (TextView) findViewById(ViewIds.item2_9);
        row2Cell10 = (TextView) findViewById(ViewIds.item2_10);
        row2Cell11 = (TextView) findViewById(ViewIds.item2_11);
        row2Cell12 = (TextView) findViewById(ViewIds.item2_12);
        
        row3Cell1 = (TextView) findViewById(ViewIds.item3_1);
        row3Cell2 = (TextView) findViewById(ViewIds.item3_2);
        row3Cell3 = (TextView) findViewById(ViewIds.item3_3);
        row3Cell4 = (TextView) findViewById(ViewIds.item3_4);
        row3Cell5 = (TextView) findViewById(ViewIds.item3_5);
        row3Cell6 = (TextView) findViewById(ViewIds.item3_6);
        row3Cell7 = (TextView) findViewById(ViewIds.item3_7);
        row3Cell8 = (TextView) findViewById(ViewIds.item3_8);
        
        // All five buttons share one listener instance, so that listener must tell the buttons
        // apart by the view it receives.
        accountSpinner.setOnClickListener(buttonClickListener);
        contractSpinner.setOnClickListener(buttonClickListener);
        orderButton.setOnClickListener(buttonClickListener);
        deleteOrderButton.setOnClickListener(buttonClickListener);
        decreaseOrderButton.setOnClickListener(buttonClickListener);

        orderAdapter = new OrderQueryAdapter6(this, this);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(itemClickListener);
        // Long clicks are enabled in addition to the item click listener set on the line above.
        orderListView.setLongClickable(true);
        
        contractNames = getResources().getStringArray(ResourceIds.order_search_future_mega);
        // The contract selector starts on the first entry; onActivityResult restores the same
        // entry when it resends the query.
        contractSpinner.setText(contractNames[0]);

        // send the request for the current query mode
        switch (queryMode) {
            
            // Mode 3 is the starting value of queryMode, so this branch is the one taken on a
            // fresh start.
            case 3:
                FutureOrders.cancelOrder();    
                break;

            case 4:
                FutureOrders.amendOrder();
                break;

            case 5:
                FutureOrders.cancelAllOrders();
                break;

            // Mode 6 is the only branch that goes through RequestManager; all other listed modes
            // call FutureOrders.
            case 6:
                RequestManager.requestLatest();
                break;

            case 7:
                FutureOrders.queryCancelableOrders();
                break;
        }

        // Shows the section matching selectedTab, which is 0 on a fresh start, so section 1 is
        // visible while the first request is pending.
        showSection(selectedTab);
        // The dialog is kept in waitDialog so it can be reached after this method returns;
        // onActivityResult replaces it with a new one when it resends the query.
        waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "",
                getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
        // Only two broker types get header text here; for any other type the cells keep whatever
        // the layout defines.
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            showMegaLabels();
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            showJihsunLabels();
        }
    }
    
    /**
     * Runs on every return to the foreground: clears cached orders, registers the callbacks,
     * rebuilds the account label and reloads the credential file for brokers other than the one
     * that BrokerConfig.isJihsun() identifies.
     */
    @Override
    protected void onResume() {
        
        super.onResume();
        // Cleared on each resume, so a later onActivityResult reacts only to changes made after
        // this point.
        orderChanged = false;
        cachedOrders1.clear();
        cachedOrders2.clear();
        cachedOrders3.clear();
        cachedOrders4.clear();
        
        // The listeners are registered again on each resume, so results after a pause still reach
        // this instance's callbacks.
        FutureOrders.setListener(statusCallback);
        RequestManager.setListener(queryCallback);
        if(!BrokerConfig.isJihsun()){
            accountNumber = SafetyStore.getInstance().getCustomerName();
        }
        
        // Each link is checked before use: the manager, its entry list, and a non-empty size. With
        // no entries the else branch leaves the label blank.
        if(LoginManager.getInstance() != null && 
            LoginManager.getInstance().getSecondaryEntries() != null &&
                LoginManager.getInstance().getSecondaryEntries().size() > 0) {
            
            // A negative stored index is turned into 0 before it is used with get below.
            if(UserInfoStore.getAccountIndex() < 0){
                UserInfoStore.selectAccount(0);
            }
            
            // If the stored index is past the end of the list, or any call in the label chain
            // throws, the catch falls back to entry 0. For example, with 3 entries and a stored
            // index of 5, get throws and the first entry is used. For category code C1, category
            // name Cat, commodity code "0 12" and name "N 1", the label becomes "C1 Cat-012 N1",
            // because spaces are stripped from both code and name.
            try {
                
                selectedOrder = (com.quadetec.android.quadetec.data.order.Commodity) LoginManager.getInstance().getSecondaryEntries().get(UserInfoStore.getAccountIndex());
                if(selectedOrder != null && selectedOrder.getCategory() != null) {
                    accountLabel = selectedOrder.getCategory().getCode()
                            	+ " " + selectedOrder.getCategory().getName() + "-"
                            	+ selectedOrder.getCode().replace(" ", "")
                            	+ " " + selectedOrder.getName().toString().replace(" ", "");
                }
            } catch (Exception e) {
                
                selectedOrder = (com.quadetec.android.quadetec.data.order.Commodity) LoginManager.getInstance().getSecondaryEntries().get(0);
                if(selectedOrder != null && selectedOrder.getCategory() != null) {
                    accountLabel = selectedOrder.getCategory().getCode()
                            	+ " " + selectedOrder.getCategory().getName() + "-"
                            	+ selectedOrder.getCode().replace(" ", "")
                            	+ " " + selectedOrder.getName().toString().replace(" ", "");
                }
            }
        } else {
            accountLabel = "";
        }
        accountSpinner.setText(accountLabel);
        
        // The credential file name is the broker type, an underscore, the login id and ".saf". The
        // third argument is the login id for one broker and the trade password for the others. The
        // broker that isJihsun() matches skips this step.
        if(BrokerConfig.isYuanta()) {
            loadSafFile(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
        }
        else if(!BrokerConfig.isJihsun()) {
            loadSafFile(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
        }
    }

    /**
     * The framework delivers this before onResume, so orderChanged still holds the value set while
     * the other activity was shown. When it is set, the screen goes back to query mode 3, tab 0
     * and the first contract, resends the same request as a fresh start and shows a new wait
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
        if(orderChanged){
            queryMode = 3;
            selectedTab = 0;
            contractSpinner.setText(contractNames[0]);
            FutureOrders.cancelOrder();
            showSection(0);
            waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "",
                    getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
        }
    }

    /**
     * Fills the three header rows for one broker. Rows 1 and 2 show a deal-price column in cell 8,
     * and row 3 hides its cell 8.
     */
    private void showJihsunLabels() {
        row1Cell1.setText(ResourceIds2.Date);
        row1Cell2.setText(ResourceIds2.Time);
        row1Cell3.setText(ResourceIds2.entrust_single);
        row1Cell5.setText(ResourceIds2.commodity);
        row1Cell6.setText(ResourceIds2.entrust_performance_month);
        row1Cell7.setText(ResourceIds2.entrust_pc);
        row1Cell8.setText(ResourceIds2.entrust_deal_price);
        row1Cell8.setVisibility(View.VISIBLE);
        row1Cell9.setText(ResourceIds2.entrust_entrust_price);
        row1Cell10.setText(ResourceIds2.entrust_entrust_volume);
        row1Cell11.setText(ResourceIds2.entrust_option_status);
        row1Cell12.setText(ResourceIds2.status);
        
        row2Cell1.setText(ResourceIds2.Date);
        row2Cell2.setText(ResourceIds2.Time);
        row2Cell3.setText(ResourceIds2.entrust_single);
        row2Cell5.setText(ResourceIds2.commodity);
        row2Cell6.setText(ResourceIds2.entrust_performance_month);
        row2Cell7.setText(ResourceIds2.entrust_pc);
        row2Cell8.setText(ResourceIds2.entrust_deal_price);
        row2Cell8.setVisibility(View.VISIBLE);
        row2Cell9.setText(ResourceIds2.entrust_entrust_price);
        row2Cell10.setText(ResourceIds2.entrust_entrust_volume);
        row2Cell11.setText(ResourceIds2.entrust_option_status);
        row2Cell12.setText(ResourceIds2.status);
                
        row3Cell1.setText(ResourceIds2.buyorsells);
        row3Cell2.setText(ResourceIds2.commodity);
        row3Cell3.setText(ResourceIds2.entrust_performance_month);
        row3Cell4.setText(ResourceIds2.match_mean_price);
        row3Cell5.setText(ResourceIds2.mvolume);
        row3Cell6.setText(ResourceIds2.entrust_current_price);
        row3Cell7.setText(ResourceIds2.no_break_even);
        row3Cell8.setText(ResourceIds2.match_mean_price);
        row3Cell8.setVisibility(View.GONE);
    }

    /**
     * Fills the headers for the other broker. Row 1 shows an order-name column in cell 2 and
     * clears and hides cell 8. In row 2, cells 9 to 12 carry different columns and cell 8 is
     * hidden. Row 3 shows cell 8 with a realized-premium column.
     */
    private void showMegaLabels() {
        row1Cell1.setText(ResourceIds2.Date);
        row1Cell2.setText(ResourceIds2.entrust_name);
        row1Cell3.setText(ResourceIds2.entrust_single);
        row1Cell5.setText(ResourceIds2.commodity);
        row1Cell6.setText(ResourceIds2.entrust_performance_month);
        row1Cell7.setText(ResourceIds2.entrust_pc);
        row1Cell8.setText(null);
        row1Cell8.setVisibility(View.GONE);
        row1Cell9.setText(ResourceIds2.entrust_entrust_price);
        row1Cell10.setText(ResourceIds2.entrust_entrust_volume);
        row1Cell11.setText(ResourceIds2.entrust_option_status);
        row1Cell12.setText(ResourceIds2.status);
        
        row2Cell1.setText(ResourceIds2.Date);
        row2Cell2.setText(ResourceIds2.Time);
        row2Cell3.setText(ResourceIds2.entrust_single);
        row2Cell5.setText(ResourceIds2.commodity);
        row2Cell6.setText(ResourceIds2.entrust_performance_month);
        row2Cell7.setText(ResourceIds2.entrust_pc);
        row2Cell8.setText(ResourceIds2.entrust_single);
        row2Cell8.setVisibility(View.GONE);
        row2Cell9.setText(ResourceIds2.Match_price);
        row2Cell10.setText(ResourceIds2.entrust_option_status);
        row2Cell11.setText(ResourceIds2.status);
        row2Cell12.setText(ResourceIds2.entrust_single);
                
        row3Cell1.setText(ResourceIds2.buyorsells);
        row3Cell2.setText(ResourceIds2.commodity);
        row3Cell3.setText(ResourceIds2.entrust_performance_month);
        row3Cell4.setText(ResourceIds2.match_mean_price);
        row3Cell5.setText(ResourceIds2.mvolume);
        row3Cell6.setText(ResourceIds2.entrust_current_price);
        row3Cell7.setText(ResourceIds2.no_break_even);
        row3Cell8.setText(ResourceIds2.realize_premium_value);
        row3Cell8.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the named file through SafetyStore and turns the result into the loggedIn flag on
     * Q98Order. Only SUCCEEDED sets the flag to true and stores pwdStr as the trade password. The
     * three error results set it to false. A result not listed in the switch leaves the flag as it
     * was.
     */
    private void loadSafFile(String filePath, String filePasswd, String pwdStr) {
        
        RestoreResult loadResult = SafetyStore.getInstance().restore(filePath, filePasswd, pwdStr);
        switch (loadResult) {

            case SUCCEEDED:
                Q98Order.loggedIn = true;
                UserInfoStore.setTradePassword(pwdStr);
                break;
            case BACKUP_PASSWORD_ERROR: // password error 
                Q98Order.loggedIn = false;
                break;
            case FILE_NOT_FOUND: // safe file not found
                Q98Order.loggedIn = false;
                break;
            case CERTIFICATE_PASSWORD_ERROR:
                Q98Order.loggedIn = false;
                break;
        }
    }

    /**
     * Builds dialog 3, the delete confirmation, and returns null for any other id. The framework
     * calls this only the first time an id is shown until the dialog is removed, so its message
     * and views reflect the record selected at that moment.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {

        AlertDialog createdDialog = null;
        
        switch (dialogId) {
            case 3:
                // confirmation dialog for deleting the selected order
                OrderItem3 item = FutureOrders.orderRecords.get(selectedOrderIndex);
                // The message lists the serial number, then the first character of the buy or sell
                // text with code, month, strike and option type, then the order, dealt and reduced
                // volumes, the price, the position type and the price mode. Strike and price are
                // divided by 1000 before formatting, so a stored strike of 18000000 becomes
                // 18000.0. getBuySellText returns an empty string for a null side, and
                // substring(0, 1) then throws, so the record's side has to be set.
                String message = new StringBuilder()
                        .append(getResources().getString(ResourceIds2.Serial_num)).append("：").append(item.getSerialNumber())
                        .append("\n")
                        .append(getResources().getString(ResourceIds2.commodity)).append("：")
                        .append(getBuySellText(item.getContract().side).substring(0, 1)).append(" ")
                        .append(item.getContract().code).append(" ").append(item.getContract().month).append("月")
                        .append(Formatter.formatPriceTrimmed(item.getContract().strike / 1000F)).append(" ").append(item.getContract().optionType)
                        .append("\n")
                        .append(getResources().getString(ResourceIds2.entrust))
                        .append("：").append(item.getOrderVolume()).append(" ")
                        .append(getResources().getString(ResourceIds2.entrust_transaction))
                        .append("：").append(item.getDealtVolume()).append(" ")
                        .append(getResources().getString(ResourceIds2.entrust_decrease))
                        .append("：").append(item.getReducedVolume()).append("\n")
                        .append(getResources().getString(ResourceIds2.order_option_price))
                        .append("：").append(Formatter.formatPriceTrimmed(item.getPrice() / 1000F)).append("\n")
                        .append(getResources().getString(ResourceIds2.order_option_price_mod))
                        .append("：").append(getPositionTypeText(item.getPositionType())).append("  ")
                        .append(item.getPriceMode().name())
                        .toString();           

                // The dialog layout is inflated on each creation, and the two edit fields are
                // rebound to the new views. The username field starts empty.
                dialogView = (LayoutInflater.from(this)).inflate(LayoutIds.alert_dialog_volume_entry_password, null);
                usernameEdit = (EditText) dialogView.findViewById(ViewIds.username_edit);
                passwordEdit = (EditText) dialogView.findViewById(ViewIds.password_text);
                usernameEdit.setText("");

                // The positive and negative buttons each get a listener built with this activity;
                // the message text comes from the record at selectedOrderIndex.
                createdDialog = new AlertDialog.Builder(activity)
                    .setIcon(DrawableRes.alert_dialog_icon)
                    .setTitle(getResources().getString(ResourceIds2.delete_info))
                    .setMessage(message)
                    .setView(dialogView)
                    .setPositiveButton(ResourceIds2.ok_btn, new ReduceConfirmListener2(this))
                    .setNegativeButton(ResourceIds2.cancal_btn, new CancelClickListener6(this)).create();

                break;
         }
         return createdDialog;
    }

    /**
     * Clears both shared lists and adds 19 labels. It then adds the date as value 0, followed by
     * 18 detail values for each report group in RequestManager.pageRecords, all taken from
     * findItem(rowPos). With one group the lists line up at 19 entries each; every extra group
     * adds 18 more values with no matching labels. The caller gets the label list, and the values
     * stay in accountSummaryValues.
     */
    ArrayList buildAccountSummary(int rowPos, String date) {

        accountSummaryLabels.clear();
        accountSummaryValues.clear();
        accountSummaryLabels.add(getResources().getString(ResourceIds2.entrust_currenc_));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.yesAccountBala));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.inOutAMT));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.todayFee));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.coverIncome));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.realizePremium));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.todayBalance));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.sterilizationFurureVARIncome));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.initMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.orderPledgeMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.maintainMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.economizeMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.addedMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.availableMargin));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.unrealizePremium));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.floatProfitLoss));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.sterilizationOption));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.totEquity));
        accountSummaryLabels.add(getResources().getString(ResourceIds2.totRiskRate));
        accountSummaryValues.add(date);
        // findItem(rowPos) is called again for each field, so it must return an item with a
        // non-null detail for rowPos in every group.
        for(ReportGroup reportgroup: RequestManager.pageRecords){
            getCurrencyName(reportgroup.findItem(rowPos).kind);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.previousBalance);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.inOutAmount);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.fee);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.coverIncome);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.realizedPremium);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.todayBalance);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.futuresOffsetIncome);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.initialMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.orderPledgeMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.maintenanceMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.economizedMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.addedMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.availableMargin);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.unrealizedPremium);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.floatingProfitLoss);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.optionOffsetValue);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.totalEquity);
            accountSummaryValues.add(reportgroup.findItem(rowPos).detail.totalRiskRate);
        }
        return accountSummaryLabels;
    }

    /**
     * Same pattern as buildAccountSummary with 27 labels: the date, then 26 values for each group.
     * Value 1 is the group's label and value 2 is the item's code. Four fixed "0" entries and one
     * asterisk string fill the slots that have no detail field. rowPos must be a valid index into
     * each group's item list, and those items must be ReportDetail for the cast to succeed.
     */
    ArrayList buildAccountDetail(int rowPos, String date) {

        accountSummaryLabels.clear();
        accountSummaryValues.clear();
        accountSummaryLabels.add(getResources().getString(ResourceIds2.entrust_currenc_));
        accountSummaryLabels.add("結帳狀況：");
        accountSummaryLabels.add("匯率：");
        accountSummaryLabels.add("風險指標：");
        accountSummaryLabels.add("前日餘額：");
        accountSummaryLabels.add("存款：");
        accountSummaryLabels.add("本日餘額：");
        accountSummaryLabels.add("原始保證金：");
        accountSummaryLabels.add("維持保證金：");
        accountSummaryLabels.add("權利金收入與支出：");
        accountSummaryLabels.add("委託保證金：");
        accountSummaryLabels.add("委託權利金：");
        accountSummaryLabels.add("未沖銷買方選擇權市值：");
        accountSummaryLabels.add("未沖銷賣方選擇權市值：");
        accountSummaryLabels.add("未沖銷期貨浮動權益：");
        accountSummaryLabels.add("權益數：");
        accountSummaryLabels.add("超額/追繳保證金：");
        accountSummaryLabels.add("加收保證金指標：");
        accountSummaryLabels.add("加收保證金：");
        accountSummaryLabels.add("可動用(出金)保證金：");
        accountSummaryLabels.add("本日期貨平倉損益淨值：");
        accountSummaryLabels.add("追繳狀態：");
        accountSummaryLabels.add("手續費：");
        accountSummaryLabels.add("期交稅：");
        accountSummaryLabels.add("權益總值：");
        accountSummaryLabels.add("到期履約損益：");
        accountSummaryLabels.add("有價證券抵繳總額：");
        accountSummaryValues.add(date);
        for(ReportGroup reportgroup: RequestManager.pageRecords){
            accountSummaryValues.add(reportgroup.getLabel());
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).code);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.riskIndicator);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.previousBalance);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.inOutAmount);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.currentBalance);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.initialMargin);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.maintenanceMargin);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.realizedPremium);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.orderMargin);
            accountSummaryValues.add("0");
            accountSummaryValues.add("0");
            accountSummaryValues.add("0");
            accountSummaryValues.add("0");
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.equity);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.excessMargin);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.addedMarginIndicator);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.extraMargin);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.withdrawableMargin);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.futuresCloseNetProfit);
            accountSummaryValues.add("*******");
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.fee);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.tax);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.totalEquity);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.expiryProfitLoss);
            accountSummaryValues.add(((ReportDetail) reportgroup.getItems().get(rowPos)).detail.securitiesCollateral);
        }
        return accountSummaryLabels;
    }
    
    // TX1..TX5 contracts are shown as W1..W5 instead of the given month
    String mapContractCode(String code, String month) {
        
        // Spaces are removed before the comparison, so "TX 3" also maps to "W3". Any other code,
        // for example "TXO", returns month unchanged. A null code throws at replace.
        String contractCode = code.replace(" ", "");
        String sequentialMonth = month;
        
        if(contractCode.equals("TX1")){
            sequentialMonth = "W1";
        } else if(contractCode.equals("TX2")){
            sequentialMonth = "W2";
        } else if(contractCode.equals("TX3")){
            sequentialMonth = "W3";
        } else if(contractCode.equals("TX4")){
            sequentialMonth = "W4";
        } else if(contractCode.equals("TX5")){
            sequentialMonth = "W5";
        }
        return sequentialMonth;
    }
    
    /**
     * The same number maps to a different currency text depending on the broker type. Under the
     * first branch, 0 is the total, 1 is TWD and 2 is USD. Under the second, 0 is TWD, 1 is USD
     * and 2 is the total. Any other number, or any other broker type, gives "none".
     */
    String getCurrencyName(int currence){
        
        String currencyName = "none";
        if(BrokerConfig.brokerType == BrokerType.MEGA) {
            switch (currence) {
            
            case 0:
                currencyName = "總和";
                break;
                
            case 1:
                currencyName = "台幣";
                break;
                
            case 2:
                currencyName = "美金";
                break;
            }
        } else if(BrokerConfig.brokerType == BrokerType.JIHSUN) {
            switch (currence) {
            
            case 0:
                currencyName = "台幣";
                break;
                
            case 1:
                currencyName = "美金";
                break;
                
            case 2:
                currencyName = "總和";
                break;
            }
        }
        return currencyName;
    }
    
    /**
     * Returns status text for the order list. Some statuses use string resources and others use
     * fixed text. A status not listed returns an empty string, and a null status throws from the
     * enum switch.
     */
    String getOrderStatusText(OrderStatus status) {
    	
        String statusText = "";
        switch (status) {
            
            case RESERVED:
                statusText = getResources().getString(ResourceIds2.RESERVED);
                break;
        
            case ORDERING:
                statusText = "處理中";
                break;
        
            case ORDER_SUCCESS:
                statusText = getResources().getString(ResourceIds2.order_success_);
                break;
        
            case ORDER_FAIL:
                statusText = getResources().getString(ResourceIds2.order_fail);
                break;
        
            case DELETEING:
                statusText = "委託刪單中";
                break;
        
            case DELETE_SUCCESS:
                statusText = "委託刪單成功";
                break;
        
            case DELETE_FAIL:
                statusText = "委託刪單失敗";
                break;
                
            case REDUCING:
                statusText = "委託減單中";
                break;
        
            case REDUCE_SUCCESS:
                statusText = "委託減單成功";
                break;
        
            case REDUCE_FAIL:
                statusText = "委託減單失敗";
                break;
                
            case SUBSCRIPT:
                statusText = "預約單";
                break;
        
            case DEALT:
                statusText = "已成交";
                break;
        }
        
        return statusText;
    }
    
    /**
     * Covers the same statuses as getOrderStatusText, but every text comes from a string resource.
     * Statuses not listed give an empty string, and a null status throws in the switch.
     */
    final String getOrderStatusLabel(final OrderStatus status) {
        
        String orderStatusLable = "";
        
        switch (status) {
            
            case RESERVED:
                orderStatusLable = getResources().getString(ResourceIds2.RESERVED);
                break;
        
            case ORDERING:
                orderStatusLable = getResources().getString(ResourceIds2.ORDERING);
                break;
        
            case ORDER_SUCCESS:
                orderStatusLable = getResources().getString(ResourceIds2.order_success);
                break;
        
            case ORDER_FAIL:
                orderStatusLable = getResources().getString(ResourceIds2.order_failed);
                break;
        
            case DELETEING:
                orderStatusLable = getResources().getString(ResourceIds2.DELETEING);
                break;
        
            case DELETE_SUCCESS:
                orderStatusLable = getResources().getString(ResourceIds2.Delete_success);
                break;
        
            case DELETE_FAIL:
                orderStatusLable = getResources().getString(ResourceIds2.Delete_failed);
                break;
                
            case REDUCING:
                orderStatusLable = getResources().getString(ResourceIds2.REDUCING);
                break;
        
            case REDUCE_SUCCESS:
                orderStatusLable = getResources().getString(ResourceIds2.Reduce_success);
                break;
        
            case REDUCE_FAIL:
                orderStatusLable = getResources().getString(ResourceIds2.Reduce_failed);
                break;
                
            case SUBSCRIPT:
                orderStatusLable = getResources().getString(ResourceIds2.SUBSCRIPT);
                break;
        
            case DEALT:
                orderStatusLable = getResources().getString(ResourceIds2.DEALT);
                break;
        }
        
        return orderStatusLable;
    }
    
    /**
     * A null side is checked before the switch and gives an empty string, as does any side other
     * than BUY or SELL.
     */
    String getBuySellText(Side buySell) {
    	
        String buySellText = "";
        if (buySell != null) {
            switch (buySell) {
                
                case BUY:
                    buySellText = getResources().getString(ResourceIds2.buyin);
                    break;
                case SELL:
                    buySellText = getResources().getString(ResourceIds2.sellout);
                    break;
            }
        }
        return buySellText;
    }
    
    /**
     * Switching on a null positionType throws NullPointerException; the catch turns that into the
     * auto-trade text. A value not listed in the switch returns an empty string.
     */
    String getPositionTypeText(OrderCategory positionType) {
    	
    	String positionTypeText = "";
    	
        try {
            
            switch (positionType) {
                
                case AUTO_TRADE:
                    positionTypeText = getResources().getString(ResourceIds2.auto);
                    break;
                
                case NEW:
                    positionTypeText = getResources().getString(ResourceIds2.NEW_POSITION);
                    break;
                
                case CLOSE_POSITION:
                    positionTypeText = getResources().getString(ResourceIds2.CLOSE_POSITION);
                    break;
        
                case DAY_TRADE:
                    positionTypeText = getResources().getString(ResourceIds2.loan_offset);
                    break;
            }
        } catch (Exception e) {
            positionTypeText = getResources().getString(ResourceIds2.auto);
        }
        
        return positionTypeText;
    }

    /**
     * These listeners are built by field initializers during construction, so they already exist
     * when onCreate attaches them and when onResume registers the two callbacks.
     */
    private View.OnClickListener buttonClickListener = new OrderButtonListener2(this);
    private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener3(this);
    private ResultCallback2 queryCallback = new OrderQueryCallback4(this);
    private final OrderCallback statusCallback = new DeleteReduceCallback(this);
    
    /**
     * Hides all three sections and shows the title, then reveals one section. For example, 1 shows
     * the title with section 2. A value of 3 hides the title as well, so nothing is shown, and any
     * other value leaves only the title visible.
     */
    void showSection(int section) {
    	
        titleLayout.setVisibility(View.VISIBLE);
        section1Layout.setVisibility(View.GONE);
        section2Layout.setVisibility(View.GONE);
        section3Layout.setVisibility(View.GONE);
        
        switch (section) {
        
            case 0:
                section1Layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                section2Layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                section3Layout.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleLayout.setVisibility(View.GONE);
                break;
        }
        
    }
}
