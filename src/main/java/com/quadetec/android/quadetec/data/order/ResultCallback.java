package com.quadetec.android.quadetec.data.order;

// 下單結果回呼介面，事件發生時由這裡發出事件
public interface ResultCallback {
    // 功能代碼、是否成功、訊息
    void onResult(int feature, boolean succeeded, String errorMsg);
}
