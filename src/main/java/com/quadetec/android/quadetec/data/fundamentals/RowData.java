/*
 * A stored row: an integer key and its raw byte blob.
 */
package com.quadetec.android.quadetec.data.fundamentals;

class RowData {

    int key;
    byte[] data;

    RowData() {
    }

    
}
