/*
 * Builds one candlestick icon cell from the candlestickviewicon layout and switches it between an
 * empty placeholder and a drawn state. A constructor inflates the layout once and keeps its child
 * views in fields. Later calls only change the visibility, backgrounds and layout weights of those
 * views, so the same panel can be updated again and its getRootView placed in a container.
 * updateCandlesticks finds the last non-empty item and uses it with closePosition to choose
 * between the placeholder, trendline mode and plain mode, then passes the items to the IconView.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class CandlestickIconPanel {
    IconView icon;
    /**
     * Three trendline images; setTrendlineVisibility makes at most one of them visible, chosen by
     * closePosition 0, 1 or 2.
     */
    ImageView[] trendlines = new ImageView[3];
    View nextIcon, beforeTrendline;
    View rootView;
    TableRow tableRow;
    Context context;
    ImageView emptyImage;
    RelativeLayout relativeLayout;
    FrameLayout frameLayout;

    /**
     * The lookups below assume every id exists in the inflated layout; a missing one leaves a null
     * field that later methods dereference without a check.
     */
    public CandlestickIconPanel(Context context, int pixel) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(LayoutIds.candlestickviewicon, null);
        icon = (IconView) rootView.findViewById(ViewIds.IconView01);
        trendlines[0] = (ImageView) rootView.findViewById(ViewIds.trendline1);
        trendlines[1] = (ImageView) rootView.findViewById(ViewIds.trendline2);
        trendlines[2] = (ImageView) rootView.findViewById(ViewIds.trendline3);
        nextIcon = rootView.findViewById(ViewIds.nexticon);
        tableRow = (TableRow) rootView.findViewById(ViewIds.tableRow1);
        beforeTrendline = rootView.findViewById(ViewIds.before_trendline);
        frameLayout = (FrameLayout) rootView.findViewById(ViewIds.FrameLayout1);
        relativeLayout = (RelativeLayout) rootView.findViewById(ViewIds.relativeLayout1);
        emptyImage = (ImageView) rootView.findViewById(ViewIds.empty);

        //重新設定Layout參數
        FrameLayout.LayoutParams relativeParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Puts the same pixel margin on all four sides of the inner RelativeLayout; its params are
        // FrameLayout params because its parent is a FrameLayout, and they are edited in place
        // before the root is attached, so the first layout pass uses them.
        relativeParams.bottomMargin = pixel;
        relativeParams.topMargin = pixel;
        relativeParams.leftMargin = pixel;
        relativeParams.rightMargin = pixel;
    }

    /**
     * Same lookups as the other constructor, but keeps the margins defined in the layout.
     */
    public CandlestickIconPanel(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(LayoutIds.candlestickviewicon, null);
        icon = (IconView) rootView.findViewById(ViewIds.IconView01);
        trendlines[0] = (ImageView) rootView.findViewById(ViewIds.trendline1);
        trendlines[1] = (ImageView) rootView.findViewById(ViewIds.trendline2);
        trendlines[2] = (ImageView) rootView.findViewById(ViewIds.trendline3);
        nextIcon = rootView.findViewById(ViewIds.nexticon);
        tableRow = (TableRow) rootView.findViewById(ViewIds.tableRow1);
        beforeTrendline = rootView.findViewById(ViewIds.before_trendline);
        frameLayout = (FrameLayout) rootView.findViewById(ViewIds.FrameLayout1);
        relativeLayout = (RelativeLayout) rootView.findViewById(ViewIds.relativeLayout1);
        emptyImage = (ImageView) rootView.findViewById(ViewIds.empty);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Turns the cell into a placeholder with only the empty image visible; isTopBottom picks the
     * long or short placeholder, matching the long or short background used in updateCandlesticks.
     */
    public void showEmpty(boolean isTopBottom) {
        emptyImage.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);

        icon.setVisibility(View.GONE);
        tableRow.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        beforeTrendline.setVisibility(View.GONE);
        // Resource id 0 clears the background instead of setting one.
        frameLayout.setBackgroundResource(0);

        if (isTopBottom == true) {
            emptyImage.setImageResource(DrawableRes.candlestick_long_empty);
        } else {
            emptyImage.setImageResource(DrawableRes.candlestick_short_empty);
        }
    }

    /**
     * Each call first makes visible again the views that showEmpty or the default weight case may
     * have hidden, so a panel that was shown empty can be drawn again; closePosition -1 takes the
     * path without a trendline row.
     */
    public void updateCandlesticks(CandlestickItem[] candlestickItems, float trendlineValue, int closePosition, int[][] KdJs, boolean isTopBottom) {
        // For closePosition -1 this changes nothing, because setTrendlineVisibility has no case
        // for it.
        setTrendlineVisibility(trendlines, closePosition);
        icon.setVisibility(View.VISIBLE);
        tableRow.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.VISIBLE);
        beforeTrendline.setVisibility(View.VISIBLE);

        // 設定是否全部為空 (an empty array counts as not all empty)
        boolean isAllEmpty = false;
        // index ends as the position of the last non-empty item, or -1 when every item is empty or
        // the array has no items.
        int index = -1;
        // The backward scan stops at the first non-empty item it meets, and isAllEmpty stays true
        // only if the loop runs to the end: [full, empty, empty] gives index 0 and false, while
        // [empty, empty] gives index -1 and true.
        for (int i = candlestickItems.length - 1; i >= 0; i--) {
            if (candlestickItems[i].isEmpty() == false) {
                isAllEmpty = false;
                index = i;
                break;
            }
            isAllEmpty = true;
        }

        // The placeholder is used only when there is nothing to draw and no trendline; with a
        // trendline the cell is drawn even if every item is empty.
        if ((isAllEmpty == true) && (closePosition == -1)) {
            showEmpty(isTopBottom);
        } else {
            // Both are reset here because showEmpty may have swapped them on an earlier call.
            emptyImage.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);

            // The background is set on every drawn update because showEmpty clears it.
            if (isTopBottom == true) {
                frameLayout.setBackgroundResource(DrawableRes.candlestick_long_icon);
            } else {
                frameLayout.setBackgroundResource(DrawableRes.candlestick_short_bg);
            }

            if (closePosition != -1) {
                setTrendlineVisibility(trendlines, closePosition);
                // The weights split the row by the last non-empty index. tableRow gets 8 - index
                // and nextIcon gets index + 1, so their sum stays 9, while beforeTrendline (4) and
                // icon (5) stay fixed. For example, index 2 gives tableRow 6 and nextIcon 3. The
                // weights are written into the existing params objects, and the layout is
                // requested again at the end so that they take effect.
                switch (index) {
                    case 0:
                        ((LinearLayout.LayoutParams) tableRow.getLayoutParams()).weight = 8;
                        ((LinearLayout.LayoutParams) nextIcon.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) beforeTrendline.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) icon.getLayoutParams()).weight = 5;
                        break;
                    case 1:
                        ((LinearLayout.LayoutParams) tableRow.getLayoutParams()).weight = 7;
                        ((LinearLayout.LayoutParams) nextIcon.getLayoutParams()).weight = 2;
                        ((LinearLayout.LayoutParams) beforeTrendline.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) icon.getLayoutParams()).weight = 5;
                        break;
                    case 2:
                        ((LinearLayout.LayoutParams) tableRow.getLayoutParams()).weight = 6;
                        ((LinearLayout.LayoutParams) nextIcon.getLayoutParams()).weight = 3;
                        ((LinearLayout.LayoutParams) beforeTrendline.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) icon.getLayoutParams()).weight = 5;
                        break;
                    case 3:
                        ((LinearLayout.LayoutParams) tableRow.getLayoutParams()).weight = 5;
                        ((LinearLayout.LayoutParams) nextIcon.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) beforeTrendline.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) icon.getLayoutParams()).weight = 5;
                        break;
                    case 4:
                        ((LinearLayout.LayoutParams) tableRow.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) nextIcon.getLayoutParams()).weight = 5;
                        ((LinearLayout.LayoutParams) beforeTrendline.getLayoutParams()).weight = 4;
                        ((LinearLayout.LayoutParams) icon.getLayoutParams()).weight = 5;
                        break;
                    // Reached for index -1 (all items empty) or any index above 4. INVISIBLE keeps
                    // the space of the icon and beforeTrendline while nextIcon collapses, and the
                    // weights from the previous call stay as they were.
                    default:
                        beforeTrendline.setVisibility(View.INVISIBLE);
                        icon.setVisibility(View.INVISIBLE);
                        nextIcon.setVisibility(View.GONE);
                        break;
                }
                // The icon receives the items in every trendline case, including the default case
                // where it was just made invisible.
                icon.setData(candlestickItems, trendlineValue, KdJs);
            } else {
                // Without a trendline these views are removed from the layout (GONE), unlike the
                // INVISIBLE used in the default case above.
                beforeTrendline.setVisibility(View.GONE);
                tableRow.setVisibility(View.GONE);
                nextIcon.setVisibility(View.GONE);

                if (isAllEmpty == true) {
                    icon.setEmpty();
                } else {
                    icon.setData(candlestickItems, trendlineValue, KdJs);
                }
            }

            // 強制重新更新
            rootView.requestLayout();
        }
    }

    /**
     * Shows one image per closePosition (0 shows the third, 1 the first, 2 the second) and hides
     * the other two with INVISIBLE so the row keeps its size.
     */
    public void setTrendlineVisibility(ImageView[] trendlines, int closePosition) {
        // Any other value, including -1, matches no case and leaves the images as they were after
        // the previous call.
        switch (closePosition) {
            case 0:
                trendlines[0].setVisibility(View.INVISIBLE);
                trendlines[1].setVisibility(View.INVISIBLE);
                trendlines[2].setVisibility(View.VISIBLE);
                break;
            case 1:
                trendlines[0].setVisibility(View.VISIBLE);
                trendlines[1].setVisibility(View.INVISIBLE);
                trendlines[2].setVisibility(View.INVISIBLE);
                break;
            case 2:
                trendlines[0].setVisibility(View.INVISIBLE);
                trendlines[1].setVisibility(View.VISIBLE);
                trendlines[2].setVisibility(View.INVISIBLE);
                break;
        }

    }
}
