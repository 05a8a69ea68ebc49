/*
 * Institute table for type code 3, stored as "institute_broker" with one item bit. It has no
 * version and is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class InstituteBroker extends InstituteBase {
  InstituteBroker() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.INSTITUTE_BROKER;
  }

  @Override
  String getTableName() {
    return "institute_broker";
  }

  @Override
  int getItemBits() {
    return 1;
  }

  @Override
  int getInstituteType() {
    return 3;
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
