package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * As AddDealDateListener, but with "add" 1, the short side's book, plus the decoded year, month and
 * day.
 */
class ReduceDealDateListener implements DialogInterface.OnClickListener {

  final RemoveDealConfirmListener parent;
  private final int year;
  private final int month;
  private final int day;

  ReduceDealDateListener(RemoveDealConfirmListener parent, int year, int month, int day) {
    this.parent = parent;
    this.year = year;
    this.month = month;
    this.day = day;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    Bundle b = new Bundle();
    // "add" is the book the screen opens on: 1, the short side's, as this is the short case.
    b.putInt("add", 1);
    b.putInt("year", year);
    b.putInt("month", month);
    b.putInt("day", day);
    intent.putExtras(b);
    intent.setClass(parent.parent.adapter.performanceView.context, StockManage_add_or_reduce_itemV2.class);
    parent.parent.adapter.performanceView.context.startActivity(intent);
  }
}
