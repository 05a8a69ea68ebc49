/*
 * Holds process-wide consultancy state in static fields: the set of message ids marked read and a
 * display scale. Both are loaded from and saved to a SharedPreferences file. load must run before
 * save has any effect, since preferences stays null until then.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.resources.DimenResourceIds;

import java.util.Set;
import java.util.TreeSet;

public class ConsultancyPanel {
  static SharedPreferences preferences = null;
  private static float scale;
  private static Set readIds = new TreeSet();
  private static float defaultScale = Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.vip_context_scale);

  public static void markRead(String unique) {
    if (!readIds.contains(unique)) readIds.add(unique);
  }

  public static void markUnread(String unique) {
    if (readIds.contains(unique)) readIds.remove(unique);
  }

  public static Set getReadIds() {
    return readIds;
  }

  public static float getScale() {
    return scale;
  }

  public static void setScale(float scale) {
    // Scale is kept multiplied by 100 and divided back on save, so setScale(1.2f) stores 120,
    // which is persisted as 1.2.
    ConsultancyPanel.scale = scale * 100.0f;
  }

  public static void load(Context context) {
    // Account id 99 uses its own preferences file, and every other account shares the second one.
    if (MessageManager.getAccountId() == 99) {
      preferences = context.getSharedPreferences("VIPContent", Context.MODE_PRIVATE);
    } else {
      preferences = context.getSharedPreferences("AsiaVIPContent", Context.MODE_PRIVATE);
    }

    readIds = preferences.getStringSet("content", readIds);
    scale = (preferences.getFloat("scale", defaultScale * 1.3f) * 100.0f);
  }

  public static void save() {
    if (preferences != null) {
      preferences.edit().remove("content").commit();
      preferences.edit().putStringSet("content", readIds).commit();
      preferences.edit().putFloat("scale", scale / 100.0f).commit();
    }
  }
}
