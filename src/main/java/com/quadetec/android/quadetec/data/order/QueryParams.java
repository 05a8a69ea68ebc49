package com.quadetec.android.quadetec.data.order;

/**
 * Holds paging values for a broker account query; only a private constructor exists, so it cannot
 * be built from outside the class.
 */
class QueryParams {
    String brokerId;
    String account;
    int total;
    int size;
    int pageNo;
    int offset;

    private QueryParams() {}
}
