/*
 * Turns a tap on a tagged view into an input event for EquationScreenerView, using the view's
 * Integer tag as the code.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

public class TagClickListener implements View.OnClickListener {
    final EquationScreenerView outer;

    public TagClickListener(EquationScreenerView equationScreenerView) {
        this.outer = equationScreenerView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer: another type throws ClassCastException and a null tag throws
        // NullPointerException; an empty string goes as the text.
        this.outer.notifyInput(((Integer) v.getTag()).intValue(), "");
    }
}
