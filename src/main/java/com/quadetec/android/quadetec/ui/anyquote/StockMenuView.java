/*
 * A View subclass used as a holder for an inflated layout. The constructor inflates the stock menu
 * layout with no parent and looks up its id text and four buttons. getView hands that tree out for
 * a caller to attach, as SearchPanel does, while the StockMenuView object itself is not added
 * anywhere in this code.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class StockMenuView extends View {

    View layoutView;
    private Button immediateButton;
    private Button technologyButton;
    private Button basicButton;
    private Button bargainChipButton;
    private TextView stockIdText;

    public StockMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null root keeps the tree detached and drops the root's layout params
        // until a caller adds it to a parent.
        layoutView = View.inflate(context, LayoutIds.layout_stockmenue,
                null);
        stockIdText = (TextView) layoutView.findViewById(ViewIds.stock_id);
        immediateButton = (Button) layoutView.findViewById(ViewIds.immediate);
        technologyButton = (Button) layoutView
                .findViewById(ViewIds.technology);
        basicButton = (Button) layoutView.findViewById(ViewIds.basic);
        bargainChipButton = (Button) layoutView
                .findViewById(ViewIds.bargaing_chip);

        Log.d("getview", "4");
    }

    public View getView() {
        Log.d("getview", "getview");
        return layoutView;
    }

}
