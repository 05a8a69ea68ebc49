/*
 * Holds a prepared bitmap and its caption for a typed filter; createRow looks one up by filter
 * name and shows its image and label. Width and height have setters but no getters.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.graphics.Bitmap;

public class ChartImage {

  final Eod_Action_Activity activity;

  Bitmap image;
  String label;
  int width;
  int height;

  public ChartImage(Eod_Action_Activity activity) {
    this.activity = activity;
  }

  public Bitmap getImage() {
    return image;
  }

  public void setImage(Bitmap image) {
    this.image = image;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

}
