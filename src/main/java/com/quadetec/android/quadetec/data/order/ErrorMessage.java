/*
 * Holds one error code and its message, matched by exact code.
 */
package com.quadetec.android.quadetec.data.order;

public class ErrorMessage {

    String code;
    String message;

}
