/*
 * Builds a menu page from a MenuPage constant: it takes the page's item groups, inflates the list
 * layout and binds a MenuListAdapter to it. Callers must show the inflated layout returned by
 * getView, because this View draws nothing itself.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class MenuView extends View {

    private View contentView;

    private MenuListAdapter adapter;

    Context context;

    MenuPage menuPage;

    ListView listView;

    MenuFunction[][] items;

    public MenuView(Context context, MenuPage page) {
        super(context);
        setUp(context, page);
    }

    private void setUp(Context context, MenuPage page) {
        this.context = context;

        this.menuPage = page;

        // The items must be set before the adapter is made, because the adapter reads them and
        // listView back through this object.
        items = menuPage.getItemGroups();

        contentView = inflate(context, LayoutIds.menulistview, null);
        listView = (ListView) contentView.findViewById(ViewIds.listView1);
        adapter = new MenuListAdapter(this, context);
        listView.setAdapter(adapter);
    }

    public View getView() {
        return contentView;
    }

}
