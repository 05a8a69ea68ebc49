/*
 * Encodes one stock list request carrying a key, token, local address, symbol, credentials,
 * signature, account and mode. Each successful reply becomes a StockItem appended to the shared
 * OrderRequests2.sentRequests list. The constructor clears that list and installs its listener as
 * OrderRequests2.session. A newer instance therefore redirects replies that arrive for an older
 * one. onConnected reports nothing, so the listener hears only about replies.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Builds one stock list request and collects each reply into OrderRequests2.sentRequests, reporting
 * to the listener given here.
 */
class StockListRequest implements ConnectionListener{

    String account;
    String symbol;
    String userId;
    String branch;
    String seat;
    String password;
    String orderType;
    byte[] key;
    String token;
    byte[] signature;
    /**
     * Written as the last byte of the packet.
     */
    int mode;

    public StockListRequest(String account, String symbol, String userId,
						    String branch, String seat, String orderType,
						    String password, byte[] key, String token,
						    byte[] signature, int mode, StockListListener listener) {
		// Because the list is cleared here, it holds only items from replies that arrive after
		// this request is built.
		OrderRequests2.sentRequests.clear();
        this.account = account;
        this.symbol = symbol;
        this.branch = branch;
        this.seat = seat;
        this.orderType = orderType;
        this.userId = userId;
        this.password = password;
        this.token = token;
        this.key = key;
        this.signature = signature;
        this.mode = mode;
        OrderRequests2.session = listener;
    }

    @Override
    public int onPacket(byte[] buffer, int startPos) {
		BitWriter bitWriter = new BitWriter(buffer, startPos*8);
		bitWriter.writeBits(8, 206);
		bitWriter.writeBits(8,1);
		bitWriter.writePrefixedBytes(key,16);
		bitWriter.writePrefixedString(token);
		// Calls SecureConnection.openSocket() while encoding, to put the local address into the
		// packet as a 32-bit int.
		int ip = SecureConnection.openSocket().getLocalIpAsInt();
		bitWriter.writeBits(32,ip);
		// The symbol takes a fixed field of width 10, unlike the length-prefixed strings that
		// follow.
		bitWriter.writeString(symbol, 10);
		bitWriter.writePrefixedString(userId);
		bitWriter.writePrefixedString(branch);
		bitWriter.writePrefixedString(seat);
		bitWriter.writePrefixedString(password);
		bitWriter.writePrefixedString(orderType);
		bitWriter.writePrefixedBytes(signature,8);
		bitWriter.writePrefixedString(account);
		bitWriter.writeBits(8, mode);
		return (bitWriter.position + 7)/8;
    }

    @Override
    public void onData(byte[] packet, int offset, int length, int flag) {
        BitReader reader = new BitReader(packet, offset*8);
		reader.skipBits(16);
		// On success, this string after the 16-bit header becomes the item's code.
		String result = reader.readPrefixedUtf8();
		int ok = reader.readBits(8);
		String message = "";
		// Status 1 adds an item with a 16-bit sequence, after which a prefixed string is dropped.
		// Any other status yields only a Big5 message and adds no item.
		if(ok == 1){
			StockItem item = new StockItem();
			int sequence = reader.readBits(16);
			reader.readPrefixedUtf8();
			item.code = result;
			item.seq = sequence;
			OrderRequests2.sentRequests.add(item);
		}else {
			message = reader.readPrefixedString("Big5");
		}
		// Success means the status is exactly 1. Replies with a nonzero flag are stored but not
		// reported.
		if(OrderRequests2.session != null && flag==0)
			OrderRequests2.session.onResult(ok==1, OrderRequests2.sentRequests, message);
    }

    @Override
    public void onConnected() {

    }
}
