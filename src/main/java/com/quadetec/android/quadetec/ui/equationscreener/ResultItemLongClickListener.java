/*
 * Starts a drag of one result button: hides it, shows the drag image at the button's window
 * position shifted left by its width, and hands later touches on resultGrid to a
 * ResultItemDragListener. Returning false leaves the long click unconsumed.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class ResultItemLongClickListener implements View.OnLongClickListener
{
    final ResultGridAdapter owner;
    private final int                position;

    ResultItemLongClickListener(ResultGridAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        v.setVisibility(View.INVISIBLE);// hide the pressed button while it is dragged.
        int location[] = new int[2];
        v.getLocationInWindow(location);
        owner.owner.progressHelper.show(v, location[0] - v.getWidth(), location[1]);
        owner.owner.resultGrid.setOnTouchListener(new ResultItemDragListener(this, position));
        return false;
    }
}
