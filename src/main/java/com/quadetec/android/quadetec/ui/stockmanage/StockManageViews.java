/*
 * Holds view references used with PortfolioAdapter2 and has no logic of its own. Every field
 * except parent stays null until code outside this class assigns it.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;

class StockManageViews {

	/**
	 * parent keeps the adapter passed in and is the only field set inside this class.
	 */
	StockManageViews(PortfolioAdapter2 portfolioadapter) {
		parent = portfolioadapter;
	}

	/**
	 * The container layouts are package-private, so code in the same package sets and reads them
	 * directly.
	 */
	LinearLayout detailsContainer;
	final PortfolioAdapter2 parent;
	LinearLayout row1Container;
	LinearLayout row2Container;
	LinearLayout row3Container;
	LinearLayout row4Container;

	FontFitTextView nameLabelView;

	FontFitTextView quantityView;
	FontFitTextView priceView;
	FontFitTextView amountView;
	FontFitTextView commissionView;
	FontFitTextView gainLossView;
	FontFitTextView dateView;

	FontFitTextView quantityLabelView;
	FontFitTextView priceLabelView;
	FontFitTextView costLabelView;
	FontFitTextView returnLabelView;
	FontFitTextView profitLabelView;
	FontFitTextView dateLabelView;
	FontFitTextView typeLabelView;
	FontFitTextView marketValueView;
	FontFitTextView profitView;
	FontFitTextView returnView;
	FontFitTextView typeView;
	FontFitTextView totalAmountView;
	FontFitTextView portfolioNameView;
	
	/**
	 * None of these buttons gets a listener in this class.
	 */
	MainButton saveButton;
	MainButton cancelButton;
	MainButton addButton;
	MainButton confirmButton;

	/* The row views PortfolioAdapter2 looks up in stockmanage_portfolio_view_itemv2. */
	FontFitTextView enterDateText, nameText, enterPriceText, closePriceText, volumeText, stopPriceText,
			exposeVolumeText, riskRatioText, feeText, unrealizedGainLossText, symbolText, qtyText, costAvgText,
			totalText, lastText, valueText, gainCashText, gainPercentText, riskCashText, riskTotalText;
	LinearLayout gainCashPercentLayout, riskCashTotalLayout, costTotalLayout, lastValueLayout, functionButtonLayout;
	MainButton dealButton, functionButtonI, functionButtonK, functionButtonG;

}
