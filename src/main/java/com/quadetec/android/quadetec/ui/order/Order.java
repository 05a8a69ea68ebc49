/*
 * This activity builds a preference-style order menu from the logged-in account lists and the
 * stored certificate state, and it starts login and data download. On each resume it applies the
 * orientation setting and reports the current portfolio symbol as the order page. It then rebuilds
 * the screen through buildScreen, may show an IP alert, and restores the stored certificate
 * through loginWithCredentials. A successful restore sets the static loginSucceeded flag and
 * rebuilds the screen again. buildScreen reads LoginManager's three entry lists and
 * UserInfoStore's stored indices to make summary labels, and its certificate summary depends on
 * loginSucceeded, so the screen built before the restore can differ from the one after it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.ResultCallback3;
import com.quadetec.android.quadetec.data.order.ResultListener;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Screen contents are rebuilt, not edited: each buildScreen call creates a fresh root, and
 * setPreferenceScreen swaps it in.
 */
public class Order extends PreferenceActivity {
    
    /**
     * Concatenating the resource id onto an empty string gives the id's decimal digits, not the
     * text the resource holds.
     */
    static String orderOnlineText = "" + ResourceIds2.Orderonline;
    
    /**
     * This is static, so the last page type given to buildScreen outlives any one instance, and
     * onResume and loginWithCredentials rebuild with it. Only type 0 adds preferences; any other
     * value yields an empty root screen.
     */
    static int pageType = 0;
    
    public static boolean initialized = false;
    
    public static boolean needsRefresh = false;
    
    public static boolean hasStockOrder = false;
    
    /**
     * Only loginWithCredentials writes this. Because it is static, it keeps the last certificate
     * restore outcome across activity instances until the next restore sets it.
     */
    public static boolean loginSucceeded = false;
    
    public static int resumeCount = 0;
    
    /**
     * buildScreen fills this from the primary entry list and sets it to empty when LoginManager or
     * that list is null or empty.
     */
    String stockOrderLabel = "";
    
    /**
     * The future order label.
     */
    String futureOrderLabel = "";
    
    /**
     * buildScreen fills this from the tertiary entry list, with the same empty rule as the stock
     * label.
     */
    String duplicateOrderLabel = "";

    /**
     * This is bound to this activity at construction and handed to LoginManager.login, which
     * delivers the login result to it.
     */
    private ResultListener loginListener = new OrderCallback(this);
    
    /**
     * onResume sets this from PortfolioManager.symbolCache using the current symbol; it may be
     * null.
     */
    PortfolioEntry currentAccount;
    
    /**
     * The progress dialog.
     */
    LoadingDialog progressDialog;
    
    boolean hasSession = false;
    
    String lastMessage = "";
    
    /**
     * Only loadData writes this here, storing its argument before the server refresh starts.
     */
    boolean forceDownload = false;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    
    /**
     * Builds the whole menu for the given page type and returns it without attaching it; callers
     * pass the result to setPreferenceScreen.
     */
    PreferenceScreen buildScreen(final int type) {
        PreferenceScreen root = this.getPreferenceManager()
                .createPreferenceScreen(this);
        Order.pageType = type;
        Commodity cmd;
        if (type == 0) {

            // Each label has the form "categoryName categoryCode-code name", with spaces removed
            // from the code and the name. For example, category "A", category code "01", code "12
            // 34" and name "X Y" give "A 01-1234 XY".
            if (LoginManager.getInstance() != null
                    && LoginManager.getInstance().getPrimaryEntries() != null
                    && LoginManager.getInstance().getPrimaryEntries().size() > 0) {


                // A negative stored index means nothing has been selected yet, so the first
                // account is chosen before get is called.
                if (UserInfoStore.getAccountIndex() < 0)
                    UserInfoStore.selectOrderAccount(0);
                // If the stored index is past the list end, or building the label throws, the
                // catch falls back to entry 0. An exception thrown inside the fallback leaves
                // buildScreen.
                try {
                    cmd = (Commodity) LoginManager.getInstance()
                            .getPrimaryEntries()
                            .get(UserInfoStore.getAccountIndex());
                    if (cmd != null
                            && cmd.getCategory() != null)
                        this.stockOrderLabel = cmd.getCategory().getName() + " "
                                + cmd.getCategory().getCode() + "-"
                                + cmd.getCode().replace(" ", "") + " "
                                + cmd.getName().toString().replace(" ", "");

                } catch (Exception e) {
                    cmd = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(0);
                    if (cmd != null
                            && cmd.getCategory() != null) {
                        this.stockOrderLabel = cmd.getCategory().getName() + " "
                                + cmd.getCategory().getCode() + "-"
                                + cmd.getCode().replace(" ", "") + " "
                                + cmd.getName().toString().replace(" ", "");
                    }

                }
            } else {
                this.stockOrderLabel = "";
            }
            
            if (LoginManager.getInstance() != null
                    && LoginManager.getInstance().getTertiaryEntries() != null
                    && LoginManager.getInstance().getTertiaryEntries().size()>0) {


                // Here the index check sits inside the try. The fallback does not read entry 0; it
                // joins the stored extra account and code instead.
                try {
                    if (UserInfoStore.getExtraIndex() < 0)
                        UserInfoStore.selectExtraAccount(0);
                    cmd = (Commodity) LoginManager.getInstance()
                            .getTertiaryEntries()
                            .get(UserInfoStore.getExtraIndex());
                    if (cmd != null
                            && cmd.getCategory() != null)
                        duplicateOrderLabel = cmd.getCategory().getName() + " "
                                + cmd.getCategory().getCode() + "-"
                                + cmd.getCode().replace(" ", "") + " "
                                + cmd.getName().toString().replace(" ", "");

                } catch (Exception e) {
                    duplicateOrderLabel = UserInfoStore.getExtraAccount() + UserInfoStore.getExtraCode();
                }
            } else {
                this.duplicateOrderLabel = "";
            }

            if (LoginManager.getInstance() != null
                    && LoginManager.getInstance().getSecondaryEntries()!= null
                    && LoginManager.getInstance().getSecondaryEntries().size()>0) {


                // The secondary list uses the order index, and selectAccount resets that index to
                // 0 when it is negative.
                if (UserInfoStore.getOrderIndex() < 0)
                    UserInfoStore.selectAccount(0);
                try {
                    cmd = (Commodity) LoginManager.getInstance()
                            .getSecondaryEntries().get(UserInfoStore.getOrderIndex());
                    if (cmd != null
                            && cmd.getCategory() != null)
                        this.futureOrderLabel = cmd.getCategory().getName() + " "
                                + cmd.getCategory().getCode() + "-"
                                + cmd.getCode().replace(" ", "") + " "
                                + cmd.getName().toString().replace(" ", "");
                } catch (Exception e) {
                    cmd = (Commodity) LoginManager.getInstance()
                            .getSecondaryEntries().get(0);
                    if (cmd != null
                            && cmd.getCategory() != null) {
                        this.futureOrderLabel = cmd.getCategory().getName() + " "
                                + cmd.getCategory().getCode() + "-"
                                + cmd.getCode().replace(" ", "") + " "
                                + cmd.getName().toString().replace(" ", "");
                    }
                }
            } else {
                this.futureOrderLabel = "";
            }
            
            // The first category holds up to four entries. Each entry appears only when its
            // BrokerConfig flag is set.
            PreferenceCategory dialog1 = new PreferenceCategory(this);
            dialog1.setTitle(ResourceIds2.Order);
            root.addPreference(dialog1);
            
            PreferenceScreen sub1;
            PreferenceScreen accountEntry;
            
            if (BrokerConfig.hasOrdering) {
                accountEntry = getPreferenceManager().createPreferenceScreen(this);
                accountEntry.setTitle(ResourceIds2.Stockorder);
                accountEntry.setSummary(this.stockOrderLabel);
                dialog1.addPreference(accountEntry);
                accountEntry
                        .setOnPreferenceClickListener(new OrderPreferenceClickListener(
                                this));
            }
            
            // The duplicate-order entry shows the tertiary-list label and depends on the
            // isYuantaMode flag, not on isYuanta().
            if (BrokerConfig.isYuantaMode) {
                accountEntry = getPreferenceManager().createPreferenceScreen(this);
                accountEntry.setTitle(ResourceIds2.Duplicatedorder);
                accountEntry.setSummary(this.duplicateOrderLabel);
                dialog1.addPreference(accountEntry);
                accountEntry
                        .setOnPreferenceClickListener(new OpenOrderQueryListener(
                                this));
            }

            // Both branches build the same entry and differ only in the click listener class that
            // isYuanta() selects.
            if (BrokerConfig.supportsQuotes) {
                if (!BrokerConfig.isYuanta()) {
                    PreferenceScreen accountEntry2 = getPreferenceManager()
                            .createPreferenceScreen(this);
                    accountEntry2.setTitle(ResourceIds2.Futureorder);
                    accountEntry2.setSummary(this.futureOrderLabel);
                    dialog1.addPreference(accountEntry2);
                    accountEntry2
                            .setOnPreferenceClickListener(new OrderQueryPreferenceListener(
                                    this));
                } else {

                    PreferenceScreen accountEntry2 = getPreferenceManager()
                            .createPreferenceScreen(this);
                    accountEntry2.setTitle(ResourceIds2.Futureorder);
                    accountEntry2.setSummary(this.futureOrderLabel);
                    dialog1.addPreference(accountEntry2);
                    accountEntry2
                            .setOnPreferenceClickListener(new OrderQueryPreferenceClickListener(
                                    this));

                }
            }
            
            // The option-order entry also shows futureOrderLabel, so the future and option entries
            // always carry the same summary.
            if (BrokerConfig.supportsFutures) {
                if (!BrokerConfig.isYuanta()) {
                    PreferenceScreen accountEntry2 = getPreferenceManager()
                            .createPreferenceScreen(this);
                    accountEntry2.setTitle(ResourceIds2.Optionorder);
                    accountEntry2.setSummary(this.futureOrderLabel);
                    dialog1.addPreference(accountEntry2);
                    accountEntry2
                            .setOnPreferenceClickListener(new FuturesQueryClickListener(this));
                } else {
                    PreferenceScreen accountEntry2 = getPreferenceManager()
                            .createPreferenceScreen(this);
                    accountEntry2.setTitle(ResourceIds2.Optionorder);
                    accountEntry2.setSummary(this.futureOrderLabel);
                    dialog1.addPreference(accountEntry2);
                    accountEntry2
                            .setOnPreferenceClickListener(new OpenOrderQueryClickListener(
                                    this));
                }
            }
            
            final PreferenceScreen sub2;
            final PreferenceCategory dialog2 = new PreferenceCategory(this);
            dialog2.setTitle(ResourceIds2.setting);
            root.addPreference(dialog2);
            
            // size2 is the total across all three lists, and managed is true if any list has an
            // entry. For example, 2 primary, 1 secondary and 0 tertiary entries give size1 = 3 and
            // size2 = 3.
            int size1 = LoginManager.getInstance().getPrimaryEntries().size()
                    + LoginManager.getInstance().getSecondaryEntries().size();
            int size2 = size1 + LoginManager.getInstance().getTertiaryEntries().size();
            final boolean managed = size2> 0;
            
            String summary = Quadetec.getAppContext().getString(
                    ResourceIds2.acc_not_managed);
            // With a login id, the summary becomes either the id, a space and the not-managed
            // text, or the id, the managed text, the count and ")", for example ending in "3)".
            // Without a login id, the bare not-managed text stays.
            if (UserInfoStore.getLoginId().length() > 0)
                if (!managed) summary = UserInfoStore.getLoginId() + " " + summary;
                else summary = UserInfoStore.getLoginId() +
                        Quadetec.getAppContext().getString(
                                ResourceIds2.acc_managed) + size2 + ")";
            

            // The account management entry is left out when isYuanta() is true.
            if (!BrokerConfig.isYuanta()) {
                sub1 = getPreferenceManager().createPreferenceScreen(this);
                sub1.setTitle(ResourceIds2.acc_mgt);
                sub1.setSummary(summary);
                dialog2.addPreference(sub1);
                sub1.setOnPreferenceClickListener(new LoginPreferenceClickListener(this));
            }
            
            String caStatus = "";

            String summary_ca = "";
            // A nonempty customer name shows the downloaded text plus the end date when the status
            // is null, NORMAL or UPCOMING, and the behind-time text when the status is DUE. Any
            // other status leaves caStatus empty. Without a SafetyStore instance or customer name,
            // the not-downloaded text is used.
            if (SafetyStore.getInstance() != null
                        && SafetyStore.getInstance().getCustomerName().length() > 0) {
                if(SafetyStore.getInstance().getOrderStatus() == null){
                    caStatus = Quadetec.getAppContext().getString(ResourceIds2.ca_downloaded) + SafetyStore.getInstance().getEndDate();
                }else {
                    switch (SafetyStore.getInstance().getOrderStatus()) {
                        case NORMAL:
                        case UPCOMING:
                            caStatus = Quadetec.getAppContext().getString(ResourceIds2.ca_downloaded) + SafetyStore.getInstance().getEndDate();
                            break;
                        case DUE:
                            caStatus = Quadetec.getAppContext().getString(ResourceIds2.ca_behind_time);
                            caStatus += "";
                            break;
                        default:

                    }
                }

            } else {
                caStatus = Quadetec.getAppContext().getString(ResourceIds2.ca_not_download);
            }
                summary_ca = caStatus;


                sub2 = getPreferenceManager().createPreferenceScreen(this);

                // The certificate title gets " - " and the login id appended only for the YUANTA
                // broker type.
                if (BrokerConfig.getBrokerType() != BrokerType.YUANTA)
                    sub2.setTitle(Quadetec.getAppContext().getString(
                            ResourceIds2.ca_mgt));
                else
                    sub2.setTitle(Quadetec.getAppContext().getString(
                            ResourceIds2.ca_mgt)
                            + " - " + UserInfoStore.getLoginId());
                // An empty stored trade password shows fixed text. Otherwise the computed status
                // appears only when an account is managed, the last restore succeeded and the
                // login id matches the certificate's account number; in all other cases the
                // not-downloaded text is shown.
                if (UserInfoStore.getTradePassword().equals("")) {
                    sub2.setSummary("請載入憑證或重新下載憑證");
                } else {

                    if (!managed || !loginSucceeded || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))
                        sub2.setSummary(Quadetec.getAppContext().getString(
                            ResourceIds2.ca_not_download));
                    else
                    sub2.setSummary(summary_ca);
                }

                dialog2.addPreference(sub2);
                OnPreferenceClickListener listener = new AccountManageClickListener(this);

                sub2.setOnPreferenceClickListener(listener);


        }
        // For any type other than 0, this root has no preferences.
        return root;
    }
    
    /**
     * Login needs both a login id and an account number, otherwise a toast asks for them. When the
     * broker is supported but its config is not ready, it downloads through loadData(true) instead
     * of logging in.
     */
    final void login() {
        Log.d("login","come");
        if (UserInfoStore.getLoginId().length() != 0
                && UserInfoStore.getAccountNo().length() != 0) {
            if (BrokerConfig.isSupported()
                    && !BrokerConfig.getInstance().isReady())
                loadData(true);
            else {
                // The cancelable progress dialog is stored in progressDialog before the
                // asynchronous login starts.
                progressDialog = LoadingDialog.showIndeterminateCancelable(this, "",
                        Quadetec.getAppContext().getString(
                                ResourceIds2.Datalogin_wait), true, true);
                LoginManager lm =LoginManager.getInstance();
                // The third and fourth arguments are passed as empty strings, and the result goes
                // to loginListener.
                lm.login(UserInfoStore.getLoginId(), UserInfoStore
                        .getAccountNo(), "", "", loginListener);
            }
        } else {
            ToastHelper.showToastById(this, ResourceIds2.set_ID_pw);
        }
    }
    
    /**
     * Does nothing unless the broker is supported and both the login id and account number are
     * nonempty.
     */
    private void loadData(boolean forceDownload) {
        if (BrokerConfig.isSupported()
                && UserInfoStore.getLoginId().length() > 0
                && UserInfoStore.getAccountNo().length() > 0) {
            // The progress dialog appears only while the config is not ready, but the server
            // refresh below is requested every time.
            if (!BrokerConfig.getInstance().isReady()) {
                progressDialog = LoadingDialog.showIndeterminateCancelable(this, "", Quadetec
                        .getAppContext().getString(ResourceIds2.datadownload_wait), true, true);
            }
            this.forceDownload = forceDownload;
            
            // The refresh result is delivered to downloadListener, which is bound to this
            // activity.
            BrokerConfig.getInstance().refreshFromServer(UserInfoStore.getLoginId(), this.downloadListener);
        }
    }
    
    private ResultCallback3 downloadListener = new OrderResultCallback2(this);

    @Override
    protected void onResume() {
        super.onResume();
        try {
            resumeCount = 0;
        } catch (Exception e) {
        }

        // Orientation is applied before the screen is built.
        this.refresh();
        
        this.getPreferenceManager().createPreferenceScreen(this)
                .notifyDependencyChange(true);
        
        // The lookup result can be null when the current symbol is not in the cache.
        this.currentAccount = PortfolioManager
                .symbolCache.get(PortfolioManager
                        .getCurrentSymbol());
        
        // A null currentAccount makes this throw, and the catch skips the page report without
        // stopping onResume.
        try {
            Quadetec.loadPage(PageType.Order, this.currentAccount.getKey() + " " + this.currentAccount.getDisplayName());
        } catch (Exception e) {
        }

        // This first build uses loginSucceeded from the previous restore; the restore below may
        // rebuild the screen again.
        this.setPreferenceScreen(buildScreen(pageType));
        // The IP alert appears only when the current port is 0, no user IP is set, Quadetec.flagB
        // is false and the broker type is none of YUANTA, EASYTRADE or SPTRADE. Its only button
        // uses NoopDialogListener.
        if (ServerAddress.currentPort() == 0 && !OrderSecret.isUseUserIp() && !Quadetec.flagB &&
                BrokerConfig.getBrokerType() != BrokerType.YUANTA && BrokerConfig.getBrokerType() != BrokerType.EASYTRADE && BrokerConfig.getBrokerType() != BrokerType.SPTRADE)
            new AlertDialog.Builder(this).setIcon(null).setTitle("").setMessage(ResourceIds2.order_ip_not_yet)
                    .setPositiveButton(ResourceIds2.ok_btn, new NoopDialogListener(this)).show();
        // The file name is the broker type's string form, "_", the login id and ".saf"; for
        // example, type "X" and id "A1" give "X_A1.saf". The third argument is the login id when
        // isYuanta() is true and the stored trade password otherwise.
        if(BrokerConfig.isYuanta()) loginWithCredentials(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getLoginId());
        else loginWithCredentials(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234", UserInfoStore.getTradePassword());
        Quadetec.isQ98S(getString(ResourceIds2.tab_order));

    }

    // Loads the stored certificate file and records whether it could be opened.
    private void loginWithCredentials(String safFileName, String certPassword, String tradePassword){
        // The outcome of SafetyStore's restore decides the flag below; restore is called even when
        // the login id is empty.
        RestoreResult r = SafetyStore.getInstance().restore(safFileName,certPassword,tradePassword);
        switch(r){
            case SUCCEEDED:
                // On success the screen is rebuilt so that the certificate summary sees the new
                // flag, and the password passed in is then stored.
                loginSucceeded = true;
                this.setPreferenceScreen(buildScreen(pageType));
                UserInfoStore.setTradePassword(tradePassword);
                break;
            // Each listed error clears the flag. A result not listed here leaves it as it was.
            case BACKUP_PASSWORD_ERROR:
                loginSucceeded = false;
                break;
            case CERTIFICATE_PASSWORD_ERROR:
                loginSucceeded = false;
                break;
            case FILE_NOT_FOUND:
                loginSucceeded = false;
                break;
        }
    }


    
    /**
     * The refresh task.
     */
    final Runnable refreshTask = new ClearPendingOrdersTask(this);
    
    /**
     * Refresh.
     */
    public void refresh() {
        // Only the orientation setting is applied here; the screen itself is rebuilt in onResume.
        new OrientationController(this).applyOrientation();
    }

}
