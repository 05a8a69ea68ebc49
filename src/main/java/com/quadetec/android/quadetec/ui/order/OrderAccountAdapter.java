/*
 * Feeds a list exactly two fixed rows about the stored login. Row 0 shows a label and
 * UserInfoStore's login id, and row 1 shows a label and asterisks in place of UserInfoStore's
 * account number. A recycled row view keeps its OrderAccountViewHolder in its tag, so the child
 * TextView is looked up and styled once per inflated view. Values are read from UserInfoStore on
 * every getView call, so notifyDataSetChanged is enough to show fresh data.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderAccountAdapter extends BaseAdapter
{
  final OrderLoginActivity activity;
  private LayoutInflater inflater;
  
  public OrderAccountAdapter(OrderLoginActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    // The count is fixed, and getView fills only positions 0 and 1.
    return 2;
  }
  
  @Override
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    OrderAccountViewHolder holder;
    // Size and gravity are set only here because they stay on a recycled view; on reuse only the
    // text and height are applied again.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.order_grouplist_item, null);
      holder = new OrderAccountViewHolder(this);
      holder.textView = ((TextView)convertView.findViewById(ViewIds.realtimelist_TextView01));
      holder.textView.setTextSize(18.0F);
      holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      convertView.setTag(holder);
    }
    else
    {
      holder = (OrderAccountViewHolder)convertView.getTag();
    }
    if (position == 0)
    {
      holder.textView.setText("         " + Quadetec.getAppContext().getString(ResourceIds2.ID2) + UserInfoStore.getLoginId());
    }
    else if (position == 1)
    {
      // One asterisk per character of the stored value
      String passwordSpaces = "";
      // For example, a stored value of length 6 yields "******", and an empty value yields the
      // label alone.
      for (char c : UserInfoStore.getAccountNo().toCharArray()) {
        passwordSpaces = passwordSpaces + "*";
      }
      holder.textView.setText("                    " + Quadetec.getAppContext().getString(ResourceIds2.password2) + passwordSpaces);
    }
    holder.textView.setHeight(50);
    return convertView;
  }
}
