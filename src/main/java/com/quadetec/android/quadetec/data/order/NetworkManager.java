/*
 * Shared HTTP helper. execute stores a RequestHandler with its POST and Big5 choices, then starts
 * a thread running RequestTask. RequestTask asks the handler for a url, sends it and hands the
 * response back to that handler. The other methods serve handlers: base urls per server id, a
 * header status check, Big5 decoding and encoding, and reading a stream into text. handler,
 * usePost, useBig5 and cancelled are shared with that thread, so a new execute changes what an
 * unfinished request reads.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.order.OrderSecret;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkManager
{
    static final NetworkManager instance = new NetworkManager();
    RequestHandler handler;
    /**
     * Set by cancel and reset by execute; RequestTask checks it just before sending and again
     * after a 200 reply.
     */
    boolean cancelled;
    private final Runnable task = new RequestTask(this);
    boolean usePost;
    /**
     * Selects Big5 instead of UTF-8 in readStream, and ASCII instead of UTF-8 for POST form bodies
     * in RequestTask.
     */
    boolean useBig5;

    public static NetworkManager getInstance()
    {
        return instance;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * A broker page's fixed host is replaced by the gateway's "host:port", taken as BrokerType.getHost
     * takes it: the gateway address setting (OrderSecret) when it is on, else the quote server's
     * gateway list (ServerAddress); with neither the url is kept.
     */
    static String atGateway(String url) {
        String gateway = OrderSecret.isUseUserIp() ? OrderSecret.getGatewayHost() + ":" + OrderSecret.getGatewayPort()
                : ServerAddress.currentServer();
        // A null or empty url comes back as is. Otherwise only the case-insensitive http or https
        // scheme and the host, with any port, are replaced, so the path and query stay and the
        // result always uses http.
        if (url == null || url.length() == 0 || gateway.length() == 0)
            return url;
        return url.replaceFirst("^(?i)https?://[^/?]+", "http://" + gateway);
    }

    /**
     * Server ids 0, 1 and 2 each pick a base url, from a second set when Quadetec.flagB is true;
     * any other id gives the empty string.
     */
    public String getServerUrl(int serverId){
	 	   String serverUrl = "";
		   if(Quadetec.flagB){
	    	   switch(serverId) {
				case 0:
					serverUrl = "http://203.0.113.10/et/";
				    break;
			    case 1: 
			    	serverUrl = "http://203.0.113.20/";
				    break;
			    case 2:
			    	serverUrl = "http://203.0.113.30/TSHKANDROID/";
			    	break;
			    }  
		   }else{
	    	   switch(serverId) {
				case 0:
					serverUrl = "https://cgi.broker-a.example/et/";
				    break;
			    case 1:
			    	serverUrl = "https://etrade.broker-b.example/";
				    break;
			    case 2:
			    	serverUrl = "https://FETCGI.broker-a.example/TSHKANDROID/";
			    	break;
			    }  
	   	   }
		
		return serverUrl;
	}

    /**
     * Text shorter than 60 characters comes back unchanged. A non-empty reference id that differs
     * from the header's gives Fun ID Error!; otherwise the five-character status is returned, with
     * 00000 turned into the empty string.
     */
    public String checkFunId(String responseText, String referenceFunId)
    {
        // the function id sits at 50..53, the status code at 54..58
        if (responseText.length() >= 60) {
            String serverFunId = responseText.substring(50, 54);
            if (referenceFunId != null && referenceFunId.length() > 0
                    && !referenceFunId.equals(serverFunId)) {
                responseText = "Fun ID Error!";

            } else {
                responseText = responseText.substring(54, 59);
                if (responseText.equals("00000")) {
                    responseText = "";
                }
            }
        }

        return responseText;
    }

    /**
     * Drops a fixed 64-character header; shorter input throws StringIndexOutOfBoundsException.
     */
    public String stripHeader64(String data)
    {
        return data.substring(64);
    }

    /**
     * Same as stripHeader64 but drops 65 characters.
     */
    public String stripHeader65(String data)
    {
        return data.substring(65);
    }

    public String decodeBig5(byte[] buffer, int offset, int length)
    {
        String result = "";
        // A null buffer, a length of 0 or less, or an offset past the end gives the empty string.
        // A range running past the end makes arraycopy throw, which is caught and printed, and
        // also gives the empty string.
        if (length > 0 && buffer != null && buffer.length > offset) {
            byte[] infoBytes = new byte[length];
            try {
                System.arraycopy(buffer, offset, infoBytes, 0, length);
                result = new String(infoBytes,
                        "Big5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void execute(RequestHandler requestHandler, String param,
            boolean usePost, boolean useBig5, boolean useUcs2,
            boolean needUpdate)
    {
        // State is set before the thread starts so RequestTask sees this request's handler and
        // flags.
        cancelled = false;
        handler = requestHandler;
        this.usePost = usePost;
        this.useBig5 = useBig5;
        if (handler != null) {
            // Each call starts its own thread; with a null handler nothing runs and no callback
            // happens.
            new Thread(null, task).start();
        }
    }

    public void cancel()
    {
        cancelled = true;
    }

    /**
     * Every line, the last included, gets a trailing newline, so a one-line reply abc becomes abc
     * plus a newline. A null stream gives the empty string, and the stream is closed even when
     * reading fails.
     */
    public String readStream(InputStream stream) throws IOException
    {
        String strResponse;
        if (stream != null) {
            StringBuilder strBuf = new StringBuilder();
            try {
                BufferedReader reader;
                if (useBig5) {
                    reader = new BufferedReader(new InputStreamReader(stream,
                            "big5"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(stream,
                            "UTF-8"));
                }
                String line;
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line).append("\n");
                }

            } finally {
                stream.close();
            }
            strResponse = strBuf.toString();

        } else {
            strResponse = "";
        }

        return strResponse;
    }

    /** A typed value (a password, an account or a stock code) as a page's query value, in Big5 as the pages are read. */
    static String encodeBig5(String value)
    {
        try {
            return URLEncoder.encode(value, "Big5");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Returns null when Big5 encoding fails, since the exception is swallowed.
     */
    public InputStream toBig5Stream(String str)
    {
        ByteArrayInputStream buffer = null;
        try {
            buffer = new ByteArrayInputStream(str.getBytes("Big5"));
        } catch (Exception e) {
        }

        return buffer;
    }

}
