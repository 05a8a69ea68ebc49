package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the warning status list and fills the matching map of the cache.
 */
class WarningDownloader implements Runnable {
  final WarningCache cache;

  WarningDownloader(WarningCache warningCache) {
    this.cache = warningCache;
  }

  @Override
  public void run() {
    // Filled into a local map and copied over only after a successful read, so a failure keeps the previous list.
    Map<String, String> fresh = new HashMap<String, String>();
    try {
      URL url = new URL(NetworkManager.atGateway(cache.url));
      InputStream in = url.openConnection().getInputStream();
      
      String rsp = cache.readStream(in);
      // Records are split by a long run of spaces; the last piece is never parsed.
      String[] list = rsp.split("                     ");
      if(list.length > 0){
        for(int i=0; i<list.length-1; i++){
          if(list[i].length() > 6){
            // The first six characters, spaces removed, form the symbol; the rest is the status.
            String symbolNo = list[i].substring(0,6).replace(" ","");
            String status = list[i].substring(6, list[i].length());
            // Records with symbol 999999 are skipped.
            if(!symbolNo.equals("999999"))
              fresh.put(symbolNo, status);
          }
            
        }
          
      }
      // Copied under the lock of WarningCache's getters, so a lookup on the UI thread or another
      // refresh never sees the map half filled.
      synchronized (WarningCache.class) {
        if(cache.isTsec){
          WarningCache.tsecWarnings.clear();
          WarningCache.tsecWarnings.putAll(fresh);
        }
        else{
          WarningCache.otherWarnings.clear();
          WarningCache.otherWarnings.putAll(fresh);
        }
      }
      // readStream already closes the stream on its way out.
      in.close();
    }
    catch (IOException e) {
      //Ignored; the maps keep the previous list.
    }
  }
}
