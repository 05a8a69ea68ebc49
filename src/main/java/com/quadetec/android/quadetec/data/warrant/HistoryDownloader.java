/*
 * Downloads warrant history on its own thread from the URL last stored in
 * WarrantHistoryLoader.historyUrl, then feeds it to the owning loader. The response body is
 * streamed in 4096-byte reads and appended to the app-private file WarrantHistory. That file is
 * then reread in 30720-byte chunks, and each chunk is passed to owner.parseRecords, which inserts
 * the records and notifies the listener on this thread. An IOException during download or reread
 * ends the run with only a console message.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HistoryDownloader  implements Runnable{
    final WarrantHistoryLoader owner;
    HistoryDownloader(WarrantHistoryLoader owner){
    	this.owner = owner;
    }
	@Override
	public void run() {
		try{
        URL url = new URL(WarrantHistoryLoader.historyUrl);
    	HttpResponse response = (new DefaultHttpClient()).execute(new HttpGet(url+""));
        InputStream stream = new BufferedInputStream(response.getEntity().getContent());
        try{
        
        byte buffer[] = new byte[4096];
        int read ;
        File historyFile = Quadetec.getAppContext().getFileStreamPath("WarrantHistory");
        // Deleted first because every write below appends, so old bytes would otherwise sit in
        // front of the new download.
        if(historyFile.exists()){
    		historyFile.delete();
        }
        do{
        	read = stream.read(buffer);
            if(read > 0){
            	PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "WarrantHistory", read);
            }
        }while(read > 0);
        } finally {
        	stream.close();
        }
    	// An empty response writes nothing, so the file can be absent here and parsing is then
    	// skipped.
    	boolean historyFileExists = Quadetec.getAppContext().getFileStreamPath("WarrantHistory").exists();
    	
    	if(historyFileExists){
        	byte chunk[] = new byte[30720];
        	InputStream is = new BufferedInputStream(Quadetec.getAppContext().openFileInput("WarrantHistory"));
        	try{
        	int n;
        	while((n = is.read(chunk)) != -1){
        		// A short final read is trimmed with Arrays.copyOf so bytes left in the buffer
        		// from the previous chunk never reach the parser.
        		owner.parseRecords(n < chunk.length ? Arrays.copyOf(chunk, n) : chunk);
        	}
        	} finally {
        		is.close();
        	}
    	}
    	
           
		} catch (IOException e) {
			System.out.println("fail");
		}
	}
}
