/*
 * Implements SafetyStore by storing the caller's listener and opening a SecureConnection2
 * connection with a request object for each operation. queryOrdersPaged does nothing, and
 * fetchRemoteText returns an empty string.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * Delegates order operations to {@link SecureConnection2}.
 */
class OrderSender extends SafetyStore {
    OrderSender() {
    }

    @Override
    public String fetchRemoteText(String str) {
        return "";
    }

    @Override
    public void queryOrders(String str, String str2, ResultListener3 resultListener3) {
        // The listener goes into a single inherited field before connecting, so a later call
        // replaces the listener of an earlier one.
        this.resultListener = resultListener3;
        SecureConnection2.INSTANCE.connect(new CallbackRequest(this, str, str2, false), str, false);
    }

    @Override
    public void queryOrdersPaged(String str, String str2, String str3, ResultListener3 resultListener3, int i) {
    }

    @Override
    public void queryOrdersFiltered(String str, String str2, boolean z, ResultListener3 resultListener3) {
        this.resultListener = resultListener3;
        SecureConnection2.INSTANCE.connect(new TradePacket(this, str, str2, z), str, false);
    }

    @Override
    public void cancelOrder(String str, String str2, ResultListener3 resultListener3) {
        // Uses the same request class as queryOrders, with the final flag set to true instead of
        // false.
        this.resultListener = resultListener3;
        SecureConnection2.INSTANCE.connect(new CallbackRequest(this, str, str2, true), str, false);
    }

    @Override
    public void modifyOrder(String str, String str2, ResultListener3 resultListener3) {
        this.resultListener = resultListener3;
        // Unlike the other operations, calls the two-argument connect.
        SecureConnection2.INSTANCE.connect(new LoginPacketHandler(this, str, str2), str);
    }
}
