/*
 * A mutable pairing of a string key with a value of any type; the constructor routes both
 * arguments through the setters.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

public class OptionEntry {

  final Eod_Action_Activity activity;

  String key;
  Object value;

  OptionEntry(Eod_Action_Activity activity, String key, Object value) {
    this.activity = activity;
    setKey(key);
    setValue(value);
  }

  public String getKey() {
    return key;
  }

  public void setKey(String _key) {
    key = _key;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object _value) {
    value = _value;
  }
}
