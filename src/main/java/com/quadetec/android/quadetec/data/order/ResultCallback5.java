/*
 * Receives a result code, a success flag and a message.
 */
package com.quadetec.android.quadetec.data.order;

public interface ResultCallback5 {
  void onResult(int result, boolean success, String message);
}
