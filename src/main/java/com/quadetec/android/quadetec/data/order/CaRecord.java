/*
 * A field-only record whose private constructor allows creation only from inside the class.
 */
package com.quadetec.android.quadetec.data.order;

class CaRecord {

    int beginDate;
    String cpId;
    int endDate;
    String key;
    String serialNo;
    String pwd;
    int brokerId;
    int subject;
    int version;

    private CaRecord() {

    }


}
