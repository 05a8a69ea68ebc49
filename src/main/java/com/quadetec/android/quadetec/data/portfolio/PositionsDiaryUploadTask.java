/*
 * Collects the action-plan conditions plus the long and short trade summaries and trade details
 * from local stores. It packs them into one JSON document, encrypts it, and posts it to a
 * per-account, per-region storage URL, then shows a toast. doInBackground runs sendToServer, which
 * builds the URL, calls buildPayload and stores the outcome map in the static result that
 * onPostExecute reads afterward. requestBody and result are static, so all instances share them
 * and each run overwrites the last one's values. The string constants are the exact JSON field
 * names the server receives.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.os.AsyncTask;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.NotifyCondition;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionsDiaryUploadTask extends AsyncTask {
	/**
	 * Encrypted payload of the latest upload, set in sendToServer just before the POST.
	 */
	public static String requestBody ;

	/**
	 * Outcome map of the latest sendToServer. Because onPostExecute runs only after doInBackground
	 * returns, it sees the value just written.
	 */
	private static Map result;

	/**
	 * Top-level payload keys. The _l arrays come from condition set 1 and store mode 0, the _s
	 * arrays from condition set 2 and mode 1.
	 */
	public static String actionPlanLong = "actionPlan_l";
	public static String actionPlanShort = "actionPlan_s";

	//JSONObject
	public static String sumDataLong = "sumData_l";
	public static String detailsDataLong = "detailsData_l";
	public static String sumDataShort = "sumData_s";
	public static String detailsDataShort = "detailsData_s";

	//actionplanItem list
	public static String loss = "loss";
	public static String profit = "profit";
	public static String commodityId = "commoID";
	public static String strategyIn = "strategy_in";
	public static String strategyOut = "strategy_out";
	public static String targetIn = "target_in";
	public static String targetOut = "target_out";
	public static String atProfit = "at_profit";
	public static String atLoss = "at_loss";
	public static String actionType = "action_type";
	public static String manual = "manual";

	//PositionSummary item list
	public static String realizedCost = "realizedCost";
	public static String realizedPrice = "realizedPrice";
	public static String realizedVolume = "realizedVolume";
	public static String unrealizedCost = "unrealizedCost";
	public static String unrealizedVolume = "UnrealizedVolume";

	//TradeDetail item list
	public static String date = "date";
	public static String pattern = "pattern";
	public static String typeStr = "type_str";
	public static String symbol = "symbol";
	public static String textDetails = "text_details";
	public static String price = "price";
	public static String timestamp = "timestamp";
	public static String volume = "volume";

	/**
	 * Used only to build the AesCipher in buildPayload.
	 */
	private String encryptionKey;

	public PositionsDiaryUploadTask(String encryptionKey){
		this.encryptionKey = encryptionKey;
	}
	
    @Override
    protected void onPreExecute() {
		super.onPreExecute();
	}
    
    @Override
    protected void onPostExecute(Object param) {
    	// No account means sendToServer returns an empty map, so nothing is shown and super is not
    	// called. After an exception the map holds only a message entry.
    	if(result.containsKey("message")){
    		
        	// The test searches the message text, meaning the response body, not the stored status
        	// code. A body containing "200" anywhere gives the success toast.
        	if(result.get("message").toString().contains("200")){
        		Log.e("dana","success");
				ToastHelper.showToast(Quadetec.getAppContext(), 
        			Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_update));        		
        	}else if(result.get("message").toString().contains("400")){
				Log.e("dana","400");
        		ToastHelper.showToast(Quadetec.getAppContext(), 
            			Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
        	}else{
        		ToastHelper.showToast(Quadetec.getAppContext(), 
            			Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
        	}
    		super.onPostExecute(param);
    	}    	
    }
    
    @Override
    protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The return value is null, so onPostExecute always receives a null param and gets its
		// data from the static result.
		result = sendToServer();
		return null;
	}
	
	/**
	 * Builds the six arrays in order: long and short action plans, then long summaries and
	 * details, then short summaries and details. It wraps them with JsonBuilder and returns the
	 * encrypted text, which may be null. JSONException and any runtime failure inside propagate to
	 * sendToServer's catch.
	 */
	public String buildPayload() throws JSONException{
		JSONArray arrayActionPlan_l = new JSONArray();
		JSONArray arrayActionPlan_s = new JSONArray();
		JSONArray arraySumData_long = new JSONArray();
		JSONArray arrayDetailData_long = new JSONArray();
		JSONArray arraySumData_short = new JSONArray();
		JSONArray arrayDetailData_short = new JSONArray();
		
		// These initial instances are replaced straight away by the store's getters.
		SortedMap conditions = new TreeMap();
        List commodityIds = new ArrayList();
        WatchListConditionStore conditionStore =
                new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
        //loss,profit,commoID,strag_in,strag_out,t_in,t_out,profit_per,loss_per
        conditionStore.loadConditions(1);
        // The id list fixes the iteration order and the map is looked up by id. An id with no map
        // entry yields null, and the field read below then throws NullPointerException, aborting
        // the whole payload.
        conditions = conditionStore.getConditions();
        commodityIds = conditionStore.getCommodityIds();
        Log.e("dana", "ActionPlanMember:" + commodityIds.size());
        for (int i = 0; i < commodityIds.size(); i++) {

            // Elements of the id list are cast to String.
            String commodityId = (String) commodityIds.get(i);
            NotifyCondition notifyCondition =
                    (NotifyCondition) conditions.get(commodityId);
            float loss_value = notifyCondition.stopValue;
            float profit_value = notifyCondition.gainValue;
            // The note value is only logged; the JSON uses the id from the list.
            String commoID_valuie = notifyCondition.note;
            int strag_in_value = notifyCondition.strategyIn;
            int strag_out_value = notifyCondition.strategyOut;
            float t_in_value = notifyCondition.targetIn;
            float t_out_value = notifyCondition.targetOut;
            float at_profit_value = notifyCondition.atProfit;
            float at_loss_value = notifyCondition.atLoss;
            int action_type_value = notifyCondition.action;
            float manual_value = notifyCondition.manual;
            
            Log.e("dana", "ActionPlanMember:" +commodityId+ "commoID_value" + commoID_valuie);
            //put to json object and save it to array
            JSONObject jsonObject_actionPlan_l = new JSONObject();
            jsonObject_actionPlan_l.put(loss,loss_value);
            jsonObject_actionPlan_l.put(profit,profit_value);
            jsonObject_actionPlan_l.put(PositionsDiaryUploadTask.commodityId, commodityId);
            jsonObject_actionPlan_l.put(strategyIn,strag_in_value);
            jsonObject_actionPlan_l.put(strategyOut,strag_out_value);
            jsonObject_actionPlan_l.put(targetIn,t_in_value);
            jsonObject_actionPlan_l.put(targetOut,t_out_value);
            jsonObject_actionPlan_l.put(atProfit,at_profit_value);
            jsonObject_actionPlan_l.put(atLoss,at_loss_value);
            jsonObject_actionPlan_l.put(actionType,action_type_value);
            jsonObject_actionPlan_l.put(manual,manual_value);
            arrayActionPlan_l.put(jsonObject_actionPlan_l);
        }
        // Reloading on the same store replaces the set-1 map and list with set 2's before they are
        // read again.
        conditionStore.loadConditions(2);
        conditions = conditionStore.getConditions();
        commodityIds = conditionStore.getCommodityIds();
        for (int i = 0; i < commodityIds.size(); i++) {
            String commodityId = (String) commodityIds.get(i);
            NotifyCondition notifyCondition =
                    (NotifyCondition) conditions.get(commodityId);
            float loss_value = notifyCondition.stopValue;
            float profit_value = notifyCondition.gainValue;
            String commoID_valuie = notifyCondition.note;
            int strag_in_value = notifyCondition.strategyIn;
            int strag_out_value = notifyCondition.strategyOut;
            float t_in_value = notifyCondition.targetIn;
            float t_out_value = notifyCondition.targetOut;
            float at_profit_value = notifyCondition.atProfit;
            float at_loss_value = notifyCondition.atLoss;
            int action_type_value = notifyCondition.action;
            float manual_value = notifyCondition.manual;
            
            //put to json object and save it to array
            JSONObject jsonObject_actionPlan_s = new JSONObject();
            jsonObject_actionPlan_s.put(loss,loss_value);
            jsonObject_actionPlan_s.put(profit,profit_value);
            jsonObject_actionPlan_s.put(PositionsDiaryUploadTask.commodityId, commodityId);
            jsonObject_actionPlan_s.put(strategyIn,strag_in_value);
            jsonObject_actionPlan_s.put(strategyOut,strag_out_value);
            jsonObject_actionPlan_s.put(targetIn,t_in_value);
            jsonObject_actionPlan_s.put(targetOut,t_out_value);
            jsonObject_actionPlan_s.put(atProfit,at_profit_value);
            jsonObject_actionPlan_s.put(atLoss,at_loss_value);
            jsonObject_actionPlan_s.put(actionType,action_type_value);
            jsonObject_actionPlan_s.put(manual,manual_value);
            arrayActionPlan_s.put(jsonObject_actionPlan_s);
        }
        
		// The long and short passes use the same file names; only the third constructor argument
		// differs, 0 here and 1 below.
		TradeSummaryStore tSumStore_long = new TradeSummaryStore(
		        Quadetec.getAppContext(),
		        "stockmanage_sum",
		        0);
		TradeManager tradman_long = new TradeManager(
		        Quadetec.getAppContext(),
		        "stockmanage_details",
		        0);
		
		//SumData_long
		List sTemp_long = tSumStore_long.getSummaries();
		int sTemp_long_SIZE = sTemp_long.size();
		// An empty store leaves its array empty, but the key is still sent with [].
		if (sTemp_long_SIZE > 0) {
			for (int i = 0; i < sTemp_long_SIZE; i++) {
				// Each element is cast to PositionSummary; any other type throws
				// ClassCastException up to sendToServer.
				PositionSummary mPosition = (PositionSummary) (sTemp_long.get(i));
				// realizedCost is filled from getMarketPrice and realizedPrice from getClosePrice,
				// matching PositionSummary's setters.
				double realizedCost_long = mPosition.getMarketPrice();
				double realizedPrice_long = mPosition.getClosePrice();
				int realizedVolume_long = mPosition.getVolume();
				String realizedSymbol_long = mPosition.getSymbol();
				double unrealizedCost_long = mPosition.getAvgCost();
				int unrealizedVolume_long = mPosition.getQuantity();
				
				//put to json object and save it to array
            JSONObject jsonObject_SumData_Long = new JSONObject();
            jsonObject_SumData_Long.put(symbol, realizedSymbol_long);
            jsonObject_SumData_Long.put(realizedCost, realizedCost_long);
            jsonObject_SumData_Long.put(realizedPrice, realizedPrice_long);
            jsonObject_SumData_Long.put(realizedVolume, realizedVolume_long);
            jsonObject_SumData_Long.put(unrealizedCost, unrealizedCost_long);
            jsonObject_SumData_Long.put(unrealizedVolume, unrealizedVolume_long);
            arraySumData_long.put(jsonObject_SumData_Long);
			}
			
		}
		
		List dTemp_long = tradman_long.getAllTrades();
		int dTemp_long_SIZE = dTemp_long.size();
		if(dTemp_long_SIZE > 0){
			for(int i = 0; i < dTemp_long_SIZE; i++){
				TradeDetailBean mTradeDetail = (TradeDetailBean) (dTemp_long.get(i));
				JSONObject jsonObject_DetailData_Long = new JSONObject();
				int date_long = mTradeDetail.getQuantity();
				// Null note, symbol and comment become "" because URLEncoder.encode cannot take
				// null. getAction has no such guard, so a null action throws.
				String pattern_long = mTradeDetail.getNote() == null ? ""
                        : mTradeDetail.getNote();
				String type_str_long = mTradeDetail.getAction().toString();
				String symbol_long = mTradeDetail.getSymbol() == null ? ""
                        : mTradeDetail.getSymbol();
				String text_details_long = mTradeDetail.getComment() == null ? ""
                        : mTradeDetail.getComment();	
				double price_long = mTradeDetail.getPrice();
				long timestamp_long = mTradeDetail.getTimestamp();
				int volume_long = mTradeDetail.getCount();
				
				// URLEncoder form-encodes: "buy now" becomes "buy+now" and non-ASCII characters
				// become %XX UTF-8 bytes. If encoding failed, the keys after the failing put would
				// be missing, but the object is still added.
				try {
                    jsonObject_DetailData_Long.put(date, date_long);
                    jsonObject_DetailData_Long.put(pattern, URLEncoder.encode(pattern_long, "UTF-8"));
                    jsonObject_DetailData_Long.put(typeStr, URLEncoder.encode(type_str_long, "UTF-8"));//交易動作
                    jsonObject_DetailData_Long.put(symbol, symbol_long);
                    jsonObject_DetailData_Long.put(textDetails, URLEncoder.encode(text_details_long, "UTF-8"));//詳細
                    jsonObject_DetailData_Long.put(price, price_long);
                    jsonObject_DetailData_Long.put(timestamp, timestamp_long);
                    jsonObject_DetailData_Long.put(volume, volume_long);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Each trade adds exactly one object, so the array keeps the store's order and
                // count.
                arrayDetailData_long.put(jsonObject_DetailData_Long);
			}
		}
		
		
		
		// Same steps as the long pass with mode 1, filling the _short arrays.
		TradeSummaryStore tSumStore_short = new TradeSummaryStore(
		        Quadetec.getAppContext(),
		        "stockmanage_sum",
		        1);
		TradeManager tradman_short = new TradeManager(
		        Quadetec.getAppContext(),
		        "stockmanage_details",
		        1);
		
		//SumData_short
		List sTemp_short = tSumStore_short.getSummaries();
		int sTemp_short_SIZE = sTemp_short.size();
		if (sTemp_short_SIZE > 0) {
			for (int i = 0; i < sTemp_short_SIZE; i++) {
				PositionSummary mPosition = (PositionSummary) (sTemp_short.get(i));

				double realizedCost_short = mPosition.getMarketPrice();
				double realizedPrice_short = mPosition.getClosePrice();
				int realizedVolume_short = mPosition.getVolume();
				String realizedSymbol_short = mPosition.getSymbol();
				double unrealizedCost_short = mPosition.getAvgCost();
				int unrealizedVolume_short = mPosition.getQuantity();

				//put to json object and save it to array
            JSONObject jsonObject_SumData_Short = new JSONObject();
            jsonObject_SumData_Short.put(symbol, realizedSymbol_short);
            jsonObject_SumData_Short.put(realizedCost, realizedCost_short);
            jsonObject_SumData_Short.put(realizedPrice, realizedPrice_short);
            jsonObject_SumData_Short.put(realizedVolume, realizedVolume_short);
            jsonObject_SumData_Short.put(unrealizedCost, unrealizedCost_short);
            jsonObject_SumData_Short.put(unrealizedVolume, unrealizedVolume_short);
            arraySumData_short.put(jsonObject_SumData_Short);
			}
			
		}
		
		//DetailsData_short
		List dTemp_short = tradman_short.getAllTrades();
		// Trade details for mode 1, encoded the same way as the long details.
		int dTemp_short_SIZE = dTemp_short.size();
		if(dTemp_short_SIZE > 0){
			for(int i = 0; i < dTemp_short_SIZE; i++){
				TradeDetailBean mTradeDetail = (TradeDetailBean) (dTemp_short.get(i));

				JSONObject jsonObject_DetailData_short = new JSONObject();
				int date_short = mTradeDetail.getQuantity();
				String pattern_short = mTradeDetail.getNote() == null ? ""
                        : mTradeDetail.getNote();
				String type_str_short = mTradeDetail.getAction().toString();
				String symbol_short = mTradeDetail.getSymbol() == null ? ""
                        : mTradeDetail.getSymbol();
				String text_details_short = mTradeDetail.getComment() == null ? ""
                        : mTradeDetail.getComment();	
				double price_short = mTradeDetail.getPrice();
				long timestamp_short = mTradeDetail.getTimestamp();
				int volume_short = mTradeDetail.getCount();
				try {
                    jsonObject_DetailData_short.put(date, date_short);
                    jsonObject_DetailData_short.put(pattern, URLEncoder.encode(pattern_short, "UTF-8"));
                    jsonObject_DetailData_short.put(typeStr, URLEncoder.encode(type_str_short, "UTF-8"));
                    jsonObject_DetailData_short.put(symbol, symbol_short);
                    jsonObject_DetailData_short.put(textDetails, URLEncoder.encode(text_details_short, "UTF-8"));//詳細
                    jsonObject_DetailData_short.put(price, price_short);
                    jsonObject_DetailData_short.put(timestamp, timestamp_short);
                    jsonObject_DetailData_short.put(volume, volume_short);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                arrayDetailData_short.put(jsonObject_DetailData_short);
			}
		}
		
		
        //把array包裝起來
        String send_actionplanjsonObject = JsonBuilder.buildJson(actionPlanLong,arrayActionPlan_l,
                actionPlanShort,arrayActionPlan_s,sumDataLong,arraySumData_long,
                detailsDataLong,arrayDetailData_long,sumDataShort,arraySumData_short,
                detailsDataShort,arrayDetailData_short);
        //encrypt
        AesCipher aesCipher = new AesCipher(encryptionKey,128,null);
        // The whole JSON text is encrypted with an AesCipher built from encryptionKey and 128. A
        // null result is only logged and is returned as is.
        String encrypt = aesCipher.encrypt(send_actionplanjsonObject);
        if(encrypt == null){
        	Log.e("dana", "encryptNULL");
        }else{
        	Log.e("dana", "encrypt" + encrypt);
        }
		
		return encrypt;
	}
	
	/**
	 * Runs a blocking HTTP POST, so it must be called off the main thread, as doInBackground does.
	 * With no account it returns an empty map. A 200 or 400 response stores the numeric status
	 * plus the body. Any other response stores status "-1" plus the body. An exception stores only
	 * message.
	 */
	public Map sendToServer(){
		Map completed = new HashMap();
		
		String region = "";

		// Taiwan is checked before China, and every other case falls to the us segment.
		if(Quadetec.isTaiwanRegion()){
			region = "positionsdiary_tw";
		}else if(Quadetec.isChinaRegion()){
			region = "positionsdiary_cn";
		}else{
			region = "positionsdiary_us";
		}

		String accountr = LocalDataFiles.getAccount();

		// A null or empty account skips the request entirely, so no payload is built and no
		// network call is made.
		if(accountr == null || accountr.equals("")){
			
		}else{
			// Example: account abc in the Taiwan region gives getServerUrl() +
			// "storage/abc/positionsdiary_tw/". No separator is added before storage/, and the
			// account is inserted without encoding.
			String url = Client.getServerUrl() + "storage/" + accountr + "/" + region + "/" ;
			
			// A new client is created per call and shut down in finally, so no connections are
			// reused between uploads.
			DefaultHttpClient http = new DefaultHttpClient();
			try{			
				Log.e("dana","response body"+ url);
				HttpPost myPost = new HttpPost(url);
				
			    // The payload is built inside the try, so failures in store reads, casts, JSON or
			    // encryption end up as a message entry rather than crashing the task.
			    requestBody = buildPayload();
			    myPost.setEntity(new StringEntity(requestBody));
			    HttpResponse responseUserDetail = http.execute(myPost);	
			    // Reading the entity into a string consumes it completely before the status checks
			    // below.
			    String responseBodyUserDetail = EntityUtils.toString(responseUserDetail.getEntity());
			    
			    Log.e("dana", "responseUserDetail" + responseUserDetail.getStatusLine().getStatusCode());
			    Log.e("dana","response body"+ responseBodyUserDetail.toString());
			    
			    // 200 and 400 store the Integer code, while the fallback stores the String "-1",
			    // so status has mixed types.
			    if(responseUserDetail.getStatusLine().getStatusCode()== 200){
				    completed.put("status", responseUserDetail.getStatusLine().getStatusCode());
				    completed.put("message", responseBodyUserDetail.toString());
			    }else if(responseUserDetail.getStatusLine().getStatusCode()== 400){
			    	completed.put("status", responseUserDetail.getStatusLine().getStatusCode());
				    completed.put("message", responseBodyUserDetail.toString());		    	
			    }else{
			    	completed.put("status", "-1");
				    completed.put("message", responseBodyUserDetail.toString());
			    }
				}catch(Exception e){
					e.printStackTrace();
					completed.put("message", String.valueOf(e.getMessage()));	    
				}finally{
					// Runs on both success and failure, closing this client's connections.
					http.getConnectionManager().shutdown();
				}
		}

	    return completed;
	}
}
