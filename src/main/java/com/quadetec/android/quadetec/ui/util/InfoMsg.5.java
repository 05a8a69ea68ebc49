package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

public class InfoMsg extends LinearLayout {
	int                textSize        = 17;
    InfoSel            infoType        = InfoSel.BSD_STOCK;
    
    private int         channelNumber   = 0;
    private boolean     isIndex         = false;
    private boolean     isHongKong      = false;
    Integer             stockLockValue  = 0;
    private boolean     flag            = false;

	InfoMsgViewHolder viewHolder;
	StockRecord dataSource;
	Activity activity;
    
    InfoSel[] stockColumnsLong = {
    		InfoSel.BSD_STOCK,
    		InfoSel.OHL_STOCK,
    		InfoSel.W52_STOCK,
    		InfoSel.Best5,
    		InfoSel.Sector
    };
    InfoSel[] stockColumns = {
            InfoSel.BSD_STOCK,
            InfoSel.OHL_STOCK,
            InfoSel.W52_STOCK,
    };
    InfoSel[] futuresColumns = {
            InfoSel.BSD_STOCK,
            InfoSel.OHL_STOCK,
            InfoSel.INFO_FUTURE,
            InfoSel.Best5,
    };
    InfoSel[] indexColumns = {
            InfoSel.BSD_INDEX,
            InfoSel.OHL_INDEX,
            InfoSel.W52_INDEX,
    };
    InfoSel[] marketIndexColum = {
            InfoSel.NULL,
            InfoSel.OHL_INDEX,
            InfoSel.W52_INDEX,
            
    };
    InfoSel[] warrantsColumns = {
            InfoSel.BSD_STOCK,
            InfoSel.OHL_STOCK,
            InfoSel.INFO_WARRANT,
            InfoSel.Best5,
            InfoSel.Sector
    };
    InfoSel[] warrantsType = {
            InfoSel.BSD_STOCK,
            InfoSel.OHL_STOCK,
            InfoSel.W52_INDEX,
    };
    InfoSel[] sectorColumns = {
            InfoSel.BSD_STOCK,
            InfoSel.OHL_STOCK,
            InfoSel.W52_STOCK,
            InfoSel.Best5,
            InfoSel.Sector
    };
    
    
    
    
    
	/**
	 * Maps the current product type and channelNumber to the column shown in infoType. It is the
	 * inverse of refreshViews, which derives channelNumber from infoType; the two must stay in
	 * step or the shown column and the selected menu item drift apart.
	 */
	private void updateShowType() {
		
		switch (currentType) {

		case Stock:
			// Non-US stocks use the five-column table, so channelNumber may be 0 to 4 here; US
			// stocks use the three-column table below.
			if( CommodityData.MarketRegistry.lookup(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0 ){
				// The market code is looked up again from the current portfolio symbol, not from
				// stockCode, so both must point at the same commodity.
				infoType = stockColumnsLong[channelNumber];
			}else{
				// US stocks have no fourth column, so channel 3 (the Best5 slot of the long table)
				// falls back to the last US column, W52_STOCK.
				if(channelNumber == 3){
					infoType = stockColumns[2];
				}else{
					infoType = stockColumns[channelNumber];
				}
			}
			break;

		case Warrant:
			// channelNumber must stay within 0 to 4 for this table; warrant menu items set at most
			// 3.
			infoType = warrantsColumns[channelNumber];
			break;

		case Futures:
			// futuresColumns has four entries, so channelNumber must be 0 to 3 here.
			infoType = futuresColumns[channelNumber];
			break;

		case Index:
			// channels 0 and 1 skip the leading NULL column
			if(channelNumber == 0){
				infoType = marketIndexColum[1];
			}else if(channelNumber == 1){
				infoType = marketIndexColum[2];
			}else{
				// Channels 0 and 1 map to columns 1 and 2, so any other channel indexes the table
				// directly; channel 2 gives W52_INDEX, and 3 or more is past the end of this
				// three-entry table.
				infoType = marketIndexColum[channelNumber];
			}
			break;

		case MarketIndex:
			// Channel 3 has no column in this three-entry table and is clamped to the last one,
			// W52_INDEX.
			if(channelNumber == 3){
                infoType = indexColumns[2];
            }else{
    			infoType = indexColumns[channelNumber];
            }
			break;

		case Sector:
			// Sector shares the five-column stock layout, so channelNumber 0 to 4 is valid.
			infoType = sectorColumns[channelNumber];
			break;

		case IndustryIndex:
			// IndustryIndex has only three columns, so channelNumber must be 0 to 2.
			infoType = warrantsType[channelNumber];
			break;
			
		default:
			break;
		}
	}
    
    /**
     * A value of zero means no price is known, so it is drawn in the fixed blue on the neutral
     * background instead of being colored against the reference, high and low prices.
     */
    private void applyHighlight(float value, TextView tv) {
		if (value == 0) {
			tv.setTextColor(0xff0000ff);
			tv.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float refPrice = dataSource.getRefClose();
			float highPrice = dataSource.getHighRef();
			float lowPrice = dataSource.getTargetOut();

			tv.setTextColor(ColorPalette.textColorFor(refPrice, highPrice, lowPrice, value));
			tv.setBackgroundColor(ColorPalette.backgroundColorFor(refPrice, highPrice, lowPrice, value, false));
		}
	}

	/**
	 * Same zero rule as applyHighlight, but only the text color follows the limit prices; on a
	 * non-zero value the background is left as it was.
	 */
	private void applyTextColor(float value, TextView tv) {
		if (value == 0) {
			tv.setTextColor(0xff0000ff);
			tv.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float refPrice = dataSource.getRefClose();
			float highPrice = dataSource.getHighRef();
			float lowPrice = dataSource.getTargetOut();

			tv.setTextColor(ColorPalette.textColorForLimit(refPrice, highPrice, lowPrice, value));
		}
	}

    AlertDialog dialog;
    // A touch on the left half lists the buying brokers, on the right half the selling ones.
    private void setTextSizeValue(float y) {
        // x of the touch is compared with half the view width, so 1 means the right half; for a
        // 400-pixel-wide view a touch at 250 gives 1.
        int isBottom = 0;

        if (y > getWidth() / 2) {
            isBottom = 1;
        } else {
            isBottom = 0;
        }

        String content = "";
        // With no order book nothing is built and no dialog appears.
        if (dataSource.getStockDataA() != null) {
            final OrderBook stock = dataSource.getStockDataA();
            if (isBottom == 0) {
                for (int i = 0; i < stock.getBids().size(); i++) {
                	content += ((Level) stock.getBids().get(i)).getMarket().getName() + "\t";
                    // Quantities are scaled by decimalPlaces, so a raw quantity of 2500000 with 6
                    // places shows as 2.5.
                    content += Formatter.scaleLongToFloat(((Level) stock.getBids().get(i)).getQuantity(), InfoMsg.decimalPlaces) + "\u5f35" + "\n";
                    content += ((Level) stock.getBids().get(i)).getSource().getSourceLabel() + " ";
                    content += ((Level) stock.getBids().get(i)).getSource().getSourceDetail() + "\n\n";
                }
            } else if (isBottom == 1) {
                for (int i = 0; i < stock.getAsks().size(); i++) {
                	content += ((Level) stock.getAsks().get(i)).getMarket().getName() + "\t";
                    content += Formatter.scaleLongToFloat(((Level) stock.getAsks().get(i)).getQuantity(), InfoMsg.decimalPlaces) + "\u5f35" + "\n";
                    content += ((Level) stock.getAsks().get(i)).getSource().getSourceLabel() + " ";
                    content += ((Level) stock.getAsks().get(i)).getSource().getSourceDetail() + "\n\n";
                }
            }
            final Resources rs = getResources();

            dialog = new AlertDialog.Builder(getContext())
                    .setTitle(isBottom == 1 ? rs.getString(ResourceIds2.InfoMsg_BrokerSell)
                            : rs.getString(ResourceIds2.InfoMsg_BrokerBuy))
                    .setMessage(isBottom == 0 ? content : content)
                    .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                }
                            }).create();

            // The dialog is created either way but shown only when the opposite side of the book
            // has entries, so an empty book on that side produces no dialog.
            if (isBottom == 1 && stock.getBids().size() > 0) {
                dialog.show();
            } else if (isBottom == 0 && stock.getAsks().size() > 0) {
                dialog.show();
            }
            return;
        }
    }
    private class InfoMsgStockIndexMenuListener implements
            DialogInterface.OnClickListener {
        /**
         * Menu items 0 to 2 select the column; scrollOffset and channelNumber are kept equal to
         * the item index so the dialog reopens on the same choice. Removing the child views forces
         * the next layout to rebuild for the new column.
         */
        public void onClick(DialogInterface dialog, int item) {
            if (item == 0) {
                infoType = InfoSel.BSD_STOCK;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.OHL_STOCK;
                scrollOffset=1;
                channelNumber=1;                
            } else if(item == 2){
                infoType = InfoSel.Sector;
                scrollOffset=2;
                channelNumber=2;                
            }
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class InfoMsgDismissListenerF implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
        }
    }

    private class InfoMsgAllIndexMenuListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int item) {
            // Item 2 selects the NULL column, which shows no data.
            if (item == 0) {
                infoType = InfoSel.BSD_INDEX;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.OHL_INDEX;
                scrollOffset=1;
                channelNumber=1;
            } else if(item == 2){
                infoType = InfoSel.NULL;
                scrollOffset=2;
                channelNumber=2;
            }
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class InfoMsgDismissListenerD implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
            
        }
    }

    private class InfoMsgIndexMenuListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int item) {
            // Only two items exist here: item 1 selects W52_INDEX while keeping channelNumber 1,
            // matching how updateShowType maps Index channel 1 to column 2.
            if (item == 0) {
                infoType = InfoSel.BSD_INDEX;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.W52_INDEX;
                scrollOffset=1;
                channelNumber=1;
            }
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class InfoMsgDismissListenerC implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
        }
    }

    private class InfoMsgStockMenuListener implements
            DialogInterface.OnClickListener {
        /**
         * Used for futures; item 2 is INFO_FUTURE and item 3 is Best5, matching futuresColumns.
         */
        public void onClick(DialogInterface dialog, int item) {
            if (item == 0) {
                infoType = InfoSel.BSD_STOCK;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.OHL_STOCK;
                scrollOffset=1;
                channelNumber=1;
            } else if (item == 2) {
                infoType = InfoSel.INFO_FUTURE;
                scrollOffset=2;
                channelNumber=2;
            }else if(item == 3){
            	infoType = InfoSel.Best5;
            	scrollOffset=3;
            	channelNumber=3;
            }
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class InfoMsgDismissListenerB implements
            DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
        }
    }

    private class InfoMsgWarrantMenuListener implements
            DialogInterface.OnClickListener {

        /**
         * Item order matches warrantsColumns up to Best5; the Sector entry of that table has no
         * menu item here.
         */
        public void onClick(DialogInterface dialog, int item) {
            if (item == 0) {
                infoType = InfoSel.BSD_STOCK;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.OHL_STOCK;
                scrollOffset=1;
                channelNumber=1;
            } else if(item==2){
                infoType = InfoSel.INFO_WARRANT;
                scrollOffset=2;
                channelNumber=2;
            }else if(item==3){
            	infoType = InfoSel.Best5;
            	scrollOffset=3;
            	channelNumber=3;
            }
            
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class InfoMsgDismissListenerE implements
            DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
        }
    }
    

    private class StockTypeDialogListener implements
            DialogInterface.OnClickListener {

        /**
         * Five items match stockColumnsLong; the US menu shows fewer items, so items 3 and 4 only
         * come from the non-US list.
         */
        public void onClick(DialogInterface dialog, int item) {
            if (item == 0) {
                infoType = InfoSel.BSD_STOCK;
                scrollOffset=0;
                channelNumber=0;
            } else if (item == 1) {
                infoType = InfoSel.OHL_STOCK;
                scrollOffset=1;
                channelNumber=1;
            } else if (item == 2) {
                infoType = InfoSel.W52_STOCK;
                scrollOffset=2;
                channelNumber=2;
            }else if(item == 3){
            	infoType = InfoSel.Best5;
            	scrollOffset=3;
            	channelNumber=3;
            }else if(item == 4){
            	infoType = InfoSel.Sector;
            	scrollOffset=4;
            	channelNumber=4;
            }
            
            removeAllViews();
            dialog.dismiss();
        }
    }

    private class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Opens the column picker for the current product type, preselecting scrollOffset. Nothing
     * happens when no valid symbol has been set, since currentType is then null.
     */
    public void refresh() {
        if(currentType!=null){
           
            switch (currentType) {
            case Stock:
            	final String currentSymbol = PortfolioManager.getCurrentSymbol();
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(
                                CommodityData.MarketRegistry.lookup(currentSymbol).getCode().compareTo("US") != 0 ? ResourceIds.select_dialog_stock : ResourceIds.select_dialog_stock_us,
                                scrollOffset, new StockTypeDialogListener())
                        .setNegativeButton(
                                ResourceIds2.cancal_btn,
                                new CancelDialogListener()).create();
                dialog.show();
                break;

            case Warrant:
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_warrant, scrollOffset,
                                new InfoMsgWarrantMenuListener())
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerE()).create();
                dialog.show();
                break;

            case Futures:
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_future, scrollOffset,
                                new InfoMsgStockMenuListener())
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerB()).create();
                dialog.show();
                break;

            case Index:
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_index, scrollOffset,
                                new InfoMsgIndexMenuListener())
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerC()).create();
                dialog.show();
                break;

            case MarketIndex:

                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_marketindex, scrollOffset,
                                new InfoMsgAllIndexMenuListener())
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerD()).create();
                dialog.show();
                break;

            default:

                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_defalut,
                                scrollOffset, new InfoMsgStockIndexMenuListener())
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerF()).create();
                dialog.show();
                break;
            }
        
        }

    }
	static  String stockCode;
    private int scrollOffset = 0;
	/**
	 * Derives scrollOffset and channelNumber from infoType, the reverse of updateShowType. A
	 * column not listed for the type leaves both values unchanged.
	 */
	final void refreshViews() {

        if (this.currentType != null) {
            switch (this.currentType) {
            case Stock:
            case Sector:
                if( CommodityData.MarketRegistry.lookup(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0 ){
	                switch (infoType) {
	                case BSD_STOCK:
	                	scrollOffset=0;
	                	channelNumber=0;
	                    break;
	                case OHL_STOCK:
	                	scrollOffset=1;
	                	channelNumber=1;
	                    break;
	                case W52_STOCK:
	                    scrollOffset=2;
	                	channelNumber=2;
	                    break;
	                case Best5:
	                	scrollOffset=3;
	                	channelNumber=3;
	                	break;
	                case Sector:
	                	scrollOffset=4;
	                	channelNumber=4;
	                	break;
	                default:
	                    break;
	                }
	            } else {
	            	switch (infoType) {
	                case BSD_STOCK:
	                	scrollOffset=0;
	                	channelNumber=0;
	                    break;
	                case OHL_STOCK:
	                	scrollOffset=1;
	                	channelNumber=1;
	                    break;
	                case W52_STOCK:
	                    scrollOffset=2;
	                	channelNumber=2;
	                    break;
	                default:
	                    break;
	                }
	            }
                break;

            case Warrant:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case Best5:
                	scrollOffset=3;
                    channelNumber=3;
                	break;
                case INFO_WARRANT:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                case Sector:
                	scrollOffset=4;
                    channelNumber=4;
                	break;
                default:

                    break;
                }
                break;
            
            case Futures:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case Best5:
                	scrollOffset=3;
                    channelNumber=3;
				    break;
                case INFO_FUTURE:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                default:

                    break;
                }
                break;
           
            case Index:
                switch (infoType) {
                case OHL_INDEX:
                    // For Index, channelNumber is one less than scrollOffset because the menu
                    // hides the leading NULL column; OHL_INDEX is menu item 1 but channel 0.
                    scrollOffset=1;
                    channelNumber=0;
                    break;
                case W52_INDEX:
                    scrollOffset=2;
                    channelNumber=1;
                    break;
                default:

                    break;
                }
                break;
            
            case MarketIndex:
                switch (infoType) {
                case BSD_INDEX:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_INDEX:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case W52_INDEX:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                default:

                    break;
                }
                break;
            
            default:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                	channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                	channelNumber=1;
                    break;
                // Types without their own case reuse W52_INDEX as the third column, as
                // warrantsType does.
                case W52_INDEX:
                    scrollOffset=2;
                	channelNumber=2;
                    break;
                default:
                    break;
                }
                break;
            }
        }
    }
    
    public int getShowTypeID() {
        return infoType.getIndex();
    }

    public String label;
    public String label2;
    private ProductType currentType;
    private String marketCode;
    
	static ProductType currentMarket = ProductType.Stock;           

    public void setStockCode(String symbol) {
		// Any unknown, uncached or empty symbol clears the view and the type, market and sector
		// state, so later menus do nothing.
		if( symbol == null ||
		    !PortfolioManager.symbolCache.containsKey(symbol) ||
		    PortfolioManager.getCurrentSymbol().compareTo("") == 0  ||
            !CommodityData.MarketRegistry.isKnown(symbol) ) {

			removeAllViews();
			this.currentType = null;
			this.marketCode = null;
	    	// stockLockValue becomes null here, so readers must not unbox it before a valid symbol
	    	// is set.
	    	this.stockLockValue = null;
			return;
		}

        stockCode = symbol;
        CommodityData cd = CommodityData.MarketRegistry.lookup(stockCode);
        this.currentType = cd.getType();
        // currentMarket is static and so is shared by every InfoMsg instance; the last valid
        // symbol set wins.
        currentMarket = this.currentType;

        // Must run after currentType is set, since the column table depends on it.
        updateShowType();

        if( cd.getType() == ProductType.Index || cd.getType() == ProductType.MarketIndex ){
        	// isIndex and isHongKong are only ever set to true here, never reset when a later
        	// symbol differs.
        	isIndex = true;
        } 
        this.marketCode = cd.getCode();
        if(this.marketCode.equals("HK")) {
        	isHongKong = true;
        }

        this.stockLockValue = cd.getSectorId();
	}
	public void setFormPref(InfoSelectionState stockState) {

		final String currentSymbol = PortfolioManager.getCurrentSymbol();
		// Stored preferences apply only when they belong to the current symbol; otherwise the
		// present column choice is kept.
		if(stockState.getCommodity().compareTo(currentSymbol) == 0){
			infoType = InfoSel.fromIndex(stockState.getShowTypeId());
			scrollOffset = stockState.getTypeNumber();
			channelNumber = stockState.getChannelNumber();

			// Column state is restored before setStockCode, because setStockCode calls
			// updateShowType, which recomputes infoType from the restored channelNumber.
			setStockCode(stockState.getCommodity());
			removeAllViews();

			if( currentMarket != null && currentMarket != ProductType.ETF &&
				!CommodityData.MarketRegistry.isKnown(currentSymbol) ) {

			}
		}
	}
    private static ActionListener runDataListener;
    
    public static void setOnRunDataListener(ActionListener listener){
        runDataListener = listener;
    }
    /**
     * The listener is static, so one registration serves all instances; with none registered the
     * call does nothing.
     */
    private static void fireOnRunData() {
        if (runDataListener != null) {
            runDataListener.onAction();
        }

    }

    private void reset() {

    }
    private void showViews() {

    	viewHolder.secondaryTextM.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextN.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextO.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextP.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextQ.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextR.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextS.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextT.setVisibility(View.VISIBLE);

        boolean displayFlag = TabFragment.displayFlag;
    }
    
    

   	public void showToast(final String message) {
   		ToastHelper.showToast(
   				FragmentTabActivity.activeInstance.getApplicationContext(),
   			    message);
   	}

    /**
     * Decimal places used to scale raw long quantities into displayed amounts in the broker
     * dialog.
     */
    static int decimalPlaces = 6;		

}
