/*
 * Builds a JSON object string from three key-value pairs.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioJsonBuilder {

   public static String buildJson(String key3, Object object3, String key2,
         Object object2, String key, Object object) {

      JSONObject listOfAll = new JSONObject();
      try {
         // Pairs are put in reverse parameter order. If two keys are equal, the value put last
         // wins, which is the one given with key3.
         listOfAll.put(key, object);
         listOfAll.put(key2, object2);
         listOfAll.put(key3, object3);
      } catch (JSONException e) {
         Log.e("jordan", "erro");
         e.printStackTrace();
      }
      return listOfAll.toString();
   }

}
