/*
 * Institute table for type code 1, stored as "institute_foreign" with 260 item bits. It is the
 * persistent institute table and is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class InstituteForeign extends InstituteBase {
  InstituteForeign() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.INSTITUTE_FOREIGN;
  }

  @Override
  String getTableName() {
    return "institute_foreign";
  }

  @Override
  int getItemBits() {
    return 260;
  }

  @Override
  int getInstituteType() {
    return 1;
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
