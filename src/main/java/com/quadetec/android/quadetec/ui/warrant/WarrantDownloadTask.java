/*
 * Downloads the warrant list for the activity's selected underlying and parses it. run() builds a
 * query from the underlying's code and exchange, fetches it over HTTP, stores the body in the file
 * "warrantSearch" in the app's files directory, then reads that file back whole and hands it to
 * WarrantList.parse. A non-200 status or an IOException posts the activity's noInfoRunnable
 * through the handler, which runs it on the handler's thread rather than on the thread executing
 * run().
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WarrantDownloadTask implements Runnable {
    final WarrantTActivity activity;
    private final Handler handler;

    WarrantDownloadTask(WarrantTActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            CommodityData metaInfo = CommodityData.securitiesStore
                    .get(activity.selectedCode);
            // The code is joined as code.exchange and URL-encoded before becoming the filter=b-
            // value of the query.
            String stockCode = metaInfo.getCode() + "." + metaInfo.getExchange();
            stockCode = URLEncoder.encode(stockCode);

            String url = Client.getServerUrl()
                    + "warrant?message=9&command=13&function=3&top=0&filter=b-"
                    + stockCode;

            URL u = new URL(url);
            HttpClient c = new DefaultHttpClient();
            HttpGet g = new HttpGet(u + "");

            HttpResponse r = c.execute(g);
            if (r.getStatusLine().getStatusCode() == 200) {
                HttpEntity e = r.getEntity();
                InputStream in = new BufferedInputStream(e.getContent());
                int bytes = 0;
                int size = 4096;
                byte[] buffer = new byte[size];

                File wDir = Quadetec.getAppContext().getFileStreamPath(
                        "warrantSearch");
                // The old file is deleted because chunks are written in append mode; otherwise the
                // new response would be added after the previous one.
                if (wDir.exists())
                    wDir.delete();

                // Store the response in the local "warrantSearch" file
                try {
                    do {
                        // read returns -1 at the end of the body, which ends the loop; each chunk
                        // is at most 4096 bytes.
                        bytes = in.read(buffer);
                        if (bytes > 0)
                            PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "warrantSearch",
                                    bytes);
                    } while (bytes > 0);
                } finally {
                    in.close();
                }

                // A 200 response with an empty body writes nothing, so no file exists, parsing is
                // skipped and noInfoRunnable is not posted.
                if (Quadetec.getAppContext().getFileStreamPath(
                        "warrantSearch").exists()) {
                    // wDir.length() is read now, after writing, so the array matches the new
                    // file's size and readFully fills it exactly.
                    byte[] data = new byte[(int) wDir.length()];
                    InputStream is = new BufferedInputStream(Quadetec
                            .getAppContext().openFileInput(
                                    "warrantSearch"));
                    // The whole file is read and parsed in one WarrantList.parse call.
                    new DataInputStream(is).readFully(data);
                    WarrantList.parse(data);
                    is.close();
                }
            } else {
                handler.post(activity.noInfoRunnable);
            }
        } catch (IOException ex) {
            // IOExceptions are printed and reported through the handler.
            System.out.println("fail");
            handler.post(activity.noInfoRunnable);
        }
    }
}
