/*
 * Tax credit events stored in "tax_new" under record type 5, neither cached nor prefetched. decode
 * reads one variant double into amount, and readExtra reads past that same single value so the
 * reader stays aligned.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class TaxCredit extends CapitalEventNewBase {

    private int count;
    private double amount;

    TaxCredit() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.TAX_CREDIT_NEW;
    }

    @Override
    String getTableName() {
        return "tax_new";
    }

    @Override
    int getRecordType() {
        return 5;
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
    void reset() {
        // count and amount are cleared after the base state.
        super.reset();

        count = 0;
        amount = 0;
    }

    @Override
    void decode(DecimalReader reader) {
        amount = reader.readDoubleVariant();
    }

    @Override
    void readExtra(DecimalReader reader) {
        reader.readDoubleVariant();
    }

    public double getAmount() {
        return amount;
    }

}
