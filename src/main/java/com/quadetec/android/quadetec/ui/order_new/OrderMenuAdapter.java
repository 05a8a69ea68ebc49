/*
 * Supplies the six rows of the order menu, each a MainButton whose label depends only on its
 * position. The item and the item id are both the position itself, so the click listener works
 * from positions alone. Each row is inflated once and then recycled through a MenuItemHolder kept
 * in its tag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderMenuAdapter
extends BaseAdapter {
    /**
     * Refers to the holder of the row most recently bound. Every getView call replaces it, so it
     * carries nothing from one row to the next.
     */
    private MenuItemHolder holder;
    final Q98OrderMenueActivity activity;
    private LayoutInflater inflater;

    OrderMenuAdapter(Q98OrderMenueActivity q98OrderMenueActivity, Context context) {
        this.activity = q98OrderMenueActivity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Positions 0 to 5: position 5 carries the order_menu3 label (performance).
        return 6;
    }

    public Object getItem(int n) {
        return n;
    }

    public long getItemId(int n) {
        return n;
    }

    public View getView(int n, View object, ViewGroup viewGroup) {
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // button looked up once. Otherwise the cached holder comes from the tag.
        if (object == null) {
            this.holder = new MenuItemHolder(this);
            object = this.inflater.inflate(LayoutIds.q98ordermenu_item, null);
            this.holder.button = (MainButton)object.findViewById(ViewIds.item);
            object.setTag(this.holder);
        } else {
            this.holder = (MenuItemHolder)object.getTag();
        }
        // Positions do not follow the resource numbering: 2 gets order_menu4, 3 gets order_menu6,
        // 4 gets order_menu5 and 5 gets order_menu3.
        switch (n) {
            case 2: {
                this.holder.button.setText(ResourceIds2.order_menu4);
                break;
            }
            case 4: {
                this.holder.button.setText(ResourceIds2.order_menu5);
                break;
            }
            case 3: {
                this.holder.button.setText(ResourceIds2.order_menu6);
                break;
            }
            case 0: {
                this.holder.button.setText(ResourceIds2.order_menu1);
                break;
            }
            case 1: {
                this.holder.button.setText(ResourceIds2.order_menu2);
                break;
            }
            case 5: {
                this.holder.button.setText(ResourceIds2.order_menu3);
                break;
            }
        }
        // The holder is stored again for both new and recycled rows, so the tag always matches the
        // button just labelled.
        object.setTag((Object)this.holder);
        object.getHeight();
        return object;
    }
}
