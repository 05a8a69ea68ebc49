/*
 * Adapter that shows owner.pendingItems as rows of subscription details. Each getView inflates or
 * reuses a row and caches its views in a SubscriptionRowViews tag. resetRow then clears every
 * field to "----", resizes and recolors the views, and bindRow fills them from the item at that
 * position. The holder field is shared across calls and points at the row being built, so resetRow
 * and bindRow must run right after it is set. Button state depends on the item state and on
 * whether the owner finds its start and end dates within the valid period.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.order.SubscriptionInfo;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class SubscriptionListAdapter extends BaseAdapter {
    final SubscriptionActivity owner;

    /**
     * Created once from the constructor's context and used for every new row.
     */
    private LayoutInflater inflater;

    /**
     * Reassigned on each getView and read by resetRow and bindRow, so between calls it belongs to
     * no particular row.
     */
    SubscriptionRowViews holder;

    public SubscriptionListAdapter(final SubscriptionActivity owner, Context context) {
        this.owner = owner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty until SubscriptionQueryCallback
        // stores one.
        if (owner.pendingItems != null) {
            return owner.pendingItems.size();
        } else {
            return 0;
        }
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; the row code reads
     * owner.pendingItems directly instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are looked up once.
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout parameters are not applied here.
            convertView = inflater.inflate(LayoutIds.layout_underwriting_subscription_item, null);

            holder = new SubscriptionRowViews(owner);
            holder.subscribeButton = (SecondFloorButton) convertView.findViewById(ViewIds.textView_subscription);
            holder.stateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_subscription_state);
            holder.stockNumberView = (FontFitTextView) convertView.findViewById(ViewIds.textView_stock_number);
            holder.stockNameView = (FontFitTextView) convertView.findViewById(ViewIds.textView_stock_name);
            holder.marketTypeView = (FontFitTextView) convertView.findViewById(ViewIds.textView_market_type);
            holder.underwritingPriceView = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView_underwriting_price);
            holder.subscriptionAmountView = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView_subscription_amount);
            holder.startDateView = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView_subscription_start_date);
            holder.endDateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_subscription_end_date);
            holder.prePayDateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_pre_pay_date);
            holder.prePayPriceView = (FontFitTextView) convertView.findViewById(ViewIds.textView_pre_pay_price);
            holder.ballotDateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_ballot_date);
            holder.repaymentDateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_repayment_date);
            holder.gainsLossesView = (FontFitTextView) convertView.findViewById(ViewIds.textView_stock_gainslosses);
            holder.securitiesDateView = (FontFitTextView) convertView.findViewById(ViewIds.textView_Securities_date);
            holder.underwritingAmountView = (FontFitTextView) convertView
                    .findViewById(ViewIds.textView_underwriting_amount);
            holder.headScroll = (ListViewHeadScroll) convertView.findViewById(ViewIds.linearHead);

            // The tag keeps the lookups so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            // A reused row still shows its previous item's values until resetRow clears them.
            holder = (SubscriptionRowViews) convertView.getTag();
        }
        // Order matters: resetRow clears and resizes first, then bindRow overwrites the fields the
        // item provides.
        resetRow();
        bindRow(position);
        return convertView;
    }

    private void bindRow(final int position) {
        if (owner.pendingItems != null) {
            // The cast requires pendingItems to hold only SubscriptionInfo objects.
            SubscriptionInfo info = (SubscriptionInfo) owner.pendingItems.get(position);
            // States 0 to 4 map to fixed labels; any other value, e.g. 7, shows "ERROR".
            String state = (info.state == 0) ? "無" : ((info.state == 1) ? "申購中" : ((info.state == 2) ? "已申購" : ((info.state == 3) ? "申購失敗"
                    : ((info.state == 4) ? "中籤" : "ERROR"))));
            // marketType 0 to 3 map to labels; any other value shows "無".
            String marketType = (info.marketType == 0) ? "上市" : ((info.marketType == 1) ? "上櫃" : ((info.marketType == 2) ? "準上市"
                    : ((info.marketType == 3) ? "準上櫃" : "無")));
            // The stored price is divided by 100, e.g. 5250 shows as 52.5.
            float underwritingPrice = info.underwritingPrice / 100.0f;
            // State 2 always disables the button; an item whose dates fall outside the valid
            // period is disabled too.
            if (info.state == 2) {
                holder.subscribeButton.setEnabled(false);
            } else if (!owner.isWithinValidPeriod(owner.formatDate(info.startDate), owner.formatDate(info.endDate))) {
                holder.subscribeButton.setEnabled(false);
            } else {
                // Only enabled buttons get a new listener; a disabled button delivers no clicks.
                holder.subscribeButton.setEnabled(true);
                boolean isReSubscription = false;
                // State 1 shows "取消" and passes false; any other enabled state shows "申購" and
                // passes true, which selects dialog 1 in the click listener.
                if (info.state == 1) {
                    holder.subscribeButton.setText("取消");
                } else {
                    holder.subscribeButton.setText("申購");
                    isReSubscription = true;
                }
                holder.subscribeButton.setOnClickListener(new SubscribeButtonClickListener(this, info,
                        isReSubscription));
            }

            holder.stateView.setText(state);
            holder.stockNumberView.setText(info.stockId);
            holder.stockNameView.setText(info.stockName);
            holder.marketTypeView.setText(marketType);
            // The float is converted by string concatenation, e.g. 52.5f prints "52.5" and 50.0f
            // prints "50.0".
            holder.underwritingPriceView.setText(underwritingPrice + "");
            holder.subscriptionAmountView.setText(info.subscriptionAmount + "");
            // Every date field goes through owner.formatDate; gainsLossesView is never filled here
            // and stays hidden.
            holder.startDateView.setText(owner.formatDate(info.startDate));
            holder.endDateView.setText(owner.formatDate(info.endDate));
            holder.prePayDateView.setText(owner.formatDate(info.prePayDate));
            holder.prePayPriceView.setText(info.prePayPrice + "");
            holder.ballotDateView.setText(owner.formatDate(info.ballotDate));
            holder.repaymentDateView.setText(owner.formatDate(info.repaymentDate));
            holder.securitiesDateView.setText(owner.formatDate(info.securitiesDate));
            holder.underwritingAmountView.setText(info.underwritingAmount + "");
        }
    }

    /**
     * Restores the current holder's defaults so a recycled row carries nothing from its last item:
     * placeholder text, hidden gains view, screen-based sizes and black text.
     */
    private void resetRow() {
        holder.stateView.setText("----");
        holder.stockNumberView.setText("----");
        holder.stockNameView.setText("----");
        holder.marketTypeView.setText("----");
        holder.underwritingPriceView.setText("----");
        holder.subscriptionAmountView.setText("----");
        holder.startDateView.setText("----");
        holder.endDateView.setText("----");
        holder.prePayDateView.setText("----");
        holder.prePayPriceView.setText("----");
        holder.ballotDateView.setText("----");
        holder.repaymentDateView.setText("----");
        holder.securitiesDateView.setText("----");
        holder.underwritingAmountView.setText("----");

        holder.gainsLossesView.setVisibility(View.GONE);

        // The button is a quarter of the screen wide and fills the row height, e.g. a width of
        // 1080 gives 270.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(owner.screenWidth / 4, LinearLayout.LayoutParams.FILL_PARENT);
        holder.subscribeButton.setLayoutParams(params);

        // Each text column is a third of the screen wide and itemHeight tall; integer division
        // makes a width of 1000 give 333.
        params = new LinearLayout.LayoutParams((owner.screenWidth / 3), owner.itemHeight);
        holder.stateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.stockNumberView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.stockNameView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.marketTypeView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.underwritingPriceView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.subscriptionAmountView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.startDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.endDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.prePayDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.prePayPriceView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.ballotDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.repaymentDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.securitiesDateView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(owner.screenWidth / 3, owner.itemHeight);
        holder.underwritingAmountView.setLayoutParams(params);

        // Every text colour is reset to black, so a recycled row starts with the same look.
        holder.stateView.setTextColor(Color.BLACK);
        holder.stockNumberView.setTextColor(Color.BLACK);
        holder.stockNameView.setTextColor(Color.BLACK);
        holder.marketTypeView.setTextColor(Color.BLACK);
        holder.underwritingPriceView.setTextColor(Color.BLACK);
        holder.subscriptionAmountView.setTextColor(Color.BLACK);
        holder.startDateView.setTextColor(Color.BLACK);
        holder.endDateView.setTextColor(Color.BLACK);
        holder.prePayDateView.setTextColor(Color.BLACK);
        holder.prePayPriceView.setTextColor(Color.BLACK);
        holder.ballotDateView.setTextColor(Color.BLACK);
        holder.repaymentDateView.setTextColor(Color.BLACK);
        holder.securitiesDateView.setTextColor(Color.BLACK);
        holder.underwritingAmountView.setTextColor(Color.BLACK);
    }
}
