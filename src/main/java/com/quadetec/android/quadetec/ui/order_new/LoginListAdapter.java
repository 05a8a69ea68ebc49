/*
 * Feeds the account list from the activity's displayAccounts. Row views are recycled through a
 * LoginItemViewHolder stored in each view's tag and in its checkbox's tag. Every bind fills in the
 * row's texts, sets the checkbox from loginClicked and attaches a fresh CheckedChangeListener for
 * that position. That listener writes later toggles to the database.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * List adapter over displayAccounts; each row shows a broker name, masked login id, masked
 * password and a checkbox.
 */
final class LoginListAdapter
  extends BaseAdapter
{
  private LoginItemViewHolder holder;
  final Q98MulitpleLoginActivity activity;
  private LayoutInflater inflater;
  
  LoginListAdapter(Q98MulitpleLoginActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    return this.activity.displayAccounts.size();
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
    // A new row is inflated only when there is no view to recycle; otherwise its cached holder is
    // reused. Either way, the holder field refers to the row being bound.
    if (convertView == null)
    {
      this.holder = new LoginItemViewHolder(this);
      convertView = this.inflater.inflate(LayoutIds.q98mulitpleloain_item, null);
      this.holder.nameText = ((FontFitTextView)convertView.findViewById(ViewIds.item1));
      this.holder.priceText = ((FontFitTextView)convertView.findViewById(ViewIds.item2));
      this.holder.valueText = ((FontFitTextView)convertView.findViewById(ViewIds.item3));
      this.holder.checkBox = ((CheckBox)convertView.findViewById(ViewIds.check));
      // The checkbox carries the holder too, because CheckedChangeListener reads the tag back from
      // the button it receives.
      this.holder.checkBox.setTag(this.holder);
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((LoginItemViewHolder)convertView.getTag());
    }
    String accountNumber = this.activity.displayAccounts.get(position).cpId;
    // Despite its name, userName holds the account's password, which is masked with mode 1 below.
    String userName = this.activity.displayAccounts.get(position).password;
    this.holder.nameText.setText(this.activity.displayAccounts.get(position).brokerName);
    // maskAccount is called with mode 0 for the login id (cp_id) and 1 for the password.
    this.holder.priceText.setText(Q98MulitpleLoginActivity.maskAccount(accountNumber, 0));
    this.holder.valueText.setText(Q98MulitpleLoginActivity.maskAccount(userName, 1));
    // login_clicked is 0 or 1; any other value keeps the recycled row's previous checkbox state.
    if (this.activity.displayAccounts.get(position).loginClicked == 0) {
      this.holder.checkBox.setChecked(false);
    } else if (this.activity.displayAccounts.get(position).loginClicked == 1) {
      this.holder.checkBox.setChecked(true);
    }
    // The listener is attached after setChecked, so restoring the stored state above does not go
    // through this position's new listener.
    this.holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
    convertView.setTag(this.holder);
    convertView.getHeight();
    return convertView;
  }
}
