/*
 * When run, it calls login on the order held by its OrderResultCallback2 host.
 */
package com.quadetec.android.quadetec.ui.order;

class LoginRunnable implements Runnable{
	
	OrderResultCallback2 host;
	
	LoginRunnable(OrderResultCallback2 host) 
	{
		this.host = host;
	}
	
	@Override
	public void run() {
		
		host.order.login();
		
	}
}
