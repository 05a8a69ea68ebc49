/*
 * Writes the request for the wizard's XML data, sent by WizardCommands.requestArguments; the reply
 * arrives at WizardResponseHandler under Command code 18.
 */
package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class WizardRequest implements PacketWriter {
	@Override public void write(RawRecord p) {
		BitWriter writer = new BitWriter(p.data, 40);
		// The packed date of the held data; it stays 33 until a file or the asset loads.
		writer.writeBits(16, WizardDataLoader.getModifiedDate());	// date of the stored data
		writer.writeBits(8, 1);
		
		PacketSender.buildHeader(writer.data, (writer.position + 7) / 8,
				MessageType.Command, 18);
	}
}
