/*
 * View holder for one menu row. It is stored in the row's tag so a recycled row reuses its
 * MainButton.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.MainButton;

class MenuItemHolder {
    MainButton button;
    final OrderMenuAdapter parent;

    MenuItemHolder(OrderMenuAdapter orderMenuAdapter) {
        this.parent = orderMenuAdapter;
    }
}
