/*
 * After a 10-second pause, fetches the file list through task.fetchFileList until its last line is
 * the "$$$$$" end marker, then starts task.dataRunnable on a new thread kept in task.taskThread.
 * Each incomplete list is deleted and counted as a failure, followed by a 10-second wait, under
 * the same end-time and 10-failure limits.
 */
package com.quadetec.android.quadetec.data.preload;

import com.quadetec.android.quadetec.Quadetec;

import java.util.Date;

class PreloadStarter  implements Runnable{
	
	final DataPreloadTask task;

	PreloadStarter( DataPreloadTask task ){
		
		this.task = task;
	}
	@Override
	public void run(){
		
		try{
			
			Thread.sleep(10000);

			while( DataPreload.endHour >= new Date().getHours() && task.counter != 10 
				&& ( DataPreload.endHour != new Date().getHours() || DataPreload.endMinute > new Date().getMinutes() ) ){
			
				task.fetchFileList();
			
			
				if( task.lastLine.equals("$$$$$") ){
					// Success sets the shared failure counter back to zero.
					task.counter = 0;
					task.stopped = true;
				}else{
					
					task.counter++;
					Quadetec.getAppContext().deleteFile("loaddata");
					Thread.sleep(10000);			
				}


				if( task.stopped )
				{
					task.taskThread = new Thread( null, task.dataRunnable );
					task.taskThread.start();
					break;
				}
							
			}
			
		}
	    catch( InterruptedException exception )
	    {
	    	exception.printStackTrace();
	    }
	}	
}
