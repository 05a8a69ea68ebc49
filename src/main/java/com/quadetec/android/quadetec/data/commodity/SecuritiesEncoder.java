/*
 * Encodes a Securities message that carries a correlator string and a length-prefixed symbol after
 * bit 40. The static request method sends one through PacketSender, but only while the client is
 * logged in.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

public class SecuritiesEncoder implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		String correlator = (String) record.values[0];
		String symbol = (String) record.values[1];
		BitWriter w = new BitWriter(record.data, 40);
		w.writeString(correlator, 2);
		w.writePrefixedString(symbol);
		// The bit position is rounded up to whole bytes, so a writer stopped at bit 93 gives
		// (93+7)/8 = 12 bytes.
		PacketSender.buildHeader(w.data, (w.position + 7) / 8, MessageType.Securities, 7);		
	}
	
	
	public static void request(String correlator, String symbol) {
		// When not logged in, the request is dropped without any notice.
		if (Client.isLoggedIn())
    	{	
			PacketSender.send(CommodityData.encoder, new Object[] { correlator, symbol });
    	}		
    }	

}
