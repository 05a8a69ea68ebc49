/*
 * Replaces the title bar with a RelativeLayout that builds its extra pieces lazily during measure,
 * and only in the three editions that Quadetec reports. An FB bar made by FbBarFactory and a
 * question icon go into one horizontal container. Each is added at most once because measure first
 * looks it up by tag. Both are shown only in portrait, and the icon also needs a click listener.
 * The styleable flags read in the constructor can turn off either piece.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.AttrIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResStyleable;
import com.quadetec.android.q98.bar.FbBarFactory;

/**
 * 取代標題列的總元件
 */
public class TitleBar extends RelativeLayout {

    public static String titleBarTag = "titlebar";
    public static String fbBarTag = "fbbar";
    public static String questionBarTag = "questionbar";

    View fbBarView;
    FbBarFactory fbBarFactory;

    private Context context;

    private LinearLayout containerLayout;
    private ImageView questionImage;
    private OnClickListener questionClickListener;

    boolean fbBarEnabled;
    boolean questionBarEnabled;

    public TitleBar(Context context) {
        this(context, null);
        this.context = context;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.titleBarStyle);
        this.context = context;
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setTag(titleBarTag);
        // Index 0 of ResStyleable.titlebar enables the FB bar and index 1 the question icon. Both
        // default to true when the attribute is absent.
        final TypedArray arr = context.obtainStyledAttributes(attrs, ResStyleable.titlebar);
        if (arr != null) {
            fbBarEnabled = arr.getBoolean(0, true);
            questionBarEnabled = arr.getBoolean(1, true);
            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These bars are added during measuring, before the children are measured, and the tag
        // checks keep the views from being created twice.
        if (Quadetec.isPrimaryEdition() || Quadetec.isSecondaryEdition() || Quadetec.isTertiaryEdition()) {
            addFbBar();
            addQuestionBar();
        }
        // The lazily added children must be in place before this call so they are measured in the
        // same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 新增FBBar
     */
    private void addFbBar() {
        if (fbBarEnabled) {

            if (findViewWithTag(fbBarTag) == null) {
                fbBarFactory = new FbBarFactory(context);

                containerLayout = new LinearLayout(context);
                // The container and the FB bar both take their height in pixels from
                // q98_top_title_height.
                int size = getResources().getDimensionPixelSize(DimenResourceIds.q98_top_title_height);
                final LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
                containerLayout.setOrientation(LinearLayout.HORIZONTAL);
                containerLayout.setLayoutParams(containerLP);

                fbBarView = fbBarFactory.createView();
                final LinearLayout.LayoutParams fbBarLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
                fbBarView.setPadding(0, 0, 0, 0);
                fbBarView.setLayoutParams(fbBarLP);
                fbBarView.setTag(fbBarTag);

                containerLayout.addView(fbBarView);

                final LayoutParams containerLayoutLP = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                // Pins the container to the left edge while centering it in the bar.
                containerLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                containerLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                this.addView(containerLayout, containerLayoutLP);
            }
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            final int w = dm.widthPixels;
            final int h = dm.heightPixels;
            // Portrait means display height greater than width, checked again on every measure so
            // a rotation updates it. Example: 1080x1920 shows the bar and 1920x1080 hides it.
            if (fbBarView != null && h > w) {
                fbBarView.setVisibility(View.VISIBLE);
            } else {
                fbBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 新增問號按鈕
     */
    private void addQuestionBar() {
        if (questionBarEnabled) {

            if (findViewWithTag(questionBarTag) == null) {

                int size = getResources().getDimensionPixelSize(DimenResourceIds.q98_top_title_height);

                // When addFbBar already made the container, the icon joins that row after the FB
                // bar. When the FB bar is disabled, a container with its own layout params is
                // created here.
                if (containerLayout == null) {
                    containerLayout = new LinearLayout(context);
                    final LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size);
                    containerLayout.setLayoutParams(containerLP);
                    this.addView(containerLayout);
                }

                questionImage = new ImageView(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                questionImage.setLayoutParams(lp);
                // Left padding equal to the title height pushes the icon right within its slot.
                questionImage.setPadding((int)getResources().getDimension(DimenResourceIds.q98_top_title_height),0,0,0);
                questionImage.setImageResource(DrawableRes.position_guid_bg);
                questionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                questionImage.setAdjustViewBounds(true);
                questionImage.setTag(questionBarTag);
                containerLayout.addView(questionImage);
            }

            final DisplayMetrics dm = getResources().getDisplayMetrics();
            final int w = dm.widthPixels;
            final int h = dm.heightPixels;
            // The icon shows only when a listener is set and the display is in portrait. The
            // listener is attached at the same time.
            if (questionClickListener != null && h > w) {
                questionImage.setVisibility(View.VISIBLE);
                questionImage.setOnClickListener(questionClickListener);
            } else {
                questionImage.setVisibility(View.GONE);
            }
        }
    }

    public void setQuestionClickListener(OnClickListener listener) {
        this.questionClickListener = listener;
        // Shows the icon and attaches the listener at once, whatever the orientation. The next
        // measure applies the portrait rule again. A listener set before the icon exists is stored
        // and attached on the first measure.
        if (questionImage != null) {
            questionImage.setVisibility(View.VISIBLE);
            questionImage.setOnClickListener(listener);
        }
    }
}
