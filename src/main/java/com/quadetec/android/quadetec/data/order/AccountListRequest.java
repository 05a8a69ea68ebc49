/*
 * Builds the account-list request and parses its reply into the shared OrderRequests2.accounts
 * list, then reports through notifyResult with code 2. The reply starts with 16 skipped bits, a
 * discarded UTF-8 string and an 8-bit flag, where 1 means one account record follows. onConnected
 * reports code 15 with failure.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

class AccountListRequest implements ConnectionListener {

	@Override
	public void onData(byte[] data, int index, int length, int retCode) {
		BitReader r = new BitReader(data, index * 8);
		boolean successfull = false;
		r.skipBits(16);
		r.readPrefixedUtf8();
		String message = "";
		int field = r.readBits(8);

		// The list is emptied before parsing, so after any reply it holds at most the one entry
		// read below.
		OrderRequests2.accounts.clear();
		
		if (field == 1) {
			OrderState account = new OrderState();
			int field2 = r.readBits(8);
			message = r.readString(field2, "Big5");
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			field = r.readBits(8);
			// Success is decided by the enum's ordinal, not the raw byte: a state whose ordinal is
			// 2 marks the reply as failed.
			account.state = ResultStatus.fromValue(field);
			if(account.state.ordinal() !=2){
				successfull = true;
			}else{
				successfull = false;
			}
			account.quantity = r.readBits(16);
			account.limit = r.readBits(16);
			account.offset = r.readBits(8);
			r.readBits(16);
			r.readPrefixedUtf8();
			OrderRequests2.accounts.add(account);
		} else {
			// On any flag other than 1 the body is an 8-bit length followed by a Big5 message of
			// that length, and success stays false.
			field = r.readBits(8);
			message = r.readString(field, "Big5");
		}
		
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(2, successfull, message);
	}
	@Override
	public int onPacket(byte[] reuse, int pos) {
		BitWriter w = new BitWriter(reuse, pos * 8);
		w.writeBits(8, 202);
		w.writeBits(8, 1);
		SafetyStore.writeCA(w);
		OrderDataWriter.writeOrderHeader(w,true,30);
		w.writePrefixedString(SelectedAccount.getCurrent().accountName);
		w.writePrefixedBytes(SelectedAccount.getCurrent().signature, 8);
		w.writeBits(16, AccountConfig.sequenceNo);
		w.writeBits(8, AccountConfig.channel);
		w.writePrefixedString(AccountConfig.serverHost);
		w.writePrefixedString(AccountConfig.userName);
		w.writePrefixedString(AccountConfig.password);
		w.writePrefixedString(AccountConfig.serverName);
		w.writeBits(8, AccountConfig.clientType);
		w.writeBits(8, AccountConfig.port);
		w.writeBits(8, AccountConfig.timeout);
		w.writeBits(24, AccountConfig.retries);
		w.writeBits(16, AccountConfig.bufferSize);
		w.writeBits(16, AccountConfig.version);
		w.writePrefixedString("");
		// Converts the writer's bit position to bytes, rounding a partial byte up; for example 83
		// bits gives (83+7)/8 = 11.
		return (w.position+7)/8;
	}
	@Override
	public void onConnected() {
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(15, false, "");
	}
}
