/*
 * Downloads the account's positions diary in the background and decrypts it with the key given at
 * construction. It parses the long and short action plans, summaries and trade details, then
 * replaces the matching local database tables with them. fetchPortfolio fills six static lists and
 * saveToDatabase then reads them, so parsing must finish before saving. A progress dialog and a
 * one-second timer start before the request. The outcome passes from doInBackground to
 * onPostExecute through the result map, whose "status" entry chooses the toast; AsyncTask runs
 * doInBackground on a worker thread and the other callbacks on the main thread.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AesCipher;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask: the parameters, progress and returned value are all unused, because the outcome
 * is kept in the result field instead.
 */
public class PortfolioSyncTask extends AsyncTask {
    /**
     * Static and package-visible, so every instance shares one value; onPostExecute and
     * cancelCountdown both put it back to 30.
     */
    static int countdown = 30;
    /**
     * Assigned anew on each saveToDatabase call and used there for the long and short condition
     * tables.
     */
    private static WatchListConditionStore watchListDb;
    /**
     * These six lists are static, so every instance writes the same lists. fetchPortfolio replaces
     * and fills them on each run, and saveToDatabase reads them afterwards.
     */
    private static List longConditions;
    private static List shortConditions;
    private static List longSummaries;
    private static List shortSummaries;
    private static List longDetails;
    private static List shortDetails;
    /**
     * Created on the main thread by the runnable that showProgressDialog posts. It is dismissed
     * either in onPostExecute or through onConnectTimeout.
     */
    ProgressDialog progressDialog;
    /**
     * Set in startCountdown to a TimeoutHandler built around this task.
     */
    Handler handler = null;
    Context context;
    /**
     * Timer and task are set to null whenever they are cancelled, because a cancelled Timer or
     * TimerTask cannot be scheduled again. startCountdown only creates new ones when these fields
     * are null.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Passed to AesCipher, with 128 as the second argument, to decrypt the second field of the
     * downloaded body.
     */
    private String decryptKey;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread.
     * AsyncTask runs the second only after the first has returned.
     */
    private Map result;

    /**
     * The context is used only to build the progress dialog and read its message; the key is used
     * only for decryption.
     */
    public PortfolioSyncTask(Context activity, String key) {
        this.context = activity;
        this.decryptKey = key;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
        startCountdown();
    }

    @Override
    protected void onPostExecute(Object o) {
        if (result.containsKey("status")) {
            // Stops and clears the timer and task as cancelCountdown does, but dismisses the
            // dialog directly, since this already runs on the main thread.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // Reset so that the next task starts its countdown from 30 again.
            countdown = 30;
            progressDialog.dismiss();
            // Status is matched by its text. An Integer 200 prints as "200" and takes this branch,
            // while the string "-1" matches none of the checks and falls through to the generic
            // error toast.
            if (result.get("status").toString().contains("200")) {
                Log.e("jdoe", "success");
                ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_update));
            } else if (result.get("status").toString().contains("400")) {
                Log.e("jdoe", "400");
                ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
            } else if (result.get("status").toString().contains("999")) {
                ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_decrypt_wrong));
            } else {
                ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
                Log.e("jdoe", "???");
            }
            super.onPostExecute(o);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Object doInBackground(Object... params) {
        result = fetchPortfolio();
        return null;
    }

    /**
     * Returns a map with "status" and "message" on every path except two: a null or empty account,
     * and a connect timeout, where the map stays empty. Status is either an Integer (200, 400 or
     * 999) or the string "-1".
     */
    private Map fetchPortfolio() {
        // Fresh lists on each run, so items parsed by an earlier task never reach this run's
        // saveToDatabase.
        longConditions = new ArrayList();
        shortConditions = new ArrayList();
        longSummaries = new ArrayList();
        shortSummaries = new ArrayList();
        longDetails = new ArrayList();
        shortDetails = new ArrayList();
        Map resultMap = new HashMap();
        // Region picks the path suffix. Taiwan is checked first, then China, and any other region
        // keeps the _us suffix.
        String actionType = "positionsdiary_us";
        if (Quadetec.isTaiwanRegion()) {
            actionType = "positionsdiary_tw";
        } else if (Quadetec.isChinaRegion()) {
            actionType = "positionsdiary_cn";
        }
        String account = LocalDataFiles.getAccount();

        // With no account, no request is sent and the empty map is returned.
        if (account != null && !account.equals("")) {
            // For example, account "abc" in the Taiwan region requests Client.getServerUrl() +
            // "storage/abc/positionsdiary_tw/".
            String url = Client.getServerUrl() + "storage/" + account + "/" + actionType + "/";
            HttpGet httpGet = new HttpGet(url);
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                // The connection must open within 10 seconds, and each read may wait up to 30
                // seconds. Missing the first limit throws ConnectTimeoutException, which has its
                // own catch below; a read timeout ends in the generic catch instead.
                HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
                HttpConnectionParams.setSoTimeout(httpParams, 30000);
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                HttpResponse responseUserDetail = httpClient.execute(httpGet);
                responseUserDetail.getEntity();
                // The body is read in full whatever the status code, so error replies are also
                // decoded and split.
                String response = EntityUtils.toString(responseUserDetail.getEntity());
                for (Header h : responseUserDetail.getAllHeaders()) {
                    Log.e("jdoe", "header" + h.toString());
                }
                // The body is URL-decoded as UTF-8 before splitting on ';'.
                String dataJson = URLDecoder.decode(response, "UTF-8");
                // the second ';'-separated field holds the encrypted data
                String[] temp_body = dataJson.split(";");
                AesCipher aesCipher = new AesCipher(this.decryptKey, 128, null);
                // A body with fewer than two fields leaves the decrypted text null. Decryption is
                // attempted for any status, but its result is used only on a 200 reply.
                String dencrpyt = temp_body.length > 1 ? aesCipher.decrypt(temp_body[1]) : null;
                // Only a 200 reply without decrypted text becomes status 999. Any other reply goes
                // on to its own branch below whether or not decryption worked.
                if (dencrpyt == null && responseUserDetail.getStatusLine().getStatusCode() == 200) {
                    resultMap.put("status", 999);
                    resultMap.put("message", "");
                    Log.e("jdoe", "nulldencrypt");
                    return resultMap;
                }
                Log.e("jdoe", "responseUserDetail" + responseUserDetail.getStatusLine().getStatusCode());
                Log.e("jdoe", "response body" + dataJson.toString());
                Log.e("jdoe", "temp body" + (temp_body.length > 1 ? temp_body[1] : ""));
                // Parsing runs only for 200. dencrpyt is non-null here, because the null case
                // already returned above.
                if (responseUserDetail.getStatusLine().getStatusCode() == 200) {
                    JSONObject jsonObject = new JSONObject(dencrpyt);
                    // optJSONArray gives null for a missing key, so a whole absent section is
                    // skipped. Inside a section, every field is read with a get method, and a
                    // missing or mistyped field throws JSONException, which ends in the generic
                    // catch with status "-1".
                    JSONArray jarActionPlan_l = jsonObject.optJSONArray(PositionsDiaryUploadTask.actionPlanLong);
                    JSONArray jarActionPlan_s = jsonObject.optJSONArray(PositionsDiaryUploadTask.actionPlanShort);
                    JSONArray jarForSumData_l = jsonObject.optJSONArray(PositionsDiaryUploadTask.sumDataLong);
                    JSONArray jarForDetailsData_l = jsonObject.optJSONArray(PositionsDiaryUploadTask.detailsDataLong);
                    JSONArray jarForSumData_s = jsonObject.optJSONArray(PositionsDiaryUploadTask.sumDataShort);
                    JSONArray jarForDetailsData_s = jsonObject.optJSONArray(PositionsDiaryUploadTask.detailsDataShort);
                    if (jarActionPlan_l != null) {
                        Log.e("jdoe", "jar!=null" + jarActionPlan_l.length());
                        // Each plan entry is copied field by field into an ActionPlanItem, with
                        // doubles narrowed to float; the short section below repeats this into
                        // shortConditions.
                        for (int i = 0; i < jarActionPlan_l.length(); i++) {
                            float loss = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.loss);
                            float profit = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.profit);
                            String commodityID = jarActionPlan_l.getJSONObject(i).getString(PositionsDiaryUploadTask.commodityId);
                            int strategy_in = jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyIn);
                            int strategy_out = jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyOut);
                            float target_in = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetIn);
                            float target_out = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetOut);
                            float at_profit = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atProfit);
                            float at_loss = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atLoss);
                            int action = jarActionPlan_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.actionType);
                            float m = (float) jarActionPlan_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.manual);
                            ActionPlanItem actionPlanItem = new ActionPlanItem(this);
                            actionPlanItem.loss = loss;
                            actionPlanItem.profit = profit;
                            actionPlanItem.commodityId = commodityID;
                            actionPlanItem.strategyIn = strategy_in;
                            actionPlanItem.strategyOut = strategy_out;
                            actionPlanItem.targetIn = target_in;
                            actionPlanItem.targetOut = target_out;
                            actionPlanItem.atProfit = at_profit;
                            actionPlanItem.atLoss = at_loss;
                            actionPlanItem.actionType = action;
                            actionPlanItem.manual = m;
                            longConditions.add(actionPlanItem);
                        }
                    }

                    if (jarActionPlan_s != null) {
                        Log.e("jdoe", "jar!=null" + jarActionPlan_s.length());
                        for (int i = 0; i < jarActionPlan_s.length(); i++) {
                            float loss = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.loss);
                            float profit = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.profit);
                            String commodityID = jarActionPlan_s.getJSONObject(i).getString(PositionsDiaryUploadTask.commodityId);
                            int strategy_in = jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyIn);
                            int strategy_out = jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.strategyOut);
                            float target_in = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetIn);
                            float target_out = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.targetOut);
                            float at_profit = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atProfit);
                            float at_loss = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.atLoss);
                            int action = jarActionPlan_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.actionType);
                            float m = (float) jarActionPlan_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.manual);
                            ActionPlanItem actionPlanItem = new ActionPlanItem(this);
                            actionPlanItem.loss = loss;
                            actionPlanItem.profit = profit;
                            actionPlanItem.commodityId = commodityID;
                            actionPlanItem.strategyIn = strategy_in;
                            actionPlanItem.strategyOut = strategy_out;
                            actionPlanItem.targetIn = target_in;
                            actionPlanItem.targetOut = target_out;
                            actionPlanItem.atProfit = at_profit;
                            actionPlanItem.atLoss = at_loss;
                            actionPlanItem.actionType = action;
                            actionPlanItem.manual = m;
                            shortConditions.add(actionPlanItem);
                        }
                    }
                    // Summary entries keep doubles for costs and prices and ints for volumes.
                    // getInt truncates a fractional JSON number, so 3.7 becomes 3.
                    if (jarForSumData_l != null) {
                        Log.e("jdoe", "jar!=null" + jarForSumData_l.length());
                        for (int i = 0; i < jarForSumData_l.length(); i++) {
                            String symbol = jarForSumData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
                            double realizedCost = jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedCost);
                            double realizedPrice = jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedPrice);
                            int realizedVolume = jarForSumData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.realizedVolume);
                            double unrealizedCost = jarForSumData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.unrealizedCost);
                            int unrealizedVolume = jarForSumData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.unrealizedVolume);
                            PositionSummary positionInfo = new PositionSummary();
                            positionInfo.setSymbol(symbol);
                            positionInfo.setRealizedCost(realizedCost);
                            positionInfo.setRealizedPrice(realizedPrice);
                            positionInfo.setRealizedVolume(realizedVolume);
                            positionInfo.setUnrealizedCost(unrealizedCost);
                            positionInfo.setUnrealizedVolume(unrealizedVolume);
                            longSummaries.add(positionInfo);
                        }
                    }
                    if (jarForDetailsData_l != null) {
                        Log.e("jdoe", "jar!=null" + jarForDetailsData_l.length());
                        for (int i = 0; i < jarForDetailsData_l.length(); i++) {
                            // Each detail's quantity is read from the key
                            // PositionsDiaryUploadTask.date and its note from the key
                            // PositionsDiaryUploadTask.pattern.
                            int quantity = jarForDetailsData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.date);
                            String note = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.pattern);
                            String actionString = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.typeStr);
                            String symbol = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
                            String comment = jarForDetailsData_l.getJSONObject(i).getString(PositionsDiaryUploadTask.textDetails);
                            double price = jarForDetailsData_l.getJSONObject(i).getDouble(PositionsDiaryUploadTask.price);
                            long timestamp = jarForDetailsData_l.getJSONObject(i).getLong(PositionsDiaryUploadTask.timestamp);
                            int count = jarForDetailsData_l.getJSONObject(i).getInt(PositionsDiaryUploadTask.volume);
                            TradeDetailBean bean = new TradeDetailBean();
                            bean.setQuantity(quantity);
                            bean.setNote(note);
                            // TradeAction.valueOf needs the exact constant name: Buy, Sell, Short,
                            // Cover or Cash. Any other string throws IllegalArgumentException,
                            // which also ends with status "-1".
                            bean.setAction(TradeAction.valueOf(actionString));
                            bean.setSymbol(symbol);
                            bean.setComment(comment);
                            bean.setPrice(price);
                            bean.setTimestamp(timestamp);
                            bean.setCount(count);
                            longDetails.add(bean);
                        }
                    }

                    if (jarForSumData_s != null) {
                        Log.e("jdoe", "jar!=null" + jarForSumData_s.length());
                        for (int i = 0; i < jarForSumData_s.length(); i++) {
                            String symbol = jarForSumData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
                            double realizedCost = jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedCost);
                            double realizedPrice = jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.realizedPrice);
                            int realizedVolume = jarForSumData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.realizedVolume);
                            double unrealizedCost = jarForSumData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.unrealizedCost);
                            int unrealizedVolume = jarForSumData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.unrealizedVolume);
                            PositionSummary positionInfo = new PositionSummary();
                            positionInfo.setSymbol(symbol);
                            positionInfo.setRealizedCost(realizedCost);
                            positionInfo.setRealizedPrice(realizedPrice);
                            positionInfo.setRealizedVolume(realizedVolume);
                            positionInfo.setUnrealizedCost(unrealizedCost);
                            positionInfo.setUnrealizedVolume(unrealizedVolume);
                            shortSummaries.add(positionInfo);
                        }
                    }
                    if (jarForDetailsData_s != null) {
                            Log.e("jdoe", "jar!=null" + jarForDetailsData_s.length());
                            for (int i = 0; i < jarForDetailsData_s.length(); i++) {
                                int quantity = jarForDetailsData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.date);
                                String note = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.pattern);
                                String actionString = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.typeStr);
                                String symbol = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.symbol);
                                String comment = jarForDetailsData_s.getJSONObject(i).getString(PositionsDiaryUploadTask.textDetails);
                                double price = jarForDetailsData_s.getJSONObject(i).getDouble(PositionsDiaryUploadTask.price);
                                long timestamp = jarForDetailsData_s.getJSONObject(i).getLong(PositionsDiaryUploadTask.timestamp);
                                int count = jarForDetailsData_s.getJSONObject(i).getInt(PositionsDiaryUploadTask.volume);
                                TradeDetailBean bean = new TradeDetailBean();
                                bean.setQuantity(quantity);
                                bean.setNote(note);
                                bean.setAction(TradeAction.valueOf(actionString));
                                bean.setSymbol(symbol);
                                bean.setComment(comment);
                                bean.setPrice(price);
                                bean.setTimestamp(timestamp);
                                bean.setCount(count);
                                shortDetails.add(bean);
                            }
                        }
                    // Saving happens only after all six sections have parsed, so a parse error
                    // leaves the local tables as they were.
                    saveToDatabase();
                    // Always the Integer 200 here, since this branch is taken only for that code.
                    resultMap.put("status", responseUserDetail.getStatusLine().getStatusCode());
                    resultMap.put("message", "");
                    return resultMap;
                } else if (responseUserDetail.getStatusLine().getStatusCode() == 400) {
                    resultMap.put("status", responseUserDetail.getStatusLine().getStatusCode());
                    resultMap.put("message", "400");
                    return resultMap;
                } else {
                    resultMap.put("status", "-1");
                    resultMap.put("message", responseUserDetail.getStatusLine().getStatusCode());
                    return resultMap;
                }
            } catch (ConnectTimeoutException e) {
                onConnectTimeout();

            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put("status", "-1");
                resultMap.put("message", "");
            }
        }
        return resultMap;
    }

    /**
     * Replaces six tables: the long and short condition, summary and detail tables are all
     * emptied, then refilled from the static lists. The trailing 0 or 1 passed to each store
     * separates long from short, matching the numbering PositionSide.getIndex returns.
     */
    private static void saveToDatabase() {
        try {
            watchListDb = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
            TradeSummaryStore summaryManager_l = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 0);
            TradeManager tradeManager_l = new TradeManager(Quadetec.getAppContext(), "stockmanage_details", 0);
            TradeSummaryStore summaryManager_s = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 1);
            TradeManager tradeManager_s = new TradeManager(Quadetec.getAppContext(), "stockmanage_details", 1);
            // All deletes run before any insert, so after a run without errors the tables hold
            // only the downloaded data.
            watchListDb.deleteRows("WatchListNotifyCondition_long", null);
            watchListDb.deleteRows("WatchListNotifyCondition_short", null);
            summaryManager_l.deleteWhere("stockmanageSUM_long", null);
            tradeManager_l.deleteWhere("stockmanageDetails_long", (String) null);
            summaryManager_s.deleteWhere("stockmanageSUM_short", null);
            tradeManager_s.deleteWhere("stockmanageDetails_short", (String) null);

            for (ActionPlanItem actionPlanItem_l : (List<ActionPlanItem>) longConditions) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_gainValue", actionPlanItem_l.loss);
                contentValues.put("_stopValue", actionPlanItem_l.profit);
                contentValues.put("_commodityID", actionPlanItem_l.commodityId);
                contentValues.put("_strategy_in", actionPlanItem_l.strategyIn);
                contentValues.put("_strategy_out", actionPlanItem_l.strategyOut);
                // A targetIn of 0.0 is stored as an empty string and any other value as its float
                // text, so 12.5f gives "12.5". targetOut is stored as a number even when it is
                // zero.
                String target_in = "";
                if (actionPlanItem_l.targetIn != 0.0) {
                    target_in = String.valueOf(actionPlanItem_l.targetIn);
                }
                contentValues.put("_target_in", target_in);
                contentValues.put("_target_out", actionPlanItem_l.targetOut);
                contentValues.put("_at_profit", actionPlanItem_l.atProfit);
                contentValues.put("_at_loss", actionPlanItem_l.atLoss);
                contentValues.put("_action", actionPlanItem_l.actionType);
                contentValues.put("_manual", actionPlanItem_l.manual);
                watchListDb.insertRowAndClose("WatchListNotifyCondition_long", contentValues);
            }
            // Same column mapping as the long loop, written to the short condition table.
            for (ActionPlanItem actionPlanItem_s : (List<ActionPlanItem>) shortConditions) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_gainValue", actionPlanItem_s.loss);
                contentValues.put("_stopValue", actionPlanItem_s.profit);
                contentValues.put("_commodityID", actionPlanItem_s.commodityId);
                contentValues.put("_strategy_in", actionPlanItem_s.strategyIn);
                contentValues.put("_strategy_out", actionPlanItem_s.strategyOut);
                String target_in = "";
                if (actionPlanItem_s.targetIn != 0.0) {
                    target_in = String.valueOf(actionPlanItem_s.targetIn);
                }
                contentValues.put("_target_in", target_in);
                contentValues.put("_target_out", actionPlanItem_s.targetOut);
                contentValues.put("_at_profit", actionPlanItem_s.atProfit);
                contentValues.put("_at_loss", actionPlanItem_s.atLoss);
                contentValues.put("_action", actionPlanItem_s.actionType);
                contentValues.put("_manual", actionPlanItem_s.manual);
                watchListDb.insertRowAndClose("WatchListNotifyCondition_short", contentValues);
            }
            for (PositionSummary positionInfo2_l : (List<PositionSummary>) longSummaries) {
                summaryManager_l.insertSummaryBatch(positionInfo2_l.getSymbol(), positionInfo2_l.getQuantity(), positionInfo2_l.getAvgCost(), positionInfo2_l.getVolume(), positionInfo2_l.getMarketPrice(), positionInfo2_l.getClosePrice());
            }
            // longDetails holds TradeDetailBean objects, which are read here through the
            // TradeDetail interface.
            for(TradeDetail detail:(List<TradeDetail>) longDetails){
                // Cash entries are stored with a null symbol and a count of 0 and get no notes.
                // Every other action is stored with its symbol and count, then updateTradeNotes is
                // called with the action's name, the symbol, the quantity, the comment and the
                // note.
                if (detail.getAction().equals(TradeAction.Cash)) {
                    tradeManager_l.addTradeAt(detail.getQuantity(), null, detail.getAction(), 0, detail.getPrice(), detail.getTimestamp());
                } else {
                    tradeManager_l.addTradeAt(detail.getQuantity(), detail.getSymbol(), detail.getAction(), detail.getCount(), detail.getPrice(), detail.getTimestamp());
                    tradeManager_l.updateTradeNotes(detail.getAction().toString(), detail.getSymbol(), detail.getQuantity(), detail.getComment(), detail.getNote());
                }
            }
            // Short summaries and details follow the same rules as the long ones, using the stores
            // built with 1.
            for(PositionSummary positionInfo2_s:(List<PositionSummary>) shortSummaries){
                summaryManager_s.insertSummaryBatch(positionInfo2_s.getSymbol(), positionInfo2_s.getQuantity(), positionInfo2_s.getAvgCost(), positionInfo2_s.getVolume(), positionInfo2_s.getMarketPrice(), positionInfo2_s.getClosePrice());
            }
            for (TradeDetail detail:(List<TradeDetail>) shortDetails){
                if (detail.getAction().equals(TradeAction.Cash)) {
                    tradeManager_s.addTradeAt(detail.getQuantity(), null, detail.getAction(), 0, detail.getPrice(), detail.getTimestamp());
                } else {
                    tradeManager_s.addTradeAt(detail.getQuantity(), detail.getSymbol(), detail.getAction(), detail.getCount(), detail.getPrice(), detail.getTimestamp());
                    tradeManager_s.updateTradeNotes(detail.getAction().toString(), detail.getSymbol(), detail.getQuantity(), detail.getComment(), detail.getNote());
                }
            }
        }catch (SQLException e){
            throw e;
        }
    }
    /**
     * Called from the worker thread in fetchPortfolio, and from cancelCountdown, so the dismiss is
     * posted to the main looper, where dialog calls must run.
     */
    public void onConnectTimeout(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Schedules the countdown task to run once a second after a one-second delay. It reuses the
     * Timer or task only when they have not been cleared.
     */
    private void startCountdown() {
        handler = new TimeoutHandler(this);
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new CountdownTask(this);
        }
        if ((timer != null) && (timerTask != null))
            timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Stops and clears the timer and task, restores countdown to 30 and dismisses the dialog. It
     * works from a non-main thread, because onConnectTimeout posts the dismiss; it does not cancel
     * the AsyncTask itself.
     */
    final void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        countdown = 30;
        onConnectTimeout();
    }
    /**
     * new Handler() binds to the calling thread's looper. This is called from onPreExecute on the
     * main thread, so the dialog is built there once onPreExecute has returned.
     */
    public void showProgressDialog(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getResources().getString(ResourceIds2.portfolio_processing));
                progressDialog.setCancelable(false);// 设置能否被取消
                progressDialog.show();
            }
        });
    }
}
