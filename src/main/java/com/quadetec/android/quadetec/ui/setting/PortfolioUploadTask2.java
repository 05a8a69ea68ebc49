/*
 * Exports portfolios, their items and watch-list notify conditions to an encrypted,
 * region-specific file on external storage, the same file PortfolioDownloadTask reads back.
 * doInBackground calls syncPortfolios, which names the file, gets the payload from
 * buildEncryptedPayload and writes it with saveToFile, recording the outcome in the static
 * resultMap. buildEncryptedPayload reads three tables through cursors, turns each row into a JSON
 * node, drops repeated item ids with hasItemId, joins the arrays with PortfolioJsonBuilder2 and
 * encrypts the result. onPostExecute picks a toast from the message entry.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioDatabase;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioUploadTask2 extends AsyncTask{

	
	private static PortfolioDatabase portfolioDatabase;
	private static WatchListConditionStore notifyDatabase;
	
	/**
	 * Static, set on the background thread and read in onPostExecute, where its message entry
	 * decides the toast.
	 */
	private static Map resultMap;
	public static String encryptedData;
	
	/**
	 * Shared with PortfolioDownloadTask, which builds the same path and file name to read the
	 * export back.
	 */
	public static String dataFolder = "/QuadeTecData";
	public static String fileNamePrefix = "QuadeTec-Portfolio";
	private static Cursor notifyCursor = null;
	private static Cursor portfolioCursor = null;
	private static Cursor portfolioItemCursor = null;
	/**
	 * PortfolioDownloadTask builds its AesCipher with the same 128 and null arguments, so both
	 * sides take a key in the same way.
	 */
	private String encryptKey;
	
	/**
	 * Top-level keys of the three arrays in the exported JSON object.
	 */
	public static String portfoliosKey = "Portfolios";
	public static String portfolioItemsKey = "PortfolioItems";
	public static String notifyConditionsKey = "NotifyConditions";
	
	public PortfolioUploadTask2(String encryptKey) {
		super();
		this.encryptKey = encryptKey;
	}

	protected void onPreExecute() {
        super.onPreExecute();
		
    }

    @Override
    protected void onPostExecute(Object result) {
    	//上傳結束
		if (resultMap.containsKey("message")) {
			if (resultMap.get("message").toString().contains("200")){
				Log.e("peter","success");
				ToastHelper.showToast(Quadetec.getAppContext(),
						Quadetec.getAppContext().getResources().getString(R.string.portfolio_update));
			}else if(resultMap.get("message").toString().contains("400")){
				Log.e("peter","400");
				ToastHelper.showToast(Quadetec.getAppContext(),
						Quadetec.getAppContext().getResources().getString(R.string.portfolio_erro));
			}else{
				ToastHelper.showToast(Quadetec.getAppContext(),
						Quadetec.getAppContext().getResources().getString(R.string.portfolio_erro));
				
			}
		
	        super.onPostExecute(result);
		}
        
    }

	@Override
	protected void onCancelled() {
        super.onCancelled();
	}


	
	@Override
	protected Object doInBackground(Object... params) {
		
			// The outcome goes to the static field, and the returned null is what onPostExecute
			// receives.
			resultMap = syncPortfolios();
		
		return null;
	}
	
	/**
	 * Columns are read by position: portfolios as index then name, items as id, portfolio index
	 * then order, and conditions as id, gain, stop then unusual. Only the premium action column is
	 * looked up by name.
	 */
	public String buildEncryptedPayload() throws JSONException {
        JSONArray portfolioArray = new JSONArray();
        JSONObject portfolioNode;
        JSONArray portfolioItemArray = new JSONArray();
        JSONObject portfolioItemNode;
        JSONArray notifyConditionArray = new JSONArray();
        JSONObject notifyConditionNode;
        String jsonStrings;

        int portfolio_index;
        String portfolio_name;
        String portfolio_item_id;
        int portfolio_item_index;
        int portfolio_item_order;
        
        String commodity_id;
        
        String buy_Condition;
        String stop_Value;//停損價格
        String unusual_Value;
        int action;

    	portfolioDatabase = new PortfolioDatabase(Quadetec.getAppContext(),"portfolio");
		notifyDatabase = new WatchListConditionStore(Quadetec.getAppContext(),"db_NotifyAndAlertCondition");
    	portfolioCursor = portfolioDatabase.queryTable("portfolios");
    	portfolioItemCursor = portfolioDatabase.queryTable("itemsOfPortfolio");
    	


    	// The three cursors stay in static fields and are closed once they have been read.
    	notifyCursor = notifyDatabase.queryConditions("WatchListNotifyCondition");
    	
    	// On an empty table, moveToFirst leaves the cursor after the last row, so the loop does
    	// not run and the array stays empty.
    	portfolioCursor.moveToFirst();
    	while(!portfolioCursor.isAfterLast()){
    		portfolio_index=portfolioCursor.getInt(0);
    		portfolio_name=portfolioCursor.getString(1);
    		portfolioNode = new JSONObject();
    		portfolioNode.put("index",portfolio_index);
    		portfolioNode.put("name",portfolio_name);
    		
    		portfolioArray.put(portfolioNode);
    		portfolioCursor.moveToNext();
    	}
    	portfolioCursor.close();
    	
    	portfolioItemCursor.moveToFirst();
    	while(!portfolioItemCursor.isAfterLast()){
    		portfolio_item_id=portfolioItemCursor.getString(0);
    		portfolio_item_index=portfolioItemCursor.getInt(1);
    		portfolio_item_order=portfolioItemCursor.getInt(2);
    		portfolioItemNode = new JSONObject();
    		portfolioItemNode.put("id",portfolio_item_id);
    		portfolioItemNode.put("portfolio",portfolio_item_index);
    		portfolioItemNode.put("order",portfolio_item_order);
    		// Keeps the first row for each item id: rows A, B, A give an array of A and B, with
    		// A's first portfolio and order.
    		if(!hasItemId(portfolio_item_id,portfolioItemArray)){//仍須防止有相同的itemId
        		portfolioItemArray.put(portfolioItemNode);
    		}
    		portfolioItemCursor.moveToNext();
    	}
    	portfolioItemCursor.close();
    	
    	notifyCursor.moveToFirst();
    	while(!notifyCursor.isAfterLast()){
    		commodity_id=notifyCursor.getString(0);
    		buy_Condition=notifyCursor.getString(1);
    		stop_Value=notifyCursor.getString(2);//停損價格
    		unusual_Value=notifyCursor.getString(3);

    		// Premium builds export the stored action, and other builds always export 0.
    		if(Quadetec.isPremiumMenu()){
        		action = notifyCursor.getInt(notifyCursor.getColumnIndex("_action"));
    		}else{
    			action = 0;
    		}
    		notifyConditionNode = new JSONObject();
    		notifyConditionNode.put("id",commodity_id);
    		notifyConditionNode.put("gain",buy_Condition);
    		notifyConditionNode.put("stop",stop_Value);//停損價格
    		notifyConditionNode.put("unusual",unusual_Value);
    		notifyConditionNode.put("action",action);
    		notifyConditionArray.put(notifyConditionNode);
    		
    		
    		notifyCursor.moveToNext();
    	}
    	notifyCursor.close();
		
    	// The three arrays become one object under the fixed keys before it is encrypted.
    	jsonStrings = PortfolioJsonBuilder2.buildJson(portfoliosKey, portfolioArray, 
    			portfolioItemsKey, portfolioItemArray, 
    			notifyConditionsKey, notifyConditionArray);
		Log.e("peter","cloudPortfoliosString"+jsonStrings);
		AesCipher cipher = new AesCipher(encryptKey, 128, null);
		// This local shadows the static encryptedData field; syncPortfolios assigns the field from
		// the returned value.
		String encryptedData = cipher.encrypt(jsonStrings);
		if(encryptedData == null){
			Log.e("peter","encryptNULL");
		}else{
			Log.e("peter","encrypt"+encryptedData);
		}
		return encryptedData;
	}
	
    //判斷ArrayList裡面有無itemId，有: 不放進去ArrayList; 沒有: 放進去ArrayList
	public boolean hasItemId(String itemId, JSONArray portfolioItemArray){
		boolean hasItemId=false;
		int itemIdTargetInt = portfolioItemArray.length();
		for(int i=0; i< itemIdTargetInt;i++){
			try{
				String itemIdTarget = portfolioItemArray.getJSONObject(i).getString("id");
				if(itemIdTarget.equals(itemId)){
					hasItemId=true;
					return hasItemId;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hasItemId;
	}

	


	/**
	 * Status and message are the Integer 200 on success, and "-1" and -1 when saveToFile returns
	 * null; an exception puts only a message, and String.valueOf turns a null message into "null".
	 */
	public Map syncPortfolios() {
		Map result = new HashMap();
		String fileName = "";
		// The file name suffix depends on region, checked in order TW, then CN, then US as the
		// fallback. For example, a Taiwan build writes QuadeTec-Portfolio-TW.dat.
		if(Quadetec.isTaiwanRegion()){
			fileName = fileNamePrefix +"-TW.dat";
		}
		else if(Quadetec.isChinaRegion()){
			fileName = fileNamePrefix +"-CN.dat";
		}
		else{
			fileName = fileNamePrefix +"-US.dat";
		}
		try {
			// The payload is built and encrypted before the write, so a JSON error leaves any
			// earlier file unchanged.
			encryptedData= buildEncryptedPayload();
			if(saveToFile(encryptedData,fileName)!=null){
				result.put("status", 200);
				result.put("message", 200);
			}else{
				result.put("status", "-1");
				result.put("message", -1);
			}
		} catch(Exception e) {
			e.printStackTrace();
			result.put("message", String.valueOf(e.getMessage()));
		} 
		return result;
	}

	

	/**
	 * Returns the payload when the write succeeds and null on an IOException. When storage is not
	 * mounted it only shows a toast and returns null.
	 */
	private String saveToFile(String uploadPortoflio,String fileName){
		String result = uploadPortoflio;
        FileOutputStream fos=null; 
        BufferedWriter bw=null; 
        File file=null;
		try {
    		String status = Environment.getExternalStorageState();
    		if (!status.equals(Environment.MEDIA_MOUNTED)) {
    			ToastHelper.showToast(Quadetec.getAppContext(),
    					Quadetec.getAppContext().getResources().getString(R.string.portfolio_media_mounted));
    			result = null;
    		} else {
    			//取得存取路徑
        		File savePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+dataFolder);
        		// mkdir creates only the last folder and its result is not checked; a missing
        		// parent shows up as an IOException when the stream opens.
        		if(!savePath.exists()){
        			savePath.mkdir();
        		}
        		//取得檔案路徑
        		file = new File(savePath,fileName);
                   
                   // With append set to false, an earlier export is truncated, so the file holds a
                   // single payload.
                   fos=new FileOutputStream(file,false); 
                   OutputStreamWriter writer=new OutputStreamWriter(fos); 
                   //進行寫入
                   bw=new BufferedWriter(writer); 
                   // The finally closes the writer even when write or flush throws, and the
                   // exception still reaches the IOException catch below.
                   try {
                   bw.write(uploadPortoflio); 
                 //清出緩存
                   bw.flush();
                   } finally {
                   //釋放物件
                   bw.close(); 
                   }
                  
                   // Asks the media scanner to index the written file, using the same path built
                   // from dataFolder and fileName.
                   MediaScannerConnection.scanFile(
                   Quadetec.getAppContext(),
                   new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()+dataFolder+"/"+fileName}, null,null); //掃描檔案路徑

    		}
     
   } catch(IOException e) { 
     e.getMessage(); 
     e.printStackTrace(); 
     ToastHelper.showToast(Quadetec.getAppContext(),
				Quadetec.getAppContext().getResources().getString(R.string.portfolio_save_erro));
     result = null;
   }
   
		return result;
	}

}
