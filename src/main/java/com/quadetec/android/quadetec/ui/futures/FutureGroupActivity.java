package com.quadetec.android.quadetec.ui.futures;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quadetec.android.resources.ViewIds;

/**
 * Futures screen the menu opens: holds the futures tab with its quote and analysis pages.
 */
public class FutureGroupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(ViewIds.futures_tab_content);
		setContentView(frame);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(ViewIds.futures_tab_content, new FutureTabFragment()).commit();
		}
	}
}
