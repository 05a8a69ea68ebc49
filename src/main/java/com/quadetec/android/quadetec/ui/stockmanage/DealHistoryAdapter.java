/*
 * Renders the performance view's deal history as list rows, each a HashMap taken from
 * performanceView.rows and read by the keys date, symbol, transaction, qty, price and amount.
 * getView inflates, sizes and caches a row's views in a DealRowHolder only when no recycled row is
 * given, then fills them on every call: the symbol as name or code by region, the transaction
 * label by region, a signed quantity, and the price and amount in one of two column pairs. Each
 * bind also attaches a RemoveDealClickListener for that position and aligns the row's horizontal
 * scroll with the header's.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class DealHistoryAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * Supplies the rows, context, commodity key, row height and header scroll used to draw each row,
   * and has its dataSource field written during binding.
   */
  final StockManageView_details_performanceV2 performanceView;
  /**
   * Raw list of HashMap rows, the same List object as performanceView.rows when the constructor
   * ran; RemoveDealConfirmListener removes from it by position.
   */
  List items;

  DealHistoryAdapter(StockManageView_details_performanceV2 performanceView, Context context) {
    this.performanceView = performanceView;
    items = performanceView.rows;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // Counts the shared list directly, so after a removal notifyDataSetChanged is enough for the
    // list to shrink.
    return items.size();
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    DealRowHolder holder;
    // Inflation, view lookup and sizing run only for a new row; a recycled row gets its holder
    // back from the tag set below, so none of this repeats per bind.
    if (convertView == null) {
      holder = new DealRowHolder(this);
      convertView = inflater.inflate(LayoutIds.stockmanage_details_center_view_item, null);
      holder.dateView =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_date);
      holder.symbolView =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_symbol);
      holder.transactionView =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_transaction);
      // The transaction column is hidden on every row; the signed quantity and the choice of
      // column pair below carry the deal's direction instead.
      holder.transactionView.setVisibility(View.GONE);
      holder.qtyView = (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_qty);
      holder.price1View =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_price1);
      holder.amount1View =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_amount1);
      holder.removeButton =
          (ImageButton) convertView.findViewById(ViewIds.stockmanage_details_Remove);
      // Visibility is taken from the static removeEnabled only when a row is created, so recycled
      // rows keep the state they were inflated with.
      if (StockManagePerformanceView.removeEnabled == true) {
        holder.removeButton.setVisibility(View.GONE);
      } else {
        holder.removeButton.setVisibility(View.VISIBLE);
      }
      holder.price2View =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_price2);
      holder.amount2View =
          (FontFitTextView) convertView.findViewById(ViewIds.stockmanage_details_amount2);
      holder.price1Layout =
          (LinearLayout) convertView.findViewById(
              ViewIds.stockmanage_portfolio_management_price1_amount1);
      holder.price2Layout =
          (LinearLayout) convertView.findViewById(
              ViewIds.stockmanage_portfolio_management_price2_amount2);
      // Every column width is a multiple of one dimension: if q98_text_size resolves to 20 px,
      // date is 100, symbol 80, quantity 90 (4.5 × 20, cast to int), each price and amount view
      // 120 and the remove button 60.
      int width = (int) performanceView.context.getResources().getDimension(DimenResourceIds.q98_text_size);
      holder.dateView.setLayoutParams(new LinearLayout.LayoutParams(5 * width,
          LinearLayout.LayoutParams.MATCH_PARENT));
      holder.symbolView.setLayoutParams(new LinearLayout.LayoutParams(4 * width,
          LinearLayout.LayoutParams.MATCH_PARENT));
      holder.qtyView.setLayoutParams(new LinearLayout.LayoutParams((int) (4.5 * width),
          LinearLayout.LayoutParams.MATCH_PARENT));
      if(performanceView.getResources().getConfiguration().orientation == 
          Configuration.ORIENTATION_LANDSCAPE) {
        holder.price1Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price1View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.amount1View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price2Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price2View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.amount2View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
      } else {
        holder.price1Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price1View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.amount1View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price2Layout.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.price2View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
        holder.amount2View.setLayoutParams(new LinearLayout.LayoutParams(6 * width, performanceView.rowHeight));
      }
      holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(3 * width,
          LinearLayout.LayoutParams.MATCH_PARENT));
      convertView.setTag(holder);
    } else {
      holder = (DealRowHolder) convertView.getTag();
    }
    // Each field is fetched from the row map by key and turned into text with toString, so a
    // missing key throws NullPointerException.
    String date = ((HashMap) items.get(position)).get("date").toString();
    String symbol = ((HashMap) items.get(position)).get("symbol").toString();
    // Writes into the view's shared dataSource field, which after a pass over the list holds the
    // entry of the last row drawn.
    performanceView.dataSource = CommodityData.securitiesStore.get(symbol);
    String symbol_new = null;
    // Taiwan and China show the security name, the US the full code cut at the colon, and an
    // unknown symbol an empty string; a known symbol in any other region leaves symbol_new null.
    if (performanceView.dataSource != null) {
      if (Quadetec.isTaiwan() || Quadetec.isChina()) {
        symbol_new = performanceView.dataSource.getName();
      } else if (Quadetec.isUs()) {
        symbol_new = DataUtils.stripAfterColon(performanceView.dataSource.getFullCode());
      }
    } else {
      symbol_new = "";
    }
    String transaction = ((HashMap) items.get(position)).get("transaction").toString();
    String[] transactionStrings_long;
    String[] transactionStrings_short;
    String[] transactionStrings_long_tw;
    String[] transactionStrings_short_tw;
    transactionStrings_long =
        performanceView.getResources().getStringArray(ResourceIds.deal_type_long);
    transactionStrings_short =
        performanceView.getResources().getStringArray(ResourceIds.deal_type_short);
    transactionStrings_long_tw =
        performanceView.getResources().getStringArray(ResourceIds.deal_type_long_tw);
    transactionStrings_short_tw =
        performanceView.getResources().getStringArray(ResourceIds.deal_type_short_tw);
    String transaction_new = null;
    // In Taiwan and China the stored text is matched against entries 0 and 1 of the long and short
    // arrays and replaced by the entry at the same index of the matching _tw array; text matching
    // none leaves transaction_new null. In the US it is shown unchanged.
    if (Quadetec.isTaiwan() || Quadetec.isChina()) {
      if (transaction.equals(transactionStrings_long[0])) {
        transaction_new = transactionStrings_long_tw[0];
      } else if (transaction.equals(transactionStrings_long[1])) {
        transaction_new = transactionStrings_long_tw[1];
      } else if (transaction.equals(transactionStrings_short[0])) {
        transaction_new = transactionStrings_short_tw[0];
      } else if (transaction.equals(transactionStrings_short[1])) {
        transaction_new = transactionStrings_short_tw[1];
      }
    } else if (Quadetec.isUs()) {
      transaction_new = transaction;
    }
    String qty = ((HashMap) items.get(position)).get("qty").toString();
    // parsed only to reject a non-integer quantity
    Integer.valueOf(qty).intValue();
    String strPrice = ((HashMap) items.get(position)).get("price").toString();
    // Every row's price is formatted with the view's commodityKey, not with this row's own symbol.
    String price =
        Formatter.formatPriceByCode(performanceView.commodityKey, Double.valueOf(strPrice)
            .doubleValue());
    String amount =
        Formats.formatVolume(Double.valueOf(((HashMap) items.get(position)).get("amount")
            .toString()).doubleValue(), false);
    // A "----" result from formatVolume is shown as is; any other result is parsed back to a
    // double and regrouped below.
    if (!amount.equals("----")) {
      Double dAmount = Double.valueOf(amount);
      DecimalFormat PRICE_FORMAT1 = new DecimalFormat("#,##0;#,##0");
      DecimalFormat PRICE_FORMAT2 = new DecimalFormat("#,##0.00;#,##0.00");
      DecimalFormat PRICE_FORMAT4 = new DecimalFormat("#,##0;#,##0");
      DecimalFormat FORMATTER = null;
      // Taiwan always gets whole numbers; elsewhere an absolute amount under 10000 keeps two
      // decimals, so 1234.5 shows as 1,234.50 and 12345.6 as 12,346. Each pattern repeats itself
      // as the negative subpattern, so a negative amount prints without a minus sign.
      if (Quadetec.isTaiwan()) {
        FORMATTER = PRICE_FORMAT1;
      } else if (Math.abs(dAmount.doubleValue()) < 10000) {
        FORMATTER = PRICE_FORMAT2;
      } else {
        FORMATTER = PRICE_FORMAT4;
      }
      amount = FORMATTER.format(Double.valueOf(amount));
    }
    holder.dateView.setText(date);
    holder.symbolView.setText(symbol_new);
    holder.transactionView.setText(transaction_new);
    // The index comes from the untranslated text: Buy 0, Sell 1, Short 2, Cover 3; any other text
    // keeps 0 and is drawn like a Buy.
    int i = 0;
    if (transaction.equals("Buy")) {
      i = 0;
    } else if (transaction.equals("Sell")) {
      i = 1;
    } else if (transaction.equals("Short")) {
      i = 2;
    } else if (transaction.equals("Cover")) {
      i = 3;
    }
    // Buy and Short show a plus sign with price and amount in the first pair, Sell and Cover a
    // minus sign in the second pair; the unused pair is set to empty text so a recycled row does
    // not keep the previous deal's values.
    switch (i) {
      case 0: {
        String qty1 = "+" + qty;
        holder.qtyView.setText(qty1);
        holder.price1View.setText(price);
        holder.amount1View.setText(amount);
        holder.price2View.setText("");
        holder.amount2View.setText("");
      }
        break;
      case 1: {
        String qty2 = "-" + qty;
        holder.qtyView.setText(qty2);
        holder.price1View.setText("");
        holder.amount1View.setText("");
        holder.price2View.setText(price);
        holder.amount2View.setText(amount);
      }
        break;

      case 2: {
        String qty3 = "+" + qty;
        holder.qtyView.setText(qty3);
        holder.price1View.setText(price);
        holder.amount1View.setText(amount);
        holder.price2View.setText("");
        holder.amount2View.setText("");
      }
        break;
      case 3: {
        String qty4 = "-" + qty;
        holder.qtyView.setText(qty4);
        holder.price1View.setText("");
        holder.amount1View.setText("");
        holder.price2View.setText(price);
        holder.amount2View.setText(amount);
      }
        break;
    }
    holder.dateView.setTextColor(Color.BLACK);
    holder.symbolView.setTextColor(Color.BLACK);
    holder.transactionView.setTextColor(Color.BLACK);
    holder.qtyView.setTextColor(Color.BLUE);
    holder.price1View.setTextColor(Color.BLUE);
    holder.amount1View.setTextColor(Color.BLUE);
    holder.price2View.setTextColor(Color.BLUE);
    holder.amount2View.setTextColor(Color.BLUE);
    // A new listener is set on every bind so the button acts on the row at its current position,
    // not the one the recycled view showed before.
    holder.removeButton.setOnClickListener(new RemoveDealClickListener(this, position));
    // The row's second child group holds the scrolling part; its first child is moved to the
    // header's x offset only when the two differ, so a recycled or new row lines up with the
    // header's current scroll.
    View item = ((ViewGroup) ((ViewGroup) convertView).getChildAt(1)).getChildAt(0);
    int headScrollX = performanceView.headScroll.getScrollX();
    int itemScrollX = item.getScrollX();
    if (itemScrollX != headScrollX) {
      item.scrollTo(performanceView.headScroll.getScrollX(), 0);
    }
    return convertView;
  }
}
