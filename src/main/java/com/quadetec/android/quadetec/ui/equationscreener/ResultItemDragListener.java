/*
 * Moves the drag image while a result button is dragged and, on release, decides whether to add
 * the item to tracking. It is set on resultGrid by a long press and removes itself when the finger
 * lifts, so each instance serves one drag.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

class ResultItemDragListener implements View.OnTouchListener
{
    final ResultItemLongClickListener owner;
    private final int                          position;

    ResultItemDragListener(ResultItemLongClickListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean mustContinue = true;
        // With no drag image showing, false is returned and the grid handles the touch as usual.
        if (owner.owner.owner.progressHelper.isShown())
        {
            if (!owner.owner.owner.progressHelper.isShown()) { return true; }
            switch (event.getAction())
            {
                case (MotionEvent.ACTION_DOWN):
                {
                    break;
                }
                case (MotionEvent.ACTION_MOVE):
                {
                    if (owner.owner.owner.progressHelper.getImageView() != null)
                    {
                        // X is shifted left by the image width, matching the offset used when the
                        // image was first shown.
                        owner.owner.owner.progressHelper.moveTo((int) event.getRawX() - owner.owner.owner.progressHelper.getImageView().getWidth(), (int) event.getRawY());
                    }
                    break;
                }
                case (MotionEvent.ACTION_UP):
                {
                    // endPosition receives the condition grid's on-screen x and y; only y is
                    // compared. With the grid top at 600, a release at raw y 750 adds the item,
                    // while one at 400 redraws the results so the hidden button reappears.
                    owner.owner.owner.conditionGrid.getLocationOnScreen(owner.owner.owner.endPosition);
                    if ((int) event.getRawY() > owner.owner.owner.endPosition[1])
                    {
                        owner.owner.owner.addTrack((eq_paser.resultitem) owner.owner.owner.resultIds.get(position));
                    }
                    else
                    {
                        owner.owner.owner.resultGridAdapter.notifyDataSetChanged();
                    }
                    owner.owner.owner.progressHelper.dismiss();
                    owner.owner.owner.resultGrid.setOnTouchListener(null);
                    mustContinue = false;
                    break;
                }
            }
            return mustContinue;
        }
        return false;
    }
}
