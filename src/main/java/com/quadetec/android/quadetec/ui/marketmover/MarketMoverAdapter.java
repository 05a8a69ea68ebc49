/*
 * Fills the rows of a ranked quote list from the owning view's items, and binds rows lightly or
 * fully depending on the scroll state. getView inflates or reuses a row and caches its cells in a
 * holder stored as the view's tag. It then resets the colours and either writes only the name plus
 * dashes while owner.pendingRefresh is set, or calls bindRow for the full figures.
 * onScrollStateChanged sets pendingRefresh on touch scroll or fling; on going idle it clears it
 * and rebinds every visible row. bindRow and styleColumns act on the shared holder field and use
 * the owner's fields as scratch, clearing them after each row, so each caller must point holder at
 * the row first.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MarketMoverAdapter
  extends BaseAdapter
  implements AbsListView.OnScrollListener {

  final MarketMoverVIEW owner;
  private LayoutInflater inflater;
  /**
   * Row currently being filled; getView and onScrollStateChanged point it at a row before
   * styleColumns or bindRow read it, since those methods take no row argument.
   */
  MarketMoverItemHolder holder; 

  public MarketMoverAdapter(MarketMoverVIEW owner, Context context) {
    super();
    this.owner = owner;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // The row count is read from owner.items on every call, with no copy kept here.
    return owner.items.size();
  }

  @Override
  public Object getItem(int position) {
    // Rows are bound by position straight from owner.items, so no item object is exposed here and
    // getItemId returns 0 for every row.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View theView, final ViewGroup parent) {
    // A null view means no row is available for reuse, so one is inflated and its eleven cells are
    // cached; the last six are written only when Quadetec.extendedColumns is set.
    if (theView == null) {
      holder = new MarketMoverItemHolder(this);
      theView = inflater.inflate(LayoutIds.layout_marketmover_item, null);
      holder.nameText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV01_new);
      holder.priceText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV02_new);
      holder.prevCloseText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV03_new);
      holder.changeText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV04_new);
      holder.highText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV05_new);
      holder.lowText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV06_new);
      holder.changeAmountText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV07_new);
      holder.changeRateText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV08_new);
      holder.changeRatioText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV09_new);
      holder.volumeText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV10_new);
      holder.turnoverText =
        (FontFitTextView) theView.findViewById(ViewIds.MarketMover_Item_TV11_new);    
      // The holder travels with the view as its tag, so a recycled view gets its cells back
      // without further lookups.
      theView.setTag(holder);
    }
    else {
      holder = (MarketMoverItemHolder)theView.getTag();
    }
	
    // Colours are reset before binding because a recycled row may still carry the rise or fall
    // colours of the row it showed before.
    styleColumns();

    // Setting selectedItem here means bindRow uses this item instead of looking the position up
    // again.
    if (position < owner.items.size()) {
      owner.selectedItem = (EmergingRankItem) owner.items.get(position);
    }

    if (owner.selectedItem != null) {
      owner.selectedStock = owner.selectedItem.getCommodity();
      // pendingRefresh stays true from a touch scroll or fling until the next idle state; the
      // figures stay as dashes until onScrollStateChanged rebinds the visible rows.
      if (owner.pendingRefresh) {
        // while scrolling only the name is filled in
        if (owner.selectedStock.getCode().toString()
            .compareTo("US") == 0) {
          // A commodity whose code is "US" is labelled with its exchange instead of its name, the
          // same rule that bindRow applies.
          holder.nameText.setText(owner.selectedStock.getExchange().toString());
        }
        else {
          holder.nameText.setText(owner.selectedStock.getName()
              .toString());
        }
        holder.priceText.setText("----");
        holder.prevCloseText.setText("----");
        holder.changeText.setText("----");
        holder.highText.setText("----");	        
        // The six extra cells are written only in extended mode, matching styleColumns.
        if(Quadetec.extendedColumns){
          holder.lowText.setText("----");
          holder.changeAmountText.setText("----");
          holder.changeRateText.setText("----");
          holder.changeRatioText.setText("----");
          holder.volumeText.setText("----");
          holder.turnoverText.setText("----");
        }
      }
      else {
        bindRow(position);
      }

    }
    else {
      // No item for this position, so the whole row becomes dashes.
      holder.nameText.setText("----");
      holder.priceText.setText("----");
      holder.prevCloseText.setText("----");
      holder.changeText.setText("----");
      holder.highText.setText("----");
      if(Quadetec.extendedColumns){
        holder.lowText.setText("----");
        holder.changeAmountText.setText("----");
        holder.changeRateText.setText("----");
        holder.changeRatioText.setText("----");
        holder.volumeText.setText("----");
        holder.turnoverText.setText("----");
      }
    }

    // The owner fields act as per-row scratch; clearing them keeps one row's values out of the
    // next call.
    owner.selectedItem = null;

    owner.sumValue = null;
    owner.avgValue = null;
    owner.minValue = null;	
    owner.countValue = null;
    owner.maxValue = null;
    owner.selectedStock = null;

    return theView;
  }
  		
  /**
   * Applies base colours to the cells of holder: name and price get the plain text colour, the
   * other figures get the value colour, and the six extra cells are touched only in extended mode.
   */
  private void styleColumns() {
    holder.nameText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    holder.priceText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    holder.prevCloseText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    holder.changeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
    holder.highText.setBackgroundColor(ColorPalette.cellBackgroundColor);

    holder.nameText.setTextColor(ColorPalette.textColor);
    holder.priceText.setTextColor(ColorPalette.textColor);
    holder.prevCloseText.setTextColor(ColorPalette.valueTextColor);
    holder.changeText.setTextColor(ColorPalette.valueTextColor);
    holder.highText.setTextColor(ColorPalette.valueTextColor);

    if(Quadetec.extendedColumns){                    	
      holder.lowText.setBackgroundColor(ColorPalette.cellBackgroundColor);
      holder.changeAmountText.setBackgroundColor(ColorPalette.cellBackgroundColor);
      holder.changeRateText.setBackgroundColor(ColorPalette.cellBackgroundColor);
      holder.changeRatioText.setBackgroundColor(ColorPalette.cellBackgroundColor);
      holder.volumeText.setBackgroundColor(ColorPalette.cellBackgroundColor);
      holder.turnoverText.setBackgroundColor(ColorPalette.cellBackgroundColor);         

      holder.lowText.setTextColor(ColorPalette.valueTextColor);
      holder.changeAmountText.setTextColor(ColorPalette.valueTextColor);        
      holder.changeRateText.setTextColor(ColorPalette.valueTextColor);        
      holder.changeRatioText.setTextColor(ColorPalette.valueTextColor);        
      holder.volumeText.setTextColor(ColorPalette.valueTextColor);   
      holder.turnoverText.setTextColor(ColorPalette.valueTextColor);               
    }                    		
  }
    
  // Fills the row in holder with the item at the given position
  private void bindRow(int index) {
    try {
      // getView has already set selectedItem, but the idle-scroll path arrives with it null, so
      // the item is looked up by index here.
      if(owner.selectedItem == null){ 
        // An index at or past the end leaves selectedItem null, so the row shows dashes.
        if(index < owner.items.size()){
          owner.selectedItem = (EmergingRankItem) owner.items.get(index);
        }
      }
	        
      if (owner.selectedItem != null) {

        owner.selectedStock = owner.selectedItem.getCommodity();

        owner.maxValue = owner.selectedItem.getPrice();                 
        owner.countValue = owner.selectedItem.getReferencePrice();

        // minValue becomes the change from the reference price, and avgValue that change as a
        // percentage. For example, a price of 52.5 against a reference of 50 gives 2.5, and 2.5 *
        // 100 / 50 = 5.0.
        owner.minValue = owner.maxValue - owner.countValue;
        owner.avgValue = owner.minValue * 100 / owner.countValue;
			    	
        if (owner.selectedStock.getCode().toString()
            .compareTo("US") == 0) {
          holder.nameText.setText(owner.selectedStock.getExchange().toString());
        }
        else {
          holder.nameText.setText(owner.selectedStock.getName().toString());
        }

        // Page 1 shows price, change and change ratio plus volume-type figures, and page 2 shows
        // bid, ask, high and low. Any other page leaves every cell but the name untouched.
        switch(owner.currentPage){
          case 1: // "即時資料"
            // A zero price means there are no trade figures, so the three main cells become dashes
            // and no colour is applied.
            if(owner.maxValue == 0.0f){
              owner.priceLabel = "----";
              owner.changeLabel = "----";
              owner.changeRatioLabel = "----";	                
            }
            else { 
              owner.priceLabel = Formatter.formatPriceFloat(owner.maxValue, false);

              // A zero reference price makes the percentage infinite or NaN, which is shown as
              // dashes instead of being formatted.
              if(owner.avgValue.isInfinite() || owner.avgValue.isNaN()) {
                owner.changeRatioLabel = "----";
              }
              else {
                if (owner.avgValue > 0) {
                  // Positive ratios get an explicit plus sign, while negatives already carry a
                  // minus from the format. For example, 5.0 gives "+5.0%" and -3.2 gives "-3.2%".
                  owner.changeRatioLabel ='+' +  String.format("%1.1f", owner.avgValue) + '%';
                }
                else {
                  owner.changeRatioLabel = String.format("%1.1f", owner.avgValue) + '%';
                }
              }

              // The sign of the change alone picks the colour of both the change and ratio cells,
              // and a zero change keeps whatever colour the cells already have. For example, 2.5
              // gives "+2.50" in the rise colour.
              if (owner.minValue > 0) {									
                owner.changeLabel ='+' +  String.format("%1.2f", owner.minValue);		
                holder.prevCloseText.setTextColor(ColorPalette.riseColor);
                holder.changeText.setTextColor(ColorPalette.riseColor);						
              }
              else if(owner.minValue < 0) {
                owner.changeLabel = String.format("%1.2f", owner.minValue);								    
                holder.prevCloseText.setTextColor(ColorPalette.fallColor);
                holder.changeText.setTextColor(ColorPalette.fallColor);
              }
              else {
                owner.changeLabel = String.format("%1.2f", owner.minValue);											
              }
            }

            holder.priceText.setText(owner.priceLabel);
            holder.prevCloseText.setText(owner.changeLabel);					
            holder.changeText.setText(owner.changeRatioLabel);				

            // Without extended columns, highText shows the one figure picked by
            // MarketMoverSettings.dataType. With them, each figure gets its own cell: volume,
            // amount, amplitude, average volume, outer/inner, inner/outer and volume ratio go to
            // highText through turnoverText in that order.
            if(!Quadetec.extendedColumns) {
              switch(MarketMoverSettings.dataType){
                // Types 0 to 3 all fall through to the volume display.
                case 0:  // "漲跌幅";	                    	
                case 1:  // "漲跌";	                    	           	
                case 2:  // "量";	                    		           	
                case 3:  // "價";	                    		                   		                	
                  owner.sumValue = owner.selectedItem.getVolume();

                  // A zero volume shows dashes and keeps the cell's current colour; otherwise the
                  // value is formatted by Formatter.formatWithUnits and shown in the volume
                  // colour.
                  if (owner.sumValue == 0.0f){
                    owner.volumeLabel = "----";								
                  }
                  else {
                    owner.volumeLabel = Formatter.formatWithUnits(owner.sumValue, 5);
                    holder.highText.setTextColor(ColorPalette.volumeTextColor);
                  }
							    	
                  holder.highText.setText(owner.volumeLabel); 
                  break;
                case 4: // "額";				
                  // The amount is held in priceHigh and its label in selectedName, owner fields
                  // reused here as scratch.
                  owner.priceHigh = owner.selectedItem.getAmount(); 
							    
                  if (owner.priceHigh == 0.0f){
                    owner.selectedName = "----";								
                  }
                  else {
                    owner.selectedName = Formatter.formatWithUnits(owner.priceHigh, 5);
                    holder.highText.setTextColor(ColorPalette.valueTextColor);
                  }
							
                  holder.highText.setText(owner.selectedName);	
                  break;				
                case 5: // "振幅";
                  owner.lastPrice = owner.selectedItem.getHighPrice(); 				
                  owner.lastChange = owner.selectedItem.getLowPrice(); 
							    
                  // The amplitude is the high-low spread as a percentage of the reference price.
                  // For example, high 55, low 49 and reference 50 give 6 / 50 * 100 = 12.00%; a
                  // zero reference shows dashes instead.
                  if (owner.countValue == 0.0f){
                    owner.selectedCode = "----";								
                  }
                  else {
                    owner.selectedCode = String.format("%1.2f", ((owner.lastPrice - owner.lastChange)/owner.countValue) * 100f) + '%';
                    holder.highText.setTextColor(ColorPalette.valueTextColor);								
                  }
							
                  holder.highText.setText(owner.selectedCode);	
                  break;
                case 6: // "均量"
                  owner.priceLow = owner.selectedItem.getAverageVolume();     
							    
                  if (owner.priceLow == 0.0f){  				
                    owner.sortKey = "----";
                  }
                  else {
                    owner.sortKey = Formatter.formatWithUnits(owner.priceLow, 5);
                    holder.highText.setTextColor(ColorPalette.volumeTextColor);
                  }

                  holder.highText.setText(owner.sortKey);
                  break;	
                    	    
                case 7: // "外向"
                  // volumeMax holds the inner volume and volumeMin the outer. This case divides
                  // outer by inner and guards against a zero inner volume; for example, 600 / 400
                  // gives "1.50".
                  owner.volumeMax = owner.selectedItem.getInnerVolume();
                  owner.volumeMin = owner.selectedItem.getOuterVolume();

                  if (owner.volumeMax  == 0.0f){
                    owner.scopeKey = "----";								
                  }
                  else {
                    // 外盤量 / 內盤量								  
                    owner.scopeKey = String.format("%1.2f", owner.volumeMin / owner.volumeMax);
                    holder.highText.setTextColor(ColorPalette.valueTextColor);								
                  }

                  holder.highText.setText(owner.scopeKey);
                  break;
                case 8:  // "內向"
                  owner.volumeMax = owner.selectedItem.getInnerVolume();
                  owner.volumeMin = owner.selectedItem.getOuterVolume();
							    
                  // The inverse of case 7, guarded on the outer volume instead: inner 400 over
                  // outer 600 gives "0.67".
                  if (owner.volumeMin  == 0.0f){
                    owner.typeKey= "----";								
                  }
                  else {                				    	
                    // 內盤量 / 外盤量
                    owner.typeKey = String.format("%1.2f", owner.volumeMax / owner.volumeMin);
                    holder.highText.setTextColor(ColorPalette.valueTextColor);
                  }

                  holder.highText.setText(owner.typeKey);								
                  break;
                case 9:  // "比量"
                    owner.sumValue = owner.selectedItem.getVolume();
                    owner.changeRatioTotal = owner.selectedItem.getReferenceVolume();
							    
                    // Volume over reference volume: for example, 3000 / 1500 gives "2.00", and a
                    // zero reference volume shows dashes.
                    if (owner.changeRatioTotal  == 0.0f){
                      owner.countKey= "----";								
                    }
                    else {
                      owner.countKey = String.format("%1.2f", owner.sumValue / owner.changeRatioTotal );
                      holder.highText.setTextColor(ColorPalette.volumeTextColor);
                    }
							
                    holder.highText.setText(owner.countKey);							    	  							    	
                    break;
              }
            }
            else {
              // 量
              owner.sumValue = owner.selectedItem.getVolume();
              if (owner.sumValue == 0.0f){
                owner.volumeLabel = "----";								
              }
              else {
                owner.volumeLabel = Formatter.formatWithUnits(owner.sumValue, 5);
                holder.highText.setTextColor(ColorPalette.volumeTextColor);
              }
              holder.highText.setText(owner.volumeLabel);

              // 額
              owner.priceHigh = owner.selectedItem.getAmount(); 
              if (owner.priceHigh == 0.0f){
                owner.selectedName = "----";								
              }
              else {
                owner.selectedName = Formatter.formatWithUnits(owner.priceHigh, 5);
                holder.lowText.setTextColor(ColorPalette.valueTextColor);
              }
              holder.lowText.setText(owner.selectedName);

              // 振幅
              owner.lastPrice = owner.selectedItem.getHighPrice(); 				
              owner.lastChange = owner.selectedItem.getLowPrice(); 
              // Same guard as the single-column case: the amplitude needs a non-zero reference
              // price, held in countValue since the start of bindRow.
              if (owner.countValue == 0.0f){
                owner.selectedCode = "----";								
              }
              else {
                owner.selectedCode = String.format("%1.2f", ((owner.lastPrice - owner.lastChange)/owner.countValue) * 100f) + '%';
                holder.changeAmountText.setTextColor(ColorPalette.valueTextColor);								
              }
              holder.changeAmountText.setText(owner.selectedCode);

              // 均量
              owner.priceLow = owner.selectedItem.getAverageVolume();     
              if (owner.priceLow == 0.0f){  				
                owner.sortKey = "----";
              }
              else {
                owner.sortKey = Formatter.formatWithUnits(owner.priceLow, 5);
                holder.changeRateText.setTextColor(ColorPalette.volumeTextColor);
              }
              holder.changeRateText.setText(owner.sortKey);

              // 外盤量 / 內盤量
              owner.volumeMax = owner.selectedItem.getInnerVolume();
              owner.volumeMin = owner.selectedItem.getOuterVolume();
              if (owner.volumeMax  == 0.0f){
                owner.scopeKey = "----";								
              }
              else {
                owner.scopeKey = String.format("%1.2f", owner.volumeMin / owner.volumeMax);
                holder.changeRatioText.setTextColor(ColorPalette.valueTextColor);								
              }
              holder.changeRatioText.setText(owner.scopeKey);

              // 內盤量 / 外盤量
              owner.volumeMax = owner.selectedItem.getInnerVolume();
              owner.volumeMin = owner.selectedItem.getOuterVolume();
              if (owner.volumeMin  == 0.0f){
                owner.typeKey= "----";								
              }
              else {                				    	
                owner.typeKey = String.format("%1.2f", owner.volumeMax / owner.volumeMin);
                holder.volumeText.setTextColor(ColorPalette.valueTextColor);
              }
              holder.volumeText.setText(owner.typeKey);

              // 比量
              owner.sumValue = owner.selectedItem.getVolume();
              owner.changeRatioTotal = owner.selectedItem.getReferenceVolume();
              if (owner.changeRatioTotal  == 0.0f){
                owner.countKey= "----";								
              }
              else {
                owner.countKey = String.format("%1.2f", owner.sumValue / owner.changeRatioTotal );
                holder.turnoverText.setTextColor(ColorPalette.volumeTextColor);
              }
              holder.turnoverText.setText(owner.countKey);
            }
            break;
          case 2:
            // Each price is coloured against the item's reference price, so bid, ask, high and low
            // each show their own rise or fall.
            setPriceCell(holder.priceText, owner.selectedItem.getBidPrice(), owner.selectedItem);
            setPriceCell(holder.prevCloseText, owner.selectedItem.getAskPrice(), owner.selectedItem);
            setPriceCell(holder.changeText, owner.selectedItem.getHighPrice(), owner.selectedItem);
            setPriceCell(holder.highText, owner.selectedItem.getLowPrice(), owner.selectedItem);
            break;
          default:											              				              				  					  				 		              		
            break;				    	  								   			    	                    	  			   	
        }
      }
      else {
        // No item at this index, so the row turns to dashes, with the six extra cells included
        // only in extended mode.
        holder.nameText.setText("----");
        holder.priceText.setText("----");
        holder.prevCloseText.setText("----");
        holder.changeText.setText("----");
        holder.highText.setText("----");
        if(Quadetec.extendedColumns){
          holder.lowText.setText("----");
          holder.changeAmountText.setText("----");
          holder.changeRateText.setText("----");
          holder.changeRatioText.setText("----");
          holder.volumeText.setText("----");
          holder.turnoverText.setText("----");
        }
      }
    } catch (Exception e) {	
      // a row whose data cannot be read is left as it is
    }

    // This runs after a caught exception too, so the scratch fields are cleared on every path out
    // of bindRow.
    owner.selectedItem = null;

    owner.changeRatioTotal = null;
    owner.reservedValue = null;
    owner.volumeMin = null;
    owner.volumeMax = null;
    owner.priceLow = null;
    owner.priceHigh = null;
    owner.lastChange = null;
    owner.lastPrice = null;

    owner.countKey = null;
    owner.typeKey = null;
    owner.scopeKey = null;
    owner.sortKey = null;
    owner.selectedName = null;
    owner.selectedCode = null;

    owner.sumValue = null;
    owner.avgValue = null;
    owner.minValue = null;	
    owner.countValue = null;
    owner.maxValue = null;
    owner.selectedStock = null;        
  }

  /**
   * Writes one price and colours it by comparing it with the item's reference price through
   * ColorPalette.getPriceColor.
   */
  private void setPriceCell(TextView view, float price, EmergingRankItem item) {
    view.setText(Formatter.formatPriceFloat(price, false));
    view.setTextColor(ColorPalette.getPriceColor(item.getReferencePrice(), price));
  }

    /**
     * Scroll positions are not used; only changes of scroll state drive rebinding.
     */
    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleCount,
                         int totalCount) {
    }

    /**
     * Touch scroll and fling set pendingRefresh so that getView writes light rows; idle clears it
     * and fully binds the rows on screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                owner.pendingRefresh = true;                            
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                owner.pendingRefresh = false;
                // Child i of the list shows adapter position first + i, so each visible row is
                // rebound in place. holder must be taken from that row's tag first, because
                // bindRow writes through it.
                int first = view.getFirstVisiblePosition();
                int count = view.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View row = view.getChildAt(i);
                    holder = (MarketMoverItemHolder) row.getTag();
                    bindRow(first + i);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.pendingRefresh = true;
                break;
        }
    }    
}
