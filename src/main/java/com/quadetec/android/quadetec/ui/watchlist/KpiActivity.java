/*
 * Hosts three tab pages (condition, result and detail) inside kpiContainer and switches between
 * them with buttons. The static currentTab chooses the page that onCreate inserts, and selectTab
 * moves the selected state from the static selectedButton to the new button. A commodity picked
 * elsewhere comes back with result code 1 and a ticker under "commodity". It is looked up in
 * CommodityData.securitiesStore, handed to the result page and shown on the detail tab.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.kpi.KpiData;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class KpiActivity extends BaseResumePauseFragment {
	
	public static Button conditionButton, resultButton, detailButton, selectedButton;
	public static LinearLayout kpiContainer;

	KpiMetrics conditionPage = new KpiMetrics();
	KpiResultsPanel resultPage = new KpiResultsPanel();
	DetailPanel detailPage = new DetailPanel();
	
    Button changeButton;
	Context baseContext;
	Activity activity;
	LinearLayout.LayoutParams itemLayoutParams;
	
	public static CommodityData selectedCommodity;

	public static boolean clearOnPause = true;
	public static int currentTab = 0;
	public static float halfScreenWidth;	
	public static float textScale = 1.f;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.kpi_title);

		// Text is scaled by 1.1 when the smallest width is at least 360 dp; the field is static,
		// and this line never resets it to 1.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 360) textScale = 1.1f;		
		
		conditionButton = (Button) findViewById(ViewIds.condition_button);		
		resultButton = (Button) findViewById(ViewIds.result_button);	
		detailButton = (Button) findViewById(ViewIds.detil_button);
		changeButton = (Button) findViewById(ViewIds.change_button);
		kpiContainer = (LinearLayout) findViewById(ViewIds.kpi_linear3);

		// Marks the condition tab first; the switch below moves the selection to the result or
		// detail tab when currentTab is 1 or 2.
		KpiActivity.selectTab(KpiActivity.conditionButton, KpiActivity.selectedButton);
		
		baseContext = this.getBaseContext();
		activity = this;
		
		itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		kpiContainer.removeAllViews();
		
		switch (currentTab) {
			case 0:		kpiContainer.addView(conditionPage.createView(activity), itemLayoutParams);		break;
			case 1:		KpiActivity.selectTab(KpiActivity.resultButton, KpiActivity.selectedButton);
						kpiContainer.addView(resultPage.createView(activity), itemLayoutParams);		break;
			case 2:		KpiActivity.selectTab(KpiActivity.detailButton, KpiActivity.selectedButton);
						kpiContainer.addView(detailPage.createView(activity, selectedCommodity), itemLayoutParams);		break;
		}
		
		
		conditionButton.setOnClickListener(new KpiTabZeroClickListener(this));
		resultButton.setOnClickListener(new KpiTabOneClickListener(this));
		detailButton.setOnClickListener(new KpiRefreshClickListener(this));
		changeButton.setOnClickListener(new CommoditySelectorLauncher(this));
		
		// E.g. a 1080 px wide display gives 540.0.
		halfScreenWidth = getWindowManager().getDefaultDisplay().getWidth() * 0.5f;		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		activity = this;

		// The container is emptied and the detail tab is shown for any result code; only code 1
		// changes the commodity, and only when the looked-up one differs from the current one.
		kpiContainer.removeAllViews();
		
		if (resultCode == 1) {
			String ticker = data.getExtras().getString("commodity");
			CommodityData commodity = CommodityData.securitiesStore.get(ticker);
			if (commodity != selectedCommodity) {
					resultPage.selectStock(commodity);
					selectedCommodity = commodity;						
			}
		}
		
		KpiActivity.selectTab(KpiActivity.detailButton, KpiActivity.selectedButton);
		currentTab = 2;
		kpiContainer.addView(detailPage.createView(activity, selectedCommodity), itemLayoutParams);
	}
	
	
	
	
	protected void onPause() {
		super.onPause();
		StockRecord.setItemListener((ItemUpdatedListener) null);
		KpiData.setListener(null);

		// Settings are saved when clearOnPause is set and also whenever the condition tab is
		// current; on the result tab, the list header's horizontal offset is kept in
		// KpiResultsPanel.scrollPosition.
		if (clearOnPause) conditionPage.SaveSettings();

		if (currentTab == 1) {
			KpiResultsPanel.scrollPosition = KpiResultsPanel.listHeader.getScrollX();
		} else if (currentTab == 0) {
			conditionPage.SaveSettings();
		}
	}
	
	protected void onResume() {
		super.onResume();	
	}

	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Every key press tags the four buttons and posts OnlineHelperRunnable before the default
		// key handling.
		setupTagButtons();
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Does nothing when the target is already the prior button; a null prior button is allowed for
	 * the first selection.
	 */
	public static void selectTab(Button targetButton, Button priorButton) {
		if (targetButton != priorButton) {
			targetButton.setSelected(true);
			if (priorButton != null)	priorButton.setSelected(false);
			selectedButton = targetButton;
		}
	}
	
	private void setupTagButtons() {
		conditionButton.setTag("condition_bt");
		resultButton.setTag("result_bt");
		detailButton.setTag("detail_bt");
		changeButton.setTag("chang_bt");
		conditionButton.post(new OnlineHelperRunnable(this));
	}
}
