/*
 * Performs one HTTP exchange on a background thread for NetworkManager's current handler. It
 * builds the url through the handler, redirects it to the gateway and sends a GET or a POST as the
 * manager's flag selects. The result comes back through onResponse: state 0 with the body stream
 * on a 200 reply, or state 1 with a null stream and a reason otherwise.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class RequestTask implements Runnable
{
    final NetworkManager manager;

    RequestTask(NetworkManager m)
    {
        manager = m;
    }

    @Override
    public void run()
    {
        // The handler may add name-value pairs while building the url; they become the POST form
        // body and are not sent with a GET.
        ArrayList nvPairs = new ArrayList();
        String urlAPI = NetworkManager.atGateway(manager.handler.buildUrl(nvPairs));

        // Without a url nothing is sent; the handler gets state 1 and the reason urlAPI null.
        if (urlAPI == null || urlAPI == "") {
            manager.handler.onResponse(null, 1, "urlAPI null");
            return;
        }

        try {
            HttpResponse response;

            if (manager.usePost) {
                HttpPost request = new HttpPost(urlAPI);
                if (manager.useBig5) {
                    request.setEntity(new UrlEncodedFormEntity(nvPairs,
                            "ASCII"));
                } else {
                    request.setEntity(new UrlEncodedFormEntity(nvPairs,
                            "UTF-8"));
                }

                // A request cancelled before sending reports state 1 with an empty message.
                if (manager.cancelled) {
                    manager.handler.onResponse(null,
                            1, "");
                    return;
                }

                response = new DefaultHttpClient().execute(request);

            } else {
                HttpGet request = new HttpGet(urlAPI);
                if (manager.cancelled) {
                    manager.handler.onResponse(null,
                            1, "");
                    return;
                }

                response = new DefaultHttpClient().execute(request);
            }

            if (response.getStatusLine().getStatusCode() == 200) {
                // A cancelled 200 reply is not handed over, and its body is left unread.
                if (manager.cancelled) {
                    manager.handler.onResponse(null,
                            1, "");

                } else {
                    manager.handler.onResponse(
                            response.getEntity().getContent(),
                            0, "");
                }

            } else {
                // Any status other than 200 is reported as a failure, with the status line in the
                // message.
                String responseText = "Error Response: "
                        + response.getStatusLine().toString();
                manager.handler.onResponse(null, 1,
                        responseText);
            }

        } catch (ClientProtocolException e) {
            // Protocol and I/O failures pass on their exception message, which may be null.
            String responseText = e.getMessage();
            e.printStackTrace();
            manager.handler.onResponse(null, 1,
                    responseText);

        } catch (IOException e) {
            String responseText = e.getMessage();
            e.printStackTrace();
            manager.handler.onResponse(null, 1,
                    responseText);
        }
    }
}
