/*
 * Request kind written as the action byte: INIT for the immediate send and UPDATE for each timer
 * resend.
 */
package com.quadetec.android.quadetec.data.quote;

enum QueryAction
{
	INIT, UPDATE;
    final int code()
    {
        switch (this)
        {
            case INIT: return 0;
            case UPDATE: return 1;
            default: return 0;
        }
    }
}
