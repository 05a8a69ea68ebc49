/*
 * Shows a row or column of equal-sized image slots, one per item, with the selected slot drawn
 * with activeBitmap and the rest with inactiveBitmap. setMaxItemCount rebuilds the slots,
 * setSpacing converts a dp count to pixels and rewrites the gaps between existing slots, and
 * setCurIndex marks one slot. Every constructor loads both bitmaps and stores the context first,
 * so all later calls can rely on them.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;

public class PostIndexView extends LinearLayout {
    // 分區數
    int maxItemCount = 0;

    // 項目間隔
    int spacing = 0;

    // 子元件
    ImageView itemViews[];

    // 符號位圖
    Bitmap activeBitmap;
    Bitmap inactiveBitmap;

    Context context;

    /**
     * Changes only when setCurIndex gets an index from 0 to maxItemCount-1; any other value keeps
     * the previous one.
     */
    int curIndex =0;

    public PostIndexView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    public PostIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public PostIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps(context);
    }

    public void loadBitmaps(Context context) {
        this.context = context;
        activeBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.menupagebt_down);
        inactiveBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.menupagebt_up);
    }

    /**
     * 設定符號數量
     * @param number
     */
    public void setMaxItemCount(int number) {
        // Old slots are removed first, so a second call replaces them instead of appending. A
        // count of 0 hides the whole view. A negative count fails at the array allocation below,
        // after the old slots are already gone.
        removeAllViews();
        if(number==0){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
        maxItemCount = number;
        itemViews = new ImageView[maxItemCount];
        for (int i = 0; i < maxItemCount; i++) {
            // 產生項目
            itemViews[i] = new ImageView(context);

            // 設定版面資訊
            LayoutParams params = null;
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                // 水平排列時，除最後一項外右側留一個spacing
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (i != maxItemCount - 1) {
                    params.rightMargin = spacing;
                } else {
                    params.rightMargin = 0;
                }
            } else {
                // 垂直排列時，除最後一項外下方留一個spacing
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                if (i != maxItemCount - 1) {
                    params.bottomMargin = spacing;
                } else {
                    params.bottomMargin = 0;
                }
            }

            itemViews[i].setLayoutParams(params);

            // 設定預設符號和位置
            itemViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            // New slots all start inactive, so call setCurIndex after a rebuild to mark one.
            itemViews[i].setImageBitmap(inactiveBitmap);

            // 加入到自己的容器內
            addView(itemViews[i]);
        }
    }

    /**
     * 設定間隔
     * @param dp
     */
    public void setSpacing(int dp) {
        // Multiplies the count by the pixel size of the DimenResourceIds.dip dimension and
        // truncates. Example: if that dimension is 2.0 px, 5 becomes 10.
        this.spacing = (int)(dp*context.getResources().getDimension(DimenResourceIds.dip));

        // 再更新現有項目的間隔
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
            // Applies the same last-slot rule as setMaxItemCount, so the last slot keeps no
            // trailing margin after the spacing changes.
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                // 水平排列時，除最後一項外右側留一個spacing
                if (i != maxItemCount - 1) {
                    params.rightMargin = spacing;
                } else {
                    params.rightMargin = 0;
                }
            } else {
                // 垂直排列時，除最後一項外下方留一個spacing
                if (i != maxItemCount - 1) {
                    params.bottomMargin = spacing;
                } else {
                    params.bottomMargin = 0;
                }
            }
        }
    }

    /**
     * 設定現在選到的資訊為何
     * @param nowIndex
     */
    public void setCurIndex(int nowIndex) {
        // Visits every slot so that at most one shows activeBitmap. An out-of-range index leaves
        // every slot inactive.
        for (int i = 0; i < maxItemCount; i++) {
            if (i == nowIndex) {
                itemViews[i].setImageBitmap(activeBitmap);
                curIndex = nowIndex;
            } else {
                itemViews[i].setImageBitmap(inactiveBitmap);
            }
        }
    }

    public int getCurIndex(){
        return curIndex;
    }

}
