/*
 * Base for the app's server requests. execute stores the body and starts a ConnectionTask on a new
 * thread, which calls back into readResponse and then parseResponse. parseResponse finds the first
 * code element in the XML reply and hands a fresh stream of the buffered reply to onUpdate,
 * onLatest, onNoData or onError, then may post a toast Runnable to the activity's UI thread.
 * Subclasses implement those four handlers, which run on the worker thread, and can use the
 * helpers for cache files, asset fallback and time stamps.
 */
package com.quadetec.android.quadetec.data.format;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class HttpRequestBase {
	/**
	 * A null activity turns off every toast, since shouldSkipUi checks it first.
	 */
	protected Activity activity = null;
	private boolean skipUi=false;

    /**
     * Written by execute and read by ConnectionTask.run on the worker thread.
     */
    protected String requestBody;

    /**
     * Application codes sent as the text of the code element; the HTTP-style strings below arrive
     * in that same element, not as the connection status, which is always 200 by the time parsing
     * runs.
     */
    private final String CODE_UPDATE = "0";
    private final String CODE_LATEST = "1";
    private final String CODE_NO_DATA = "2";
    private final String CODE_ERROR = "3";
    
    private final String HTTP_OK = "200";
    private final String HTTP_NO_CONTENT = "204";
    private final String HTTP_NOT_MODIFIED = "304";
    private final String HTTP_BAD_REQUEST = "400";
    private final String HTTP_UNAUTHORIZED = "401";
    private final String HTTP_PAYMENT_REQUIRED = "402";
    private final String HTTP_NOT_FOUND = "404";
    private final String HTTP_SERVER_ERROR = "500";
    private final String HTTP_UNAVAILABLE = "503";
    private final String HTTP_VERSION_UNSUPPORTED = "505";

    /**
     * Replaced on each execute call, so cancel reaches only the latest task.
     */
    protected ConnectionTask connectionTask;
    /**
     * Filled by readResponse; getResponseStream wraps a new copy each time so every handler reads
     * from the start.
     */
    private ByteArrayOutputStream responseBuffer;
    
    /**
     * Does nothing if execute has not run yet.
     */
    public void cancel() {
        if(connectionTask != null){
        	connectionTask.cancel();
        }
    }
    
    /** Posts header as the body (may be empty: the GET-style loaders carry their query in the URL). */
    protected void execute(String header, String serverLocation) {
        // A null header starts nothing, while an empty string still posts.
        if(header == null)
            return;
        requestBody = header;
        connectionTask = new ConnectionTask(this, serverLocation);
        new Thread(connectionTask).start();
    }

    /**
     * Runs on the worker thread, so handlers called from here must post any UI work themselves.
     */
    void parseResponse(InputStream inputStream){
        XmlPullParser xmlPullParser;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xmlPullParser.getName();

                switch (eventType) {

                case XmlPullParser.START_TAG:
                    // Only the first code element counts: every branch below returns, including
                    // one for unlisted codes, so later tags are never read.
                    if (name.equals("code")) {
                        String code = xmlPullParser.nextText();
                        if (CODE_UPDATE.equals(code)) {
                            onUpdate(getResponseStream());
                            if (!shouldSkipUi()){
                            	activity.runOnUiThread(new UpdateNotifier(this));
                            }
                            return;
                        } else if (CODE_LATEST.equals(code)) {
                            onLatest(getResponseStream());
                            if (!shouldSkipUi()){
                            	activity.runOnUiThread(new LatestNotifier(this));
                            }
                            return;
                        } else if (CODE_NO_DATA.equals(code)) {
                            onNoData(getResponseStream());
                            if (!shouldSkipUi()){
                            	activity.runOnUiThread(new NoDataNotifier(this));
                            }
                            return;
                        } else if (CODE_ERROR.equals(code)) {
                            notifyError();
                            return;
                        }else if (HTTP_OK.equals(code)) {
                            // "200" reaches onUpdate without the update toast that code 0 shows.
                            onUpdate(getResponseStream());
                            return;
                        }else if (HTTP_NO_CONTENT.equals(code)) {
                            // These HTTP codes go to onError without a toast, unlike code 3, which
                            // also shows the error toast through notifyError.
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_BAD_REQUEST.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_NOT_FOUND.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_NOT_MODIFIED.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_UNAUTHORIZED.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_PAYMENT_REQUIRED.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_SERVER_ERROR.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_UNAVAILABLE.equals(code)) {
                            onError(getResponseStream());
                            return;
                        }else if (HTTP_VERSION_UNSUPPORTED.equals(code)) {
							// "505" starts a view of the URI in Quadetec.hasBroker as a new task
							// and then kills the app's own process, so no handler runs.
							Quadetec.getAppContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(Quadetec.hasBroker)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        	Process.killProcess(Process.myPid());
                        }
                        // Any other code, for example "502", returns without calling a handler.
                        return;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            notifyError();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An error answer, or one that does not parse: the owner's onError, and the error toast unless the UI is skipped. */
    private void notifyError() {
        onError(getResponseStream());
        if (!shouldSkipUi()){
        	activity.runOnUiThread(new ErrorNotifier(this));
        }
    }

    /**
     * True when there is no activity or setUiActive(false) was called.
     */
    private boolean shouldSkipUi(){
    	return (activity == null || skipUi);
    }

    /**
     * Reads the whole stream into memory first and writes the private file only when at least one
     * byte arrived, so an empty reply leaves an existing cache file as it was. Any failure is
     * printed and swallowed.
     */
    protected void saveStreamToFile(InputStream inputStream, String fileName, Context context){
        try {
            BufferedInputStream in = new BufferedInputStream(inputStream);
            ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
            byte [] tmpBuffer = new byte[1024];
            int size = 0;

            while((size = in.read(tmpBuffer)) != -1) {
                buffer.append(tmpBuffer, 0, size);
            }
            if (buffer.length() > 0) {
            	FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                try {
                    fos.write(buffer.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new buffer on each call; if a read fails, the bytes read so far stay in it.
     */
    void readResponse(InputStream inputStream){
        responseBuffer = new ByteArrayOutputStream();
        byte[] tempBuffer = new byte[1024];
        try {
            int len;
            while ((len = inputStream.read(tempBuffer)) != -1) {
                responseBuffer.write(tempBuffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call only after readResponse, because before that responseBuffer is null and this throws a
     * NullPointerException.
     */
    public InputStream getResponseStream(){
        return new ByteArrayInputStream(responseBuffer.toByteArray());
    }

    /**
     * Returns the text of the first time_stamp element. It returns the string "NULL" for a null
     * stream, a reply without that element, or a parse error, and a non-null stream is closed in
     * every case.
     */
    protected String parseTimeStamp(InputStream inputStream){
        XmlPullParser xmlPullParser;
        if (inputStream == null){
            return "NULL";
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = xmlPullParser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("time_stamp".equals(name))
                        return xmlPullParser.nextText();
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return "NULL";
    }

    /** Closes a cached file's or asset's stream once it is read; a null stream (no file) is skipped. */
    protected static void closeQuietly(InputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Passing false suppresses every toast from parseResponse and notifyError, even when an
     * activity is set.
     */
    protected void setUiActive(boolean active){
    	skipUi = !active;
    }

    /**
     * Prefers a file of that name in the app's private files directory and falls back to the
     * bundled asset only when no such file exists. It returns null if the chosen source can't be
     * opened, which closeQuietly and parseTimeStamp both accept.
     */
    public InputStream openCachedOrAsset(String cacheFilename, Context context){
        File file = context.getFileStreamPath(cacheFilename);
        if (file.exists()){
            try {
                return context.openFileInput(cacheFilename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                return context.getAssets().open(cacheFilename);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /* abstract method */
    protected abstract void onUpdate(InputStream inputStream);
    protected abstract void onLatest(InputStream inputStream);
    protected abstract void onNoData(InputStream inputStream);
    /**
     * Also called by notifyError for code 3 and for XML that does not parse, so it can receive a
     * stream that is not valid XML.
     */
    protected abstract void onError(InputStream inputStream);

}
