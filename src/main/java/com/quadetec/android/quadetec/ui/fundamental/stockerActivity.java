/*
 * Hosts a FundamentalBroker view and opens it either in home-page form or on the page chosen by
 * the mode extra, finishing itself once any activity it started returns. In multi-broker mode, the
 * back key resets one technical sub chart's broker selection. In mode 8, the back key steps from
 * the branch list back to the company list before leaving. The options menu opens a help overlay
 * chosen by mode.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class stockerActivity extends BaseResumePauseFragment {
	int mode;
	/**
	 * The flag is static; it is cleared on each launch and then assigned from the extras when they
	 * are present.
	 */
	public static Boolean homePage = null;
	FundamentalBroker brokerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_stocker);
		homePage = null;
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			// Without extras, mode stays 0 and homePage stays null; with extras, getBoolean yields
			// false for a missing key, so homePage is then never null.
			mode = b.getInt("mode");
			homePage = b.getBoolean("StockManage_HomePagev3");
		}
		if(homePage != null && homePage)
		{
			brokerView =  (FundamentalBroker) findViewById(ViewIds.fundamental_LinearLayout);
			brokerView.setCr(homePage);
		}
		else
		{
			brokerView = (FundamentalBroker) findViewById(ViewIds.fundamental_LinearLayout);
			brokerView.showPage(mode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for any request and result code, so returning from a launched screen also
		// closes this one.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(FundamentalBroker.multiBrokerMode) {
				// Only one sub chart is reset: the main bar when it is refreshing, otherwise the
				// value bar, and neither when both flags are false; back handling then proceeds in
				// every case.
				if(TechnicalChartFragment.isMainBarRefresh()){
					TechnicalChartFragment.getSubChart1().setMultiBrokerBranchId(null);
					TechnicalChartFragment.getSubChart1().setBrokerId(0);
					TechnicalChartFragment.getSubChart1().setBranchReset(true);
					TechnicalChartFragment.firstLoad = true;
				}else if(TechnicalChartFragment.isValueBarRefresh()){
					TechnicalChartFragment.getSubChart2().setMultiBrokerBranchId(null);
					TechnicalChartFragment.getSubChart2().setBrokerId(0);
					TechnicalChartFragment.getSubChart2().setBranchReset(true);
					TechnicalChartFragment.firstLoad = true;
				}		
				return super.onKeyDown(keyCode, event);
			}else{
				if(mode == 8){
					// With the header visible, the activity owning the broker view is finished and
					// the back press continues to the default handling.
					if(brokerView.headerLayout.getVisibility() == View.VISIBLE){
						((Activity) brokerView.context).finish();
						return super.onKeyDown(keyCode, event);
					}else if(brokerView.branchLayout.getVisibility() == View.VISIBLE){
						// Go back from the branch list to the company list
						brokerView.branchTitle.setText("");
						brokerView.companyTypeText.setText(getResources().getString(ResourceIds2.head_company));
						brokerView.headerLayout.setVisibility(View.VISIBLE);
						brokerView.branchLayout.setVisibility(View.GONE);
						// Skipping super here keeps this back press from reaching the default
						// handling after the lists are swapped back.
						return false;
					}
				}
			}
		}
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The item is matched by its displayed title against the online_helper_on string, and
		// false is returned whatever was chosen.
		if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
			showOnlineHelper();
		}
		return false;
	}

	private void showOnlineHelper() {
		// Modes 7 and 8 each load their own help file; any other mode shows nothing.
		if(mode == 7)
			SymbolCache.loadSymbols(this, this.brokerView.getRootView(), "online_helper_change_broker.xml");
		else if(mode == 8)
			SymbolCache.loadSymbols(this, this.brokerView.getRootView(), "online_helper_change_branch.xml");
	}

}
