/*
 * Edits one stored custom candlestick pattern: its name, five line items indexed 0 to 4, and an
 * optional trend type (0 to 2, or -1 for none) with a per-type search count. onCreate reads the
 * pattern id from the intent extras, loads the name, lines and settings from a
 * CandlestickScreener, builds five CandlestickLineView columns and wires listener classes that
 * receive this activity. updateScale stacks the non-empty lines end to end to get one shared
 * vertical range for all columns and the value axis. savePattern and confirmUpdate check the name,
 * then write the name, lines and search range back and clear tracks and alerts tied to the
 * pattern. The line items, chart period and both modified flags are public statics, so they
 * persist beyond one instance; the store and track helper are opened in onResume and released in
 * onPause.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickAlertManager;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Switches between two areas, the trend-line area for picking a trend type and its search count,
 * and the edit area showing the five line columns; the back key in onKeyDown moves from one area
 * to the other or leaves the screen.
 */
public class CandlestickAllEditerActivty extends ActionMenuActivity {

    /**
     * Slots for the five lines, filled in onCreate by CandlestickItem.getType() (0 up, 1 down, 2
     * mid, 3 min, 4 max) and replaced from the views by collectResults.
     */
    public static CandlestickItem upLine;
    public static CandlestickItem downLine;
    public static CandlestickItem midLine;
    public static CandlestickItem minLine;
    public static CandlestickItem maxLine;

    TrackManager screenHelper;
    /**
     * Lower bound used by updateScale; the starting 5 is overwritten with the period's scale
     * before the bound is compared.
     */
    private float minTrendHeight = 5;
    ChartFrame chartFrame;
    LinearLayout containerLayout;

    CandlestickLineView upLineView;
    CandlestickLineView downLineView;
    CandlestickLineView midLineView;
    CandlestickLineView minLineView;
    CandlestickLineView maxLineView;

    ImageView patternImage;
    ChartValue chartValue;
    Context context;

    SeekBar upSeekBar;
    SeekBar downSeekBar;
    SeekBar midSeekBar;
    TextView upCountText;
    TextView downCountText;
    TextView midCountText;
    TextView min1Text;
    TextView min2Text;
    TextView min3Text;
    TextView max1Text;
    TextView max2Text;
    TextView max3Text;
    ImageView upIcon;
    ImageView downIcon;
    ImageView midIcon;
    SecondFloorButton skipButton;
    SecondFloorButton doneButton;
    SecondFloorButton storeButton;
    SmallButton periodButton;
    ImageButton backButton;
    TableRow trendlineArea;
    RelativeLayout editArea;
    SecondFloorButton actionButton;
    /**
     * One overlay per trend-type row; applyLineType hides the overlay of the chosen type and keeps
     * the other two visible, and each overlay has its own click listener.
     */
    View[] coverViews;
    EditText nameEdit;
    MainButton setButton;
    CandlestickScreener patternStore;

    String originalName;
    int patternId;
    /**
     * -1 means no trend type; 0 to 2 choose which seekbar, icon and count texts are active and
     * which search range is saved.
     */
    int currentType;
    /**
     * Pending trend choice; acceptTrendSelection copies it into currentType, resetTrendSelection
     * puts it back to 0.
     */
    int selectedType;

    /**
     * Period index: showPeriodLabel maps 0, 1 and 2 to the daily, weekly and monthly labels, and
     * updateScale uses it to index getRangeValues.
     */
    public static int chartPeriod = 0;
    int selectedLine = -1;
    int selectedTab = -1;
    int activeLine = -1;
    int activeTab = -1;

    /**
     * Set when lines are edited (openEditor) or the trend type changes; savePattern and the back
     * key read them, and onCreate and a completed save clear them.
     */
    public static boolean patternModified;
    public static boolean trendModified;
    boolean isEditing = false;

    /**
     * Both icon arrays are indexed by trend type 0 to 2, so the same index gives the plain and
     * selected icon of one row.
     */
    int[] trendIcons = { DrawableRes.icon_trendline1,
            DrawableRes.icon_trendline2, DrawableRes.icon_trendline3 };
    int[] trendIconsSelected = { DrawableRes.icon_trendline1_selected,
            DrawableRes.icon_trendline2_selected,
            DrawableRes.icon_trendline3_selected };
    CandlestickItem[] lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.candlestick_all_editer);
        context = this;
        // Each new editor starts on period 0, as the static may still hold the value from an
        // earlier screen.
        chartPeriod = 0;

        nameEdit = (EditText) findViewById(ViewIds.et_name);
        backButton = (ImageButton) findViewById(ViewIds.imageView1);
        containerLayout = (LinearLayout) findViewById(ViewIds.linearLayout);
        chartFrame = (ChartFrame) findViewById(ViewIds.mChartFrame);
        chartValue = (ChartValue) findViewById(ViewIds.view1);
        trendlineArea = (TableRow) findViewById(ViewIds.trendline_area);
        // Both areas start hidden; acceptTrendSelection and resetTrendSelection later make
        // editArea visible and hide trendlineArea.
        trendlineArea.setVisibility(View.GONE);
        editArea = (RelativeLayout) findViewById(ViewIds.edite_area);
        editArea.setVisibility(View.INVISIBLE);
        actionButton = (SecondFloorButton) findViewById(ViewIds.button1);
        skipButton = (SecondFloorButton) findViewById(ViewIds.bt_skip);
        doneButton = (SecondFloorButton) findViewById(ViewIds.bt_done);
        upIcon = (ImageView) findViewById(ViewIds.iv_up);
        downIcon = (ImageView) findViewById(ViewIds.iv_down);
        midIcon = (ImageView) findViewById(ViewIds.iv_mid);
        upSeekBar = (SeekBar) findViewById(ViewIds.sb_up);
        downSeekBar = (SeekBar) findViewById(ViewIds.sb_down);
        midSeekBar = (SeekBar) findViewById(ViewIds.sb_mid);
        upCountText = (TextView) findViewById(ViewIds.tv_up);
        downCountText = (TextView) findViewById(ViewIds.tv_down);
        midCountText = (TextView) findViewById(ViewIds.tv_mid);
        min1Text = (TextView) findViewById(ViewIds.tv_min1);
        min2Text = (TextView) findViewById(ViewIds.tv_min2);
        min3Text = (TextView) findViewById(ViewIds.tv_min3);
        max1Text = (TextView) findViewById(ViewIds.tv_max1);
        max2Text = (TextView) findViewById(ViewIds.tv_max2);
        max3Text = (TextView) findViewById(ViewIds.tv_max3);
        storeButton = (SecondFloorButton) findViewById(ViewIds.store);
        coverViews = new View[3];
        coverViews[0] = findViewById(ViewIds.cover1);
        coverViews[1] = findViewById(ViewIds.cover2);
        coverViews[2] = findViewById(ViewIds.cover3);
        // Each overlay gets a different listener class, matching the order of types 0, 1 and 2.
        coverViews[0].setOnClickListener(new ResetClickListener2(this));
        coverViews[1].setOnClickListener(new ModeOneClickListener(this));
        coverViews[2].setOnClickListener(new ModeTwoClickListener(this));
        setButton = (MainButton) findViewById(ViewIds.bt_set);
        periodButton = (SmallButton) findViewById(ViewIds.Period);
        screenHelper = new TrackManager(this);
        chartFrame.initContext(this);
        patternStore = new CandlestickScreener(this);

        Bundle bundle = getIntent().getExtras();

        // The name is capped at 15 characters when the premium menu is on, otherwise 10.
        nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                Quadetec.isPremiumMenu() ? 15 : 10) });

        // The stored name becomes originalName, the baseline that savePattern, confirmUpdate and
        // onKeyDown compare with to detect a rename; the cursor goes to the end of the text.
        if (bundle != null) {
            patternId = bundle.getInt("Id");
            originalName = patternStore.getName(patternId);
            nameEdit.setText(originalName);
            nameEdit.setSelection(originalName.length());
        }

        // Lines get weight 1 and the pattern image weight 2, so with six children the image takes
        // 2/7 of the row and each line column 1/7.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 2f);
        patternImage = new ImageView(this);
        patternImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        patternImage.setImageResource(DrawableRes.trendline1);

        // Each view's child with id 4 is tagged with the line index 0 to 4 in createLineView.
        upLineView = createLineView(0);
        downLineView = createLineView(1);
        midLineView = createLineView(2);
        minLineView = createLineView(3);
        maxLineView = createLineView(4);

        // Child order is image, max, min, mid, down, up, so container index 4 holds the down line
        // view, which showGuide relies on.
        containerLayout.addView(patternImage, paramsIcon);
        containerLayout.addView(maxLineView.getView(), params);
        containerLayout.addView(minLineView.getView(), params);
        containerLayout.addView(midLineView.getView(), params);
        containerLayout.addView(downLineView.getView(), params);
        containerLayout.addView(upLineView.getView(), params);

        // The click and long-click listeners go on the same id-4 child that carries the line index
        // tag.
        upLineView
                .getView()
                .findViewById(4)
                .setOnClickListener(new TagClickListener(this));
        downLineView
                .getView()
                .findViewById(4)
                .setOnClickListener(new TagClickListener(this));
        midLineView
                .getView()
                .findViewById(4)
                .setOnClickListener(new TagClickListener(this));
        minLineView
                .getView()
                .findViewById(4)
                .setOnClickListener(new TagClickListener(this));
        maxLineView
                .getView()
                .findViewById(4)
                .setOnClickListener(new TagClickListener(this));

        upLineView
                .getView()
                .findViewById(4)
                .setOnLongClickListener(new TagLongClickListener(this));
        downLineView
                .getView()
                .findViewById(4)
                .setOnLongClickListener(new TagLongClickListener(this));
        midLineView
                .getView()
                .findViewById(4)
                .setOnLongClickListener(new TagLongClickListener(this));
        minLineView
                .getView()
                .findViewById(4)
                .setOnLongClickListener(new TagLongClickListener(this));
        maxLineView
                .getView()
                .findViewById(4)
                .setOnLongClickListener(new TagLongClickListener(this));
        actionButton.setOnClickListener(new ViewToggleClickListener(this));

        this.currentType = patternStore.getSearchLimit(patternId);
        this.lines = patternStore.getItems(patternId);

        // Items with a type outside 0 to 4 are ignored, a repeated type keeps the last item, and a
        // type with no item leaves its static slot holding whatever an earlier instance put there.
        for (int i = 0; i < lines.length; i++) {
            switch (lines[i].getType()) {
            case 0:
                upLine = lines[i];
                break;
            case 1:
                downLine = lines[i];
                break;
            case 2:
                midLine = lines[i];
                break;
            case 3:
                minLine = lines[i];
                break;
            case 4:
                maxLine = lines[i];
                break;
            }
        }
        chartFrame.setLineParams(1, 0, 0, 0);

        // Cleared after loading, so loading itself does not count as an edit.
        patternModified = false;
        trendModified = false;

        backButton.setOnClickListener(new ItemActionClickListener(this));

        this.upSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        this.downSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        this.midSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        this.upIcon.setOnClickListener(new ModeClickListener(this));
        this.downIcon.setOnClickListener(new ModeClickListener(this));
        this.midIcon.setOnClickListener(new ModeClickListener(this));

        this.skipButton.setOnClickListener(new NavClickListener(this));
        this.doneButton.setOnClickListener(new NavClickListener(this));

        // With no trend type stored, the picker starts on type 0 while currentType stays -1.
        if (this.currentType == -1) {
            this.selectedType = 0;
        } else {
            this.selectedType = this.currentType;
        }

        // Stored search counts for types 0 to 2; seekbar progress holds the count minus 5, so a
        // count of 20 becomes progress 15 and savePattern adds the 5 back.
        int searchUpLimit = patternStore.getSettingValue(patternId, 0);
        int searchDownLimit = patternStore.getSettingValue(patternId, 1);
        int searchMiddleLimit = patternStore.getSettingValue(patternId, 2);

        setLineCount(0, searchUpLimit);
        setLineCount(1, searchDownLimit);
        setLineCount(2, searchMiddleLimit);

        this.upSeekBar.setProgress(searchUpLimit - 5);
        this.downSeekBar.setProgress(searchDownLimit - 5);
        this.midSeekBar.setProgress(searchMiddleLimit - 5);

        // Applied before the tip dialog, so the rows already show the selected type behind it.
        this.applyLineType(this.selectedType);
        this.setButton.setOnClickListener(new FlatTrendClickListener(this));
        this.chartValue.setOnClickListener(new CycleClickListener(this));
        this.showTipDialog();
        this.storeButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Line views start with editing off; the tag holds the type so the shared listeners can be
     * attached to any of the five.
     */
    public CandlestickLineView createLineView(int type) {
        CandlestickLineView lineView = new CandlestickLineView(this);
        lineView.setEditeMode(false);
        lineView.getView().findViewById(4).setTag(type);
        return lineView;
    }

    @Override
    protected void onResume() {
        // The store and track helper are initialized here and released in onPause, so store access
        // from handlers runs between these two calls.
        super.onResume();
        patternStore.initialize(this);
        screenHelper.init(this);
        // chartPeriod is static and may change while this screen is paused, so the label and icon
        // are refreshed on each resume.
        showPeriodLabel(chartPeriod);
        trendlineArea.requestFocus();
        setPeriodIcon(patternImage, currentType);
        // The handler is created on the main thread, so the runnable runs there about 100 ms after
        // resume.
        final Handler handler = new Handler();
        final Runnable r = new ToggleVisibilityRunnable(this);
        handler.postDelayed(r, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        patternStore.release();
        screenHelper.close();
    }

    /**
     * Values other than 0, 1 and 2 leave the button text unchanged.
     */
    public void showPeriodLabel(int period) {
        switch (period) {
        case 0:
            this.periodButton.setText(getResources().getString(
                    ResourceIds2.daily_chart));
            break;
        case 1:
            this.periodButton.setText(getResources().getString(
                    ResourceIds2.weekly_chart));
            break;
        case 2:
            this.periodButton.setText(getResources().getString(
                    ResourceIds2.monthly_chart));
            break;
        }
    }

    /**
     * Does nothing unless the lines array and all five static slots are set; otherwise every
     * column and the value axis get one shared symmetric range.
     */
    public void updateScale() {
        if (this.lines != null && upLine != null && downLine != null
                && midLine != null && minLine != null && maxLine != null) {
            // The range value for the current period sets the scale, and minTrendHeight takes the
            // same value, so the check below reduces to maxValue < 10 for a positive scale.
            float scale = patternStore.getRangeValues(patternId)[chartPeriod];
            this.minTrendHeight = scale;
            int valids = 0;
            float maxOffset = 0;
            float upOffset = 0;
            float downOffset = 0;
            float midOffset = 0;
            float minOffset = 0;
            float maxOffset2 = 0;
            // each non-empty line starts at the close of the line placed before it
            float baseOffset = 0;
            // Runs from index 4 down to 0, the same order the columns are added to the container.
            for (int i = 4; i >= 0; i--) {
                switch (i) {
                case 0:
                    if (!upLine.isEmpty()) {
                        valids++;
                        float lineMax = Math.max(Math.abs(upLine.getHigh() + baseOffset),
                                Math.abs(upLine.getLow() + baseOffset));
                        // Keeps the largest absolute high or low reached after shifting, which
                        // becomes the half-height of the range.
                        if (maxOffset == 0 || lineMax > maxOffset) {
                            maxOffset = lineMax;
                        }
                        upOffset = baseOffset;
                        baseOffset = upLine.getClose() + baseOffset;
                    }
                    break;
                case 1:
                    if (!downLine.isEmpty()) {
                        valids++;
                        float lineMax = Math.max(Math.abs(downLine.getHigh() + baseOffset),
                                Math.abs(downLine.getLow() + baseOffset));
                        if (maxOffset == 0 || lineMax > maxOffset) {
                            maxOffset = lineMax;
                        }
                        downOffset = baseOffset;
                        baseOffset = downLine.getClose() + baseOffset;
                    }
                    break;
                case 2:
                    if (!midLine.isEmpty()) {
                        valids++;
                        float lineMax = Math.max(Math.abs(midLine.getHigh() + baseOffset),
                                Math.abs(midLine.getLow() + baseOffset));
                        if (maxOffset == 0 || lineMax > maxOffset) {
                            maxOffset = lineMax;
                        }
                        midOffset = baseOffset;
                        baseOffset = midLine.getClose() + baseOffset;
                    }
                    break;
                case 3:
                    if (!minLine.isEmpty()) {
                        valids++;
                        float lineMax = Math.max(Math.abs(minLine.getHigh() + baseOffset),
                                Math.abs(minLine.getLow() + baseOffset));
                        if (maxOffset == 0 || lineMax > maxOffset) {
                            maxOffset = lineMax;
                        }
                        minOffset = baseOffset;
                        baseOffset = minLine.getClose() + baseOffset;
                    }
                    break;
                case 4:
                    if (!maxLine.isEmpty()) {
                        valids++;
                        float lineMax = Math.max(Math.abs(maxLine.getHigh() + baseOffset),
                                Math.abs(maxLine.getLow() + baseOffset));
                        if (maxOffset == 0 || lineMax > maxOffset) {
                            maxOffset = lineMax;
                        }
                        maxOffset2 = baseOffset;
                        baseOffset = maxLine.getClose() + baseOffset;
                    }
                    break;
                }
            }
            // With no non-empty line, each column gets offset 0 and the scale as its range, and
            // the axis runs from scale to -scale.
            if (valids == 0) {
                upLineView.setItem(upLine, upOffset, scale);
                downLineView.setItem(downLine, downOffset, scale);
                midLineView.setItem(midLine, midOffset, scale);
                minLineView.setItem(minLine, minOffset, scale);
                maxLineView.setItem(maxLine, maxOffset2, scale);
                chartValue.setValues(scale, 0, 0 - scale);
            } else {
                // Rounding maxOffset to one decimal with "0.0" keeps the axis labels matched to
                // the drawn range. Float.valueOf parses the formatted text, so the format always
                // uses '.' as the decimal separator.
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                // Example: maxOffset 3.46 formats as "3.5" and parses to 3.5.
                float maxValue = Float.valueOf(df.format(maxOffset));
                float minValue = 0 - maxValue;
                // Example: scale 5 and maxValue 3.5 give 1.75 < 5, so maxValue becomes 10 / 5 * 5
                // = 10 and minValue -10; with maxValue 23 the product 11.5 passes and 23 is kept.
                if (scale / 10 * maxValue < minTrendHeight) {
                    maxValue = 10 / scale * minTrendHeight;
                    minValue = 0 - maxValue;
                }
                // Settings for indexes 0 to 4 are pushed into the views before their ranges and
                // items, matching the same index order.
                upLineView.setSetting(patternStore.getSettings(patternId, 0));
                downLineView.setSetting(patternStore
                        .getSettings(patternId, 1));
                midLineView.setSetting(patternStore.getSettings(patternId, 2));
                minLineView.setSetting(patternStore.getSettings(patternId, 3));
                maxLineView.setSetting(patternStore.getSettings(patternId, 4));
                upLineView.setRange(0, maxValue, minValue);
                downLineView.setRange(0, maxValue, minValue);
                midLineView.setRange(0, maxValue, minValue);
                minLineView.setRange(0, maxValue, minValue);
                maxLineView.setRange(0, maxValue, minValue);
                upLineView.setItem(upLine, upOffset, maxValue);
                downLineView.setItem(downLine, downOffset, maxValue);
                midLineView.setItem(midLine, midOffset, maxValue);
                minLineView.setItem(minLine, minOffset, maxValue);
                maxLineView.setItem(maxLine, maxOffset2, maxValue);

                // The axis shows the range converted back by scale / 10: with scale 5 and maxValue
                // 10 the labels are 5, 0 and -5.
                chartValue.setValues(maxValue * (scale / 10),
                        0 * (scale / 10), minValue * (scale / 10));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the static slots with each view's current result, so saving and the next editor see
     * the edits made here.
     */
    public void collectResults() {
        upLine = upLineView.getResult();
        downLine = downLineView.getResult();
        midLine = midLineView.getResult();
        minLine = minLineView.getResult();
        maxLine = maxLineView.getResult();
    }

    /**
     * Goes ahead only when currentType is -1 or at least one line view has no data; with a trend
     * type and all five lines filled it shows a tip toast and saves nothing.
     */
    public void savePattern(int patternId) {
        if (this.currentType == -1 || !this.allLinesValid()) {
            boolean nameChanged = this.originalName.equals(this.nameEdit
                    .getText().toString()) ? false : true;
            if (nameChanged) {
                String name = nameEdit.getText().toString();
                // A rename is refused with a toast when the name is more than 4 non-ASCII
                // characters and nothing else, or when it is empty; for example "ab" and six such
                // characters with two ASCII letters both pass to the duplicate check.
                int chinese = countNonAscii(name);
                int otherString = name.length() - chinese;
                if (chinese > 4 && otherString == 0) {
                    ToastHelper
                            .showToast(
                                    this.context,
                                    getResources()
                                            .getString(
                                                    ResourceIds2.Kline_tip_name_chmaxlength));
                    return;
                } else if (chinese == 0 && otherString == 0) {
                    ToastHelper.showToast(this.context, getResources()
                            .getString(ResourceIds2.Kline_tip_name_notempty));
                    return;
                } else {
                    // Ids below 100 are checked against one name group and ids from 100 up against
                    // the other.
                    boolean isLarge = patternId < 100;
                    if (this.patternStore.hasCandlestick(name, isLarge)) {
                        this.nameEdit.requestFocus();
                        ToastHelper.showToast(this.context, this
                                .getString(ResourceIds2.Kline_tip_name_isExist));
                        return;
                    }
                }
            }
            // The new name is stored and becomes the baseline for later rename checks.
            if (nameChanged) {
                this.patternStore.updateName(patternId,
                        nameEdit.getText().toString());
                this.originalName = nameEdit.getText().toString();
            }
            // Stored lines, tracks and settings change only when lines or the trend type were
            // modified; a pure rename skips this block.
            if (patternModified || trendModified) {
                collectResults();
                patternStore.saveItem(patternId, upLine);
                patternStore.saveItem(patternId, downLine);
                patternStore.saveItem(patternId, midLine);
                patternStore.saveItem(patternId, minLine);
                patternStore.saveItem(patternId, maxLine);
                // Tracks and settings tied to the old pattern are removed before the new search
                // range is written.
                screenHelper.deleteTracksBySnType(patternId, 1);
                patternStore.removeSettings(patternId, currentType);
                patternStore.deleteCandlestick(patternId);
                // The count saved is progress plus 5, reversing the offset from onCreate; with
                // currentType -1 no case matches and no range is written.
                switch (currentType) {
                case 0:
                    patternStore.saveSearchRange(patternId, currentType,
                            upSeekBar.getProgress() + 5);
                    break;
                case 1:
                    patternStore.saveSearchRange(patternId, currentType,
                            downSeekBar.getProgress() + 5);
                    break;
                case 2:
                    patternStore.saveSearchRange(patternId, currentType,
                            midSeekBar.getProgress() + 5);
                    break;
                }
                // Example: id 105 gives originId 5 and type 1 for the alert store, and 105 - 100 +
                // 12 = 17 for the alert key; id 7 gives 7, type 0 and key 7.
                final int originId = patternId < 100 ? patternId : patternId - 100;
                final int type = patternId < 100 ? 0 : 1;
                AlertStore.clearCustomAlert(originId, type,
                        FunctionType.PATTERN);
                CandlestickAlertManager.queueSymbol(CandlestickAlertManager
                        .buildKeyName(
                                (patternId < 100 ? patternId : patternId - 100 + 12),
                                1));
                // Cleared only after all writes, so a refused name leaves the flags set for the
                // next attempt.
                patternModified = false;
                trendModified = false;
            }
            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
            // CandlestickToolsActivity in the task; the success toast and finish follow the start.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isdefault", false);
            bundle.putInt("Id", patternId);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this.context, CandlestickToolsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.context.startActivity(intent);
            ToastHelper.showToastById(this, ResourceIds2.kline_store_success);
            this.finish();
        } else {
            ToastHelper.showToastById(this.context,
                    ResourceIds2.diy_pattern_tip_role2);
        }
    }

    /**
     * Runs the same gate and name checks as savePattern, then asks before anything is written; the
     * dialog holds the rename flag, id and name for its listener.
     */
    public void confirmUpdate(final int patternId) {
        if (this.currentType == -1 || !this.allLinesValid()) {
            String name = nameEdit.getText().toString();
            boolean nameChanged = !this.originalName.equals(name);
            if (nameChanged) {
                int chinese = countNonAscii(name);
                int otherString = name.length() - chinese;
                if (chinese > 4 && otherString == 0) {
                    ToastHelper
                            .showToast(
                                    this.context,
                                    getResources()
                                            .getString(
                                                    ResourceIds2.Kline_tip_name_chmaxlength));
                    return;
                } else if (chinese == 0 && otherString == 0) {
                    ToastHelper.showToast(this.context, getResources()
                            .getString(ResourceIds2.Kline_tip_name_notempty));
                    return;
                } else {
                    boolean isLarge = patternId < 100;
                    if (this.patternStore.hasCandlestick(name, isLarge)) {
                        this.nameEdit.requestFocus();
                        ToastHelper.showToast(this.context, this
                                .getString(ResourceIds2.Kline_tip_name_isExist));
                        return;
                    }
                }
            }
            AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
            dialog.setMessageCompat(getResources().getString(
                    ResourceIds2.kline_tip_klineisupdate));
            // The positive button carries the exit text with a FinishDialogListener; the negative
            // button carries the ok text with a ConfirmSaveListener.
            dialog.setPositiveButton(
                    getResources().getString(ResourceIds2.exit),
                    new FinishDialogListener(this));
            dialog.setNegativeButton(
                    getResources().getString(ResourceIds2.eq_alertok),
                    new ConfirmSaveListener(this, nameChanged, patternId, name));
            dialog.create().show();
        } else {
            ToastHelper.showToastById(this.context,
                    ResourceIds2.diy_pattern_tip_role2);
        }
    }

    /**
     * True only when all five line views report data.
     */
    private boolean allLinesValid() {
        return (this.upLineView.hasData && this.downLineView.hasData
                && this.midLineView.hasData && this.minLineView.hasData && this.maxLineView.hasData);
    }

    /**
     * The positive button carries the cancel text and the negative button the ok text with a
     * listener given the pattern id.
     */
    public void confirmClear(final int patternId) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
        dialog.setMessageCompat(getResources().getString(ResourceIds2.kline_tip_clear));
        dialog.setPositiveButton(
                getResources().getString(ResourceIds2.eq_alertcancel),
                new CancelDialogListener(this));
        dialog.setNegativeButton(
                getResources().getString(ResourceIds2.ok_btn),
                new ConfirmDialogListener(this, patternId));
        dialog.create().show();
    }

    /**
     * Scans indexes offset - 1 down to 0 and stops at the first view with data; example: offset 3
     * checks mid, down, then up, and offset 0 checks nothing and returns false.
     */
    public boolean checkLinesBelow(int offset) {
        boolean hasItem = false;
        for (int i = offset - 1; i >= 0; i--) {
            switch (i) {
            case 0:
                hasItem = this.upLineView.hasData;
                break;
            case 1:
                hasItem = this.downLineView.hasData;
                break;
            case 2:
                hasItem = this.midLineView.hasData;
                break;
            case 3:
                hasItem = this.minLineView.hasData;
                break;
            case 4:
                hasItem = this.maxLineView.hasData;
                break;
            }
            if (hasItem) {
                break;
            }
        }
        // When a line below exists, the tip runnable is posted to the UI thread, so callers may
        // run off it.
        if (hasItem) {
            this.runOnUiThread(new EditerTipRunnable(this));
        }
        return hasItem;
    }

    /**
     * Shows the delete dialog only for a line with data whose next higher index is empty, so lines
     * come off from the top of the chain; index 4 needs only data, and unknown tags always get the
     * dialog.
     */
    public void confirmDelete(int tag) {
        if (tag != -1) {
            boolean lineEmpty = false;
            switch (tag) {
            case 4:
                lineEmpty = !this.maxLine.isEmpty();
                break;
            case 3:
                lineEmpty = !this.minLine.isEmpty() && this.maxLine.isEmpty();
                break;
            case 2:
                lineEmpty = !this.midLine.isEmpty() && this.minLine.isEmpty();
                break;
            case 1:
                lineEmpty = !this.downLine.isEmpty() && this.midLine.isEmpty();
                break;
            case 0:
                lineEmpty = !this.upLine.isEmpty() && this.downLine.isEmpty();
                break;
            default:
                lineEmpty = true;
                break;
            }
            if (lineEmpty) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(this.context);
                dialog.setMessageCompat(getResources().getString(
                        ResourceIds2.kline_tip_delete));
                dialog.setPositiveButton(
                        getResources().getString(ResourceIds2.eq_alertcancel),
                        new CancelClickListener(this));
                dialog.setNegativeButton(
                        getResources().getString(ResourceIds2.eq_alertok),
                        new ValueSelectListener(this, tag));
                dialog.create().show();
            }
        }
    }

    /**
     * Tests each UTF-16 unit alone; since \p{ASCII} covers all ASCII, only units outside ASCII are
     * counted, so "ab中文" gives 2, a supplementary character counts as 2, and an empty string gives
     * 0.
     */
    public int countNonAscii(String str) {
        int col = 0;
        for (int i = 0; i < str.length(); i++) {
            if (!str.substring(i, i + 1).matches(
                    "[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*")) {
                col++;
            }
        }
        return col;
    }

    /**
     * The static slots are refreshed and patternModified set before the editor starts, so the
     * change counts even if the user only opens it.
     */
    public void openEditor(int date) {
        collectResults();
        patternModified = true;
        Bundle bundle = new Bundle();
        bundle.putInt("Id", patternId);
        bundle.putInt("Kday", date);
        bundle.putString("name", nameEdit.getText().toString());
        Intent intent = new Intent();
        intent.setClass(this, CandlestickEditerActivty.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Types 0 to 2 show their trend image with a fitting scale type; -1 or any other value hides
     * the image.
     */
    public void setPeriodIcon(ImageView iv, int dayType) {
        iv.setVisibility(ImageView.VISIBLE);
        switch (dayType) {
        case 0:
            iv.setScaleType(ImageView.ScaleType.FIT_END);
            iv.setImageDrawable(this.context.getResources().getDrawable(
                    DrawableRes.trendline1));
            break;
        case 1:
            iv.setScaleType(ImageView.ScaleType.FIT_START);
            iv.setImageDrawable(this.context.getResources().getDrawable(
                    DrawableRes.trendline2));
            break;
        case 2:
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageDrawable(this.context.getResources().getDrawable(
                    DrawableRes.trendline3));
            break;
        default:
            iv.setVisibility(ImageView.GONE);
            break;
        }
    }

    final void acceptTrendSelection() {
        // The flag stays true once set and turns true only when the accepted type differs from the
        // current one.
        trendModified = trendModified || !(this.currentType == this.selectedType);
        this.currentType = selectedType;
        this.editArea.setVisibility(View.VISIBLE);
        this.trendlineArea.setVisibility(View.GONE);
        this.backButton.setVisibility(View.VISIBLE);
        setPeriodIcon(patternImage, currentType);
        final Handler handler = new Handler();
        final Runnable r = new ShowViewRunnable(this);
        handler.postDelayed(r, 200);
    }

    /**
     * Clears the trend type and returns the picker to type 0; the flag turns true only if a type
     * was set before.
     */
    final void resetTrendSelection() {
        trendModified = trendModified || !(this.currentType == -1);
        this.currentType = -1;
        this.selectedType = 0;
        this.editArea.setVisibility(View.VISIBLE);
        this.trendlineArea.setVisibility(View.GONE);
        this.containerLayout.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.VISIBLE);
        setPeriodIcon(patternImage, currentType);
        final Handler handler = new Handler();
        final Runnable r = new RefreshRunnable(this);
        handler.postDelayed(r, 200);
        // Runs after currentType was set to -1, so the settings call receives -1.
        patternStore.removeSettings(patternId, currentType);
    }

    /**
     * The string resource holds the "&count" placeholder, replaced with the number; types other
     * than 0 to 2 are ignored.
     */
    public void setLineCount(int type, int count) {
        String countText = getString(ResourceIds2.Kline_trend_line_in_day);
        switch (type) {
        case 0:
            upCountText
                    .setText(countText.replace("&count", String.valueOf(count)));
            break;
        case 1:
            downCountText.setText(countText.replace("&count",
                    String.valueOf(count)));
            break;
        case 2:
            midCountText.setText(countText.replace("&count",
                    String.valueOf(count)));
            break;
        }
    }

    /**
     * Each type owns one seekbar, one icon, one count text and one min and max text; the chosen
     * row is enabled and coloured, the others greyed. For -1 all three overlays are shown and no
     * case runs, so seekbars and icons keep their earlier state.
     */
    public void applyLineType(int type) {
        this.coverViews[0].setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        this.coverViews[1].setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        this.coverViews[2].setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        switch (type) {
        case 0:
            this.upSeekBar.setEnabled(true);
            this.downSeekBar.setEnabled(false);
            this.midSeekBar.setEnabled(false);
            this.upIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIconsSelected[0]));
            this.downIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[1]));
            this.midIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[2]));
            this.upCountText.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.downCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.midCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min1Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.min2Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min3Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max1Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.max2Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max3Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            break;
        case 1:
            this.upSeekBar.setEnabled(false);
            this.downSeekBar.setEnabled(true);
            this.midSeekBar.setEnabled(false);
            this.upIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[0]));
            this.downIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIconsSelected[1]));
            this.midIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[2]));
            this.upCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.downCountText.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.midCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min1Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min2Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.min3Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max1Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max2Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.max3Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            break;
        case 2:
            this.upSeekBar.setEnabled(false);
            this.downSeekBar.setEnabled(false);
            this.midSeekBar.setEnabled(true);
            this.upIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[0]));
            this.downIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIcons[1]));
            this.midIcon.setImageDrawable(this.getResources().getDrawable(
                    this.trendIconsSelected[2]));
            this.upCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.downCountText.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.midCountText.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.min1Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min2Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.min3Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            this.max1Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max2Text.setTextColor(this.getResources().getColor(ColorIds.gray));
            this.max3Text.setTextColor(this.getResources().getColor(ColorIds.q98_default_text_color));
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back never reaches super.onKeyDown and returns false; any other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the edit area an unchanged pattern closes directly, otherwise confirmUpdate asks
            // first; in the trend area back clears the trend type, and with neither area visible
            // it does nothing.
            if (this.editArea.getVisibility() == View.VISIBLE) {
                boolean nameChanged = this.originalName.equals(this.nameEdit
                        .getText().toString()) ? false : true;
                if (trendModified == false && patternModified == false
                        && nameChanged == false) {
                    finish();
                } else {
                    confirmUpdate(patternId);
                }
            } else if (this.trendlineArea.getVisibility() == View.VISIBLE) {
                resetTrendSelection();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Registers guide targets with DataUtils for whichever area is visible, after clearing the
     * earlier entries.
     */
    final void showGuide() {
        int[] inWindowLocation = new int[2];
        DataUtils.clearEntries();
        if (trendlineArea.getVisibility() == View.VISIBLE) {
            DataUtils.addViewEntry(upIcon, getResources().getString(ResourceIds2.guide_page8_text1));
            DataUtils.addViewEntry(upSeekBar, getResources().getString(ResourceIds2.guide_page8_text3));
        } else {
            // Container child 4 is the down line view from the order set in onCreate; the path
            // then descends to its child 1 and that child's child 4.
            ViewGroup parent = (ViewGroup)containerLayout.getChildAt(4);
            ViewGroup target = (ViewGroup)parent.getChildAt(1);
            View view = target.getChildAt(4);
            view.getLocationInWindow(inWindowLocation);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(((ViewGroup)(((ViewGroup)containerLayout
                    .getChildAt(4))).getChildAt(1))).getChildAt(4).getLayoutParams();
            // When the view's x is 0 the view itself is registered, otherwise a rectangle from its
            // window position shifted by the top margin, with the layout parameter width and
            // height.
            if (view.getX() == 0)
                DataUtils.addViewEntry(view, getResources().getString(ResourceIds2.guide_page8_text2));
            else
                DataUtils.addEntry(inWindowLocation[0], inWindowLocation[1] + layoutParams.topMargin, layoutParams.width, layoutParams.height, getResources().getString(ResourceIds2.guide_page8_text2));
        }
    }

    /**
     * Shown only while the stored preference is unset; the checkbox listener receives this
     * activity to update that preference.
     */
    private void showTipDialog() {
        if (!AppPreferences.getInstance(this.context).isDiypatternDontTip()) {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            final View customView = LayoutInflater.from(this).inflate(
                    LayoutIds.diypattern_tip, null);
            CheckBox checkBox = (CheckBox) customView
                    .findViewById(ViewIds.checkBox1);
            checkBox.setOnCheckedChangeListener(new PreferenceCheckListener(this));
            dialog.setTitleCompat(ResourceIds2.Kline_myprofile);
            dialog.setViewCompat(customView);
            dialog.setPositiveButton(ResourceIds2.alert_dialog_ok,
                    new DialogCancelListener(this));
            dialog.show();
        }
    }

}
