/*
 * Lists the subchart format groups so the user can pick one. SubchartDao is initialised before the
 * adapter is built, and the list is reloaded on each resume through a task posted to the list
 * view.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

public class SubChartFormatGroup extends ActionMenuActivity {

	ListView groupList;
	Context self;
	String[] formatTypes;
	SubChartFormatAdapter groupAdapter;
	public static int defaultGroupIndex = 1; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.subcgartgroupselect_q98);
		self = this;
		formatTypes = getResources().getStringArray(ResourceIds.formatcharttype);
		SubchartDao.init();

		groupList=(ListView) findViewById(ViewIds.listView1);
		groupAdapter = new SubChartFormatAdapter(this,SubChartFormatGroup.this);
		groupList.setAdapter(groupAdapter);
		// The tag string identifies this list to code that reads it from the view.
		groupList.setTag("SubChartFormatGroup");
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadGroups();
		groupAdapter.notifyDataSetChanged();
	}

	private void reloadGroups() {
		// Posting defers the reload until the list view's pending UI work has run;
		// notifyDataSetChanged in onResume runs before this task.
		groupList.post(new GroupReloadTask(this));
	} 
	
	

}
