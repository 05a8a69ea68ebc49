/*
 * List adapter for the Q98FutureQueryActivity result table, reading all its data from that
 * activity's shared state. queryType picks the data source, the row count and the styling. Types
 * 3, 4, 5 and 7 draw OrderRecord rows from currentRows across up to eight columns. Type 6 draws
 * label/value pairs from financeLabels and financeValues in two columns. Row icons for types 3, 5
 * and 7 come from checkedPositions and markedPositions, which hold positions as strings.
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

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.R;

/**
 * 自訂的 Adapter，繼承自 BaseAdapter，再加入自訂的 layout 和資料來源
 *
 */
class OrderQueryAdapter2 extends BaseAdapter {
        // 填入參數
        OrderQueryAdapter2(final Q98FutureQueryActivity activity, final Context context) {
            _main = activity;
            mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount() {
            // The count follows queryType: type 6 counts financeValues, the other listed types
            // count currentRows, and any other type gives 0, so the list stays empty.
            switch(_main.queryType) {
            case 3:
            case 4:                 
            case 5:
            case 7:
                return _main.currentRows.size();
            case 6:
                return _main.financeValues.size();
            }
            return 0;
        }
        
        @Override
        public Object getItem(final int position) {
            // The item is just the position, so callers must read row data from the activity's
            // lists, not from getItem.
            return position;
        }
        
        @Override
        public long getItemId(final int position) {
            return position;
        }
    
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A view is inflated only when there is none to recycle; the holder goes into the tag
            // so that later calls skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder3(this);
                convertView = mInflater.inflate(
                        R.layout.layout_q98_order_query_item, null);
                // 綁定 layout 中的元件
                holder.layout1 = (LinearLayout) convertView.findViewById(R.id.linerlayout1);
                holder.layout2 = (LinearLayout) convertView.findViewById(R.id.linerlayout2);
                holder.text1 = (FontFitTextView) convertView.findViewById(R.id.item1);
                holder.text2 = (FontFitTextView) convertView.findViewById(R.id.item2);
                holder.text3 = (FontFitTextView) convertView.findViewById(R.id.item3);
                holder.text4 = (FontFitTextView) convertView.findViewById(R.id.item4);
                holder.text5 = (FontFitTextView) convertView.findViewById(R.id.item5);
                holder.text6 = (FontFitTextView) convertView.findViewById(R.id.item6);
                holder.text7 = (FontFitTextView) convertView.findViewById(R.id.item7);
                holder.text8 = (FontFitTextView) convertView.findViewById(R.id.item8);
                holder.icon1 = (ImageView) convertView.findViewById(R.id.img1);
                holder.icon2 = (ImageView) convertView.findViewById(R.id.img2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            
            // 設定資料到元件上
            holder.text1.setTextColor(ColorPalette.textColor); 
            // Colours are reset first because the type switches below recolour columns 1, 3, 4 and
            // 6, and a reused row would otherwise keep them.
            holder.text2.setTextColor(ColorPalette.textColor);
            holder.text3.setTextColor(ColorPalette.textColor);
            holder.text4.setTextColor(ColorPalette.textColor);
            holder.text5.setTextColor(ColorPalette.textColor);
            holder.text6.setTextColor(ColorPalette.textColor);
            holder.text7.setTextColor(ColorPalette.textColor);
            holder.text8.setTextColor(ColorPalette.textColor);
            // Visibility is reset because type 6 hides text3, text4 and layout2; both icons start
            // hidden, so only types 3, 5 and 7 show them.
            holder.text1.setVisibility(View.VISIBLE);
            holder.text2.setVisibility(View.VISIBLE);
            holder.text3.setVisibility(View.VISIBLE);
            holder.text4.setVisibility(View.VISIBLE);
            holder.text5.setVisibility(View.VISIBLE);
            holder.text6.setVisibility(View.VISIBLE);
            holder.text7.setVisibility(View.VISIBLE);
            holder.text8.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.GONE);
            holder.icon2.setVisibility(View.GONE);
            
            
            holder.text3.setVisibility(View.VISIBLE);
            holder.text4.setVisibility(View.VISIBLE);
            holder.text1.setGravity(Gravity.CENTER);
            holder.text2.setGravity(Gravity.CENTER);
            holder.layout2.setVisibility(View.VISIBLE);
            // Backgrounds go back to transparent because type 6 paints its header and data cells.
            holder.text1.setBackgroundColor(Color.TRANSPARENT);
            holder.text2.setBackgroundColor(Color.TRANSPARENT);
            holder.text3.setBackgroundColor(Color.TRANSPARENT);
            holder.text4.setBackgroundColor(Color.TRANSPARENT);
            holder.text5.setBackgroundColor(Color.TRANSPARENT);
            holder.text6.setBackgroundColor(Color.TRANSPARENT);
            holder.text7.setBackgroundColor(Color.TRANSPARENT);
            holder.text8.setBackgroundColor(Color.TRANSPARENT);
            
            // Column text comes from currentRows (the order, deal or position rows) for 3, 4, 5 and 7 and from
            // financeLabels/financeValues for 6; both lists must be at least getCount() long.
            switch(_main.queryType) {
            case 3:              
            case 4:
            case 7:
                holder.text1.setText(((OrderRecord) _main.currentRows.get(position)).getAccount());
                holder.text2.setText(((OrderRecord) _main.currentRows.get(position)).getValue2());
                holder.text3.setText(((OrderRecord) _main.currentRows.get(position)).getValue3());
                holder.text4.setText(((OrderRecord) _main.currentRows.get(position)).getValue4());
                holder.text5.setText(((OrderRecord) _main.currentRows.get(position)).getValue5());
                holder.text6.setText(((OrderRecord) _main.currentRows.get(position)).getValue6());
                holder.text7.setText(((OrderRecord) _main.currentRows.get(position)).getValue7());
                holder.text8.setText(((OrderRecord) _main.currentRows.get(position)).getValue8());
                break;
            // Type 5 fills seven columns and blanks the eighth, so a recycled row shows no stale
            // value there.
            case 5:
            	holder.text1.setText(((OrderRecord) _main.currentRows.get(position)).getAccount());
                holder.text2.setText(((OrderRecord) _main.currentRows.get(position)).getValue2());
                holder.text3.setText(((OrderRecord) _main.currentRows.get(position)).getValue3());
                holder.text4.setText(((OrderRecord) _main.currentRows.get(position)).getValue4());
                holder.text5.setText(((OrderRecord) _main.currentRows.get(position)).getValue5());
                holder.text6.setText(((OrderRecord) _main.currentRows.get(position)).getValue6());
                holder.text7.setText(((OrderRecord) _main.currentRows.get(position)).getValue7());
                holder.text8.setText("");
                break;
            // Only the first two columns get text; the second switch hides text3, text4 and
            // layout2 for this type.
            case 6:
                holder.text1.setText(_main.financeLabels.get(position));
                holder.text2.setText(_main.financeValues.get(position));
                break;
            }
            
            // Styling runs after the text is set because the colour of text6 depends on its own
            // text.
            switch (_main.queryType) {
            case 3:
            case 7:
                holder.text1.setTextColor(Color.rgb(215, 107, 0));
                holder.text4.setTextColor(Color.RED);
                // Side text that contains 買 is drawn red; any other text uses
                // ColorPalette.downColor.
                if((holder.text6).getText().toString().contains("買"))
                    holder.text6.setTextColor(Color.RED);
                else
                    holder.text6.setTextColor(ColorPalette.downColor);             
                boolean selected = false;
                // Positions are stored as strings, so position 2 is matched only by the entry "2".
                if (_main.checkedPositions.contains(String.valueOf(position))) {
                    selected = true;
                }
                
                // Icon priority: a checked row shows orangeinfo3, else a marked row shows
                // orangeinfo, else orangeinfo2; a row in both sets shows the checked icon.
                if (selected)
                    holder.icon1.setImageResource(R.drawable.orangeinfo3);
                else if(_main.markedPositions.contains(String.valueOf(position)) ){
                    holder.icon1.setImageResource(R.drawable.orangeinfo);
                } else {
                    holder.icon1.setImageResource(R.drawable.orangeinfo2);
                }
                holder.icon1.setVisibility(View.VISIBLE);
                // icon2 is INVISIBLE rather than GONE, so it still takes up its space in the row.
                holder.icon2.setVisibility(View.INVISIBLE);
                holder.icon2.setImageResource(R.drawable.orangeinfo2);         
                break;
            // Type 4 uses the same colours as types 3 and 7 but shows no icons; they stay GONE
            // from the reset.
            case 4:
                holder.text1.setTextColor(Color.rgb(215, 107, 0));  
                holder.text4.setTextColor(Color.RED);
                if((holder.text6).getText().toString().contains("買"))
                    holder.text6.setTextColor(Color.RED);
                else
                    holder.text6.setTextColor(ColorPalette.downColor); 
                break;
            case 5:
                // Type 5 shows an arrow in icon2 on every row, and icon1 shows orangeinfo3 only
                // when the row is checked; clearing it otherwise removes an old mark from a
                // recycled row.
                holder.text3.setTextColor(Color.RED);
                holder.text4.setTextColor(ColorPalette.downColor);
                boolean selected2 = false;
                holder.icon1.setVisibility(View.VISIBLE);
                holder.icon2.setVisibility(View.VISIBLE);
                holder.icon2.setImageResource(R.drawable.orange_right_arrow);  
                if (_main.checkedPositions.contains(String.valueOf(position))) {
                    selected2 = true;
                }                   
                if (selected2) {
                    holder.icon1.setImageDrawable(_main.getResources().getDrawable(R.drawable.orangeinfo3));
                } else {
                    holder.icon1.setImageDrawable(null);
                }
                break;
            case 6:
                holder.text1.setTextColor(Color.rgb(215, 107, 0));                
                // Position 0 is drawn as a header: no padding and white text on dark_blue_block;
                // other rows get white cells, with the label on the left and the value on the
                // right.
                if (position == 0) {
                    // A recycled data row gives back the layout's padding.
                    holder.text1.setPadding(0, 0, 0, 0);
                    holder.text2.setPadding(0, 0, 0, 0);
                    holder.text1.setTextColor(Color.WHITE);
                    holder.text2.setTextColor(Color.WHITE);
                    holder.text1.setBackgroundDrawable(_main.getResources()
                            .getDrawable(R.drawable.dark_blue_block));
                    holder.text2.setBackgroundDrawable(_main.getResources()
                            .getDrawable(R.drawable.dark_blue_block));
                    holder.text1.setGravity(Gravity.CENTER);
                    holder.text2.setGravity(Gravity.CENTER);
                } else {
                    // Both branches must set padding, or a recycled view would keep the padding of
                    // the other kind of row.
                    holder.text1.setPadding(2, 4, 0, 0);
                    holder.text2.setPadding(0, 4, 2, 0);
                    holder.text1.setBackgroundColor(Color.WHITE);
                    holder.text2.setBackgroundColor(Color.WHITE);
                    holder.text1.setGravity(Gravity.LEFT);
                    holder.text2.setGravity(Gravity.RIGHT);
                }
                // Hiding text3, text4 and layout2 leaves a two-column label/value row; the reset
                // at the top shows them again when the row is reused.
                holder.text3.setVisibility(View.GONE);
                holder.text4.setVisibility(View.GONE);
                holder.layout2.setVisibility(View.GONE);
                break;
            }
            convertView.setTag(holder);
            
            convertView.getHeight();

            return convertView;
        }
        
        private LayoutInflater mInflater;
        /**
         * The row being bound right now; it is reassigned on every getView call, so it means
         * nothing outside that call.
         */
        private ViewHolder3 holder;
        /**
         * Supplies queryType and all row data, so notifyDataSetChanged must be called after any of
         * these change.
         */
        final Q98FutureQueryActivity _main;
    
    }
