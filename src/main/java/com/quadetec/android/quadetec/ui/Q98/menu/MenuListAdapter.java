/*
 * Feeds MenuView's ListView with one row per item group of its MenuPage, each row holding up to
 * three icon slots under an optional header. Row height is the list height divided by the page's
 * row ratio, with an extra adjustment for the US region. Each shown slot carries its MenuFunction
 * in its tag and gets a MenuClickListener, which launches the entry on tap. The adapter reads
 * MenuView's fields directly, so those fields must be set before the list asks for views.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class MenuListAdapter extends BaseAdapter {

    final MenuView owner;

    LayoutInflater inflater;
    /**
     * Header texts indexed by row position, loaded once in the constructor; null for pages that
     * define no headers.
     */
    String[] headers;

    public MenuListAdapter(MenuView owner, Context context) {

        super();
        this.owner = owner;
        inflater = LayoutInflater.from(context);
        headers = owner.menuPage.getHeaders(context);

    }

    @Override
    public int getCount() {
        return (owner.items != null) ? owner.items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from owner.items by position, so no item object or stable id is
        // given.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuRowHolder holder;
        if (convertView == null) {
            holder = new MenuRowHolder(this);
            // Inflated without a parent, so the layout params are replaced explicitly further down
            // with the computed row height.
            convertView = inflater.inflate(LayoutIds.quadetec_icon_item,
                    null);

            holder.headerText = (TextView) convertView
                    .findViewById(ViewIds.tv_header);
            holder.header = (RelativeLayout) convertView
                    .findViewById(ViewIds.header);

            holder.content = (LinearLayout) convertView
                    .findViewById(ViewIds.content);

            holder.breakline = convertView.findViewById(ViewIds.breakline);

            holder.icons[0] = (LinearLayout) convertView
                    .findViewById(ViewIds.icon1);

            holder.icons[1] = (LinearLayout) convertView
                    .findViewById(ViewIds.icon2);

            holder.icons[2] = (LinearLayout) convertView
                    .findViewById(ViewIds.icon3);

            holder.labels[0] = (TextView) convertView
                    .findViewById(ViewIds.grid_label1);

            holder.labels[1] = (TextView) convertView
                    .findViewById(ViewIds.grid_label2);

            holder.labels[2] = (TextView) convertView
                    .findViewById(ViewIds.grid_label3);
            holder.iconImages[0] = (ImageView) convertView
                    .findViewById(ViewIds.grid_image1);
            holder.iconImages[1] = (ImageView) convertView
                    .findViewById(ViewIds.grid_image2);
            holder.iconImages[2] = (ImageView) convertView
                    .findViewById(ViewIds.grid_image3);

            holder.divider1 = convertView.findViewById(ViewIds.view1);
            holder.divider2 = convertView.findViewById(ViewIds.view2);

            // The header's top margin as written in the layout, saved before bindHeader changes
            // it, so that recycled rows can get their original spacing back.
            holder.headerMargin = ((RelativeLayout.LayoutParams) holder.header
                    .getLayoutParams()).topMargin;

            convertView.setTag(holder);
        } else {

            holder = (MenuRowHolder) convertView.getTag();
        }

        // Where headers exist, the header array is expected to have at least one entry per row of
        // items.
        String header = (headers != null) ? headers[position] : "";

        bindHeader(holder, owner.menuPage.getLayoutStyle(), header, position);


        final int rowHeight;
        // In the US region, rows of three or more items get taller and shorter rows get shorter.
        // With a 1000 px list and ratio 5, that is 1000 / 4.5 = 222 px against 1000 / 5.13 = 194
        // px; elsewhere every row gets 1000 / 5 = 200 px.
        if (owner.items != null && Quadetec.isUsRegion()) {
            rowHeight = (owner.items[position].length >= 3) ? (int) (owner.listView
                    .getHeight() / (owner.menuPage.getRowRatio() - 0.5f))
                    : (int) (owner.listView.getHeight() / (owner.menuPage
                    .getRowRatio() + 0.13f));
        } else {
            rowHeight = (int) (owner.listView.getHeight() / owner.menuPage
                    .getRowRatio());
        }

        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, rowHeight));

        if (owner.items != null) {
            // Slots past the end of the group are GONE, so the remaining slots widen. A null entry
            // only makes its slot INVISIBLE and keeps its space, as for the Store_Locations row of
            // Quadetec_service.
            for (int i = 0; i < holder.icons.length; i++) {
                if (i < owner.items[position].length) {
                    if (owner.items[position][i] != null) {
                        holder.icons[i].setVisibility(View.VISIBLE);
                        holder.iconImages[i]
                                .setImageResource(Q98MenuConfig
                                        .getIconResId(owner.items[position][i]));
                        if (Quadetec.isUsRegion()) {
                            // In the US region, the label weight is 0.55 in rows of three or more
                            // and 0.3 otherwise, which changes how much of the slot the text
                            // takes.
                            final LinearLayout.LayoutParams label1LayourParams = (LinearLayout.LayoutParams) holder.labels[i]
                                    .getLayoutParams();
                            if (owner.items[position].length >= 3) {
                                label1LayourParams.weight = 0.55f;
                            } else {
                                label1LayourParams.weight = 0.3f;
                            }
                        }

                        if (owner.menuPage.hasLabels()) {
                            holder.labels[i].setVisibility(View.VISIBLE);
                            holder.labels[i]
                                    .setText(Q98MenuConfig.getTitle(owner.context,
                                            owner.items[position][i]));
                        } else {
                            holder.labels[i].setVisibility(View.GONE);
                            // Without labels, the icon is squared to 5/7 of the row height
                            // instead, so a 200 px row gives 142 px icons.
                            holder.iconImages[i].getLayoutParams().width = rowHeight * 5
                                    / 7;
                            holder.iconImages[i].getLayoutParams().height = rowHeight * 5
                                    / 7;
                        }
                        // MenuClickListener reads this tag to know which entry to launch, and each
                        // bind replaces the listener on the reused slot.
                        holder.icons[i].setTag(owner.items[position][i]);
                        holder.icons[i]
                                .setOnClickListener(new MenuClickListener(this));
                    } else {
                        holder.icons[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.icons[i].setVisibility(View.GONE);
                }
            }
            // the divider lines are shown only for rows of two items
            if (owner.items[position].length == 2) {
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
            } else {
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * The header is hidden when the page's layout style is 0, and only style 1 sets the text. The
     * margins and break line differ for the first and last rows, and are reset on every bind
     * because views are reused.
     */
    private void bindHeader(MenuRowHolder holder, int layoutStyle,
                            String header, int position) {

        holder.header
                .setVisibility((owner.menuPage.getLayoutStyle() == 0) ? View.GONE
                        : View.VISIBLE);
        // The first row has no top margin, and the last row has no bottom margin and a hidden
        // break line. Because a single row takes this first branch, it keeps its break line.
        if (position == 0) {
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).bottomMargin = holder.headerMargin;
            holder.breakline.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).bottomMargin = 0;
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).topMargin = holder.headerMargin;
            holder.breakline.setVisibility(View.INVISIBLE);
        } else {
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).topMargin = holder.headerMargin;
            ((RelativeLayout.LayoutParams) holder.header.getLayoutParams()).bottomMargin = holder.headerMargin;
            holder.breakline.setVisibility(View.VISIBLE);

        }
        // The decision-system page hides the break line on every row, overriding the position
        // rules above.
        if (owner.menuPage.equals(MenuPage.quadetec_decisionsystem)) {
            holder.breakline.setVisibility(View.INVISIBLE);
        }

        switch (layoutStyle) {

            case 1:
                holder.headerText.setText(header);
                break;
        }
    }

}
