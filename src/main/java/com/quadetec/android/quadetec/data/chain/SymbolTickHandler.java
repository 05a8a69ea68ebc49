/*
 * Updates the underlying price held by the call and put chains from a tick frame. The contract is
 * named by an "underlying:ticker" key, either read from a bSecurities frame or built from the
 * chain whose seq equals the frame's flags in a bRT frame. Each chain whose contract forms the
 * same key takes the new price. The listener hears once per frame, only when step is zero.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

class SymbolTickHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex << 3);
        String key = "";

        if (frame.lowerBound.intValue() == MessageType.bSecurities.ordinal())
        {
            // A zero first byte ends handling at once, before any chain is touched.
            if (reader.readBits(8) == 0)
                return;
			key = reader.readPrefixedUtf8();
			reader.readBits(8);
		}
        else if (frame.lowerBound.intValue() == MessageType.bRT.ordinal())
        {
            if (QuoteManager.callChain.seq == frame.flags)
                key = QuoteManager.callChain.contract.underlying + ":" + QuoteManager.callChain.contract.ticker;
            // If both chains carry this seq, the put chain's key is the one used.
            if (QuoteManager.putChain.seq == frame.flags)
                key = QuoteManager.putChain.contract.underlying + ":" + QuoteManager.putChain.contract.ticker;
        }

		OptionContract updated = null;
		reader.readBits(16);
		double bidPrice = Float.intBitsToFloat(reader.readBits(32));
		// lastPrice comes from this variable-length double; the fields around it only advance the
		// reader.
		double askPrice = reader.readDoubleVariant();
		reader.readBits(8);

		// Both chains are tested, so two chains bound to the same underlying and ticker both take
		// the price; updated then holds the put chain's contract.
		if ((QuoteManager.callChain.contract.underlying + ":" + QuoteManager.callChain.contract.ticker).equals(key))
		{
			QuoteManager.callChain.lastPrice = (float) askPrice;
			updated = QuoteManager.callChain.contract;
		}

		if ((QuoteManager.putChain.contract.underlying + ":" + QuoteManager.putChain.contract.ticker).equals(key))
		{
			QuoteManager.putChain.lastPrice = (float)askPrice;
			updated = QuoteManager.putChain.contract;
		}

		// A single notification covers the frame even when both chains matched.
		if (frame.step == 0 && updated != null && QuoteManager.handler != null)
			QuoteManager.handler.onQuoteUpdated(updated);
	}

}
