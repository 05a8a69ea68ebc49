/*
 * Caches the header, divider and three icon-slot views of one menu list row, and keeps the
 * header's original top margin so MenuListAdapter can restore the spacing when it reuses the row.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuRowHolder {

    TextView headerText;
    RelativeLayout header;
    LinearLayout content;
    View breakline;
    LinearLayout[] icons;
    TextView[] labels;
    ImageView[] iconImages;
    /**
     * Read from the inflated layout once per new row and used as the margin value for every later
     * bind.
     */
    int headerMargin;
    View divider1;
    View divider2;
    final MenuListAdapter owner;

    public MenuRowHolder(MenuListAdapter owner) {
        this.owner = owner;
        icons = new LinearLayout[3];
        labels = new TextView[3];
        iconImages = new ImageView[3];
    }

}
