/*
 * Binds one row per PositionInfo in owner.itemsA into a grid of eight text cells. getView inflates
 * and sizes a row once and keeps its views in a TotalStockViewHolder stored as the row's tag. On
 * every call it rebuilds the texts from the position, the cached quote in
 * PortfolioManager.symbolCache and the commodity entry in CommodityData.securitiesStore. It
 * derives a market value and a percent change from those prices and writes the quote into
 * owner.quote as a side effect. It also keeps each row's scroller at the owner's headListB offset.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.AccountType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.portfolio.PositionInfoBean;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ManagementListAdapter  extends BaseAdapter {
	final StockManageMainActivity owner;
    Context context;
    LayoutInflater inflater;

    ListViewHeadScroll headScroll; 
    /**
     * headListB is read only once, here, so the header scroller must exist before the adapter is
     * built; replacing it on the owner later is not seen by this adapter.
     */
    public ManagementListAdapter (StockManageMainActivity page, Context context) {
    	this.owner = page;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        headScroll = page.headListB;
    }
    
	@Override
	public int getCount() {
		// The row count follows owner.itemsA at call time, so the adapter must be notified after
		// that list changes.
		return owner.itemsA.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int positionInt, View v, ViewGroup viewGroup) {
        View view = v;
        TotalStockViewHolder holder;
		// Inflation, view lookup and sizing run only for new rows; a recycled row brings its
		// holder back through its tag.
		if (view == null) {
			
			holder = new TotalStockViewHolder(this);
			view = inflater.inflate(LayoutIds.stockmanage_totalstock_view_itemv3, null);
		
			holder.nameText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx1);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.changeText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx2);
			holder.changeText.setVisibility(View.VISIBLE);
			holder.remarkText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx3);
			holder.remarkText.setVisibility(View.VISIBLE);
			holder.quantityText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx4);
			holder.quantityText.setVisibility(View.VISIBLE);
			holder.priceText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx5);
			holder.priceText.setVisibility(View.VISIBLE);
			holder.costText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx6);
			holder.costText.setVisibility(View.VISIBLE);
			holder.valueText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx7);
			holder.valueText.setVisibility(View.VISIBLE);
			holder.profitText = (FontFitTextView)view.findViewById(ViewIds.totalStock_item_ftx8);
			holder.profitText.setVisibility(View.VISIBLE);
			
			holder.column1Layout = (LinearLayout)view.findViewById(ViewIds.stockmanage_totalstock_ly1);
			holder.column1Layout.setVisibility(View.VISIBLE);
			holder.column2Layout = (LinearLayout)view.findViewById(ViewIds.stockmanage_totalstock_ly2);
			holder.column2Layout.setVisibility(View.VISIBLE);
			holder.column3Layout = (LinearLayout)view.findViewById(ViewIds.stockmanage_totalstock_ly3);
			holder.column3Layout.setVisibility(View.VISIBLE);
			holder.column4Layout = (LinearLayout)view.findViewById(ViewIds.stockmanage_totalstock_ly4);
			holder.column4Layout.setVisibility(View.VISIBLE);
			
			// A dimension resource serves as the width unit: with a unit of 20 px the four columns
			// are 80, 90, 90 and 110 px wide, and the int casts drop any fraction.
			int mTextViewWidth = (int)context.getResources().getDimension(DimenResourceIds.q98_text_size);
			holder.column1Layout.setLayoutParams(new LayoutParams(mTextViewWidth*4, LayoutParams.FILL_PARENT));
			holder.column2Layout.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.column3Layout.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.column4Layout.setLayoutParams(new LayoutParams((int)(mTextViewWidth*5.5), LayoutParams.FILL_PARENT));
			
			
			// Cell widths use the same unit as the columns: 4 units for name and change, 4.5 for
			// remark, quantity, price and cost, and 5.5 for value and profit.
			holder.nameText.setLayoutParams(new LayoutParams(mTextViewWidth*4, LayoutParams.FILL_PARENT));
			holder.changeText.setLayoutParams(new LayoutParams(mTextViewWidth*4, LayoutParams.FILL_PARENT));
			holder.remarkText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.quantityText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.priceText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.costText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*4.5), LayoutParams.FILL_PARENT));
			holder.valueText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*5.5), LayoutParams.FILL_PARENT));
			holder.profitText.setLayoutParams(new LayoutParams((int)(mTextViewWidth*5.5), LayoutParams.FILL_PARENT));
			
			view.setTag(holder);
		} else {
			holder = (TotalStockViewHolder)view.getTag();
		}

		List<PositionInfo> items = new ArrayList<PositionInfo>();
		items = owner.itemsA;
		PositionInfo positionInfo = new PositionInfoBean();
		positionInfo = items.get(positionInt);
		
		// getSymbol must parse as an int or this throws NumberFormatException; the resulting trade
		// type string leads the name cell.
		String stockCode = StockManageMainActivity.getTradeType(Integer.parseInt(positionInfo.getSymbol())).toString();
		String stockType = positionInfo.getMarket();
		// valueOf throws IllegalArgumentException unless getMarket names an AccountType constant.
		// Directions 0, 1 and 2 replace the market string with a one-character label, and any
		// other direction shows the raw market string.
		AccountType e = AccountType.valueOf(stockType);
		if (e.getDirection() == 0) {
		stockType = "現";
		} else if( e.getDirection() == 1) {
			stockType = "資";
		} else if (e.getDirection() == 2) {
			stockType = "券";
		}
		
		String stockName = positionInfo.getName().toString();
		// Adding 0.0001 before two-decimal formatting lifts values just under a rounding boundary:
		// 1.23499 becomes 1.23509 and prints as 1.24.
		String stockQuantitys = String.format("%.2f", positionInfo.getValue()+0.0001);
		String stockBudget = owner.formatNumber(Integer.parseInt(Formats.formatVolume(positionInfo.getLimit(),false)));
		PortfolioEntry  pLatestPriceObj;
		float openPriceFolat = 0;
		float referencePriceFolat = 0;
		
		String stockCost = String.valueOf(positionInfo.getCount())+"";
		
		// 最新報價
		String key =stockName;
		// Quotes are keyed by the position's name, the same key used for price formatting and the
		// remark lookup; with no cached entry both prices stay 0.
		pLatestPriceObj = PortfolioManager.symbolCache.get(key);
		if (pLatestPriceObj != null){
			// The quote is also stored in owner.quote, so after a redraw it holds the quote of the
			// last bound row that had one.
			owner.quote = pLatestPriceObj.quoteHolder;
			openPriceFolat = owner.quote.getOpenPrice();
			referencePriceFolat = owner.quote.getRefClose();
		}
		float sharePrice = 0;
		float valueShare = 0;
		// Market value is the count times the open price, or times the reference close when the
		// open price is 0. Direction 1 subtracts rank and sequence: count 1000, price 50, rank
		// 30000 and sequence 100 give 50000 - 30000 - 100 = 19900.
		if (e.getDirection() == 1) {	//資
			int loanBalanceInt = positionInfo.getRank(); //借款餘額
			int chargeInt = positionInfo.getSequence(); //管理費
			sharePrice = positionInfo.getCount();
			valueShare = (openPriceFolat != 0 ? sharePrice*openPriceFolat : sharePrice*referencePriceFolat)-loanBalanceInt-chargeInt;
		} else if (e.getDirection() == 2) {	//券
			int guaranteeMoneyFloat = positionInfo.getRank();
			sharePrice = positionInfo.getCount();
			// Direction 2 is rank minus market value: rank 60000 against 1000 shares at 50 gives
			// 10000.
			valueShare = guaranteeMoneyFloat-(openPriceFolat != 0 ? sharePrice*openPriceFolat : sharePrice*referencePriceFolat);
		} else {	//普通現股
			int loanBalanceInt = positionInfo.getRank();
			sharePrice = positionInfo.getCount();
			valueShare = openPriceFolat != 0 ? sharePrice*openPriceFolat : sharePrice*referencePriceFolat;
		}
		String openPriceStr = Formatter.formatPriceByCode(key, openPriceFolat!=0 ? openPriceFolat:referencePriceFolat);
		String profitStr = owner.formatNumber(Integer.valueOf(Math.round(valueShare)));
		// Percent change is the computed value measured against getLimit: a value of 19900 on a
		// limit of 20000 gives -0.5. parseDouble requires formatAmount to return a plain decimal
		// string.
		String change = Formats.formatAmount(String.valueOf((double)((valueShare-positionInfo.getLimit())/positionInfo.getLimit()*100.0F)), false);
		// A + prefix goes only on zero or positive changes, because negative values print their
		// own minus sign.
		String changeStr=Double.parseDouble(change) >= 0 ? "+" : "";
		// With the 0.0001 nudge, -0.5 prints as -0.50% and 12.345 prints as +12.3%.
		double tempChange =Double.parseDouble(change);
		// 0 ~ 9.9 % 小數點後兩碼, 10 % 以上及 -10 % 以下小數點後一碼
		if (Math.abs(tempChange) >= 10){
			changeStr += String.format("%.1f",tempChange+0.0001);
		}else {
			changeStr += String.format("%.2f",tempChange+0.0001);
		}
		changeStr = changeStr+"%";
		// A placeholder or zero price blanks the price, change and profit cells to ----, while the
		// other cells keep their numbers.
		if(openPriceStr.equals("----") || openPriceStr.equals("0") || openPriceStr.equals("0.0")){
			changeStr="----";
			openPriceStr = "----";
			profitStr="----";
		}
		// Counts shorter than four characters are zero-padded to four, so a non-empty count always
		// has exactly three characters underlined: 5 becomes 0005 with 005 underlined, and 12345
		// underlines 345.
		int start = 0;
		int end = stockCost.length();
		// 補零後於最後三碼畫底線
		if (end > 3) {
			if (end>3) {
				start= end - 3;
			}
		} else {
			switch (end) {
				case 1:
					stockCost="000"+stockCost;
					break;
				case 2:
					stockCost="00"+stockCost;
					break;
				case 3:
					stockCost="0"+stockCost;
					break;
				default:
					break;
			}
			end= stockCost.length();
			if (end >= 4) {
				start = end - 3;
			}
		}
		SpannableString  s = new SpannableString(stockCost);
	    s.setSpan(new UnderlineSpan(), start, s.length(), 0);
	    
	    // 顯示股票註解
		String mRemark = "";
		CommodityData item;
		// The remark uses the same name key. The Taiwan and China regions show the commodity's
		// name, and the US region shows its full code passed through DataUtils.stripAfterColon.
		// Other regions, or a missing entry, leave the remark blank.
		item = CommodityData.securitiesStore.get(key);
		if (item != null) {
			//region 國家  1) 台灣  2) 大陸  3) 美國
			 if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
				 mRemark = item.getName(); //形態
			  } else if (Quadetec.isUsRegion()) {
			  		mRemark = DataUtils.stripAfterColon(item.getFullCode());
			  	}
		}
	    holder.nameText.setText(stockCode + "  "+stockType);
		holder.changeText.setText((changeStr).toString());
		holder.remarkText.setText(mRemark);
		holder.quantityText.setText(s);
		holder.priceText.setText(stockQuantitys);
		holder.costText.setText(openPriceStr);
		holder.valueText.setText(stockBudget);
		holder.profitText.setText(profitStr);
		holder.nameText.setTextColor(Color.BLACK);
		holder.changeText.setTextColor(Color.BLACK);
		holder.remarkText.setTextColor(Color.BLACK);
		holder.quantityText.setTextColor(Color.BLACK);
		holder.priceText.setTextColor(Color.BLACK);
		holder.costText.setTextColor(Color.BLACK);
		holder.valueText.setTextColor(Color.BLACK);
		holder.profitText.setTextColor(Color.BLACK);
		
		// The row's second child must be a ViewGroup whose first child scrolls horizontally. That
		// child is moved to the header's X offset so recycled and new rows line up with headListB.
		ViewGroup parentView = (ViewGroup) view;
		ViewGroup secondLayout = (ViewGroup) parentView.getChildAt(1);
		View mScrollv = secondLayout.getChildAt(0);
		int curHeadScrollListX = headScroll.getScrollX();
		if (mScrollv.getScrollX() != curHeadScrollListX) {
			mScrollv.scrollTo(curHeadScrollListX, 0);
		}
		
		return view;
	}

}
