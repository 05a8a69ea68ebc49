/*
 * Downloads the warrant list for the calculator's current warrant code and parses it into
 * WarrantList. The response body is streamed into the app file "warrantSearch", replacing any
 * earlier copy, then read back whole and handed to WarrantList.parse. A non-200 status posts the
 * activity's loadTask to the handler instead of parsing. Whether parsing succeeded, failed with an
 * IOException or was skipped, warrantListener.onRefresh runs last, on the thread running this
 * task.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.warrant.WarrantList;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WarrantSearchTask
  implements Runnable
{
  final WarrantCalcActivity activity;
  private final Handler handler;

  WarrantSearchTask(WarrantCalcActivity calcActivity, Handler postHandler)
  {
    this.activity = calcActivity;
    this.handler = postHandler;
  }

  @Override
  public void run()
  {
    CommodityData commodity;
    try
    {
      commodity = CommodityData.securitiesStore.get(this.activity.warrantCode);
      // The filter symbol is code and exchange joined by a dot and URL-encoded; code 1234 on
      // exchange EX gives filter=b-1234.EX.
      String symbol = URLEncoder.encode(new StringBuilder(String.valueOf(commodity.getCode())).append(".").append(commodity.getExchange()).toString());
      String address = Client.getServerUrl() + "warrant?" + "message=9&" + "command=13&" + "function=3&" + "top=0&" + "filter=b-" + symbol;
      URL url = new URL(address);
      HttpClient httpClient = new DefaultHttpClient();
      HttpGet request = new HttpGet(url + "");
      HttpResponse response = httpClient.execute(request);
      if (response.getStatusLine().getStatusCode() == 200)
      {
        BufferedInputStream input = new BufferedInputStream(response.getEntity().getContent());
        byte[] buffer = new byte[4096];
        File file = Quadetec.getAppContext().getFileStreamPath("warrantSearch");
        // Deleting first matters because every chunk is appended; without it a new download would
        // follow the previous file's bytes.
        if (file.exists())
          file.delete();
        while (true)
        {
          int read = input.read(buffer);
          if (read > 0)
            PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "warrantSearch", read);
          // A read of zero or less ends the loop; -1 marks the end of the body.
          if (read <= 0)
            break;
        }
        input.close();
        if (Quadetec.getAppContext().getFileStreamPath("warrantSearch").exists())
        {
          // The buffer is sized from the file just written, and readFully fills it completely, so
          // WarrantList.parse gets the whole body.
          byte[] fileBuffer = new byte[(int) file.length()];
          BufferedInputStream fileInput = new BufferedInputStream(Quadetec.getAppContext().openFileInput("warrantSearch"));
          // The whole file is read and parsed in one call.
          new DataInputStream(fileInput).readFully(fileBuffer);
          WarrantList.parse(fileBuffer);
          fileInput.close();
        }
      }
      else
      {
        this.handler.post(this.activity.loadTask);
      }
    }
    catch (IOException e)
    {
      System.out.println("fail");
    }
    this.activity.warrantListener.onRefresh();
  }
}
