/*
 * Downloads the divergence body from DivergenceData.url on whichever thread runs it. It then marks
 * the address as saved, caches the bytes to file and parses them. Any IOException, including a
 * malformed url, ends the run with only a log line, and no parse takes place.
 */
package com.quadetec.android.quadetec.data.divergence;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

class UrlFetcher implements Runnable {
    @Override
    public void run() {
        try {
            int count = 0;

            // The URL constructor rejects a malformed address with MalformedURLException, which is
            // an IOException and is caught below.
            URL address = new URL(DivergenceData.url);
            Log.e("devlog", "address" + DivergenceData.url);
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet("" + address);
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpResponse response = client.execute(get);

            HttpEntity entity = response.getEntity();
            BufferedInputStream bis = new BufferedInputStream(entity.getContent());

            Log.e("devlog", "query:");
            // the whole body is read into a buffer that grows as data arrives
            count = (int) response.getEntity().getContentLength();
            Log.e("devlog", "count" + count);

            bis = new BufferedInputStream(bis);

            // getContentLength returns a negative number when the length is unknown, so only an
            // explicit zero skips this branch.
            if (count != 0) {

                // Marks the cache as current before the body is read. checkRequired turns false
                // and the url is saved under addressKey, so the next init reads the file and the
                // next reply with the same location loads it.
                DivergenceData.checkRequired = false;
                Quadetec.refreshMenu(DivergenceData.appContext.getString(ResourceIds2.server_respond_update));
                DivergenceData.prefs.edit().putString(DivergenceData.addressKey, DivergenceData.url).commit();
            }

            ByteArrayBuffer baf = new ByteArrayBuffer(4096);
            byte[] buffer = new byte[4096];
            int f;
            // read returns -1 only at the end of the stream; each chunk of up to 4096 bytes is
            // appended.
            while ((f = bis.read(buffer)) != -1) {
                baf.append(buffer, 0, f);
            }
            // Saved before parsing, so a later loadFromFile reads these same bytes; parseData and
            // its listener then run on this thread.
            DivergenceData.saveToFile(baf.toByteArray());
            DivergenceData.parseData(baf.toByteArray());

        } catch (IOException e) {
            Log.e("devlog", "error:" + e.getMessage());
        }
    }
}
