/*
 * Runnable that closes the socket of the connection given at construction when it runs.
 */
package com.quadetec.android.quadetec.data.order;

class RefreshTask2 implements Runnable {
	
	final SocketConnection connection;

	RefreshTask2(SocketConnection socketconnection)
    {
        connection = socketconnection;
    }

    @Override
    public void run()
    {
    	connection.closeSocket();
    }
}
