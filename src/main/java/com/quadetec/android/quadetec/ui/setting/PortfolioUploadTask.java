/*
 * Uploads the local portfolios, their items and the watch-list alert conditions to a cloud storage
 * endpoint, then shows a toast with the outcome. doInBackground calls uploadPortfolios, which
 * builds the body with buildRequestJson, posts it, and returns a map with status and message. That
 * map is kept in a static field that onPostExecute reads on the UI thread. The cursors, databases,
 * request body and response are all static, so every instance shares them.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioDatabase;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.ResourceIds2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioUploadTask extends AsyncTask {

   /**
    * The three cursors are assigned and closed inside buildRequestJson. Between calls they hold
    * already closed cursors.
    */
   private static Cursor notifyCursor = null;
   private static Cursor portfolioCursor = null;
   private static Cursor itemCursor = null;
   public static String requestBody;
   /**
    * Top-level keys of the uploaded JSON object. Their values are the portfolio, item and
    * condition arrays.
    */
   public static String portfoliosKey = "Portfolios";
   public static String portfolioItemsKey = "PortfolioItems";
   public static String notifyConditionsKey = "NotifyConditions";
   private static PortfolioDatabase portfolioDb;
   private static WatchListConditionStore notifyDb;
   /**
    * Written on the worker thread by doInBackground and read by onPostExecute. AsyncTask orders
    * these callbacks so the read sees the write.
    */
   private static Map responseMap;

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }

   @Override
   protected void onPostExecute(Object result) {
      // uploadPortfolios puts a message in every branch, including the exception path, so this
      // check passes whenever doInBackground has run.
      if (responseMap.containsKey("message")) {
         // The outcome is decided by searching the message text, not the stored status. The "200"
         // test comes first, so a text containing both "200" and "400" is treated as success.
         if (responseMap.get("message").toString().contains("200")) {
            Log.e("jordan", "success");
            ToastHelper.showToast(
                  Quadetec.getAppContext(),
                  Quadetec.getAppContext().getResources()
                  .getString(ResourceIds2.portfolio_update));
         } else if (responseMap.get("message").toString().contains("400")) {
            Log.e("jordan", "400");
            ToastHelper.showToast(
                  Quadetec.getAppContext(),
                  Quadetec.getAppContext().getResources()
                  .getString(ResourceIds2.portfolio_erro));
         } else {
            // Any other message, an exception's text included, shows the same error toast as the
            // 400 case.
            ToastHelper.showToast(
                  Quadetec.getAppContext(),
                  Quadetec.getAppContext().getResources()
                  .getString(ResourceIds2.portfolio_erro));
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
      // The result goes into the static map instead of being returned, so onPostExecute receives
      // null as its argument.
      responseMap = uploadPortfolios();
      return null;
   }

   /**
    * Columns are read by position. For portfolios: 0 is the index and 1 the name. For items: 0 is
    * the id, 1 the portfolio and 2 the order. For conditions: 0 is the id and 1 to 3 are the upper
    * limit, lower limit and change percentage.
    */
   public String buildRequestJson() throws JSONException {
      JSONArray portfolios = new JSONArray();
      JSONArray portfolioItems = new JSONArray();
      JSONArray notifyConditions = new JSONArray();

      // The databases are opened by name on every call, and the static fields are overwritten each
      // time.
      portfolioDb = new PortfolioDatabase(Quadetec.getAppContext(), "portfolio");
      notifyDb = new WatchListConditionStore(Quadetec.getAppContext(), "db_NotifyAndAlertCondition");
      portfolioCursor = portfolioDb.queryTable("portfolios");
      itemCursor = portfolioDb
            .queryTable("itemsOfPortfolio");
      notifyCursor = notifyDb
            .queryConditions("WatchListNotifyCondition");

      // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and
      // the array stays empty.
      portfolioCursor.moveToFirst();
      while (!portfolioCursor.isAfterLast()) {
         int index = portfolioCursor.getInt(0);
         String name = portfolioCursor.getString(1);
         JSONObject portfolio = new JSONObject();
         portfolio.put("index", index);

         try {
            // Names are URL-encoded as UTF-8, so "My List" is sent as "My+List". If encoding
            // throws, the portfolio is still added, with only its index.
            portfolio.put("name", URLEncoder.encode(name, "UTF-8"));
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
         portfolios.put(portfolio);
         portfolioCursor.moveToNext();
      }
      portfolioCursor.close();
      itemCursor.moveToFirst();
      while (!itemCursor.isAfterLast()) {
         String id = itemCursor.getString(0);
         int portfolio = itemCursor.getInt(1);
         int order = itemCursor.getInt(2);
         JSONObject item = new JSONObject();
         item.put("id", id);
         item.put("portfolio", portfolio);
         item.put("order", order);
         // Only the first row for each id is kept. A stock id listed in two portfolios is sent
         // once, with the first row's portfolio and order. Each check scans the array built so
         // far.
         if (!containsItem(id, portfolioItems)) {
            portfolioItems.put(item);
         }
         itemCursor.moveToNext();
      }
      itemCursor.close();
      notifyCursor.moveToFirst();
      while (!notifyCursor.isAfterLast()) {

         String id = notifyCursor.getString(0);
         String upperLimit = notifyCursor.getString(1);
         String lowerLimit = notifyCursor.getString(2);
         String changePercentage = notifyCursor.getString(3);
         // action stays 0 unless the premium menu is enabled. In that case it is read by the
         // "_action" column name rather than by position.
         int action = 0;
         if (Quadetec.isPremiumMenu()) {
            action = notifyCursor.getInt(notifyCursor
                  .getColumnIndex("_action"));
         }
         JSONObject notify = new JSONObject();
         notify.put("id", id);
         notify.put("gain", upperLimit);
         notify.put("stop", lowerLimit);
         notify.put("unusual", changePercentage);
         notify.put("action", action);
         notifyConditions.put(notify);
         notifyCursor.moveToNext();
      }
      notifyCursor.close();

      // The arrays are passed against their keys in reverse order, matching buildJson's parameters
      // key3, key2, key.
      String cloudPortfoliosString = PortfolioJsonBuilder.buildJson(portfoliosKey, portfolios,
              portfolioItemsKey, portfolioItems, notifyConditionsKey,
              notifyConditions);
      Log.e("jordan", "cloudPortfoliosString" + cloudPortfoliosString);
      return cloudPortfoliosString;

   }

   /**
    * Compares each element's "id" string with str and returns true on the first match. An empty
    * array gives false. An element whose id can't be read is printed and skipped.
    */
   public boolean containsItem(String str, JSONArray array) {
      boolean itemContained = false;
      for (int i = 0; i < array.length(); i++) {
         try {
            if (array.getJSONObject(i).getString("id").equals(str))
               return true;
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      return itemContained;
   }

   /**
    * Returns a map whose "message" holds either the response body or an exception's text. "status"
    * is present only when a response arrived.
    */
   public Map uploadPortfolios() {
      Map result = new HashMap();
      String regionArea;
      // Taiwan is checked before China, and any other region uses the US path segment.
      if (Quadetec.isTaiwanRegion()) {
         regionArea = "portfolio_tw";
      } else if (Quadetec.isChinaRegion()) {
         regionArea = "portfolio_cn";
      } else
         regionArea = "portfolio_us";
      // The base URL comes from the private "Preference_apn" preferences under "portfolio_url",
      // with a built-in default. The full form is base + "/storage/" + account + "/" + region +
      // "/", for example ending in "/portfolio_tw/".
      String Url = Quadetec.getAppContext().getSharedPreferences("Preference_apn", android.content.Context.MODE_PRIVATE).getString("portfolio_url", "http://portfolio-host.example:2172") + "/storage/"
              + LocalDataFiles.getAccount() + "/" + regionArea + "/";

      DefaultHttpClient http = new DefaultHttpClient();
      try {
         Log.e("jordan", "response body" + Url);
         HttpPost post = new HttpPost(Url);
         // The body is built inside the try, so a JSONException or a database error becomes the
         // message instead of ending the task.
         requestBody = buildRequestJson();
         StringEntity data = new StringEntity(requestBody);
         data.setContentType("application/x-www-form-urlencoded; charset=UTF-8"); // the names are URL-encoded (buildRequestJson)
         post.setEntity(data);
         HttpResponse responseUserDetail = http.execute(post);
         String res = EntityUtils.toString(responseUserDetail.getEntity());
         Log.e("jordan", "responseUserDetail"
                 + responseUserDetail.getStatusLine().getStatusCode());
         Log.e("jordan", "response body" + res.toString());
         // For 200 and 400 the integer status is stored. Any other code stores the string "-1", so
         // the status value's type depends on the branch.
         if (responseUserDetail.getStatusLine().getStatusCode() == 200) {
            result.put("status",
                    responseUserDetail.getStatusLine().getStatusCode());
            result.put("message", res.toString());
         } else if (responseUserDetail.getStatusLine().getStatusCode() == 400) {
            result.put("status",
                    responseUserDetail.getStatusLine().getStatusCode());
            result.put("message", res.toString());
         } else {
            result.put("status", "-1");
            result.put("message", res.toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
         // String.valueOf turns a null exception message into the text "null", so the message key
         // is present even then.
         result.put("message", String.valueOf(e.getMessage()));
      } finally {
         // The connection manager is shut down after every attempt, whether the post succeeded or
         // threw.
         http.getConnectionManager().shutdown();
      }
      return result;
   }
}
