/*
 * Binds each symbol in the activity's items list to a row showing its name, the action already
 * stored for it in notifyStore, and delete and add controls whose listeners capture the row
 * position. While the list scrolls, it records the first visible position in the activity's
 * lastPosition. Binding holds a lock on items, so threads that lock the same list cannot change it
 * mid-row.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.R;

public class WatchListAdapter extends BaseAdapter implements OnScrollListener {
    private LayoutInflater inflater;
    /**
     * Supplies items, notifyStore, shortOrLong and itemNames for every row, and receives the row
     * listeners' callbacks.
     */
    final Q98_ActionPlanSettingActivity activity;

    public WatchListAdapter(Q98_ActionPlanSettingActivity actionPlanSettingActivity, Context context) {
        activity = actionPlanSettingActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the size of the activity's items list, which getView indexes by
        // position.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fresh holder is filled only for a newly inflated row. For a recycled row it is
        // replaced by the holder stored in the tag.
        WatchListViewHolder currentHolder = new WatchListViewHolder(this);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_action_plan_setting_item, null);

            currentHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.imageView1);
            currentHolder.nameText = (FontFitTextView) convertView.findViewById(R.id.textView1);
            currentHolder.moveIcon = (ImageView) convertView.findViewById(R.id.imageView2);
            currentHolder.selectIcon = (ImageView) convertView.findViewById(R.id.select_action);
            currentHolder.actionText = (FontFitTextView) convertView.findViewById(R.id.selected_action);

            currentHolder.deleteIcon.setTag("iv_delete");
            currentHolder.moveIcon.setTag("iv_move");
            currentHolder.selectIcon.setTag("iv_select");

            convertView.setTag(currentHolder);
        } else {
            currentHolder = (WatchListViewHolder) convertView.getTag();
        }

        synchronized (activity.items) {
            String symbol = (String) activity.items.get(position);
            PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);

            if (entry != null) {
                // Symbols ending in ":US" show getExchange. Other symbols show the display name if
                // it is under 20 characters, otherwise getExchange; a 25-character name, for
                // example, falls back to getExchange. With no cache entry the name text is left as
                // it was.
                if (symbol.endsWith(":US")) {
                    currentHolder.nameText.setText(entry.getExchange());
                } else {
                    if (entry.getDisplayName().length() < 20) {
                        currentHolder.nameText.setText(entry.getDisplayName());
                    }else{
                        currentHolder.nameText.setText(entry.getExchange());
                    }
                }
            }

            //讀取此商品已設定的動作
            int action = 0;
            // The stored action is the _action column of the first matching
            // WatchListNotifyCondition row, or 0 when there is none. The cursor is closed right
            // after reading.
            Cursor cursor = activity.notifyStore.queryByCommodity("WatchListNotifyCondition", symbol);
            if (cursor.moveToFirst()) {
                action = cursor.getInt(cursor.getColumnIndex("_action"));
            }
            cursor.close();

            // 進/出場
            if (action == 0 || ((activity.shortOrLong && action != 1) || (!activity.shortOrLong &&  action != 2 )) && action != 3) {
                // Java binds && tighter than ||, so this branch is reached for action 0, or for an
                // action that neither matches the mode (1 when shortOrLong is true, 2 when false)
                // nor equals 3. For example, with shortOrLong true, action 2 comes here while 1
                // and 3 show the action text. Index and market-index products get hidden,
                // unclickable controls; all other products show the add icon.
                CommodityData commodityData = CommodityData.securitiesStore.get(symbol);
                //是指數去除時選鈕
                if (commodityData != null
                        && (commodityData.getType() == ProductType.Index ||
                        commodityData.getType() == ProductType.MarketIndex)) {
                    currentHolder.actionText.setClickable(false);
                    currentHolder.actionText.setVisibility(View.INVISIBLE);
                    currentHolder.selectIcon.setVisibility(View.INVISIBLE);
                    currentHolder.selectIcon.setClickable(false);
                } else {
                    currentHolder.actionText.setVisibility(View.GONE);
                    currentHolder.selectIcon.setVisibility(View.VISIBLE);
                    currentHolder.selectIcon.setBackgroundColor(Color.TRANSPARENT);
                    currentHolder.selectIcon.setImageResource(R.drawable.add_portfolio);
                }
            } else {
                // Otherwise the stored action is shown as selected text: itemNames[0] when
                // shortOrLong is true, itemNames[1] when false. The add icon is removed from the
                // layout.
                currentHolder.actionText.setVisibility(View.VISIBLE);
                currentHolder.selectIcon.setVisibility(View.GONE);
                currentHolder.actionText.setSelected(true);
                currentHolder.actionText.setText(activity.shortOrLong? activity.itemNames[0] : activity.itemNames[1]);
            }

            // 刪除鈕
            currentHolder.deleteIcon.setOnClickListener(new ItemActionClickListener2(this, position, action));

            // 新增警示
            AddPortfolioClickListener addPortfolioClickListener = new AddPortfolioClickListener(this, position);
            // Both listeners are created on every bind, so a recycled row's controls carry the
            // current position and action.
            currentHolder.selectIcon.setOnClickListener(addPortfolioClickListener);

            return convertView;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll event stores the first visible position in lastPosition.
        activity.lastPosition = view.getFirstVisiblePosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_IDLE updates state, storing the first visible position in lastPosition
        // again.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                activity.lastPosition = view.getFirstVisiblePosition();
                view.getLastVisiblePosition();
                view.getChildCount();
                Client.isLoggedIn();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }
}
