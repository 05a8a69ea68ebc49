/*
 * Lets protobuf look up a DataSet by wire number, and gives null for numbers with no constant.
 */
package com.quadetec.android.quadetec.data.divergence;

import com.google.protobuf.Internal;

class DataSetValueMap implements Internal.EnumLiteMap {
    public DataSet findValueByNumber(int number) {
        return DataSet.forNumber(number);
    }
}
