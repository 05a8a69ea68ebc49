/*
 * Downloads the snapshot for ForeignFileStore.sectorId, rewrites foreign.xml line by line, parses
 * it into SecurityInfo.SECURITIES and then notifies ForeignFileStore.listener. Runs are serialized
 * by locking on the FILE_NAME string. Any exception ends the run with a printed stack trace and no
 * listener call.
 */
package com.quadetec.android.quadetec.data.foreign;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class SnapshotDownloader
  implements Runnable
{
  public void run()
  {
    try
    {
      // The lock is the String object held in FILE_NAME, so two runs exclude each other only while
      // that field refers to the same object.
      synchronized (ForeignFileStore.FILE_NAME)
      {
        String address = Client.getServerUrl() + "query/international_info.cgi?cmd=snapshot&sector_id=" + ForeignFileStore.sectorId;
        URL url = new URL(address);
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url.toString()));
        File file = Quadetec.getAppContext().getFileStreamPath(ForeignFileStore.FILE_NAME);
        // Deleted first because every line is written in MODE_APPEND, which would otherwise add to
        // the previous download.
        if (file.exists())
          file.delete();
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
        try
        {
          while (true)
          {
            // readLine strips line terminators, so a line break is written back after each line.
            String line = reader.readLine();
            if (line == null)
              break;
            // getBytes uses the platform default charset, and each line opens and closes the file
            // again through writeFile.
            byte[] data = (line + "\n").getBytes();
            ForeignFileStore.writeFile(data, Context.MODE_APPEND, ForeignFileStore.FILE_NAME, data.length);
          }
        }
        finally
        {
          reader.close();
        }
        // Parses the whole rewritten file; its entries are added to the static map, not swapped in
        // for it.
        SecurityXmlParser.parse(Quadetec.getAppContext().openFileInput(ForeignFileStore.FILE_NAME));
        // Called only after parsing has finished, so the listener runs with the map already
        // updated.
        if (ForeignFileStore.listener != null)
          ForeignFileStore.listener.onSectorChanged(ForeignFileStore.sectorId);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
