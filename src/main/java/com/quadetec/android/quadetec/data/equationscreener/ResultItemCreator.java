/*
 * Parcelable.Creator that rebuilds eq_paser.resultitem objects through that class's Parcel
 * constructor and makes typed arrays of them; the Object-returning interface methods forward to
 * the typed helpers.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.os.Parcel;
import android.os.Parcelable;

class ResultItemCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel in)
  {
    return readItem(in);
  }
  @Override
  public Object[] newArray(int size) {
    return createItemArray(size);
  }

  public eq_paser.resultitem readItem(Parcel in)
  {
    return new eq_paser.resultitem(in);
  }
  public eq_paser.resultitem[] createItemArray(int size) {
    return new eq_paser.resultitem[size];
  }
}
