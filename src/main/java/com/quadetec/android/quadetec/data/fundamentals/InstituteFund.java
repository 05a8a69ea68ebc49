/*
 * Institute table for type code 2, stored as "institute_fund" with one item bit. It has no version
 * and is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class InstituteFund extends InstituteBase {
  InstituteFund() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.INSTITUTE_FUND;
  }

  @Override
  String getTableName() {
    return "institute_fund";
  }

  @Override
  int getItemBits() {
    return 1;
  }

  @Override
  int getInstituteType() {
    return 2;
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
}
