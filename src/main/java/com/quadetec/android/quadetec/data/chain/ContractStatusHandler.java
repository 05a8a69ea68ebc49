/*
 * Decodes a contract status frame and applies it to the call or put series whose contract has the
 * frame's ticker; frames for other tickers are ignored. One status byte carries three flags: bit 3
 * for halted, bit 2 for expired and bit 1 for closed. High and low prices follow only when the
 * contract is expired, and otherwise both are zeroed. The listener is then told that the contract
 * status changed.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

class ContractStatusHandler
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frameInfo)
  {
    OptionContract contract = null;
    DecimalReader reader = new DecimalReader(frameInfo.payload, 8 * frameInfo.firstIndex);
    // Securities frames carry an extra 16-bit field before the ticker, which is read and dropped.
    if (frameInfo.lowerBound.intValue() == MessageType.Securities.ordinal()) {
      reader.readBits(16);
    }
    String ticker = reader.readPrefixedUtf8();
    if ((QuoteManager.callChain.contract != null) && (QuoteManager.callChain.contract.ticker != null) && (QuoteManager.callChain.contract.ticker.equals(ticker))) {
      contract = QuoteManager.callChain.contract;
    }
    // This check runs second, so when both series hold the ticker the put series' contract is
    // used.
    if ((QuoteManager.putChain.contract != null) && (QuoteManager.putChain.contract.ticker != null) && (QuoteManager.putChain.contract.ticker.equals(ticker))) {
      contract = QuoteManager.putChain.contract;
    }
    if (contract != null)
    {
      byte b = (byte)reader.readBits(8);
      if ((b & 0x8) >> 3 == 1) {
        contract.halted = 1;
      } else {
        contract.halted = 0;
      }
      if ((b & 0x4) >> 2 == 1)
      {
        contract.expired = 1;
        contract.highPrice = Float.intBitsToFloat(reader.readBits(32));
        contract.lowPrice = Float.intBitsToFloat(reader.readBits(32));
      }
      else
      {
        contract.expired = 0;
        contract.highPrice = 0.0F;
        contract.lowPrice = 0.0F;
      }
      if ((b & 0x2) >> 1 == 1) {
        contract.closed = 1;
      } else {
        contract.closed = 0;
      }
      if (QuoteManager.handler != null) {
        QuoteManager.handler.onContractStatusChanged(contract);
      }
    }
  }
}
