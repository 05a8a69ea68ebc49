/*
 * Drives a drag of the activity's floating image, and acts only while layoutHelper is shown. On
 * each move it repositions the image and highlights the drop target under the finger. On release
 * it performs the drop action and tears the drag down. It shares state with the activity:
 * pendingCount picks the source list, maxCount indexes the dragged entry in it, and selectedIndex
 * holds the latest hit-test result.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.HashMap;

/**
 * The Class ResultTouchListener.
 */
class ResultTouchListener implements View.OnTouchListener {

    /**
     * The activity.
     */
    final Candlestick_Result_Activity activity;

    /**
     * Instantiates a new result touch listener.
     *
     * @param activity the activity
     */
    ResultTouchListener(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }

    /**
     * On touch.
     *
     * @param view the view
     * @param event the event
     * @return true, if successful
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // keep stays true for every event except ACTION_UP, so ACTION_DOWN, ACTION_CANCEL and any
        // other action are consumed without doing anything.
        boolean keep = true;
        // While the drag image is hidden, the event is not consumed and the view handles it as
        // usual.
        if (!activity.layoutHelper.isShown()) {
            return false;
        } else if (activity.layoutHelper.isShown()) {
            int fingerY = (int) event.getRawY();
            int fingerX = (int) event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (activity.layoutHelper.isShown()) {

                        activity.selectedIndex = activity.hitTestArea(fingerX, fingerY);

                        // The source list depends on pendingCount: 0 uses resultItems, 1 uses
                        // trackedItems and 2 uses portfolioSymbols. The hit-test codes are 1 for
                        // the track grid, 2 for the portfolio grid and 3 for the trash.
                        switch (activity.pendingCount) {
                            case 0:
                                if (activity.selectedIndex == 1) {
                                    activity.addToTrack(activity.resultItems.get(activity.maxCount));
                                } else if (activity.selectedIndex == 2) {

                                    activity.addToPortfolio(activity.resultItems.get(activity.maxCount).getName());


                                } else {
                                    activity.resultAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 1:
                                if (activity.selectedIndex == 3) {
                                    String trackedId;
                                    // Tracked entries are HashMaps, and removal passes both the
                                    // entry's Id and its time value.
                                    trackedId = (String) ((HashMap) activity.trackedItems.get(activity.maxCount)).get("Id");
                                    activity.removeFromTrack(trackedId, (String) ((HashMap) activity.trackedItems.get(activity.maxCount)).get("time"));
                                } else if (activity.selectedIndex == 2) {
                                    String stamp;
                                    stamp = (String) ((HashMap) activity.trackedItems.get(activity.maxCount)).get("Id");

                                    activity.addToPortfolio(stamp);
                                }

                                // The tracked list is refreshed for any target, including none, so
                                // it is redrawn after every drop from it.
                                activity.trackAdapter.notifyDataSetChanged();
                                break;

                            case 2:
                                if (activity.selectedIndex == 3) {
                                    // From the portfolio list only the trash target does anything:
                                    // it calls setNotifyCondition with the symbol. The adapter is
                                    // refreshed either way.
                                    activity.setNotifyCondition(activity.portfolioSymbols.get(activity.maxCount));
                                }
                                activity.portfolioAdapter.notifyDataSetChanged();

                            default:
                                break;
                        }
                    }
                    // Teardown runs on every release, whatever the target: it stops the trash
                    // animation, hides the image and clears both highlights set during
                    // ACTION_MOVE.
                    activity.stopTrashAnimation();
                    activity.layoutHelper.dismiss();
                    activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                    activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                    // Detaching the listener ends the drag, and later touches get the view's
                    // default handling until a listener is set again.
                    view.setOnTouchListener(null);
                    keep = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activity.layoutHelper.getImageView() != null) {
                        // moveTo receives the finger's raw x minus one and a half image widths,
                        // with raw y unchanged. For a 40-pixel-wide image at raw x 500, that gives
                        // 440.
                        activity.layoutHelper.moveTo((int) event.getRawX() - activity.layoutHelper.getImageView().getWidth() * 3 / 2, (int) event.getRawY());
                    }
                    activity.selectedIndex = activity.hitTestArea(fingerX, fingerY);

                    // For result entries, the track or portfolio grid under the finger gets the
                    // #A1FF9500 tint, whose alpha byte A1 makes it partly transparent.
                    if (activity.pendingCount == 0) {

                        if (activity.selectedIndex == 1) {
                            //add track list
                            activity.trackGrid.setBackgroundColor(Color.parseColor("#A1FF9500"));
                            activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                        } else if (activity.selectedIndex == 2) {
                            //add portfolio list
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.parseColor("#A1FF9500"));
                        } else {
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } else if (activity.pendingCount == 1) {

                        // From the tracked list, the trash target starts its animation instead of
                        // tinting a grid. Every other target stops it, so the animation runs only
                        // while the finger is over the trash.
                        if (activity.selectedIndex == 3) {
                            //move to trashcan
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.startTrashAnimation();
                        } else if (activity.selectedIndex == 2) {
                            //add portfolio list
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.parseColor("#A1FF9500"));
                            activity.stopTrashAnimation();
                        } else {
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.stopTrashAnimation();
                        }

                    } else if (activity.pendingCount == 2) {
                        if (activity.selectedIndex == 3) {
                            //move to trashcan
                            activity.trackGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.portfolioGrid.setBackgroundColor(Color.TRANSPARENT);
                            activity.startTrashAnimation();
                        } else {
                            activity.stopTrashAnimation();
                        }
                    }
                    break;
            }
        }
        return keep;
    }

}
