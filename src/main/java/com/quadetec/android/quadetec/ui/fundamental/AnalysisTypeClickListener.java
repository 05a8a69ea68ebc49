/*
 * On click, shows a single-choice dialog of the broker's analysisLabels in MainAnalysisFragment's
 * activity, preselecting the shared static analysisIndex and titled from a string resource; the
 * pick goes to an AnalysisTypeSelectListener that holds this listener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class AnalysisTypeClickListener implements View.OnClickListener {
	
	final FundamentalBroker broker;
	
	AnalysisTypeClickListener(FundamentalBroker FundamentalBroker){
		broker = FundamentalBroker;
	}

    @Override
    public void onClick(View v) {
        new DialogHelper(MainAnalysisFragment.activity).showSingleChoiceStrings(broker.analysisLabels, FundamentalBroker.analysisIndex, broker.getResources().getString(ResourceIds2.analysis_type9), new AnalysisTypeSelectListener(this));
    }
}
