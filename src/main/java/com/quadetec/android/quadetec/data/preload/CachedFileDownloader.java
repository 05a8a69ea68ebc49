/*
 * Downloads the files listed in the private "loaddata" file one at a time, retrying each until its
 * byte count matches. Each line is "path,size", and the local name is the path's fourth slash
 * segment followed by "," and the size. A complete file goes to PreloadFileStore.processFile, and
 * a segment of its name is stored as PreloadFileStore.lastModifyDate and written to
 * "modifyTime.dat". The task's counter, bytesReceived and finished fields carry state between this
 * loop and task.downloadFile.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

class CachedFileDownloader implements Runnable {
	
	final DataPreloadTask task;
	
	CachedFileDownloader( DataPreloadTask task ){
		
		super();
		this.task = task;
	}
	@Override
	public void run() 
	{
		BufferedReader rd = null;
		try {
			
			rd = new BufferedReader(new InputStreamReader( new BufferedInputStream(Quadetec.getAppContext().openFileInput("loaddata"))
						
					, "UTF-8") );
			
			inputLoop:
			while ( true )
			{
				String line = rd.readLine();
				
				if(line == null || line.equals("$$$$$"))
					break;
				
				String[] data = line.split(",");
				
				String []file_name = data[0].split("/");
				
				String stripped = file_name[3] + "," + data[1];
				
				
				// Entries whose size is "0" are skipped without a download.
				if( !data[1].equals("0") )
				{
					
					File ReceivedFile = Quadetec.getAppContext().getFileStreamPath(stripped);
					
					
					if(ReceivedFile.exists()){
											
						ReceivedFile.delete();		
					}
					
					// Retries continue only while local time is before DataPreload's
					// endHour:endMinute and fewer than 10 failures are counted. With an end of
					// 17:30, 17:29 passes but 17:30 and 18:05 stop. The counter is not reset
					// between files here, so failures add up across the whole list.
					while(  DataPreload.endHour >= new Date().getHours() && task.counter != 10 
							&& ( DataPreload.endHour != new Date().getHours() || DataPreload.endMinute > new Date().getMinutes() ) )	
					{
						task.bytesReceived = 0;
						
						task.downloadFile( data[0], data[1] );
						
						// A file counts as complete only when the received byte total equals the
						// size field. A non-numeric size throws NumberFormatException, which ends
						// the run.
						if( task.bytesReceived == Integer.parseInt( data[1] ) )
						{
							task.finished = true;
							Log.d("DataPreload", "data receive");
						}
						
						else{
							
							Quadetec.getAppContext().deleteFile(stripped);
							task.finished = false;
							Log.d("DataPreload", "data not receive");
							task.counter++;
							Thread.sleep(10000);
							
						}
						
						if( task.finished )
						{
							PreloadFileStore.processFile(stripped);
							
							// For "q.a-b.c.d,10" the dot parts are q, a-b, c and d, and index 3
							// "d" is kept because part 1 holds a dash. For "q.r.s,10" index 2 "s"
							// is kept.
							String []current_file = ((stripped.split(","))[0]).split("[.]");

							String file_head = current_file[0];
							
							if(current_file[1].contains("-"))
								PreloadFileStore.lastModifyDate = current_file[3];
							else
								PreloadFileStore.lastModifyDate = current_file[2];
							
							ReceivedFile.delete();
							// Deleting the file before the append-mode write leaves only the
							// newest value in it.
							Quadetec.getAppContext().deleteFile("modifyTime.dat");
							PreloadFileStore.writeFile( PreloadFileStore.lastModifyDate.getBytes(), Context.MODE_APPEND, "modifyTime.dat", PreloadFileStore.lastModifyDate.getBytes().length);

							continue inputLoop;
						}						
					}
					// Reached only when the retries ran out or the end time passed, so the
					// remaining lines are left undone.
					return;
				}
								
			}			
		} 
		catch (NumberFormatException e) {
			
			e.printStackTrace();
	    }
	    catch (IOException e) {
	    	
	    	e.printStackTrace();
	    }
	    catch( InterruptedException exception )
	    {
	    	exception.printStackTrace();
	    }
	    finally
	    {
	    	if( rd != null )
	    	{
	    		try {
	    			rd.close();
	    		}
	    		catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	}	
}
