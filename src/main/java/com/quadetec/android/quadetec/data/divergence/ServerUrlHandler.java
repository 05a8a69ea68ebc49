/*
 * Handles the server's reply to the divergence query by extracting a length-prefixed
 * DivergenceResponse and checking whether the cached file is still current. A new location is
 * stored in DivergenceData.url and announced to urlListener. The saved location triggers
 * loadFromFile, and no location refreshes the first page. It reads DivergenceData.prefs, so init
 * must have run first.
 */
package com.quadetec.android.quadetec.data.divergence;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.divergence.DivergenceStockFragmentActivity;
import com.google.protobuf.InvalidProtocolBufferException;

class ServerUrlHandler implements ResponseHandler {
    @Override
    public void handle(FrameInfo inFrame) {

        System.out.println("Parse");
        // the message body starts after an 80-bit header
        BitReader reader = new BitReader(inFrame.payload, 80);

        // The 16-bit count is multiplied by 8 before readBytes; for example, a count of 12 passes
        // 96.
        int listdataLength = reader.readBits(16) * 8;
        byte[] listdata = reader.readBytes(listdataLength);
        try {
            DivergenceResponse value = DivergenceResponse.parseFrom(listdata);
            if (value.hasLocation()) {
                String url = value.getLocation();
                // Compares the location with the address UrlFetcher saved after its last download;
                // if they are equal, the cached file is parsed instead.
                if (!DivergenceData.prefs.getString(DivergenceData.addressKey, "").equals(url)) {
                    DivergenceData.url = url;
                    Log.e("devlog", "url" + url);
                    // Nothing here starts the download; that is left to urlListener, and with no
                    // listener set the new url is only stored.
                    if (DivergenceData.urlListener != null)
                        DivergenceData.urlListener.onUrlChanged();

                } else {
                    DivergenceData.loadFromFile();
                }
            } else {
                DivergenceStockFragmentActivity.firstPage.refresh();
                Log.e("devlog", "urlNull");
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed body is only printed; no list, url or listener changes.
            e.printStackTrace();
        }
    }
}
