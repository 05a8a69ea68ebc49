/*
 * Seeds local storage from the bundled assets. copySeqFile copies the "seq" asset into a local
 * file when none exists, then builds PreloadFileStore's item index from the local copy.
 * copyModifyTimeFile copies "modifyTime.dat" only when no local copy exists.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PreloadFileCopier {

	public static ArrayList seqFiles = new ArrayList();
	
    private static Context context() {
		return Quadetec.getAppContext();
	}
    
    public static void copySeqFile(){
		try { 
				// An existing local file is never overwritten; only its index is reloaded.
				if (context().getFileStreamPath("seq").exists()) {
					PreloadFileStore.loadIndex("seq");
				} else {
					byte[] buffer = new byte[4096];
		        	InputStream bis = new BufferedInputStream(context().getAssets().open("seq"));
		        	try {
		        	int len;
		        	// The asset is appended in 4096-byte chunks, so the local file reaches the
		        	// asset's full size over several writes.
		        	do {
		        		len = bis.read(buffer);
		        		if (len > 0) {
		        			PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, "seq", len);
		        		}
		        	} while (len > 0);
		        	} finally {
		        		bis.close();
		        	}
					Log.d("ss", "new.seqqqqqq");
					PreloadFileStore.loadIndex("seq");
					Log.d("ss", "new.seq");
				} 
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public static void copyModifyTimeFile() {
		try {
			if (!context().getFileStreamPath("modifyTime.dat").exists()) {
				InputStream inputStream = context().getAssets().open("modifyTime.dat");
				if(inputStream != null) {
					DataUtils.copyStream(inputStream, context().openFileOutput("modifyTime.dat", Context.MODE_APPEND));
					Log.d("ss", "modifyTime");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
