/*
 * Copies preload files bundled as app assets into private storage and hands each one to
 * PreloadFileStore.processFile. After a 10-second pause it opens the "loaddata" asset as UTF-8
 * text and reads comma-separated lines until a "$$$$$" line. On each line, the first field is a
 * slash path whose fourth segment names an asset, and the asset is copied only when the second
 * field differs from "0".
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

class AssetCopier implements Runnable{
	
	final DataPreloadTask task;
	
	AssetCopier( DataPreloadTask task ){
		
		this.task = task;
	}
	@Override
	public void  run(){
		
		BufferedReader rd = null;
		
		try{
			
			Thread.sleep(10000);
			
			// The asset list is read once and kept in DataPreload.assetNames, so later runs reuse
			// it.
			if(DataPreload.assetNames == null){
				
				DataPreload.assetNames = Quadetec.getAppContext().getAssets().list("");
			}		
			

			for( String name:DataPreload.assetNames )
			{
				if(name.equals("loaddata"))
				{
					rd = new BufferedReader(new InputStreamReader( new BufferedInputStream(Quadetec.getAppContext().getAssets().open("loaddata"))

							, "UTF-8") );
					break;
				}
				
			}
			
			while(true){
				
				String line = rd.readLine();
				
				if(line.equals("$$$$$"))
					break;
				
				Log.d("DataPreload", "line = "+line);
				
				String[] data = line.split(",");
				
				// For "a/b/c/q.dat,120", splitting on "/" gives four parts, and index 3, "q.dat",
				// serves as both the asset name and the private file name.
				String file_name = data[0].split("/")[3];
			
				
				if(!data[1].equals("0")){
				
					File current = Quadetec.getAppContext().getFileStreamPath(file_name);
					
					Log.d("DataPreload", "file_name="+file_name);
					
					// Any leftover copy is removed first because the copy below opens the file in
					// append mode, which would otherwise add to the old bytes.
					if( current.exists())					
						current.delete();
					

					InputStream input = Quadetec.getAppContext().getAssets().open(file_name);
					
					
					if ( input != null ){
						
						DataUtils.copyStream(input, Quadetec.getAppContext().openFileOutput(file_name, Context.MODE_APPEND));
						PreloadFileStore.processFile(file_name);
						// The private copy is only needed while processFile runs and is removed
						// once it returns.
						current.delete();
						
					}else
						break;
					
				}
							
			}
			
			
		}catch (UnsupportedEncodingException e){
			
			e.printStackTrace();
		}
		catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}catch (IOException e) {
			
			e.printStackTrace();
		}
		catch (InterruptedException e) {
			
			e.printStackTrace();
		}
		finally {
			
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
