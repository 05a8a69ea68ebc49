/*
 * Fetches the account's points balance over HTTP and stores the reply in AppPreferences.
 * requestBalance builds an XML body from the saved email and the account manager's token and
 * passes it with the endpoint to the base class's execute. The base class then calls one of the
 * on* callbacks with the response stream. Only onUpdate acts: it parses the reply into
 * preferences, then notifies the menu view's handler and, if one was given, the caller's handler.
 */
package com.quadetec.android.quadetec.data.points;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.HttpRequestBase;
import com.quadetec.android.quadetec.data.client.Client;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PointsBalanceRequest extends HttpRequestBase {

    private final String url = "https://points.quadetec.com:2178/logs/balance";

    /**
     * Optional listener; when null, only the menu view is notified.
     */
    private Handler handler;

    public PointsBalanceRequest(Activity activity, Handler handler) {
        // activity is inherited from HttpRequestBase and is the context used to reach
        // AppPreferences while parsing and while building the body.
        this.activity = activity;
        this.handler = handler;
    }

    public void requestBalance() {
        super.execute(buildRequestXml(), url);
    }

    public void parseResponse(InputStream is) {
        try {
            XmlPullParser parser = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");

            int evtype = parser.getEventType();
            String currentTag = null;

            AppPreferences prefs = AppPreferences.getInstance(this.activity);

            while (evtype != XmlPullParser.END_DOCUMENT) {
            	
            	// getName gives a tag name only on tag events and null otherwise, so the
            	// constant-first equals checks simply fail to match on text or document events.
            	currentTag = parser.getName();
            	
                switch(evtype) {
                    case XmlPullParser.START_TAG:
                    	
                        if ("points".equals(currentTag)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() below moves past the element rather than into it.
                            prefs.setPoint(parser.nextText());

                        } else if ("datetime".equals(currentTag)) {
                        		prefs.setBalanceDateTime((parser.nextText()));
                        }

                        break;

                    default :
                        break;
                }

                evtype = parser.next();
            }

        } catch (XmlPullParserException e) {
            // Errors are only printed; any value stored before the failure stays in preferences,
            // and onUpdate still sends its notifications.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdate(InputStream is) {
        // Parsing runs before the notifications so that receivers read the updated points and
        // datetime from preferences.
        parseResponse(is);
        
        //通知MenuView
        Quadetec.getMenuView().handler.sendMessage(Message.obtain());
        
        if (null != handler) {
            handler.sendMessage(Message.obtain());
        }
    }

    @Override
    protected void onLatest(InputStream is) {
    	
    }

    @Override
    protected void onNoData(InputStream is) {
    }

    @Override
    protected void onError(InputStream is) {
    }

    private String buildRequestXml() {
        StringBuilder sb = new StringBuilder();
        AppPreferences prefs = AppPreferences.getInstance(this.activity);

        // Example body:
        // <points_balance_up><account>EMAIL</account><token>TOKEN</token></points_balance_up>,
        // with the stored email and the current token inserted as text.
        sb.append("<points_balance_up>");
        sb.append("<account>");
        sb.append(prefs.getEmail());
        sb.append("</account>");
        sb.append("<token>");
        sb.append(Client.getAccountManager().getAuthInfo().getToken());
        sb.append("</token>");
        sb.append("</points_balance_up>");

        return sb.toString();
    }
}
