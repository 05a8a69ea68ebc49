/*
 * Acts as the single entry point for three fund requests. Each public method stores its callback
 * in an instance field, calls prepare on the connection, then passes a new request object to
 * SecureConnection.connect along with the staff ID and protocol. The request objects fill the
 * static lists here and read the stored callback when their reply arrives. Starting a second
 * request of the same kind before the first replies therefore routes both replies to the newer
 * callback.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import java.util.ArrayList;

public class FundRequestManager {

    public static ArrayList pendingList = new ArrayList();
    /**
     * These lists are static and shared with the request classes, which clear and fill them
     * directly. Callbacks receive these same list objects.
     */
    public static ArrayList detailList = new ArrayList();//出入金明細清單
    public static ArrayList historyList = new ArrayList();
    public static ArrayList depositQueryList = new ArrayList();//出入金查詢清單
    public static ArrayList depositApplyList = new ArrayList();//出入金申請清單
    /**
     * These callback fields are read by the request objects at reply time, not when the request is
     * created.
     */
    public QueryListCallback queryCallback;//查詢回呼
    public ApplyCallback applyCallback;//申請回呼
    public DetailCallback detailCallback;//出入金明細清單回傳

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    static final FundRequestManager instance = new FundRequestManager();

    public static FundRequestManager getInstance() {
        return instance;
    }

    /**
     * 期貨出入金查詢0xF2
     *
     * @param cpid
     * @param login_password
     * @param account_password
     * @param result
     */
    public void queryDepositList(String cpid, String login_password, String branch_code, String account, String account_password, final int type, final int date_start, final int date_end, final int protocol, final QueryListCallback result) {
        // The callback must be stored before connecting, because DepositQueryRequest reads
        // owner.queryCallback when its reply is parsed.
        queryCallback = result;
        // The connection is prepared before connect is given the new request.
        SecureConnection.openSocket().prepare();
        Log.d("test", "broker_id " + protocol);
        SecureConnection.openSocket();
        SecureConnection.connect(new DepositQueryRequest(this, cpid, login_password, branch_code, account, account_password, type, date_start, date_end), cpid, protocol);
    }

    /**
     * 期貨出金申請0xF3
     *
     * @param ss_ca
     * @param ss_serial_no
     * @param cp_id
     * @param ss_pw_login  登入密碼
     * @param branch_code
     * @param account
     * @param pw_trade     交易密碼
     * @param ss_sales_code
     * @param coin_type
     * @param query
     */
    public void applyDeposit(byte[] ss_ca, String ss_serial_no, final String cp_id, String ss_pw_login, final String branch_code, final String account, final String pw_trade, String ss_sales_code, byte[] pw_ca, final int coin_type, final String ss_bank_code, final String ss_account_bank, final int amount, final int protocol, final ApplyCallback query) {
        // The protocol value is passed as the request's final constructor argument, which stores
        // it in its reserved field.
        applyCallback = query;
        SecureConnection.openSocket().prepare();
        SecureConnection.openSocket();
        SecureConnection.connect(new FuturesDepositApplyRequest(this, ss_ca, ss_serial_no, cp_id, ss_pw_login, branch_code, account, pw_trade, ss_sales_code, pw_ca, coin_type, ss_bank_code, ss_account_bank, amount, protocol), cp_id, protocol);
    }

    /**
     * 期貨出入金明細查詢
     *
     * @param cpid
     * @param login_password
     * @param account_password
     * @param result
     */
    public void queryDepositDetail(String cpid, String login_password, String branch_code, String account, String account_password, final int type, final int protocol, final DetailCallback result) {
        // The callback is stored before connect, so DepositDetailRequest can find it on reply.
        detailCallback = result;
        SecureConnection.openSocket().prepare();
        SecureConnection.openSocket();
        SecureConnection.connect(new DepositDetailRequest(this, cpid, login_password, branch_code, account, account_password, type), cpid, protocol);
    }
}
