package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;

/**
 * Holds the views of one row, along with cached values for that row.
 */
class ItemViewHolder
{
	LinearLayout sideLayout;
	TextView priceLabel;
	TextView profitLabel;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	FrameLayout priceButtonFrame;
	FrameLayout profitButtonFrame;
	RelativeLayout root;
	FontFitTextView nameText;
	FontFitTextView codeText;
	LinearLayout topLayout;
	LinearLayout bottomLayout;
	FontFitTextView priceValueText;
	FontFitTextView profitValueText;
	FontFitTextView statusText;
	FontFitTextView changeText;
	FontFitTextView volumeText;
	FontFitTextView highText;
	FontFitTextView lowText;
	FontFitTextView openText;
	LinearLayout barLayout;
	LinearLayout priceSection;
	FontFitTextView closeText;
	ImageButton menuButton;
	SecondFloorButton priceButton;
	SecondFloorButton profitButton;
	LinearLayout priceRow;
	LinearLayout profitSection;
	LinearLayout profitLayout;
	LinearLayout profitRow;
	LinearLayout actionSection;
	LinearLayout gridLayout;
	LinearLayout detailSection;
	final ActionPlanListAdapter owner;
	double lastPrice;
	int rowIndexA;
	int rowIndexB;
	int rowIndexC;
	int rowIndexD;
	int rowIndexE;
	int rowIndexF;
	
	ItemViewHolder(ActionPlanListAdapter actionPlanAdapter)
	{
		owner = actionPlanAdapter;
		// -999 means "not set yet", so the first real value always counts as a change.
		lastPrice = -999D;
		rowIndexA = -999;
		rowIndexB = -999;
		rowIndexC = -999;
		rowIndexD = -999;
		rowIndexE = -999;
		rowIndexF = -999;
	}
}
