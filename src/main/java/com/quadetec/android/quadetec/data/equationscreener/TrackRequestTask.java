/*
 * Runnable that TrackQuery starts on its own thread to post its requestXml to the server and route
 * the reply. A 200 response goes to parseResponse and any other status goes to notifyError
 * unchanged. Exceptions, including ones thrown while parsing, report -1.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class TrackRequestTask implements Runnable {

	final TrackQuery owner;

	TrackRequestTask(TrackQuery owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Reads requestXml when the thread runs, so an empty request ends the task with no
		// callback.
		if (!owner.requestXml.equals(""))
		{
			DefaultHttpClient httpClient = null;
			try {
				String url = Client.getServerUrl();
				String type = "";
				if (!Quadetec.isChinaRegion())
					type = "query/track";
				else
					type = "query/cntrack";
					
				url+= type;
				
				HttpPost postMethod = new HttpPost(url);
				StringEntity entity = new StringEntity(owner.requestXml,"UTF-8");
				
				postMethod.setEntity(entity);
				httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(postMethod);
				
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				//error message detection
				if(statusCode == HttpStatus.SC_OK){
					HttpEntity resEntity = httpResponse.getEntity();
					owner.parseResponse(resEntity.getContent());
					
				}else{
					owner.notifyError(statusCode);
				}

				
			}catch (ClientProtocolException e) {
				e.printStackTrace();
				owner.notifyError(-1);
				
			
			} catch (IOException e) {
				e.printStackTrace();
				owner.notifyError(-1);
			
			} catch (Exception e) {
				e.printStackTrace();
				owner.notifyError(-1);
			} finally {
				// A new client is made on each run, and its connection manager is shut down here
				// whether the request succeeded or failed.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
		}

	}

}
