/*
 * Callback that receives a DecimalReader each time an event is handled.
 */
package com.quadetec.android.quadetec.data.format;

public interface EventListener {
    void onEvent(DecimalReader reader);
}
