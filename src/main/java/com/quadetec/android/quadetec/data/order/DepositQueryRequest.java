/*
 * Builds the 0xF2 fund movement query and collects its replies. The constructor empties the shared
 * depositQueryList. onPacket writes the credentials, a status filter byte and a 16-bit start date
 * and end date. onData reads a one-byte record count and appends one record per entry. On status 0
 * it reads a Big5 failure message. The owner's queryCallback is called only when retCode is 0.
 */
package com.quadetec.android.quadetec.data.order;

import static com.quadetec.android.quadetec.data.order.FundRequestManager.depositQueryList;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * 期貨出入金查詢0xF2
 */
class DepositQueryRequest implements ConnectionListener {
    final FundRequestManager owner;
    private String cpId;
    private String pwLogin;
    final private String branchCode;
    private String account;
    private String pwTrade;
    private int type;
    /**
     * Both dates are written as 16-bit fields, so each must fit in 16 bits.
     */
    private int dateStart;
    final private int dateEnd;

    public DepositQueryRequest(FundRequestManager ower, String cp_id, String pw_login, String branch_code, String account, String pw_trade, final int type, final int date_start, final int date_end) {
        this.owner = ower;
        this.cpId = cp_id;//業務員代號
        this.pwLogin = pw_login;//登入密碼
        this.branchCode = branch_code;//營業單位代號
        this.account = account;//帳號
        this.pwTrade = pw_trade;//交易密碼
        this.type = type;//搜尋類別
        this.dateStart = date_start;//搜尋開始時間
        this.dateEnd = date_end;//搜尋結束時間
        // The list is cleared when the request is built, not when its reply arrives. The records
        // added in onData therefore start from an empty list.
        if(depositQueryList != null){
            depositQueryList.clear();
        }
    }

    public int onPacket(byte[] buffer, int offset) {
        Log.d("test","入出金查詢 中");
        // The writer works in bits, hence offset * 8.
        BitWriter out = new BitWriter(buffer, offset * 8);

        out.writeBits(8, 0xF2);//功能指令
        out.writeBits(8, 1);//功能版本
        out.writeBits(32, SecureConnection.openSocket().getLocalIpAsInt());//使用者 IP
        // Fixed width of 10. Every other text field in this packet carries a length prefix.
        out.writeString(cpId,10);//業務員代號
        out.writePrefixedString(pwLogin);//登入密碼(Big5)
        out.writePrefixedString(branchCode);//營業單位代號
        out.writePrefixedString(account);//帳號
        out.writePrefixedString(pwTrade);//交易密碼(Big5)
        // This is the processed (1) or unprocessed (0) filter, written as one byte.
        out.writeBits(8, type);//狀態:已處理(1)/未處理(0)
        out.writeBits(16, dateStart);//搜尋開始時間
        out.writeBits(16, dateEnd);//搜尋結束時間
        out.writePrefixedString("");//保留欄位

        Log.d("test","入出金查詢 m_cp_id "+cpId);
        Log.d("test","入出金查詢 m_ss_pw_login ***");
        Log.d("test","入出金查詢 m_ss_branch_code "+branchCode);
        Log.d("test","入出金查詢 m_ss_account "+account);
        Log.d("test","入出金查詢 m_ss_pw_trade ***");
        Log.d("test","入出金查詢 m_i_type "+type);
        Log.d("test","入出金查詢 m_date_start "+dateStart);
        Log.d("test","入出金查詢 m_date_end "+dateEnd);
        // Converts the end bit position to bytes, rounding up; 57 bits gives 8.
        return (out.position + 7) / 8;
    }

    /**
     * The retCode value decides whether the callback fires. The records are parsed either way.
     */
    public void onData(byte[] buffer, int offset, int length, int retCode) {
        BitReader in = new BitReader(buffer, offset * 8);
        String message = "";
        int i_success;

        in.skipBits(16);//功能指令+功能版本
        String ss_account = in.readPrefixedUtf8();//帳號
        // 1 means a record list follows, and 0 means a Big5 message follows. Any other value
        // parses nothing more.
        i_success = in.readBits(8);//指令動作回覆
        switch (i_success){
            case 1:
                Log.d("test","出入金查詢成功回傳!");
                // The count is a single byte, so a reply lists at most 255 records. A count of 0
                // leaves the list empty and still reports status 1.
                int i_count = in.readBits(8);//回傳入出金件數
                Log.d("test","i_count "+i_count);
                //多筆出入金內容
                for (int i = 0;i< i_count;i++) {
                    //單筆出入金內容
                    DepositRecord record = new DepositRecord();
                    String m_ss_sequence_no = in.readPrefixedUtf8();//流水號
                    int m_i_category = in.readBits(8);//類別
                    // The bank name is Big5, while the other text fields of the record are UTF-8.
                    // Each read must match the server's encoding.
                    String m_ss_bank = in.readPrefixedString("Big5");//存摺扣收銀行
                    String m_ss_account_bank = in.readPrefixedUtf8();//存匯帳號
                    int m_i_currency = in.readBits(8);//幣別
                    // The amount is a 32-bit field and the date that follows is a 16-bit field.
                    int m_i_amount = in.readBits(32);//金額
                    int m_i_date = in.readBits(16);//日期
                    // This last field of each record must be read so the next record starts at the
                    // right bit.
                    String ss_pw_serial = in.readPrefixedUtf8();//連線密碼

                    record.querySequenceNo=m_ss_sequence_no;
                    record.direction=m_i_category;
                    record.bankName=m_ss_bank;
                    record.accountNo=m_ss_account_bank;
                    record.currencyCode=m_i_currency;
                    record.amountInt=m_i_amount;
                    record.startDate=m_i_date;
                    // Records are appended here and never cleared. The only reset happens in the
                    // constructor.
                    depositQueryList.add(record);

                    Log.d("test","ss_sequence_no "+ m_ss_sequence_no);
                    Log.d("test","i_category "+ m_i_category);
                    Log.d("test","ss_bank "+ m_ss_bank);
                    Log.d("test","ss_account_bank "+ m_ss_account_bank);
                    Log.d("test","i_currency "+ m_i_currency);
                    Log.d("test","i_amount "+ m_i_amount);
                    Log.d("test","i_date "+ m_i_date);
                }
                break;
            case 0:
                message = in.readPrefixedString("Big5");
                Log.d("test","出入金查詢失敗回傳messsage: "+message);
                break;
        }
        Log.d("test"," retCode "+ retCode);
        // When retCode is nonzero, no callback fires, but the parsed records stay in
        // depositQueryList.
        if (retCode == 0) {
            if (owner.queryCallback != null){
                Log.d("ccc1-----","FutureDepositQueryList "+depositQueryList.size());
                owner.queryCallback.onResult(i_success,message,depositQueryList);
            }
        }
    }

    @Override
    public void onConnected() {

    }
}
