/*
 * Builds the 0xF0 detail request and parses its reply. onPacket writes the command byte, the
 * version, the local IP, the fixed-width staff ID, four length-prefixed credential strings, a type
 * byte and an empty reserved string. onData reads the status byte. On status 1 it replaces the
 * contents of the shared static detailList with a single record of forty string fields. On status
 * 0 it reads a Big5 failure message. In every case it then hands the status, the message and that
 * same list to the owner's detailCallback, which is read from the owner at reply time.
 */
package com.quadetec.android.quadetec.data.order;

import static com.quadetec.android.quadetec.data.order.FundRequestManager.detailList;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * 出入金明細查詢0xF0
 */
class DepositDetailRequest implements ConnectionListener {
    /**
     * The manager that started this request; its detailCallback field is read only when the reply
     * arrives, so whatever callback is stored there at that moment gets the result.
     */
    final FundRequestManager owner;
    private String cpId;
    private String pwLogin;
    final private String branchCode;
    private String account;
    private String pwTrade;
    /**
     * Written as a single 8-bit field in onPacket, so the value must fit in one byte.
     */
    private int type;

    public DepositDetailRequest(FundRequestManager ower, String cp_id, String pw_login, String branch_code, String account, String pw_trade, final int type) {
        this.owner = ower;
        this.cpId = cp_id;//業務員代號
        this.pwLogin = pw_login;//登入密碼
        this.branchCode = branch_code;//營業單位代號
        this.account = account;//帳號
        this.pwTrade = pw_trade;//交易密碼
        this.type = type;
    }

    /**
     * The writer counts in bits, so the byte offset is multiplied by 8 before any field is
     * written.
     */
    public int onPacket(byte[] buffer, int offset) {
        BitWriter out = new BitWriter(buffer, offset * 8);

        out.writeBits(8, 0xF0);//功能指令
        out.writeBits(8, 1);//功能版本
        // The IP is fetched from the connection each time a packet is built, not when the request
        // is constructed.
        out.writeBits(32, SecureConnection.openSocket().getLocalIpAsInt());//使用者 IP
        // Fixed width of 10, unlike the length-prefixed fields that follow, so the server can
        // locate the login password directly after it.
        out.writeString(cpId,10);//業務員代號
        out.writePrefixedString(pwLogin);//登入密碼
        out.writePrefixedString(branchCode);//營業單位代號
        out.writePrefixedString(account);//帳號
        out.writePrefixedString(pwTrade);//交易密碼
        out.writeBits(8,type);
        // An empty reserved string is still written so the packet keeps the field layout the
        // server parses.
        out.writePrefixedString("");//保留欄位

        // Rounds the final bit position up to a whole byte; for example, 43 bits gives (43 + 7) /
        // 8 = 6.
        return (out.position + 7) / 8;
    }

    public void onData(byte[] buffer, int offset, int length, int retCode) {
        BitReader in = new BitReader(buffer, offset * 8);
        int i_success;
        String message = "";

        // The reply echoes the command byte and the version byte, and both are skipped together.
        in.skipBits(16);//功能指令+功能版本
        // Read to move the reader past the account field; the status byte follows it.
        String ss_account = in.readPrefixedUtf8();//帳號
        // Only 1 and 0 are handled. Any other value leaves the message empty and detailList
        // untouched, yet the callback below still runs with that value.
        i_success = in.readBits(8);//回復動作
        switch (i_success){
            case 1:
                // detailList is static and shared, so anyone already holding the list sees it
                // emptied here; after a success it holds exactly one record.
                detailList.clear();
                //回復動作成功
                DepositRecord record = new DepositRecord();

                // leading fields are read but not kept
                in.readPrefixedUtf8();
                in.readPrefixedUtf8();
                // These two single-byte reads must stay. Dropping either one would shift all forty
                // string fields that follow by one byte.
                in.readBits(8);
                in.readBits(8);
                // Forty length-prefixed UTF-8 strings follow in a fixed order, and value01 to
                // value40 map to them one to one.
                String value01 = in.readPrefixedUtf8();
                String value02 = in.readPrefixedUtf8();
                String value03 = in.readPrefixedUtf8();
                String value04 = in.readPrefixedUtf8();
                String value05 = in.readPrefixedUtf8();
                String value06 = in.readPrefixedUtf8();
                String value07 = in.readPrefixedUtf8();
                String value08 = in.readPrefixedUtf8();
                String value09 = in.readPrefixedUtf8();
                String value10 = in.readPrefixedUtf8();
                String value11 = in.readPrefixedUtf8();
                String value12 = in.readPrefixedUtf8();
                String value13 = in.readPrefixedUtf8();
                String value14 = in.readPrefixedUtf8();
                String value15 = in.readPrefixedUtf8();
                String value16 = in.readPrefixedUtf8();
                String value17 = in.readPrefixedUtf8();
                String value18 = in.readPrefixedUtf8();
                String value19 = in.readPrefixedUtf8();
                String value20 = in.readPrefixedUtf8();
                String value21 = in.readPrefixedUtf8();
                String value22 = in.readPrefixedUtf8();
                String value23 = in.readPrefixedUtf8();
                String value24 = in.readPrefixedUtf8();
                String value25 = in.readPrefixedUtf8();
                String value26 = in.readPrefixedUtf8();
                String value27 = in.readPrefixedUtf8();
                String value28 = in.readPrefixedUtf8();
                String value29 = in.readPrefixedUtf8();
                String value30 = in.readPrefixedUtf8();
                String value31 = in.readPrefixedUtf8();
                String value32 = in.readPrefixedUtf8();
                String value33 = in.readPrefixedUtf8();
                String value34 = in.readPrefixedUtf8();
                String value35 = in.readPrefixedUtf8();
                String value36 = in.readPrefixedUtf8();
                String value37 = in.readPrefixedUtf8();
                String value38 = in.readPrefixedUtf8();
                String value39 = in.readPrefixedUtf8();
                String value40 = in.readPrefixedUtf8();

                // empty fields default to "0"
                record.value01 = value01.equals("")?"0":value01;
                // Only a zero-length string is replaced. For example, a field sent as "12" is
                // stored unchanged, while an empty one is stored as "0".
                record.value02 = value02.equals("")?"0":value02;
                record.value03 = value03.equals("")?"0":value03;
                record.value04 = value04.equals("")?"0":value04;
                record.value05 = value05.equals("")?"0":value05;
                record.value06 = value06.equals("")?"0":value06;
                record.value07 = value07.equals("")?"0":value07;
                record.value08 = value08.equals("")?"0":value08;
                record.value09 = value09.equals("")?"0":value09;
                record.value10 = value10.equals("")?"0":value10;
                record.value11 = value11.equals("")?"0":value11;
                record.value12 = value12.equals("")?"0":value12;
                record.value13 = value13.equals("")?"0":value13;
                record.value14 = value14.equals("")?"0":value14;
                record.value15 = value15.equals("")?"0":value15;
                record.value16 = value16.equals("")?"0":value16;
                record.value17 = value17.equals("")?"0":value17;
                record.value18 = value18.equals("")?"0":value18;
                record.value19 = value19.equals("")?"0":value19;
                record.value20 = value20.equals("")?"0":value20;
                record.value21 = value21.equals("")?"0":value21;
                record.value22 = value22.equals("")?"0":value22;
                record.value23 = value23.equals("")?"0":value23;
                record.value24 = value24.equals("")?"0":value24;
                record.value25 = value25.equals("")?"0":value25;
                record.value26 = value26.equals("")?"0":value26;
                record.value27 = value27.equals("")?"0":value27;
                record.value28 = value28.equals("")?"0":value28;
                record.value29 = value29.equals("")?"0":value29;
                record.value30 = value30.equals("")?"0":value30;
                record.value31 = value31.equals("")?"0":value31;
                record.value32 = value32.equals("")?"0":value32;
                record.value33 = value33.equals("")?"0":value33;
                record.value34 = value34.equals("")?"0":value34;
                record.value35 = value35.equals("")?"0":value35;
                record.value36 = value36.equals("")?"0":value36;
                record.value37 = value37.equals("")?"0":value37;
                record.value38 = value38.equals("")?"0":value38;
                record.value39 = value39.equals("")?"0":value39;
                record.value40 = value40.equals("")?"0":value40;
                // A success reply carries one record, so the list size becomes 1.
                detailList.add(record);
                break;
            case 0:
                // The failure text is decoded as Big5, while the account field above is read as
                // UTF-8.
                message = in.readPrefixedString("Big5");
                break;
        }
        // The null check lets a request run with no listener. The list passed on is the shared
        // static list itself.
        if(owner.detailCallback != null){
            owner.detailCallback.onResult(i_success,message,detailList);
        }
    }

    /**
     * Nothing is needed on connect, because the packet is produced in onPacket.
     */
    @Override
    public void onConnected() {

    }
}
