/*
 * Caches the icon and label views of one grid cell so a reused cell needs no new view lookups.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.widget.ImageView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class MenuGridHolder {

    public ImageView icon;
    public FontFitTextView label;
    final MenuGridAdapter owner;

    MenuGridHolder(MenuGridAdapter owner) {
        this.owner = owner;
    }
}
