/*
 * Runs in the background to collect long and short action plans, position summaries and trade
 * details from local stores. It serializes them into one JSON document, encrypts it with AES using
 * the constructor's key, and writes the ciphertext to a region-specific file on external storage.
 * doInBackground calls syncPortfolio, which calls buildPortfolioJson and then writeToFile. The
 * outcome is left in the static resultMap, and onPostExecute reads that map on the UI thread to
 * choose a success or error toast. The public static strings name the fields of the JSON document.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.NotifyCondition;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a raw AsyncTask, so params, progress and result are untyped Objects. doInBackground
 * ignores its params and always returns null, so the real outcome travels through resultMap.
 */
public class PortfolioSyncTask3 extends AsyncTask {

	/**
	 * AES key handed to AesCipher on every build of this instance.
	 */
	private String encryptKey;
	/**
	 * The folder is joined to the storage root by plain string concatenation, so it keeps its
	 * leading slash.
	 */
	public static String folderName = "/QuadeTecData";
	public static String fileBaseName = "QuadeTec-Position";
	/**
	 * Top-level keys of the document, one for each JSON array built in buildPortfolioJson.
	 */
	public static String actionPlanLongKey = "actionPlan_l";
	public static String actionPlanShortKey = "actionPlan_s";

	public static String sumDataLongKey = "sumData_l";
	public static String detailsDataLongKey = "detailsData_l";
	public static String sumDataShortKey = "sumData_s";
	public static String detailsDataShortKey = "detailsData_s";

	/**
	 * Field names inside each action-plan entry, shared by the long and short arrays.
	 */
	public static String lossKey = "loss";
	public static String profitKey = "profit";
	public static String commoIdKey = "commoID";
	public static String strategyInKey = "strategy_in";
	public static String strategyOutKey = "strategy_out";
	public static String targetInKey = "target_in";
	public static String targetOutKey = "target_out";
	public static String atProfitKey = "at_profit";
	public static String atLossKey = "at_loss";
	public static String actionTypeKey = "action_type";
	public static String manualKey = "manual";

	/**
	 * Field names inside each position-summary entry. The unrealized-volume key starts with an
	 * upper-case U, and readers of the file must match that spelling exactly.
	 */
	public static String realizedCostKey = "realizedCost";
	public static String realizedPriceKey = "realizedPrice";
	public static String realizedVolumeKey = "realizedVolume";
	public static String unrealizedCostKey = "unrealizedCost";
	public static String unrealizedVolumeKey = "UnrealizedVolume";

	/**
	 * Field names inside each trade-detail entry.
	 */
	public static String dateKey = "date";
	public static String patternKey = "pattern";
	public static String typeStrKey = "type_str";
	public static String symbolKey = "symbol";
	public static String textDetailsKey = "text_details";
	public static String priceKey = "price";
	public static String timestampKey = "timestamp";
	public static String volumeKey = "volume";

	/**
	 * Holds what buildPortfolioJson returned on the latest run, which is AES output rather than
	 * plain JSON, or null when encryption gave null. A run whose build throws leaves the previous
	 * value in place.
	 */
	public static String lastJson;
	/**
	 * Shared by every instance: doInBackground stores the map that syncPortfolio returned, and
	 * onPostExecute reads it, so the map only means something after a run's background step.
	 */
	private static Map resultMap;

	public PortfolioSyncTask3(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		// syncPortfolio stores a message on every path, so this check passes after any completed
		// run. The tests below are substring matches on the message text. Success stores the int
		// 200, which prints as "200". A failed write stores "", and an exception stores its
		// message or "null"; these fall to the error toast unless they happen to contain 200 or
		// 400.
		if (resultMap.containsKey("message")) {
			if (resultMap.get("message").toString().contains("200")) {
				Log.e("PortfolioLog", "success");
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec
						.getAppContext().getResources()
						.getString(ResourceIds2.portfolio_update));
			} else if (resultMap.get("message").toString().contains("400")) {
				// A 400 message and any other message show the same error text; the 400 branch
				// only adds a log line.
				Log.e("PortfolioLog", "400");
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec
						.getAppContext().getResources()
						.getString(ResourceIds2.portfolio_erro));
			} else {
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec
						.getAppContext().getResources()
						.getString(ResourceIds2.portfolio_erro));
			}

			// super.onPostExecute runs only when a message was present.
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Encryption and file writing both happen here on the worker thread, off the UI thread.
		resultMap = syncPortfolio();
		return null;
	}

	/**
	 * Builds six arrays in a fixed order: long and short action plans, then long summaries and
	 * details, then short summaries and details. It merges them with PortfolioJsonBuilder and
	 * returns the AES-encrypted text, or null when encryption yields null. A JSONException from
	 * any put, for example a NaN or infinite number, propagates to syncPortfolio.
	 */
	public String buildPortfolioJson() throws JSONException {
		JSONArray actionPlan_l = new JSONArray();
		JSONArray actionPlan_s = new JSONArray();
		JSONArray sumData_l = new JSONArray();
		JSONArray detailsData_l = new JSONArray();
		JSONArray sumData_s = new JSONArray();
		JSONArray detailsData_s = new JSONArray();

		SortedMap<String, NotifyCondition> tempNotifyConditions = new TreeMap<String, NotifyCondition>();
		List<String> tempCommodityIds = new ArrayList<String>();
		String commoID_value = null;

		float loss_value = 0;
		float profit_value = 0;
		float target_in_value = 0;
		float taeget_out_value = 0;
		float at_profit_value = 0;
		float at_loss_value = 0;
		float manual_value = 0;

		int strategy_in_value = 0;
		int strategy_out_value = 0;
		int actionType_value = 0;

		// One store serves both directions. The code reads getConditions and getCommodityIds right
		// after each loadConditions call (1 for long, 2 for short) and treats them as that
		// direction's data, so each pair of reads must follow its own load.
		WatchListConditionStore actionPlanStores = new WatchListConditionStore(
				Quadetec.getAppContext(),
				"db_NotifyAndAlertCondition");
		// load long
		actionPlanStores.loadConditions(1);
		tempNotifyConditions = actionPlanStores.getConditions();
		tempCommodityIds = actionPlanStores.getCommodityIds();
		Log.e("PortfolioLog", "ActionPlanMember:" + tempCommodityIds.size());

		for (int i = 0; i < tempCommodityIds.size(); i++) {
			commoID_value = tempCommodityIds.get(i);

			// Each listed id must have a condition in the map. A missing one gives null here, the
			// field reads below throw NullPointerException, and the whole build aborts.
			NotifyCondition tempWatchListInfo = tempNotifyConditions
					.get(commoID_value);

			loss_value = tempWatchListInfo.gainValue;
			profit_value = tempWatchListInfo.stopValue;
			// note is read only for the log line below and is not written to the JSON.
			String condition_commoID = tempWatchListInfo.note;
			strategy_in_value = tempWatchListInfo.strategyIn;
			strategy_out_value = tempWatchListInfo.strategyOut;
			target_in_value = tempWatchListInfo.targetIn;
			taeget_out_value = tempWatchListInfo.targetOut;
			at_profit_value = tempWatchListInfo.atProfit;
			at_loss_value = tempWatchListInfo.atLoss;
			actionType_value = tempWatchListInfo.action;
			manual_value = tempWatchListInfo.manual;

			Log.e("PortfolioLog", "ActionPlanMember:" + commoID_value + "commoID_value"
					+ condition_commoID);
			JSONObject tempActionPlan_l = new JSONObject();

			// float values widen to double for JSONObject.put, so a stored 0.1f appears in the
			// text as 0.10000000149011612.
			tempActionPlan_l.put(lossKey, loss_value);
			tempActionPlan_l.put(profitKey, profit_value);
			tempActionPlan_l.put(commoIdKey, commoID_value);
			tempActionPlan_l.put(strategyInKey, strategy_in_value);
			tempActionPlan_l.put(strategyOutKey, strategy_out_value);
			tempActionPlan_l.put(targetInKey, target_in_value);
			tempActionPlan_l.put(targetOutKey, taeget_out_value);
			tempActionPlan_l.put(atProfitKey, at_profit_value);
			tempActionPlan_l.put(atLossKey, at_loss_value);
			tempActionPlan_l.put(actionTypeKey, actionType_value);
			tempActionPlan_l.put(manualKey, manual_value);

			actionPlan_l.put(tempActionPlan_l);
		}

		// load short
		actionPlanStores.loadConditions(2);
		tempNotifyConditions = actionPlanStores.getConditions();
		tempCommodityIds = actionPlanStores.getCommodityIds();

		for (int i = 0; i < tempCommodityIds.size(); i++) {
			// Uses the same field mapping as the long loop, without the note logging, and adds
			// each entry to actionPlan_s.
			commoID_value = tempCommodityIds.get(i);

			NotifyCondition tempWatchListInfo = tempNotifyConditions
					.get(commoID_value);

			loss_value = tempWatchListInfo.gainValue;
			profit_value = tempWatchListInfo.stopValue;
			strategy_in_value = tempWatchListInfo.strategyIn;
			strategy_out_value = tempWatchListInfo.strategyOut;
			target_in_value = tempWatchListInfo.targetIn;
			taeget_out_value = tempWatchListInfo.targetOut;
			at_profit_value = tempWatchListInfo.atProfit;
			at_loss_value = tempWatchListInfo.atLoss;
			actionType_value = tempWatchListInfo.action;
			manual_value = tempWatchListInfo.manual;

			JSONObject tempActionPlan_s = new JSONObject();
			tempActionPlan_s.put(lossKey, loss_value);
			tempActionPlan_s.put(profitKey, profit_value);
			tempActionPlan_s.put(commoIdKey, commoID_value);
			tempActionPlan_s.put(strategyInKey, strategy_in_value);
			tempActionPlan_s.put(strategyOutKey, strategy_out_value);
			tempActionPlan_s.put(targetInKey, target_in_value);
			tempActionPlan_s.put(targetOutKey, taeget_out_value);
			tempActionPlan_s.put(atProfitKey, at_profit_value);
			tempActionPlan_s.put(atLossKey, at_loss_value);
			tempActionPlan_s.put(actionTypeKey, actionType_value);
			tempActionPlan_s.put(manualKey, manual_value);

			actionPlan_s.put(tempActionPlan_s);
		}

		// long positions: summary
		String accountName_k = "stockmanage_sum";
		// The third argument selects the direction: 0 here for long positions, 1 in the short
		// block below. Both directions use the same store names.
		TradeSummaryStore tempTranSummaryStore_k = new TradeSummaryStore(
				Quadetec.getAppContext(), accountName_k, 0);
		TradeManager tranDetailsStore_k = new TradeManager(
				Quadetec.getAppContext(), "stockmanage_details", 0);

		List<PositionSummary> tempPositionSummarys_k = tempTranSummaryStore_k
				.getSummaries();
		int size_k = tempPositionSummarys_k.size();

		if (size_k > 0) {
			for (int i = 0; i < size_k; i++) {

				PositionSummary positionSummary_k = tempPositionSummarys_k
						.get(i);

				// Each summary becomes one object of six fields keyed by the summary constants;
				// volumes stay ints and costs stay doubles.
				double realizedCost = positionSummary_k.getMarketPrice(); // 已實現成本
				double realizedPrice = positionSummary_k.getClosePrice(); // 已實現價值
				int realizedVolume = positionSummary_k.getVolume(); // 已實現股數
				String symbol = positionSummary_k.getSymbol(); // symbol
				double unrealizedCost = positionSummary_k.getAvgCost(); // 未實現成本
				int unrealizedVolume = positionSummary_k.getQuantity(); // 未實現股數
				JSONObject tempSumData_l = new JSONObject();

				tempSumData_l.put(symbolKey, symbol);
				tempSumData_l.put(realizedCostKey, realizedCost);
				tempSumData_l.put(realizedPriceKey, realizedPrice);
				tempSumData_l.put(realizedVolumeKey, realizedVolume);
				tempSumData_l.put(unrealizedCostKey, unrealizedCost);
				tempSumData_l.put(unrealizedVolumeKey, unrealizedVolume);

				sumData_l.put(tempSumData_l);

			}
		}

		// details
		List<TradeDetailBean> tempTradeDetails_k = tranDetailsStore_k
				.getAllTrades();
		int size_details_k = tempTradeDetails_k.size();
		if (size_details_k > 0) {
			for (int i = 0; i < size_details_k; i++) {
				TradeDetailBean detail = tempTradeDetails_k.get(i);
				JSONObject tmpDetailsData_l = new JSONObject();
				int date = detail.getQuantity();
				// A null note, symbol or comment becomes "", so every detail object carries all
				// eight keys; Android's JSONObject would drop a key whose value is null.
				String pattern = detail.getNote() == null ? "" : detail.getNote();
				// getAction() is not null-checked, so a detail without an action throws
				// NullPointerException and aborts the build.
				String type_str = detail.getAction().toString();
				String symbol_details = detail.getSymbol() == null ? "" : detail.getSymbol();
				String text_details = detail.getComment() == null ? "" : detail.getComment();
				double price = detail.getPrice();
				long timestamp = detail.getTimestamp();
				int volume = detail.getCount();

				tmpDetailsData_l.put(dateKey, date);
				tmpDetailsData_l.put(patternKey, pattern);
				tmpDetailsData_l.put(typeStrKey, type_str);
				tmpDetailsData_l.put(symbolKey, symbol_details);
				tmpDetailsData_l.put(textDetailsKey, text_details);
				tmpDetailsData_l.put(priceKey, price);
				tmpDetailsData_l.put(timestampKey, timestamp);
				tmpDetailsData_l.put(volumeKey, volume);

				detailsData_l.put(tmpDetailsData_l);
			}
		}
		// short positions: summary
		accountName_k = "stockmanage_sum";
		// Apart from the 1 passed to each store, the short block mirrors the long one, including
		// the same store names.
		TradeSummaryStore sumStore_k = new TradeSummaryStore(
				Quadetec.getAppContext(), accountName_k, 1);
		TradeManager detailsStore_k = new TradeManager(
				Quadetec.getAppContext(), "stockmanage_details", 1);

		List<PositionSummary> startSum_k = sumStore_k.getSummaries();
		int size_gtl_k = startSum_k.size();
		if (size_gtl_k > 0) {
			for (int i = 0; i < size_gtl_k; i++) {
				PositionSummary startSum_details_k = startSum_k.get(i);
				double realizedCost_gtl = startSum_details_k.getMarketPrice(); // 已實現成本
				double realizedPrice_gtl = startSum_details_k.getClosePrice(); // 已實現價值
				int realizedVolume_gtl = startSum_details_k.getVolume(); // 已實現股數
				String symbol_gtl = startSum_details_k.getSymbol(); // symbol
				double unrealizedCost_gtl = startSum_details_k.getAvgCost(); // 未實現成本
				int unrealizedVolume_gtl = startSum_details_k.getQuantity(); // 未實現股數
				JSONObject tempSumData_gtl = new JSONObject();
				tempSumData_gtl.put(symbolKey, symbol_gtl);
				tempSumData_gtl.put(realizedCostKey, realizedCost_gtl);
				tempSumData_gtl.put(realizedPriceKey, realizedPrice_gtl);
				tempSumData_gtl.put(realizedVolumeKey, realizedVolume_gtl);
				tempSumData_gtl.put(unrealizedCostKey, unrealizedCost_gtl);
				tempSumData_gtl.put(unrealizedVolumeKey, unrealizedVolume_gtl);

				sumData_s.put(tempSumData_gtl);
			}
		}
		// Short details are built field for field like the long ones, with the same empty-string
		// defaults.
		List<TradeDetailBean> tempTradeDetailsLoss = detailsStore_k
				.getAllTrades();
		int size_details_gtl = tempTradeDetailsLoss.size();
		if (size_details_gtl > 0) {
			for (int i = 0; i < size_details_gtl; i++) {
				TradeDetailBean detail = tempTradeDetailsLoss.get(i);
				JSONObject tmpDetailsDataL = new JSONObject();
				int date_details_short = detail.getQuantity();
				String pattern_details_short = detail.getNote() == null ? "" : detail
						.getNote();
				String type_str_details_short = detail.getAction().toString();
				String symbol_details_short = detail.getSymbol() == null ? "" : detail
						.getSymbol();
				String text_details_short = detail.getComment() == null ? "" : detail
						.getComment();
				double price_details_short = detail.getPrice();
				long timestamp_details_short = detail.getTimestamp();
				int volume_details_short = detail.getCount();

				tmpDetailsDataL.put(dateKey, date_details_short);
				tmpDetailsDataL.put(patternKey, pattern_details_short);
				tmpDetailsDataL.put(typeStrKey, type_str_details_short);
				tmpDetailsDataL.put(symbolKey, symbol_details_short);
				tmpDetailsDataL.put(textDetailsKey, text_details_short);
				tmpDetailsDataL.put(priceKey, price_details_short);
				tmpDetailsDataL.put(timestampKey, timestamp_details_short);
				tmpDetailsDataL.put(volumeKey, volume_details_short);
				detailsData_s.put(tmpDetailsDataL);
			}
		}

		// Arguments come in key-then-value pairs, and the builder inserts them in its own order,
		// not in the order listed here.
		String jsonObject = PortfolioJsonBuilder.toJsonString(
				actionPlanLongKey, actionPlan_l, actionPlanShortKey,
				actionPlan_s, sumDataLongKey, sumData_l, detailsDataLongKey,
				detailsData_l, sumDataShortKey, sumData_s,
				detailsDataShortKey, detailsData_s);
		// The cipher is built from the instance key with 128 and null as its other two arguments.
		// A null result is only logged and then returned as it is.
		AesCipher aes = new AesCipher(encryptKey, 128, null);
		String encrypt = aes.encrypt(jsonObject);
		if (encrypt == null)
			Log.e("PortfolioLog", "encryptNULL");
		else
			Log.e("PortfolioLog", "encrypt" + encrypt);
		return encrypt;
	}

	/**
	 * Always returns a non-null map. A successful write gives status 200 and message 200, both
	 * Integers. A write that returned null gives status "-1" and message "", both Strings. An
	 * exception while building gives only a message, holding the exception's message or "null".
	 */
	public Map syncPortfolio() {
		String fileName;
		Map result = new HashMap();
		// One file per region, for example "QuadeTec-Position-TW.dat"; each run overwrites that
		// region's file.
		if (Quadetec.isTaiwanRegion())
			fileName = fileBaseName + "-TW.dat";
		else if (Quadetec.isChinaRegion())
			fileName = fileBaseName + "-CN.dat";
		else
			fileName = fileBaseName + "-US.dat";
		try {
			// When encryption returns null, writeToFile still opens and truncates the target file,
			// then write(null) throws NullPointerException inside its generic catch. The file is
			// left empty, and this run ends with status "-1" and message "", which onPostExecute
			// shows as an error.
			lastJson = buildPortfolioJson();
			if (writeToFile(lastJson, fileName) != null) {
				result.put("status", 200);
				result.put("message", 200);
			} else {
				result.put("status", "-1");
				result.put("message", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			result.put("message", String.valueOf(e.getMessage()));
		}

		return result;
	}

	/**
	 * Returns the written string on success and null on any failure. When storage is not mounted,
	 * a toast is shown, nothing is written, and null is returned.
	 */
	private String writeToFile(String jsonString, String fileName) {
		try {
			// getExternalStorageState returns MEDIA_MOUNTED only when storage is readable and
			// writable, so a read-only mount also takes the toast branch.
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {

				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec
						.getAppContext().getResources()
						.getString(ResourceIds2.portfolio_media_mounted));
				return null;
			} else {
				String absolutePath = Environment
						.getExternalStorageDirectory().getAbsolutePath();
				String tempDir = absolutePath + folderName;
				File file = new File(tempDir);
				// mkdir creates only the last path segment, and its result is not checked. If the
				// folder still does not exist, the FileOutputStream below throws
				// FileNotFoundException, which the IOException branch handles.
				if (!file.exists()) {
					file.mkdir();
				}
				File targetFile = new File(tempDir, fileName);
				// Passing false opens the file in overwrite mode, truncating any existing file of
				// that name before anything is written.
				FileOutputStream targetOutStream = new FileOutputStream(
						targetFile, false);
				// No charset is given, so the platform's default encoding is used.
				OutputStreamWriter targetWriter = new OutputStreamWriter(
						targetOutStream);
				BufferedWriter tagetBufferedWriter = new BufferedWriter(
						targetWriter);
				// close in finally releases the file even when write throws, and the exception
				// still reaches the outer catches.
				try {
					tagetBufferedWriter.write(jsonString);
					tagetBufferedWriter.flush();
				} finally {
					tagetBufferedWriter.close();
				}
				// Rebuilds the same path as targetFile so the media scanner indexes the file just
				// written.
				MediaScannerConnection.scanFile(Quadetec.getAppContext(),
						new String[] { Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ folderName + "/" + fileName }, null, null);
			}
		} catch (IOException ioe) {
			// An IOException shows the save-error toast. Any other exception, such as the
			// NullPointerException from a null jsonString, returns null without a toast.
			ioe.getMessage();
			ioe.printStackTrace();
			ToastHelper.showToast(Quadetec.getAppContext(), Quadetec
					.getAppContext().getResources()
					.getString(ResourceIds2.portfolio_save_erro));
			return null;
		} catch (Exception e) {
			e.getMessage();
			e.printStackTrace();
			return null;
		}
		return jsonString;
	}

}
