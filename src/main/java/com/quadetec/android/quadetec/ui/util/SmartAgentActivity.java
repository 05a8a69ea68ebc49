/*
 * Hosts a single SmartAgentFragment in the activity's content container, adding it on a fresh
 * start and looking it up after recreation. It turns on the fragment's options menu each time the
 * menu is prepared and hands every touch event to the fragment.
 */
package com.quadetec.android.quadetec.ui.util;

import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.BaseResumePauseFragment;

public class SmartAgentActivity extends BaseResumePauseFragment {
	private SmartAgentFragment agentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 恢復到上次活動中的 Fragment，否則再產生一個新的 Fragment
		if (null == savedInstanceState) {
			agentFragment = new SmartAgentFragment();
			// 將 Fragment 物件加入到 content 容器中
			getFragmentManager().beginTransaction().add(android.R.id.content, agentFragment).commit();
		} else {
			// After recreation the fragment manager restores the fragment on its own. Looking it
			// up here keeps a second copy from being added.
			agentFragment = (SmartAgentFragment) getFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		agentFragment.setHasOptionsMenu(true);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment's consumeTouch result becomes this activity's answer for every touch event.
		return agentFragment.consumeTouch(event);
	}

	
}
