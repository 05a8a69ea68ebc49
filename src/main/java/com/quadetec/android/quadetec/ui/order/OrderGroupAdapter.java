/*
 * Lists LoginManager's primary entries followed by its secondary entries as one list. Each row
 * names a Commodity by its category name, its category code and its own code, and the selected row
 * is marked with "V". Positions below the primary count index the primary list, and later
 * positions are shifted down by that count into the secondary list. Counts and entries are read
 * again from the LoginManager singleton on every call, so OrderListItemClickListener and
 * OrderLoginRefreshRunnable move the mark just by calling notifyDataSetChanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderGroupAdapter extends BaseAdapter
{
  final OrderLoginActivity activity;
  private LayoutInflater inflater;
  
  public OrderGroupAdapter(OrderLoginActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    // For example, 3 primary and 2 secondary entries give 5 rows: positions 0 to 2 are primary and
    // positions 3 and 4 are secondary.
    return LoginManager.getInstance().getPrimaryEntries().size() + LoginManager.getInstance().getSecondaryEntries().size();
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
    OrderGroupViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(LayoutIds.order_grouplist_item, null);
      holder = new OrderGroupViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(ViewIds.realtimelist_TextView01));
      holder.valueView = ((TextView)convertView.findViewById(ViewIds.realtimelist_TextView02));
      // Padding and name size are set once per inflated view, and recycled views keep them.
      holder.valueView.setPadding(0, 0, 0, 0);
      holder.nameView.setTextSize(18.0F);
      convertView.setTag(holder);
    }
    else
    {
      holder = (OrderGroupViewHolder)convertView.getTag();
    }
    if (position < LoginManager.getInstance().getPrimaryEntries().size())
    {
      Commodity o = (Commodity)LoginManager.getInstance().getPrimaryEntries().get(position);
      // A null entry gets a blank row.
      if (o == null) {
        holder.nameView.setText("");
        holder.valueView.setText("");
        return convertView;
      }
      holder.nameView.setText("  " + Quadetec.getAppContext().getString(ResourceIds2.bonds2) + " " + o.getCategory().getName() + " " + o.getCategory().getCode() + "-" + o.getCode());
      // The primary mark compares the raw position with UserInfoStore.getAccountIndex().
      if (position == UserInfoStore.getAccountIndex()) {
        holder.valueView.setText("V");
      } else {
        holder.valueView.setText("");
      }
    }
    else
    {
      // A position past the combined count gets null instead of a view.
      if (position >= LoginManager.getInstance().getPrimaryEntries().size() + LoginManager.getInstance().getSecondaryEntries().size()) {
        return null;
      }
      Commodity o = (Commodity)LoginManager.getInstance().getSecondaryEntries().get(position - LoginManager.getInstance().getPrimaryEntries().size());
      // The category is dereferenced for the label, so entries without one get a blank row.
      if ((o == null) || (o.getCategory() == null)) {
        holder.nameView.setText("");
        holder.valueView.setText("");
        return convertView;
      }
      holder.nameView.setText("  " + Quadetec.getAppContext().getString(ResourceIds2.future2) + " " + o.getCategory().getName() + " " + o.getCategory().getCode() + "-" + o.getCode());
      // The secondary mark adds the primary count back to getOrderIndex(); with 3 primary entries,
      // an order index of 1 marks position 4.
      if (position == LoginManager.getInstance().getPrimaryEntries().size() + UserInfoStore.getOrderIndex()) {
        holder.valueView.setText("V");
      } else {
        holder.valueView.setText("");
      }
    }
    // Height is applied again on every bind, but blank rows return before reaching this step.
    holder.nameView.setHeight(50);
    return convertView;
  }
}
