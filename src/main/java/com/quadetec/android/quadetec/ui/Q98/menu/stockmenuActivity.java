/*
 * Menu screen whose content is chosen by the static pageType, which is set before launch; without
 * a pageType the activity finishes at once. Service editions show either a MenuView for the
 * service page or the root menu grid through the frame fragment. Other editions set a background.
 * For the pattern-trading page they build a two-page ViewPager with an explanation page and a
 * trading grid plus a dot indicator; every other page gets the root menu grid. On the Order page,
 * back asks for confirmation through a dialog instead of leaving.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationView;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class stockmenuActivity extends ActionMenuActivity {
	/**
	 * Static, so it must be assigned before the activity starts, and it keeps its value across
	 * instances.
	 */
	public static MenuFunction pageType = null;
	/**
	 * Set to 1 in onResume and to 0 when back leaves a page other than Order; onStop does not
	 * reset it.
	 */
	public static int foreground = 0;

	PostIndexView postIndexView;
	ViewPager viewPager;
	MenuGridView tradingPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Later code dereferences pageType, so the screen is closed when it is missing.
		if (pageType == null) {
			finish();
			return;
		}

		inflateContent(LayoutIds.q98_stockmenu_activity_layout, LayoutIds.parent_main_layout);

		// The frame fragment is declared in the layout, so it can be found only after
		// inflateContent.
		stockmenuFrameFragment rootFragment = (stockmenuFrameFragment) getFragmentManager()
				.findFragmentById(ViewIds.q98_navigationbar_fragment);

		// Only the service-edition branch uses this drawable.
		final ColorDrawable color = new ColorDrawable();

		if (Quadetec.isServiceEdition()) {
			if (pageType.equals(MenuFunction.Quadetec_Service_Page)) {
				FrameLayout fl = (FrameLayout) this.findViewById(ViewIds.q98_fragment_rootmenu);
				MenuView test = new MenuView(this, MenuPage.Quadetec_service);				
				fl.addView(test.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// setTitle is static and writes whichever title view the frame fragment left
				// visible, so that fragment must already have created its views.
				stockmenuFrameFragment.setTitle(Q98MenuConfig.getTitle((Context)this, pageType));
			} else {
				rootFragment.showRootMenuFragment();
			}

			color.setColor(getResources().getColor(ColorIds.q98KTW_bg));
			getWindow().setBackgroundDrawable(color);
		} else {
			if (Quadetec.isCandlestickEdition() || Quadetec.isDivergenceEdition()) {
				getWindow().setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(ColorIds.q98KTW_bg)));
			} else
				getWindow().setBackgroundDrawableResource(DrawableRes.q98_rootmenubg);

			// Only the pattern-trading page in that edition gets the pager; every other page falls
			// back to the root menu grid.
			if (Quadetec.isPatternTradingEdition() && pageType == MenuFunction.PATTERN_TRADING) {

				findViewById(ViewIds.tableRow1).setVisibility(View.VISIBLE);

				
				// The root menu container is hidden because the pager takes its place.
				findViewById(ViewIds.q98_fragment_rootmenu).setVisibility(View.GONE);
				
				postIndexView= (PostIndexView) findViewById(ViewIds.postindexview);
				viewPager= (ViewPager) findViewById(ViewIds.viewpager);
				
			    List<View> viewLIst = new ArrayList<View>();
			    
			    viewPager.setVisibility(View.VISIBLE);
		        
		        ExplanationView introductionView = new ExplanationView(this);
		        // Software layer, so this view is drawn without hardware acceleration.
		        introductionView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        // 0x000000 has alpha 0, so the background is fully transparent rather than black.
		        introductionView.setBackgroundColor(0x000000);
				introductionView.setmsg(introductionView.readAssetFile("PatternPowerIntroduction.txt",this));
		        viewLIst.add(introductionView);
		        
				tradingPanel =  new MenuGridView(this, MenuFunction.PATTERN_TRADING, 2, true);
		        viewLIst.add(tradingPanel.getview()	);
		        
			    // Two dots, matching the two pages added above.
			    postIndexView.setMaxItemCount(2);
				postIndexView.setSpacing(15);
		        MenuPagerAdapter menuPagerAdapter = new MenuPagerAdapter(this, viewLIst);
			
		        viewPager.setAdapter(menuPagerAdapter);
		        // Opens on the trading grid (page 1) rather than the introduction, and the
		        // indicator is set to the same index explicitly.
		        viewPager.setCurrentItem(1);
		        postIndexView.setCurIndex(1);       
		        // The listener receives this activity so it can keep the indicator in step when
		        // the user swipes.
		        viewPager.setOnPageChangeListener(new MenuPageChangeListener(this));	
					
		        // Plain title for this page: default typeface and a shadow with zero radius, which
		        // draws no shadow.
		        stockmenuFrameFragment.titleText.setTypeface(Typeface.DEFAULT);
		        stockmenuFrameFragment.titleText.setShadowLayer(0,0,0,android.R.color.transparent);
				stockmenuFrameFragment.titleText.setBackgroundResource(DrawableRes.title_bar);
			    stockmenuFrameFragment.setTitle(getResources().getString(ResourceIds2.app_name_q98k));
			}else{
				rootFragment.showRootMenuFragment();
			}
		}

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		foreground = 1;

	}
	
	
	@Override
	protected void onStop() {			
		super.onStop();

	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the Order page, back shows the exit dialog and returns false without calling super,
		// so the default back action does not run. Elsewhere foreground is cleared and the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageType == MenuFunction.Order) {
				showDialog(exitDialogId);
				return false;
			}else{
				foreground = 0;
				return super.onKeyDown(keyCode, event);
			}
		}
		
		// Every other key returns false without reaching the superclass handling.
		return false;
	}

	/**
	 * Id passed to showDialog; onCreateDialog matches it to build the exit dialog.
	 */
	private final int exitDialogId = 100;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;

		switch (id) {
		case exitDialogId:
			// The positive button passes this activity to ExitConfirmListener, and the negative
			// button passes it to NoOpDialogListener.
			dialog = new AlertDialog.Builder(this)
					.setTitle("請確認是否要登出?")
					.setPositiveButton(
							ResourceIds2.ok_btn,
							new ExitConfirmListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new NoOpDialogListener(this)).create();
			break;

		default:
			dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}
}
