/*
 * Frame that inflates a nine-icon decision menu and wires each icon to DecisionLogicClickListener.
 * The layoutMode passed at construction picks one of two layouts. Mode 1 also sets up header text
 * views, showing vertical or horizontal headers depending on the edition. Icon positions 0 to 8
 * index the two MenuFunction arrays, so the icon order, the arrays' order and their length of nine
 * must stay in step.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.VerticalTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class DecisionLogicLayout extends FrameLayout {
	
	/**
	 * Menu function for each icon position, used by the candlestick and service editions; clicking
	 * icon i launches entry i.
	 */
	MenuFunction[] pageTypes = {MenuFunction.Pattern_EOD_New_Target, MenuFunction.Typed_candlstick, MenuFunction.Custon_candlstick,		
			MenuFunction.PartternTrading_Watchlist, MenuFunction.Parttern_track,
			MenuFunction.Action, MenuFunction.Pattern_EOD_Action_Check,MenuFunction.Portfolio, MenuFunction.journal};
	/**
	 * Same positions as pageTypes except position 2, which opens MyDivergence; the divergence
	 * edition uses this array.
	 */
	MenuFunction[] alternatePageTypes = {MenuFunction.Pattern_EOD_New_Target, MenuFunction.Typed_candlstick, MenuFunction.MyDivergence,
			MenuFunction.PartternTrading_Watchlist, MenuFunction.Parttern_track,
			MenuFunction.Action, MenuFunction.Pattern_EOD_Action_Check, MenuFunction.Portfolio, MenuFunction.journal};

	
	View inflatedView;
	Context context;
	/**
	 * Nine icons looked up by id; each icon's index in this array becomes its tag.
	 */
	View[] iconViews;
	/**
	 * 0 selects decisionlogic2 and any other value selects decisionlogic2msg, but only 1 fills the
	 * header arrays.
	 */
	int layoutMode;
	/**
	 * These two arrays are filled only in layout mode 1; otherwise their three slots stay null.
	 */
	VerticalTextView[] verticalTextViews = new VerticalTextView[3];
	TextView[] headerViews = new TextView[3];

	/**
	 * Inflates nothing, so a layout built this way has no child views and no icons.
	 */
	public DecisionLogicLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public DecisionLogicLayout(Context context, int layoutMode) {
		this(context);
		this.context = context;
		this.layoutMode = layoutMode;
		
		if (layoutMode == 0) {
			inflatedView = LayoutInflater.from(context).inflate(LayoutIds.decisionlogic2, null);	
		} else {
			inflatedView = LayoutInflater.from(context).inflate(LayoutIds.decisionlogic2msg, null);	
		}		
		
		// Resource id 0 removes the frame's background for customized editions.
		if (Quadetec.isCustomizedEdition()) {
			inflatedView.findViewById(ViewIds.FrameLayout1).setBackgroundResource(0);
		}
		iconViews = new View[9];		
		iconViews[0] = inflatedView.findViewById(ViewIds.ImageView1);
		iconViews[1] = inflatedView.findViewById(ViewIds.ImageView2);
		iconViews[2] = inflatedView.findViewById(ViewIds.ImageView3);
		iconViews[3] = inflatedView.findViewById(ViewIds.ImageView4);
		iconViews[4] = inflatedView.findViewById(ViewIds.ImageView5);
		iconViews[5] = inflatedView.findViewById(ViewIds.ImageView6);
		iconViews[6] = inflatedView.findViewById(ViewIds.ImageView7);
		iconViews[7] = inflatedView.findViewById(ViewIds.ImageView8);
		iconViews[8] = inflatedView.findViewById(ViewIds.ImageView9);
		
		// The loops below dereference every entry, so each of these six lookups must find its view
		// in the msg layout.
		if (layoutMode == 1) {
			verticalTextViews[0] = (VerticalTextView) inflatedView.findViewById(ViewIds.VerticalTextView1);
			verticalTextViews[1] = (VerticalTextView) inflatedView.findViewById(ViewIds.VerticalTextView2);
			verticalTextViews[2] = (VerticalTextView) inflatedView.findViewById(ViewIds.VerticalTextView3);
			
			headerViews[0] = (TextView) inflatedView.findViewById(ViewIds.header1);
			headerViews[1] = (TextView) inflatedView.findViewById(ViewIds.header2);
			headerViews[2] = (TextView) inflatedView.findViewById(ViewIds.header3);
			
			// Vertical headers: the two plain text views are hidden but keep their space
			// (INVISIBLE), the vertical headers appear, and the horizontal headers are removed
			// from layout (GONE).
			if (Quadetec.usesVerticalHeaders()) {
				inflatedView.findViewById(ViewIds.TextView03).setVisibility(View.INVISIBLE);	
				inflatedView.findViewById(ViewIds.TextView01).setVisibility(View.INVISIBLE);
				
				for (VerticalTextView tv : verticalTextViews) {
					tv.setVisibility(View.VISIBLE);
				}
				
				for (TextView tv : headerViews) {
					tv.setVisibility(View.GONE);
				}
				
			} else {
				// Horizontal headers: the reverse, with the vertical headers removed from layout.
				inflatedView.findViewById(ViewIds.TextView03).setVisibility(View.VISIBLE);
				inflatedView.findViewById(ViewIds.TextView01).setVisibility(View.VISIBLE);
				
				for (VerticalTextView tv : verticalTextViews) {
					tv.setVisibility(View.GONE);
				}
				
				for (TextView tv : headerViews) {
					tv.setVisibility(View.VISIBLE);
				}
			}
			
			
		}
		
		
		
		// Each icon's tag is its index, so ImageView3 gets tag 2 and opens entry 2. Every icon
		// gets its own listener, and all of them point at this layout.
		for (int i = 0; i < iconViews.length; i++) {
			iconViews[i].setTag(i);
			iconViews[i].setOnClickListener(new DecisionLogicClickListener(this));			
		}
		
		// The tree was inflated without a parent; adding it here is what makes it part of this
		// frame.
		this.addView(inflatedView);	
		
	}
}
