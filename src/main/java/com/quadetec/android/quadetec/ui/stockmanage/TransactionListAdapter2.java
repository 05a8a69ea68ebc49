/*
 * Fills each row of the stock-management transaction list from a string-keyed HashMap. Row views
 * are built and sized once, then recycled through a ViewHolder2 kept as the view's tag. On each
 * bind the row's action code picks what the volume and price cells show. Some codes show a
 * zero-padded odd-lot figure whose last three digits are underlined. Finally the row's scroller is
 * moved to the header's offset, and a fresh RemoveClickListener2 is attached so a tap sends the
 * current position back to owner.confirmDeleteRecord.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.TransactionCalculator;
import com.quadetec.android.quadetec.data.portfolio.TransactionRecord;
import com.quadetec.android.quadetec.data.portfolio.TransactionResult;
import com.quadetec.android.quadetec.data.portfolio.TransactionType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the transaction-detail list of a StockManageMainActivity. It reads rows straight from
 * owner.detailsRecords and keeps each row's horizontal scroll aligned with the owner's details
 * header.
 */
public class TransactionListAdapter2 extends BaseAdapter {
  LayoutInflater inflater;
  Context context;
  ListViewHeadScroll headScroll;
  /**
   * Activity that holds both the row data and the delete confirmation; RemoveClickListener2
   * reaches it through this field.
   */
  final StockManageMainActivity owner;
  
  public TransactionListAdapter2(StockManageMainActivity owner, Context context) {

    this.owner = owner;
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    // The header scroller is read only here, so owner.detailsHeadScroll must be set before the
    // adapter is built, and a later replacement of it on the owner is not seen by this adapter.
    headScroll = owner.detailsHeadScroll;
  }

  @Override
  public int getCount() {
    // Rows index straight into owner.detailsRecords with no copy held here, so the count always
    // matches that list at the time of the call.
    return owner.detailsRecords.size();
  }

  @Override
  public Object getItem(int position) {
    // Rows are not exposed through the adapter; callers must read owner.detailsRecords by position
    // instead.
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so there are no stable ids and the position is the only handle on a
    // row.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder2 holder;
    
    // Cells are looked up, made visible and sized only when no recycled view is offered; a
    // recycled row reuses the ViewHolder2 in its tag and keeps the widths set here.
    if (convertView == null) {
      holder = new ViewHolder2(this);
      convertView = this.inflater.inflate(LayoutIds.stockmanage_details_view_itemv3, null);
      holder.enterDateView = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_details_EnterDate);
      holder.enterDateView.setVisibility(View.VISIBLE);
      holder.tradeTypeView = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_details_tradeType);
      holder.tradeTypeView.setVisibility(View.VISIBLE);
      holder.nameView = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_details_Name);
      holder.nameView.setVisibility(View.VISIBLE);
      holder.volumeView = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_details_Volume);
      holder.volumeView.setVisibility(View.VISIBLE);
      holder.priceView = (FontFitTextView)convertView.findViewById(ViewIds.stockmanage_details_price_or_total);
      holder.priceView.setVisibility(View.VISIBLE);
      holder.removeButton = (ImageButton)convertView.findViewById(ViewIds.stockmanage_details_Remove);
      holder.removeButton.setVisibility(View.VISIBLE);
      // Column widths are multiples of one text-size dimension, truncated by the int casts: with
      // 15 px the date and price cells get 82 px, type and name 60, volume 67 and the remove
      // button 37.
      int temp = (int) context.getResources().getDimension(DimenResourceIds.q98_text_size);
      holder.enterDateView.setLayoutParams(new LinearLayout.LayoutParams( (int) (temp*5.5), LinearLayout.LayoutParams.FILL_PARENT));
      holder.tradeTypeView.setLayoutParams(new LinearLayout.LayoutParams(temp*4, LinearLayout.LayoutParams.FILL_PARENT));
      holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(temp*4, LinearLayout.LayoutParams.FILL_PARENT));
      holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams((int)(temp*4.5), LinearLayout.LayoutParams.FILL_PARENT));
      holder.priceView.setLayoutParams(new LinearLayout.LayoutParams((int)(temp*5.5), LinearLayout.LayoutParams.FILL_PARENT));
      holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams( (int) (temp*2.5), LinearLayout.LayoutParams.FILL_PARENT));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder2)convertView.getTag();
    }
    
    new HashMap();
    
    // Any field missing from the map becomes an empty string. Price, cash dividend, premium,
    // supplementary payment, repay volume, deposit and withdrawal pass through owner.formatNumber;
    // the rest use toString.
    HashMap temp = (HashMap) this.owner.detailsRecords.get(position);
    String temp_transaction_timestamp = temp.get("transaction_timestamp") != null ? temp.get("transaction_timestamp").toString() : "";
    String temp_transaction_stockCode = temp.get("symbol") == null ? "" : temp.get("symbol").toString();
    String temp_transaction_date = temp.get("transaction_Date") == null ? "" : temp.get("transaction_Date").toString();
    String temp_transaction_price = temp.get("transaction_Price") == null ? "" : this.owner.formatNumber(temp.get("transaction_Price"));
    String temp_transaction_sort = temp.get("transaction_Sort") != null ? temp.get("transaction_Sort").toString() : "";
    String temp_transaction_type = temp.get("transaction_Type") == null ? "" :  temp.get("transaction_Type").toString();
    String temp_transaction_volume_buy = temp.get("transaction_Volume_Bye") == null ? "" : temp.get("transaction_Volume_Bye").toString();
    String temp_transaction_volume_sell = temp.get("transaction_Volume_Sell") == null ? "" : temp.get("transaction_Volume_Sell").toString();
    String temp_transaction_stock_dividend = temp.get("transaction_Stock_Dividend") == null ? "" : temp.get("transaction_Stock_Dividend").toString();
    String temp_transaction_cash_dividend = temp.get("transaction_Cash_Dividend") == null ? "" : this.owner.formatNumber(temp.get("transaction_Cash_Dividend"));
    String temp_transaction_bonus_issue_ratio = temp.get("transaction_Dividend_Rate") == null ? "" : temp.get("transaction_Dividend_Rate").toString();
    String temp_transaction_subscription_Price = temp.get("transaction_Premium") == null ? "" : this.owner.formatNumber(temp.get("transaction_Premium"));
    String temp_transaction_odd_lot_buy = temp.get("transaction_Odd_Lot_Buy") == null ? "" : temp.get("transaction_Odd_Lot_Buy").toString();
    String temp_transaction_odd_lot_sell = temp.get("transaction_Odd_Lot_Sell") == null ? "" : temp.get("transaction_Odd_Lot_Sell").toString();
    String temp_transaction_date_of_termination = temp.get("transaction_Date_of_termination") != null ? temp.get("transaction_Date_of_termination").toString() : "";
    String temp_transaction_pay_off_date = temp.get("transaction_Pay_Off_Date") != null ? temp.get("transaction_Pay_Off_Date").toString() : "";
    String temp_transaction_supplementary_payment = temp.get("transaction_Supplementary_Payment") != null ? this.owner.formatNumber(temp.get("transaction_Supplementary_Payment")) : "";
    String temp_transaction_value_date = temp.get("transaction_Value_Date") != null ? temp.get("transaction_Value_Date").toString() : "";
    String temp_transaction_repay_volume = temp.get("transaction_Repay_Volume") != null ? this.owner.formatNumber(temp.get("transaction_Repay_Volume")) : "";
    String temp_transaction_deposit = temp.get("transaction_Deposit_Amount") == null ? "" : this.owner.formatNumber(temp.get("transaction_Deposit_Amount"));
    String temp_transaction_withdrawal = temp.get("transaction_Withdrawal_Amount") == null ? "" : this.owner.formatNumber(temp.get("transaction_Withdrawal_Amount"));
    // A stored date of "0" or a missing date means no date and shows blank. Any other value is
    // parsed as an integer before formatting.
    String temp_transaction_enter_date = !temp_transaction_date.equals("0") && temp_transaction_date.length() > 0 ?  Formatter.formatDate(new Integer(temp_transaction_date)) : "";

    // Text colour is set on every bind rather than at inflation, so a recycled row always shows
    // black text whatever it showed before.
    holder.enterDateView.setText(temp_transaction_enter_date);
    holder.enterDateView.setTextColor(Color.BLACK);
    // The type cell shows the stored type string after passing it through owner.formatNumber.
    String temp_transaction_type_name = this.owner.formatNumber(temp_transaction_type);
    holder.tradeTypeView.setText(temp_transaction_type_name);
    holder.tradeTypeView.setTextColor(Color.BLACK);
    // The name comes from the commodity store by symbol: Taiwan and China regions show its name,
    // the US region shows its full code after DataUtils.stripAfterColon, and an unknown symbol or
    // other region leaves the cell blank.
    CommodityData temp_commodity = CommodityData.securitiesStore.get(temp_transaction_stockCode);
    
    String temp_transaction_stockName = "";
    if (temp_commodity != null) {
      if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
        temp_transaction_stockName = temp_commodity.getName();
      } else if (Quadetec.isUsRegion()) {
        temp_transaction_stockName = DataUtils.stripAfterColon(temp_commodity.getFullCode());
      }
    }
    
    Map temp_portfolio = PortfolioManager.symbolCache;
    if (temp_portfolio.containsKey(temp_transaction_stockCode)) {
      StockRecord temp_stockRecord = ((PortfolioEntry) temp_portfolio.get(temp_transaction_stockCode)).quoteHolder;
      if (temp_stockRecord.getClosePrice() == 0.0F) {
        temp_stockRecord.getRefClose();
      }
    }
    
    holder.nameView.setText(temp_transaction_stockName);
    holder.nameView.setTextColor(Color.BLACK);
    
    // The stored type string is mapped to an ActionType whose numeric code drives the switch below
    // and the padded-figure check after it.
    int temp_transaction_type_value = ActionType.valueOf(temp_transaction_type).getCode();
    // Starts empty so it is defined for every code; only codes 12, 13, 14, 15, 22 and 23 replace
    // it and later show it.
    SpannableString final_transaction_volume_buy = new SpannableString("");
    TransactionCalculator temp_calculator = new TransactionCalculator(context, "stockmanage_settings_transactionV3");
    TransactionRecord temp_transactionRecord = new TransactionRecord();
    
    TransactionResult temp_transactionResult = new TransactionResult();
    // Codes 10, 20 and 31 show the buy volume in the volume cell; 11, 21, 24, 26 and 30 keep the
    // stored sell volume and price; 25, 32, 33 and 34 blank the volume; 40 and 41 blank the volume
    // and show the deposit or withdrawal as price; any other code blanks both.
    switch (temp_transaction_type_value) {
    case 10:
      temp_transaction_volume_sell = temp_transaction_volume_buy;
      break;
    case 11:
    case 21:
    case 24:
    case 26:
    case 30:
      break;
    case 12: {
      // Code 12 fills a record from the stock-dividend and cash-dividend strings and runs the
      // STOCK_FREE_ALLOTMENT calculation for the current tab; Double.valueOf throws
      // NumberFormatException on an empty string, so such rows need both fields.
      temp_transactionRecord.setStockCode(temp_transaction_stockCode);
      temp_transactionRecord.setNetAmount(Double.valueOf(temp_transaction_stock_dividend).doubleValue());
      temp_transactionRecord.setCommission(Double.valueOf(temp_transaction_cash_dividend).doubleValue());
      temp_calculator.calculate(TransactionType.STOCK_FREE_ALLOTMENT, temp_transactionRecord, StockManageMainActivity.tabIndex).getMarketValue();
      // The shown figure comes from the odd-lot buy field, not from the dividend values given to
      // the calculator.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_buy);
      // Any fraction is cut at the first dot, so "25.0" becomes "25".
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      // pad to at least four digits and underline the last three
      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart;
      
      // For "25" the length is 2, the string becomes "0025" and underlineStart is 4 - 3 = 1,
      // underlining "025"; for "12345" nothing is padded and underlineStart is 2, underlining
      // "345".
      if (volumeLength > 3) {
        underlineStart = volumeLength > 3 ? volumeLength - 3 : 0;
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        // After padding a one-to-three-digit value is four characters long, so this gives 1; the
        // fallback to 0 is reached only by an empty string, which gets a span from 0 to 0.
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      // The underline runs from underlineStart to the end of the text, covering the last three
      // digits.
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    case 13: {
      // Code 13 fills a record from the dividend-rate and premium strings and runs the
      // STOCK_PAID_ALLOTMENT calculation for the current tab; an empty string in either field
      // makes Double.valueOf throw NumberFormatException.
      temp_transactionRecord.setStockCode(temp_transaction_stockCode);
      temp_transactionRecord.setAmount(Double.valueOf(temp_transaction_bonus_issue_ratio).doubleValue());
      temp_transactionRecord.setStampDuty(Double.valueOf(temp_transaction_subscription_Price).doubleValue());
      temp_transactionResult = temp_calculator.calculate(TransactionType.STOCK_PAID_ALLOTMENT, temp_transactionRecord, StockManageMainActivity.tabIndex);
      temp_transactionResult.getReturnRate();
      temp_transactionResult.getTaxTotal();
      // The displayed figure is again the odd-lot buy value, cut, padded and underlined the same
      // way as for code 12.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_buy);
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart = 0;
      
      if (volumeLength > 3) {
        if (volumeLength > 3) {
          underlineStart = volumeLength-3;
        } else {
          underlineStart = 0;
        }
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    case 14: {
      // Code 14 skips the calculator and only formats the odd-lot buy value as a padded,
      // underlined figure.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_buy);
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart = 0;
      
      if (volumeLength > 3) {
        if (volumeLength > 3) {
          underlineStart = volumeLength-3;
        } else {
          underlineStart = 0;
        }
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    case 15: {
      // Code 15 is the one padded case that formats the odd-lot sell value rather than the buy
      // value.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_sell);
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart = 0;
      
      if (volumeLength > 3) {
        if (volumeLength > 3) {
          underlineStart = volumeLength-3;
        } else {
          underlineStart = 0;
        }
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    case 20:
      temp_transaction_volume_sell = temp_transaction_volume_buy;
      break;
    case 22: {
      // Code 22 formats the odd-lot buy value the same way as code 14.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_buy);
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart = 0;
      
      if (volumeLength > 3) {
        if (volumeLength > 3) {
          underlineStart = volumeLength-3;
        } else {
          underlineStart = 0;
        }
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    case 23: {
      // Code 23 likewise formats the odd-lot buy value as a padded, underlined figure.
      temp_transaction_volume_sell = String.valueOf(temp_transaction_odd_lot_buy);
      int dotIndex = temp_transaction_volume_sell.indexOf(".");
      if (dotIndex != -1) {
        temp_transaction_volume_sell = temp_transaction_volume_sell.substring(0, dotIndex);
      }

      int volumeLength = temp_transaction_volume_sell.length();
      int underlineStart = 0;
      
      if (volumeLength > 3) {
        if (volumeLength > 3) {
          underlineStart = volumeLength-3;
        } else {
          underlineStart = 0;
        }
      } else {
        switch (volumeLength) {
        case 1:
          temp_transaction_volume_sell = "000" + temp_transaction_volume_sell;
          break;
        case 2:
          temp_transaction_volume_sell = "00" + temp_transaction_volume_sell;
          break;
        case 3:
          temp_transaction_volume_sell = "0" + temp_transaction_volume_sell;
          break;
        }
        underlineStart = temp_transaction_volume_sell.length();
        if (underlineStart >= 4) {
          underlineStart -= 3;
        } else {
          underlineStart = 0;
        }
      }

      final_transaction_volume_buy = new SpannableString(temp_transaction_volume_sell);
      final_transaction_volume_buy.setSpan(new UnderlineSpan(), underlineStart, final_transaction_volume_buy.length(), 0);
      break;
    }
    // The volume cell is blanked while the stored price stays.
    case 25:
      temp_transaction_volume_sell = "";
      break;
    case 31:
      temp_transaction_volume_sell = temp_transaction_volume_buy;
      break;
    case 32:
      temp_transaction_volume_sell = "";
      break;
    case 33:
      temp_transaction_volume_sell = "";
      break;
    case 34:
      temp_transaction_volume_sell = "";
      break;
    // For code 40 the price cell shows the formatted deposit amount instead of a price.
    case 40:
      temp_transaction_volume_sell = "";
      temp_transaction_price = temp_transaction_deposit;
      break;
    // For code 41 the price cell shows the formatted withdrawal amount instead of a price.
    case 41:
      temp_transaction_volume_sell = "";
      temp_transaction_price = temp_transaction_withdrawal;
      break;
    default:
      // An unlisted code shows nothing in either the volume or the price cell.
      temp_transaction_price = "";
      temp_transaction_volume_sell = "";
      break;
    }
    
    // This list must name exactly the codes that built the underlined figure; a code added to only
    // one place would show either an empty span or the plain, unpadded volume string.
    if (temp_transaction_type_value == 12
        || temp_transaction_type_value == 13
        || temp_transaction_type_value == 14
        || temp_transaction_type_value == 15
        || temp_transaction_type_value == 22
        || temp_transaction_type_value == 23) { 
      holder.volumeView.setText(final_transaction_volume_buy);
    } else {
      holder.volumeView.setText(temp_transaction_volume_sell);
    }
    
    holder.volumeView.setTextColor(Color.BLACK);
    holder.priceView.setText(temp_transaction_price);
    holder.priceView.setTextColor(Color.BLACK);
    
    // The row layout must keep a ViewGroup at child index 1 whose first child is the horizontal
    // scroller, or these casts fail. The offset is copied because a recycled view keeps the scroll
    // position of the row it showed last.
    ViewGroup temp_listItem = (ViewGroup)convertView;
    ViewGroup temp_listItem_group = (ViewGroup)temp_listItem.getChildAt(1);
    View temp_listItem_scrollView = temp_listItem_group.getChildAt(0);
    int temp_scroll_x = headScroll.getScrollX();
    if (temp_listItem_scrollView.getScrollX() != temp_scroll_x) {
      temp_listItem_scrollView.scrollTo(temp_scroll_x, 0);
    }
    
    // A new listener is attached on every bind because the view may be recycled; one set only at
    // inflation would keep the position of the row it was first built for.
    holder.removeButton.setOnClickListener(new RemoveClickListener2(this, position));

    return convertView;
  }

}
