/*
 * Performs the request described by an HttpRequest on the thread that HttpRequest.execute starts.
 * It opens the connection, writes postBody for POST, and on HTTP 200 reads the body through
 * readStream and calls the listener on this worker thread. Non-200 responses and I/O failures end
 * without any callback, and the finally block closes both streams and disconnects on every path.
 */
package com.quadetec.android.quadetec.data.http;

import android.os.Build;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

class HttpRequestTask implements Runnable {

    final HttpRequest request;
    HttpURLConnection connection;
    OutputStream output;
    InputStream input;

    HttpRequestTask(HttpRequest request) {
        this.request = request;
        connection = null;
        output = null;
        input = null;
    }

    public void run() {
        try {
            if (request.url.getProtocol().equals("https")) {
                // For https, installTrustAll replaces the process-wide default SSL socket factory
                // and hostname verifier before the connection opens, which affects every later
                // HttpsURLConnection.
                TrustAllManager.installTrustAll();
                // On API level 8 or lower, connection reuse is turned off for the whole process
                // through the http.keepAlive system property.
                if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
                    System.setProperty("http.keepAlive", "false");
                }
                connection = (HttpURLConnection) request.url.openConnection();
            } else {
                connection = (HttpURLConnection) request.url.openConnection();
            }

            if (request.method.equals(HttpMethod.GET)) {
                // Asks the server to close the connection after this response.
                connection.setRequestProperty("connection", "close");
                connection.setDoInput(true);
                connection.setRequestMethod(request.method.toString());
                connection.connect();

                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    input = connection.getInputStream();
                    if (input != null) {
                        request.responseBody = request.readStream(input);
                        request.listener.onResponse(request.responseBody);
                    }
                }

            } else if (request.method.equals(HttpMethod.POST)) {
                connection.setRequestProperty("connection", "close");
                connection.setDoOutput(true);
                connection.setRequestMethod(request.method.toString());
                // getOutputStream comes after connect; the body must have been set through
                // setPostBody, since a null postBody throws below.
                connection.connect();

                output = connection.getOutputStream();
                DataOutputStream wr = new DataOutputStream(output);
                // writeBytes keeps only the low eight bits of each char, so any character outside
                // Latin-1 in the body is altered.
                wr.writeBytes(request.postBody.toString());
                wr.flush();
                wr.close();

                int code = connection.getResponseCode();
                // Any status other than 200 is dropped without reading the body or calling the
                // listener.
                if (code == HttpURLConnection.HTTP_OK) {
                    input = connection.getInputStream();
                    if (input != null) {
                        request.responseBody = request.readStream(input);
                        request.listener.onResponse(request.responseBody);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // timeouts are ignored
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
