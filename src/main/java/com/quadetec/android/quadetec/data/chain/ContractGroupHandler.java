/*
 * Decodes a frame that adds contracts to a sector or removes them. After a sort order, an action
 * byte and a sector id, it reads a count of contracts from the bit stream. Adds set each
 * contract's name and sector. Removes drop the contract from QuoteManager.entries. When step is 0
 * it clears the cached contract view and tells the refresh listener.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class ContractGroupHandler
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frameInfo)
  {
    // The payload starts firstIndex bytes in, so the bit offset is eight times that.
    BitReader reader = new BitReader(frameInfo.payload, 8 * frameInfo.firstIndex);
    short sortOrder = (short)reader.readBits(16);
    int action = reader.readBits(8);
    Sector sector = Sector.sectorsById.get(reader.readBits(16));
    // An unknown sector id ignores the rest of the frame, including the contract list.
    if (sector != null)
    {
      sector.applySortOrder(sortOrder, false);
      int count = reader.readBits(16);
      if (count != 0)
      {
        // Action 0 adds contracts to the sector, any other value removes them
        if (action == 0) {
          for (int i = 0; i < count; i++)
          {
            OptionContract contract = QuoteManager.readContract(reader, true);
            contract.name = reader.readPrefixedUtf8();
            contract.group = sector;
          }
        } else {
          for (int i = 0; i < count; i++)
          {
            OptionContract contract = QuoteManager.readContract(reader, false);
            if (contract != null) {
              QuoteManager.entries.remove(contract);
            }
          }
        }
        if (frameInfo.step == 0)
        {
          QuoteManager.contractsView = null;
          if (QuoteManager.listener != null) {
            QuoteManager.listener.onDataChanged();
          }
        }
      }
    }
  }
}
