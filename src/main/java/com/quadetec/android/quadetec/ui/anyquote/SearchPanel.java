/*
 * Builds a vertical LinearLayout holding the tree a StockMenuView inflates, and shows that layout
 * as an Activity's content. The panel adds no children to itself: getview returns the inner
 * container, and showInActivity passes that container to setContentView.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class SearchPanel extends LinearLayout {

    StockMenuView stockMenu;
    View rootView = null;
    Context context;
    LayoutInflater inflater;
    private LinearLayout container;

    public SearchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        stockMenu = new StockMenuView(context, null);
        container.addView(stockMenu.getView());
    }

    /**
     * The context given to the constructor must be an Activity for this cast.
     */
    public void showInActivity() {
        ((Activity) context).setContentView(getview());
    }

    public View getview() {
        Log.d("getview", "5");
        return container;
    }

}
