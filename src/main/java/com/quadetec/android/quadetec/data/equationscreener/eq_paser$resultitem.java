package com.quadetec.android.quadetec.data.equationscreener;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable search result; writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
public class eq_paser$resultitem implements Parcelable {

  public static final Parcelable.Creator CREATOR = new ResultItemCreator();

  String name = "";

  float score = 0;

  int rank = 0;

  float changeRate = 0;

  public eq_paser$resultitem() {
  }

  /**
   * Reads name, score, rank, then change rate, matching writeToParcel.
   */
  public eq_paser$resultitem(Parcel source) {
    this.setName(source.readString());
    this.setScore(source.readFloat());
    this.setRank(source.readInt());
    this.setChangeRate(source.readFloat());
  }

  /**
   * Rank and change rate stay 0 unless set.
   */
  public eq_paser$resultitem(String name, float score) {
    this.setName(name);
    this.setScore(score);
  }

  public eq_paser$resultitem(String name, float score, int rank) {
    this.setName(name);
    this.setScore(score);
    this.setRank(rank);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public float getScore() {
    return score;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public float getChangeRate() {
    return changeRate;
  }

  public void setChangeRate(float changeRate) {
    this.changeRate = changeRate;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.getName());
    dest.writeFloat(this.getScore());
    dest.writeInt(this.getRank());
    dest.writeFloat(this.getChangeRate());
  }
}
