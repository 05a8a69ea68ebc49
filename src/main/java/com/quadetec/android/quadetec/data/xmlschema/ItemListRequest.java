/*
 * Fills the request for the entries that match the store's current strategy; WizardStore.load
 * sends it, and the reply, registered under the same KPI type and code 4, goes to ItemListHandler.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class ItemListRequest implements PacketWriter {
	final WizardStore outer;
	
	ItemListRequest(WizardStore outer) {
		this.outer = outer;
	}
	
	@Override
	public void write(RawRecord p) {
		BitWriter writer = new BitWriter(p.data, 40);
		writer.writeBits(8, 50);
		// Write data
		outer.strategy.write(writer);
		
		// The bit position is rounded up to whole bytes, e.g. 43 bits gives 6 bytes.
		PacketSender.buildHeader(writer.data, (writer.position + 7) / 8,
				MessageType.KPI, 4);
	}
}
