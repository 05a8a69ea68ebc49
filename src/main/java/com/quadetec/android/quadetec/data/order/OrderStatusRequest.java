/*
 * Sends the order-status request and decodes one order-state record from the reply into
 * OrderRequests2.accounts, then reports notifyResult code 1. onConnected reports code 15 with
 * failure. Its packet has the same layout as the account-list request except for the leading byte
 * 201.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

class OrderStatusRequest implements ConnectionListener {

	@Override
	public void onData(byte[] data, int index, int length, int code) {
		BitReader r = new BitReader(data, index * 8);
		boolean successfull = false;
		r.skipBits(16);
		r.readPrefixedUtf8();
		String message = "";
		int field = r.readBits(8);
		
		// Unlike the account-list reply, existing entries in accounts are kept, so each successful
		// reply appends another record.
		if (field == 1) {
			successfull = true;
			OrderState account = new OrderState();
			int i;
			int field2 = r.readBits(8);
			message = r.readString(field2, "Big5");
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			i = r.readBits(8);
			System.out.println("status "+i);
			account.state = ResultStatus.fromValue(i);
			// The enum ordinal, not the raw byte, decides success. An ordinal of 2 marks failure
			// and overrides the true set above.
			if(account.state.ordinal() !=2){
				successfull = true;
			}else{
				successfull = false;
			}

			account.quantity = r.readBits(16);
			account.limit = r.readBits(16);
			account.offset = r.readBits(8);
			// These 16 bits and the trailing string are read only to move past them.
			r.readBits(16);
			r.readPrefixedUtf8();
			
			OrderRequests2.accounts.add(account);
		} else {
			// On failure the body is a one-byte length followed by a Big5 message of that length.
			field = r.readBits(8);
			message = r.readString(field, "Big5");
		}
		
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(1, successfull, message);
	}
	@Override
	public int onPacket(byte[] reuse, int pos) {
		BitWriter w = new BitWriter(reuse, pos * 8);
		w.writeBits(8, 201);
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
		return (w.position+7)/8;
	}
	@Override
	public void onConnected() {
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(15, false, "");
	}
}
