/*
 * Overlays marker buttons and a status line on a chart. attachChart captures the chart's
 * horizontal bounds and the number of visible points, and must run before addMarker. addMarker
 * maps a data index to an x pixel with pointToX and places one button there, keyed by id in a
 * sorted map. Markers outside the bounds are pinned to the left or right edge instead. The status
 * TextView is created in onLayout, so showTrailText and hideTrailText have no effect until a
 * layout with a size or position change has run.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.TreeMap;

public class ChartInfoMineLayout extends RelativeLayout
{
    public float getRectLeft()
    {
        return this.rectLeft;
    }


    public float getRectRight()
    {
        return this.rectRight;
    }


    ChartView      chartView;
    /**
     * Set by attachChart when no data set could be loaded or no points are visible; while it is
     * true, addMarker adds nothing.
     */
    boolean        noData;

    /**
     * Horizontal span, in pixels, inside which a marker sits at its own x; both bounds are set by
     * attachChart.
     */
    private float  rectLeft;
    /**
     * One less than the screen width, so a point on the last pixel column still counts as visible.
     */
    private float  rectRight;

    /**
     * Visible points, last minus first visible index plus one; pointToX divides by it, which is
     * why attachChart treats a zero count as no data.
     */
    private int    pointCount;
    /**
     * Ids of markers pinned to the left edge because their point lies left of rectLeft; it is
     * static, so every instance shares it, and this class only adds to it.
     */
    public static ArrayList hiddenIndexes = new ArrayList();

    public static int[]    levels         = new int[10];

    private final int      wrapSize       = LayoutParams.WRAP_CONTENT;
    private TextView       trailText;

    private RelativeLayout.LayoutParams trailParams;
    /**
     * Marker buttons by integer id, sorted by id; addMarker refuses an id that is already present.
     */
    private TreeMap                    list;

    private Paint                           paint;

    /**
     * Read once, when the view is constructed.
     */
    Configuration config = getResources().getConfiguration();

    public ChartInfoMineLayout(Context context)
    {
        super(context);

        list = new TreeMap();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noData = false;
    }


    public ChartInfoMineLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        list = new TreeMap();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noData = false;
    }


    public ChartInfoMineLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        list = new TreeMap();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noData = false;
    }


    /**
     * If the chart has no data set, this first tries to load the current portfolio symbol. When
     * that still yields none, or the visible window is empty, noData is set and the bounds stay as
     * assigned above.
     */
    public void attachChart(ChartView c)
    {
        noData = false;
        chartView = c;
        rectLeft = chartView.getBoundChartRect().left;
        // The right bound comes from the screen width, not from the chart rectangle.
        rectRight = RealtimeChartFragment.screenWidth - 1;
        if (chartView.primaryData.dataSet == null)
        {
            chartView.primaryData.loadStock(PortfolioManager.getCurrentSymbol());
        }
        if (chartView.primaryData.dataSet == null)
        {
            noData = true;
            return;
        }
        int firstIndex = chartView.primaryData.getFirstVisible();
        int lastIndex = chartView.primaryData.getLastVisible();
        // First visible 20 and last visible 119 give 100 points.
        pointCount = lastIndex - firstIndex + 1;
        if (pointCount == 0)
        {
            noData = true;
            return;
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

    }


    /**
     * Reports every event as unconsumed, so this layout never claims a touch gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        return false;
    }

    /**
     * Returns true when a button was added. The point's x falls in exactly one of three ranges
     * (inside the bounds, left of them or right of them), so at most one button is added per call.
     * A duplicate id or a chart without data returns false without touching the layout.
     */
    public boolean addMarker(int intId, int whichIndex)
    {
        boolean addResult = false;
		int orientation = config.smallestScreenWidthDp;
        if (noData)
        {

            return addResult;
        }
        if (list.containsKey(intId))
        {

            return addResult;
        }

        // Needs attachChart to have set chartView and a nonzero pointCount.
        int pointX = pointToX(whichIndex) ;
        RelativeLayout.LayoutParams lp = null;
        int buttonWidth = 0;
        // 變化成需要顯示的圖像
        if (pointX >= rectLeft && pointX <= rectRight)
        {
            NewsButton button = new NewsButton(Quadetec.getAppContext());
            button.setKey(intId, whichIndex);
            list.put(intId, button);

            // Button width in pixels depends on the smallest screen width in dp and on the screen
            // width in pixels. A 360dp screen 720 pixels wide gets 40, any screen of 600dp or more
            // gets 50, and anything unmatched falls back to 20. The same table is repeated in the
            // two edge branches below.
            if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 540)
            {
                buttonWidth = 25;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 720)
            {
                buttonWidth = 40;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 1080)
            {
                buttonWidth = 60;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp >= 600)
            {
                buttonWidth = 50;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else
            {
                buttonWidth = 20;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }

            // the conditions test the original point, the margin carries the adjustments
            int marginX = pointX;
            // A point on the last column moves the whole button to the left of it: with rectRight
            // 719 and width 40 the margin is 719 - 40 - 2 = 677.
            if (pointX == rectRight)
            {
                marginX = pointX - buttonWidth - 2;
            }
            // Interior points centre the button on the point, less two pixels: x 300 with width 40
            // gives a margin of 300 - 20 - 2 = 278. A point exactly on rectLeft matches none of
            // the three tests and keeps its own x as the margin.
            if ((pointX > rectLeft) && (pointX <= (rectRight - (buttonWidth / 2 + 2))))
            {
                marginX = marginX - buttonWidth / 2 - 2;
            }
            // Points within half a button of the right edge are clamped so the button ends two
            // pixels short of it: with rectRight 719 and width 40, any x from 698 to 718 gives
            // 677.
            if ((pointX > (rectRight - (buttonWidth / 2 + 2))) && (pointX < rectRight))
            {
                marginX = (int) (rectRight - buttonWidth - 2);
            }
            lp.leftMargin = marginX;
            lp.topMargin = 0;
            this.addView(button, lp);

            addResult = true;
            Log.d("cc", "LF");
        }

        // 變化成第一個可以顯示的圖像
        if (pointX < rectLeft)
        {
            // The id is recorded as hidden, and setKey gets a third argument of true, unlike in
            // the other two branches.
            hiddenIndexes.add(intId);
            NewsButton button = new NewsButton(Quadetec.getAppContext());
            button.setKey(intId, whichIndex, true);
            list.put(intId, button);

            if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 540)
            {
                buttonWidth = 25;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 720)
            {
                buttonWidth = 40;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 1080)
            {
                buttonWidth = 60;

                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);;
            }
            else if (FragmentTabActivity.screenSmallestWidthDp >= 600)
            {
                buttonWidth = 50;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else
            {
                buttonWidth = 20;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);;
            }


            // Pinned with its left edge on rectLeft, however far left the point lies.
            lp.leftMargin = (int) rectLeft;
            lp.topMargin = 0;
            this.addView(button, lp);
            addResult = true;
            Log.d("cc", "rectLeft");
        }

        // 變化成最後一個可以顯示的圖像
        if (pointX > rectRight)
        {
            NewsButton button = new NewsButton(Quadetec.getAppContext());
            button.setKey(intId, whichIndex);
            list.put(intId, button);

            if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 540)
            {
                buttonWidth = 25;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 720)
            {
                buttonWidth = 40;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else if (FragmentTabActivity.screenSmallestWidthDp == 360 && RealtimeChartFragment.screenWidth <= 1080)
            {
                buttonWidth = 60;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);;
            }
            else if (FragmentTabActivity.screenSmallestWidthDp >= 600)
            {
                buttonWidth = 50;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            }
            else
            {
                buttonWidth = 20;
                lp = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);;
            }
            // Pinned so that it ends two pixels before rectRight, the same spot the clamp in the
            // visible branch gives.
            lp.leftMargin = (int) rectRight - buttonWidth - 2;
            lp.topMargin = 0;
            this.addView(button, lp);
            addResult = true;
            Log.d("cc", "rectRight");
        }

        return addResult;
    }


    /**
     * Returns false until onLayout has created the text view. The text is the status label
     * followed by the first matching flag among stop, special no-delete and special trail, in that
     * priority; with none set, only the label and colon remain.
     */
    public boolean showTrailText(PortfolioEntry targetEntry)
    {
        if (trailText != null)
        {
            trailText.setVisibility(View.VISIBLE);
            trailText.setText("");
            trailText.setText(getResources().getString(ResourceIds2.future_status) + ": ");
            if (targetEntry.quoteHolder.isStopFlag())
            {
                trailText.setText(trailText.getText().toString() + getResources().getString(ResourceIds2.stop));
            }
            else if (targetEntry.quoteHolder.isSpecialNoDelete())
            {
                trailText.setText(trailText.getText().toString() + getResources().getString(ResourceIds2.special_no_delete) + " ");
            }
            else if (targetEntry.quoteHolder.isSpecialTrail())
            {
                trailText.setText(trailText.getText().toString() + getResources().getString(ResourceIds2.special_trail) + " ");
            }
            // The paint takes the view's text size so that measureText gives the rendered width,
            // and the left margin centres the text: a 600-pixel layout with 120-pixel text gets
            // 300 - 60 = 240. The top margin of -4 lifts the text slightly above the layout's top.
            paint.setColor(Color.BLACK);
            paint.setTextSize(trailText.getTextSize());
            trailParams = new LayoutParams(wrapSize, wrapSize);
            trailParams.setMargins(this.getWidth() / 2 - (int) paint.measureText(trailText.getText().toString()) / 2, -4, 0, 0);
            // Removing the view first lets the new params take effect through addView.
            removeView(trailText);
            // The text is re-added after removeView, whether or not markers are present.
            if (trailText.getParent() == null)
            {
                addView(trailText, trailParams);
            }
            Log.d("ss", "show trailtext");
            return true;
        }
        return false;
    }


    /**
     * Only hides the view; it stays attached so showTrailText can reuse it.
     */
    public void hideTrailText()
    {
        if (trailText != null)
        {
            trailText.setVisibility(View.GONE);
            Log.d("ss", "hide trailtext");
        }
    }


    /**
     * Returns the live map, not a copy, so changes made through it affect addMarker's duplicate
     * check.
     */
    public TreeMap getList()
    {
        return list;

    }


    /**
     * Empties the map only: marker views stay in the layout and hiddenIndexes is untouched, but
     * the ids can be added again.
     */
    public void clearList()
    {
        list.clear();
    }


    /**
     * Maps a data index to an x pixel: its position in the visible window times the chart width
     * over pointCount, plus the chart's left edge. Integer division truncates, so visible position
     * 5, width 600 and 100 points give 30 plus the left edge.
     */
    private int pointToX(int point)
    {
        int pointX;
        pointX = chartView.primaryData.toVisibleIndex(point);
        pointX = (pointX * (chartView.chartRect.width())) / pointCount;
        pointX += chartView.chartRect.left;
        return pointX;
    }


    /**
     * Setup runs only when the size or position changed. The text view is built once and restyled
     * on each change, and it stays hidden until showTrailText.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        if (changed)
        {
            if (trailText == null)
            {
                trailText = new TextView(Quadetec.getAppContext());
            }

            trailText.setTextColor(Color.BLUE);
            trailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.trail_textSize));
            trailText.setGravity(Gravity.CENTER_VERTICAL);
            trailText.setVisibility(View.GONE);

            paint.setTextSize(trailText.getTextSize());
            trailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            trailParams.setMargins(this.getWidth() / 2 - (int) paint.measureText(trailText.getText().toString()), -4, 0, 0);
            // Added only when the layout has no children yet; otherwise showTrailText attaches it
            // when it is shown.
            if (getChildCount() == 0)
            {
                addView(trailText, trailParams);
            }

        }
    }


}
