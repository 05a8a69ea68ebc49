/*
 * Asks the server for the certificate stored for an account and saves it into bankCA. Both query
 * methods keep the listener and the save keys on this instance, then connect with a
 * CertificateHandler. On reply, that handler fills fields on this object, calls saveCa and
 * notifies the listener. queryOrders first resets CertificateActivity.branchAccounts to one entry
 * holding the user's branch code, which the handler's buildRequest reads at index 0.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.order_new.AccountDatabaseHelper;
import com.quadetec.android.quadetec.ui.order_new.CertificateActivity;
import com.quadetec.android.quadetec.ui.order_new.CertificateInfo;

/**
 * BankCaSaver
 */
class BankCaSaver extends SafetyStore {

    /**
     * Passed to saveCa as broker_id; only queryOrdersPaged sets it, from pageNo.
     */
    int timeout; //broker id
    /**
     * Passed to saveCa as cp_id.
     */
    String accountId; //cp id
    /**
     * Holds the Big5 server message after a failed reply and is cleared to empty on success; it is
     * the message notifyListener receives.
     */
    String password = ""; //伺服器回覆的訊息
    /**
     * Set by CertificateHandler from the pin after a successful reply.
     */
    String lastUpdate = ""; //憑證密碼

    @Override
    public void queryOrders(String account, String brokerId, ResultListener3 listener) {
        // Stored on the instance so the handler's notifyListener call can reach it.
        this.resultListener = listener;
        accountId = account;
        // Clear, then add one entry, so index 0 is always the current branch that buildRequest
        // writes into the packet.
        CertificateActivity.branchAccounts.clear();
        CertificateInfo branch = new CertificateInfo(null);
        branch.branchCode = UserInfoStore.getBranchCode();
        CertificateActivity.branchAccounts.add(branch);

        SecureConnection.openSocket().setEndpoint(BrokerConfig.getBrokerType().getHost(), BrokerConfig.getBrokerType().getPort());
        // The handler gets account as the id written into the request and brokerId as its pin.
        // timeout is not set here, so the save uses the value left by an earlier queryOrdersPaged,
        // or 0.
        SecureConnection.connectWithOptions(
                new CertificateHandler(this, account, brokerId, brokerId),
                account,
                false, 69);
    }

    /**
     * @param account  使用者帳號
     * @param brokerId 券商Code
     * @param listener 交易結果的Listener
     */
    @Override
    public void queryOrdersPaged(String page, String account, String brokerId, ResultListener3 listener, int pageNo) {
        // page, not account, becomes the cp_id for the save; pageNo becomes the broker_id.
        accountId = page;
        timeout = pageNo;
        this.resultListener = listener;
        SecureConnection.openSocket().startMonitor();
        SecureConnection.openSocket();
        //自己進行連線
        SecureConnection.connectWithOptions(
                new CertificateHandler(this, page, account, brokerId),
                page,
                false,
                pageNo);
    }

    /**
     * The remaining order operations do nothing, and fetchRemoteText returns an empty string.
     */
    @Override
    public void queryOrdersFiltered(String account, String brokerId, boolean flag, ResultListener3 listener) {

    }

    @Override
    public void cancelOrder(String account, String brokerId, ResultListener3 listener) {
    }

    @Override
    public void modifyOrder(String account, String brokerId, ResultListener3 listener) {
    }

    @Override
    public String fetchRemoteText(String text) {
        return "";
    }

    /**
     * Update CA
     *
     * @param timeOut    broker_id
     * @param id         cp_id
     * @param ca         CA憑證
     * @param serialNo   憑證序號
     * @param startDate  生效時間
     * @param endDate    到期時間
     * @param branchCode subject
     * @param str        ss_check
     * @param accountId  pwdCA
     */
    void saveCa(int timeOut, String id, byte[] ca, String serialNo,
                String startDate, String endDate,
                String branchCode, String str,
                byte[] accountId) {
        // Opens the database through AccountDatabaseHelper, where BankCaManager.saveCa opens the
        // file directly.
        SQLiteDatabase database = new AccountDatabaseHelper(Quadetec.getAppContext()).getWritableDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ?",
                new String[]{String.valueOf(timeOut), id});

        // Dates are stored exactly as given, with no trimming to eight characters.
        if (cursor != null && cursor.moveToFirst()) {  //更新CA
            ContentValues cv = new ContentValues();
            cv.put("ss_ca", ca);
            cv.put("ss_serial_no", serialNo);
            cv.put("ss_time_begin", startDate);
            cv.put("ss_time_end", endDate);
            cv.put("ss_subject", branchCode);
            cv.put("ss_check", str);
            cv.put("pwdCA", accountId);
            // The update leaves the two columns that BankCaManager fills with ss_key and
            // CA_sign_pwd untouched.
            database.update("bankCA", cv, "cp_id = ? AND broker_id = ?",
                    new String[]{id, String.valueOf(timeOut)});
        } else { //新增CA
            // The nulls take the positions that BankCaManager.saveCa fills with its ss_key and
            // CA_sign_pwd values; accountId lands in the pwdCA position.
            database.execSQL(
                    "INSERT INTO bankCA VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            timeOut, id, ca, serialNo,
                            startDate, endDate, branchCode,
                            str, null, accountId, null});
        }
        cursor.close();
        database.close();
    }

}//end class BankCaSaver
