/*
 * Edits five display options of one candlestick item and previews the result. onActivityCreated
 * reads the item id and Kday from the intent, wires the five buttons and loads the stored options.
 * onResume hides the body and posts a CandlestickRefreshTask, which sets unitSpacing before
 * calling updateChart and updateButtonTexts. A button click opens showChoiceDialog, and the picked
 * row goes to SettingChoiceListener, which checks hasConflict, saves the option and redraws.
 * updateChart needs unitSpacing set and the value labels laid out, because it reads their window
 * positions to place the pointer lines.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;

/**
 * Fragment that edits the display settings of a candlestick item and shows a live preview of the chart.
 */
public class CandlestickSettingFragment extends Fragment {
  /** The hosting activity. */
  Activity activity;

  /** The title text. */
  TextView titleText;

  /** The buttons that open the choice of each setting. */
  FakeSpinnerButton[] spinnerButtons = new FakeSpinnerButton[5];

  /** The body layout and the content layout. */
  LinearLayout bodyLayout, contentLayout;

  /** The title bar. */
  TitleBar titleBar;

  /** The chart frame that draws the pointer lines. */
  ChartFrame chartFrame;

  /** The value labels. */
  TextView[] valueTexts = new TextView[4];

  /** Loads and stores the item settings. */
  CandlestickScreener equationScreener;

  /** The unit used to scale the prices. */
  float unitSpacing;

  /** The option names of the settings. */
  String[] optionNames, altOptionNames;

  /** The current option index of each setting. */
  int[] settings;

  /** Formats the percentage values. */
  DecimalFormat decimalFormat;

  /** The candlestick preview view. */
  CandlestickLineView candlestickView;

  /** The base offset of the preview range. */
  float offset = 0.0f;

  /** The id of this item. */
  int itemId;

  /** The Kday. */
  int kDay;

  /** The candlestick data being previewed. */
  CandlestickItem stockData;

  /**
   * Constructor of this fragment.
   */
  public CandlestickSettingFragment(CandlestickItem item) {
    // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so 1.50 prints as
    // 1.5 and 2.0 prints as 2.
    decimalFormat = new DecimalFormat("0.##");
    stockData = item;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.candlestickeditermsgfragment, null);
  }

  /**
   * Only valid once onCreateView has returned its view, since getView() is null before that.
   */
  public View findViewInRoot(int id) {
    return getView().findViewById(id);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    activity = getActivity();
    Bundle bran = activity.getIntent().getExtras();
    // Without extras, itemId and kDay keep their default of 0.
    if (bran != null) {
      itemId = bran.getInt("Id");
      kDay = bran.getInt("Kday");
    }

    bodyLayout = (LinearLayout) findViewInRoot(ViewIds.body);
    chartFrame = (ChartFrame) findViewInRoot(ViewIds.mChartFrame);
    valueTexts[0] = (TextView) findViewInRoot(ViewIds.textview1);
    valueTexts[1] = (TextView) findViewInRoot(ViewIds.textview2);
    valueTexts[2] = (TextView) findViewInRoot(ViewIds.textview3);
    valueTexts[3] = (TextView) findViewInRoot(ViewIds.textview4);
    spinnerButtons[0] = (FakeSpinnerButton) findViewInRoot(ViewIds.FakeSpinnerButton1);
    spinnerButtons[1] = (FakeSpinnerButton) findViewInRoot(ViewIds.FakeSpinnerButton2);
    spinnerButtons[2] = (FakeSpinnerButton) findViewInRoot(ViewIds.FakeSpinnerButton3);
    spinnerButtons[3] = (FakeSpinnerButton) findViewInRoot(ViewIds.FakeSpinnerButton4);
    spinnerButtons[4] = (FakeSpinnerButton) findViewInRoot(ViewIds.FakeSpinnerButton5);
    optionNames = getResources().getStringArray(ResourceIds.candlestick_setArray1);
    altOptionNames = getResources().getStringArray(ResourceIds.candlestick_setArray2);

    contentLayout = (LinearLayout) findViewInRoot(ViewIds.ll1);
    titleBar = (TitleBar) findViewInRoot(ViewIds.titlebar);
    titleText = (TextView) findViewInRoot(ViewIds.tv_title);
    titleText.setText(CandlestickChartFragment.periodTitle(activity, kDay));

    // Each button's tag holds its index 0–4, which SettingClickListener reads back to know which
    // setting to open.
    for (int i = 0; i < spinnerButtons.length; i++) {
      spinnerButtons[i].setTag(Integer.valueOf(i));
      spinnerButtons[i].setOnClickListener(new SettingClickListener(this));
    }

    chartFrame.setMode(LineStyle.PointerLine);
    equationScreener = new CandlestickScreener(activity);
    // settings is indexed by button position, and updateButtonTexts reads entries 0 to 4.
    settings = equationScreener.getSettings(itemId, kDay);
    // Unless setting 2 is on option 2, it follows the direction of the candle.
    if (settings[2] != 2) {
      // For example, close 10 and open 8 give 0, while close 8 and open 10 give 1; this override
      // lives only in memory and is not saved here.
      settings[2] = stockData.getClose() >= stockData.getOpen() ? 0 : 1;
    }

    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT);

    candlestickView = new CandlestickLineView(activity);
    candlestickView.setEditeMode(false);
    // The preview view is appended to the body layout and fills it.
    bodyLayout.addView(candlestickView.getView(), param);
  }

  @Override
  public void onResume() {
    super.onResume();
    scheduleRefresh(true);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /** Hides the body and refreshes it on the next loop of the handler. */
  public void scheduleRefresh(boolean booLoadData) {
    // The body stays invisible until CandlestickRefreshTask has recomputed unitSpacing and
    // redrawn, so outdated values are not shown.
    bodyLayout.setVisibility(View.INVISIBLE);
    // A zero delay still runs the task later, after the current callback returns, rather than
    // inline.
    new Handler().postDelayed(new CandlestickRefreshTask(this), 0);
  }

  /** Redraws the preview and the pointer lines to the value labels. */
  public void updateChart() {
    // offset is reset on every call, so the range passed is 0, unitSpacing and -unitSpacing, for
    // example 0, 5 and -5 when unitSpacing is 5.
    offset = 0.0f;
    // With no item nothing is drawn, and the label colours stay as they were.
    if (stockData != null) {
      candlestickView.setSetting(settings);
      candlestickView.setRange(offset, offset + unitSpacing, offset - unitSpacing);
      Point[] points = new Point[8];
      int[] colors = new int[4];
      // The even entries 0, 2, 4 and 6 are left as computePoints set them, while the odd entries
      // 1, 3, 5 and 7 are replaced below with anchors beside the value labels.
      candlestickView.computePoints(stockData, points, colors);
      int[] viewY = new int[2];
      int[] viewY2 = new int[2];
      // Label y positions are made relative to the top of contentLayout, both taken in window
      // coordinates.
      contentLayout.getLocationInWindow(viewY2);
      // mid centres an anchor on a label vertically, and leftin moves it left by a tenth of the
      // label height. For example, a 40 px label gives mid 20 and leftin 4, so a label at window
      // (300, 500) with contentLayout at y 100 yields the anchor (296, 420).
      int mid = valueTexts[0].getHeight() / 2, leftin = valueTexts[0].getHeight() / 10;
      valueTexts[0].getLocationInWindow(viewY);
      points[1] = new Point();
      points[1].x = viewY[0] - leftin;
      points[1].y = viewY[1] - viewY2[1] + mid;
      valueTexts[1].getLocationInWindow(viewY);
      points[3] = new Point();
      points[3].x = viewY[0] - leftin;
      points[3].y = viewY[1] - viewY2[1] + mid;
      // Label 3 feeds point 5 and label 2 feeds point 7, so the point order differs from the label
      // order.
      valueTexts[3].getLocationInWindow(viewY);
      points[5] = new Point();
      points[5].x = viewY[0] - leftin;
      points[5].y = viewY[1] - viewY2[1] + mid;
      valueTexts[2].getLocationInWindow(viewY);
      points[7] = new Point();
      points[7].x = viewY[0] - leftin;
      points[7].y = viewY[1] - viewY2[1] + mid;
      chartFrame.setData(points, colors);
      // Each label takes the colour at its own index, so valueTexts[2] uses colors[2] even though
      // its anchor is points[7].
      valueTexts[0].setTextColor(colors[0]);
      valueTexts[1].setTextColor(colors[1]);
      valueTexts[2].setTextColor(colors[2]);
      valueTexts[3].setTextColor(colors[3]);
    }
  }

  /** Refreshes the texts of the setting buttons. */
  public void updateButtonTexts() {
    // Each button shows its option name, with the value from computeValue when formatLabel
    // includes one.
    spinnerButtons[0].setText(formatLabel(0, settings[0], computeValue(0)));
    spinnerButtons[1].setText(formatLabel(1, settings[1], computeValue(1)));
    spinnerButtons[2].setText(formatLabel(2, settings[2], computeValue(2)));
    spinnerButtons[3].setText(formatLabel(3, settings[3], computeValue(3)));
    spinnerButtons[4].setText(formatLabel(4, settings[4], computeValue(4)));
  }

  /**
   * Uses the scaled prices. With scaled open 2, close 3, high 5 and low 1: case 0 gives 5-3=2
   * (high above the body), case 1 gives 1 (body size), case 2 gives 1 (signed, negative for a
   * falling candle), case 3 gives 2-1=1 (body bottom to low), and case 4 gives 3.
   */
  private float computeValue(int position) {
    float open = ScreenerCriteria.scale(stockData.getOpen(), unitSpacing);
    float close = ScreenerCriteria.scale(stockData.getClose(), unitSpacing);
    float high = ScreenerCriteria.scale(stockData.getHigh(), unitSpacing);
    float low = ScreenerCriteria.scale(stockData.getLow(), unitSpacing);
    float value;
    switch (position) {
      case 0:
        value = close >= open ? high - close : high - open;
        break;
      case 1:
        value = close >= open ? close - open : open - close;
        break;
      case 2:
        value = close - open;
        break;
      case 3:
        value = close >= open ? open - low : close - low;
        break;
      case 4:
        value = close;
        break;
      // Any position outside 0–4 yields 0.
      default:
        value = 0;
    }
    return value;
  }

  /** Builds the text of a setting button. */
  private String formatLabel(int position, int index, float value) {
    String[] tmp = position == 2 ? altOptionNames : optionNames;
    // Position 2 returns the bare name. For other positions, an index below 3 gives the name, the
    // value rounded to two decimals and a percent sign; index 1 with 1.236 becomes optionNames[1]
    // + " 1.24%". An index of 3 or more gives the fixed name tmp[3], or tmp[4] for position 4,
    // with no value.
    return (position != 2) ? (index < 3) ? tmp[index] + " "
        + decimalFormat.format(Math.round(value * 100.0f) / 100.0f) + "%" : (position != 4) ? tmp[3]
        : tmp[4] : tmp[index];
  }

  /** Shows the choice dialog of one setting. */
  final void showChoiceDialog(int position) {
    String[] options;
    switch (position) {
      case 2:
        options = altOptionNames;
        break;
      default:
        // Position 4 offers optionNames[4] as its fourth choice where the others offer
        // optionNames[3], which matches formatLabel; row 3 therefore maps to that fourth name.
        if (position == 4)
          options = new String[] { optionNames[0], optionNames[1], optionNames[2], optionNames[4] };
        else
          options = new String[] { optionNames[0], optionNames[1], optionNames[2], optionNames[3] };
    }
    // The current setting preselects the dialog row, and SettingChoiceListener receives the picked
    // row index as the new value.
    int current = settings[position];
    new DialogHelper(activity)
        .showAdapterChoice(new CenteredArrayAdapter(this, activity, android.R.layout.select_dialog_singlechoice,
            options), current, null, new SettingChoiceListener(this, position));
  }

  /**
   * Returns true if, with the new value, settings 0, 1, 3 and 4 would all be 3 and setting 2 would be 2.
   */
  public boolean hasConflict(int index, int newVal) {
    boolean hasSolidHollow = false;
    boolean hasPatternLine = false;
    // Any setting that misses its target, with newVal taking the place of settings[index], returns
    // false at once. For example, settings {3,3,2,3,0} with index 4 and newVal 3 pass every check
    // and give true.
    for (int i = 0; i < settings.length; i++) {
      switch (i) {
        case 0:
        case 1:
        case 3:
        case 4:
          if (i == index) {
            if (newVal == 3) {
              hasPatternLine = true;
              // This break leaves only the switch, so checking goes on with the next setting.
              break;
            }
            return false;
          }
          if (settings[i] == 3)
            hasPatternLine = true;
          else
            return false;
          break;
        case 2:
          if (i == index) {
            if (newVal == 2) {
              hasSolidHollow = true;
              break;
            }
            return false;
          }
          if (settings[i] == 2)
            hasSolidHollow = true;
          else
            return false;
          break;
      }
    }
    // Reached only when no setting failed its check; with an empty settings array neither flag is
    // set and the result is false.
    return hasSolidHollow | hasPatternLine;
  }

}
