/*
 * Shows the wizard's result rows as a horizontally scrolling grid. getView inflates a row of
 * thirty text cells once, sizes its header and columns to the screen, and later reuses it through
 * a ResultRowHolder tag. bindRow fills the name, price, change and volume cells from
 * StockWizardView.displayItems and passes the cells on to StockWizardView.fillResultViews. Each
 * row is scrolled to the header's horizontal offset so the columns line up. bindRow writes to the
 * shared holder field, so getView and the idle-scroll handler set that field before each bind.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.xmlschema.SignalEntry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;

/**
 * Grid adapter for wizard results; also listens for scroll state so visible rows are rebound once
 * scrolling stops. The row count comes from StockWizardConditionView.resetCount, not from
 * displayItems.
 */
class ResultGridAdapter extends BaseAdapter implements OnScrollListener {
    
    /**
     * Current target row for bindRow; getView and onScrollStateChanged reassign it instead of
     * passing it as a parameter.
     */
    ResultRowHolder holder;
    
    private LayoutInflater inflater;
    
    final StockWizardView wizardView;
    
    public ResultGridAdapter(final StockWizardView wizardView, final Context context) {
        this.wizardView = wizardView;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * The count follows resetCount, which ConditionResultUpdater caps at 50, so it can differ from
     * displayItems.size(); bindRow skips positions that displayItems does not reach.
     */
    @Override
    public int getCount() {
        return StockWizardConditionView.resetCount;
    }
    
    /**
     * Rows are bound by position from displayItems, so no item or id is exposed.
     */
    @Override
    public Object getItem(final int position) {
        return null;
    }
    
    @Override
    public long getItemId(final int position) {
        return 0;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) { 
        // Only a fresh inflate looks up the cells and sets their layout; a reused view keeps the
        // sizes it got when it was made.
        View buttonView = null;
        if (convertView == null) {
            this.holder = new ResultRowHolder(this);
            buttonView = this.inflater.inflate(
                    LayoutIds.stock_wizard_view_cell, null);
            // Cell 0 is the name column, and the order of these thirty lookups fixes which
            // textViews index each column uses.
            this.holder.textViews[0] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView01);
            this.holder.textViews[1] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView02);
            this.holder.textViews[2] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView03);
            this.holder.textViews[3] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView04);
            this.holder.textViews[4] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView05);
            this.holder.textViews[5] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView06);
            this.holder.textViews[6] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView07);
            this.holder.textViews[7] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView08);
            this.holder.textViews[8] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView09);
            this.holder.textViews[9] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView10);
            this.holder.textViews[10] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView11);
            this.holder.textViews[11] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView12);
            this.holder.textViews[12] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView13);
            this.holder.textViews[13] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView14);
            this.holder.textViews[14] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView15);
            this.holder.textViews[15] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView16);
            this.holder.textViews[16] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView17);
            this.holder.textViews[17] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView18);
            this.holder.textViews[18] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView19);
            this.holder.textViews[19] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView20);
            this.holder.textViews[20] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView21);
            this.holder.textViews[21] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView22);
            this.holder.textViews[22] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView23);
            this.holder.textViews[23] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView24);
            this.holder.textViews[24] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView25);
            this.holder.textViews[25] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView26);
            this.holder.textViews[26] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView27);
            this.holder.textViews[27] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView28);
            this.holder.textViews[28] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView29);
            this.holder.textViews[29] = (FontFitTextView) buttonView
                    .findViewById(ViewIds.wizard_ResultTextView30);
            this.holder.headLayout = (FrameLayout) buttonView
                    .findViewById(ViewIds.linearHead);
            // The name column is three times the q98_text_size dimension, and each following
            // column takes a third of what remains. On a 1080-pixel display with a 30-pixel
            // dimension, the first column is 90 and each other column is (1080 - 90) / 3 = 330.
            final int width = StockWizardView.activity.getWindowManager()
                    .getDefaultDisplay().getWidth();
            final int firstTextSize = (int) (this.wizardView.getResources()
                    .getDimension(DimenResourceIds.q98_text_size) * 3);
            final int width2 = (width - firstTextSize) / 3;
            // The header frame takes the full width, with StockWizardView.itemHeight as its
            // height.
            this.holder.headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, StockWizardView.itemHeight));
            this.holder.textViews[0]
                    .setLayoutParams(new LinearLayout.LayoutParams(firstTextSize,
                            LinearLayout.LayoutParams.FILL_PARENT));
            // The loop stops one short of the array length, so widths are set for indexes 1 up to
            // the second-to-last cell.
            for (int columnWidthIndex = 1; columnWidthIndex < this.holder.textViews.length - 1; columnWidthIndex++) {
                this.holder.textViews[columnWidthIndex]
                        .setLayoutParams(new LinearLayout.LayoutParams(width2,
                                LinearLayout.LayoutParams.FILL_PARENT));
            }
            buttonView.setTag(this.holder);
        } else {                        
            this.holder = (ResultRowHolder)convertView.getTag();
            buttonView = convertView;            
        }  
        // Until ConditionResultUpdater has set displayItems, rows are returned with whatever text
        // they already hold.
        if (StockWizardView.displayItems != null) {  
            this.bindRow(position);
            // Only the first columnCount cells are checked; any cell showing the placeholder
            // "----" gets black text, replacing the colour bindRow may have given it.
            for (int columnBindIndex = 1; columnBindIndex < StockWizardView.columnCount; columnBindIndex++) {
                if (this.holder.textViews[columnBindIndex].getText().equals(
                        "----")) {
                    this.holder.textViews[columnBindIndex]
                            .setTextColor(Color.BLACK);
                }
            }
        }
        // The row's second child holds the scrolling part. Its first child is scrolled to the
        // header's current X offset, so a row created or reused mid-scroll lines up with the
        // header.
        final ViewGroup layout = (ViewGroup)((ViewGroup) buttonView).getChildAt(1);
        final View headButton = layout.getChildAt(0);
        final int offsetX = StockWizardView.headScroll.getScrollX();
        final View headLayout = headButton;

        if (headLayout.getScrollX() != offsetX)
            headLayout.scrollTo(StockWizardView.headScroll.getScrollX(), 0);
        
        return buttonView;
    }
    
    /**
     * Fills the cells of this.holder for one position, and writes nothing when displayItems is
     * empty or shorter than position + 1.
     */
    private void bindRow(final int position) {
        float change;
        String changeFormat;
        String volumeFormat;
        if (!StockWizardView.displayItems.isEmpty()
                && (StockWizardView.displayItems.size() - 1) >= position) {            
            this.holder.textViews[0].setText(((SignalEntry) StockWizardView.displayItems
                    .get(position)).getBase().getName());
            
            // change is level 1 minus level 2; for example, 52.3 and 51.8 give 0.5, which gives
            // the price and change cells the rise colour.
            change = ((SignalEntry) StockWizardView.displayItems.get(position)).getLevel1()
                    - ((SignalEntry) StockWizardView.displayItems.get(position)).getLevel2();
            
            this.holder.textViews[1]
                    .setText(Formatter.formatPriceForStock(
                            ((SignalEntry) StockWizardView.displayItems.get(position)).getBase(),
                            ((SignalEntry) StockWizardView.displayItems.get(position)).getLevel1()));
            // When the formatted price is the placeholder "----", the change cell shows the same
            // placeholder and both cells stay neutral instead of taking the colour of change's
            // sign.
            changeFormat = "----";
            if (!this.holder.textViews[1].getText().equals("----")) {
                if (change > 0) {
                    this.holder.textViews[2]
                            .setTextColor(ColorPalette.riseColor);
                    this.holder.textViews[1]
                            .setTextColor(ColorPalette.riseColor);
                } else if (change < 0) {
                    this.holder.textViews[2]
                            .setTextColor(ColorPalette.fallColor);
                    this.holder.textViews[1]
                            .setTextColor(ColorPalette.fallColor);
                } else {
                    this.holder.textViews[2].setTextColor(ColorPalette.neutralColor);
                    this.holder.textViews[1].setTextColor(ColorPalette.neutralColor);
                }
                changeFormat = Formatter.formatChange(
                        ((SignalEntry) StockWizardView.displayItems.get(position))
                                .getBase(), change);
            } else {
                this.holder.textViews[2].setTextColor(ColorPalette.neutralColor);
                this.holder.textViews[1].setTextColor(ColorPalette.neutralColor);
            }
            this.holder.textViews[2]
                    .setText(changeFormat);
            
            // Volume comes from level 3 and is always neutral; the cell array is then passed to
            // the wizard view's fillResultViews.
            volumeFormat = Formatter.formatVolume(
                    ((SignalEntry) StockWizardView.displayItems.get(position)).getBase(),
                    ((SignalEntry) StockWizardView.displayItems.get(position)).getLevel3());
            this.holder.textViews[3].setTextColor(ColorPalette.neutralColor);
            this.holder.textViews[3].setText(volumeFormat);
            this.wizardView.fillResultViews(position, this.holder.textViews);
        }

    }
    
    /**
     * Per-frame scroll events are ignored; only state changes matter.
     */
    @Override
    public void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        
    }
    
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        
        // selectionEnabled is true while the list is being dragged or flung, and false once it
        // settles.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                StockWizardView.selectionEnabled = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                StockWizardView.selectionEnabled = false;
                // On idle, each visible child is rebound: child i shows position first + i, so
                // with first at 10 and 7 children, positions 10 to 16 are refilled from
                // displayItems.
                final int first = view.getFirstVisiblePosition();
                final int count = view.getChildCount();
                
                for (int i = 0; i < count; i++) {
                    // The child's tag replaces this.holder so that bindRow writes into that
                    // child's cells, and the field is left pointing at the last visible row.
                    this.holder = (ResultRowHolder) view.getChildAt(i).getTag();
                    this.bindRow(first + i);
                }
                
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                StockWizardView.selectionEnabled = true;
                break;
            default:
                break;
            
        }
    }
    
}
