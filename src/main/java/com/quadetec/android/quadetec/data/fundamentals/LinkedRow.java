/*
 * Row data that SingleRowBase.loadRecords writes into target's table instead.
 */
package com.quadetec.android.quadetec.data.fundamentals;

class LinkedRow extends RowData {

    BaseLoader target;

    LinkedRow() {
        super();
    }

}
