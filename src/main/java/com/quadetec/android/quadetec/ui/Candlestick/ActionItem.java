/*
 * One entry of the result list: the name becomes the row title, the code sets sort order and the
 * symbol opened on a tap, items holds the filter names turned into chart cells, and loading
 * switches between spinner and strip.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.List;

public class ActionItem {

  final Eod_Action_Activity activity;

  String name;
  int type;
  String code;
  List items;
  boolean loading;

  public ActionItem(Eod_Action_Activity activity) {
    this.activity = activity;
  }

  public boolean isLoading() {
    return loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }



  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List getItems() {
    return items;
  }

  public void setItems(List items) {
    this.items = items;
  }


}
