/*
 * Sends packet 130 with the client code and rebuilds SetupConfig's broker views from the reply.
 * onData reads the command byte first. Only for 130 does it read each broker record, keep the
 * allowed ones, save the file and call the callback with type 1. Any other command byte changes
 * nothing and produces no callback.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.client.Client;

class SetupRequest implements ConnectionListener {
	SetupRequest(SetupConfig config, SetupCallback2 setupCallback) {
		owner = config;
		callback = setupCallback;
	}

	final SetupConfig owner;
	private final SetupCallback2 callback;

	@Override
	public void onData(byte[] rawData, int startOffset, int dataLen,
			int setupFlag) {
		// Unlike the order commands, no header is skipped; the first byte is the command number.
		BitReader bitReader = new BitReader(rawData, startOffset * 8);
		// Both lists are cleared only after the reply is confirmed as 130.
		int status = bitReader.readBits(8);
		Log.d("test", "command:" + status);
		if (status == 130)
		{
			owner.setupList.clear();
			owner.setupById.clear();
			do
			{
				// The version byte is only logged.
				int version = bitReader.readBits(8);
				Log.d("test", "version:" + version);
				int brokerCount = bitReader.readBits(8);
				for (int i = 0; i < brokerCount; i++) {
					SetupItem item = new SetupItem();
					int brokerId = bitReader.readBits(8);
					String brokerName = bitReader.readPrefixedString("Big5");
					int brokerType = bitReader.readBits(8);
					int brokerState = bitReader.readBits(8);
					// ability is stored as level, replacing SetupItem's default of 3.
					int ability = bitReader.readBits(8);
					// One trailing prefixed string per record is read and dropped to keep the
					// fields aligned.
					bitReader.readPrefixedUtf8();
					Integer.toBinaryString(ability);
					// With a locked broker, other ids are skipped; the callback
					// still reports the full brokerCount.
					if (Quadetec.isBrokerLocked() && brokerId != Quadetec.getLockedBrokerId()) {
						continue;
					}
					item.brokerId = brokerId;
					item.brokerName = brokerName;
					item.brokerType = brokerType;
					item.brokerState = brokerState;
					item.level = ability;
					owner.setupList.add(item);
					owner.setupById.put(brokerId, item);
				}

				// Saves the filtered list, so with a locked broker the file holds only entries
				// with that id.
				owner.saveSetup();				
				if (callback != null)
					callback.onSetupResult(brokerCount, "", 1);
				break;
			} while (false);		
		}
	}

	@Override
	public int onPacket(byte[] rawData, int startOffset) {
		// 封包長度
		int writeLen = 0;
		BitWriter bitWriter = new BitWriter(rawData, startOffset * 8);
		// 封包編號
		bitWriter.writeBits(8, 130);
		// 參數
		bitWriter.writeBits(8, 1);
		// 版本
		bitWriter.writeBits(8, 1);
		// The client code is followed by an empty prefixed string.
		bitWriter.writePrefixedString(Client.getClientCode());
		bitWriter.writePrefixedString("");
		// Rounds the bit count up to whole bytes.
		writeLen = (bitWriter.position + 7) / 8;
		return writeLen;
	}

	@Override
	public void onConnected() {
		if (callback != null)
			callback.onSetupResult(0, "", 0);
	}
}
