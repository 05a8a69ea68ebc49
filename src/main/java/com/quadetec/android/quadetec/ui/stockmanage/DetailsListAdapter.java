/*
 * Feeds trade rows to a list view: each entry of items is a HashMap whose date, symbol,
 * transaction, qty, price and amount values are read as strings and written into one row. getView
 * inflates a row only when no recycled view is passed in, caches its views in a ViewHolder kept as
 * the view's tag, and sizes columns from a text-size dimension. Buy and Short rows fill the first
 * price/amount pair and show a + quantity; Sell and Cover rows fill the second pair and show a -
 * quantity. Each bind attaches a RemoveClickListener for that position, and its dialog chain
 * removes the trade through the owner.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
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
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class DetailsListAdapter extends BaseAdapter {

    /**
     * Details screen this adapter draws for; it supplies context, resources, rowHeight,
     * commodityKey and headScroll, and getView writes its screenWidth and commodityData.
     */
    final StockManageView_detailsV2 owner;

     DetailsListAdapter(StockManageView_detailsV2 owner1, Context context)
    {
        super();
        owner = owner1;
        // The adapter shares the owner's list rather than a copy, so removals made through items
        // also change owner.rows.
        items = owner.rows;
        // The inflater is only used when getView receives no recycled row to reuse.
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        // The count follows the shared list's size, so a removal from owner.rows shows after
        // notifyDataSetChanged.
        return items.size();
    }

    public Object getItem(int index)
    {
        return null;
    }

    public long getItemId(int index)
    {
        return 0L;
    }

    /**
     * Reuses view when it is non-null and otherwise builds a new row; every text, color and
     * listener is set again on each call because a recycled row still holds the values of the row
     * it showed before.
     */
    public View getView(final int position, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        if (view == null) {
            viewholder = new ViewHolder(this);
            View newView = inflater.inflate(LayoutIds.stockmanage_details_center_view_item, null);
            viewholder.dateView = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_date);
            viewholder.symbolView = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_symbol);
            viewholder.transactionView = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_transaction);
            // The transaction column is hidden on every new row, though its text is still set
            // further down.
            viewholder.transactionView.setVisibility(View.GONE);
            viewholder.qtyView = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_qty);
            viewholder.price1View = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_price1);
            viewholder.amount1View = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_amount1);
            viewholder.price2View = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_price2);
            viewholder.amount2View = (FontFitTextView) newView.findViewById(ViewIds.stockmanage_details_amount2);
            viewholder.removeButton = (ImageButton) newView.findViewById(ViewIds.stockmanage_details_Remove);
            // readOnly is checked only when a row is created, so a recycled row keeps the button
            // visibility it got then.
            if (StockManageState.readOnly)
                viewholder.removeButton.setVisibility(View.GONE);
            else
                viewholder.removeButton.setVisibility(View.VISIBLE);
            viewholder.group1Layout = (LinearLayout) newView.findViewById(ViewIds.stockmanage_portfolio_management_price1_amount1);
            viewholder.group2Layout = (LinearLayout) newView.findViewById(ViewIds.stockmanage_portfolio_management_price2_amount2);
            // Stores the display width in pixels on owner each time a new row is built.
            owner.screenWidth = ((Activity) owner.context).getWindowManager().getDefaultDisplay().getWidth();
            // getDimension returns pixels as a float and the cast truncates, so 20.7 becomes 20
            // before the width factors apply.
            int textSize = (int) owner.context.getResources().getDimension(DimenResourceIds.q98_text_size);
            // Widths scale with the text-size dimension; with textSize 20, date is 100, symbol 80
            // and qty 90 pixels wide.
            viewholder.dateView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(5 * textSize, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            viewholder.symbolView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(textSize * 4, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            // The 4.5 factor is truncated too: with textSize 15 the qty column is 67 pixels, not
            // 67.5.
            viewholder.qtyView.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int) (4.5D * textSize), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            // Both orientations set the same sizes: each price, amount and group box is 6 text
            // sizes wide and owner.rowHeight tall, which is 120 pixels wide with textSize 20.
            if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewholder.group1Layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.price1View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.amount1View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.group2Layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.price2View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.amount2View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
            } else {
                viewholder.group1Layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.price1View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.amount1View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.group2Layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.price2View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
                viewholder.amount2View.setLayoutParams(new android.widget.LinearLayout.LayoutParams(6 * textSize, owner.rowHeight));
            }
            // The remove button is 3 text sizes wide, 60 pixels with textSize 20, and fills the
            // row height.
            viewholder.removeButton.setLayoutParams(new android.widget.LinearLayout.LayoutParams(3 * textSize, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            // Storing the holder as the tag lets later calls for a recycled row skip every
            // findViewById.
            newView.setTag(viewholder);
            view = newView;
        } else
            viewholder = (ViewHolder) view.getTag();
        // Each map must hold every key read here; a missing key makes get return null and toString
        // throw.
        String date = ((HashMap) items.get(position)).get("date").toString();
        String symbol = ((HashMap) items.get(position)).get("symbol").toString();
        // owner.commodityData is overwritten for each row bound, so after a pass it holds the last
        // bound row's entry, or null when the store has no entry for that symbol.
        owner.commodityData = CommodityData.securitiesStore.get(symbol);
        String symbolText = "";
        // With no stored commodity the symbol column shows an empty string; Taiwan editions show
        // the name, the US edition the full code cut by stripAfterColon, and any other edition
        // null.
        if (owner.commodityData != null)
            if (Quadetec.isTwEdition() || Quadetec.isTwAltEdition()) {
                symbolText = owner.commodityData.getName();
            } else {
                if (Quadetec.isUsEdition())
                    symbolText = DataUtils.stripAfterColon(owner.commodityData.getFullCode());
                else
                    symbolText = null;
            }
        String transaction = ((HashMap) items.get(position)).get("transaction").toString();
        // All four arrays are read on every bind, and only their first two entries are used.
        String dealTypeLong[] = owner.getResources().getStringArray(ResourceIds.deal_type_long);
        String dealTypeShort[] = owner.getResources().getStringArray(ResourceIds.deal_type_short);
        String dealTypeLongTw[] = owner.getResources().getStringArray(ResourceIds.deal_type_long_tw);
        String dealTypeShortTw[] = owner.getResources().getStringArray(ResourceIds.deal_type_short_tw);
        String transactionText;
        // Taiwan editions match the stored transaction against the long and then the short array
        // and show the entry at the same index of the Taiwan array, so a value equal to
        // dealTypeShort[1] shows dealTypeShortTw[1]; no match gives null.
        if (Quadetec.isTwEdition() || Quadetec.isTwAltEdition()) {
            if (transaction.equals(dealTypeLong[0]))
                transactionText = dealTypeLongTw[0];
            else if (transaction.equals(dealTypeLong[1]))
                transactionText = dealTypeLongTw[1];
            else if (transaction.equals(dealTypeShort[0]))
                transactionText = dealTypeShortTw[0];
            else if (transaction.equals(dealTypeShort[1]))
                transactionText = dealTypeShortTw[1];
            else
                transactionText = null;
        } else {
            if (Quadetec.isUsEdition())
                transactionText = transaction;
            else
                transactionText = null;
        }
        String qty = ((HashMap) items.get(position)).get("qty").toString();
        Integer.valueOf(qty).intValue();

        // The price string is parsed and formatted with owner.commodityKey; a non-numeric value
        // throws NumberFormatException.
        String priceText = Formatter.formatPriceByCode(owner.commodityKey, Double.valueOf(((HashMap) items.get(position)).get("price").toString()).doubleValue());
        String amountText = Formats.formatVolume(Double.valueOf(((HashMap) items.get(position)).get("amount").toString()).doubleValue(), false);
        // A "----" result from formatVolume is shown unchanged; any other result is parsed back
        // with Double.valueOf, so it must be a plain number without separators.
        if (!amountText.equals("----")) {
            double amount = Double.valueOf(amountText).doubleValue();
            DecimalFormat decimalformat;
            // Only isTwEdition always drops decimals; other editions keep two places below 10000.
            // Both patterns reuse the positive form for negatives, so no minus sign shows: -1234.5
            // gives 1,234.50 and 12345.6 gives 12,346.
            if (Quadetec.isTwEdition())
                decimalformat = new DecimalFormat("#,##0;#,##0");
            else if (Math.abs(amount) < 10000D)
                decimalformat = new DecimalFormat("#,##0.00;#,##0.00");
            else
                decimalformat = new DecimalFormat("#,##0;#,##0");
            amountText = decimalformat.format(Double.valueOf(amountText));
        }
        viewholder.dateView.setText(date);
        viewholder.symbolView.setText(symbolText);
        viewholder.transactionView.setText(transactionText);

        // Unknown transactions are shown like a buy
        switch (transaction.equals("Buy") ? 0 : transaction.equals("Sell") ? 1 : transaction.equals("Short") ? 2 :
                transaction.equals("Cover") ? 3 : 0) {
            // The second pair is blanked so a recycled row shows nothing there; Buy with qty 100
            // shows +100 beside its price and amount.
            case 0:
                viewholder.qtyView.setText((new StringBuilder("+"))
                        .append(qty).toString());
                viewholder.price1View.setText(priceText);
                viewholder.amount1View.setText(amountText);
                viewholder.price2View.setText("");
                viewholder.amount2View.setText("");

                break;

            // Price and amount move to the second pair and the first is blanked, so Sell with qty
            // 100 shows -100 in that layout.
            case 1:
                viewholder.qtyView.setText((new StringBuilder("-"))
                        .append(qty).toString());
                viewholder.price1View.setText("");
                viewholder.amount1View.setText("");
                viewholder.price2View.setText(priceText);
                viewholder.amount2View.setText(amountText);
                break;

            case 2:
                viewholder.qtyView.setText((new StringBuilder("+"))
                        .append(qty).toString());
                viewholder.price1View.setText(priceText);
                viewholder.amount1View.setText(amountText);
                viewholder.price2View.setText("");
                viewholder.amount2View.setText("");

                break;

            case 3:
                    viewholder.qtyView.setText((new StringBuilder("-"))
                            .append(qty).toString());
                    viewholder.price1View.setText("");
                    viewholder.amount1View.setText("");
                    viewholder.price2View.setText(priceText);
                    viewholder.amount2View.setText(amountText);
                    break;
        }
        // Colors are reset on each bind, and every numeric column is blue whatever the
        // transaction.
        viewholder.dateView.setTextColor(Color.BLACK);
        viewholder.symbolView.setTextColor(Color.BLACK);
        viewholder.transactionView.setTextColor(Color.BLACK);

            viewholder.qtyView.setTextColor(Color.BLUE);

            viewholder.price1View.setTextColor(Color.BLUE);
        viewholder.amount1View.setTextColor(Color.BLUE);
        viewholder.price2View.setTextColor(Color.BLUE);
        viewholder.amount2View.setTextColor(Color.BLUE);
        // A new listener per bind carries the current position, so a recycled button targets the
        // row it now shows.
        viewholder.removeButton.setOnClickListener(new RemoveClickListener(this,position));
        // Keep the row's scrollable part aligned with the header
        View scrollChild = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(0);
        int scrollX = owner.headScroll.getScrollX();
        // scrollTo runs only when the offsets differ and always keeps the vertical offset at 0.
        if (scrollChild.getScrollX() != scrollX)
            scrollChild.scrollTo(owner.headScroll.getScrollX(), 0);
        return view;


    }

    /**
     * The same List object as owner.rows; RemoveConfirmListener also reads each entry's timestamp
     * and removes entries from it.
     */
    List items;
    private LayoutInflater inflater;
}
