/*
 * Adapter for the watchlist settings list. Each row of the activity's itemCodes shows a commodity
 * name, a delete icon and an action selector. For each row it reads the commodity's saved action
 * from the "WatchListNotifyCondition" table and gives that action to the row's delete and select
 * listeners. It also records the first visible position on the activity while scrolling, so the
 * activity can track where the list is.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class WatchlistAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Holds the most recently bound row's holder. It is overwritten on every getView call.
     */
    ItemViewHolder2 holder;
    final Q98_k_WatchlistSettingActivity activity;
    private LayoutInflater inflater;

    public WatchlistAdapter(Q98_k_WatchlistSettingActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.activity.itemCodes.size();
    }

    public Object getItem(int position) {
        return this.activity.itemCodes.size();
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get tags on their icons, probably so touch handling can identify which part was
        // hit. Recycled rows keep the holder stored in their tag.
        if (convertView == null) {
            holder = new ItemViewHolder2(this);
            convertView = this.inflater.inflate(LayoutIds.layout_q98k_watchlist_setting_item, (ViewGroup) null);
            holder.alertIcon = (ImageView) convertView.findViewById(ViewIds.imageView1);
            holder.nameText = (FontFitTextView) convertView.findViewById(ViewIds.textView1);
            holder.tradeIcon = (ImageView) convertView.findViewById(ViewIds.imageView2);
            holder.pageIcon = (ImageView) convertView.findViewById(ViewIds.imageView_replace);
            holder.spinnerButton = (FakeSpinnerButton) convertView.findViewById(ViewIds.select_action);
            holder.pageIcon.setVisibility(View.GONE);
            holder.alertIcon.setTag("iv_delete");
            holder.tradeIcon.setTag("iv_move");

            holder.spinnerButton.setTag("iv_select");
            holder.pageIcon.setTag("iv_move_replace");

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder2) convertView.getTag();
        }

        CommodityData commodity;
        Cursor cursor;
        // Reading itemCodes inside this lock keeps the id at this position from changing while the
        // row is bound, as long as writers lock the same list.
        synchronized (this.activity.itemCodes) {
            String commodityId = (String) this.activity.itemCodes.get(position);
            boolean isIndex = false;
            commodity = CommodityData.securitiesStore.get(commodityId);
            // Index and market index commodities swap the move icon for the replace icon. An
            // unknown commodity counts as not an index.
            if (commodity != null &&
                    (commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex)) {
                isIndex = true;
            }

            if (isIndex == true) {
                holder.tradeIcon.setVisibility(View.GONE);
                holder.pageIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tradeIcon.setVisibility(View.VISIBLE);
                holder.pageIcon.setVisibility(View.GONE);
            }

            PortfolioEntry entry = PortfolioManager.symbolCache.get(commodityId);
            // Ids ending in ":US" show the exchange. Other ids show the display name when it is
            // under 20 characters, so a 25-character name falls back to the exchange. With no
            // cached entry the row keeps its old text.
            if (entry != null) {
                if (commodityId.endsWith(":US")) {
                    holder.nameText.setText(entry.getExchange());
                } else {
                    if (entry.getDisplayName().length() < 20) {
                        holder.nameText.setText(entry.getDisplayName());
                    } else {
                        holder.nameText.setText(entry.getExchange());
                    }
                }
            }

            // A new condition store is opened for each row and closed below once the action is
            // read.
            this.activity.notifyConditionDb = new WatchListConditionStore(this.activity.activity, "db_NotifyAndAlertCondition");
            cursor = this.activity.notifyConditionDb.queryByCommodity("WatchListNotifyCondition", commodityId);
            int action;
            // With no condition row the action is -1, which the listeners receive as "none".
            if (cursor.moveToFirst()) {
                action = cursor.getInt(cursor.getColumnIndex("_action"));
            } else {
                action = -1;
            }

            cursor.close();
            this.activity.notifyConditionDb.close2();
            holder.alertIcon.setOnClickListener(new WatchlistItemClickListener(this, position, action));
            holder.spinnerButton.setOnClickListener(new SelectActionClickListener(this,action,position));
        }
        return convertView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible position is saved on every scroll event, and again when scrolling
        // stops.
        this.activity.selectedPosition = view.getFirstVisiblePosition();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.activity.selectedPosition = view.getFirstVisiblePosition();
                view.getLastVisiblePosition();
                view.getChildCount();
                Client.isLoggedIn();
                break;
        }
    }
}
