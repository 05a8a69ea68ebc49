/*
 * Feeds the message list view from the activity's static messages list, where each row is a map
 * with title, date, time and unique keys. Rows whose unique id is not in ConsultancyPanel's read
 * set are drawn bold in the unread colour, and others plain in the read colour. Inflated rows are
 * reused through a MessageViewHolder kept in the view tag.
 */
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

  /**
   * The row count tracks the shared list directly, so callers must call notifyDataSetChanged after
   * changing it.
   */
  @Override
  public int getCount()
  {
    return VIP_MessageActivity.messages.size();
  }

  /**
   * Rows are read straight from the shared list by position, so no item object or stable id is
   * provided.
   */
  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MessageViewHolder holder;
    // A new row is inflated only when there is no recycled view, and its three TextViews are
    // looked up once and cached in the holder.
    if (convertView == null) {
      convertView = this.inflater.inflate(LayoutIds.vip_message_title, null);
      holder = new MessageViewHolder(this);
      holder.titleView = ((TextView) convertView.findViewById(ViewIds.msgTitles_TextView01));
      holder.dateView = ((TextView) convertView.findViewById(ViewIds.msgTitles_TextView02));
      holder.timeView = ((TextView) convertView.findViewById(ViewIds.msgTitles_TextView03));
      convertView.setTag(holder);
    } else {
      holder = (MessageViewHolder) convertView.getTag();
    }
    // Both branches set bold and colour explicitly, because a recycled row may still carry the
    // style of the message it showed before.
    if (!ConsultancyPanel.getReadIds().contains(((Map) VIP_MessageActivity.messages.get(position)).get("unique"))) {
      TextPaint titlePaint = holder.titleView.getPaint();
      TextPaint datePaint = holder.dateView.getPaint();
      TextPaint timePaint = holder.timeView.getPaint();
      titlePaint.setFakeBoldText(true);
      datePaint.setFakeBoldText(true);
      timePaint.setFakeBoldText(true);
      holder.titleView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
      holder.dateView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
      holder.timeView.setTextColor(this.activity.getResources().getColor(ColorIds.news_notread));
    } else {
      TextPaint titlePaint = holder.titleView.getPaint();
      TextPaint datePaint = holder.dateView.getPaint();
      TextPaint timePaint = holder.timeView.getPaint();
      titlePaint.setFakeBoldText(false);
      datePaint.setFakeBoldText(false);
      timePaint.setFakeBoldText(false);
      holder.titleView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
      holder.dateView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
      holder.timeView.setTextColor(this.activity.getResources().getColor(ColorIds.news_read));
    }
    // The title is passed through Formatter.wrapText with the screen width in pixels and the
    // title's text size.
    holder.titleView.setText(Formatter.wrapText((String) ((Map) VIP_MessageActivity.messages.get(position)).get("title"), this.activity.getResources().getDisplayMetrics().widthPixels, holder.titleView.getTextSize()));
    holder.dateView.setText((CharSequence) ((Map) VIP_MessageActivity.messages.get(position)).get("date"));
    holder.timeView.setText((CharSequence) ((Map) VIP_MessageActivity.messages.get(position)).get("time"));
    return convertView;
  }
}
