/*
 * Backs the query screen's list with one row per record, taking data and look from the activity's
 * queryMode. Modes 3, 4, 5 and 7 show eight columns from otherRows, and mode 6 shows a two-column
 * summary from summaryLabels and summaryValues. Each getView fills the row's text first, then
 * resets the shared styling, then applies broker-specific styling that reads the text just set, so
 * those three steps must keep that order. The activity's megaRows1 and megaRows2 sets hold row
 * positions as strings and choose the info icon for each row.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderListAdapter3 extends BaseAdapter {

   /**
    * Holder of the row being built. It is reassigned at the start of every getView and is only
    * meaningful during that call, which the style helpers rely on instead of taking it as a
    * parameter.
    */
   private OrderRowHolder2 holder;
   final Q98ProFutureQueryActivity activity;
   private LayoutInflater inflater;

   OrderListAdapter3(Q98ProFutureQueryActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public int getCount() {
      int size = 0;

      // Any mode outside 3 to 7 counts zero rows, so the list is empty. Mode 6 counts labels only,
      // so summaryValues must be at least as long as summaryLabels, or getView fails when it reads
      // a value.
      switch(this.activity.queryMode) {
      case 3:
      case 4:
      case 5:
      case 7:
         size = this.activity.otherRows.size();
         break;
      case 6:
         size = this.activity.summaryLabels.size();
         break;
      }

      return size;
   }

   @Override
   public Object getItem(int position) {
      // Returns the position itself, not a record, so getItem(2) is the Integer 2.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   /**
    * Rows are recycled, so every color, visibility, gravity and background one style path changes
    * must be reset here before styling; otherwise a reused row keeps the previous row's look.
    */
   private void resetViews() {
      this.holder.textView1.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView2.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView3.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView4.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView5.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView6.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView7.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView8.setTextColor(ColorPalette.baseTextColor);
      this.holder.textView1.setVisibility(View.VISIBLE);
      this.holder.textView2.setVisibility(View.VISIBLE);
      this.holder.textView3.setVisibility(View.VISIBLE);
      this.holder.textView4.setVisibility(View.VISIBLE);
      this.holder.textView5.setVisibility(View.VISIBLE);
      this.holder.textView6.setVisibility(View.VISIBLE);
      this.holder.textView7.setVisibility(View.VISIBLE);
      this.holder.textView8.setVisibility(View.VISIBLE);
      // Icons start hidden with GONE, so modes whose styling never shows them, 4 and 6, leave no
      // space for them.
      this.holder.icon1.setVisibility(View.GONE);
      this.holder.icon2.setVisibility(View.GONE);
      this.holder.textView3.setVisibility(View.VISIBLE);
      this.holder.textView4.setVisibility(View.VISIBLE);
      // Only the first two columns have their gravity reset, since mode 6 is the only styling that
      // changes gravity and it touches only these two.
      this.holder.textView1.setGravity(Gravity.CENTER);
      this.holder.textView2.setGravity(Gravity.CENTER);
      // lineLayout2 is hidden by mode 6 styling and restored here for every other mode.
      this.holder.lineLayout2.setVisibility(View.VISIBLE);
      // Backgrounds go back to transparent, which clears the dark blue block or white background a
      // mode 6 row leaves behind.
      this.holder.textView1.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView2.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView3.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView4.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView5.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView6.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView7.setBackgroundColor(Color.TRANSPARENT);
      this.holder.textView8.setBackgroundColor(Color.TRANSPARENT);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;
      // A new row is inflated only when there is no view to recycle. The layout depends on the
      // mode at that moment, so a recycled row keeps the layout it was built with even if
      // queryMode has changed since.
      if(convertView == null) {
         this.holder = new OrderRowHolder2(this);
         // Mode 5 uses layout_q98_order_query_item1 and every other mode uses
         // layout_q98_order_query_item. Both layouts must provide all the ids looked up below.
         if(this.activity.queryMode == 5) {
            rowView = this.inflater.inflate(LayoutIds.layout_q98_order_query_item1, null);
         } else {
            rowView = this.inflater.inflate(LayoutIds.layout_q98_order_query_item, null);
         }

         this.holder.lineLayout1 = (LinearLayout)rowView.findViewById(ViewIds.linerlayout1);
         this.holder.lineLayout2 = (LinearLayout)rowView.findViewById(ViewIds.linerlayout2);
         this.holder.textView1 = (FontFitTextView)rowView.findViewById(ViewIds.item1);
         this.holder.textView2 = (FontFitTextView)rowView.findViewById(ViewIds.item2);
         this.holder.textView3 = (FontFitTextView)rowView.findViewById(ViewIds.item3);
         this.holder.textView4 = (FontFitTextView)rowView.findViewById(ViewIds.item4);
         this.holder.textView5 = (FontFitTextView)rowView.findViewById(ViewIds.item5);
         this.holder.textView6 = (FontFitTextView)rowView.findViewById(ViewIds.item6);
         this.holder.textView7 = (FontFitTextView)rowView.findViewById(ViewIds.item7);
         this.holder.textView8 = (FontFitTextView)rowView.findViewById(ViewIds.item8);
         this.holder.icon1 = (ImageView)rowView.findViewById(ViewIds.img1);
         this.holder.icon2 = (ImageView)rowView.findViewById(ViewIds.img2);
         // The holder is stored as the tag so later calls can recover its views without
         // findViewById.
         rowView.setTag(this.holder);
      } else {
         this.holder = (OrderRowHolder2)convertView.getTag();
      }

      switch(this.activity.queryMode) {
      case 3:
      case 4:
      case 5:
      case 7:
         // Any failure while reading the record, such as a position beyond otherRows or an element
         // that is not an OrderRecord, blanks all eight columns instead of leaving a recycled
         // row's old text.
         try {
            this.holder.textView1.setText(((OrderRecord) this.activity.otherRows.get(position)).getAccount());
            this.holder.textView2.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue2());
            this.holder.textView3.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue3());
            this.holder.textView4.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue4());
            this.holder.textView5.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue5());
            this.holder.textView6.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue6());
            this.holder.textView7.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue7());
            this.holder.textView8.setText(((OrderRecord) this.activity.otherRows.get(position)).getValue8());
         } catch(Exception e) {
            this.holder.textView1.setText("");
            this.holder.textView2.setText("");
            this.holder.textView3.setText("");
            this.holder.textView4.setText("");
            this.holder.textView5.setText("");
            this.holder.textView6.setText("");
            this.holder.textView7.setText("");
            this.holder.textView8.setText("");
         }
         break;
      case 6:
         // Mode 6 fills only the first two columns; columns 3 to 8 are not rewritten here.
         this.holder.textView1.setText((String) this.activity.summaryLabels.get(position));
         this.holder.textView2.setText((String) this.activity.summaryValues.get(position));
      }

      // Reset runs after the text is set because it changes only colors, visibility, gravity and
      // backgrounds, never text. The styling after it inspects that text for 買.
      this.resetViews();
      // Brokers other than MEGA and JIHSUN get only the reset look.
      if(BrokerConfig.brokerType == BrokerType.MEGA) {
         this.styleMegaRow(position);
      } else if(BrokerConfig.brokerType == BrokerType.JIHSUN) {
         this.styleJihsunRow(position);
      }

      rowView.setTag(this.holder);
      rowView.getHeight();
      return rowView;
   }

   /**
    * Applies MEGA styling to the current holder's row. It assumes resetViews has just run, since
    * each branch sets only what differs from the reset look.
    */
   private void styleMegaRow(int position) {
      switch(this.activity.queryMode) {
      case 3:
      case 7:
         // The first column is drawn in orange, rgb(215, 107, 0), in every mode except 5.
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         this.holder.textView4.setTextColor(Color.RED);
         this.holder.icon1.setVisibility(View.VISIBLE);
         // INVISIBLE rather than GONE keeps the second icon's slot in the layout.
         this.holder.icon2.setVisibility(View.INVISIBLE);
         // A position found in megaRows1 gets orangeinfo3 even if it is also in megaRows2. Lookups
         // use the position's string form, so position 3 matches "3".
         if(this.activity.megaRows1.contains(String.valueOf(position))) {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo3);
         } else if(this.activity.megaRows2.contains(String.valueOf(position))) {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo);
         } else {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo2);
         }

         // Text containing "買" is drawn red; all else uses normalTextColor.
         if(this.holder.textView3.getText().toString().contains("買")) {
            this.holder.textView3.setTextColor(Color.RED);
         } else {
            this.holder.textView3.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      // Mode 4 shows no icons, so they stay GONE from the reset. It marks the eighth column red,
      // where modes 3 and 7 mark the fourth.
      case 4:
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         this.holder.textView8.setTextColor(Color.RED);
         if(this.holder.textView3.getText().toString().contains("買")) {
            this.holder.textView3.setTextColor(Color.RED);
         } else {
            this.holder.textView3.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      // Mode 5 always shows the arrow icon. The info icon stays visible but gets a null drawable
      // for rows outside megaRows1, so a recycled row does not keep an old image.
      case 5:
         this.holder.icon1.setVisibility(View.VISIBLE);
         this.holder.icon2.setVisibility(View.VISIBLE);
         this.holder.icon2.setImageResource(DrawableRes.orange_right_arrow);
         if(this.activity.megaRows1.contains(String.valueOf(position))) {
            this.holder.icon1.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.orangeinfo3));
         } else {
            this.holder.icon1.setImageDrawable(null);
         }

         // In mode 5 the first column, not the third, is checked for 買 and colored.
         if(this.holder.textView1.getText().toString().contains("買")) {
            this.holder.textView1.setTextColor(Color.RED);
         } else {
            this.holder.textView1.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      case 6:
         // Mode 6 hides columns 3 and 4 here and lineLayout2 below; resetViews brings them back
         // for any later row of another mode.
         this.holder.textView3.setVisibility(View.GONE);
         this.holder.textView4.setVisibility(View.GONE);
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         // Position 0 is the header of the summary, drawn white on a dark blue block; later rows
         // are white-backed with label left and value right.
         if(position == 0) {
            // A recycled data row gives back the layout's padding.
            this.holder.textView1.setPadding(0, 0, 0, 0);
            this.holder.textView2.setPadding(0, 0, 0, 0);
            this.holder.textView1.setTextColor(Color.WHITE);
            this.holder.textView2.setTextColor(Color.WHITE);
            this.holder.textView1.setBackgroundDrawable(this.activity.getResources()
               .getDrawable(DrawableRes.dark_blue_block));
            this.holder.textView2.setBackgroundDrawable(this.activity.getResources()
               .getDrawable(DrawableRes.dark_blue_block));
            this.holder.textView1.setGravity(Gravity.CENTER);
            this.holder.textView2.setGravity(Gravity.CENTER);
         } else {
            // Data rows get small pixel insets: 2 left and 4 top on the label, and 4 top and 2
            // right on the value.
            this.holder.textView1.setPadding(2, 4, 0, 0);
            this.holder.textView2.setPadding(0, 4, 2, 0);
            this.holder.textView1.setBackgroundColor(Color.WHITE);
            this.holder.textView2.setBackgroundColor(Color.WHITE);
            this.holder.textView1.setGravity(Gravity.LEFT);
            this.holder.textView2.setGravity(Gravity.RIGHT);
         }

         this.holder.lineLayout2.setVisibility(View.GONE);
      }

   }

   /**
    * JIHSUN styling matches MEGA except that modes 3, 4 and 7 test and color the sixth column for
    * 買, and mode 4 marks the fourth column red rather than the eighth.
    */
   private void styleJihsunRow(int position) {
      switch( this.activity.queryMode) {
      case 3:
      case 7:
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         this.holder.textView4.setTextColor(Color.RED);
         this.holder.icon1.setVisibility(View.VISIBLE);
         this.holder.icon2.setVisibility(View.INVISIBLE);
         if(this.activity.megaRows1.contains(String.valueOf(position))) {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo3);
         } else if(this.activity.megaRows2.contains(String.valueOf(position))) {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo);
         } else {
            this.holder.icon1.setImageResource(DrawableRes.orangeinfo2);
         }

         if(this.holder.textView6.getText().toString().contains("買")) {
            this.holder.textView6.setTextColor(Color.RED);
         } else {
            this.holder.textView6.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      case 4:
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         this.holder.textView4.setTextColor(Color.RED);
         if(this.holder.textView6.getText().toString().contains("買")) {
            this.holder.textView6.setTextColor(Color.RED);
         } else {
            this.holder.textView6.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      case 5:
         this.holder.icon1.setVisibility(View.VISIBLE);
         this.holder.icon2.setVisibility(View.VISIBLE);
         this.holder.icon2.setImageResource(DrawableRes.orange_right_arrow);
         if(this.activity.megaRows1.contains(String.valueOf(position))) {
            this.holder.icon1.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.orangeinfo3));
         } else {
            this.holder.icon1.setImageDrawable(null);
         }

         if(this.holder.textView1.getText().toString().contains("買")) {
            this.holder.textView1.setTextColor(Color.RED);
         } else {
            this.holder.textView1.setTextColor(ColorPalette.normalTextColor);
         }
         break;
      case 6:
         this.holder.textView3.setVisibility(View.GONE);
         this.holder.textView4.setVisibility(View.GONE);
         this.holder.textView1.setTextColor(Color.rgb(215, 107, 0));
         // Uses the same header and data-row split as the MEGA mode 6 branch.
         if(position == 0) {
            // A recycled data row gives back the layout's padding.
            this.holder.textView1.setPadding(0, 0, 0, 0);
            this.holder.textView2.setPadding(0, 0, 0, 0);
            this.holder.textView1.setTextColor(Color.WHITE);
            this.holder.textView2.setTextColor(Color.WHITE);
            this.holder.textView1.setBackgroundDrawable(this.activity.getResources()
               .getDrawable(DrawableRes.dark_blue_block));
            this.holder.textView2.setBackgroundDrawable(this.activity.getResources()
               .getDrawable(DrawableRes.dark_blue_block));
            this.holder.textView1.setGravity(Gravity.CENTER);
            this.holder.textView2.setGravity(Gravity.CENTER);
         } else {
            this.holder.textView1.setPadding(2, 4, 0, 0);
            this.holder.textView2.setPadding(0, 4, 2, 0);
            this.holder.textView1.setBackgroundColor(Color.WHITE);
            this.holder.textView2.setBackgroundColor(Color.WHITE);
            this.holder.textView1.setGravity(Gravity.LEFT);
            this.holder.textView2.setGravity(Gravity.RIGHT);
         }

         this.holder.lineLayout2.setVisibility(View.GONE);
         break;
      }

   }
}
