/*
 * Binds one watch-list row for each symbol in the activity's displayItems in a ListView. Each
 * row's views are looked up once, sized from the screen width and kept in a QuotationRowHolder
 * that is stored as the row's tag, so recycled rows skip the lookups. Binding reads the commodity
 * name from CommodityData.securitiesStore and the live quote from PortfolioManager.symbolCache. It
 * then fills nine price and volume columns with text and with rise, fall, unchanged or limit
 * colours. Intermediate results pass through adapter fields and activity fields such as
 * quoteSubscriber and columnWidth, so rows must be bound one at a time on one thread.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter over activity.displayItems; it reads the activity's display list, header scroll and
 * sizes, and writes screenWidth, columnWidth and quoteSubscriber back onto the activity.
 */
class QuotationRowAdapter extends BaseAdapter {
    final QuotationWatchListActivity activity;

    QuotationRowAdapter(QuotationWatchListActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Numeric working values for the row being bound; getView overwrites them for each quoted row,
     * so between calls they hold the last such row's data.
     */
    float buyPrice;
    float sellPrice;
    float closePrice;
    float openPrice;
    float changeValue;
    float changeRate;
    float totalVolume;
    float highPrice;
    float lowPrice;
    float changePoint;
    float singleVolume;
    float previousClose;
    boolean isDelayed;
    boolean isSuspended;
    boolean isSuspendedRise;
    boolean isSuspendedFall;
    float limitUp;
    float limitDown;
    /**
     * Display strings built from the values above, where "----" marks a missing value; they are
     * only assigned while binding a row that has a quote.
     */
    String buyPriceText;
    String sellPriceText;
    String closePriceText;
    String changeText;
    String changeRateText;
    String totalVolumeText;
    String highPriceText;
    String lowPriceText;
    String changePointText;
    String singleVolumeText;
    String previousCloseText;
    /**
     * Quote for the current position; it is reassigned only when the position lies inside
     * displayItems.
     */
    PortfolioEntry quote;
    /**
     * Holder of the row being bound, replaced on every getView call either by a new one or by the
     * recycled view's tag.
     */
    private QuotationRowHolder holder;
    private LayoutInflater inflater;

    /**
     * Row count is the current size of displayItems, read on every call.
     */
    public int getCount() {
        return activity.displayItems.size();
    }
    /**
     * Returns the position itself, boxed as an Integer, not the symbol stored at that position.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    /**
     * Builds or rebinds the row at position in fixed steps: obtain the views, look up commodity
     * and quote, reset colours, fill either the no-quote dashes or the quote columns, then align
     * the row's horizontal scroll with the header.
     */
    public View getView(int position,View convertView,ViewGroup parent) {
        View rowView;
        // A row is inflated only when the list offers no view to recycle; the holder created here
        // is tagged onto the row at the end, which lets later calls skip this branch.
        if (convertView == null) {
            holder = new QuotationRowHolder(this);

            rowView = inflater.inflate(LayoutIds.layout_watchlist_item_quotation, null);
            holder.layout=(RelativeLayout) rowView.findViewById(ViewIds.relatelay);
            holder.icon=(ImageView) rowView.findViewById(ViewIds.img);
            holder.stockNameView = (FontFitTextView)rowView.findViewById(ViewIds.wStockName);
            holder.buyPriceView = (FontFitTextView)rowView.findViewById(ViewIds.wbuyPrice);
            holder.sellPriceView = (FontFitTextView)rowView.findViewById(ViewIds.wsellPrice);
            holder.closePriceView = (FontFitTextView)rowView.findViewById(ViewIds.wclosePrice);
            holder.highPriceView = (FontFitTextView)rowView.findViewById(ViewIds.wheightPrice);
            holder.lowPriceView = (FontFitTextView)rowView.findViewById(ViewIds.wlowPrice);
            holder.changePointView = (FontFitTextView)rowView.findViewById(ViewIds.wchangePoint);
            holder.changeRateView = (FontFitTextView)rowView.findViewById(ViewIds.wchangeRate);
            holder.singleVolumeView = (FontFitTextView)rowView.findViewById(ViewIds.wsingleVolume);
            holder.totalVolumeView = (FontFitTextView)rowView.findViewById(ViewIds.wtotalVolume);

            holder.headScroll=(ListViewHeadScroll) rowView.findViewById(ViewIds.linearHead);
            // Screen width is read again on each inflation and written to the activity, and so is
            // columnWidth below.
            activity.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            // The name column is four times the q98_text_size dimension, and the rest of the
            // screen is split into thirds with integer division. With a 1080-pixel screen and a
            // 30-pixel dimension, the name column is 120 and each data column is (1080 - 120) / 3
            // = 320.
            int nameColumnWidth = (int)(activity.getResources().getDimension(DimenResourceIds.q98_text_size) * 4);
            activity.columnWidth = (activity.screenWidth - nameColumnWidth) / 3;
            // Every column and the scroll container use activity.pendingIndex as their height;
            // because all nine data columns take columnWidth, together they span three times the
            // width left beside the name column.
            holder.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,activity.pendingIndex));
            holder.layout.setLayoutParams(new LinearLayout.LayoutParams(nameColumnWidth,activity.pendingIndex));
            holder.buyPriceView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.sellPriceView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.closePriceView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.highPriceView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.lowPriceView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.changePointView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.changeRateView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.singleVolumeView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));
            holder.totalVolumeView.setLayoutParams(new LinearLayout.LayoutParams(activity.columnWidth,activity.pendingIndex));

        } else {
            // A recycled row brings its holder from the tag set at the end of an earlier call; its
            // views still show that earlier row until they are rebound below.
            holder = (QuotationRowHolder)convertView.getTag();
            rowView = convertView;
        }

        CommodityData commodity = null;
        // The symbol at position keys both lookups, and the cast requires displayItems to hold
        // Strings. If position lies past displayItems, commodity stays null and quote keeps
        // whatever the previous call left in it.
        if (activity.displayItems.size() > position) {
            commodity = CommodityData.securitiesStore.get((String) activity.displayItems.get(position));
            quote = PortfolioManager.symbolCache.get(activity.displayItems.get(position));
        }

        // The name is set only when present, so a recycled row whose commodity has no name keeps
        // the previous row's name text.
        if (commodity != null && commodity.getName() != null) {
            holder.stockNameView.setText(commodity.getName());
        }
        holder.stockNameView.setTextColor(Color.BLUE);
        // Backgrounds are reset to transparent because the limit checks below paint backgrounds;
        // without this, a recycled row would keep a highlight from the symbol it showed before.
        holder.buyPriceView.setBackgroundColor(Color.TRANSPARENT);
        holder.sellPriceView.setBackgroundColor(Color.TRANSPARENT);
        holder.closePriceView.setBackgroundColor(Color.TRANSPARENT);
        holder.highPriceView.setBackgroundColor(Color.TRANSPARENT);
        holder.lowPriceView.setBackgroundColor(Color.TRANSPARENT);
        holder.changePointView.setBackgroundColor(Color.TRANSPARENT);
        holder.changeRateView.setBackgroundColor(Color.TRANSPARENT);
        holder.singleVolumeView.setBackgroundColor(Color.TRANSPARENT);
        holder.totalVolumeView.setBackgroundColor(Color.TRANSPARENT);

        // The status icon starts hidden and is shown again only for a quote that has one of the
        // status flags.
        holder.icon.setVisibility(View.GONE);

        // no quote
        if (quote == null) {
            // Without a quote, every data column shows dashes in the no-data colour, and the icon
            // stays hidden.
            holder.buyPriceView.setText("----");
            holder.sellPriceView.setText("----");
            holder.closePriceView.setText("----");
            holder.highPriceView.setText("----");
            holder.lowPriceView.setText("----");
            holder.changePointView.setText("----");
            holder.changeRateView.setText("----");
            holder.singleVolumeView.setText("----");
            holder.totalVolumeView.setText("----");

            holder.buyPriceView.setTextColor(ColorPalette.noDataColor);
            holder.sellPriceView.setTextColor(ColorPalette.noDataColor);
            holder.closePriceView.setTextColor(ColorPalette.noDataColor);
            holder.highPriceView.setTextColor(ColorPalette.noDataColor);
            holder.lowPriceView.setTextColor(ColorPalette.noDataColor);
            holder.changePointView.setTextColor(ColorPalette.noDataColor);
            holder.changeRateView.setTextColor(ColorPalette.noDataColor);
            holder.singleVolumeView.setTextColor(ColorPalette.noDataColor);
            holder.totalVolumeView.setTextColor(ColorPalette.noDataColor);
        }

        // quote available
        else {
            // The quote's holder is published on activity.quoteSubscriber, and every read below
            // goes through that shared field.
            activity.quoteSubscriber = quote.quoteHolder;
            // Each field comes from the getter named in the call, so the buy and sell columns show
            // the bid and ask prices and the limit tests use the limit prices.
            buyPrice = activity.quoteSubscriber.getBidPrice();
            sellPrice = activity.quoteSubscriber.getAskPrice();
            closePrice = activity.quoteSubscriber.getClosePrice();
            openPrice = activity.quoteSubscriber.getRefClose();
            // Change is close minus reference close, and the rate is that change as a percentage
            // of the reference close: a close of 10.5 against a reference of 10 gives a change of
            // 0.5 and a rate of 5.0. A zero reference close makes the float division return
            // Infinity or NaN instead of throwing, and NaN fails every rate comparison below, so
            // no sign colour is applied.
            changeValue = closePrice - openPrice;
            changeRate = (changeValue * 100) / openPrice;
            totalVolume = activity.quoteSubscriber.getVolumeTotal();
            highPrice = activity.quoteSubscriber.getBidHigh();
            lowPrice = activity.quoteSubscriber.getAskLow();
            // changePoint computes the same difference as changeValue by calling the getters
            // again.
            changePoint = activity.quoteSubscriber.getClosePrice() - activity.quoteSubscriber.getRefClose();
            singleVolume = activity.quoteSubscriber.getTradeCount();
            previousClose = activity.quoteSubscriber.getRefClose();
            isDelayed = activity.quoteSubscriber.isLimitFlag();
            isSuspended = activity.quoteSubscriber.isStopFlag();
            // Status code 1 sets isSuspendedRise and code 2 sets isSuspendedFall; any other code
            // sets neither.
            isSuspendedRise = (activity.quoteSubscriber.getStatusCode() == 1);
            isSuspendedFall = (activity.quoteSubscriber.getStatusCode() == 2);
            limitUp = activity.quoteSubscriber.getLimitUp();
            limitDown = activity.quoteSubscriber.getLimitDown();

            // Buy and sell texts are formatted first and are replaced by dashes below when their
            // price is zero.
            buyPriceText = Formatter.formatPriceForStock(commodity,buyPrice);
            sellPriceText = Formatter.formatPriceForStock(commodity, sellPrice);

            // buy
            if (buyPrice == 0.0) {
                buyPriceText = "----";
                holder.buyPriceView.setTextColor(ColorPalette.noDataColor);
            } else {
                if (buyPrice > previousClose) {
                    holder.buyPriceView.setTextColor(Color.RED);
                } else if (buyPrice < previousClose) {
                    holder.buyPriceView.setTextColor(ColorPalette.fallColor);
                } else {
                    holder.buyPriceView.setTextColor(Color.BLUE);
                }
            }

            // sell
            if (sellPrice == 0.0) {
                sellPriceText = "----";
                holder.sellPriceView.setTextColor(ColorPalette.noDataColor);
            } else {
                if (sellPrice > previousClose) {
                    holder.sellPriceView.setTextColor(Color.RED);
                } else if (sellPrice < previousClose) {
                    holder.sellPriceView.setTextColor(ColorPalette.fallColor);
                } else {
                    holder.sellPriceView.setTextColor(Color.BLUE);
                }
            }

            // Only the first true flag picks the icon, in the order isDelayed, isSuspended,
            // isSuspendedRise, isSuspendedFall, so a quote with several flags shows just one icon.
            holder.icon.setVisibility(View.GONE);
            if (isDelayed) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.q98_delay_close_icon));
            } else if (isSuspended) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.q98_suspend_icon));
            } else if (isSuspendedRise) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.q98_suspend_rise_icon));
            } else if (isSuspendedFall) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.q98_suspend_fall_icon));
            }

            // zero close
            if (closePrice == 0.0) {
                // A zero close blanks every column except buy and sell, which keep the texts and
                // colours chosen above.
                closePriceText = "----";
                changeText = "----";
                changeRateText = "----";
                totalVolumeText = "----";
                highPriceText = "----";
                lowPriceText = "----";
                changePointText = "----";
                singleVolumeText = "----";
                holder.closePriceView.setTextColor(ColorPalette.noDataColor);
                holder.highPriceView.setTextColor(ColorPalette.noDataColor);
                holder.lowPriceView.setTextColor(ColorPalette.noDataColor);
                holder.changePointView.setTextColor(ColorPalette.noDataColor);
                holder.changeRateView.setTextColor(ColorPalette.noDataColor);
                holder.singleVolumeView.setTextColor(ColorPalette.noDataColor);
                holder.totalVolumeView.setTextColor(ColorPalette.noDataColor);
            }

            // non-zero close
            else {
                closePriceText = Formatter.formatPriceForStock(commodity,closePrice);
                // The change text has two decimals; a negative change gets its minus sign from the
                // format, and a positive one gets "+" added below.
                changeText =  String.format("%1.2f",changeValue);
                changeRateText = Formatter.formatPercent(changeRate,true,true);

                // zero total vol
                if (totalVolume == 0.0) {
                    totalVolumeText = "----";
                } else {
                    totalVolumeText = Formatter.formatWithUnits(totalVolume,5);
                }
                // zero single vol
                if (singleVolume == 0.0) {
                    singleVolumeText = "----";
                } else {
                    singleVolumeText = Formatter.formatWithUnits(singleVolume,5);
                }

                lowPriceText = Formatter.formatPriceForStock(commodity,lowPrice);
                highPriceText = Formatter.formatPriceForStock(commodity,highPrice);
                changePointText = String.format("%1.2f",changePoint);
                previousCloseText = String.format("%1.2f",previousClose);


                // Volume colours use the same zero tests as the texts: volumeColor for any
                // non-zero volume, the no-data colour otherwise.
                if (totalVolume != 0.0) {
                    holder.totalVolumeView.setTextColor(ColorPalette.volumeColor);
                } else {
                    holder.totalVolumeView.setTextColor(ColorPalette.noDataColor);
                }

                if (singleVolume != 0.0) {
                    holder.singleVolumeView.setTextColor(ColorPalette.volumeColor);
                } else {
                    holder.singleVolumeView.setTextColor(ColorPalette.noDataColor);
                }

                // Close, change point and rate share one colour taken from the sign of the rate,
                // and a rate of exactly zero is blue.
                if (changeRate > 0.0) {
                    holder.closePriceView.setTextColor(Color.RED);
                    holder.changePointView.setTextColor(Color.RED);
                    holder.changeRateView.setTextColor(Color.RED);
                    changeText = "+"+changeText;
                    changePointText =  "+"+changePointText;
                }
                else if (changeRate < 0.0) {
                    holder.closePriceView.setTextColor(ColorPalette.fallColor);
                    holder.changePointView.setTextColor(ColorPalette.fallColor);
                    holder.changeRateView.setTextColor(ColorPalette.fallColor);
                }
                else if (changeRate == 0.0) {
                    holder.closePriceView.setTextColor(Color.BLUE);
                    holder.changePointView.setTextColor(Color.BLUE);
                    holder.changeRateView.setTextColor(Color.BLUE);
                }

                // The limit checks run after the sign colours so that they override them. A close
                // exactly equal as a float to limitUp turns white on red, and one equal to
                // limitDown turns white on fallColor.
                if (closePrice == limitUp) {
                    holder.closePriceView.setTextColor(Color.WHITE);
                    holder.closePriceView.setBackgroundColor(Color.RED);
                } else if (closePrice == limitDown) {
                    holder.closePriceView.setTextColor(Color.WHITE);
                    holder.closePriceView.setBackgroundColor(ColorPalette.fallColor);
                }

                // High and low are coloured against the reference close the same way as bid and
                // ask.
                if (highPrice > previousClose) {
                    holder.highPriceView.setTextColor(Color.RED);
                } else if (highPrice < previousClose) {
                    holder.highPriceView.setTextColor(ColorPalette.fallColor);
                } else {
                    holder.highPriceView.setTextColor(Color.BLUE);
                }

                if (lowPrice > previousClose) {
                    holder.lowPriceView.setTextColor(Color.RED);
                } else if (lowPrice < previousClose) {
                    holder.lowPriceView.setTextColor(ColorPalette.fallColor);
                } else {
                    holder.lowPriceView.setTextColor(Color.BLUE);
                }

                // These four limit highlights run in order, so a later match replaces an earlier
                // one; a high equal to limitDown or a low equal to limitUp takes that limit's
                // colours.
                if (highPrice == limitUp) {
                    holder.highPriceView.setTextColor(Color.WHITE);
                    holder.highPriceView.setBackgroundColor(Color.RED);
                }
                if (lowPrice == limitDown) {
                    holder.lowPriceView.setTextColor(Color.WHITE);
                    holder.lowPriceView.setBackgroundColor(ColorPalette.fallColor);
                }

                if (highPrice == limitDown) {
                    holder.highPriceView.setTextColor(Color.WHITE);
                    holder.highPriceView.setBackgroundColor(ColorPalette.fallColor);
                }
                if (lowPrice == limitUp) {
                    holder.lowPriceView.setTextColor(Color.WHITE);
                    holder.lowPriceView.setBackgroundColor(Color.RED);
                }
                // The buy and sell highlights require a non-zero limit, so a zero price is never
                // highlighted as matching a zero limit.
                if (limitUp != 0.0 && buyPrice == limitUp) {
                    holder.buyPriceView.setTextColor(Color.WHITE);
                    holder.buyPriceView.setBackgroundColor(Color.RED);
                }
                if (limitDown != 0.0 && buyPrice == limitDown) {
                    holder.buyPriceView.setTextColor(Color.WHITE);
                    holder.buyPriceView.setBackgroundColor(ColorPalette.fallColor);
                }
                if (limitUp != 0.0 && sellPrice == limitUp) {
                    holder.sellPriceView.setTextColor(Color.WHITE);
                    holder.sellPriceView.setBackgroundColor(Color.RED);
                }
                if (limitDown != 0.0 && sellPrice == limitDown) {
                    holder.sellPriceView.setTextColor(Color.WHITE);
                    holder.sellPriceView.setBackgroundColor(ColorPalette.fallColor);
                }

                // The volume texts shown come from formatVolume and replace the texts set by the
                // zero checks above; those checks still choose the volume colours.
                totalVolumeText = Formatter.formatVolume(commodity, totalVolume);
                singleVolumeText = Formatter.formatVolume(commodity, singleVolume);
            }
            // A rate that rounds to zero at two decimals is shown in blue whatever its sign
            // colour: 0.004 formats as "0.00" and -0.004 as "-0.00", so both drop the red or
            // fallColor set above. Locale.US keeps a period as the decimal mark, so the string
            // match works under any device locale. This check also runs for zero closes.
            if (String.format(Locale.US, "%1.2f", changeRate).equals("0.00") || String.format(Locale.US, "%1.2f", changeRate).equals("-0.00")) {
                holder.changeRateView.setTextColor(Color.BLUE);
            }

            // Texts are written only here, after every branch has settled them; the change point
            // column shows changeText, the signed two-decimal change.
            holder.buyPriceView.setText(buyPriceText);
            holder.sellPriceView.setText(sellPriceText);
            holder.closePriceView.setText(closePriceText);
            holder.highPriceView.setText(highPriceText);
            holder.lowPriceView.setText(lowPriceText);			
            holder.changePointView.setText(changeText);
            holder.changeRateView.setText(changeRateText);
            holder.singleVolumeView.setText(singleVolumeText);
            holder.totalVolumeView.setText(totalVolumeText);

        }

        // keep the row's scrollable part in step with the header
        ViewGroup linear = null;
        View nextView = null;
        // The row layout must keep a ViewGroup at child index 1 whose first child is the scrolled
        // view. A recycled row keeps its old horizontal offset until this check moves it to the
        // header's scrollX.
        linear = (ViewGroup) ((ViewGroup) rowView).getChildAt(1);
        nextView = linear.getChildAt(0);
        int scroll = activity.headScroll.getScrollX();
        if (nextView.getScrollX() != scroll) {
            nextView.scrollTo(activity.headScroll.getScrollX(),0);
        }
        // Tagging after binding lets the next recycling of this view reach the same holder.
        rowView.setTag(holder);
        rowView.getHeight();
        return rowView;
    }
}
