/*
 * Runs the fragment's list work on the handler thread. Message 1 copies DivergenceData results
 * into the adapter and notifies the list, message 2 calls DivergenceData.fetchFromServer, and
 * other codes are ignored.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.data.divergence.DivergenceData;

class DivergenceHandler extends Handler{
	final DivergenceFragment fragment;
	DivergenceHandler(DivergenceFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			
			Log.e("DivergenceDebug","DivergenceParser.getDivergenceList()"+DivergenceData.getDivergences().size());
			fragment.adapter.reload();
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			Log.e("DivergenceDebug","refesh");
			break;
		case 2:
			// Requested by ParseRequestListener when DivergenceData reports a changed address.
			DivergenceData.fetchFromServer();
			Log.e("DivergenceDebug","urlPaser");
			break;
		default:
			break;
		}
		
		
	}

}
