/*
 * Builds the rows of the warrant list, one per entry of WarrantTActivity.sortedItems, with a
 * call's data on one side of the row, a put's on the other and getOpen in the middle column.
 * getView reuses a WarrantRowHolder through the view tag. resetRow then restores every column's
 * size, visibility and colour, and bindRow fills the side in use with price, change, days to
 * expiry, implied volatility from the activity's extraData and a premium percentage based on the
 * selected code's last price. Both the shared holder field and activity.selectedItem are
 * overwritten on every getView call. A missing volatility entry makes the row call
 * startLoadingOnce, and while dataLoaded is set the list reports no rows.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.Calendar;

class WarrantListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Holds the holder of the row being built; getView sets it before resetRow and bindRow, which
     * read this field instead of taking it as a parameter.
     */
    WarrantRowHolder holder;
    private LayoutInflater inflater;
    final WarrantTActivity activity;

    public WarrantListAdapter(WarrantTActivity warrantTActivity, Context context) {
        this.activity = warrantTActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public int getCount() {
        // While dataLoaded is true (set by the commodity selector click, cleared by
        // WarrantListUpdater) the list shows no rows, even if sortedItems still has entries.
        if (this.activity.dataLoaded) {
            return 0;
        }
        return WarrantTActivity.sortedItems.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A new row view is inflated and its child views looked up once, then stored as the tag so
        // recycled views skip the findViewById calls.
        if (v == null) {
            this.holder = new WarrantRowHolder(this);
            v = this.inflater.inflate(LayoutIds.warrant_t_item, null);
            this.holder.codeView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv01);
            this.holder.nameView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv02);
            this.holder.priceView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv03);
            this.holder.changeView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv04);
            this.holder.volumeView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv05);
            this.holder.ivView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv06);
            this.holder.deltaView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv07);
            this.holder.gammaView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_mid);
            this.holder.thetaView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv08);
            this.holder.vegaView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv09);
            this.holder.leverageView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv10);
            this.holder.premiumView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv11);
            this.holder.expiryView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv12);
            this.holder.strikeView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv13);
            this.holder.ratioView = (FontFitTextView) v.findViewById(ViewIds.warrant_T_tv14);
            this.holder.buyText = (TextView) v.findViewById(ViewIds.rightarrow);
            this.holder.sellText = (TextView) v.findViewById(ViewIds.leftarrow);
            this.holder.leftFrame = (FrameLayout) v.findViewById(ViewIds.left_linearlauout_item);
            this.holder.rightFrame = (FrameLayout) v.findViewById(ViewIds.right_linearlauout_item);
            v.setTag(this.holder);
        } else {
            this.holder = (WarrantRowHolder) v.getTag();
        }
        // The activity's selectedItem is reused as the current row's warrant, so after drawing it
        // holds whichever row was drawn last.
        this.activity.selectedItem = (WarrantQuote) WarrantTActivity.sortedItems.get(position);
        // Runs before any binding because a recycled view may still carry hidden columns or
        // colours from a warrant of the other type.
        resetRow();
        if (!(this.activity.selectedItem == null || this.activity.selectedItem.getUnderlying() == null)) {
            CommodityData mainCommodity = this.activity.selectedItem.getUnderlying();
            // A call writes into the code, name, price, change, volume, iv and delta views through
            // bindRow.
            if (this.activity.selectedItem.getOptionType().compareTo(OptionType.CALL) == 0) {
                bindRow(mainCommodity, this.activity.selectedItem, true);
                // A call hides the put-side columns and
                // shows the underlying name in their place.
                this.holder.thetaView.setVisibility(View.GONE);
                this.holder.vegaView.setVisibility(View.GONE);
                this.holder.leverageView.setVisibility(View.GONE);
                this.holder.premiumView.setVisibility(View.GONE);
                this.holder.expiryView.setVisibility(View.GONE);
                this.holder.strikeView.setVisibility(View.GONE);
                this.holder.ratioView.setVisibility(View.GONE);
                this.holder.sellText.setText(mainCommodity.getName());
                this.holder.sellText.setVisibility(View.VISIBLE);
            } else if (this.activity.selectedItem.getOptionType().compareTo(OptionType.PUT) == 0) {
                // A put writes into the vega, theta, premium, leverage, strike, expiry and ratio
                // views, hides the call-side views and shows the underlying name in buyText; a
                // type that is neither is only reset, not bound.
                bindRow(mainCommodity, this.activity.selectedItem, false);
                this.holder.codeView.setVisibility(View.GONE);
                this.holder.nameView.setVisibility(View.GONE);
                this.holder.priceView.setVisibility(View.GONE);
                this.holder.changeView.setVisibility(View.GONE);
                this.holder.volumeView.setVisibility(View.GONE);
                this.holder.ivView.setVisibility(View.GONE);
                this.holder.deltaView.setVisibility(View.GONE);
                this.holder.buyText.setText(mainCommodity.getName());
                this.holder.buyText.setVisibility(View.VISIBLE);
            }
            // The middle column shows getOpen truncated, not rounded, to two decimals, then
            // printed with one decimal at 10000 or more. Example: 12.347 gives floor(1234.7) / 100
            // = 12.34; 12345.678 gives 12345.67, printed as 12345.7.
            if (this.activity.selectedItem.getOpen() >= 10000.0f) {
                this.holder.gammaView.setText(String.format("%.1f", Double.valueOf(Math.floor((double) (this.activity.selectedItem.getOpen() * 100.0f)) / 100.0d)));
            } else {
                this.holder.gammaView.setText(String.format("%.2f", Double.valueOf(Math.floor((double) (this.activity.selectedItem.getOpen() * 100.0f)) / 100.0d)));
            }
            // A zero value keeps the black colour set by resetRow.
            if (this.activity.selectedItem.getOpen() != 0.0f) {
                this.holder.gammaView.setTextColor(ColorPalette.flatColor);
            }
        }
        // For a call the left frame's first child follows leftHeadScroll's offset and the right
        // one goes back to 0; any other type does the reverse. Offsets are compared first, so
        // scrollTo runs only when they differ.
        View leftView = this.holder.leftFrame.getChildAt(0);
        View rightView = this.holder.rightFrame.getChildAt(0);
        int scrollX = this.activity.leftHeadScroll.getScrollX();
        if (this.activity.selectedItem.getOptionType().compareTo(OptionType.CALL) == 0) {
            if (leftView.getScrollX() != scrollX) {
                leftView.scrollTo(this.activity.leftHeadScroll.getScrollX(), 0);
            }
            if (rightView.getScrollX() != 0) {
                rightView.scrollTo(0, 0);
            }
        } else {
            if (leftView.getScrollX() != 0) {
                leftView.scrollTo(0, 0);
            }
            if (rightView.getScrollX() != scrollX) {
                rightView.scrollTo(this.activity.leftHeadScroll.getScrollX(), 0);
            }
        }
        return v;
    }

    /**
     * Restores a reused row to its default layout: every frame and column gets itemHeight, with
     * the two frames, deltaView, ratioView, buyText and sellText two fifths of the screen width
     * and the rest one fifth. Example: screenWidth 1080 gives 216 and 432; 1081 also gives 216
     * because the division is integer.
     */
    private void resetRow() {
        this.holder.leftFrame.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        this.holder.rightFrame.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        this.holder.codeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.priceView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.volumeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.ivView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.deltaView.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        this.holder.gammaView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.thetaView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.vegaView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.leverageView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.premiumView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.expiryView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.strikeView.setLayoutParams(new LinearLayout.LayoutParams(this.activity.screenWidth / 5, this.activity.itemHeight));
        this.holder.ratioView.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        this.holder.buyText.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        this.holder.sellText.setLayoutParams(new LinearLayout.LayoutParams((this.activity.screenWidth / 5) * 2, this.activity.itemHeight));
        // buyText and sellText start hidden and all data columns visible, since getView later
        // hides one side per warrant type.
        this.holder.buyText.setVisibility(View.GONE);
        this.holder.sellText.setVisibility(View.GONE);
        this.holder.codeView.setVisibility(View.VISIBLE);
        this.holder.nameView.setVisibility(View.VISIBLE);
        this.holder.priceView.setVisibility(View.VISIBLE);
        this.holder.changeView.setVisibility(View.VISIBLE);
        this.holder.volumeView.setVisibility(View.VISIBLE);
        this.holder.ivView.setVisibility(View.VISIBLE);
        this.holder.deltaView.setVisibility(View.VISIBLE);
        this.holder.thetaView.setVisibility(View.VISIBLE);
        this.holder.vegaView.setVisibility(View.VISIBLE);
        this.holder.leverageView.setVisibility(View.VISIBLE);
        this.holder.premiumView.setVisibility(View.VISIBLE);
        this.holder.expiryView.setVisibility(View.VISIBLE);
        this.holder.strikeView.setVisibility(View.VISIBLE);
        this.holder.ratioView.setVisibility(View.VISIBLE);
        // Colours return to black because bindRow leaves some views uncoloured, such as the change
        // column when the change is zero.
        this.holder.codeView.setTextColor(Color.BLACK);
        this.holder.nameView.setTextColor(Color.BLACK);
        this.holder.priceView.setTextColor(Color.BLACK);
        this.holder.changeView.setTextColor(Color.BLACK);
        this.holder.volumeView.setTextColor(Color.BLACK);
        this.holder.ivView.setTextColor(Color.BLACK);
        this.holder.deltaView.setTextColor(Color.BLACK);
        this.holder.thetaView.setTextColor(Color.BLACK);
        this.holder.vegaView.setTextColor(Color.BLACK);
        this.holder.leverageView.setTextColor(Color.BLACK);
        this.holder.premiumView.setTextColor(Color.BLACK);
        this.holder.expiryView.setTextColor(Color.BLACK);
        this.holder.strikeView.setTextColor(Color.BLACK);
        this.holder.ratioView.setTextColor(Color.BLACK);
        this.holder.deltaView.setGravity(Gravity.CENTER);
        this.holder.ratioView.setGravity(Gravity.CENTER);
    }

    /**
     * Fills seven columns on one side of the row from one warrant; local aliases let the same
     * steps serve a call or a put.
     */
    private void bindRow(CommodityData mainCommodity, WarrantQuote quote, boolean isCall) {
        int timepad;
        String ivtext;
        String changeString;
        String priceText;
        FontFitTextView textViewR2 = null;
        FontFitTextView textViewR1 = null;
        FontFitTextView textViewR0 = null;
        FontFitTextView textViewL4 = null;
        FontFitTextView textViewL3 = null;
        FontFitTextView textViewL0 = null;
        FontFitTextView textViewL1 = null;
        // For a call, gamma goes to nameView, delta to codeView, change to changeView, price to
        // priceView, days to ivView, implied volatility to volumeView and the premium percentage
        // to deltaView; a put uses the vega, theta, premium, leverage, strike, expiry and ratio
        // views in the same order.
        if (isCall) {
            textViewR2 = this.holder.nameView;
            textViewR1 = this.holder.codeView;
            textViewR0 = this.holder.changeView;
            textViewL4 = this.holder.priceView;
            textViewL3 = this.holder.ivView;
            textViewL0 = this.holder.volumeView;
            textViewL1 = this.holder.deltaView;
        } else {
            textViewR2 = this.holder.vegaView;
            textViewR1 = this.holder.thetaView;
            textViewR0 = this.holder.premiumView;
            textViewL4 = this.holder.leverageView;
            textViewL3 = this.holder.strikeView;
            textViewL0 = this.holder.expiryView;
            textViewL1 = this.holder.ratioView;
        }
        // A zero getGamma shows four dashes; otherwise it is printed as is and coloured up, down
        // or flat against getAsk. The getDelta column below follows the same rule.
        if (((double) quote.getGamma()) == 0.0d) {
            textViewR2.setText("----");
        } else {
            textViewR2.setText(new StringBuilder(String.valueOf(quote.getGamma())).toString());
            if (quote.getGamma() > quote.getAsk()) {
                textViewR2.setTextColor(ColorPalette.upColor);
            } else if (quote.getGamma() < quote.getAsk()) {
                textViewR2.setTextColor(ColorPalette.downColor);
            } else {
                textViewR2.setTextColor(ColorPalette.flatColor);
            }
        }
        if (((double) quote.getDelta()) == 0.0d) {
            textViewR1.setText("----");
        } else {
            textViewR1.setText(new StringBuilder(String.valueOf(quote.getDelta())).toString());
            if (quote.getDelta() > quote.getAsk()) {
                textViewR1.setTextColor(ColorPalette.upColor);
            } else if (quote.getDelta() < quote.getAsk()) {
                textViewR1.setTextColor(ColorPalette.downColor);
            } else {
                textViewR1.setTextColor(ColorPalette.flatColor);
            }
        }
        // getBid serves as the price and getAsk as the reference, so change = bid − ask. Example:
        // bid 1.25, ask 1.20 gives "+0.05" with both change and price in up colour; a zero bid
        // shows dashes in both and leaves them black.
        float price = quote.getBid();
        float change = price - quote.getAsk();
        if (((double) price) == 0.0d) {
            priceText = "----";
            changeString = "----";
        } else {
            // The flag passed to formatPriceFloat is true only when the underlying is an Index or
            // MarketIndex product.
            priceText = Formatter.formatPriceFloat(price, mainCommodity != null && (mainCommodity.getType() == ProductType.Index || mainCommodity.getType() == ProductType.MarketIndex));
            if (change > 0.0f) {
                changeString = new StringBuilder(String.valueOf('+')).append(String.format("%1.2f", new Object[]{Float.valueOf(change)})).toString();
                textViewR0.setTextColor(ColorPalette.upColor);
                textViewL4.setTextColor(ColorPalette.upColor);
            } else if (change < 0.0f) {
                changeString = String.format("%1.2f", new Object[]{Float.valueOf(change)});
                textViewR0.setTextColor(ColorPalette.downColor);
                textViewL4.setTextColor(ColorPalette.downColor);
            } else {
                // At zero change only the price column gets the flat colour; the change column
                // stays black from resetRow.
                changeString = String.format("%1.2f", new Object[]{Float.valueOf(change)});
                textViewL4.setTextColor(ColorPalette.flatColor);
            }
        }
        textViewR0.setText(changeString);
        textViewL4.setText(priceText);
        Calendar today = Calendar.getInstance();
        // The gap is the milliseconds from now to the unpacked expiry date taken from getRatio.
        long daysBetweenExpiryDateMillis = DataUtils.unpackDate(quote.getRatio()).getTimeInMillis() - today.getTimeInMillis();
        int daysBetween = ((int) (daysBetweenExpiryDateMillis / 86400000)) + 1;
        // after 13:30 the current day is no longer counted
        if (today.get(Calendar.MINUTE) + (today.get(Calendar.HOUR_OF_DAY) * 100) > 1330) {
            timepad = 1;
        } else {
            timepad = 2;
        }
        // The gap divided by 86400000 is truncated toward zero, then 2 is added at or before 13:30
        // and 1 after. Example: expiry 3.6 days away gives 3, shown as 5 followed by 天 in the
        // morning and as 4 at 14:00.
        textViewL3.setText(new StringBuilder(String.valueOf(((int) (daysBetweenExpiryDateMillis / 86400000)) + timepad)).append("天").toString());
        textViewL3.setTextColor(ColorPalette.flatColor);
        double impvol1 = 0.0d;
        // Volatility comes from the map written by ImpliedVolLoader; a missing key calls
        // startLoadingOnce and leaves impvol1 at 0, which prints as 0.0 rather than dashes.
        if (this.activity.extraData.containsKey(quote.getUnderlying().getExchange())) {
            impvol1 = ((Double) this.activity.extraData.get(quote.getUnderlying().getExchange())).doubleValue();
            Log.d("testWV", new StringBuilder(String.valueOf(quote.getUnderlying().getExchange())).append("_").append(impvol1).toString());
        } else {
            this.activity.startLoadingOnce();
            Log.d("testWV", new StringBuilder(String.valueOf(quote.getUnderlying().getExchange())).append("- ").append(0.0d).toString());
        }
        // -999 is the loader's marker; NaN and infinity also show four dashes.
        if (impvol1 == -999.0d || Double.isNaN(impvol1) || Double.isInfinite(impvol1)) {
            ivtext = "----";
        } else {
            // The value is shown as a percentage truncated to one decimal. Example: 0.3456 gives
            // floor(345.6) / 10 = 34.5.
            ivtext = new StringBuilder(String.valueOf(Math.floor((impvol1 * 100.0d) * 10.0d) / 10.0d)).toString();
        }
        // Only a real value gets the volatility colour; dashes keep the black from resetRow.
        if (ivtext.compareTo("----") == 0) {
            textViewL0.setText("----");
        } else {
            textViewL0.setText(ivtext);
            textViewL0.setTextColor(ColorPalette.volatilityColor);
        }
        float premiumPercent = 0.0f;
        float currentPremium;
        // The premium source is getGamma if non-zero, else getDelta, else getAsk.
        if (((double) quote.getGamma()) != 0.0d) {
            currentPremium = quote.getGamma();
        } else if (((double) quote.getDelta()) != 0.0d) {
            currentPremium = quote.getDelta();
        } else {
            currentPremium = quote.getAsk();
        }
        if (quote.getOptionType().compareTo(OptionType.CALL) == 0) {
            // The factors of 10 cancel, so a call gives (open + premium / theta − last) × 100 /
            // last, with last taken from activity.warrantQuote as set by ImpliedVolLoader.
            // Example: open 50, premium 2, theta 0.5, last 50 gives (54 − 50) × 100 / 50 = 8. A
            // put measures last − (open − premium / theta) the same way.
            premiumPercent = (((quote.getOpen() + ((10.0f * currentPremium) / (quote.getTheta() * 10.0f))) - this.activity.warrantQuote.quoteHolder.getLastPrice()) * 100.0f) / this.activity.warrantQuote.quoteHolder.getLastPrice();
        } else if (quote.getOptionType().compareTo(OptionType.PUT) == 0) {
            premiumPercent = ((this.activity.warrantQuote.quoteHolder.getLastPrice() - (quote.getOpen() - ((10.0f * currentPremium) / (quote.getTheta() * 10.0f)))) * 100.0f) / this.activity.warrantQuote.quoteHolder.getLastPrice();
        }
        if (!Float.isNaN(premiumPercent) && !Float.isInfinite(premiumPercent)) {
            // Rounding mode 1 is BigDecimal.ROUND_DOWN, which cuts toward zero to one decimal, so
            // 8.37 becomes 8.3 and −8.37 becomes −8.3; NaN and infinity are skipped because new
            // BigDecimal(double) throws on them.
            premiumPercent = new BigDecimal((double) premiumPercent).setScale(1, 1).floatValue();
        }
        // A zero premium source or a non-finite percentage shows dashes and returns before any
        // colour is set.
        if (currentPremium == 0.0f || Float.isNaN(premiumPercent) || Float.isInfinite(premiumPercent)) {
            textViewL1.setText("----");
            return;
        }
        textViewL1.setText(new StringBuilder(String.valueOf(premiumPercent)).append("%").toString());
        // The colour depends only on the type, up for calls and down for puts, whatever the sign
        // of the percentage.
        if (quote.getOptionType().compareTo(OptionType.CALL) == 0) {
            textViewL1.setTextColor(ColorPalette.upColor);
        } else {
            textViewL1.setTextColor(ColorPalette.downColor);
        }
    }
}
