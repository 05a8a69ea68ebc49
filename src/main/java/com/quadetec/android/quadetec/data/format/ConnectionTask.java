/*
 * Sends one POST of the owner's requestBody over HTTP or HTTPS and hands a successful reply back
 * to the owner. run opens the connection and writes the body as UTF-8 with a text/xml content
 * type. On status 200 it has the owner buffer the reply with readResponse, then parse a fresh copy
 * of it with parseResponse; any other status that gets that far is only logged. Both run and
 * cancel release the streams and the connection through closeStreams.
 */
package com.quadetec.android.quadetec.data.format;

import android.os.Build;
import android.util.Log;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class ConnectionTask implements Runnable{
    HttpURLConnection conn;
    OutputStream outputStream;
    InputStream inputStream;
    URL url;

    final HttpRequestBase owner;

    /**
     * A malformed serverLocation only prints its trace and leaves url null, so run later fails on
     * getProtocol and ends in its catch.
     */
    ConnectionTask(HttpRequestBase owner, String serverLocation){
        this.owner = owner;
        conn = null;
        outputStream = null;
        inputStream = null;
        url = null;
        try {
            url = new URL(serverLocation);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run(){
        try{
        	if(url.getProtocol().toLowerCase().equals("https"))
        	{
                // On API level 8 or lower, keep-alive is switched off for the whole process before
                // an HTTPS connection opens.
                if(Integer.parseInt(Build.VERSION.SDK)<=8)
                	System.setProperty("http.keepAlive", "false");
        		conn=(HttpsURLConnection)url.openConnection();
        	}
        	else
        	{
        		conn=(HttpURLConnection)url.openConnection();
        	}
        	// 关闭keep alive
        	conn.setRequestProperty("connection", "close");
        	
            conn.setDoInput(true);                             
            conn.setDoOutput(true);                         
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.connect();
            
            // The body must be written and closed before getInputStream, which waits for the
            // server's reply.
            outputStream = conn.getOutputStream();
            if(outputStream != null){       
                OutputStreamWriter write = new OutputStreamWriter(outputStream, "utf-8");
                write.write(owner.requestBody);
                write.flush();
                write.close();
            }
            inputStream = conn.getInputStream();
            
            if (inputStream != null && conn.getResponseCode()==HttpURLConnection.HTTP_OK) {
                // Order matters: parseResponse reads getResponseStream, which needs the buffer
                // that readResponse has just filled.
                owner.readResponse(inputStream);
                owner.parseResponse(owner.getResponseStream());
            } else {
                Log.d("HttpConnectionDelegate", "conn.getResponseCode() = " + conn.getResponseCode());
            }
            closeStreams();
            conn = null;
            System.gc();
        } catch (Exception e) {
            closeStreams();
            e.printStackTrace();
        }
    }

    private void closeStreams(){
        try{
            if(outputStream != null){
                outputStream.close();
            }
            if(inputStream != null){
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpURLConnection c = conn;
        if (c != null) {
            c.disconnect();
        }
    }

    public void cancel(){
        if(conn != null){
            closeStreams();
        }
        try {
            this.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
