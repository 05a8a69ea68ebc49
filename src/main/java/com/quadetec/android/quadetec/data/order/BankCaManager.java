/*
 * Sends certificate query, bind, update and lookup requests through SecureConnection, and writes a
 * returned certificate into the bankCA table of StockAccount.db. Each send method stores its
 * callback in a static field, plus the tag and broker string for a query. It then hands
 * SecureConnection.connect a ConnectionListener that builds the packet and later parses the reply.
 * Those reply handlers read the static fields back, so a later send replaces the callback that an
 * earlier pending reply would use. A successful query reply chains into sendUpdateRequest, and
 * bind and update replies end in saveCa; the order methods do nothing.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;

/**
 * BankCaManager
 */
public class BankCaManager extends SafetyStore {

    /**
     * Set only by sendQueryRequest; the bind and update replies pass it to saveCa as the broker_id
     * key.
     */
    static int requestCode; //broker id
    /**
     * Replaced by the query, bind and update sends; the query, bind and update reply handlers all
     * report through it.
     */
    static ResultCallback4 resultCallback; //交易回應的callback
    /**
     * Set only by sendQueryRequest from its brokerId. Replies pass it to saveCa as the cp_id key,
     * and a successful query passes it on as the update's first argument.
     */
    static String message = ""; //cp id
    /**
     * Set only by sendLookupRequest; CaLookupRequest reports every lookup reply through it, status
     * 1 included.
     */
    static FailureCallback errorCallback; //查詢結果的callback

    /**
     * - 發送CA憑證查詢請求
     */
    public static void sendQueryRequest(String localCid_ca, String broId, int Cno,
                                        int subName, String payloadLength,
                                        String Cid,  String recvBuf,
                                        String ssKey,
                                        int requestTag, String brokerId,
                                        ResultCallback4 cbFunc) {
        // These must be stored before connect, because the reply handler reads them back from the
        // statics rather than from the request object.
        BankCaManager.requestCode = requestTag;
        BankCaManager.message = brokerId;
        BankCaManager.resultCallback = cbFunc;

        SecureConnection.openSocket();
        // The request object writes the outgoing packet in onPacket and parses the answer in
        // onData; brokerId and requestTag are connect's other two arguments.
        SecureConnection.connect(
                new CaQueryRequest(localCid_ca, broId, Cno, subName, payloadLength, Cid, recvBuf, ssKey),
                brokerId,
                requestTag);
    }

    /**
     * - 發送CA憑證綁定請求
     */
    public static void sendBindRequest(String brokerId,
                                       byte[] ca,
                                       int requestTag,
                                       byte[] accountId,
                                       ResultCallback4 cbFunc) {
        // Only the callback is replaced here. requestCode and message keep whatever the last
        // sendQueryRequest left, and the bind reply saves under those keys.
        BankCaManager.resultCallback = cbFunc;
        SecureConnection.openSocket();
        SecureConnection.connect(
                new CaBindRequest(brokerId, ca, accountId),
                brokerId,
                requestTag);
    }

    /**
     * - 更新Server端的CA憑證
     */
    public static void sendUpdateRequest(String localCid_ca,
                                         byte[] ca1,
                                         int requestTag,
                                         int brokerId,
                                         String Cno,
                                         String subName,
                                         ResultCallback4 cbFunc) {
        // When reached from CaQueryRequest.onData, localCid_ca is the stored message and cbFunc is
        // the callback already held, so the caller hears the update's reply.
        BankCaManager.resultCallback = cbFunc;
        SecureConnection.openSocket();
        // Here the string argument to connect is localCid_ca, where the other sends pass a broker
        // id.
        SecureConnection.connect(
                new CaUpdateRequest(localCid_ca, ca1, brokerId, Cno, subName),
                localCid_ca,
                requestTag);
    }

    /**
     * - 發送CA憑證查詢請求給Server端
     */
    public static void sendLookupRequest(byte[] ca1,
                                         String origId,
                                         String key,
                                         String openId,
                                         int openIp,
                                         FailureCallback cbFunc) {
        // Only errorCallback is set; resultCallback and the stored keys stay as they were.
        BankCaManager.errorCallback = cbFunc;
        SecureConnection.openSocket();
        SecureConnection.connect(
                new CaLookupRequest(ca1, origId, key),
                openId,
                openIp);
    }

    /**
     * - 更新或新增bankCA資料
     */
    public static void saveCa(int origId,
                              String requestTag,
                              byte[] localCid_ca,
                              String serialNo,
                              String enableTime,
                              String disableTime,
                              String subName,
                              String pZeroOneNine,
                              byte[] ca1,
                              byte[] accountId,
                              byte[] siKey) {
        // No CREATE is issued, so the bankCA table must already exist in this database.
        SQLiteDatabase database = Quadetec.getAppContext()
                .openOrCreateDatabase("StockAccount.db", Context.MODE_PRIVATE, null);
        // Looks for a row keyed by broker_id and cp_id; origId is turned into a string for the
        // bound argument.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ?",
                new String[]{String.valueOf(origId), requestTag});
        // A matching row is updated in place, and no match falls to the insert. Repeated saves for
        // the same broker_id and cp_id pair therefore overwrite rather than add rows.
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("ss_ca", localCid_ca);
            cv.put("ss_serial_no", serialNo);
            // Keeps only the first eight characters of a non-empty time, e.g. "1234567890" becomes
            // "12345678". A time shorter than eight characters throws
            // StringIndexOutOfBoundsException, and a null time throws NullPointerException.
            cv.put("ss_time_begin", enableTime.equals("") ? "" : enableTime.substring(0, 8));
            cv.put("ss_time_end", disableTime.equals("") ? "" : disableTime.substring(0, 8));
            cv.put("ss_subject", subName);
            cv.put("ss_check", pZeroOneNine);
            cv.put("ss_key", ca1);
            cv.put("pwdCA", accountId);
            // A null siKey leaves CA_sign_pwd as it was on update; the insert path stores the
            // null.
            if (siKey != null) cv.put("CA_sign_pwd", siKey);
            // This where clause lists cp_id before broker_id, so its argument order is the reverse
            // of the SELECT.
            database.update("bankCA", cv, "cp_id = ? AND broker_id = ?",
                    new String[]{requestTag, String.valueOf(origId)});
        } else {
            // A positional insert: NULL fills the first column, then eleven values follow in table
            // column order. Any change to the table's columns breaks this statement.
            database.execSQL(
                    "INSERT INTO bankCA VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            origId,
                            requestTag,
                            localCid_ca,
                            serialNo,
                            enableTime.equals("") ? "" : enableTime.substring(0, 8),
                            disableTime.equals("") ? "" : disableTime.substring(0, 8),
                            subName, pZeroOneNine, ca1, accountId, siKey});
        }
        // Reached on both the update and insert paths, so the cursor and database are closed
        // either way.
        cursor.close();
        database.close();
    }
    /**
     * The SafetyStore order operations are empty here.
     */
    @Override
    public void queryOrdersPaged(String page, String account, String brokerId, ResultListener3 listener, int pageNo) {
    }

    @Override
    public void queryOrders(String account, String brokerId, ResultListener3 listener) {

    }

    @Override
    public void queryOrdersFiltered(String account, String brokerId, boolean flag, ResultListener3 listener) {

    }

    @Override
    public void cancelOrder(String account, String brokerId, ResultListener3 listener) {
    }

    @Override
    public void modifyOrder(String account, String brokerId, ResultListener3 listener) {
    }

    /**
     * Returns null, where BankCaSaver returns an empty string.
     */
    @Override
    public String fetchRemoteText(String payload) {
        return null;
    }
}//end class BankCaManager
