/*
 * Defines two constants for telling apart kinds of connection failure.
 */
package com.quadetec.android.quadetec.data.order;

public enum ConnectError {
    SOCKET_OPEN_FAILED,

    NO_HOST_NAME;
}
