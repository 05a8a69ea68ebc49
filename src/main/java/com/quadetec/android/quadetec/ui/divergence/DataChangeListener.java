/*
 * Relays a data-loaded event: it posts message 1 so DivergenceHandler reloads the list, then, when
 * an activity is attached, runs UpdateTimeTask on the UI thread.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.os.Message;

import com.quadetec.android.quadetec.data.divergence.OnDataLoadedListener;

class DataChangeListener implements OnDataLoadedListener{
	final DivergenceFragment fragment;
	DataChangeListener(DivergenceFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onDataLoaded() {
		
		Message message = new Message();
		message.what = 1;
		fragment.handler.sendMessage(message);
		if( fragment.attachedActivity != null ){
			fragment.attachedActivity.runOnUiThread(new UpdateTimeTask(this));
		}

	}
}
