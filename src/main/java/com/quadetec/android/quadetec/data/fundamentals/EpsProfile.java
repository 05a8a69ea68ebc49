/*
 * Holds the two compact floats of the profile EPS row, read by decode as baseEps then eps, with
 * only eps exposed. ProfileTailReader consumes the same two values, and type 2 selects
 * DatabaseManager.companyProfileEps in ProfileRecord.parseRow.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class EpsProfile extends ProfileRecord {

    private float baseEps;
    private float eps;

    public float getEps() {
        return eps;
    }

    EpsProfile() {
    }

    @Override
    void decode(DecimalReader reader) {
        baseEps = reader.readFloatCompact();
        eps = reader.readFloatCompact();
    }

    @Override
    void reset() {
        baseEps = 0.0F;
        eps = 0.0F;
    }

    @Override
    DataTable getTableType() {
        return DataTable.COMPANY_PROFILE_EPS;
    }

    @Override
    String getTableName() {
        return "profile2";
    }

    @Override
    int getCode() {
        return 8;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    int getType() {
        return 2;
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isPrefetch() {
        return true;
    }
}
