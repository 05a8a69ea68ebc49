/*
 * Downloads and parses an RSS feed for the other-news screen, off the UI thread. The feed URL
 * comes from the "source" extra. Parsed items go into the static OtherNewsTitles.newsItems, and a
 * message with what 1 is sent to the screen's handler so the list is built on the handler's
 * thread. Any failure logs the exception, closes the loading dialog, sets result 1 and finishes
 * the screen. The stream is closed in every case.
 */
package com.quadetec.android.quadetec.ui.news;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

class OtherNewsFeedLoader implements Runnable {
    final OtherNewsTitles activity;
    
    OtherNewsFeedLoader(OtherNewsTitles othernewstitles) {
        super();
        activity = othernewstitles;
    }
    
    @Override
    public void run() {
        try {
            activity.newsUrl = new URL(activity.extras.getString("source"));
            URLConnection urlc = activity.newsUrl.openConnection();
            urlc.setRequestProperty("User-agent", "Android/m3-rc37a");
            // The stream is kept on the activity so the finally block can close it whatever path
            // is taken.
            activity.inputStream = urlc.getInputStream();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // The parser cannot switch these off; it is used as it is
            }
            RssFeedHandler rssFeed = new RssFeedHandler();
            xr.setContentHandler(rssFeed);
            InputSource is;
            // Before MainNewsActivity.isLoaded is set, the bytes are decoded as gb2312. Afterwards
            // the parser picks the encoding from the XML itself.
            if (!MainNewsActivity.isLoaded) {
                InputStreamReader isr = new InputStreamReader(
                        activity.inputStream, "gb2312");
                is = new InputSource(isr);
            } else {
                is = new InputSource(activity.inputStream);
            }
            xr.parse(is);
            OtherNewsTitles.newsItems = rssFeed.getItem().getItems();
            Message msg = new Message();
            // what 1 is the only code OtherNewsTitlesHandler acts on; it calls setupAdapter.
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            Log.d("rss", e.toString());
            activity.loadingDialog.dismiss();
            activity.setResult(1);
            activity.finish();
        } finally {
            if (activity.inputStream != null) {
                try {
                    activity.inputStream.close();
                } catch (IOException ignored) {
                    // Nothing more can be done if closing fails
                }
            }
        }
    }
}
