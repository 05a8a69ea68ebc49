/*
 * Shows the warrant view and decides what it displays from the launch mode. In mode 0 with a
 * current index set, it shows either that index or the current symbol, and it may store a warrant
 * code in private preferences; other modes just call onShow. On Back, the stored code becomes the
 * current symbol (outside mode 0, the warrant settings target does), both tab indices reset to 0,
 * and the screen finishes. A result of 1 from a child screen marks the warrant as changed.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.ResourceIds2;

public class WarrantActivity extends BaseResumePauseFragment {
	/**
	 * Stays -1 until the extras supply a mode, and -1 takes the same path as any nonzero mode. An
	 * Intent without extras keeps the previous value.
	 */
	private int mode = -1;
	WarrantView warrantView;
	private boolean warrantChanged = false;
	
	/**
	 * Static so the static preference helpers can open preferences. onCreate sets it, and this
	 * class calls both helpers only after that.
	 */
	public static Activity activity;
	private static SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		warrantView = new WarrantView(this, null);
		setContentView(warrantView.getMyView());
		activity = this;
		warrantChanged = false;
		showTitle();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WarrantItemListener.selecting = false;
		Bundle extras = new Bundle();

		extras = getIntent().getExtras();
		setExtras(extras);
		if (extras != null) {
			mode = extras.getInt("mode", 0);
		}
		if (mode == 0) {
			if (PortfolioManager.getCurrentIndex().equals("")) {
				warrantView.onShow();
			} else {
				CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
				
				// The current symbol is stored as the warrant id only if it is a warrant and no
				// child screen has reported a change since creation.
				if (!warrantChanged) {
					if (stock.getType() == ProductType.Warrant) {
						saveWarrantId(PortfolioManager.getCurrentSymbol());
					}
				}		
				String curSym = "";
				
				if (stock.getType() == ProductType.Warrant) {
					curSym = PortfolioManager.getCurrentIndex();
				} else {
					curSym = PortfolioManager.getCurrentSymbol();
				}
				
				warrantView.showStock(curSym);
			}
		} else {
			warrantView.onShow();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		warrantView.onHide();
		// Set again while pausing; on Back the result code is already set before finish is called.
		this.setResult(warrantView.itemListener.getCurrentIndex());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void showTitle() {
		Quadetec.setTitleText(getString(ResourceIds2.Warrant_title));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		SymbolCache.loadSymbols(this, warrantView.getMyView().getRootView(), "online_helper_warrantview.xml");
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(warrantView.itemListener.getCurrentIndex());
			if (mode == 0) {
				if (warrantChanged) {
					WarrantChartFragment.clearComparedId();
				}
				// With nothing stored yet, loadWarrantId returns its built-in default code.
				finishWithSymbol(WarrantActivity.loadWarrantId());
			} else {
				finishWithDefault();
			}

			res = super.onKeyDown(keyCode, event);
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	private void finishWithDefault() {
		PortfolioManager.setCurrentSymbol(WarrantSettings.getTarget());
		TabFragment.mainTab = 0;
		TabFragment.subTab = 0;
		finish();
	}

	private void finishWithSymbol(String code) {
		PortfolioManager.setCurrentSymbol(code);
		TabFragment.mainTab = 0;
		TabFragment.subTab = 0;
		finish();
	}

	public void setExtras(Bundle bundle) {
		warrantView.itemListener.extras = bundle;
	}
	
	private static void saveWarrantId(String code) {
		if (preferences == null) {
			preferences = activity.getSharedPreferences("WarrantInfo", Context.MODE_PRIVATE);
		}
		// commit writes synchronously, so the stored id is saved before the activity can finish.
		preferences.edit().putString("warrant_id", code).commit();
	}
	
	public static String loadWarrantId() {
		if (preferences == null) {
			preferences = activity.getSharedPreferences("WarrantInfo", Context.MODE_PRIVATE);
		}			
		return preferences.getString("warrant_id", "2330:TW");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mode == 0) {
			// Example: in mode 0, a child result of 1 copies the current symbol into the current
			// index and sets warrantChanged. The next resume then skips saving the id, and Back
			// clears the compared id.
			if (resultCode == 1) {
				warrantChanged = true;
				PortfolioManager.setCurrentIndex(PortfolioManager.getCurrentSymbol());
			}
		}
	}
}
