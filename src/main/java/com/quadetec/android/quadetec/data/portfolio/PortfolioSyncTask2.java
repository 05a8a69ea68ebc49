/*
 * Restores a saved portfolio from an encrypted file on external storage in the background, while
 * the UI shows a loading dialog and a 30-second countdown. onPreExecute posts the dialog and
 * starts a one-second timer whose ticks go through TimeoutHandler2 to onTimeout. doInBackground
 * reads, decrypts and parses the file into static lists, which saveToDatabase writes into the
 * watch-list and trade stores. onPostExecute stops the timer, closes the dialog and picks a toast
 * from the status in mMap, reconnecting the client on success. The countdown, the context and the
 * parsed lists are static, so every instance shares them.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class 	PortfolioSyncTask2   extends AsyncTask{
	/**
	 * Created on the main thread by ShowProgressRunnable and null until that posted runnable has
	 * run; onPostExecute and DismissErrorRunnable close it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Seconds left before the timeout. CountdownTask2 lowers it each tick, and both onTimeout and
	 * onPostExecute put it back to 30; being static, two tasks running at once would share and
	 * reset the same counter.
	 */
	static int retryCountdown = 30;
	/**
	 * Static, so the context of the most recently constructed task is the one ShowProgressRunnable
	 * uses for every dialog.
	 */
	static Context context ;
	private String mEncryptionKey;
	/**
	 * Timer and task are set to null after they are cancelled so that startCountdown builds fresh
	 * ones, since a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
	 */
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	/**
	 * Set in startCountdown; CountdownTask2 sends its ticks here from the timer thread, and this
	 * handler moves them onto the main looper.
	 */
	Handler mHandler = null;
	public PortfolioSyncTask2(Context mcontext, String EncryptionKey){
		context = mcontext;
		mEncryptionKey = EncryptionKey;
		
	}
	/**
	 * Written by doInBackground on the background thread and read in onPostExecute; it is never
	 * null, but it has no status key when loadPortfolioData caught an exception.
	 */
	private Map mMap ;

	/**
	 * Runs on the main thread, so the Handlers created by showLoadingDialog and startCountdown are
	 * bound to the main looper, which is where the dialog code and onTimeout run.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showLoadingDialog();
		startCountdown();
	}
	/**
	 * Runs only when the map has a status. A map without one skips everything: the timer keeps
	 * ticking and the dialog stays up until onTimeout fires and shows the system error.
	 */
	@Override
	protected void onPostExecute(Object result) {
		
		if(mMap.containsKey("status"))
		{
			Log.e("tobin", "mMap.get(status).toString()" + mMap.get("status").toString());
			// The timer is stopped before the result is shown, so no further ticks can reach
			// onTimeout and put the system-error toast on top of the result.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			retryCountdown = 30;
			progressDialog.dismiss();
			// Status is the Integer 200 or 999, or the String "-1", so toString with contains
			// picks the branch. For example, 999 becomes "999" and selects the decrypt-error
			// toast, while "-1" falls through to the final else.
			if(mMap.get("status").toString().contains("200"))
			{
				Log.e("tobin", "success");
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_update));

				// After a successful restore the client is logged out, its instance is reset and a
				// new connection is started with startConnect(true).
				Client.logout();
				Client.getInstance().reset();
				Client.startConnect(true);

			}
			else if(mMap.get("status").toString().contains("400"))
			{
				Log.e("tobin", "400");
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));

			} 
			else if(mMap.get("status").toString().contains("999"))
			{
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_decrypt_wrong));
				Log.e("tobin", "erroPASS");

			}
			else
			{
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
				Log.e("tobin", "???");

				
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
		// Keeps the map in a field and returns null, so onPostExecute reads mMap rather than its
		// result argument.
		mMap = loadPortfolioData();
		return null;
	}
	/**
	 * Returns a map whose status is 200 when the file was read, decrypted, parsed and saved, and
	 * 999 when the file could not be read or decrypted. The status is absent when anything threw,
	 * because the catch only prints and the map is still returned.
	 */
	private Map loadPortfolioData() {

		 
 		String result = null;
 		// The static lists are recreated on every call, so saveToDatabase sees only the rows from
 		// this file.
 		longConditions = new ArrayList( );
 		shortConditions = new ArrayList( );
 		longSummaries = new ArrayList();
 		shortSummaries = new ArrayList();
 		longDetails = new ArrayList();
 		shortDetails = new ArrayList();
 		Map ParaMap = new HashMap();
 		
 		String filename = "";
 		
 		// The region picks the file suffix: Taiwan is checked first, then China, and US is the
 		// fallback. In the China region, for example, the name is fileBaseName followed by
 		// -CN.dat.
 		if(Quadetec.isTaiwanRegion()){
			filename = PortfolioSyncTask3.fileBaseName+"-TW.dat";
		}
		else if(Quadetec.isChinaRegion()){
			
			filename = PortfolioSyncTask3.fileBaseName+"-CN.dat";
		}
		else
		{
			filename = PortfolioSyncTask3.fileBaseName+"-US.dat";
		}
		
 		try {
 			 result = readDataFile(filename);

			// readDataFile returns null when opening or reading threw, and an empty string when
			// external storage is not mounted. Only null leads to status 999 here.
			if(result==null){
				Log.e("tobin", "resultnull");
				ParaMap.put("status", 999);
				ParaMap.put("message", "");

			}else{      
				String dencrypt_result= "";
				// A null result from decryption is handled like a missing file: status 999, which
				// onPostExecute turns into the decrypt-error toast.
				dencrypt_result = new AesCipher(mEncryptionKey, 128, null).decrypt(result);
				if (dencrypt_result==null)
				{
					ParaMap.put("status", 999);
					ParaMap.put("message", "");

				}
				else if(dencrypt_result!=null)
				{
					

		 			// From here on, any JSON error jumps to the final catch before saveToDatabase
		 			// runs, so no table is touched and no status is set. Examples are malformed
		 			// text or a key missing from an entry, which makes getDouble, getInt or
		 			// getString throw.
		 			JSONObject jsonObj = new JSONObject(dencrypt_result);
		 			 
		 			// optJSONArray returns null for a key that is absent or not an array, so each
		 			// section is optional and a missing one just leaves its list empty.
		 			JSONArray jarActionPlan_l = jsonObj.optJSONArray(PositionsDiaryUploadTask.actionPlanLong);
		 			

		 			JSONArray jarActionPlan_s = jsonObj.optJSONArray(PositionsDiaryUploadTask.actionPlanShort);
		 			
		 			
		 			JSONArray jarForSumData_l = jsonObj.optJSONArray(PositionsDiaryUploadTask.sumDataLong);


		 			JSONArray jarForDetailsData_l = jsonObj.optJSONArray(PositionsDiaryUploadTask.detailsDataLong);
		 			

		 			
		 			JSONArray jarForSumData_s = jsonObj.optJSONArray(PositionsDiaryUploadTask.sumDataShort);
		 			

		 			
		 			JSONArray jarForDetailsData_s = jsonObj.optJSONArray(PositionsDiaryUploadTask.detailsDataShort);
		 			


		 			if(jarActionPlan_l!=null) {
		 				Log.e("tobin", "jar!=null"+jarActionPlan_l.length());


						for (int i = 0; i < jarActionPlan_l.length(); i++) {
		                     
		                    // Each value goes through its string form and back. For example,
		                    // getDouble returns 12.5, which becomes "12.5", parses back to 12.5
		                    // and is narrowed to 12.5f; the int fields take the same path through
		                    // Integer.parseInt.
		                    float  gainValue = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.loss)+"");
		                    float  stopValue = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.profit)+"");
		                    String commodityID = jarActionPlan_l.getJSONObject(i).getString(PositionsDiaryUploadTask.commodityId);
		                    int strategyIn = Integer.parseInt(jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyIn)+"");
		                    int strategyOut = Integer.parseInt(jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyOut)+"");
		                    float targetIn = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetIn)+"");
		                    float targetOut = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetOut)+"");
		                    float atProfit = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atProfit)+"");
		                    float atLoss = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atLoss)+"");
		                    int action = Integer.parseInt(jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.actionType)+"");
		                    float manual = (float)Double.parseDouble(jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.manual)+"");
		                    
		                    // Each array entry gets its own NotifyCondition, added in file order;
		                    // saveToDatabase inserts the conditions in that same order.
		                    NotifyCondition notifyCondition = new NotifyCondition(this);
		                    notifyCondition.gainValue = gainValue;
		                    notifyCondition.stopValue = stopValue;
		                    notifyCondition.commodityId = commodityID;
		                    notifyCondition.strategyIn = strategyIn;
		                    notifyCondition.strategyOut = strategyOut;
		                    notifyCondition.targetIn = targetIn;
		                    notifyCondition.targetOut = targetOut;
		                    notifyCondition.atProfit = atProfit;
		                    notifyCondition.atLoss = atLoss;
		                    notifyCondition.action = action;
		                    notifyCondition.manual = manual;
		                    
							longConditions.add(notifyCondition);

						
		                }
		 			 }
		 			// Same field mapping as the long loop above, collected into shortConditions
		 			// instead.
		 			if(jarActionPlan_s!=null) {
		 				Log.e("tobin", "jar!=null"+jarActionPlan_s.length());
		 				for (int i = 0; i < jarActionPlan_s.length(); i++) {
		                     
		                    float  gainValue = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.loss)+"");
		                    float  stopValue = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.profit)+"");
		                    String commodityID = jarActionPlan_s.getJSONObject(i).getString(PositionsDiaryUploadTask.commodityId);
		                    int strategyIn = Integer.parseInt(jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyIn)+"");
		                    int strategyOut = Integer.parseInt(jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyOut)+"");
		                    float targetIn = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetIn)+"");
		                    float targetOut = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetOut)+"");
		                    float atProfit = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atProfit)+"");
		                    float atLoss = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atLoss)+"");
		                    int action = Integer.parseInt(jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.actionType)+"");
		                    float manual = (float)Double.parseDouble(jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.manual)+"");
		                    NotifyCondition notifyCondition = new NotifyCondition(this);
		      
		                    notifyCondition.gainValue = gainValue;
		                    notifyCondition.stopValue = stopValue;
		                    notifyCondition.commodityId = commodityID;
		                    notifyCondition.strategyIn = strategyIn;
		                    notifyCondition.strategyOut = strategyOut;
		                    notifyCondition.targetIn = targetIn;
		                    notifyCondition.targetOut = targetOut;
		                    notifyCondition.atProfit = atProfit;
		                    notifyCondition.atLoss = atLoss;
		                    notifyCondition.action = action;
		                    notifyCondition.manual = manual;
		                    
							shortConditions.add(notifyCondition);

		                }
		 			}
		 			if(jarForSumData_l!=null) {
		 				Log.e("tobin", "jar!=null"+jarForSumData_l.length());
		 				 for (int i = 0; i < jarForSumData_l.length(); i++) {
		                     
		                     // Each summary entry fills a PositionSummary through its realized and
		                     // unrealized setters. saveToDatabase later reads it back through
		                     // getQuantity, getAvgCost, getVolume, getMarketPrice and
		                     // getClosePrice.
		                     String symbol = jarForSumData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
		                     double realizedCost =  Double.valueOf(jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedCost)+"");
		                     double realizedPrice = Double.valueOf(jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedPrice)+"");
		                     int realizedVolume = Integer.parseInt(jarForSumData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.realizedVolume)+"");
		                     double unrealizedCost = Double.valueOf(jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.unrealizedCost)+"");
		                     int unrealizedVolume = Integer.parseInt(jarForSumData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.unrealizedVolume)+"");
		                     PositionSummary positionSummary = new PositionSummary();
		                     positionSummary.setSymbol(symbol);
		                     positionSummary.setRealizedCost(realizedCost);
		                     positionSummary.setRealizedPrice(realizedPrice);
		                     positionSummary.setRealizedVolume(realizedVolume);
		                     positionSummary.setUnrealizedCost(unrealizedCost);
		                     positionSummary.setUnrealizedVolume(unrealizedVolume);
		                     longSummaries.add(positionSummary);

		                 }
		 			}
		 			if(jarForDetailsData_l!=null) {
		 				Log.e("tobin", "jar!=null"+jarForDetailsData_l.length());
		 				 for (int i = 0; i < jarForDetailsData_l.length(); i++) {
		                     
		                     // The entry's date goes into setQuantity and its volume into
		                     // setCount. saveToDatabase passes getQuantity as the first argument
		                     // of addTradeAt and getCount as the trade count.
		                     int date = Integer.parseInt(jarForDetailsData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.date)+"");
		                     String pattern = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.pattern);
		                     String typeStr = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.typeStr);
		                     String symbol = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
		                     String pieceType = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.textDetails);
		                     double price = Double.parseDouble(jarForDetailsData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.price)+"");
		                     long timeStamp = Long.valueOf(jarForDetailsData_l.getJSONObject(i).getLong(PositionsDiaryUploadTask.timestamp)+"");
		                     int ending = Integer.parseInt(jarForDetailsData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.volume)+"");
		                     
		                     TradeDetailBean bean = new TradeDetailBean();
		                     bean.setQuantity(date);
		                     bean.setNote(pattern);
			        		 bean.setAction(TradeAction.valueOf(typeStr));
			        		 bean.setSymbol(symbol);
			        		 bean.setComment(pieceType);
			        		 bean.setPrice(price);
			        		 bean.setTimestamp(timeStamp);
			        		 bean.setCount(ending);
			        		 longDetails.add(bean);
		                 }
		 			}
		 			if(jarForSumData_s!=null) {
		 				Log.e("tobin", "jar!=null"+jarForSumData_s.length());
		 				 for (int i = 0; i < jarForSumData_s.length(); i++) {
		                     
		                     String symbol = jarForSumData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
		                     double realizedCost =  Double.valueOf(jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedCost)+"");
		                     double realizedPrice = Double.valueOf(jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedPrice)+"");
		                     int realizedVolume = Integer.parseInt(jarForSumData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.realizedVolume)+"");
		                     double unrealizedCost = Double.valueOf(jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.unrealizedCost)+"");
		                     int unrealizedVolume = Integer.parseInt(jarForSumData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.unrealizedVolume)+"");
		                     PositionSummary positionSummary = new PositionSummary();
		                     positionSummary.setSymbol(symbol);
		                     positionSummary.setRealizedCost(realizedCost);
		                     positionSummary.setRealizedPrice(realizedPrice);
		                     positionSummary.setRealizedVolume(realizedVolume);
		                     positionSummary.setUnrealizedCost(unrealizedCost);
		                     positionSummary.setUnrealizedVolume(unrealizedVolume);
		                     shortSummaries.add(positionSummary);

		                 }
		 				 // short details are only read when short summary data is present
		 				 if(jarForDetailsData_s!=null) {
		 					Log.e("tobin", "jar!=null"+jarForDetailsData_s.length());
		 					 for (int i = 0; i < jarForDetailsData_s.length(); i++) {
			                     
			                     int date = Integer.parseInt(jarForDetailsData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.date)+"");
			                     String pattern = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.pattern);
			                     String typeStr = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.typeStr);
			                     String symbol = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
			                     String pieceType = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.textDetails);
			                     double price = Double.parseDouble(jarForDetailsData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.price)+"");
			                     long timeStamp = Long.valueOf(jarForDetailsData_s.getJSONObject(i).getLong(PositionsDiaryUploadTask.timestamp)+"");
			                     int ending = Integer.parseInt(jarForDetailsData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.volume)+"");
			                     
			                     TradeDetailBean bean = new TradeDetailBean();
			                     bean.setQuantity(date);
			                     bean.setNote(pattern);
				        		 bean.setAction(TradeAction.valueOf(typeStr));
				        		 bean.setSymbol(symbol);
				        		 bean.setComment(pieceType);
				        		 bean.setPrice(price);
				        		 bean.setTimestamp(timeStamp);
				        		 bean.setCount(ending);
				        		 shortDetails.add(bean);
			                 }
		 				 }
		 			}
					
					// Runs only after every section present in the file has parsed, so the stores
					// are rewritten from a complete set of lists.
					saveToDatabase();
					
					// Status 200 makes onPostExecute show the update toast and restart the client
					// connection.
					ParaMap.put("status", 200);
					ParaMap.put("message", "");
				}else{
					ParaMap.put("status", "-1");
					ParaMap.put("message", "");
				}
				
				
			}
		} catch (Exception e) {
			// The exception is only printed, so ParaMap comes back with no status, and the dialog
			// and timer are left for onTimeout to end.
			e.printStackTrace();
		}
 		return ParaMap;
	}
	
	/**
	 * Reads the whole file as one string. It returns null when any step throws, and the initial
	 * empty string when storage is not mounted.
	 */
	private String readDataFile(String filename)  {
		String result="";
		try { 
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{  
				// The path is the external storage root plus PortfolioSyncTask3.folderName, with
				// the region-specific file name inside it.
				String SDfilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ PortfolioSyncTask3.folderName;    
				File appFile =new File(SDfilePath, filename); 

		        FileInputStream fileIS = new FileInputStream(appFile);

		        BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
		   
		        String readString = new String();
		        // Lines are joined with no separator, so text split across several lines in the
		        // file is rebuilt as one continuous string before decryption.
		        while((readString = buf.readLine())!= null){
		            result = result + readString;
		        }
		        buf.close();
			}else{
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_media_mounted));
			}
		} catch(Exception e) {
			// Any failure to open or read, such as a missing file, shows the load-error toast and
			// returns null, which loadPortfolioData maps to status 999.
			ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_load_erro));   
			Log.d("tobin","saveFile: ERROR!" +e.getMessage()); 
			e.printStackTrace();
			result = null;
			
		} 
		return result;
	}
	
	/**
	 * loadPortfolioData fills these lists on the background thread, and saveToDatabase reads them
	 * within the same call.
	 */
	private static WatchListConditionStore watchListDb;
	private static List longConditions ;
	private static List shortConditions ;
	private static List longSummaries ;
	private static List shortSummaries ;
	private static List longDetails ;
	private static List shortDetails ;
	
	/**
	 * Writes the six static lists into the long and short stores: conditions first, then long
	 * summaries and details, then short summaries and details.
	 */
	private static void saveToDatabase(){ 
		
		try
		{
			// The long and short summary stores share the name stockmanage_sum, and the detail
			// stores share stockmanage_details; each pair differs only in its last constructor
			// argument, 0 or 1.
			watchListDb = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
			
			TradeSummaryStore summaryDB = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 0);
			TradeManager tradeManager = new TradeManager(Quadetec.getAppContext(), "stockmanage_details", 0);
		
			TradeSummaryStore summaryDB_s = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 1);
			TradeManager tradeManager_s = new TradeManager(Quadetec.getAppContext(), "stockmanage_details", 1);
			
			// Every one of the six tables gets a delete call with a null filter before any insert
			// runs.
			watchListDb.deleteRows("WatchListNotifyCondition_long", null);
			watchListDb.deleteRows("WatchListNotifyCondition_short", null);
			summaryDB.deleteWhere("stockmanageSUM_long",null); 
			tradeManager.deleteWhere("stockmanageDetails_long",null);
			summaryDB_s.deleteWhere("stockmanageSUM_short",null); 
			tradeManager_s.deleteWhere("stockmanageDetails_short",null);
			
			for(Iterator iterator = longConditions.iterator(); iterator.hasNext();) {
				NotifyCondition notifyCondition = (NotifyCondition)iterator.next( );
				
				ContentValues contentValues = new ContentValues();
				
				contentValues.put("_gainValue", notifyCondition.gainValue);
				contentValues.put("_stopValue", notifyCondition.stopValue);
				contentValues.put("_commodityID", notifyCondition.commodityId);
				contentValues.put("_strategy_in", notifyCondition.strategyIn);
				contentValues.put("_strategy_out", notifyCondition.strategyOut);
				// A target-in of zero is stored as an empty string, otherwise as the float's text,
				// so 12.5f becomes "12.5" and 0.0f becomes ""; the other fields are stored as
				// numbers.
				String TargetIn = "";
				if(notifyCondition.targetIn != 0.0)
					TargetIn = String.valueOf(notifyCondition.targetIn);
				contentValues.put("_target_in", TargetIn);
				contentValues.put("_target_out", notifyCondition.targetOut);
				contentValues.put("_at_profit", notifyCondition.atProfit);
				contentValues.put("_at_loss", notifyCondition.atLoss);
				contentValues.put("_action", notifyCondition.action);
				contentValues.put("_manual", notifyCondition.manual);


				watchListDb.insertRowAndClose("WatchListNotifyCondition_long", contentValues);
				
			}
			
			for(Iterator iterator = shortConditions.iterator(); iterator.hasNext();) {
				NotifyCondition notifyCondition = (NotifyCondition)iterator.next( );
				ContentValues contentValues = new ContentValues();
				contentValues.put("_gainValue", notifyCondition.gainValue);
				contentValues.put("_stopValue", notifyCondition.stopValue);
				contentValues.put("_commodityID", notifyCondition.commodityId);
				contentValues.put("_strategy_in", notifyCondition.strategyIn);
				contentValues.put("_strategy_out", notifyCondition.strategyOut);
				
				String TargetIn = "";
				if(notifyCondition.targetIn != 0.0)
					TargetIn = String.valueOf(notifyCondition.targetIn);
				contentValues.put("_target_in", TargetIn);
				
				
				contentValues.put("_target_out", notifyCondition.targetOut);
				contentValues.put("_at_profit", notifyCondition.atProfit);
				contentValues.put("_at_loss", notifyCondition.atLoss);
				contentValues.put("_action", notifyCondition.action);
				contentValues.put("_manual", notifyCondition.manual);
				watchListDb.insertRowAndClose("WatchListNotifyCondition_short", contentValues);
			}
			
			for(Iterator iterator = longSummaries.iterator(); iterator.hasNext();) {
				// The lists hold PositionSummary and TradeDetailBean instances, so these casts
				// assume those beans implement PositionSummary and TradeDetail.
				PositionSummary positionSummary = (PositionSummary)iterator.next( );
		        summaryDB.insertSummaryBatch(positionSummary.getSymbol(), positionSummary.getQuantity(), positionSummary.getAvgCost(), 
		             positionSummary.getVolume(), positionSummary.getMarketPrice(), positionSummary.getClosePrice());
			}
			
			
			for(Iterator iterator = longDetails.iterator(); iterator.hasNext();) {
				TradeDetail tradeDetail = (TradeDetail)iterator.next( );

				// Cash entries are stored with a null symbol and a count of 0 and get no notes.
				// Other actions also get their comment and note through updateTradeNotes, keyed by
				// action name, symbol and the quantity value.
				if(tradeDetail.getAction().equals(TradeAction.Cash))
					tradeManager.addTradeAt(tradeDetail.getQuantity(), null, tradeDetail.getAction(), 0, tradeDetail.getPrice(), tradeDetail.getTimestamp());
				else
				{
					tradeManager.addTradeAt(tradeDetail.getQuantity(), tradeDetail.getSymbol(), tradeDetail.getAction(), tradeDetail.getCount(), tradeDetail.getPrice(), tradeDetail.getTimestamp());
					tradeManager.updateTradeNotes(tradeDetail.getAction().toString(), tradeDetail.getSymbol(), tradeDetail.getQuantity(), tradeDetail.getComment(), tradeDetail.getNote());
				}
			}
			
			// Short summaries and details go to the stores built with 1, following the same steps
			// as the long ones.
			for(Iterator iterator = shortSummaries.iterator(); iterator.hasNext();) {
				PositionSummary positionSummary = (PositionSummary)iterator.next( );
		        summaryDB_s.insertSummaryBatch(positionSummary.getSymbol(), positionSummary.getQuantity(), positionSummary.getAvgCost(), 
		             positionSummary.getVolume(), positionSummary.getMarketPrice(), positionSummary.getClosePrice());
			}
			
			
			for(Iterator iterator = shortDetails.iterator(); iterator.hasNext();) {
				TradeDetail tradeDetail = (TradeDetail)iterator.next( );

				if(tradeDetail.getAction().equals(TradeAction.Cash))
					tradeManager_s.addTradeAt(tradeDetail.getQuantity(), null, tradeDetail.getAction(), 0, tradeDetail.getPrice(), tradeDetail.getTimestamp());
				else
				{
					tradeManager_s.addTradeAt(tradeDetail.getQuantity(), tradeDetail.getSymbol(), tradeDetail.getAction(), tradeDetail.getCount(), tradeDetail.getPrice(), tradeDetail.getTimestamp());
					tradeManager_s.updateTradeNotes(tradeDetail.getAction().toString(), tradeDetail.getSymbol(), tradeDetail.getQuantity(), tradeDetail.getComment(), tradeDetail.getNote());
				}
			}
			
		}
		catch(SQLException e)
		{
			// SQLException is logged and rethrown; it and other runtime exceptions propagate up to
			// loadPortfolioData's catch, which leaves the map without a status.
			e.printStackTrace();
			throw e;
		}
		
	}
	public  void showSystemError() {
	    // A new Handler binds to the calling thread's looper. onTimeout calls this from
	    // TimeoutHandler2 on the main thread, so the dismiss and the toast run there.
	    Handler handler = new Handler();
		DismissErrorRunnable dismissErrorRunnable = new DismissErrorRunnable(this);
		handler.post(dismissErrorRunnable);
	}
	private void startCountdown() {
		// Created here, inside onPreExecute on the main thread. The first tick comes after 1000 ms
		// and then every 1000 ms, so starting from 30 the tick carrying 0 arrives after about 30
		// seconds.
		mHandler = new TimeoutHandler2(this);
		if (mTimer == null) {
			mTimer = new java.util.Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new CountdownTask2(this);
		}
		if (mTimer != null && mTimerTask != null) {
			mTimer.schedule(mTimerTask, 1000, 1000);
		}
	}
	/**
	 * Called for the first tick whose value is 0 or less. It cancels the timer so no more ticks
	 * follow, resets the shared countdown to 30 and shows the error. The background work keeps
	 * running, so onPostExecute can still fire later.
	 */
	final void onTimeout() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		retryCountdown = 30;
		showSystemError();
	}
	public void showLoadingDialog() {
		// Posting defers building the dialog until the current main-thread message finishes, so
		// the dialog is created only after onPreExecute has returned.
		final Handler handler = new Handler();
		final ShowProgressRunnable showProgressRunnable = new ShowProgressRunnable( this);
		handler.post(showProgressRunnable);
	}
	
	
}
