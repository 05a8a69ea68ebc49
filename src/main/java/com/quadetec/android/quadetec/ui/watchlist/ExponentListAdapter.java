/*
 * Supplies the rows of the index quote list, one for each code in the activity's static quotations
 * list. Each row is filled from the commodity store and the portfolio quote cache. getView resets
 * the row through clearRow, then writes the name, price, change, percent, high, low, volume and
 * turnover texts and colours. Last, it aligns the row's horizontally scrolled part with the shared
 * header scroll. The current holder and the formatted texts live in fields shared between calls,
 * so each call overwrites the previous row's values.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class ExponentListAdapter extends BaseAdapter {

    int viewMode;
    String priceText;
    /**
     * Placeholder that clearRow writes into every text cell before real values are known.
     */
    private final String emptyText;
    String changePercentText;
    String changeText;
    String highText;
    String turnoverText;
    String volumeText;
    String lowText;
    Context context;
    /**
     * Holder of the row being built by the current getView call; it is reassigned on every call.
     */
    ExponentRowHolder holder;
    private LayoutInflater inflater;

    public ExponentListAdapter( Context context ) {
        this.emptyText = "----";
        this.viewMode = 1;
        this.inflater = LayoutInflater.from( context );
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows the shared quotations list, so the adapter must be notified after
        // that list changes.
        return ExponentInfActivity.quotations.size();
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0L;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View row;
        // New rows inflate the item layout and cache their child views in a holder stored as the
        // row tag. Recycled rows read that tag back, so every row's tag is an ExponentRowHolder.
        if( convertView == null ) {
            this.holder = new ExponentRowHolder( this );
            row = this.inflater.inflate( LayoutIds.exponent_inf_item, (ViewGroup)null );
            this.holder.nameView = (TextView)row.findViewById( ViewIds.exponent_item_tv1 );
            this.holder.priceView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv2 );
            this.holder.changeView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv3 );
            this.holder.changePercentView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv4 );
            this.holder.highView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv5 );
            this.holder.lowView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv6 );
            this.holder.volumeView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv7 );
            this.holder.turnoverView = (FontFitTextView)row.findViewById( ViewIds.exponent_item_tv8 );
            this.holder.rowLayout = (LinearLayout)row.findViewById( ViewIds.exponent_linearlauout_item );
            this.holder.chartContainer = (FrameLayout)row.findViewById( ViewIds.linearlauout_item );
            row.setTag( this.holder );
        } else {
            this.holder = (ExponentRowHolder)convertView.getTag();
            row = convertView;
        }

        // clearRow runs first so a recycled row keeps no text or colour from the position it
        // showed before. Only the branches below that set a colour replace the black default.
        this.clearRow();
        CommodityData commodity = CommodityData.securitiesStore.get( (String)ExponentInfActivity.quotations.get( position ) );
        // A code equal to "US" shows the exchange text in the name cell; every other code shows
        // its name.
        if( commodity.getCode().toString().compareTo( "US" ) == 0 ) {
            this.holder.nameView.setText( commodity.getExchange().toString() );
        } else {
            this.holder.nameView.setText( commodity.getName().toString() );
        }

        // Quote values come from the portfolio cache by full code. Without an entry, every value
        // cell shows the placeholder.
        PortfolioEntry entry = PortfolioManager.symbolCache.get( commodity.getFullCode() );
        if( entry != null ) {
            Float close = entry.quoteHolder.getClosePrice();
            Float refClose = entry.quoteHolder.getRefClose();
            // Worked example: close 105 and refClose 100 give change 5 and changePercent 5 * 100 /
            // 100 = 5. Price, change and percent then take the rise colour.
            Float change = close - refClose;
            Float changePercent = change * 100.0F / refClose;
            this.changeText = Formatter.formatChange( commodity, change.floatValue() );
            // A zero close sets change and percent to the placeholder and skips all colouring of
            // price, change, percent, high and low. The price text is still formatted again
            // further down either way.
            if( close.floatValue() == 0.0F ) {
                this.priceText = "----";
                this.changeText = "----";
                this.changePercentText = "----";
            } else {
                // A refClose of zero makes the percent infinite, or NaN when the change is also
                // zero. That shows the placeholder and leaves the three cells black.
                if( !changePercent.isInfinite() && !changePercent.isNaN() ) {
                    this.changePercentText = Formatter.formatPercent( changePercent.floatValue(), true, true );
                    if( changePercent > 0.0F ) {
                        this.holder.priceView.setTextColor( ColorPalette.riseColor );
                        this.holder.changeView.setTextColor( ColorPalette.riseColor );
                        this.holder.changePercentView.setTextColor( ColorPalette.riseColor );
                    } else if( changePercent < 0.0F ) {
                        this.holder.priceView.setTextColor( ColorPalette.fallColor );
                        this.holder.changeView.setTextColor( ColorPalette.fallColor );
                        this.holder.changePercentView.setTextColor( ColorPalette.fallColor );
                    } else {
                        this.holder.priceView.setTextColor( ColorPalette.flatColor );
                        this.holder.changeView.setTextColor( ColorPalette.flatColor );
                        this.holder.changePercentView.setTextColor( ColorPalette.flatColor );
                        // An exactly zero change is formatted here with one decimal, giving 0.0%
                        // in place of the formatter's output.
                        this.changePercentText = new StringBuilder( String.valueOf( String.format( "%1.1f", changePercent ) ) ).append( '%' ).toString();
                    }
                } else {
                    this.changePercentText = "----";
                }

                // High and low are coloured against the close, not against refClose: a high of 106
                // over a close of 105 shows the rise colour.
                if( entry.quoteHolder.getBidHigh() > entry.quoteHolder.getClosePrice() ) {
                    this.holder.highView.setTextColor( ColorPalette.riseColor );
                } else if( entry.quoteHolder.getBidHigh() < entry.quoteHolder.getClosePrice() ) {
                    this.holder.highView.setTextColor( ColorPalette.fallColor );
                } else {
                    this.holder.highView.setTextColor( ColorPalette.flatColor );
                }

                if( entry.quoteHolder.getAskLow() > entry.quoteHolder.getClosePrice() ) {
                    this.holder.lowView.setTextColor( ColorPalette.riseColor );
                } else if( entry.quoteHolder.getAskLow() < entry.quoteHolder.getClosePrice() ) {
                    this.holder.lowView.setTextColor( ColorPalette.fallColor );
                } else {
                    this.holder.lowView.setTextColor( ColorPalette.flatColor );
                }
            }

            this.priceText = Formatter.formatPriceForStock( commodity, close.floatValue() );
            this.highText = Formatter.formatPriceForStock( commodity, entry.quoteHolder.getBidHigh() );
            this.lowText = Formatter.formatPriceForStock( commodity, entry.quoteHolder.getAskLow() );
            // A zero trade count shows the placeholder and keeps the volume cell black. Turnover
            // is formatted and coloured in every case that has a portfolio entry.
            if( entry.quoteHolder.getTradeCount() == 0.0F ) {
                this.volumeText = "----";
            } else {
                this.volumeText = Formatter.formatVolume( commodity, entry.quoteHolder.getTradeCount() );
                this.holder.volumeView.setTextColor( ColorPalette.volumeColor );
            }

            this.turnoverText = Formatter.formatVolume( commodity, entry.quoteHolder.getVolumeTotal() );
            this.holder.turnoverView.setTextColor( ColorPalette.volumeColor );
        } else {
            this.priceText = "----";
            this.changeText = "----";
            this.changePercentText = "----";
            this.highText = "----";
            this.lowText = "----";
            this.volumeText = "----";
            this.turnoverText = "----";
        }

        // All seven value texts are written once here, after every branch has set them.
        this.holder.priceView.setText( this.priceText );
        this.holder.changeView.setText( this.changeText );
        this.holder.changePercentView.setText( this.changePercentText );
        this.holder.highView.setText( this.highText );
        this.holder.lowView.setText( this.lowText );
        this.holder.volumeView.setText( this.volumeText );
        this.holder.turnoverView.setText( this.turnoverText );
        // keep the row's horizontal scroll in step with the header
        ViewGroup rowGroup = (ViewGroup)row;
        // Assumes the row's second child is a group whose first child is the horizontally scrolled
        // part of the row; this layout shape is not checked.
        ViewGroup scrollParent = (ViewGroup)rowGroup.getChildAt( 1 );
        View scrollChild = scrollParent.getChildAt( 0 );
        int headScrollX = ExponentInfActivity.headScroll.getScrollX();
        // A recycled row may carry the scroll offset of another position, so it is moved to the
        // header's current offset whenever the two differ.
        if( scrollChild.getScrollX() != headScrollX ) {
            scrollChild.scrollTo( ExponentInfActivity.headScroll.getScrollX(), 0 );
        }

        return rowGroup;
    }

    /**
     * Resets every cell to the placeholder and the default colours, and clears the row background.
     * It also gives each cell a fixed size from the activity's static screenWidth and itemHeight.
     */
    private void clearRow() {
        this.holder.nameView.setText( this.emptyText );
        this.holder.priceView.setText( this.emptyText );
        this.holder.changeView.setText( this.emptyText );
        this.holder.changePercentView.setText( this.emptyText );
        this.holder.highView.setText( this.emptyText );
        this.holder.lowView.setText( this.emptyText );
        this.holder.volumeView.setText( this.emptyText );
        this.holder.turnoverView.setText( this.emptyText );
        this.holder.nameView.setTextColor( this.context.getResources().getColor( ColorIds.q98_stockname_color ) );
        this.holder.priceView.setTextColor( Color.BLACK );
        this.holder.changeView.setTextColor( Color.BLACK );
        this.holder.changePercentView.setTextColor( Color.BLACK );
        this.holder.highView.setTextColor( Color.BLACK );
        this.holder.lowView.setTextColor( Color.BLACK );
        this.holder.volumeView.setTextColor( Color.BLACK );
        this.holder.turnoverView.setTextColor( Color.BLACK );
        // The colour string has zero alpha, so the row background is fully transparent.
        this.holder.rowLayout.setBackgroundColor( Color.parseColor( "#00ffffff" ) );
        this.holder.chartContainer.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, ExponentInfActivity.itemHeight ) );
        // The name cell is a quarter screen plus 24 pixels, and each of the seven value cells is a
        // quarter minus 8. On a 720-pixel screen that gives 204 and 172, so 1408 in all. The row
        // is wider than the screen and relies on the horizontal scroll.
        this.holder.nameView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 + 24, ExponentInfActivity.itemHeight ) );
        this.holder.priceView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.changeView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.changePercentView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.highView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.lowView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.volumeView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );
        this.holder.turnoverView.setLayoutParams( new LinearLayout.LayoutParams( ExponentInfActivity.screenWidth / 4 - 8, ExponentInfActivity.itemHeight ) );

    }

}
