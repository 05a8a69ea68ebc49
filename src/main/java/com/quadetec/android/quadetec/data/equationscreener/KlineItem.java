/*
 * Mutable holder for one screener entry's number, title and sector, tied to the KlineManager that
 * created it; position starts at -1 until setPosition changes it.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class KlineItem
{
  public int ksn;
  public String title;
  public String sector;
  final KlineManager owner;
  public int position;

  public KlineItem(KlineManager ownerIn)
  {
    this.owner = ownerIn;
    this.position = -1;
  }

  public void setKsn(int kSn) {
    this.ksn = kSn;
  }
  public void setTitle(String str) {
    this.title = str;
  }
  public void setSector(String str) { this.sector = str; }

  public void setPosition(int pos)
  {
    this.position = pos;
  }

  public int getKsn() {
    return this.ksn;
  }
  public String getTitle() {
    return this.title;
  }
}
