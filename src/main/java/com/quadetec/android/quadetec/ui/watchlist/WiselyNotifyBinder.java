/*
 * Binder that keeps a reference to the notify service and passes every transaction to the base
 * Binder unchanged, adding no transaction codes of its own.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class WiselyNotifyBinder extends Binder {
    final WiselyNotifyService service;

	WiselyNotifyBinder(WiselyNotifyService wiselyNotifyService) {
        this.service = wiselyNotifyService;
    }

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}
}
