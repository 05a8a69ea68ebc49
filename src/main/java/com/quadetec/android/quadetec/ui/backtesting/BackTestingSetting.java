/*
 * Lets the user view the buy/sell and price choices stored for the selected tactic. Both stored
 * indexes are read in onCreate and shown as labels taken from two string arrays. The two button
 * listeners handle changes, and pressing back writes the current index fields to the repository
 * before finishing.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

public class BackTestingSetting extends com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity
{
	Button priceButton, buySellButton;
	String priceOptions[], buySellOptions[];
	TacticsRepository dataStore;
	int priceIndex, buySellIndex;
	Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.back_setting);
		this.activity = this;
		this.buySellButton = (Button) findViewById(ViewIds.backset1);
		this.priceButton = (Button) findViewById(ViewIds.backset2);
		this.buySellOptions = getResources().getStringArray(ResourceIds.buy_sell_setting);
		this.priceOptions = getResources().getStringArray(ResourceIds.price_setting);
		this.dataStore = new TacticsRepository(this);		
 		
		// Stored values are used directly as array indexes, so each must lie within its options
		// array or the array access throws.
		buySellIndex = dataStore.getSettingFirst(BackTesting.selectedRangeId);
		priceIndex = dataStore.getSettingSecond(BackTesting.selectedRangeId);
		buySellButton.setText(buySellOptions[buySellIndex]);
		priceButton.setText(priceOptions[priceIndex]);
		buySellButton.setOnClickListener(new BuySellSettingClickListener(this));
		priceButton.setOnClickListener(new PriceSettingClickListener(this));
		
	}
	
	private void refreshSelections()
	{
		Runnable r = new SettingHelpRunnable(this);
		priceButton.post(r);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		refreshSelections();
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) 
    {
		if(keycode == KeyEvent.KEYCODE_BACK)
		{	
			// These values are saved only on the back key, in this order; leaving by any other
			// route writes nothing from here.
			dataStore.setSettingValue(BackTesting.selectedRangeId, this.buySellIndex);
			dataStore.setSettingFlag(BackTesting.selectedRangeId, this.priceIndex);	
			finish();
		}
		// False is returned for every key, including back after finish().
		return false;
    }
	
	
}
