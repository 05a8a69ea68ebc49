/*
 * Reads a reply that lists a branch count for each id into BrokerBranchSettings.branchMap, appends
 * those counts and the overall total to branchIds as strings, and saves the list through
 * AppPreferences.setBook.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class SymbolListHandler
        implements ResponseHandler {
    SymbolListHandler() {
    }

    @Override
    public void handle(FrameInfo packet)
    {
        BitReader reader = new BitReader(packet.payload, packet.firstIndex * 8);
        int Allcount = reader.readBits(16);
        int count = reader.readBits(8);
        // The entry count is 8 bits, so a reply lists at most 255 ids.
        for (int i = 0; i < count; i++) {
            int id = reader.readBits(8);
            int branchCount = reader.readBits(16);
            BrokerBranchSettings.branchMap.put(Integer.valueOf(id), Integer.valueOf(branchCount));
        }
        // stored as "id:count" entries followed by the total count
        for (int i = 1; i <= BrokerBranchSettings.branchMap.size(); i++) {
            BrokerBranchSettings.branchIds.add(new StringBuilder().append(i).append(":").append(BrokerBranchSettings.branchMap.get(Integer.valueOf(i))).toString());
        }
        BrokerBranchSettings.branchIds.add(String.valueOf(Allcount));
        // setBook receives the whole list, including any entries added by earlier calls.
        AppPreferences.getInstance(Quadetec.getAppContext()).setBook(BrokerBranchSettings.branchIds);
    }
}
