package com.quadetec.android.quadetec.data.order;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Downloads the stock name list, stores it in EMDT.dat and reloads the cache from it.
 */
class StockNameDownloader implements Runnable {

  /**
   * Gives access to the URL and to the stream reading of the cache.
   */
  final StockNameCache cache;

  StockNameDownloader(StockNameCache stockNameCache) {
    this.cache = stockNameCache;
  }

  @Override
  public void run() {
    //Set the updating flag so no second thread will get launched.
    StockNameCache.updating = true;

    try {
      URL url = new URL(NetworkManager.atGateway(cache.url));
      // The whole response is read into memory before anything is written.
      InputStream in = url.openConnection().getInputStream();
      String rsp = cache.readStream(in);

      //Write the data to the file.
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Quadetec.getAppContext().openFileOutput("EMDT.dat", Context.MODE_PRIVATE)));
      // writeUTF limits the encoded text to 65535 bytes; longer text throws and the file is not
      // replaced.
      try {
        out.writeUTF(rsp);
        out.flush();
      } finally {
        out.close();
      }

      //Update the time that the cache was updated.
      StockNameCache.lastUpdate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

      // Update maps.
      StockNameCache.cache.clear();
      StockNameCache.loadFromFile();
    }
    catch (IOException e) {
      //Ignored; the cache keeps its previous contents.
    }
    //Clear the updating flag.
    StockNameCache.updating = false;
  }
}
