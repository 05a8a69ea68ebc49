package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;

class MessageAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  final VIP_MessageActivity activity;

  public MessageAdapter(VIP_MessageActivity paramVIP_MessageActivity, Context context)
  {
    this.activity = paramVIP_MessageActivity;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return VIP_MessageActivity.messages.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    MessageViewHolder holder;
    if (paramView == null) {
      paramView = this.inflater.inflate(LayoutIds.vip_message_title, null);
      holder = new MessageViewHolder(this);
      holder.titleView = ((TextView) paramView.findViewById(ViewIds.msgTitles_TextView01));
      holder.dateView = ((TextView) paramView.findViewById(ViewIds.msgTitles_TextView02));
      holder.timeView = ((TextView) paramView.findViewById(ViewIds.msgTitles_TextView03));
      paramView.setTag(holder);
    } else {
      holder = (MessageViewHolder) paramView.getTag();
    }
    if (!ConsultancyPanel.getReadIds().contains(((Map) VIP_MessageActivity.messages.get(paramInt)).get("unique"))) {
      TextPaint localTextPaint3 = holder.titleView.getPaint();
      TextPaint localTextPaint4 = holder.dateView.getPaint();
      TextPaint localTextPaint5 = holder.timeView.getPaint();
      localTextPaint3.setFakeBoldText(true);
      localTextPaint4.setFakeBoldText(true);
      localTextPaint5.setFakeBoldText(true);
      holder.titleView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
      holder.dateView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
      holder.timeView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
    } else {
      TextPaint localTextPaint1 = holder.titleView.getPaint();
      TextPaint localTextPaint2 = holder.dateView.getPaint();
      TextPaint localTextPaint6 = holder.timeView.getPaint();
      localTextPaint1.setFakeBoldText(false);
      localTextPaint2.setFakeBoldText(false);
      localTextPaint6.setFakeBoldText(false);
      holder.titleView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
      holder.dateView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
      holder.timeView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
    }
    holder.titleView.setText(Formatter.wrapText((String) ((Map) VIP_MessageActivity.messages.get(paramInt)).get("title"), this.activity.getResources().getDisplayMetrics().widthPixels, holder.titleView.getTextSize()));
    holder.dateView.setText((CharSequence) ((Map) VIP_MessageActivity.messages.get(paramInt)).get("date"));
    holder.timeView.setText((CharSequence) ((Map) VIP_MessageActivity.messages.get(paramInt)).get("time"));
    return paramView;
  }
}
