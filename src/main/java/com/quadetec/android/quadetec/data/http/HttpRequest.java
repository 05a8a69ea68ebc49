/*
 * Describes one HTTP GET or POST. The constructor parses the URL and samples connectivity, and
 * execute runs HttpRequestTask on a new thread. The task stores the decoded body in responseBody
 * and passes it to the listener.
 */
package com.quadetec.android.quadetec.data.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequest {
    private Activity activity;
    private NetworkInfo networkInfo;
    private HttpRequestTask runnable;
    HttpMethod method;
    URL url;
    String postBody;
    String responseBody;
    ResponseListener listener;

    public HttpRequest(Activity activity, String url, HttpMethod method) {
        this.activity = activity;
        this.method = method;

        //make sure the network is available.
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is sampled only here, so execute uses the state at construction time and
        // does nothing if there was no connected network then.
        networkInfo = connManager.getActiveNetworkInfo();

        try {
            // On a malformed URL, url stays null and execute() does nothing.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        runnable = new HttpRequestTask(this);
    }

    public void execute() {
        if (url != null && networkInfo != null && networkInfo.isConnected()) {
            // Each call starts another thread on the same HttpRequestTask, whose connection and
            // stream fields are shared between runs.
            new Thread(runnable).start();
        }
    }


    public void setPostBody(String body) {
        postBody = body;
    }

    /**
     * Must be set before execute, because the task calls the listener without a null check when a
     * 200 response arrives.
     */
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    String readStream(InputStream is) throws IOException {
        String string = "";
        if (is != null) {
            final char[] buffer = new char[1024];
            Writer writer = new StringWriter();
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(is, "Big5"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            string = writer.toString();
        }

        return string;
    }

}
