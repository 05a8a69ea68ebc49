/*
 * Holds one chart mark: its packed date and type, which callers set, plus the x, width and label
 * bounds that TaMarkRenderer.drawMark fills in when it draws the mark.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public class TaMark
{
  /**
   * Set from the drawn bitmap's width; stays 0 until the mark is drawn.
   */
  float width;
  float labelY;
  float labelBottom;

  public TaMark()
  {
  }
  
  public TaMark(int date, TaMarkType t)
  {
    setDate(date);
    setType(t);
  }
  
  public int getDate()
  {
    return date;
  }
  
  public void setDate(int date) {
    this.date = date;
  }
  
  public TaMarkType getType() {
    return type;
  }
  
  public void setType(TaMarkType type) {
    this.type = type;
  }
  
  public void setX(float xCoordinate)
  {
    x = xCoordinate;
  }
  
  /**
   * Takes an int, so the caller's fractional y is truncated before it is stored as a float.
   */
  public void setLabelY(int yCoordinate) {
    labelY = yCoordinate;
  }
  
  public float getLabelY() {
    return labelY;
  }
  
  public void setWidth(int width) {
    this.width = width;
  }
  

  
  public void setLabelBottom(float labelBottom)
  {
    this.labelBottom = labelBottom;
  }
  

  public float getLabelBottom()
  {
    return labelBottom;
  }
  
  float x;
  int date;
  TaMarkType type;
}
