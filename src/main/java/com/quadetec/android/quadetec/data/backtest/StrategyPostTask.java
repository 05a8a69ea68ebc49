/*
 * Runs on the thread startBacktest starts and posts the built request XML as a UTF-8 body. The URL
 * comes from the "strategy_url" entry of the "Preference_apn" preferences, with a built-in
 * default. A 200 response goes to parseResponse; any other status is passed to notifyError, and
 * every exception becomes error code 0.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class StrategyPostTask implements Runnable{

	@Override
	public void run(){
		// An empty request is skipped and the listener hears nothing.
		if(!StrategyBacktestClient.requestXml.equals("")){
		    try {
		        // The URL is read on each run, so a changed preference applies to the next
		        // backtest.
		        HttpPost httpPost = new HttpPost(Quadetec.getAppContext().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("strategy_url", "http://strategy.example:2172/sforce"));
		        Log.d("backtesting",StrategyBacktestClient.requestXml);
		        httpPost.setEntity(new StringEntity(StrategyBacktestClient.requestXml, "UTF-8"));
		        HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
		        int  statusCode = httpResponse.getStatusLine().getStatusCode();
		        Log.d("backtesting","returncode:"+statusCode);
		        // Only 200 counts as success; a status such as 500 reaches the listener as its
		        // error code, while 0 marks failures with no HTTP status.
		        if(statusCode==200){
			        StrategyBacktestClient.parseResponse(httpResponse.getEntity().getContent());
		        }else{
		        	StrategyBacktestClient.notifyError(statusCode);
		        }
		    } catch(ClientProtocolException e) {
		        e.printStackTrace();
		        Log.d("backtesting",e.toString());
		        StrategyBacktestClient.notifyError(0);
		    } catch(IOException e) {
		        e.printStackTrace();
		        Log.d("backtesting",e.toString());
		        StrategyBacktestClient.notifyError(0);

		    }
		    catch (Exception e) {
		        e.printStackTrace();
		        Log.d("backtesting",e.toString());
		        StrategyBacktestClient.notifyError(0);
		    }		  		
		}
	}
}
