/*
 * Restores portfolios, their items and watch-list notify conditions from the encrypted,
 * region-specific file that PortfolioUploadTask2 writes to external storage. onPreExecute posts
 * the progress dialog and starts a one-second Timer whose CountdownTask feeds TimeoutHandler;
 * after 30 ticks, handleTimeout stops the timer and posts DismissDialogRunnable. doInBackground
 * reads the file, decrypts it with encryptKey, parses three JSON arrays into static lists and
 * hands them to saveToDatabase, which replaces the stored tables and the in-memory caches. The
 * status left in resultMap picks the toast in onPostExecute, which also stops the countdown,
 * resets timeoutSeconds and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioDatabase;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.R;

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

public class PortfolioDownloadTask extends AsyncTask{
	
	private static PortfolioDatabase portfolioDatabase;
	private static WatchListConditionStore notifyDatabase;
	/**
	 * These lists are filled by downloadPortfolios and read by the static saveToDatabase, so they
	 * are static too; each run replaces them with new empty lists before parsing.
	 */
	private static List portfolioList;
	private static List itemList;
	private static List conditionList;
	
	/**
	 * Set on the background thread by doInBackground and read in onPostExecute; its status entry
	 * is the Integer 999 or the String "200" or "-1".
	 */
	private Map resultMap;
	
	private String encryptKey;
	/**
	 * Package-visible so ShowDialogRunnable can create it and DismissDialogRunnable can close it.
	 */
	ProgressDialog progressDialog;
	/**
	 * timer and timerTask are created in startCountdown and set back to null wherever the
	 * countdown stops, in onPostExecute or handleTimeout, so the next start builds new ones.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Created in startCountdown on the thread running onPreExecute, so the messages CountdownTask
	 * sends from the Timer thread are handled on that thread.
	 */
	Handler timeoutHandler = null;
	
	Context context;
	/**
	 * Seconds left before the download counts as failed; static and shared with CountdownTask, and
	 * put back to 30 wherever the countdown stops.
	 */
	static int timeoutSeconds = 30;
	/**
	 * context is used by ShowDialogRunnable to build the dialog; encryptKey goes to AesCipher when
	 * the file is decrypted.
	 */
	public PortfolioDownloadTask(Context context, String encryptKey) {
		super();
		this.context = context;
		this.encryptKey = encryptKey;
	}

	/**
	 * Runs before doInBackground: it posts the dialog creation to a Handler and starts the
	 * 30-second countdown.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
		startCountdown();
    }

    @Override
    protected void onPostExecute(Object result) {
		
    		// When downloadPortfolios throws, the map gets an error status, so the timer stops
    		// and the dialog is dismissed with an error message.
    		if (resultMap.containsKey("status")) {
    			if(timer!=null){
    				timer.cancel();
    				timer=null;
    			}
    			if(timerTask!=null){
    				timerTask.cancel();
    				timerTask=null;
    			}
    			// Resets the static counter so the next task starts from a full 30 seconds and not
    			// from the seconds left over here.
    			timeoutSeconds=30;
    			progressDialog.dismiss();
    			// Matched with contains on the status as a string, so the Integer 999 and the
    			// String "200" both match, while "-1" falls through to the general error toast.
    			if (resultMap.get("status").toString().contains("200")){
    				Log.e("peter","success");
    				ToastHelper.showToast(Quadetec.getAppContext(),
    						Quadetec.getAppContext().getResources().getString(R.string.portfolio_update));
    			}else if(resultMap.get("status").toString().contains("999")){
    				ToastHelper.showToast(Quadetec.getAppContext(),
    						Quadetec.getAppContext().getResources().getString(R.string.portfolio_decrypt_wrong));
    				Log.e("peter","erroPASS");
    			}else{
    				ToastHelper.showToast(Quadetec.getAppContext(),
    						Quadetec.getAppContext().getResources().getString(R.string.portfolio_erro));
    				Log.e("peter","???");
    				
    			}
    	        super.onPostExecute(result);
    		}
        
    }

	@Override
	protected void onCancelled() {
        super.onCancelled();
	}

	/**
	 * Returns null and leaves the real outcome in resultMap, so onPostExecute reads the field, not
	 * its argument.
	 */
	@Override
	protected Object doInBackground(Object... params) {

		resultMap = downloadPortfolios();
		return null;
	}
	
	/**
	 * Status 999 means the file could not be read or decrypted, "200" means all arrays were parsed
	 * and saved, and "-1" means parsing or saving threw; every branch puts a status, so
	 * onPostExecute always finds one.
	 */
	private Map downloadPortfolios() {
		PortfolioItem eachPortfolioItem;
        PortfolioEntry eachPortfolio;
        NotifyCondition eachCondition;
        JSONObject jar = null;
		portfolioList = new ArrayList();
		itemList = new ArrayList();
		conditionList = new ArrayList();
		Map result = new HashMap();
		String fileName="";
		// The region picks the suffix, checked TW, then CN, with US as the fallback; this is the
		// same name PortfolioUploadTask2 writes.
		if(Quadetec.isTaiwanRegion()){
			fileName = PortfolioUploadTask2.fileNamePrefix +"-TW.dat";
		}
		else if(Quadetec.isChinaRegion()){
			fileName = PortfolioUploadTask2.fileNamePrefix +"-CN.dat";
		}
		else{
			fileName = PortfolioUploadTask2.fileNamePrefix +"-US.dat";
		}
		try {
			String saveResult = readFile(fileName);//ecrypted data
			// readFile returns null only when reading threw, and it has already shown its load
			// error toast by then.
			if(saveResult==null){
				Log.e("peter","resultnull");
				result.put("status", 999);
				result.put("message", "");
			}else{
				AesCipher cipher = new AesCipher(encryptKey, 128, null);
				String dencryptResult = cipher.decrypt(saveResult);
				// A null from decrypt is handled the same way as an unreadable file, with status
				// 999.
				if(dencryptResult==null){
					result.put("status", 999);
					result.put("message", "");
				}else{
					Log.e("peter","dencrypt321::::"+dencryptResult);
					if(dencryptResult!=null){
						Log.e("peter","dencrypt"+dencryptResult);
						jar = new JSONObject(dencryptResult);
						// optJSONArray gives null for a missing or non-array key, so each section
						// may be absent and is then skipped; saveToDatabase still clears all three
						// tables.
						JSONArray jarForNotifyConditions = jar.optJSONArray(PortfolioUploadTask.notifyConditionsKey);
						Log.e("peter","jarForNotifyConditions"+jarForNotifyConditions);
						JSONArray jarForPortfolioItems = jar.optJSONArray(PortfolioUploadTask.portfolioItemsKey);
						Log.e("peter","jarForPortfolioItems"+jarForPortfolioItems);
						JSONArray jarForPortfolios = jar.optJSONArray(PortfolioUploadTask.portfoliosKey);
						Log.e("peter","jarForPortfolios"+jarForPortfolios);
			        	
			        	if(jarForPortfolios!=null){
			        		Log.e("peter","jar!=null"+jarForPortfolios.length());
			        		for(int i=0; i< jarForPortfolios.length();i++){
			        			// getInt and getString throw JSONException on a missing field,
			        			// which sends the whole import to the catch with status -1 before
			        			// anything is saved.
			        			int portfolioIndex = jarForPortfolios.getJSONObject(i).getInt("index");
			        			String portfolioName = jarForPortfolios.getJSONObject(i).getString("name");
			        			Log.e("peter","portfolioName"+portfolioName+"portfolioIndex"+portfolioIndex);
			        			eachPortfolio = new PortfolioEntry(this, portfolioIndex, portfolioName);
			        			portfolioList.add(eachPortfolio);
			        		}
			        	}
			        	if(jarForPortfolioItems!=null){
				        	Log.e("peter","jar!=null"+jarForPortfolioItems.length());
				        	for(int i=0; i< jarForPortfolioItems.length();i++){
				        		String itemId = jarForPortfolioItems.getJSONObject(i).getString("id");
				        		// The portfolio value is the owning portfolio's position counted
				        		// from 1; saveToDatabase uses it, minus one, as an index into
				        		// PortfolioManager.portfolios.
				        		int item_portfolio_index = jarForPortfolioItems.getJSONObject(i).getInt("portfolio");
				        		int item_portfolio_order = jarForPortfolioItems.getJSONObject(i).getInt("order");
				        		Log.e("peter","itemId"+itemId+
				        				"item_portfolio_index"+item_portfolio_index+
				        				"item_portfolio_order"+item_portfolio_order);
				        		eachPortfolioItem = new PortfolioItem(this, itemId, item_portfolio_index, item_portfolio_order);
				        		itemList.add(eachPortfolioItem);
				        	}
			        	}
			        	
			        	if(jarForNotifyConditions!=null){
			        		Log.e("peter","jar!=null"+jarForNotifyConditions.length());
			        		for(int i=0; i< jarForNotifyConditions.length();i++){
			        			String itemId = jarForNotifyConditions.getJSONObject(i).getString("id");
			        			String GainValue = jarForNotifyConditions.getJSONObject(i).getString("gain");
			        			String StopValue = jarForNotifyConditions.getJSONObject(i).getString("stop");
			        			String UnusualValue = jarForNotifyConditions.getJSONObject(i).getString("unusual");
			        			int action = jarForNotifyConditions.getJSONObject(i).getInt("action");
			        			Log.e("peter","itemId"+itemId+
			        					"GainValue"+GainValue+
			        					"StopValue"+StopValue+
			        					"UnusualValue"+UnusualValue);
			        			eachCondition = new NotifyCondition(this,itemId,GainValue,
			        					StopValue,UnusualValue,action);
			        			conditionList.add(eachCondition);
			        		}
			        	}

			        	// Reached only once all three arrays have parsed, so a malformed payload
			        	// leaves the existing tables untouched.
			        	saveToDatabase();
			        	result.put("status", "200");
			        	result.put("message", "200");
					}else{
						result.put("status", "-1");
						result.put("message", "-1");
					}
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			result.put("status", "-1");
			result.put("message", "-1");
		} 
		
		return result;
	}
	
    /**
     * Joins the lines with no separator, so line breaks in the file are dropped. When storage is
     * not mounted, it shows a toast and returns the initial value, not null, and that value goes
     * on to decryption.
     */
    private String readFile(String fileName){
    	String comments="";
		try {
    		
    		String status = Environment.getExternalStorageState();
    		if (!status.equals(Environment.MEDIA_MOUNTED)) {
    			ToastHelper.showToast(Quadetec.getAppContext(),
    					Quadetec.getAppContext().getResources().getString(R.string.portfolio_media_mounted));
    		} else {
	    		//取得存取路徑
	    		File savePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+PortfolioUploadTask2.dataFolder);
	    		//取得檔案路徑
	    		File file = new File(savePath,fileName);
                	
                	FileInputStream fis=new FileInputStream(file); 
                	InputStreamReader isr=new InputStreamReader(fis);
                	BufferedReader br=new BufferedReader(isr);

                	String line = ""; 
                	while ((line = br.readLine()) != null) { 
                	comments += line;
                	} 
                    br.close();	
                 
    		}
    		
    	} catch(Exception e) {
    		ToastHelper.showToast(Quadetec.getAppContext(),
    				Quadetec.getAppContext().getResources().getString(R.string.portfolio_load_erro));
    		Log.d("peter", "saveFile: ERROR!"+e.getMessage());  
    		comments = null;
    		e.printStackTrace();	
    	}
    	return comments;
    }
	
    
	/**
	 * Destructive: it deletes all three tables and the PortfolioManager cache before inserting.
	 * Failures after the deletes leave partial data, and an SQLException is passed on so the
	 * import reports an error.
	 */
	private static void saveToDatabase() {
		try {
			portfolioDatabase = new PortfolioDatabase(Quadetec.getAppContext(),"portfolio");
			notifyDatabase = new WatchListConditionStore(Quadetec.getAppContext(),"db_NotifyAndAlertCondition");
			portfolioDatabase.deleteRows("portfolios", null);
			portfolioDatabase.deleteRows("itemsOfPortfolio", null);
			notifyDatabase.deleteRows("WatchListNotifyCondition", null);
	        // Cleared together with the tables so the in-memory list mirrors only the imported
	        // rows.
	        PortfolioManager.portfolios.clear();

				for(Iterator it = portfolioList.iterator(); it.hasNext(); ) {
					PortfolioEntry portfolioEntryFromCloud = (PortfolioEntry) it.next();
					ContentValues cv = new ContentValues();
					cv.put("portfolioIndex", portfolioEntryFromCloud.getPortfolioIndex());
					cv.put("portfolioName", portfolioEntryFromCloud.getPortfolioName());
					portfolioDatabase.insertRow("portfolios",cv);
					// PortfolioManager.portfolios gets one entry per imported portfolio in payload
					// order, which the item loop below depends on.
					PortfolioManager.portfolios.add(new PortfolioManager(portfolioEntryFromCloud.getPortfolioIndex(), portfolioEntryFromCloud.getPortfolioName()));
				}
				Log.e("peter","cloudPortfolioItems"+itemList.size());
				Log.e("peter","Portfolio.PortfolioList"+PortfolioManager.portfolios.size());
				for(Iterator it = itemList.iterator(); it.hasNext(); ) {
					PortfolioItem itemFromCloud = (PortfolioItem) it.next();
					ContentValues cv = new ContentValues();
	        		cv.put("itemId", itemFromCloud.getItemId());
	    			cv.put("itemPortfolioIndex", itemFromCloud.getPortfolioIndex());
	    			cv.put("itemportfolioOrder", itemFromCloud.getPortfolioOrder());
	        		portfolioDatabase.insertRow("itemsOfPortfolio",cv);
	        		// Finds the owning portfolio by index minus one: with portfolios 1 and 2, an
	        		// item in portfolio 2 goes to get(1). An index of 0 or above the count throws
	        		// IndexOutOfBoundsException, which passes through here and leaves the rows
	        		// already written.
	        		PortfolioManager.portfolios.get(itemFromCloud.getPortfolioIndex()-1).addItem(itemFromCloud.getItemId());
	        	}
		        
				AlertItem item;
	    		// Loaded before the loop, which looks up WiselyNotifySetting.notifyItems by
	    		// commodity id.
	    		WiselyNotifySetting.loadNotifyItems();
				for(Iterator it = conditionList.iterator(); it.hasNext();) {
	    			NotifyCondition conditionFromCloud = (NotifyCondition) it.next();
	    			ContentValues cv = new ContentValues();
	    			cv.put("_commodityID", conditionFromCloud.getCommodityId());
	        		cv.put("_gainValue", conditionFromCloud.getGainValue());
	        		cv.put("_stopValue", conditionFromCloud.getStopValue());
	        		cv.put("_unusualValue", conditionFromCloud.getUnusualValue());
	        		// The action column is written only for the premium menu, matching the export,
	        		// which sends 0 otherwise.
	        		if(Quadetec.isPremiumMenu()){
	        			cv.put("_action", conditionFromCloud.getAction());
	        		}
	        		item = WiselyNotifySetting.notifyItems.get(conditionFromCloud.getCommodityId());
	        		// A condition whose commodity is not in notifyItems is still stored; only the
	        		// in-memory item update is skipped.
	        		if(item!=null){
	        			Log.e("peter","item"+item.getStockCode());
	        			item.setBuyCondition(conditionFromCloud.getGainValue());
	        			item.setExtraText(conditionFromCloud.getStopValue());
	        			item.setSourceText(conditionFromCloud.getUnusualValue());
	        		}
	        		if(notifyDatabase!=null){
		        		// The conditions table was cleared above, so each imported condition is
		        		// inserted as a new row.
		        		notifyDatabase.insertRow("WatchListNotifyCondition", cv);
		        		if(Quadetec.isPremiumMenu()){//更新資料庫的Action
		        			// Trend builds store the action as a TREN alert and other builds as
		        			// PATTERN.
		        			FunctionType gatType = FunctionType.TREN;
		        			if(!Quadetec.isTrend()){
		        				gatType = FunctionType.PATTERN;
		        			}
		        			AlertStore.setAlertType(conditionFromCloud.getCommodityId(), gatType, conditionFromCloud.getAction());
		        		}
	        		}
	    		   
	    		}
			
			
	} catch (SQLException e) {
		e.printStackTrace();
		throw e;
	}
	}
	
	/**
	 * new Handler() binds to the calling thread's looper, so this needs a looper thread;
	 * handleTimeout calls it from TimeoutHandler's thread.
	 */
	public void reportSystemError() {
		Handler mapHandler = new Handler();
		mapHandler.post(new DismissDialogRunnable(this));
	}
	
	/**
	 * The first tick comes after one second and then one every second: with timeoutSeconds at 30,
	 * the thirtieth tick sends 0 and TimeoutHandler calls handleTimeout.
	 */
	private void startCountdown() {
		timeoutHandler = new TimeoutHandler(this);
		
		if (timer == null)
			timer = new Timer();
		if (timerTask == null)
			timerTask = new CountdownTask(this);
		
		if (timer!= null && timerTask!=null)
			timer.schedule(timerTask, 1000, 1000);
	}
	
	/**
	 * Stops the countdown the same way onPostExecute does; the background work is not cancelled,
	 * so onPostExecute still runs when it finishes.
	 */
	final void handleTimeout() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		timeoutSeconds = 30;
		reportSystemError();
	}
	
	
	
	/**
	 * Posting to a Handler delays creating the dialog until the current callback, here
	 * onPreExecute, has returned.
	 */
	public void showProgressDialog(){
		Handler mapHandler = new Handler();
		mapHandler.post(new ShowDialogRunnable(this));
	}

}
