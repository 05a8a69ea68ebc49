/*
 * Runs off the UI thread to fetch the broker list from the server and cache it in the private file
 * "recommend_stock". The first line of that file is sent back as the time_stamp parameter on later
 * runs. It sets the static EmergingRecommendActivity.recommendId from the response, or from the
 * cached file when the response gives no id line. It then either calls notifyUpdate on the
 * activity or posts NoDataToastRunnable to the UI thread. Both HTTP clients are shut down in the
 * finally block.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Background loader that downloads the broker list used for recommendations.
class BrokerListLoader implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a loader bound to the recommendation activity.
    BrokerListLoader(EmergingRecommendActivity activity) {
        this.activity = activity;
    }

    // Download and cache the broker list for the recommendation screen.
    @Override
    public void run() {
        HttpClient httpClient = null;
        HttpClient httpClient2 = null;
        try {
            String brokerListURL;
            // The request URL depends on the cache: if the file exists, its first line is appended
            // as time_stamp; otherwise the bare broker_list command is sent.
            if (Quadetec.getAppContext().getFileStreamPath("recommend_stock").exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.activity.getBaseContext().openFileInput("recommend_stock"))));
                try {
                    brokerListURL = Client.getServerUrl() + "query/emg_broker.cgi?cmd=broker_list&time_stamp=" + reader.readLine();
                } finally {
                    reader.close();
                }
            } else {
                brokerListURL = Client.getServerUrl() + "query/emg_broker.cgi?cmd=broker_list";
            }
            URL url = new URL(brokerListURL);
            httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("" + url);
            // The same GET is executed on two clients. response1 is parsed line by line below,
            // while response2 is copied byte for byte into the cache file.
            HttpResponse response1 = httpClient.execute(httpGet);
            httpClient2 = new DefaultHttpClient();
            HttpResponse response2 = httpClient2.execute(httpGet);
            BufferedReader bufferedResponse = new BufferedReader(new InputStreamReader(new BufferedInputStream(response1.getEntity().getContent())));
            BufferedInputStream in = new BufferedInputStream(response2.getEntity().getContent());
            byte[] buffer = new byte[4096];
            // The first response line is skipped, so the second line is the first candidate broker
            // id.
            bufferedResponse.readLine();
            EmergingRecommendActivity.recommendId = bufferedResponse.readLine();
            if (EmergingRecommendActivity.recommendId != null) {
                String string = "";
                // Reads further lines while input is ready, stopping once the first three
                // characters of the current id plus "0" form a code known to BrokerBranchCache.
                // For example, an id "1234" is looked up as "1230".
                while (bufferedResponse.ready() && BrokerBranchCache.getByCode(string) == null) {
                    string = EmergingRecommendActivity.recommendId.substring(0, 3) + "0";
                    if (BrokerBranchCache.getByCode(string) == null) {
                        EmergingRecommendActivity.recommendId = bufferedResponse.readLine();
                    }
                }

                int len0;
                // Copies the second response into "recommend_stock" in chunks of up to 4096 bytes,
                // passing Context.MODE_APPEND. The loop ends when read returns 0 or -1.
                do {
                    len0 = in.read(buffer);
                    if (len0 > 0) {
                        PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "recommend_stock", len0);
                    }
                } while(len0 > 0);
            } else {
                // With no id line in the response, the second line of the cached file is used
                // instead, matching the response layout of a header line followed by an id line.
                if (Quadetec.getAppContext().getFileStreamPath("recommend_stock").exists()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.activity.getBaseContext().openFileInput("recommend_stock"))));
                    try {
                        if (reader != null) {
                            reader.readLine();
                            EmergingRecommendActivity.recommendId = reader.readLine();
                        }
                    } finally {
                        reader.close();
                    }
                }
            }
            // A non-null id calls notifyUpdate directly on this worker thread. A null id posts the
            // toast to the UI thread, because toasts need a thread with a Looper.
            if (EmergingRecommendActivity.recommendId != null) {
                this.activity.notifyUpdate();
            } else {
                this.activity.runOnUiThread(new NoDataToastRunnable(this));
            }
        } catch (IOException e) {
            // An IOException only prints "fail": no toast is shown and notifyUpdate is not called.
            System.out.println("fail");
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
            if (httpClient2 != null) {
                httpClient2.getConnectionManager().shutdown();
            }
        }
    }
}
