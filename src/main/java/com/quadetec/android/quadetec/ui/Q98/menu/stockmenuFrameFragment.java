/*
 * Title-bar fragment for the stock menu. It inflates the frame and keeps the title and subtitle
 * views in static fields, so the activity can call setTitle statically. It also adjusts the header
 * for login state and edition. showRootMenuFragment swaps a MenuGridFragment into the root menu
 * container.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class stockmenuFrameFragment extends Fragment {

    TitleBar header;
    /**
     * Static, so setTitle writes to the views of whichever instance created its view last, and it
     * fails if none has yet.
     */
    static TextView titleText;
    static TextView subtitleText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frameView = inflater.inflate(
                LayoutIds.q98_stockmenu_frame, container, false);
        titleText = (TextView)frameView.findViewById(ViewIds.textView1);
        subtitleText = (TextView)frameView.findViewById(ViewIds.textView2);
        header = (TitleBar)frameView.findViewById(ViewIds.header);
        
		// With root privilege the header keeps its background; otherwise a logged-in or free-trial
		// user has it removed (resource 0).
		if(Quadetec.isRootPrivilege()){
            
        }else {
			if (Quadetec.isLogined() || Quadetec.isFreeTrial()){
    	       	header.setBackgroundResource(0);
            }            
        }
        
        // Candlestick and trading-panel editions get a plain title. Service editions hide the
        // title and show the subtitle view instead, which is why setTitle checks visibility.
        if (Quadetec.isCandlestickEdition() || Quadetec.isTradingPanelEdition()) {
        	titleText.setTypeface(Typeface.DEFAULT);
        	titleText.setShadowLayer(0,0,0,android.R.color.transparent);
        }else {
        	if (Quadetec.isServiceEdition()) {
        		titleText.setVisibility(View.GONE);
        		subtitleText.setVisibility(View.VISIBLE);
        	}    		
        }      
        
        return frameView;
    }
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
    
    /**
     * Replaces whatever is in the root menu container with a new MenuGridFragment; nothing happens
     * when getFragmentManager returns null.
     */
    public void showRootMenuFragment() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment menuFragment=new MenuGridFragment();
            
            transaction.replace(ViewIds.q98_fragment_rootmenu,
            		menuFragment);
            transaction.commit();
        }
    }
    /**
     * Writes the text to each visible title view: both get it when both are visible, and neither
     * when both are hidden.
     */
    public static void setTitle(String strTitle) {    	
    	if(titleText.getVisibility() == View.VISIBLE)
    		titleText.setText(strTitle);
    	if(subtitleText.getVisibility() == View.VISIBLE)
    		subtitleText.setText(strTitle);
    }
}
