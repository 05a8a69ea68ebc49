/*
 * Supplies the rows of the warrant ranking list from the activity's rankList, with one
 * RankRowHolder per inflated row reused through the view tag. Each getView binds one WarrantEntry:
 * it resets the row with clearRowViews, derives prices, changes, volatility, premium and days to
 * expiry, and colours columns by sign. Intermediate results are written into shared fields on the
 * activity (selectedEntry, value1 to value8, text1 to text5, commodityData, calendar), so after a
 * layout pass they hold the last row bound. Every row also copies the header's horizontal scroll
 * offset so its columns line up with the header.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.OptionKind;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Calendar;
import java.util.Locale;

class WarrantRankAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;
    /**
     * Reassigned on every getView to the row being bound; clearRowViews works on this field, so it
     * must be set first.
     */
    RankRowHolder holder;
    final WarrantRankingActivity activity;

    /**
     * The inflater comes from ctx, while all row data and shared results go through the activity.
     */
    public WarrantRankAdapter(WarrantRankingActivity param, Context ctx) {
        activity = param;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Reports no rows while activity.loading is true, so the list is empty during a reload even if
     * rankList still holds entries.
     */
    public int getCount() {
        if (activity.loading != true)
            return activity.rankList.size();
        else
            return 0;
    }

    public Object getItem(int postion) {
        return null;
    }

    public long getItemId(int postion) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A new row is inflated and its views are looked up once, with the holder stored as the
        // tag; recycled rows take the holder back from the tag and skip the lookups.
        if (view == null) {
            holder = new RankRowHolder(this);
            view = inflater.inflate(LayoutIds.warrant_rank_item,
                    null);

            holder.name = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv1);
            holder.callPut = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv2);
            holder.price = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv3);
            holder.priceChange = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv4);
            holder.premium = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv5);
            holder.leverage = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv6);
            holder.code = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv7);
            holder.issuer = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv8);
            holder.underlyingPrice = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv9);
            holder.underlyingChange = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv10);
            holder.impliedVolatility = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv11);
            holder.gearing = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv12);
            holder.delta = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv13);
            holder.parityGap = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv14);
            holder.premiumPercent = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv15);
            holder.daysToExpiry = (FontFitTextView) view.findViewById(ViewIds.WarrantRank_item_tv16);
            holder.rowLayout = (LinearLayout) view.findViewById(ViewIds.warrant_rank_linearlauout_item);
            holder.itemFrame = (FrameLayout) view.findViewById(ViewIds.linearlauout_item);

            view.setTag(holder);
        } else {
            holder = (RankRowHolder) view.getTag();
        }

        // An out-of-range position leaves selectedEntry as the entry bound before, so that row
        // repeats it.
        if (position < activity.rankList.size()) {
            activity.selectedEntry = (WarrantEntry) activity.rankList.get(position);
        }

        // With no entry at all, the row keeps whatever the recycled view showed, because
        // clearRowViews is not called.
        if (activity.selectedEntry != null) {
            // Every column starts as "----" in the flat colour; columns that later checks skip
            // keep that placeholder.
            clearRowViews();

            // value3 is value1 minus value2, and value4 is that difference as a percentage of
            // value2: with value1 12 and value2 10, value3 is 2 and value4 is 20. A zero value2
            // makes value4 infinite or NaN, which is handled below.
            activity.value1 = activity.selectedEntry.getDelta();
            activity.value2 = activity.selectedEntry.getGamma();
            activity.value3 = activity.value1 - activity.value2;
            activity.value4 = (activity.value3 * 100) / activity.value2;
            // value5 to value8 repeat the same pattern for getChangeRate against getVolume.
            activity.value5 = activity.selectedEntry.getChangeRate();
            activity.value6 = (float) activity.selectedEntry.getVolume();
            activity.value7 = activity.value5 - activity.value6;
            activity.value8 = (activity.value7 * 100) / activity.value6;
            activity.commodityData = activity.selectedEntry.getQuote();

            // 認購/認售
            if (activity.selectedEntry.getOptionKind() != null) {
                // Any kind other than CALL shows the put label; a null kind shows "----".
                if (activity.selectedEntry.getOptionKind().compareTo(OptionKind.CALL) == 0) {
                    holder.callPut.setText(ResourceIds2.Warrant_CallPut_Call);
                } else {
                    holder.callPut.setText(ResourceIds2.Warrant_CallPut_Put);
                }
            } else {
                holder.callPut.setText("----");
            }

            // 名稱
            holder.name.setText(activity.commodityData != null ? activity.commodityData.getName() : "");

            // 現價, 漲幅
            if (activity.value1 == 0) {
                // A zero value1 blanks price and change. Every later column is filled inside the
                // else branch, so the whole row apart from call/put and name stays "----".
                activity.text1 = "----"; // 現價
                activity.text2 = "----"; // 漲跌
            } else {
                activity.text1 = Formatter.formatPriceForStock(
                        activity.commodityData, activity.value1);

                // value4 is infinite or NaN when value2 is zero.
                if (activity.value4.isInfinite()
                        || activity.value4.isNaN()) {
                    activity.text2 = "----";
                } else {
                    // Values from 99.9 up to but not including 100 become exactly 100, so 99.95 is
                    // formatted as 100.
                    if (activity.value4 < 100
                            && activity.value4 >= 99.9) {
                        activity.value4 = 100.0f;
                    }
                    activity.text2 = Formatter.formatPercent(activity.value4,
                            true, true); // 漲跌
                }

                // Colour follows the sign of value3: up when positive, down when negative, flat at
                // zero.
                if (activity.value3 > 0.0) {
                    holder.price.setTextColor(ColorPalette.upColor);
                    holder.priceChange.setTextColor(ColorPalette.upColor);
                } else if (activity.value3 < 0.0) {
                    holder.price.setTextColor(ColorPalette.downColor);
                    holder.priceChange.setTextColor(ColorPalette.downColor);
                } else {
                    holder.price.setTextColor(ColorPalette.flatColor);
                    holder.priceChange.setTextColor(ColorPalette.flatColor);
                }

                holder.price.setText(activity.text1);
                holder.priceChange.setText(activity.text2);

                // 內在價值
                if (activity.selectedEntry.getTheta() == 0) {
                    activity.text4 = "----";
                } else {
                    activity.text4 = Formatter.formatWithUnits(
                            activity.selectedEntry.getTheta(), 5);
                }
                holder.premium.setText(activity.text4);
                // The premium column always uses the accent colour, whatever its value.
                holder.premium.setTextColor(ColorPalette.accentColor);

                // 槓桿倍數
                holder.leverage.setText(Formatter
                        .formatScaledFixed(
                                activity.selectedEntry
                                        .getStrikeRatio(),
                                1));

                // 代碼
                holder.code.setText(activity.selectedEntry
                        .getName().split(":")[1]);

                // 發行者
                holder.issuer.setText(activity.selectedEntry
                        .getCode());

                // 正股代碼
                String keyCode = activity.selectedEntry.getName()
                        .split(":")[1]
                        + ":"
                        + activity.selectedEntry.getName()
                        .split(":")[0];
                // keyCode swaps the two colon-separated parts of getName, so "A:B" becomes "B:A".
                // getName must contain a colon followed by text, or split(":")[1] here and in the
                // code column throws ArrayIndexOutOfBoundsException.
                activity.text5 = Formatter.formatPriceByCode(keyCode,
                        activity.value5);

                // value8 is infinite or NaN when the volume value6 is zero.
                if (activity.value8.isInfinite()
                        || activity.value8.isNaN()) {
                    activity.text3 = "----";
                } else {
                    activity.text3 = Formatter.formatPercent(activity.value8, true, true);
                }

                // 正股現價, 正股漲幅
                if (activity.value7 > 0.0) {
                    // Underlying colours follow the sign of value7, just as the price colours
                    // follow value3.
                    holder.underlyingPrice
                            .setTextColor(ColorPalette.upColor);
                    holder.underlyingChange
                            .setTextColor(ColorPalette.upColor);
                } else if (activity.value7 < 0.0) {
                    holder.underlyingPrice
                            .setTextColor(ColorPalette.downColor);
                    holder.underlyingChange
                            .setTextColor(ColorPalette.downColor);
                } else {
                    holder.underlyingPrice
                            .setTextColor(ColorPalette.flatColor);
                    holder.underlyingChange
                            .setTextColor(ColorPalette.flatColor);
                }

                holder.underlyingPrice.setText(activity.text5);
                holder.underlyingChange.setText(activity.text3);

                // 隱含波動率
                Double temp = activity
                        .calcImpliedVolatility(activity.selectedEntry);
                // The result is shown as a percentage truncated to one decimal by flooring temp ×
                // 1000 and dividing by 10, so 0.23456 becomes "23.4" with no percent sign. NaN,
                // infinity and the -999 result show "----".
                String impliedPercent = "";
                if (Double.isNaN(temp) || Double.isInfinite(temp)
                        || temp == -999) {
                    impliedPercent = "----";
                } else {
                    impliedPercent = impliedPercent
                            + (Math.floor(temp * 100 * 10) / 10);

                }
                holder.impliedVolatility.setText(impliedPercent);
                holder.impliedVolatility
                        .setTextColor(ColorPalette.flatColor);

                // 溢價百分比
                if (activity.selectedEntry.getChange() != 0) {
                    // Same truncation on getChange, with a percent sign, so 0.1234 shows "12.3%";
                    // a zero change shows "----".
                    holder.gearing.setText(Math.floor(activity.selectedEntry
                            .getChange() * 100 * 10) / 10 + "%");
                    holder.gearing.setTextColor(ColorPalette.flatColor);
                } else {
                    holder.gearing.setText("----");
                }

                // 失卻平價率
                if (activity.value5 != 0
                        && activity.selectedEntry.getChange() != 0) {
                    // Reached only when both value5 and getChange are non-zero; otherwise delta
                    // and parityGap both show "----".
                    holder.delta.setTextColor(ColorPalette.flatColor);
                    holder.parityGap.setTextColor(ColorPalette.flatColor);

                    // formatted with a fixed locale because the text is parsed back as a float below
                    String bidPriceText = String.format(Locale.US,
                            "%.3f", activity.selectedEntry.getBidPrice() + 0.000001);

                    // 0.000001 is added to the bid before rounding to three places, and the delta
                    // column shows the result with a leading "+".
                    holder.delta.setText("+" + bidPriceText);

                    // A NaN or infinite bid leaves parityGap at the "----" set by clearRowViews.
                    if (Float.isNaN(activity.selectedEntry.getBidPrice())
                            || Float.isInfinite(activity.selectedEntry
                            .getBidPrice())) {

                    } else {
                        // delta1 is the gap between getDelta and the rounded bid as a fraction of
                        // that bid, plus 0.00001. With getDelta 1.1 and bid 1.000 it is about
                        // 0.10001, shown as roughly 10%.
                        float delta1 = ((activity.selectedEntry.getDelta() - Float
                                .valueOf(bidPriceText).floatValue())
                                / Float.valueOf(bidPriceText).floatValue() + 0.00001f);
                        holder.parityGap.setText(Formatter.formatPercent(
                                delta1 * 100, true, true));
                    }
                } else {
                    holder.delta.setText("----");
                    holder.parityGap.setText("----");
                }
                // Set to black after clearRowViews; it stays black when the premium percent is
                // zero or not finite, and only positive or negative values recolour it.
                holder.premiumPercent
                        .setTextColor(android.graphics.Color.BLACK);
                holder.daysToExpiry.setTextColor(ColorPalette.flatColor);

                // 現溢價率：
                float premiumPercent = 0;
                // A call uses (getChangeRate − getPremium) / getPremium × 100 and a put uses the
                // reversed numerator, so a call with 110 and 100 gives 10. A null kind leaves 0.
                if (activity.selectedEntry.getOptionKind() != null) {
                    if (activity.selectedEntry.getOptionKind().compareTo(
                            OptionKind.CALL) == 0) {
                        premiumPercent = (activity.selectedEntry.getChangeRate() - activity.selectedEntry.getPremium())
                                / activity.selectedEntry.getPremium() * 100;
                    } else {
                        premiumPercent = (activity.selectedEntry.getPremium() - activity.selectedEntry.getChangeRate())
                                / activity.selectedEntry.getPremium() * 100;
                    }
                }
                // Formatted even when not finite; only the colour step below skips NaN and
                // infinity.
                holder.premiumPercent.setText(Formatter.formatPercent(
                        premiumPercent, true, true));

                if (Float.isNaN(premiumPercent)
                        || Float.isInfinite(premiumPercent)) {
                } else {
                    if (premiumPercent > 0) {
                        holder.premiumPercent.setTextColor(ColorPalette.upColor);
                    } else if (premiumPercent < 0) {
                        holder.premiumPercent
                                .setTextColor(ColorPalette.downColor);
                    }
                }

                // 到期日：
                Calendar currentDate = Calendar.getInstance();
                // days is whole days from now to the date unpacked from getFlags, truncated toward
                // zero by integer division.
                activity.calendar = DataUtils.unpackDate(activity.selectedEntry
                        .getFlags());
                long days = (activity.calendar.getTime().getTime() - currentDate
                        .getTime().getTime())
                        / (60 * 60 * 24 * 1000);

                int hour = currentDate.get(Calendar.HOUR_OF_DAY);
                int minute = currentDate.get(Calendar.MINUTE);
                // currentTime packs the clock as HHMM, so 14:05 becomes 1405.
                int currentTime = hour * 100 + minute;

                // After 13:30 one day is added to days; up to and including 13:30, two are added.
                // The count is shown with the 天 suffix.
                if (currentTime > 1330) {
                    holder.daysToExpiry.setText((days + 1) + "天");
                } else {
                    holder.daysToExpiry.setText((days + 2) + "天");
                }
            }
        }

        // listview 滾動時 header 或 item 也必須滾動
        ViewGroup viewGroup = (ViewGroup) view;
        // Assumes the row's second child is a ViewGroup whose first child is the horizontal
        // scroller; any other layout fails the cast or returns null. This runs for every row,
        // bound or not.
        ViewGroup linearLayout = (ViewGroup) viewGroup.getChildAt(1);
        View horizontalScrollView = linearLayout
                .getChildAt(0);

        int headerScrollX = activity.listScroll.getScrollX(); // 取得header scrollview的X軸座標
        int itemScrollX = horizontalScrollView.getScrollX(); // 取得item scrollview的X軸座標

        // 如果X軸座標不同，就把headerScrollX指定給item scrollview使用
        if (itemScrollX != headerScrollX) {
            horizontalScrollView.scrollTo(activity.listScroll.getScrollX(), 0);
        }

        return view;
    }

    /**
     * Resets the current holder's row: all sixteen columns to "----" in the flat colour, with the
     * name in the q98_stockname_color resource, and the background to fully transparent. It also
     * sizes the frame to full width by itemHeight and each column to a quarter of screenWidth,
     * e.g. 270 pixels on a 1080-wide screen, so four columns span the screen width.
     */
    private void clearRowViews() {
        holder.name.setText("----");
        holder.callPut.setText("----");
        holder.price.setText("----");
        holder.priceChange.setText("----");
        holder.premium.setText("----");
        holder.leverage.setText("----");
        holder.code.setText("----");
        holder.issuer.setText("----");
        holder.underlyingPrice.setText("----");
        holder.underlyingChange.setText("----");
        holder.impliedVolatility.setText("----");
        holder.gearing.setText("----");
        holder.delta.setText("----");
        holder.parityGap.setText("----");
        holder.premiumPercent.setText("----");
        holder.daysToExpiry.setText("----");

        holder.name.setTextColor(activity.getResources()
                .getColor(ColorIds.q98_stockname_color));
        holder.callPut.setTextColor(ColorPalette.flatColor);
        holder.price.setTextColor(ColorPalette.flatColor);
        holder.priceChange.setTextColor(ColorPalette.flatColor);
        holder.premium.setTextColor(ColorPalette.flatColor);
        holder.leverage.setTextColor(ColorPalette.flatColor);
        holder.code.setTextColor(ColorPalette.flatColor);
        holder.issuer.setTextColor(ColorPalette.flatColor);
        holder.underlyingPrice.setTextColor(ColorPalette.flatColor);
        holder.underlyingChange.setTextColor(ColorPalette.flatColor);
        holder.impliedVolatility.setTextColor(ColorPalette.flatColor);
        holder.gearing.setTextColor(ColorPalette.flatColor);
        holder.delta.setTextColor(ColorPalette.flatColor);
        holder.parityGap.setTextColor(ColorPalette.flatColor);
        holder.premiumPercent.setTextColor(ColorPalette.flatColor);
        holder.daysToExpiry.setTextColor(ColorPalette.flatColor);

        holder.rowLayout.setBackgroundColor(Color.parseColor("#00ffffff"));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, activity.itemHeight);
        holder.itemFrame.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.name.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.callPut.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.price.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.priceChange.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.premium.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.leverage.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.code.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.issuer.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.underlyingPrice.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.underlyingChange.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.impliedVolatility.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.gearing.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.delta.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.parityGap.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.premiumPercent.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(activity.screenWidth / 4,
                activity.itemHeight);
        holder.daysToExpiry.setLayoutParams(lp);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
