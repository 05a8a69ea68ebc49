/*
 * Package-private actions; UpdateTask sends UPDATE through PacketSender on each timer tick.
 */
package com.quadetec.android.quadetec.data.warrant;

enum UpdateAction
{

    INIT, UPDATE
}
