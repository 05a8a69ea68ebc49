/*
 * Concrete investment table stored as "investment_cn" and carried in GENERAL messages.
 * InvestmentBase.isPersistent treats it as persistent, and it has no version, caching or prefetch.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.MessageType;

public class InvestmentCn extends InvestmentBase {
  InvestmentCn() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.INVESTMENT_CN;
  }

  @Override
  String getTableName() {
    return "investment_cn";
  }

  @Override
  int getVersion() {
    return -1;
  }

  @Override
  boolean isCacheable() {
    return false;
  }

  @Override
  boolean isPrefetch() {
    return false;
  }

  @Override
  MessageType getDataType() {
    return MessageType.GENERAL;
  }
}
