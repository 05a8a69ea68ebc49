/*
 * Downloads the warrant list for the view's selected code on a background thread. It builds a
 * server request from the commodity's code and exchange. On a 200 response it streams the body
 * into the private app file "warrantSearch", reads that file back in blocks and hands each block
 * to WarrantList.parse, then calls the view's warrantUpdateCallback, which moves the UI refresh
 * onto the UI thread. Any other status posts the clear-list runnable through the handler passed
 * in. IOExceptions end the run with only a printed message.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;
import com.quadetec.android.quadetec.data.warrant.WarrantList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WarrantDownloadRunnable implements Runnable
{
    WarrantDownloadRunnable(final WarrantPortfolioView owner,final Handler handler)
    {
        this.owner = owner;
        this.handler =handler;
    }

    public void run()
    {
        try {
            // An unknown code returns before any request, so the current warrant list keeps its
            // contents.
            final CommodityData commodity = CommodityData.securitiesStore.get(owner.selectedCode);
            if (commodity == null)
                return;
            // The filter is "b-" plus the URL-encoded "code.exchange"; for example, code ABC on
            // exchange X gives filter=b-ABC.X.
            final URL url = new URL(Client.getServerUrl() + "warrant?message=9&command=13&function=3&top=0&filter=b-" + URLEncoder.encode(commodity.getCode() + "." + commodity.getExchange()));

	            final DefaultHttpClient httpClient = new DefaultHttpClient();
	    		final HttpGet httpGet = new HttpGet(url + "");
	    		final HttpResponse response = httpClient.execute(httpGet);
	    		
	    	    final int statusCode = response.getStatusLine().getStatusCode();
		        if (statusCode == 200)
                {
        		    final HttpEntity entity = response.getEntity();

  		            final InputStream inputStream = new BufferedInputStream(entity.getContent());
		    		
		            // (Re)create preload store.
		            final byte[] readBuffer = new byte[4096];
		            int bytesRead = 0;
		            // The old file is deleted first because every chunk is written with
		            // MODE_APPEND; without the delete, a new download would be appended to the
		            // previous one.
		            final File warrantStorageQueue = Quadetec.getAppContext().getFileStreamPath("warrantSearch");
		            if (warrantStorageQueue.exists())
		                warrantStorageQueue.delete();
		            do
		            {
		                // read returns -1 at the end of the stream; only the first bytesRead bytes
		                // of the buffer are written, since a read may fill it only partly.
		                bytesRead = inputStream.read(readBuffer);
		                if (bytesRead > 0)
		                    PreloadFileStore.writeFile(readBuffer, Context.MODE_APPEND, "warrantSearch", bytesRead);
		            }
		            while (bytesRead > 0);
		            inputStream.close();

                    // Read cached records if there are any.
                    if (Quadetec.getAppContext().getFileStreamPath("warrantSearch").exists())
                    {
        			    // WarrantList.parse is called once per read, with a copy trimmed to the
        			    // bytes actually read. For example, a 250,000-byte file read in full
        			    // blocks gives calls of 102400, 102400 and 45200 bytes.
        			    final byte[] buffer = new byte[102400];
        			    final InputStream in = new BufferedInputStream(Quadetec.getAppContext().openFileInput("warrantSearch"));
	        			
        			    int count;
        			    while((count = in.read(buffer))!=-1)
        				    {
            		            WarrantList.parse(Arrays.copyOf(buffer, count));
                            }
        			    in.close();
                    }
                    // Notify callback, if any.
		    		if (owner.warrantUpdateCallback != null)
		    			owner.warrantUpdateCallback.onRefresh();	
		        }
		        else
                {
                    // Clear the warrant list.
		    		handler.post(owner.refreshRunnable);
		        }
		        // Releases the client's connections after either status branch.
		        httpClient.getConnectionManager().shutdown();
        }
        catch (IOException ioe) {
            // A malformed URL or a network error lands here; no callback or clear runnable runs.
            System.out.println("fail");
        } // invalid url, or network timeout
    }

    final WarrantPortfolioView owner;
    private final Handler handler;
}
