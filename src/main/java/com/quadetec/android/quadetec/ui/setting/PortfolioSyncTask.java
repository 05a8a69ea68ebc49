/*
 * Downloads the account's cloud portfolio backup on a worker thread and replaces local portfolio,
 * item and notify-condition data with it. onPreExecute shows a loading dialog and starts a
 * once-a-second countdown. doInBackground fetches and parses the JSON into the static lists, and
 * savePortfolios writes them to the databases and the in-memory PortfolioManager and
 * WiselyNotifySetting. onPostExecute stops the countdown, closes the dialog and toasts according
 * to the status. If no status was recorded, only the countdown ends the wait: at zero,
 * TimeoutHandler2 calls cancelCountdown, which resets the counter and shows the system error.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioDatabase;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.ResourceIds2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PortfolioSyncTask extends AsyncTask {

    /**
     * Written on the worker thread and read in onPostExecute on the UI thread. "status" is Integer
     * 200 or 400, or the String "-1" with the HTTP code in "message". It stays empty when an
     * exception is caught.
     */
    private Map resultMap;
    private static PortfolioDatabase portfolioDb;
    private static WatchListConditionStore notifyDb;
    /**
     * These static lists are shared by all instances; fetchPortfolios rebuilds them on each run
     * and savePortfolios consumes them.
     */
    private static List portfolioList;
    private static List itemList;
    private static List conditionList;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Seconds left before the wait is abandoned. It is static, decremented by CountdownTask2, and
     * reset to 30 by onPostExecute and cancelCountdown so the next run starts full.
     */
    static int timeoutSeconds = 30;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Created in startCountdown on the UI thread and fed by the Timer thread, so tick handling
     * happens on the UI thread.
     */
    Handler timeoutHandler = null;

    public PortfolioSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is posted, so it appears after onPreExecute returns; the first countdown tick
        // comes one second later.
        showLoadingDialog();
        startCountdown();
    }

    @Override
    protected void onPostExecute(Object result) {
        // When an exception left the map empty, none of this runs: the dialog stays up and the
        // countdown keeps going until TimeoutHandler2 ends it.
        if (this.resultMap.containsKey("status")) {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            timeoutSeconds = 30;
            this.progressDialog.dismiss();
            // The status is matched by its text. Integer 200 gives "200" and matches; the String
            // "-1" set for, say, a 404 reply matches neither test and takes the generic error
            // branch.
            if (this.resultMap.get("status").toString().contains("200")) {
                Log.e("SyncTrace", "success");
                ToastHelper.showToast(Quadetec.getAppContext(),
                        Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_update));
            } else if (this.resultMap.get("status").toString().contains("400")) {
                Log.e("SyncTrace", "400");
                ToastHelper.showToast(Quadetec.getAppContext(),
                        Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
            } else {
                ToastHelper.showToast(Quadetec.getAppContext(),
                        Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_erro));
                Log.e("SyncTrace", "???");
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
        // The outcome travels in the resultMap field, not the return value, which is always null.
        this.resultMap = fetchPortfolios();
        return null;
    }

    private Map fetchPortfolios() {
        // Fresh lists on each run keep earlier entries out of savePortfolios.
        portfolioList = new ArrayList();
        itemList = new ArrayList();
        conditionList = new ArrayList();
        Map resultMap = new HashMap();
        String fileName;
        if (Quadetec.isTaiwanRegion()) {
            fileName = "portfolio_tw";
        } else if (Quadetec.isChinaRegion()) {
            fileName = "portfolio_cn";
        } else {
            fileName = "portfolio_us";
        }

        String baseURL = context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).getString("sync_url", "http://sync-host.example:2172") + "/storage/" + LocalDataFiles.getAccount() + "/" + fileName + "/";
        HttpGet getDetail = new HttpGet(baseURL);
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Allows 10 s to connect and 30 s of socket inactivity; a connect timeout is caught
            // separately below.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            HttpResponse responseUserDetail = client.execute(getDetail);
            responseUserDetail.getEntity();
            String responseBody = EntityUtils.toString(responseUserDetail.getEntity());
            Header[] headers = responseUserDetail.getAllHeaders();
            for (Header header : headers) {
                Log.e("SyncTrace", "header" + header.toString());
            }
            // The body is URL-decoded as UTF-8 and split on ';', and the JSON must be the second
            // piece: "x;{...}" parses "{...}". On a 200 reply without ';', tempBody[1] throws, and
            // the generic catch leaves resultMap empty.
            responseBody = URLDecoder.decode(responseBody, "utf-8");
            String[] tempBody = responseBody.split(";");
            Log.e("SyncTrace", "responseUserDetail" + responseUserDetail.getStatusLine().getStatusCode());
            Log.e("SyncTrace", "response body" + responseBody.toString());
            if (responseUserDetail.getStatusLine().getStatusCode() == 200) {
                Log.e("SyncTrace", "temp body" + tempBody[1]);
                JSONObject jObject = new JSONObject(tempBody[1]);
                // The key names come from PortfolioUploadTask's constants.
                JSONArray jarForNotifyConditions = jObject.optJSONArray(PortfolioUploadTask.notifyConditionsKey);
                Log.e("SyncTrace", "jarForNotifyConditions" + jarForNotifyConditions);

                JSONArray jarForPortfolioItems = jObject.optJSONArray(PortfolioUploadTask.portfolioItemsKey);
                Log.e("SyncTrace", "jarForPortfolioItems" + jarForPortfolioItems);

                JSONArray jarForPortfolios = jObject.optJSONArray(PortfolioUploadTask.portfoliosKey);
                Log.e("SyncTrace", "jarForPortfolios" + jarForPortfolios);

                // optJSONArray gives null for a missing key, so that list just stays empty. A
                // missing field inside an entry makes getInt or getString throw, which ends the
                // run before savePortfolios.
                if (jarForPortfolios != null) {
                    Log.e("SyncTrace", "jar!=null" + jarForPortfolios.length());
                    for (int i = 0; i < jarForPortfolios.length(); i++) {
                        int portfolioIndex = jarForPortfolios.getJSONObject(i).getInt("index");
                        String portfolioName = jarForPortfolios.getJSONObject(i).getString("name");
                        Log.e("SyncTrace", "portfolioName" + portfolioName + "portfolioIndex" + portfolioIndex);
                        PortfolioEntry2 temp = new PortfolioEntry2(this, portfolioIndex, portfolioName);
                        portfolioList.add(temp);
                    }
                }

                if (jarForPortfolioItems != null) {
                    Log.e("SyncTrace", "jar!=null" + jarForPortfolioItems.length());
                    for (int i = 0; i < jarForPortfolioItems.length(); i++) {
                        String itemId = jarForPortfolioItems.getJSONObject(i).getString("id");
                        int item_portfolio_index = jarForPortfolioItems.getJSONObject(i).getInt("portfolio");
                        int item_portfolio_order = jarForPortfolioItems.getJSONObject(i).getInt("order");
                        Log.e("SyncTrace", "itemId" + itemId + "item_portfolio_index" + item_portfolio_index + "item_portfolio_order" + item_portfolio_order);
                        PortfolioItem2 temp = new PortfolioItem2(this, itemId, item_portfolio_index, item_portfolio_order);
                        itemList.add(temp);
                    }
                }

                if (jarForNotifyConditions != null) {
                    Log.e("SyncTrace", "jar!=null" + jarForNotifyConditions.length());
                    for (int i = 0; i < jarForNotifyConditions.length(); i++) {
                        String itemId = jarForNotifyConditions.getJSONObject(i).getString("id");
                        String GainValue = jarForNotifyConditions.getJSONObject(i).getString("gain");
                        String StopValue = jarForNotifyConditions.getJSONObject(i).getString("stop");
                        String UnusualValue = jarForNotifyConditions.getJSONObject(i).getString("unusual");
                        int actionValue = jarForNotifyConditions.getJSONObject(i).getInt("action");
                        Log.e("SyncTrace", "itemId" + itemId + "GainValue" + GainValue + "StopValue" + StopValue + "UnusualValue" + UnusualValue);
                        NotifyConditionItem2 temp = new NotifyConditionItem2(this, itemId, GainValue, StopValue, UnusualValue, actionValue);
                        conditionList.add(temp);
                    }
                }

                // Saving starts only after all three arrays parsed, so a malformed entry never
                // reaches local storage.
                savePortfolios();

                resultMap.put("status", responseUserDetail.getStatusLine().getStatusCode());
                resultMap.put("message", "");
                return resultMap;
            }
            if (responseUserDetail.getStatusLine().getStatusCode() == 400) {
                resultMap.put("status", responseUserDetail.getStatusLine().getStatusCode());
                resultMap.put("message", "400");
                return resultMap;
            }
            // Any other HTTP code is stored as status "-1", with the real code kept under
            // "message".
            resultMap.put("status", "-1");
            resultMap.put("message", responseUserDetail.getStatusLine().getStatusCode());
            return resultMap;
        } catch (ConnectTimeoutException e) {
            showSystemError();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * Replaces local data with the parsed lists: it writes the portfolios table and
     * PortfolioManager.portfolios, then item rows with their in-memory membership, then notify
     * conditions, updating any AlertItem already loaded.
     */
    private static void savePortfolios() {
        try {
            portfolioDb = new PortfolioDatabase(Quadetec.getAppContext(), "portfolio");
            notifyDb = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
            // deleteRows is called with a null selection on each table before any insert.
            portfolioDb.deleteRows("portfolios", null);
            portfolioDb.deleteRows("itemsOfPortfolio", null);
            notifyDb.deleteRows("WatchListNotifyCondition", null);

            // The in-memory list is rebuilt in portfolioList order, which the item lookup below
            // relies on.
            PortfolioManager.portfolios.clear();

            for (Iterator it = portfolioList.iterator(); it.hasNext();) {
                PortfolioEntry2 item = (PortfolioEntry2) it.next();
                ContentValues args = new ContentValues();
                args.put("portfolioIndex", item.getIndex());
                args.put("portfolioName", item.getName());
                portfolioDb.insertRow("portfolios", args);
                PortfolioManager.portfolios.add(new PortfolioManager(Integer.valueOf(item.getIndex()), item.getName()));
            }

            Log.e("SyncTrace", "cloudPortfolioItems" + itemList.size());

            for (Iterator it2 = itemList.iterator(); it2.hasNext();) {
                PortfolioItem2 item = (PortfolioItem2) it2.next();
                ContentValues args = new ContentValues();

                args.put("itemId", item.getId());
                args.put("itemPortfolioIndex", item.getPortfolio());
                args.put("itemportfolioOrder", item.getOrder());
                portfolioDb.insertRow("itemsOfPortfolio", args);
                // The position lookup assumes portfolio indexes run 1, 2, 3… in the order
                // received: an item in portfolio 3 goes to get(2). An index with no entry throws
                // IndexOutOfBoundsException, which reaches fetchPortfolios' generic catch after
                // the portfolio rows were written.
                PortfolioManager.portfolios.get(item.getPortfolio() - 1).addItem(item.getId());
            }

            // loadNotifyItems runs before the loop below reads WiselyNotifySetting.notifyItems.
            WiselyNotifySetting.loadNotifyItems();

            for (Iterator it3 = conditionList.iterator(); it3.hasNext();) {
                NotifyConditionItem2 item = (NotifyConditionItem2) it3.next();
                ContentValues args = new ContentValues();
                args.put("_commodityID", item.getId());
                args.put("_gainValue", item.getGain());
                args.put("_stopValue", item.getStop());
                args.put("_unusualValue", item.getUnusual());
                // The _action column is written only when the premium menu is active.
                if (Quadetec.isPremiumMenu()) {
                    args.put("_action", Integer.valueOf(item.getAction()));
                }
                // A condition whose commodity is already in notifyItems also updates that
                // in-memory AlertItem; all others go only to the table.
                AlertItem temp = WiselyNotifySetting.notifyItems.get(item.getId());
                if (temp != null) {
                    Log.e("SyncTrace", "item" + temp.getStockCode());
                    temp.setBuyCondition(item.getGain());
                    temp.setExtraText(item.getStop());
                    temp.setSourceText(item.getUnusual());
                }
                if (notifyDb != null) {
                    notifyDb.insertRow("WatchListNotifyCondition", args);
                }
            }
            return;
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
            // Rethrown so that fetchPortfolios' generic catch handles it, before any status is put
            // in the map.
            throw sqlEx;
        }
    }

    public void showSystemError() {
        // May be called from the background thread, so post to the main looper
        new Handler(Looper.getMainLooper()).post(new SyncErrorRunnable(this));
    }

    /**
     * Run from onPreExecute, so TimeoutHandler2 binds to the UI thread. Starting from 30, the
     * ticks count 29 down to 0, and the tick about 30 s in sends 0.
     */
    private void startCountdown() {

        this.timeoutHandler = new TimeoutHandler2(this);


        if (this.timer == null) {
            this.timer = new Timer();
        }

        if (this.timerTask == null) {
            this.timerTask = new CountdownTask2(this);
        }

        if ((this.timer != null) && (this.timerTask != null)) {
            // A cancelled Timer or TimerTask cannot be scheduled again, which is why every cancel
            // path nulls both and this method creates new ones.
            this.timer.schedule(this.timerTask, 1000L, 1000L);
        }
    }

    /**
     * Called by TimeoutHandler2 when the count reaches 0. It does the same stop-and-reset as
     * onPostExecute, but ends with the system-error toast.
     */
    final void cancelCountdown() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        timeoutSeconds = 30;
        showSystemError();
    }

    public void showLoadingDialog() {
        // new Handler() binds to the calling thread's looper; here that is the UI thread, because
        // onPreExecute runs there.
        new Handler().post(new ShowProgressRunnable(this));
    }
}
