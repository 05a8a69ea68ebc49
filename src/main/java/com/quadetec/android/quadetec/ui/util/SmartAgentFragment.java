/*
 * Hosts two exclusive panels, market mover and stock wizard, and switches between them by
 * SmartAgentSettings.getLayoutChoice(), where 0 means market mover and 2 stock wizard. Each button
 * stores a new choice through its click listener and calls refreshLayout. refreshLayout shows one
 * panel, hides the other, starts or stops their work and updates button colours and title. The
 * choice is loaded in onActivityCreated, applied on each resume and saved on pause. The options
 * menu offers the settings or wizard entry that fits the current choice.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.marketmover.MarketMoverVIEW;
import com.quadetec.android.quadetec.ui.marketmover.MarketMover_Setting;
import com.quadetec.android.quadetec.ui.stockwizard.StockWizardActivity;
import com.quadetec.android.quadetec.ui.stockwizard.StockWizardView;
import com.quadetec.android.resources.R;

public class SmartAgentFragment extends BaseFragment2 {

	Button marketMoverButton;
	Button wizardButton;
	MarketMoverVIEW marketMover;
	StockWizardView stockWizard;
	TextView noDataText;
	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container no view is inflated, and findChildView, which looks ids up through
		// getView(), cannot then be used.
		return  container == null	? null : inflateLayout(inflater, container, R.layout.layout_smartagent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = this.getActivity();
		// The saved choice must be loaded before onResume calls refreshLayout and before the menu
		// reads it.
		SmartAgentSettings.loadLayoutChoice(activity);
		marketMover = (MarketMoverVIEW) findChildView(R.id.SmartAgent_LinearLayout02_MarketMover);
		stockWizard = (StockWizardView) findChildView(R.id.SmartAgent_LinearLayout04_StockWizard);

		// Each panel receives its own content view from getMyView() as a child.
		marketMover.addView(marketMover.getMyView());
		stockWizard.addView(stockWizard.getMyView());
		
		marketMoverButton = (Button) findChildView(R.id.SmartAgent_Button_MarketMover);
		wizardButton = (Button) findChildView(R.id.SmartAgent_Button_Wizard);
		noDataText = (TextView) findChildView(R.id.SmartAgent_NoData);
		marketMoverButton.setOnClickListener(new MarketMoverClickListener(this));
		wizardButton.setOnClickListener(new WizardClickListener(this));

		// Initial display modes
		marketMover.setVisibility(View.VISIBLE);
		stockWizard.setVisibility(View.INVISIBLE);
		// While Quadetec.adPending() is true, the wizard button is gone, so only the market mover
		// can be picked by button.
		if (Quadetec.adPending())
			wizardButton.setVisibility(View.GONE);

		noDataText.setVisibility(View.GONE);
	}
	
	public View findChildView(int id)
	{
		return this.getView().findViewById(id);
	}

	private void updateButtonColors() {
		switch (SmartAgentSettings.getLayoutChoice()) {
		case 0: // market mover
			marketMoverButton.setTextColor(Color.BLUE);
			wizardButton.setTextColor(Color.GRAY);
			break;

		case 2: // stock wizard
			wizardButton.setTextColor(Color.BLUE);
			marketMoverButton.setTextColor(Color.GRAY);
			break;

		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the stored choice each time the fragment returns to the foreground.
		refreshLayout();
	}
	
	public void refreshLayout() {
		switch (SmartAgentSettings.getLayoutChoice()) {
			case 0:
				marketMover.setVisibility(View.VISIBLE);
				stockWizard.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
				// Leaving the wizard resets its position and the market mover starts querying;
				// case 2 does the reverse, pausing market mover updates.
				stockWizard.resetPosition();
				marketMover.queryMarketMovers();
				break;

			case 2:
				noDataText.setVisibility(View.GONE);
				marketMover.setVisibility(View.GONE);
				stockWizard.setVisibility(View.VISIBLE);
				marketMover.pauseUpdates();
				stockWizard.show();
				break;

			default:
				break;
		}
		updateButtonColors();
		updateTitle();
	}

	private void updateTitle() {
		switch (SmartAgentSettings.getLayoutChoice()) {
		case 0:
			Quadetec.setTitle(Quadetec.getAppContext().getString(R.string.MarketMover_title));
			break;
		case 2:
			Quadetec.setTitle(getString(R.string.Wizard_title));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Persists the choice; this writes only once loadLayoutChoice has obtained the
		// preferences.
		SmartAgentSettings.saveLayoutChoice();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the work of whichever panel is showing.
		switch (SmartAgentSettings.getLayoutChoice()) {
			case 0:
				marketMover.pauseUpdates();
				break;
			case 2:
				stockWizard.resetPosition();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Item 0 sits in group 0 and item 2 in group 1, so onPrepareOptionsMenu can hide one by id
		// and the other by group.
		menu.add(0, 0, 0, getString(R.string.SmartAgent_MenuForMarketMover));
		menu.add(1, 2, 0, getString(R.string.SmartAgent_MenuForStkWizard));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case 0:
				// Item 0 opens market mover settings only while that panel is shown; the method
				// returns true for every item.
				switch (SmartAgentSettings.getLayoutChoice()) {
				case 0:
					startActivity(new Intent(activity, MarketMover_Setting.class));
					break;
				}
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(activity, StockWizardActivity.class);
				startActivity(intent);
				break;
		}
		return true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		switch (SmartAgentSettings.getLayoutChoice()) {
		case 0:
			menu.findItem(0).setTitle(
					getString(R.string.SmartAgent_MenuForMarketMover));
			menu.findItem(0).setVisible(true);
			menu.setGroupVisible(1, false);
			break;
		case 2:
			menu.setGroupVisible(1, true);
			menu.findItem(0).setVisible(false);
			break;
		default:
			break;
		}
	}

	public boolean consumeTouch(MotionEvent event) {
		return true;

	}
	

}
