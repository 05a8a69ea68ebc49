/*
 * Applies the choice from the specification dialog, which decides whether the order form has one
 * leg or two. Each pick stores specIndex and the button label. Index 0 hides multiLegLayout, loads
 * the single-leg order-type, price-type and trust-condition arrays, sets a FIXING price with ROD,
 * and shows the first leg's quote row. Index 1 shows the second-leg row, loads the two-leg arrays,
 * binds a second option for month index 0 and sets IOC. The static isSingleLeg flag holds the
 * result for code outside this listener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.view.View;

import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Choice handler of the specification dialog. Index 0 switches to the
 * single-leg form, index 1 to the two-leg form (multiLegLayout shown), and
 * resets the order-type, price and trust-condition selections accordingly.
 */
class SpecificationChoiceListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * This is the click listener that opened the dialog; its activity field is the form being
	 * reconfigured.
	 */
	final OptionSubmitClickListener owner;

	SpecificationChoiceListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int index) {
		// index comes from a dialog built from specificationItems, so it is a valid position in
		// that array.
		this.owner.activity.specificationButton.setText(this.owner.activity.specificationItems[index]);
		this.owner.activity.specIndex = index;
		// The button is enabled first so that index 1 leaves the first buy/sell button usable.
		// Index 0 disables it again below, and any other index changes only the label, specIndex
		// and this flag.
		this.owner.activity.buySellText1.setEnabled(true);
		switch (index) {
			case 0: {
				// Single leg: hide the second-leg row.
				this.owner.activity.multiLegLayout.setVisibility(View.GONE);
				// The flag is static, so its value is shared by every form instance rather than
				// held by this one.
				Q98OptionSubmitActivity.isSingleLeg = true;
				this.owner.activity.orderTypeItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.future_order_type);
				this.owner.activity.futureTypeItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.futuretype_edit);
				this.owner.activity.buySellText1.setEnabled(false);
				// On each switch, the price type resets to the first entry and FIXING before
				// applyTrustCondition runs, so the trust settings below are chosen with priceIndex
				// at 0.
				this.owner.activity.priceIndex = 0;
				this.owner.activity.priceSpinner.setText(this.owner.activity.futureTypeItems[0]);
				this.owner.activity.priceType = PriceMode.FIXING;
				this.owner.activity.applyTrustCondition();
				// Only the label and colour follow TradeManagementActivity.buyFlagSaved; buySell1
				// is not assigned anywhere in this method.
				if (TradeManagementActivity.buyFlagSaved) {
					this.owner.activity.buySellText1.setText(ResourceIds2.buy);
					this.owner.activity.buySellText1.setTextColor(Color.RED);
				} else {
					this.owner.activity.buySellText1.setText(ResourceIds2.sell);
					this.owner.activity.buySellText1.setTextColor(ColorPalette.sellColor);
				}
				// With priceIndex at 0, the ROD list and its index 0 are used, and the price field
				// with its step buttons is shown. The other branch uses the FOK list's second
				// entry as IOC and hides them.
				if (this.owner.activity.priceIndex == 0) {
					// ROD with the price field shown
					this.owner.activity.trustConditionItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.future_Trust_Condition);
					this.owner.activity.trustConditionSpinner.setText(this.owner.activity.trustConditionItems[0]);
					this.owner.activity.timeInForce = TimeInForce.ROD;
					this.owner.activity.trustIndex = 0;
					this.owner.activity.trustIndex2 = 0;
					this.owner.activity.priceEdit.setVisibility(View.VISIBLE);
					this.owner.activity.addButton1.setVisibility(View.VISIBLE);
					this.owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
				} else {
					// IOC with the price field hidden
					this.owner.activity.trustConditionItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.FOK);
					this.owner.activity.trustConditionSpinner.setText(this.owner.activity.trustConditionItems[1]);
					this.owner.activity.timeInForce = TimeInForce.IOC;
					this.owner.activity.trustIndex = 1;
					this.owner.activity.trustIndex2 = 2;
					this.owner.activity.priceEdit.setVisibility(View.INVISIBLE);
					this.owner.activity.addButton1.setVisibility(View.INVISIBLE);
					this.owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
				}
				{
					// Show the quote row of the selected strike, or none when out of range.
					java.util.List<com.quadetec.android.quadetec.data.chain.QuoteRow> switchLabels = (this.owner.activity.rightType1 == OptionType.CALL) ? this.owner.activity.firstOption.getCalls() : this.owner.activity.firstOption.getPuts();
					// monthIndex selects the strike row. An index at or past the list size, such
					// as 5 in a list of 4, passes null to setOptionPrice.
					com.quadetec.android.quadetec.data.chain.QuoteRow priceUnit = (com.quadetec.android.quadetec.ui.option.OptionFormatter.monthIndex < switchLabels.size()) ? switchLabels.get(com.quadetec.android.quadetec.ui.option.OptionFormatter.monthIndex) : null;
					this.owner.activity.optionInfo.setOptionPrice(priceUnit);
					this.owner.activity.updateOptionInfoFor(false);
				}
				break;
			}
			case 1: {
				// Two legs: show the second-leg row and pick its option.
				this.owner.activity.multiLegLayout.setVisibility(View.VISIBLE);
				Q98OptionSubmitActivity.isSingleLeg = false;
				// The price text is cleared, so no single-leg price carries over into the two-leg
				// form.
				this.owner.activity.priceEdit.setText("");
				this.owner.activity.orderTypeItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.future_order_type_1);
				this.owner.activity.trustConditionItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.FOK);
				this.owner.activity.futureTypeItems = this.owner.activity.activity.getResources().getStringArray(ResourceIds.tradeManagement_future_2item_price);
				this.owner.activity.priceIndex = 0;
				this.owner.activity.priceSpinner.setText(this.owner.activity.futureTypeItems[0]);
				this.owner.activity.priceType = PriceMode.FIXING;
				this.owner.activity.applyTrustCondition();
				// The order-type button may be absent, so its label is reset only when it exists.
				if (this.owner.activity.orderTypeButton != null) {
					this.owner.activity.orderTypeButton.setText(this.owner.activity.orderTypeItems[0]);
				}
				{
					// This is the same rebind as MonthTwoChoiceListener, but for month index 0.
					// monthIndex2 is not changed here, and an identical or missing match leaves
					// secondOption as it was.
					com.quadetec.android.quadetec.data.chain.OptionContract swap2Src = this.owner.activity.findMatchingOption(true, 0);
					if (this.owner.activity.secondOption != swap2Src && swap2Src != null) {
						this.owner.activity.secondOption = swap2Src;
						com.quadetec.android.quadetec.data.chain.QuoteManager.unsubscribe(this.owner.activity.secondOption, this.owner.activity.rightType2);
						this.owner.activity.optionInfo.setOption(this.owner.activity.secondOption);
						if (com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames != null && com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex < com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames.length) {
							this.owner.activity.putStrikeText = com.quadetec.android.quadetec.ui.option.OptionFormatter.dayNames[com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex].toString();
						}
						com.quadetec.android.quadetec.ui.option.OptionFormatter.dayIndex = Integer.MAX_VALUE;
						this.owner.activity.syncStrikeSelection(true);
					}
				}
				// In two-leg mode both branches end with IOC from the FOK list's second entry.
				// priceIndex only decides whether the price field and its step buttons are
				// visible.
				if (this.owner.activity.priceIndex == 0) {
					// IOC with the price field shown
					this.owner.activity.trustConditionSpinner.setText(this.owner.activity.trustConditionItems[1]);
					this.owner.activity.timeInForce = TimeInForce.IOC;
					this.owner.activity.trustIndex = 1;
					this.owner.activity.trustIndex2 = 2;
					this.owner.activity.priceEdit.setVisibility(View.VISIBLE);
					this.owner.activity.addButton1.setVisibility(View.VISIBLE);
					this.owner.activity.decreaseButton1.setVisibility(View.VISIBLE);
				} else {
					// IOC with the price field hidden
					this.owner.activity.trustConditionSpinner.setText(this.owner.activity.trustConditionItems[1]);
					this.owner.activity.timeInForce = TimeInForce.IOC;
					this.owner.activity.trustIndex = 1;
					this.owner.activity.trustIndex2 = 2;
					this.owner.activity.priceEdit.setVisibility(View.INVISIBLE);
					this.owner.activity.addButton1.setVisibility(View.INVISIBLE);
					this.owner.activity.decreaseButton1.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
		// The dialog closes for every index, including any that neither case handles.
		dialog.dismiss();
	}
}
