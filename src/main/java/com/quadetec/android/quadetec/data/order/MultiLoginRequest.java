/*
 * Sends packet 132 with credentials for several accounts and applies each account's result. For
 * each AccountRecord, onPacket writes the broker id, a 10-wide cp_id, the password and an empty
 * string after the local IP. onData reads one result per account and updates the user table's
 * login flags through the owner's AccountDatabaseHelper. It builds one message line per account
 * and calls the owner's LoginCallback with type 1.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.AccountDatabaseHelper;
import com.quadetec.android.quadetec.ui.order_new.AccountRecord;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;

import java.util.ArrayList;

class MultiLoginRequest implements ConnectionListener {
	final LoginManager2 owner;
	private ArrayList<AccountRecord> accounts;
	MultiLoginRequest(LoginManager2 manager, ArrayList<AccountRecord> passedAccounts) {
		owner = manager;
		accounts = new ArrayList();
		// Keeps the caller's list by reference, so changes made before onPacket runs are sent.
		accounts = passedAccounts;
		// The helper is stored on the shared LoginManager2 and replaces any earlier helper.
		owner.dbHelper = new AccountDatabaseHelper(Q98MulitpleLoginActivity.appContext);
	}

	@Override
	public int onPacket(byte[] buffer, int packetIndex) {
		// 封包長度
		int packetLength = 0;
		int accountCount = accounts.size();
		BitWriter bitWriter = new BitWriter(buffer, packetIndex * 8);
		// 封包編號
		bitWriter.writeBits(8, 132);
		// 登入類別
		bitWriter.writeBits(8, 1);
		// The local IP is sent as one 32-bit integer.
		bitWriter.writeBits(32, SecureConnection.getInstance().getLocalIpAsInt());
		// 帳號數量
		bitWriter.writeBits(8, accountCount);
		// The account count takes one byte. Each account then adds its broker id, cp_id, password
		// and an empty string.
		for (int i = 0; i < accountCount; i++) {
			// 券商代碼
			bitWriter.writeBits(8, accounts.get(i).brokerId);
			// cp_id
			bitWriter.writeString(accounts.get(i).cpId, 10);
			 // 交易密碼
			bitWriter.writePrefixedString(accounts.get(i).password);

			bitWriter.writePrefixedString("");
		}
		// Rounds the bit count up to whole bytes.
		packetLength = (bitWriter.position + 7) / 8;
		return packetLength;
	}

	@Override
	public void onData(byte[] rawData, int startOffset, int dataLen,
			int setupFlag) {
		BitReader bitReader = new BitReader(rawData, startOffset * 8);
		// Skips 16 bits. Unlike the order replies, no prefixed string or status byte comes before
		// the count.
		bitReader.skipBits(16);
		String errorMsg = "";
		// status starts at 1 and is ANDed with each state. For states 1 then 0: 1 & 1 = 1, then 1
		// & 0 = 0. With no accounts in the reply, the callback gets 1.
		int status = 1;
		int loginCount = bitReader.readBits(8);
		for (int i = 0; i < loginCount; i++) {
			// 券商代碼
			int broker = bitReader.readBits(8);
			// cp_id
			String cp_id = bitReader.readUtf8String(10);
			// 帳號登入狀態
			int state = bitReader.readBits(8);
			// The masked cp_id goes into the message; the raw cp_id is still used to match the
			// database row.
			String maskedId = (String) Q98MulitpleLoginActivity.maskAccount(cp_id, 0);
			// For state 0, a Big5 text is read into the message line. Both login_clicked and
			// login_select are then cleared for the matching broker_id and cp_id row.
			if (state == 0) {
				String brokerName = bitReader.readPrefixedString("Big5");
				errorMsg = errorMsg
						+ "‧"
						+ ("(" + maskedId + ")"
								+ " "
								+ brokerName + "\n" );
				// Each update opens and closes its own writable database.
				SQLiteDatabase db = owner.dbHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("login_clicked", 0);
				String[] whereArgs = new String[2];
				whereArgs[0] = String.valueOf(broker);
				whereArgs[1] = cp_id;
				db.update("user", cv,
						"broker_id = ? AND cp_id= ?", whereArgs);
				db.close();
				SQLiteDatabase db2 = owner.dbHelper.getWritableDatabase();
				ContentValues cv2 = new ContentValues();
				cv2.put("login_select", 0);
				String[] whereArgs2 = new String[2];
				whereArgs2[0] = String.valueOf(broker);
				whereArgs2[1] = cp_id;
				db2.update("user", cv2,
						"broker_id = ? AND cp_id= ?", whereArgs2);
				db2.close();
				status = status & state;
			} else if (state == 1) {
				// For state 1, login_clicked is set to 1, a success line is added, one prefixed
				// string is skipped and the activity's isLocked flag is set.
				SQLiteDatabase db = owner.dbHelper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("login_clicked", 1);
				String[] whereArgs = new String[2];
				whereArgs[0] = String.valueOf(broker);
				whereArgs[1] = cp_id;
				db.update("user", cv,
						"broker_id = ? AND cp_id= ?", whereArgs);
				db.close();
				errorMsg = errorMsg + "‧"+ ("(" + maskedId + ")"+ " "+ "登入成功" + "\n");
				bitReader.readPrefixedUtf8();
				Q98MulitpleLoginActivity.isLocked = true;
			}
			// A state other than 0 or 1 reads no string and updates no row, but it still takes
			// part in the AND.
			status = status & state;
		}
		// Type 1 carries the combined status and every account's line.
		if (owner.loginCallback != null)
			owner.loginCallback.onLoginResult(status, errorMsg, 1);
	}

	@Override
	public void onConnected() {
		// Type 0 with status 0 and an empty message marks the connect event.
		if (owner.loginCallback != null)
			owner.loginCallback.onLoginResult(0, "", 0);
	}
}
