/*
 * Supplies the notify-setting list with one row per entry in WiselyNotifySetting.alertItems, each
 * row holding a name label and gain, stop and unusual EditTexts. Rows are recycled through
 * NotifySettingViewHolder. Each new row gets its own three focus listeners, while one touch
 * listener is shared by every row. On each bind the listeners' stockCode is pointed at the row's
 * stock, so an edit committed on blur reaches the right alert item. When a touch scroll starts,
 * the focused field is made to commit and finishTab1 runs.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class NotifySettingAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
    private LayoutInflater                      inflater;

    /**
     * One listener shared by all rows; it only records which field was touched.
     */
    private EditTextTouchListener2              touchListener = new EditTextTouchListener2(this);
    final WiselyNotifySetting setting;
    
    public NotifySettingAdapter(WiselyNotifySetting setting, Context context)
    {
    	this.setting = setting;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Row count is the alertItems size, and 0 when it is empty.
        return WiselyNotifySetting.alertItems.size() == 0 ? 0
                : WiselyNotifySetting.alertItems.size();
    }

    @Override
    public Object getItem( int position )
    {
        // Returns no item; getView reads alertItems by position instead.
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
    {
    }
    
    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState )
    {
    	// When the user starts dragging, clearing focus on the focused field fires its focus
    	// listener with hasFocus false, which commits the edit before finishTab1 is called.
    	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
    	{
    		if (WiselyNotifySetting.focusedEditText != null)
    		{
    			WiselyNotifySetting.focusedEditText.clearFocus();
    			WiselyNotifySetting.focusedEditText.requestFocus();
    		}
    		setting.finishTab1();
    	}
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {   	
    	NotifySettingViewHolder holder;
        if( convertView == null )
        {
            // A new row is inflated, its four views are found and its listeners are wired once; a
            // recycled row gets them back from the tag.
            convertView = inflater.inflate( LayoutIds.notify_setting_item, null );
            holder = new NotifySettingViewHolder( this );
            holder.nameView = (FontFitTextView)convertView.findViewById( ViewIds.NotifySetting_item_TextView_name );
            holder.gainView = (EditText)convertView.findViewById( ViewIds.NotifySetting_item_TextView_gain );
            holder.stopView = (EditText)convertView.findViewById( ViewIds.NotifySetting_item_TextView_stop );
            holder.unusualView = (EditText)convertView.findViewById( ViewIds.NotifySetting_item_TextView_unusual );
            
            // The gain and stop listeners each receive the other field of the same row, so they
            // can keep the gain above the stop.
            holder.gainFocusListener = new GainFocusListener(setting, holder.stopView);
            holder.stopFocusListener = new StopFocusListener(setting, holder.gainView);
            holder.unusualFocusListener = new UnusualFocusListener(setting);
            
            holder.gainView.setOnFocusChangeListener(holder.gainFocusListener);
            holder.stopView.setOnFocusChangeListener(holder.stopFocusListener);
            holder.unusualView.setOnFocusChangeListener(holder.unusualFocusListener);

            holder.gainView.setOnTouchListener(touchListener);
            holder.stopView.setOnTouchListener(touchListener);
            holder.unusualView.setOnTouchListener(touchListener);
            
            convertView.setTag( holder );
        }
        else
            holder = (NotifySettingViewHolder) convertView.getTag();
        
        AlertItem alertItem = WiselyNotifySetting.alertItems.get(position);   
        String stockCode = alertItem.getStockCode();
        
        // A recycled row keeps its listeners, so their stockCode must be updated on every bind.
        holder.gainFocusListener.stockCode = stockCode;
        holder.stopFocusListener.stockCode = stockCode;
        holder.unusualFocusListener.stockCode = stockCode;
        
        if( alertItem != null )
        {
            holder.nameView.setText( alertItem.getDisplayName() );
            holder.gainView.setText( "" + alertItem.getBuyCondition() );
            holder.stopView.setText( "" + alertItem.getExtraText() );
            holder.unusualView.setText( "" + alertItem.getSourceText() );
        }
        
        return convertView;
    }
}
