package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
    // Cleared before the download, so lookups made during it or after a failure find nothing.
    if(cache.isTsec)
      WarningCache.tsecWarnings.clear();
    else
      WarningCache.otherWarnings.clear();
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
            if(cache.isTsec)
              WarningCache.tsecWarnings.put(symbolNo, status);
            else
              WarningCache.otherWarnings.put(symbolNo, status);
          }
            
        }
          
      }
      // readStream already closes the stream on its way out.
      in.close();
    }
    catch (IOException e) {
      //Ignored; the maps keep whatever was read.
    }
  }
}
