/*
 * Feeds the rows of the order query list, choosing its data and look from the activity's
 * queryMode: modes 3, 4, 5 and 7 read orderSectionD, mode 6 reads the paired summary label and
 * value lists, and any other mode shows no rows. getView inflates or reuses a row, writes the text
 * for the mode, clears all styling with resetItemViews, then lets applyMegaStyle or
 * applyJihsunStyle restyle it for BrokerConfig.brokerType. The holder field is the state these
 * steps share: getView points it at the row being bound and the helpers act on it, so they must
 * run only after that assignment.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderQueryAdapter6 extends BaseAdapter {

    /**
     * Owner of every input the adapter reads: queryMode, the row lists and
     * cachedOrders1/cachedOrders2 are read live on each call, with nothing copied here, so rows
     * reflect them as of the last getCount or getView.
     */
    final Q98ProOptionQueryActivity activity;

    /**
     * Built once from the constructor's context and reused for every newly inflated row.
     */
    private LayoutInflater inflater;
    /**
     * Points at the holder of the row being bound; getView sets it on each call and the reset and
     * style helpers read it, so calling them elsewhere styles whichever row was bound last.
     */
    private OrderQueryViewHolder holder;

    OrderQueryAdapter6(Q98ProOptionQueryActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Mode 6 counts only the labels, so accountSummaryValues must hold at least as many
        // entries or getView fails on the extra positions; an unknown mode falls through to 0 and
        // the list is empty.
        switch (activity.queryMode) {
            case 3:
            case 4:
            case 5:
                return activity.orderSectionD.size();
            case 6:
                return activity.accountSummaryLabels.size();
            case 7:
                return activity.orderSectionD.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself, so getItem(2) returns 2 rather than a data
        // object; row data lives in the activity's lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a given id names a different row whenever rows are inserted or
        // removed.
        return position;
    }

    /*
     * Resets text colours, visibility, gravity and backgrounds of the row's views.
     */
    private void resetItemViews() {
        // A reused row keeps whatever colours, visibility and gravity its last position was given,
        // so every styled property is put back to one baseline before the broker style changes it.
        holder.item1.setTextColor(ColorPalette.defaultTextColor);
        holder.item2.setTextColor(ColorPalette.defaultTextColor);


        holder.item3.setTextColor(ColorPalette.defaultTextColor);
        holder.item4.setTextColor(ColorPalette.defaultTextColor);
        holder.item5.setTextColor(ColorPalette.defaultTextColor);
        holder.item5Sub.setTextColor(ColorPalette.defaultTextColor);
        holder.item6.setTextColor(ColorPalette.defaultTextColor);
        holder.item7.setTextColor(ColorPalette.defaultTextColor);
        holder.item8.setTextColor(ColorPalette.defaultTextColor);
        holder.item9.setTextColor(ColorPalette.defaultTextColor);
        holder.item9Sub.setTextColor(ColorPalette.defaultTextColor);
        holder.item10.setTextColor(ColorPalette.defaultTextColor);
        holder.item11.setTextColor(ColorPalette.defaultTextColor);
        holder.item12.setTextColor(ColorPalette.defaultTextColor);
        holder.item13.setTextColor(ColorPalette.defaultTextColor);
        holder.item14.setTextColor(ColorPalette.defaultTextColor);
        holder.item15.setTextColor(ColorPalette.defaultTextColor);
        holder.item16.setTextColor(ColorPalette.defaultTextColor);
        // GONE hides the images without leaving space; only the broker styles for modes 3, 5 and 7
        // bring any back.
        holder.imageView1.setVisibility(View.GONE);
        holder.imageView2.setVisibility(View.GONE);
        holder.imageView3.setVisibility(View.GONE);
        holder.imageView4.setVisibility(View.GONE);
        // Undoes the LEFT and RIGHT gravity that mode 6 data rows give item1 and item2.
        holder.item1.setGravity(Gravity.CENTER);
        holder.item2.setGravity(Gravity.CENTER);
        holder.item9.setGravity(Gravity.CENTER);
        // Restores every text view and layouts 2 to 4 that the styles hide; linearLayout1 is never
        // hidden, so it is not reset.
        holder.item1.setVisibility(View.VISIBLE);
        holder.item2.setVisibility(View.VISIBLE);
        holder.item3.setVisibility(View.VISIBLE);
        holder.item4.setVisibility(View.VISIBLE);
        holder.item5.setVisibility(View.VISIBLE);
        holder.item5Sub.setVisibility(View.VISIBLE);
        holder.item6.setVisibility(View.VISIBLE);
        holder.item7.setVisibility(View.VISIBLE);
        holder.item8.setVisibility(View.VISIBLE);
        holder.item9.setVisibility(View.VISIBLE);
        holder.item9Sub.setVisibility(View.VISIBLE);
        holder.item10.setVisibility(View.VISIBLE);
        holder.item11.setVisibility(View.VISIBLE);
        holder.item12.setVisibility(View.VISIBLE);
        holder.item13.setVisibility(View.VISIBLE);
        holder.item14.setVisibility(View.VISIBLE);
        holder.item15.setVisibility(View.VISIBLE);
        holder.item16.setVisibility(View.VISIBLE);
        holder.linearLayout2.setVisibility(View.VISIBLE);
        holder.linearLayout3.setVisibility(View.VISIBLE);
        holder.linearLayout4.setVisibility(View.VISIBLE);
        // 0x00000000 is fully transparent; setBackgroundColor replaces the white fill or
        // dark_blue_block drawable that mode 6 puts on item1 and item2. item5Sub and item9Sub are
        // skipped because no style sets their background.
        holder.item1.setBackgroundColor(0x00000000);
        holder.item2.setBackgroundColor(0x00000000);
        holder.item3.setBackgroundColor(0x00000000);
        holder.item4.setBackgroundColor(0x00000000);
        holder.item5.setBackgroundColor(0x00000000);
        holder.item6.setBackgroundColor(0x00000000);
        holder.item7.setBackgroundColor(0x00000000);
        holder.item8.setBackgroundColor(0x00000000);
        holder.item9.setBackgroundColor(0x00000000);
        holder.item10.setBackgroundColor(0x00000000);
        holder.item11.setBackgroundColor(0x00000000);
        holder.item12.setBackgroundColor(0x00000000);
        holder.item13.setBackgroundColor(0x00000000);
        holder.item14.setBackgroundColor(0x00000000);
        holder.item15.setBackgroundColor(0x00000000);
        holder.item16.setBackgroundColor(0x00000000);
        // Padding is not reset here; mode 6 sets it explicitly for both its heading and data rows,
        // and no other mode changes it.
        holder.item4.setGravity(Gravity.RIGHT);
        holder.item8.setGravity(Gravity.RIGHT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a holder is built and every view
        // looked up once; otherwise the holder saved in the tag is reused and no lookups are done.
        View v = convertView;
        if (v == null) {
            holder = new OrderQueryViewHolder(this);
            // Mode 5 rows use a separate layout; the choice is made only here at inflation, so a
            // reused row keeps the layout it was first built with.
            if (activity.queryMode == 5) {
                v = inflater.inflate(LayoutIds.layout_q98_order_query_item3, null);
            } else {
                v = inflater.inflate(LayoutIds.layout_q98_order_query_item2, null);
            }
            // Each cast must match the view's class in both layouts; a different class under one
            // of these ids throws ClassCastException here.
            holder.linearLayout1 = (LinearLayout) v.findViewById(ViewIds.linerlayout1);
            holder.linearLayout2 = (LinearLayout) v.findViewById(ViewIds.linerlayout2);
            holder.linearLayout3 = (LinearLayout) v.findViewById(ViewIds.linerlayout3);
            holder.linearLayout4 = (LinearLayout) v.findViewById(ViewIds.linerlayout4);
            holder.item1 = (FontFitTextView) v.findViewById(ViewIds.item1);
            holder.item2 = (FontFitTextView) v.findViewById(ViewIds.item2);
            holder.item3 = (FontFitTextView) v.findViewById(ViewIds.item3);
            holder.item4 = (FontFitTextView) v.findViewById(ViewIds.item4);
            holder.item5 = (FontFitTextView) v.findViewById(ViewIds.item5);
            holder.item5Sub = (FontFitTextView) v.findViewById(ViewIds.item5_1);
            holder.item6 = (FontFitTextView) v.findViewById(ViewIds.item6);
            holder.item7 = (FontFitTextView) v.findViewById(ViewIds.item7);
            holder.item8 = (FontFitTextView) v.findViewById(ViewIds.item8);
            holder.item9 = (FontFitTextView) v.findViewById(ViewIds.item9);
            holder.item9Sub = (FontFitTextView) v.findViewById(ViewIds.item9_1);
            holder.item10 = (FontFitTextView) v.findViewById(ViewIds.item10);
            holder.item11 = (FontFitTextView) v.findViewById(ViewIds.item11);
            holder.item12 = (FontFitTextView) v.findViewById(ViewIds.item12);
            holder.item13 = (FontFitTextView) v.findViewById(ViewIds.item13);
            holder.item14 = (FontFitTextView) v.findViewById(ViewIds.item14);
            holder.item15 = (FontFitTextView) v.findViewById(ViewIds.item15);
            holder.item16 = (FontFitTextView) v.findViewById(ViewIds.item16);

            holder.imageView1 = (ImageView) v.findViewById(ViewIds.img1);
            holder.imageView2 = (ImageView) v.findViewById(ViewIds.img2);
            holder.imageView3 = (ImageView) v.findViewById(ViewIds.img3);
            holder.imageView4 = (ImageView) v.findViewById(ViewIds.img4);


            // Saving the holder as the tag is what lets the next call that receives this view take
            // the reuse branch.
            v.setTag(holder);
        } else {
            holder = (OrderQueryViewHolder) v.getTag();
        }

        // Text is written before styling; the reset below touches only colours, visibility,
        // gravity and backgrounds, so the text stays.
        switch (activity.queryMode) {
            case 3:
            case 4:
            case 7:
                // Modes 3, 4 and 7 write all sixteen text views, with the account in item1 and
                // value2 to value16 in the views of the same number, apart from the split of
                // value5 and value9 below.
                holder.item1.setText(activity.orderSectionD.get(position).getAccount());
                holder.item2.setText(activity.orderSectionD.get(position).getValue2());
                holder.item3.setText(activity.orderSectionD.get(position).getValue3());
                holder.item4.setText(activity.orderSectionD.get(position).getValue4());
                // A value longer than one character is split: its first character goes to item5
                // and the rest to item5Sub, so "ABCD" shows "A" and "BCD". A value of zero or one
                // character is written to both views, so "A" appears twice.
                if(activity.orderSectionD.get(position).getValue5().length()>1){
                    holder.item5.setText(activity.orderSectionD.get(position).getValue5().substring(0, 1));
                    holder.item5Sub.setText(activity.orderSectionD.get(position).getValue5().substring(1));
                } else{
                    holder.item5.setText(activity.orderSectionD.get(position).getValue5());
                    holder.item5Sub.setText(activity.orderSectionD.get(position).getValue5());
                }
                holder.item6.setText(activity.orderSectionD.get(position).getValue6());
                holder.item7.setText(activity.orderSectionD.get(position).getValue7());
                holder.item8.setText(activity.orderSectionD.get(position).getValue8());
                // value9 is split between item9 and item9Sub by the same rule as value5.
                if(activity.orderSectionD.get(position).getValue9().length()>1){
                    holder.item9.setText(activity.orderSectionD.get(position).getValue9().substring(0, 1));
                    holder.item9Sub.setText(activity.orderSectionD.get(position).getValue9().substring(1));
                } else{
                    holder.item9.setText(activity.orderSectionD.get(position).getValue9());
                    holder.item9Sub.setText(activity.orderSectionD.get(position).getValue9());
                }
                holder.item10.setText(activity.orderSectionD.get(position).getValue10());
                holder.item11.setText(activity.orderSectionD.get(position).getValue11());
                holder.item12.setText(activity.orderSectionD.get(position).getValue12());
                holder.item13.setText(activity.orderSectionD.get(position).getValue13());
                holder.item14.setText(activity.orderSectionD.get(position).getValue14());
                holder.item15.setText(activity.orderSectionD.get(position).getValue15());
                holder.item16.setText(activity.orderSectionD.get(position).getValue16());
                break;
            case 5:
                // With an empty value9, mode 5 packs eight values into item1 to item4 and item9 to
                // item12, e.g. value5 lands in item9 and value8 in item12; item5 to item8 and
                // item13 to item16 are not written in this branch.
                if (activity.orderSectionD.get(position).getValue9().length() == 0) {
                    holder.item1.setText(activity.orderSectionD.get(position).getAccount());
                    holder.item2.setText(activity.orderSectionD.get(position).getValue2());
                    holder.item3.setText(activity.orderSectionD.get(position).getValue3());
                    holder.item4.setText(activity.orderSectionD.get(position).getValue4());
                    holder.item9.setText(activity.orderSectionD.get(position).getValue5());
                    holder.item10.setText(activity.orderSectionD.get(position).getValue6());
                    holder.item11.setText(activity.orderSectionD.get(position).getValue7());
                    holder.item12.setText(activity.orderSectionD.get(position).getValue8());
                } else {
                    // A non-empty value9 maps every value to the view of the same number, without
                    // the splitting used by modes 3, 4 and 7.
                    holder.item1.setText(activity.orderSectionD.get(position).getAccount());
                    holder.item2.setText(activity.orderSectionD.get(position).getValue2());
                    holder.item3.setText(activity.orderSectionD.get(position).getValue3());
                    holder.item4.setText(activity.orderSectionD.get(position).getValue4());
                    holder.item5.setText(activity.orderSectionD.get(position).getValue5());
                    holder.item6.setText(activity.orderSectionD.get(position).getValue6());
                    holder.item7.setText(activity.orderSectionD.get(position).getValue7());
                    holder.item8.setText(activity.orderSectionD.get(position).getValue8());
                    holder.item9.setText(activity.orderSectionD.get(position).getValue9());
                    holder.item10.setText(activity.orderSectionD.get(position).getValue10());
                    holder.item11.setText(activity.orderSectionD.get(position).getValue11());
                    holder.item12.setText(activity.orderSectionD.get(position).getValue12());
                    holder.item13.setText(activity.orderSectionD.get(position).getValue13());
                    holder.item14.setText(activity.orderSectionD.get(position).getValue14());
                    holder.item15.setText(activity.orderSectionD.get(position).getValue15());
                    holder.item16.setText(activity.orderSectionD.get(position).getValue16());
                }
                break;
            case 6:
                // Mode 6 shows one label and value pair per row, both taken at the same index; no
                // other text view is written.
                holder.item1.setText(activity.accountSummaryLabels.get(position));
                holder.item2.setText(activity.accountSummaryValues.get(position));
                break;
        }

        // Reset the row's views before applying the broker's style
        resetItemViews();

        // Any broker type other than MEGA and JIHSUN keeps the reset look: default colours, no
        // images and every view shown.
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            applyMegaStyle(position);
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            applyJihsunStyle(position);
        }

        v.setTag(holder);
        v.getHeight();

        return v;
    }

    /**
     * Restyles the bound row for the MEGA broker by queryMode, changing only what differs from the
     * reset baseline, so it relies on resetItemViews having just run; modes outside 3 to 7 keep
     * the baseline.
     */
    private void applyMegaStyle(int position) {
        switch (activity.queryMode) {
            case 3:
            case 7:
                // Modes 3 and 7 collapse item4, item8 and item12 so they take no space.
                holder.item4.setVisibility(View.GONE);
                holder.item8.setVisibility(View.GONE);
                holder.item12.setVisibility(View.GONE);
                holder.item1.setTextColor(Color.rgb(215,107,0));
                // INVISIBLE, unlike the GONE set by the reset, keeps the image's space in the row
                // while showing nothing.
                holder.imageView3.setVisibility(View.INVISIBLE);
                // Positions are looked up as decimal strings, e.g. row 3 as "3"; cachedOrders1 is
                // tested first, so a position matching both picks orangeinfo3, and one matching
                // neither gets orangeinfo2.
                if (activity.cachedOrders1.contains(String.valueOf(position))) {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo3);
                } else if (activity.cachedOrders2.contains(String.valueOf(position))) {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo);
                } else {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo2);
                }

                holder.imageView2.setVisibility(View.VISIBLE);
                // An empty value9 collapses linearLayout3, which the reset shows again on the next
                // bind.
                if (activity.orderSectionD.get(position).getValue9().equals("")) {
                    holder.linearLayout3.setVisibility(View.GONE);
                }

                // A value containing 買 turns opaque red, one containing 賣 takes sellTextColor, and
                // one with neither keeps the default; 買 is tested first, so a value with both is
                // red.
                if (activity.orderSectionD.get(position).getValue5().contains("買")) {
                    holder.item5.setTextColor(0xffff0000);
                } else if (activity.orderSectionD.get(position).getValue5().contains("賣")) {
                    holder.item5.setTextColor(ColorPalette.sellTextColor);
                }
                if (activity.orderSectionD.get(position).getValue9().contains("買")) {
                    holder.item9.setTextColor(0xffff0000);
                } else if (activity.orderSectionD.get(position).getValue9().contains("賣")) {
                    holder.item9.setTextColor(ColorPalette.sellTextColor);
                }
                // item16 is red on every row in these modes, whatever its text.
                holder.item16.setTextColor(0xffff0000);

                break;
            case 4:
                holder.item1.setTextColor(Color.rgb(215,107,0));
                holder.item16.setTextColor(0xffff0000);
                holder.item4.setVisibility(View.GONE);
                holder.item8.setVisibility(View.GONE);
                // Mode 4 checks only the first character: exactly 買 there turns item5 red,
                // anything else, even a value with 買 further on, takes sellTextColor, so there is
                // no neutral colour.
                if (activity.orderSectionD.get(position).getValue5().substring(0, 1).equals("買")) {
                    holder.item5.setTextColor(0xffff0000);
                } else {
                    holder.item5.setTextColor(ColorPalette.sellTextColor);
                }
                break;
            case 5:
                // A non-empty value9 shows the full row with imageView1 and imageView3, fixing
                // item11 red and item12 to sellTextColor whatever their text.
                if (activity.orderSectionD.get(position).getValue9().length() != 0) {
                    holder.linearLayout2.setVisibility(View.VISIBLE);
                    holder.linearLayout4.setVisibility(View.VISIBLE);
                    holder.item5Sub.setVisibility(View.GONE);
                    holder.item9Sub.setVisibility(View.GONE);
                    holder.item11.setTextColor(0xffff0000);
                    holder.item12.setTextColor(ColorPalette.sellTextColor);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    // imageView2 and imageView4 become INVISIBLE rather than GONE, so they still
                    // reserve their space.
                    holder.imageView2.setVisibility(View.INVISIBLE);
                    holder.imageView4.setVisibility(View.INVISIBLE);
                    holder.imageView3.setImageResource(DrawableRes.orange_right_arrow);
                } else {
                    // An empty value9 collapses layouts 2 and 4 and hides item9Sub, while
                    // imageView1 and imageView3 are still shown.
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout4.setVisibility(View.GONE);
                    holder.item9.setGravity(Gravity.CENTER);
                    holder.item9Sub.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView3.setImageResource(DrawableRes.orange_right_arrow);
                }
                // imageView1 is visible in both branches, so clearing its drawable for positions
                // not in cachedOrders1 is what keeps a reused row from showing the previous row's
                // image.
                if (activity.cachedOrders1.contains(String.valueOf(position))) {
                    holder.imageView1.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.orangeinfo3));
                } else {
                    holder.imageView1.setImageDrawable(null);
                }

                // In mode 5, item1 holds the account value, and it follows the same red or
                // sellTextColor rule as the other marker checks.
                if (activity.orderSectionD.get(position).getAccount().contains("買")) {
                    holder.item1.setTextColor(0xffff0000);
                } else if (activity.orderSectionD.get(position).getAccount().contains("賣")) {
                    holder.item1.setTextColor(ColorPalette.sellTextColor);
                }
                break;
            case 6:
                // Every mode 6 row starts with this colour for item1, but row 0 overrides it with
                // white just below.
                holder.item1.setTextColor(Color.rgb(215,107,0));
                // Row 0 is the heading: white centred text on the dark_blue_block drawable with
                // zero padding.
                if (position == 0) {
                    // A recycled data row gives back the layout's padding.
                    holder.item1.setPadding(0, 0, 0, 0);
                    holder.item2.setPadding(0, 0, 0, 0);
                    holder.item1.setTextColor(0xffffffff);
                    holder.item2.setTextColor(0xffffffff);
                    // setBackgroundDrawable replaces the transparent background set by the reset;
                    // the reset puts back a transparent colour on the next bind.
                    holder.item1.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
                    holder.item2.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
                    holder.item1.setGravity(Gravity.CENTER);
                    holder.item2.setGravity(Gravity.CENTER);
                } else {
                    // This padding is put back to the layout default when a recycled row later
                    // becomes the header.
                    holder.item1.setPadding(2, 4, 0, 0);
                    // Data rows get pixel padding, item1 2 left and 4 top and item2 4 top and 2
                    // right, on a white background with the label left and the value right.
                    holder.item2.setPadding(0, 4, 2, 0);
                    holder.item1.setBackgroundColor(0xffffffff);
                    holder.item2.setBackgroundColor(0xffffffff);
                    holder.item1.setGravity(Gravity.LEFT);
                    holder.item2.setGravity(Gravity.RIGHT);
                }
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.GONE);
                holder.linearLayout3.setVisibility(View.GONE);
                holder.linearLayout4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Restyles the bound row for the JIHSUN broker with the same switch as applyMegaStyle; it
     * differs in keeping item8 visible in modes 3, 4 and 7 and item12 in modes 3 and 7, collapsing
     * linearLayout3 for an empty value9 in mode 4, and in mode 5 collapsing item12 in both
     * branches and linearLayout4 even with value9 present, colouring item5 by the markers instead
     * of fixing colours on item11 and item12.
     */
    private void applyJihsunStyle(int position) {
        switch (activity.queryMode) {
            case 3:
            case 7:
                // Only item4 collapses here; item8 and item12 stay visible, unlike MEGA.
                holder.item4.setVisibility(View.GONE);
                holder.item1.setTextColor(Color.rgb(215,107,0));
                holder.imageView3.setVisibility(View.INVISIBLE);
                // Same image choice as MEGA: the position's string is tested against cachedOrders1
                // first, then cachedOrders2, with orangeinfo2 as fallback.
                if (activity.cachedOrders1.contains(String.valueOf(position))) {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo3);
                } else if (activity.cachedOrders2.contains(String.valueOf(position))) {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo);
                } else {
                    holder.imageView2.setImageResource(DrawableRes.orangeinfo2);
                }
                holder.imageView2.setVisibility(View.VISIBLE);
                if (activity.orderSectionD.get(position).getValue9().equals("")) {
                    holder.linearLayout3.setVisibility(View.GONE);
                }

                // Same colour rule as MEGA: 買 red first, then 賣 sellTextColor, otherwise the
                // default.
                if (activity.orderSectionD.get(position).getValue5().contains("買")) {
                    holder.item5.setTextColor(0xffff0000);
                } else if (activity.orderSectionD.get(position).getValue5().contains("賣")) {
                    holder.item5.setTextColor(ColorPalette.sellTextColor);
                }
                if (activity.orderSectionD.get(position).getValue9().contains("買")) {
                    holder.item9.setTextColor(0xffff0000);
                } else if (activity.orderSectionD.get(position).getValue9().contains("賣")) {
                    holder.item9.setTextColor(ColorPalette.sellTextColor);
                }
                holder.item16.setTextColor(0xffff0000);
                break;
            case 4:
                holder.item1.setTextColor(Color.rgb(215,107,0));
                holder.item16.setTextColor(0xffff0000);
                holder.item4.setVisibility(View.GONE);
                // Only the first character decides; a value not starting with 買 takes
                // sellTextColor.
                if (activity.orderSectionD.get(position).getValue5().substring(0, 1).equals("買")) {
                    holder.item5.setTextColor(0xffff0000);
                } else {
                    holder.item5.setTextColor(ColorPalette.sellTextColor);
                }
                // Unlike MEGA mode 4, an empty value9 also collapses linearLayout3 here.
                if (activity.orderSectionD.get(position).getValue9().equals("")) {
                    holder.linearLayout3.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (activity.orderSectionD.get(position).getValue9().length() != 0) {
                    holder.linearLayout2.setVisibility(View.VISIBLE);
                    // linearLayout4 collapses even when value9 is present, while MEGA shows it.
                    holder.linearLayout4.setVisibility(View.GONE);
                    holder.item5Sub.setVisibility(View.GONE);
                    holder.item9Sub.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.INVISIBLE);
                    holder.imageView4.setVisibility(View.INVISIBLE);
                    holder.imageView3.setImageResource(DrawableRes.orange_right_arrow);
                    if (activity.orderSectionD.get(position).getAccount().contains("買")) {
                        holder.item1.setTextColor(0xffff0000);
                    } else if (activity.orderSectionD.get(position).getAccount().contains("賣")) {
                        holder.item1.setTextColor(ColorPalette.sellTextColor);
                    }
                    // item5 is coloured only in this branch; with an empty value9, getView does
                    // not write item5 at all.
                    if (activity.orderSectionD.get(position).getValue5().contains("買")) {
                        holder.item5.setTextColor(0xffff0000);
                    } else if (activity.orderSectionD.get(position).getValue5().contains("賣")) {
                        holder.item5.setTextColor(ColorPalette.sellTextColor);
                    }
                    // item12 collapses in both branches of mode 5 for this broker.
                    holder.item12.setVisibility(View.GONE);
                } else {
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.linearLayout4.setVisibility(View.GONE);
                    holder.item9.setGravity(Gravity.CENTER);
                    holder.item9Sub.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView3.setImageResource(DrawableRes.orange_right_arrow);
                    if (activity.orderSectionD.get(position).getAccount().contains("買")) {
                        holder.item1.setTextColor(0xffff0000);
                    } else if (activity.orderSectionD.get(position).getAccount().contains("賣")) {
                        holder.item1.setTextColor(ColorPalette.sellTextColor);
                    }
                    holder.item12.setVisibility(View.GONE);
                }
                // Clearing the drawable matters because imageView1 is shown in both branches
                // above.
                if (activity.cachedOrders1.contains(String.valueOf(position))) {
                    holder.imageView1.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.orangeinfo3));
                } else {
                    holder.imageView1.setImageDrawable(null);
                }
                break;
            case 6:
                holder.item1.setTextColor(Color.rgb(215,107,0));
                // Heading row styling is the same as for MEGA.
                if (position == 0) {
                    // A recycled data row gives back the layout's padding.
                    holder.item1.setPadding(0, 0, 0, 0);
                    holder.item2.setPadding(0, 0, 0, 0);
                    holder.item1.setTextColor(0xffffffff);
                    holder.item2.setTextColor(0xffffffff);
                    holder.item1.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
                    holder.item2.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.dark_blue_block));
                    holder.item1.setGravity(Gravity.CENTER);
                    holder.item2.setGravity(Gravity.CENTER);
                } else {
                    // The same pixel padding as MEGA; the zeroing above for row 0 is what stops a
                    // reused data row carrying it into the heading, since the reset leaves padding
                    // alone.
                    holder.item1.setPadding(2, 4, 0, 0);
                    holder.item2.setPadding(0, 4, 2, 0);
                    holder.item1.setBackgroundColor(0xffffffff);
                    holder.item2.setBackgroundColor(0xffffffff);
                    holder.item1.setGravity(Gravity.LEFT);
                    holder.item2.setGravity(Gravity.RIGHT);
                }
                holder.item3.setVisibility(View.GONE);
                holder.item4.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.GONE);
                holder.linearLayout3.setVisibility(View.GONE);
                holder.linearLayout4.setVisibility(View.GONE);
                break;
        }
    }
}
