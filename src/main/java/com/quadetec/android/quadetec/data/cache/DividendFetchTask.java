/*
 * Runnable that requests the adjusted-kline XML for one symbol from the address given by
 * Client.getServerUrl(). On an HTTP 200 reply it passes the body to DividendData.parseDividends
 * and then calls the registered DividendListener. It runs on the thread that
 * DividendData.fetchDividends starts.
 */
package com.quadetec.android.quadetec.data.cache;

import com.quadetec.android.quadetec.data.client.Client;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DividendFetchTask implements Runnable {

    private final String symbol;

    DividendFetchTask(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void run() {
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // Encoding keeps characters such as spaces or '&' in the symbol from breaking the
            // query string.
            String urlSymbol = URLEncoder.encode(symbol);
            String urlString = Client.getServerUrl() + "query/adjkline.cgi?type=xml&symbol="
                    + urlSymbol;
            URL url = new URL(urlString);
            HttpGet httpGet = new HttpGet(url + "");
            HttpResponse res = httpclient.execute(httpGet);
            // Any other status is dropped without a parse or a listener call, so the dividends
            // list keeps its previous value.
            if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream response = res.getEntity().getContent();
                try {
                    response = new BufferedInputStream(response);
                    DividendData.parseDividends(response);
                    if (DividendData.listener != null) {
                        // This callback runs on the fetch thread, not the thread that called
                        // fetchDividends.
                        DividendData.listener.onDividendsLoaded();
                    }
                } finally {
                    response.close();
                }
            }

        } catch (IOException ie) {

            System.out.println("fail");

        } finally {
            // Runs on every exit, including exceptions that are not caught here, so the client's
            // connections are always released.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
