/*
 * Receives the daily preload alarm and, when preloading is enabled in settings, runs
 * PreloadStarter on a new thread. It also provides two HTTP helpers. fetchFileList saves the
 * server's list of changed files to the local "loaddata" file. downloadFile streams one file into
 * local storage under a comma-suffixed name.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.setting.Q98_PreferencesSetting;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataPreloadTask extends BroadcastReceiver {

	private Thread receiverThread;
	private ArrayList pendingList = new ArrayList();
	Thread taskThread;

	boolean stopped = false;
	
	boolean finished = false;
	String lastLine = "";
	/**
	 * Running total of bytes saved by downloadFile on this instance; nothing here resets it.
	 */
	int bytesReceived = 0;
	/**
	 * Shared by every downloadFile call on this receiver; fetchFileList creates its own client and
	 * shuts it down.
	 */
	private HttpClient httpClient = new DefaultHttpClient();
	int counter = 0;
	private Runnable downloadRunnable = new PreloadStarter(this);
	private Runnable fileRunnable = new AssetCopier(this);
	Runnable dataRunnable = new CachedFileDownloader(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(Q98_PreferencesSetting.isReceivingPreload(Quadetec.getAppContext())){
			Log.d("DataPreload", "It works!!!"); 
			// onReceive runs on the main thread, so the network work goes to a separate thread.
			receiverThread = new Thread(null, downloadRunnable);
			receiverThread.start();
		}
	}
	
	final void downloadFile(String s, String s1) {
		InputStream is = null;
		try {
			// we need to know how may bytes were read to write them to the byteBuffer
			int len = 0;
			byte[] buffer = new byte[4096];
			// The base address comes from the "data_url" preference, and a trailing slash is
			// removed before s is appended to it.
			String downloadUrl = Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("data_url", "http://data.example:2169/");
			if (downloadUrl.endsWith("/")) {
				downloadUrl = downloadUrl.substring(0, downloadUrl.length() - 1);
			}
			URL url = new URL(downloadUrl);
			HttpGet inputStream = new HttpGet(url + s);
			HttpResponse response = httpClient.execute(inputStream);
			is = new BufferedInputStream(response.getEntity()
					.getContent());
			
			if (is != null) {
				do {
					len = is.read(buffer);
					if (len > 0) {						
						// Each chunk is appended to a file named by the fourth slash-separated
						// part of s, then "," and s1. For s "/p/q/name" and s1 "512" the file is
						// "name,512". Because of append mode, a second download under the same
						// name extends the existing file.
						PreloadFileStore.writeFile(buffer, Context.MODE_APPEND, s.split("/")[3] + "," + s1, len);
						bytesReceived += len;
					}
				} while (len > 0);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	final void fetchFileList() {

		HttpClient httpclient = null;
		BufferedReader reader = null;
		try {
			String modifyString = LocalDataFiles.getModifyTime();
			// An empty stored modify time is sent as 0.
			if (modifyString.equals(""))
				modifyString = "0";
			URL url = new URL(
					Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("data_url", "http://data.example:2169/") + "file/file.cgi?");
			httpclient = new DefaultHttpClient();
			HttpGet inputStreamSeq = new HttpGet(url + "account=&modify_time="
					+ modifyString);
			HttpResponse response = httpclient.execute(inputStreamSeq);
			reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			
	        //清空loadData檔程式會當下儲存現在server的loadData
	        File file = Quadetec.getAppContext().getFileStreamPath("loaddata");
			// The old list is deleted first because the lines below are appended, not written
			// over.
			if(file.exists())
				file.delete();
			
			String line = reader.readLine();

			if (line != null) {
				do {
				
					PreloadFileStore.writeFile(line.getBytes(), Context.MODE_APPEND, "loaddata", line.getBytes().length);
					Log.d("DataReload", line);
					this.lastLine = line;
					line = reader.readLine();
					if (line != null) {
						// A newline goes only between lines, so the saved list has no trailing
						// newline.
						PreloadFileStore.writeFile("\n".getBytes(), Context.MODE_APPEND, "loaddata", "\n".length());
					}
				} while (line != null);
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
	}
}
