/*
 * Builds and sends the subscription request for the warrant list of WarrantList.securityQuery,
 * using a single instance as the PacketWriter. start sends an INIT packet and, when the interval
 * is positive, schedules UpdateTask at that fixed rate. stop cancels the timer and sets the
 * interval back to −1, which keeps start from doing anything.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.format.SortOrder;

import java.util.Timer;

class WarrantSubscriber implements PacketWriter {
	private static Timer refreshTimer;
	private static WarrantField pushHandler;
	private static int intervalMs = -1;
	private static SortOrder mode;
	private static int sequence;
	static final WarrantSubscriber instance;
	
	static {
		instance = new WarrantSubscriber();
	}
	
	private WarrantSubscriber() {
	}
	
	@Override
	public void write(final RawRecord packet) {
		final BitWriter writer = new BitWriter(packet.data, 40);
		// The UpdateAction passed to PacketSender.send as values[0] comes first, followed by the
		// sequence number and the fixed request bytes.
		writer.writeBits(8, ((UpdateAction)packet.values[0]).ordinal());
		writer.writeBits(16, sequence);
		writer.writeBits(8, 127);
		writer.writeBits(8, 123);
		writer.writeBits(8, 129);
		writer.writeBits(8, 40);
		writer.writeBits(8, 2);
		writer.writeBits(8, 98);
		writer.writeBits(8, 1);
		writer.writeString(WarrantList.securityQuery.getCode(), 2);
		writer.writePrefixedString(WarrantList.securityQuery.getExchange());
		writer.writeBits(8, 99);
		writer.writeBits(8, 1);
		writer.writeBits(8, ProductType.Warrant.ordinal());
		writer.writeBits(8, 1);
		writer.writeBits(8, pushHandler.getFieldCode());
		writer.writeBits(8, mode.ordinal());
		// The bit position is rounded up to whole bytes for the header length, so 83 bits give 11.
		// Command 13 matches the blocks that WarrantList.parse accepts.
		PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.Securities, 13);
	}
	
	static void start() {
		if (Client.isLoggedIn() && intervalMs >= 0) {
			PacketSender.send(instance, new Object[]{UpdateAction.INIT});
			// Any earlier timer is cancelled before a new one is scheduled, so a restart leaves at
			// most one timer running.
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}
			if (intervalMs > 0) {
				refreshTimer = new Timer();
				refreshTimer.scheduleAtFixedRate(new UpdateTask(), (long)intervalMs, (long)intervalMs);
			}
		}
	}
	
	static void stop() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		intervalMs = -1;
	}
}
