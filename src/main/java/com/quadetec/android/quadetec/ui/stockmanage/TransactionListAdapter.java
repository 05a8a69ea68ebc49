/*
 * Lists the transaction rows of a StockManageDetailView, each a HashMap with date, symbol,
 * transaction, qty, price and amount keys. A new row is inflated once, sized from the screen width
 * and orientation, and cached in a TransactionViewHolder; recycled rows reuse that holder. Binding
 * localizes the transaction type, signs the quantity and amount by type, formats the price by
 * magnitude, and attaches a remove listener for the row's position. Each row's inner layout is
 * scrolled to the owner's header scroll offset so the columns line up.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class TransactionListAdapter extends BaseAdapter{
	/**
	 * Holds the same list object as the owner's rows, so a remove made through this field is seen
	 * by the owner after notifyDataSetChanged.
	 */
	List items;
	StockManageDetailView owner;
  private LayoutInflater inflater;
  
  TransactionListAdapter(StockManageDetailView detailView, Context context) {
  	owner = detailView;
  	
  	items = detailView.rows;
  	
  	inflater = LayoutInflater.from(context);
    
  }
  public int getCount() {
    return items.size();
  }
  public Object getItem(int position) {
    return null;
  }
  public long getItemId(int position) {
    return 0;
  }
  public View getView(int position, View convertView, ViewGroup parent) {
  	TransactionViewHolder holder;
    View view = convertView;
    // Widths are computed only for freshly inflated rows. Recycled views keep the layout params
    // set when they were first inflated.
    if (convertView == null) {
    	
    	holder = new TransactionViewHolder(this);
    	
      view = inflater.inflate(LayoutIds.stockmanage_zh_tw_details_item, null);
      
      holder.dateView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_date);
      holder.symbolView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_symbol);
      holder.transactionView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_transaction);
      holder.quantityView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_qty);
      holder.priceView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_price);
      holder.amountView = (FontFitTextView) view.findViewById(ViewIds.stockmanage_details_amount);
      holder.removeButton = (ImageButton) view.findViewById(ViewIds.stockmanage_details_Remove);
      
			// Each new row recomputes endIndex, columnCount and startIndex and stores them on the
			// owner rather than in locals.
			Display display = ((Activity)owner.context).getWindowManager().getDefaultDisplay();
			owner.endIndex = display.getWidth(); //螢幕尺寸的寬度
			
      // The date column is five times the q98 text-size dimension. The remaining width is split
      // evenly across columnCount columns.
      int column4Width = (int) (5 * owner.getResources().getDimension(DimenResourceIds.q98_text_size));
      // Portrait uses 3 columns and landscape uses 4. Any other orientation keeps the previous
      // columnCount.
      if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    	  owner.columnCount = 3;
      }          
      if(owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    	  owner.columnCount = 4;
      }    
      // For example, a width of 1080, a date column of 200 and portrait mode give 880 / 3, which
      // integer division rounds down to 293.
      owner.startIndex = (owner.endIndex - column4Width) / owner.columnCount; //除像素變小
      int amountIntWidth = (int) owner.context.getResources().getDimension(DimenResourceIds.q98k_text_size);
			LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(column4Width, owner.itemHeight);
			LinearLayout.LayoutParams symbolParams = new LinearLayout.LayoutParams(owner.startIndex, owner.itemHeight);
			LinearLayout.LayoutParams transactionParams = new LinearLayout.LayoutParams(owner.startIndex, owner.itemHeight);
			LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(owner.startIndex, owner.itemHeight);
			LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(owner.startIndex, owner.itemHeight);
			// The amount column gets two extra q98k widths: 293 plus 2 × 30 gives 353.
			LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(owner.startIndex + 2 * amountIntWidth, owner.itemHeight);
			LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(owner.startIndex, owner.itemHeight);
			
			holder.dateView.setLayoutParams(dateParams);
			holder.symbolView.setLayoutParams(symbolParams);
			holder.transactionView.setLayoutParams(transactionParams);
			holder.quantityView.setLayoutParams(quantityParams);
			holder.priceView.setLayoutParams(priceParams);
			holder.amountView.setLayoutParams(amountParams);
			holder.removeButton.setLayoutParams(removeParams);
      
      view.setTag(holder);
      
    } else {
    	holder = (TransactionViewHolder) view.getTag();
    }
    
    // Each key must be present in the row's map; a missing key makes toString throw.
    String dateString = ((HashMap) items.get(position)).get("date").toString();
    String symbolString = ((HashMap) items.get(position)).get("symbol").toString();
    String transactionString = ((HashMap) items.get(position)).get("transaction").toString();
    String transactionTypeString = "";
    String quantityString = ((HashMap) items.get(position)).get("qty").toString();
    Integer.valueOf(quantityString);
    Double rawPrice = Double.valueOf(((HashMap) items.get(position)).get("price").toString());
    String priceString = formatPrice(rawPrice);
    Double amountValue = Double.valueOf(Formats.formatWhole(Double.valueOf(((HashMap) items.get(position)).get("amount").toString())));
    // The negative subpattern carries no minus, so -12345 prints as "12,345". The only sign shown
    // comes from the type switch below.
    DecimalFormat decimalFormat = new DecimalFormat("#,###;#,###");
    String amountString = decimalFormat.format(amountValue);
    holder.dateView.setText(dateString);
    holder.symbolView.setText(symbolString);
		Resources resources = owner.getResources();
		// The array is indexed 0 to 3 for Buy, Sell, Short and Cover. Any other string leaves
		// typeIndex at 0 and the label empty.
		String[] transactionTypes = resources.getStringArray(ResourceIds.deal_type_total1);
		int typeIndex = 0;
    if(transactionString.equals("Buy")){
    	typeIndex = 0;
    	transactionTypeString = transactionTypes[typeIndex];
    } else if(transactionString.equals("Sell")){
    	typeIndex = 1;
    	transactionTypeString = transactionTypes[typeIndex];
    } else if(transactionString.equals("Short")){
    	typeIndex = 2;
    	transactionTypeString = transactionTypes[typeIndex];
    } else if(transactionString.equals("Cover")){
    	typeIndex = 3;
    	transactionTypeString = transactionTypes[typeIndex];
    }
    holder.transactionView.setText(transactionTypeString);
    // Buy shows +qty and -amount, Sell -qty and +amount, Short +qty and +amount, and Cover -qty
    // and -amount. For example, a Sell of 1000 for 52345 shows "-1000" and "+52,345". An unmatched
    // type falls into case 0.
    switch(typeIndex){
    case 0:
    	quantityString = "+" + quantityString;
    	amountString = "-" + amountString;
    	holder.quantityView.setText(quantityString);
    	holder.amountView.setText(amountString);
    	break;
    case 1:
    	quantityString = "-" + quantityString;
    	amountString = "+" + amountString;
    	holder.quantityView.setText(quantityString);
    	holder.amountView.setText(amountString);
    	break;
    case 2:
    	quantityString = "+" + quantityString;
    	amountString = "+" + amountString;
    	holder.quantityView.setText(quantityString);
    	holder.amountView.setText(amountString);
    	break;
    case 3:
    	quantityString = "-" + quantityString;
    	amountString = "-" + amountString;
    	holder.quantityView.setText(quantityString);
    	holder.amountView.setText(amountString);
    	break;
    }
    holder.priceView.setText(priceString);
    
    holder.dateView.setTextColor(Color.BLACK);
    holder.symbolView.setTextColor(Color.BLACK);
    holder.transactionView.setTextColor(Color.BLACK);
    holder.quantityView.setTextColor(Color.BLUE);
    holder.priceView.setTextColor(Color.BLUE);
    holder.amountView.setTextColor(Color.BLACK);
    // A new listener is made on every bind, so a recycled view always carries the position it
    // currently shows.
    holder.removeButton.setOnClickListener(new RemoveItemClickListener(this, position));
    
    // This assumes the row's second child is a ViewGroup whose first child scrolls horizontally.
    // It is scrolled only when its offset differs from headScroll's.
    View listLayout = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(0);
    int headOffset = owner.headScroll.getScrollX();
    if(listLayout.getScrollX() != headOffset){
    	listLayout.scrollTo(owner.headScroll.getScrollX(), 0);
    }
    
    return view;
    
  }
	/**
	 * Prices are truncated, not rounded, after a small float nudge. For example, 12.345 gives
	 * "12.34", 1234.56 gives "1234.5" and 12345.9 gives "12345". String.format uses the default
	 * locale's decimal separator.
	 */
	private String formatPrice(double price) {
		String priceString;
		if (price < 1000) {
			priceString = String.format("%.2f", Math.floor((price + 0.0001f) * 100) / 100);
		} else if (price < 10000) {
			priceString = String.format("%.1f", Math.floor((price + 0.0001f) * 10) / 10);
		} else {
			priceString = "" + (int) Math.floor(price);
		}

		return priceString;
	}
}
