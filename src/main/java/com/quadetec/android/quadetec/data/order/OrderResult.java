/*
 * Holds one reply row from OrderSubmitRequest: order number, message and status.
 */
package com.quadetec.android.quadetec.data.order;

// 單筆委託結果
public class OrderResult {
    String message;
    
    int votes;
    int sequence;
    
    String orderNo; // 委託單號
    ResultStatus status;
    int bidQty;
    int askQty;
    int retryCount;
}
