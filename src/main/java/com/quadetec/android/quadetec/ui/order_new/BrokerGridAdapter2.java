/*
 * Backs a grid of brokers for the multiple-login activity. The cell count comes from the
 * activity's brokerNames array, but each cell's enabled state and text color come from
 * SetupConfig's static setupList and setupById, looked up by the same position. The position picks
 * a setupList entry, and its brokerId picks a second SetupItem whose level flags decide both
 * clickability and the name color. The cell at the activity's brokerIndex gets the red radio
 * drawable. Every position in brokerNames must therefore also be a valid index into setupList.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BrokerGridAdapter2
  extends BaseAdapter
{
  private BrokerGridViewHolder holder;
  final Q98MulitpleLoginActivity activity;
  private LayoutInflater inflater;
  
  public BrokerGridAdapter2(Q98MulitpleLoginActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    return this.activity.brokerNames.length;
  }
  
  @Override
  public Object getItem(int position)
  {
    // The item is only the position boxed as an Integer, so callers get no broker data from it.
    return Integer.valueOf(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  // a broker is selectable when bit 0x80 of its level flags is set
  @Override
  public boolean isEnabled(int position) {
      // Two lookups, by position and then by brokerId. A position past the end of setupList, or a
      // brokerId missing from setupById, makes this throw instead of returning false.
      SetupItem setupItem1 = SetupConfig.setupList.get(position);
      SetupItem setupItem2 = SetupConfig.setupById.get(Integer.valueOf(setupItem1.brokerId));
      int j = setupItem2.level;
      if ((j & 0x80) == 128)
        {
            return true;
        }
      else
        {
            return false;
        }

  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a new cell and ignores the passed convertView. The holder field ends up
    // pointing at the cell built most recently.
    this.holder = new BrokerGridViewHolder(this);
    convertView = this.inflater.inflate(LayoutIds.q98broker_select_item, null);
    this.holder.nameButton = ((GridViewButton)convertView.findViewById(ViewIds.name1));
    this.holder.checkImage = ((ImageView)convertView.findViewById(ViewIds.check));
    // This is the same flag test as isEnabled, so cells that cannot be clicked are drawn gray and
    // the rest use the q98_item_color resource.
    int j = SetupConfig.setupById.get(Integer.valueOf(SetupConfig.setupList.get(position).brokerId)).level;
    if ((j & 0x80) == 128)
      {
          this.holder.nameButton.setTextColor(Q98MulitpleLoginActivity.currentActivity5.getResources().getColor(ColorIds.q98_item_color));

      }
    else
      {
          this.holder.nameButton.setTextColor(Color.GRAY);
      }


    // Gray is set first so that only the cell matching brokerIndex turns red. For example, with
    // brokerIndex 2, cells 0, 1 and 3 stay gray.
    this.holder.checkImage.setBackgroundResource(DrawableRes.radio_gray);
    if (this.activity.brokerIndex == position) {
      this.holder.checkImage.setBackgroundResource(DrawableRes.radio_red);
    }
    String brokerName = this.activity.brokerNames[position];
    this.holder.nameButton.setText(brokerName);
    return convertView;
  }
}
