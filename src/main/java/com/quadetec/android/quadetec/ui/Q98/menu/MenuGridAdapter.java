/*
 * Adapts the current item list of a Q98MenuConfig to a GridView, with one icon and one fitted
 * label per cell. Icons are decoded on first display and cached per position for later binds, and
 * null entries become invisible cells so the grid positions stay in place. A compact mode switches
 * to another cell layout and stretches each cell to a quarter of the grid height. Everything
 * getView needs is set by configure, which both constructors call.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitmapUtils;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MenuGridAdapter extends BaseAdapter {
    private Q98MenuConfig menu;

    /**
     * One decoded icon per position, sized to currentItems when configure runs and filled lazily
     * by getView.
     */
    private Bitmap[] bitmaps;

    GridView grid;
    int iconMargin;

    private final int columns = 4;

    private LayoutInflater inflater;

    /**
     * When set, cells use grid_item2 and a fixed height; otherwise they use grid_item at its own
     * height.
     */
    boolean compact = false;

    private Context context;

    /**
     * Compact mode is chosen only when the menu is premium or trend and the premium level is also
     * met; in every other case the full layout is used.
     */
    public MenuGridAdapter(Context context, GridView grid, Q98MenuConfig menu) {

        if ((Quadetec.isPremiumMenu() || Quadetec.isTrend())
                && Quadetec.isPremiumLevel()) {
            configure(context, grid, menu, true);
        } else {
            configure(context, grid, menu, false);
        }

    }

    public MenuGridAdapter(Context context, GridView grid, Q98MenuConfig menu,
            boolean isForOldClient) {

        configure(context, grid, menu, isForOldClient);

    }

    public void configure(Context context, GridView grid, Q98MenuConfig menu,
            boolean isForOldClient) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menu = menu;
        this.grid = grid;
        this.context = context;
        // Converted from the dimension resource to whole pixels and subtracted twice, top and
        // bottom, from the grid height in compact mode.
        iconMargin = (int) context.getResources().getDimension(
                DimenResourceIds.q98_menuicon_magin);
        bitmaps = new Bitmap[menu.currentItems.size()];
        compact = isForOldClient;
    }

    @Override
    public int getCount() {
        // A missing menu gives an empty grid rather than an exception.
        return (menu != null) ? menu.currentItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (menu != null && position >= 0 && position < getCount()) ? menu.currentItems
                .get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, since entries have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuGridHolder holder;
        if (convertView == null) {


            convertView = (compact) ? inflater.inflate(
                    LayoutIds.grid_item2, parent, false) : inflater
                    .inflate(LayoutIds.grid_item, parent, false);
            holder = new MenuGridHolder(this);
            holder.icon = (ImageView) convertView
                    .findViewById(ViewIds.grid_image);
            holder.label = (FontFitTextView) convertView
                    .findViewById(ViewIds.grid_label);

            convertView.setTag(holder);
        } else {
            holder = (MenuGridHolder) convertView.getTag();
        }

        // compact cells share the grid height (minus the margins) over four rows
        if (compact) {
            // For example, a grid 800 px tall with a 20 px margin gives (800 - 40) / 4 = 190 px
            // per cell. The height is read on every bind, so a grid that has not yet been laid out
            // yields zero-height cells.
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.FILL_PARENT,
                            (grid.getHeight() - iconMargin * 2) / 4));
        }

        // A null slot keeps its place but draws nothing, which keeps the items after it in their
        // columns.
        if (menu.currentItems.get(position) != null) {
            convertView.setVisibility(View.VISIBLE);

            // Decoding happens once per position, and later binds of the same position reuse the
            // cached bitmap.
            if (bitmaps[position] == null) {
                bitmaps[position] = BitmapUtils.decodeResource(context,
                        Q98MenuConfig.getIconResId(
                                (MenuFunction) menu.currentItems
                                        .get(position)));
            }
            // If showing the bitmap runs out of memory, the memory-error page is loaded and a
            // collection is requested, and the label is still bound afterwards.
            try {
                // A recycled bitmap is skipped, so the cell keeps whatever image the reused view
                // already had.
                if (!bitmaps[position].isRecycled()) {
                    holder.icon.setImageBitmap(bitmaps[position]);
                }
            } catch (OutOfMemoryError e) {
                Quadetec.loadPage(ResourceIds2.memory_error);
                e.printStackTrace();
                System.gc();

            }

            holder.label
                    .setText(Q98MenuConfig.getTitle(
                            context,
                            (MenuFunction) menu.currentItems
                                    .get(position)));
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
