/*
 * Handles dragging a tracked item: the image follows the finger, and a release above the condition
 * grid removes that item from tracking, otherwise the tracked grid is redrawn. It is set on
 * conditionGrid by a long press and clears itself on release, so it lasts one drag.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

class ResultMapDragListener implements View.OnTouchListener
{
    final ResultMapLongClickListener owner;
    private final int                             position;

    ResultMapDragListener(ResultMapLongClickListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean mustContinue = true;
        // When no drag image is showing, false lets conditionGrid process the touch normally.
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
                        // Offset by the image width to match where ResultMapLongClickListener
                        // first showed the image.
                        owner.owner.owner.progressHelper.moveTo((int) event.getRawX() - owner.owner.owner.progressHelper.getImageView().getWidth(), (int) event.getRawY());
                    }
                    break;
                }
                case (MotionEvent.ACTION_UP):
                {
                    owner.owner.owner.conditionGrid.getLocationOnScreen(owner.owner.owner.endPosition);
                    // The reverse of the result-grid test: with the grid top at 600, a release at
                    // raw y 400 removes the item, while 750 redraws the tracked grid to bring the
                    // button back.
                    if ((int) event.getRawY() < owner.owner.owner.endPosition[1])
                    {
                        // The tracked map at this position supplies the "Id" and "time" strings
                        // that removeTrack receives.
                        owner.owner.owner.removeTrack((String) ((HashMap) owner.owner.owner.trackedItems.get(position)).get("Id"), (String) ((HashMap) owner.owner.owner.trackedItems.get(position)).get("time"));
                    }
                    else
                    {
                    // revert to origin.
                        owner.owner.owner.conditionAdapter.notifyDataSetChanged();
                    }
                    owner.owner.owner.progressHelper.dismiss();
                    owner.owner.owner.conditionGrid.setOnTouchListener(null);
                    mustContinue = false;
                    break;
                }
            }
            return mustContinue;
        }
        return false;
    }
}
