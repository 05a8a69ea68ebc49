/*
 * Checked exception that carries an optional message text and no other data.
 */
package com.quadetec.android.quadetec.data.error;

public class MessageException extends Exception {
    public MessageException() {
        super();
    }

    public MessageException(String message) {
        super(message);
    }
}
