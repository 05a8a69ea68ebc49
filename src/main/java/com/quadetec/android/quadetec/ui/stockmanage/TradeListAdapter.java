/*
 * Lists the transactions held by SelectTradeActivity as selectable rows. When the owner's
 * tradeKindText equals BF or CD, rows use a radio-button layout and only the row at
 * owner.selectedIndex is checked; TradeRadioListener changes that index. For any other kind, rows
 * use a checkbox layout that is checked when the transaction has a plan-sell value. Each row shows
 * the trade date, price, repay volume and either the finance volume or the plan-sell value. Its
 * scrollable part is kept at the header's horizontal scroll offset.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

public class TradeListAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ListViewHeadScroll headScroll;
	/**
	 * Source of transactions, tradeKindText, selectedIndex and the header scroll view; read on
	 * each getView call, so changes there show once the list is redrawn.
	 */
	final SelectTradeActivity owner;

	public TradeListAdapter(SelectTradeActivity selectTradeActivity, Context context) {
		owner = selectTradeActivity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Captured once, so the owner's header scroll view must already exist when the adapter is
		// built.
		this.headScroll = owner.headScroll;
	}
	
	@Override
	public int getCount() {
		// One row per map in owner.transactions; an empty list shows no rows.
		return owner.transactions.size();
	}

	@Override
	public Object getItem(int i) {
		// Rows are not exposed as items: getItem always returns null and getItemId always 0, so
		// callers index owner.transactions directly.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		View vi=view;
		final TradeViewHolder holder;
		// A new view and holder are made only when no recycled view is passed in. A recycled view
		// reuses the holder stored in its tag, so it keeps the layout chosen when it was inflated.
		if(view==null) {
			
			holder = new TradeViewHolder(this);
		    // BF and CD trades get the single-choice layout with a RadioButton; every other kind
		    // gets the CheckBox layout, leaving the other holder field null.
		    if(ActionType.BF.toString().equals(owner.tradeKindText) || ActionType.CD.toString().equals(owner.tradeKindText)){

				vi = inflater.inflate(LayoutIds.stockmanage_select_trade_item2, null);
				holder.radioButton = (RadioButton) vi.findViewById(ViewIds.check);
			} else {
				vi = inflater.inflate(LayoutIds.stockmanage_select_trade_item, null);
				holder.checkBox = (CheckBox) vi.findViewById(ViewIds.check);
			}
		    
			holder.enterDateView = (FontFitTextView) vi.findViewById(ViewIds.stockmanage_details_EnterDate);
			holder.enterDateView.setVisibility(View.VISIBLE);
			
			holder.tradePriceView = (FontFitTextView) vi.findViewById(ViewIds.stockmanage_details_tradeType);
			holder.tradePriceView.setVisibility(View.VISIBLE);
			
			holder.repayVolumeView = (FontFitTextView) vi.findViewById(ViewIds.stockmanage_details_Name);
			holder.repayVolumeView.setVisibility(View.VISIBLE);
			
			holder.volumeView = (FontFitTextView) vi.findViewById(ViewIds.stockmanage_details_Volume);
			holder.volumeView.setVisibility(View.VISIBLE);
			
			holder.priceView = (FontFitTextView) vi.findViewById(ViewIds.stockmanage_details_price_or_total);
			// The price column and remove button exist in the layout but are hidden in this list.
			holder.priceView.setVisibility(View.GONE);
			
			holder.removeButton = (ImageButton) vi.findViewById(ViewIds.stockmanage_details_Remove);
			holder.removeButton.setVisibility(View.GONE);
			
			// Column widths are multiples of this text-size dimension, truncated to whole pixels.
			// For an offset of 20 px: check 48, date 110, price 80, repay volume 80, volume 90,
			// hidden price 110, remove 40.
			int offset = (int) context.getResources().getDimension(DimenResourceIds.q98_text_size);
			
			if(ActionType.BF.toString().equals(owner.tradeKindText) || ActionType.CD.toString().equals(owner.tradeKindText)){
				holder.radioButton.setLayoutParams(new LinearLayout.LayoutParams((int)(offset * 2.4), LayoutParams.MATCH_PARENT));
			} else {
				holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams((int)(offset * 2.4), LayoutParams.MATCH_PARENT));
			}
			
			
			holder.enterDateView.setLayoutParams(new LinearLayout.LayoutParams((int)(offset * 5.5), LayoutParams.MATCH_PARENT));
			holder.tradePriceView.setLayoutParams(new LinearLayout.LayoutParams(offset * 4, LayoutParams.MATCH_PARENT));
			holder.repayVolumeView.setLayoutParams(new LinearLayout.LayoutParams(offset * 4, LayoutParams.MATCH_PARENT));
			holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams((int)(offset * 4.5), LayoutParams.MATCH_PARENT));
			holder.priceView.setLayoutParams(new LinearLayout.LayoutParams((int)(offset * 5.5), LayoutParams.MATCH_PARENT));
			holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(offset * 2,LayoutParams.MATCH_PARENT));

			// Stored so a recycled view can skip the inflation and lookups above.
			vi.setTag(holder);
	    }
		else{
			holder = (TradeViewHolder) vi.getTag();
		}
		
		HashMap<String, Object> tempMap = new HashMap<String, Object>();
		String transctionId, symbol= "", tradeDate = "", tradePrice = "", transactionSort="", tranTypeValue="", boughtCount="", 
				soldCount="", stockDividend="", cashDividend="", dividendRate="", premium="", oddLotBought="", oddLotSold="", 
				dateOfTermination="", payOffDate="", supplementaryPayment="", valueDate="", repayVolume="", depositAmount="", 
				withdrawalAmount="", planSell="", finVolume="";
		
		tempMap = owner.transactions.get(position);
		// Each field is read from the row's map, and a missing key gives an empty string.
		transctionId = (tempMap.get("transaction_timestamp") == null ? "" : tempMap.get("transaction_timestamp").toString());
		symbol = (tempMap.get("symbol") == null ? "" : tempMap.get("symbol").toString());
		tradeDate = (tempMap.get("transaction_Date") == null ? "" : tempMap.get("transaction_Date").toString());
		tradePrice = (tempMap.get("transaction_Price") == null ? "" : tempMap.get("transaction_Price").toString());
		transactionSort = (tempMap.get("transaction_Sort") == null ? "" : tempMap.get("transaction_Sort").toString());
		tranTypeValue = (tempMap.get("transaction_Type") == null ? "" : tempMap.get("transaction_Type").toString());
		boughtCount = (tempMap.get("transaction_Volume_Bye") == null ? "" : tempMap.get("transaction_Volume_Bye").toString());
		soldCount = (tempMap.get("transaction_Volume_Sell") == null ? "" : tempMap.get("transaction_Volume_Sell").toString());
		stockDividend = (tempMap.get("transaction_Stock_Dividend") == null ? "" : tempMap.get("transaction_Stock_Dividend").toString());
		cashDividend = (tempMap.get("transaction_Cash_Dividend") == null ? "" : tempMap.get("transaction_Cash_Dividend").toString());
		dividendRate = (tempMap.get("transaction_Dividend_Rate") == null ? "" : tempMap.get("transaction_Dividend_Rate").toString());
		premium = (tempMap.get("transaction_Premium") == null ? "" : tempMap.get("transaction_Premium").toString());
		oddLotBought = (tempMap.get("transaction_Odd_Lot_Buy") == null ? "" : tempMap.get("transaction_Odd_Lot_Buy").toString());
		oddLotSold = (tempMap.get("transaction_Odd_Lot_Sell") == null ? "" : tempMap.get("transaction_Odd_Lot_Sell").toString());
		dateOfTermination = (tempMap.get("transaction_Date_of_termination") == null ? "" : tempMap.get("transaction_Date_of_termination").toString());
		payOffDate = (tempMap.get("transaction_Pay_Off_Date") == null ? "" : tempMap.get("transaction_Pay_Off_Date").toString());
		supplementaryPayment = (tempMap.get("transaction_Supplementary_Payment") == null ? "" : tempMap.get("transaction_Supplementary_Payment").toString());
		valueDate = (tempMap.get("transaction_Value_Date") == null ? "" : tempMap.get("transaction_Value_Date").toString());
		// The repay volume is stored as a Double and shown truncated to a whole number. For
		// example, 12.7 becomes "12", -1.5 becomes "-1" and a missing value becomes "0". A value
		// of any other type throws ClassCastException.
		repayVolume = String.valueOf((int) (tempMap.get("transaction_Repay_Volume") == null ? 0.0 : ((Double) tempMap.get("transaction_Repay_Volume")).doubleValue()));
		depositAmount = (tempMap.get("transaction_Deposit_Amount") == null ? "" : tempMap.get("transaction_Deposit_Amount").toString());
		withdrawalAmount = (tempMap.get("transaction_Withdrawal_Amount") == null ? "" : tempMap.get("transaction_Withdrawal_Amount").toString());
		planSell = (tempMap.get("transaction_plan_sell") == null ? "" : tempMap.get("transaction_plan_sell").toString());
		finVolume = (tempMap.get("transaction_finance_volume") == null ? "" : tempMap.get("transaction_finance_volume").toString());
		
		// "0" or an empty string means no date. Any other value must parse as an integer or new
		// Integer throws NumberFormatException.
		tradeDate = (tradeDate.equals("0") || tradeDate.equals("")) ? "" : Formatter.formatDate(new Integer(tradeDate));
		
        holder.enterDateView.setText(tradeDate);
        // The last column shows either the finance volume or the plan-sell value.
        holder.tradePriceView.setText(tradePrice);
        holder.repayVolumeView.setText(repayVolume);
        if(ActionType.BF.toString().equals(owner.tradeKindText) || ActionType.CD.toString().equals(owner.tradeKindText)){
        	holder.volumeView.setText(finVolume);	
        } else {
        	holder.volumeView.setText(planSell);
        }
        
        // Text colour is reset to black on every bind, recycled rows included.
        holder.enterDateView.setTextColor(Color.BLACK);
        holder.tradePriceView.setTextColor(Color.BLACK);
        holder.repayVolumeView.setTextColor(Color.BLACK);
        holder.volumeView.setTextColor(Color.BLACK);
        
        // Checked state is set in both branches because a recycled row would otherwise keep the
        // previous row's check mark.
        if(!ActionType.BF.toString().equals(owner.tradeKindText) && !ActionType.CD.toString().equals(owner.tradeKindText)){
	        // Any non-empty planSell value, including "0", checks the box.
	        if(!planSell.equals("")){
	        	holder.checkBox.setChecked(true);
	        }else{
	        	holder.checkBox.setChecked(false);
	        }
        } else {
        	if(owner.selectedIndex == position){
        		holder.radioButton.setChecked(true);
	        }else{
	        	holder.radioButton.setChecked(false);
	        }
        }
		
		if(ActionType.BF.toString().equals(owner.tradeKindText) || ActionType.CD.toString().equals(owner.tradeKindText)){
        	// A new listener is attached on each bind so a recycled radio button reports this
        	// row's position, not the one it was created for.
        	holder.radioButton.setOnClickListener(new TradeRadioListener(this, position));	
        }
		
		// Keep the row's scrollable part aligned with the header's scroll position.
        View headerLayout = ((ViewGroup) ((ViewGroup) vi)
		.getChildAt(1)).getChildAt(0);
		// The scroll container is found by position, as the first child of the root's second
		// child, so the row layouts must keep that nesting. It is scrolled only when its offset
		// differs from the header's.
		int scrollPosition = headScroll.getScrollX();
		if (headerLayout.getScrollX() != scrollPosition)
			headerLayout.scrollTo(scrollPosition, 0);
		
		return vi;
	}
}
