/*
 * Runs off the UI thread to fetch the symbols recommended for the broker in the static
 * recommendId, caching the raw response in a file named "recommend_stock" plus that id. It then
 * parses that file into market:code keys in its own recommendStocks list. Unknown symbols are
 * inserted into CommodityData, and stored ones whose type or name changed are updated. It calls
 * loadRecommendInBackground on the activity. Last, it posts BrokerSymbolUiRunnable to the UI
 * thread, which merges the list into the activity and refreshes the adapter.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.ContentValues;
import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Background loader that downloads the recommended symbols for the selected broker.
class BrokerSymbolLoader implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;
    // The list's adapter reads the activity's recommendStocks on the UI thread, so this thread fills
    // this one and BrokerSymbolUiRunnable adds it there.
    final List recommendStocks = new ArrayList();

    // Create a loader bound to the recommendation activity.
    BrokerSymbolLoader(EmergingRecommendActivity activity) {
        this.activity = activity;
    }

    // Download and cache the symbol list for the selected broker.
    @Override
    public void run() {
        try {
            String urlString;
            // Each broker has its own cache file, and that file's first line is sent as
            // time_stamp. Without the file, the request carries only broker_id.
            if (Quadetec.getAppContext().getFileStreamPath("recommend_stock" + EmergingRecommendActivity.recommendId).exists()) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.activity.getBaseContext().openFileInput("recommend_stock" + EmergingRecommendActivity.recommendId))));
                try {
                    urlString = Client.getServerUrl() + "query/emg_broker.cgi?cmd=get_symbol&broker_id="+EmergingRecommendActivity.recommendId+"&time_stamp=" + bufferedReader.readLine();
                } finally {
                    bufferedReader.close();
                }
            } else {
                urlString = Client.getServerUrl() + "query/emg_broker.cgi?cmd=get_symbol&broker_id="+EmergingRecommendActivity.recommendId;
            }
            URL url = new URL(urlString);
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("" + url);
            // The same GET runs on two clients: response1 is used to test for content, and
            // response2 is streamed into the cache file.
            HttpResponse response1 = httpClient.execute(httpGet);
            HttpClient httpClient2 = new DefaultHttpClient();
            HttpResponse response2 = httpClient2.execute(httpGet);
            BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(new BufferedInputStream(response1.getEntity().getContent())));
            BufferedInputStream in = new BufferedInputStream(response2.getEntity().getContent());
            byte[] buffer = new byte[4096];
            bufferedReader2.readLine(); //first line
            String line = bufferedReader2.readLine();
            // The body is appended to the cache only when the response has at least a second line.
            // A shorter response leaves the file as it was.
            if (line != null) {
                int len0;
                do {
                    len0 = in.read(buffer);
                    if (len0 > 0) {
                        PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "recommend_stock" + EmergingRecommendActivity.recommendId, len0);
                    }
                }
                while (len0 > 0);
            }
            bufferedReader2.close();
            in.close();
            httpClient.getConnectionManager().shutdown();
            httpClient2.getConnectionManager().shutdown();
            // The cache file is parsed even when nothing new was downloaded, so a previously
            // stored list still fills the screen.
            if (Quadetec.getAppContext().getFileStreamPath("recommend_stock" + EmergingRecommendActivity.recommendId).exists()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.activity.getBaseContext().openFileInput("recommend_stock" + EmergingRecommendActivity.recommendId))));
                try {
                    // Skips the header line, which is the response's first line stored at the top
                    // of the file.
                    reader.readLine();
                    while (true) {
                        line = reader.readLine();
                        // Parsing stops at end of file or at the first line without a comma, so
                        // any lines after such a line are ignored.
                        if(line == null || !line.contains(","))
                            break;
                        System.out.println("line " + line);
                        // Each line is code,market,name,type-index; lines with fewer fields or a
                        // bad type index are skipped.
                        String[] recommend = line.split(",");
                        if (recommend.length < 4) {
                            continue;
                        }
                        String code = recommend[0];
                        String market = recommend[1];
                        String name = recommend[2];
                        int typeIndex;
                        try {
                            typeIndex = Integer.valueOf(recommend[3]).intValue();
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (typeIndex < 0 || typeIndex >= ProductType.values().length) {
                            continue;
                        }
                        // The type index is a ProductType ordinal, the same value written to the
                        // typeId column below.
                        ProductType type = ProductType.values()[typeIndex];
                        // For example, the line "1234,M,Name,0" gives the key "M:1234".
                        String fullCode = market + ':' + code;
                        // A duplicate key keeps only its first position, so list order follows
                        // first appearance in the file.
                        if (!this.recommendStocks.contains(fullCode)) {
                            this.recommendStocks.add(fullCode);
                        }
                        if (!CommodityData.securitiesStore.contains(fullCode)) {
                            // An unknown symbol is inserted in a bulk insert of its own.
                            CommodityData.beginCommodityInsert();
                            CommodityData.insertCommodity(new CommodityData(0, market, type, code, name, Integer.valueOf(0), Integer.valueOf(0)));
                            CommodityData.endCommodityInsert();
                        } else {
                            CommodityData commodity = CommodityData.securitiesStore.get(fullCode);
                            // A stored symbol is written back, in memory and through
                            // updateCommodity, only when its type or name differs. Unchanged
                            // symbols cost no database write.
                            if (!(type == commodity.getType() && name.equals(commodity.getName()))) {
                                commodity.setType(type);
                                commodity.setName(name);
                                ContentValues cv = new ContentValues();
                                cv.put("typeId", type.ordinal());
                                cv.put("name", name);
                                CommodityData.updateCommodity(cv, fullCode);
                            }

                        }
                    }
                    // Runs after the whole file is parsed; it sets the page 300 ms later on the UI
                    // thread, after BrokerSymbolUiRunnable posted below has added the full list.
                    this.activity.loadRecommendInBackground();
                } finally {
                    reader.close();
                }
            }
        } catch (IOException e) {
            System.out.println("fail");
        }
        // Posted outside the try, so it also runs after an IOException. An empty merged list then
        // produces the no-data toast on the UI thread.
        this.activity.runOnUiThread(new BrokerSymbolUiRunnable(this));
    }
}
