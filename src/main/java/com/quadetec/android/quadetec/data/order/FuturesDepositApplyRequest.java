/*
 * Builds the 0xF3 withdrawal application packet and parses its reply. onPacket writes two byte
 * fields of key material, the account serial, the local IP, the credentials, the staff code, the
 * currency byte, the bank fields and a 32-bit amount. onData reads the status byte. On status 1 it
 * clears the shared depositApplyList and adds one record holding the sequence number, date, time
 * and second. On status 0 it reads a Big5 message. The owner's applyCallback then receives the
 * status, the message and that list, whatever the status.
 */
package com.quadetec.android.quadetec.data.order;

import static com.quadetec.android.quadetec.data.order.FundRequestManager.depositApplyList;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * 期貨出金申請0xF3
 */
class FuturesDepositApplyRequest implements ConnectionListener {
    final FundRequestManager owner;
    /**
     * Written as a prefixed byte field with argument 16; pwCa below is written with argument 8.
     */
    byte[] ssCa;
    private String serialNo;
    private String cpId;
    private String pwLogin;
    private String branchCode;
    private String account;
    private String pwTrade;
    private String salesCode;
    byte[] pwCa;
    private int coinType;
    private String bankCode;
    private String accountBank;
    private int amount;
    /**
     * Receives the protocol value from FundRequestManager.applyDeposit. The reserved slot of the
     * packet is written as an empty string instead.
     */
    private int reserved;

    public FuturesDepositApplyRequest(FundRequestManager ower, byte[] ss_ca, String ss_serial_no, String cp_id, String ss_pw_login, String branch_code, String account, String pw_trade, String ss_sales_code, byte[] pw_ca, final int coin_type, final String ss_bank_code, final String ss_account_bank, final int amount, final int reserved) {
        this.owner = ower;
        this.ssCa = ss_ca;//約定及公開金鑰密碼
        this.serialNo = ss_serial_no;//帳戶序號
        this.cpId = cp_id;//業務員代號
        this.pwLogin = ss_pw_login;//登入密碼
        this.branchCode = branch_code;//營業單位代號
        this.account = account;//帳號
        this.pwTrade = pw_trade;//交易密碼
        this.salesCode = ss_sales_code;//業務員代碼
        // ss_sales_code must be non-null, because isEmpty is called on it directly.
        if(this.salesCode.isEmpty()){
            this.salesCode = "";
        }
        this.pwCa = pw_ca;//約定金鑰密碼
        this.coinType = coin_type;//幣別
        this.bankCode = ss_bank_code;//存摺掛號
        this.accountBank = ss_account_bank;//存匯帳號-可供查帳與銀樓查帳用
        this.amount = amount;//出金金額
        this.reserved = reserved;//保留欄位
    }

    @Override
    public int onPacket(byte[] buffer, int offset) {
        Log.d("test","出金申請搜尋中");
        BitWriter out = new BitWriter(buffer, offset * 8);

        out.writeBits(8, 0xF3);//功能指令
        out.writeBits(8, 1);//功能版本
        // This packet opens with key material and the account serial before the IP. Its field
        // layout therefore differs from the 0xF0 and 0xF2 requests from this point on.
        out.writePrefixedBytes(ssCa, 16);//約定及公開金鑰密碼
        out.writePrefixedString(serialNo);//帳戶序號
        out.writeBits(32, SecureConnection.openSocket().getLocalIpAsInt());//使用者 IP
        // Fixed width of 10, unlike the length-prefixed fields around it.
        out.writeString(cpId, 10);//業務員代號
        out.writePrefixedString(pwLogin);//登入密碼
        out.writePrefixedString(branchCode);//營業單位代號
        out.writePrefixedString(account);//帳號
        out.writePrefixedString(pwTrade);//交易密碼
        out.writePrefixedString(salesCode);//業務員代碼
        out.writePrefixedBytes(pwCa, 8);//約定金鑰密碼
        out.writeBits(8, coinType);//幣別
        out.writePrefixedString(bankCode);//存摺掛號
        out.writePrefixedString(accountBank);//存匯帳號-可供查帳與銀樓查帳用
        // The amount is written as a 32-bit field.
        out.writeBits(32,amount);//出金金額
        out.writePrefixedString("");//保留欄位

        Log.d("test","出金申請m_ss_ca "+ssCa);
        Log.d("test","出金申請m_ss_serial_no "+serialNo);
        Log.d("test","出金申請m_cp_id "+cpId);
        Log.d("test","出金申請m_ss_pw_login ***");
        Log.d("test","出金申請m_ss_branch_code "+branchCode);
        Log.d("test","出金申請m_ss_account "+account);
        Log.d("test","出金申請m_ss_pw_trade ***");
        Log.d("test","出金申請m_ss_sales_code "+salesCode);
        Log.d("test","出金申請m_ss_pw_ca "+pwCa);
        Log.d("test","出金申請m_coin_type "+coinType);
        Log.d("test","出金申請m_ss_bank_code "+bankCode);
        Log.d("test","出金申請m_ss_account_bank "+accountBank);
        Log.d("test","出金申請m_i_amount "+amount);
        // Rounds the end bit position up to bytes; 161 bits gives (161 + 7) / 8 = 21.
        return (out.position + 7) / 8;
    }

    @Override
    public void onData(byte[] buffer, int offset, int length, int retCode) {
        Log.d("test","出金申請解析中");
        // The reader starts at offset * 8 because it counts bits.
        BitReader in = new BitReader(buffer, offset * 8);
        int i_success;
        String message = "";
        in.skipBits(16);//功能指令+功能版本
        String ss_account = in.readPrefixedUtf8();//帳號
        // 1 means the application was accepted and 0 means a Big5 message follows. Other values
        // parse nothing further.
        i_success = in.readBits(8);//指令動作回覆
        switch (i_success){
            case 1:
                Log.d("test","期貨申請成功");
                // The list is cleared only on success. On status 0 the callback receives the list
                // still holding the previous application's record.
                if(depositApplyList != null){
                    depositApplyList.clear();
                }
                String m_ss_sequence_no = in.readPrefixedUtf8();//流水號
                // The date and time are 16-bit fields, followed by a one-byte seconds field.
                int m_i_date_order = in.readBits(16);//日期
                int m_i_time_order = in.readBits(16);//時間
                int m_i_second_order = in.readBits(8);//秒
                // Read as the last field of the reply, after the timing fields.
                String ss_pw_serial = in.readPrefixedUtf8();//連線密碼
                DepositRecord record = new DepositRecord();
                record.applySequenceNo=m_ss_sequence_no;
                record.applyDateOrder=m_i_date_order;
                record.applyTimeOrder=m_i_time_order;
                record.applySecondOrder=m_i_second_order;

                Log.d("test","期貨申請ss_account"+ss_account);
                Log.d("test","期貨申請i_success"+i_success);
                Log.d("test","期貨申請message "+message);
                Log.d("test","期貨申請m_ss_sequence_no "+m_ss_sequence_no);
                Log.d("test","期貨申請m_i_date_order "+m_i_date_order);
                Log.d("test","期貨申請m_i_time_order "+m_i_time_order);
                Log.d("test","期貨申請m_i_second_order "+m_i_second_order);

                // One record per accepted application, so the list size becomes 1 here.
                depositApplyList.add(record);
                break;
            case 0:
                message = in.readPrefixedString("Big5");
                Log.d("test","期貨申請失敗:messsage: "+message);
                break;
        }
        // Runs for every status, including values other than 0 and 1. The null check lets the
        // request run without a listener.
        if (owner.applyCallback != null){
            owner.applyCallback.onResult(i_success,message,depositApplyList);
        }
    }

    @Override
    public void onConnected() {

    }
}
