/*
 * Hosts the candlestick pattern editor. onActivityCreated binds the views, builds an editable
 * CandlestickLineView and twelve preset buttons, and wires touch and click listeners that work on
 * this fragment's package-private fields. Each resume opens the CandlestickScreener and schedules
 * RefreshChartRunnable, which reloads the vertical range for the current period and reveals the
 * editor; each pause releases the screener. The chart period lives in the static
 * CandlestickAllEditerActivty.chartPeriod: setPeriod, refreshChart and periodTitle read it and
 * PeriodCycleClickListener advances it, so all of them assume values 0 to 2. Edits reach a pattern
 * only when a CandlestickItem was given to the constructor.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerPreset;
import com.quadetec.android.quadetec.ui.util.SmallButton;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class CandlestickChartFragment extends Fragment {
	LinearLayout editorContainer;
	ChartValue chartValue;
	ChartFrame chartFrame;
	LinearLayout presetContainer;
	HorizontalScrollView scrollView;
	TextView nameView;
	ImageButton expandButton;
	Activity activity;
	CandlestickScreener dataManager;
	SmallButton periodButton;
	CandlestickLineView editor;
	CandlestickItem settingsListener;
	float range;
	boolean initialized;
	float offset;
	int visibleBars = 8;
	int spacing = 4;
	int columns = 7;
	int rows = 5;
	int chartId;
	int dateType;

	/**
	 * Button i shows klineIcons[i] but applies presetTypes[i]. In the US region the first eight
	 * icons are swapped in pairs (index 0 shows kline_2, index 1 shows kline_1, and so on), while
	 * the last four keep their order.
	 */
	int[] klineIcons = !Quadetec.isUsRegion() ? new int[]{DrawableRes.kline_1, DrawableRes.kline_2, DrawableRes.kline_3, DrawableRes.kline_4, DrawableRes.kline_5, DrawableRes.kline_6, DrawableRes.kline_7, DrawableRes.kline_8, DrawableRes.kline_9, DrawableRes.kline_10, DrawableRes.kline_11, DrawableRes.kline_12} : new int[]{DrawableRes.kline_2, DrawableRes.kline_1, DrawableRes.kline_4, DrawableRes.kline_3, DrawableRes.kline_6, DrawableRes.kline_5, DrawableRes.kline_8, DrawableRes.kline_7, DrawableRes.kline_9, DrawableRes.kline_10, DrawableRes.kline_11, DrawableRes.kline_12};
	/**
	 * Indexed by the tag that addPresetButtons stores on each button, so both arrays need the
	 * twelve entries that loop expects.
	 */
	ScreenerPreset[] presetTypes = new ScreenerPreset[]{ScreenerPreset.PRESET_1, ScreenerPreset.PRESET_2, ScreenerPreset.PRESET_3, ScreenerPreset.PRESET_4, ScreenerPreset.PRESET_5, ScreenerPreset.PRESET_6, ScreenerPreset.PRESET_7, ScreenerPreset.PRESET_8, ScreenerPreset.PRESET_9, ScreenerPreset.PRESET_10, ScreenerPreset.PRESET_11, ScreenerPreset.PRESET_12};

	/**
	 * Set at the end of onActivityCreated and cleared by the first onResume, so only the first
	 * refresh after creation is delayed.
	 */
	boolean created = false;

	/**
	 * The no-argument form leaves settingsListener null, which turns off both the editor settings
	 * in refreshChart and the preset buttons.
	 */
	public CandlestickChartFragment() {
		this(null);
	}

	public CandlestickChartFragment(CandlestickItem s) {
		this.initialized = false;
		this.offset = 0.0f;
		this.settingsListener = s;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.candlestickeditercotrolfragment, null);
	}

	private View findView(int id) {
		return getView().findViewById(id);
	}

	/**
	 * Must run before onResume, which uses dataManager and the views found here.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		Bundle bundle = this.activity.getIntent().getExtras();
		// Without extras, chartId and dateType keep their default 0.
		if (bundle != null) {
			this.chartId = bundle.getInt("Id");
			this.dateType = bundle.getInt("Kday");
		}
		this.nameView = (TextView) findView(ViewIds.tv_name);
		this.expandButton = (ImageButton) findView(ViewIds.imageView1);
		this.chartFrame = (ChartFrame) findView(ViewIds.mChartFrame);
		this.editorContainer = (LinearLayout) findView(ViewIds.linearLayout);
		// Stays hidden until RefreshChartRunnable makes it visible after the range is loaded.
		this.editorContainer.setVisibility(View.INVISIBLE);
		this.scrollView = (HorizontalScrollView) findView(ViewIds.horizontalScrollView1);
		this.chartValue = (ChartValue) findView(ViewIds.view1);
		this.periodButton = (SmallButton) findView(ViewIds.Period);
		this.presetContainer = (LinearLayout) findView(ViewIds.container);
		this.dataManager = new CandlestickScreener(this.activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.editor = new CandlestickLineView(this.activity);
		this.editor.setEditeMode(true);
		this.editorContainer.addView(this.editor.getView(), params);
		// Touches land on the container, not on the editor view, and are forwarded to the editor
		// one pointer at a time.
		this.editorContainer.setOnTouchListener(new ChartTouchListener(this));
		this.expandButton.setOnClickListener(new OpenRangeSettingListener(this));
		addPresetButtons();
		this.chartValue.setOnClickListener(new PeriodCycleClickListener(this));
		this.created = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.dataManager.initialize(this.activity);
		// The first resume after creation waits 100 ms. Later resumes, such as returning from the
		// range setting screen, refresh at once.
		if (this.created) {
			this.created = false;
			refreshAfter(100);
		} else {
			refreshAfter(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with initialize in onResume, so the screener is open only while the fragment is
		// resumed.
		this.dataManager.release();
	}

	/**
	 * The labels update immediately, and the chart refresh runs later on a Handler bound to the
	 * calling thread's looper.
	 */
	public void refreshAfter(int millis) {
		setPeriod(CandlestickAllEditerActivty.chartPeriod);
		new Handler().postDelayed(new RefreshChartRunnable(this), (long) millis);
	}

	/**
	 * Values other than 0, 1 or 2 leave the button text as it was, but the title is rewritten
	 * either way.
	 */
	public void setPeriod(int i) {
		switch (i) {
			case 0:
				this.periodButton.setText(getResources().getString(ResourceIds2.daily_chart));
				break;
			case 1:
				this.periodButton.setText(getResources().getString(ResourceIds2.weekly_chart));
				break;
			case 2:
				this.periodButton.setText(getResources().getString(ResourceIds2.monthly_chart));
				break;
		}
		this.nameView.setText(periodTitle(this.activity, this.dateType));
	}

	/**
	 * Recentres on zero and sets symmetric bounds from the stored range for the current period.
	 * For example, a range of 5 gives value labels 5, 0 and -5.
	 */
	public void refreshChart() {
		this.offset = 0.0f;
		this.range = this.dataManager.getRangeValues(this.chartId)[CandlestickAllEditerActivty.chartPeriod];
		this.chartValue.setValues(this.offset + this.range, this.offset, this.offset - this.range);
		// Here the arguments go top, bottom, then middle, unlike setValues above.
		this.chartFrame.setLineParams(3, this.offset + this.range, this.offset - this.range, this.offset);
		// The editor gets settings and bounds only when there is a pattern item to edit.
		if (this.settingsListener != null) {
			this.editor.setSetting(this.dataManager.getSettings(this.chartId, this.dateType));
			this.editor.setRange(this.offset, this.offset + this.range, this.offset - this.range);
			this.editor.setItem(this.settingsListener);
		}
	}

	/**
	 * Picks a template by dateType 0 to 4 and replaces the literal text "Period" with the
	 * candlestick_period entry at the static chartPeriod; any other dateType gives an empty
	 * string.
	 */
	public static String periodTitle(Context context, int dateType) {
		String title;
		String[] dateStrings = context.getResources().getStringArray(ResourceIds.candlestick_period);
		switch (dateType) {
			case 0:
				title = context.getResources().getString(ResourceIds2.Kline_today).replace("Period", dateStrings[CandlestickAllEditerActivty.chartPeriod]);
				break;
			case 1:
				title = context.getResources().getString(ResourceIds2.Kline_t1).replace("Period", dateStrings[CandlestickAllEditerActivty.chartPeriod]);
				break;
			case 2:
				title = context.getResources().getString(ResourceIds2.Kline_t2).replace("Period", dateStrings[CandlestickAllEditerActivty.chartPeriod]);
				break;
			case 3:
				title = context.getResources().getString(ResourceIds2.Kline_t3).replace("Period", dateStrings[CandlestickAllEditerActivty.chartPeriod]);
				break;
			case 4:
				title = context.getResources().getString(ResourceIds2.Kline_t4).replace("Period", dateStrings[CandlestickAllEditerActivty.chartPeriod]);
				break;
			default:
				title = "";
				break;
		}
		return title;
	}

	/**
	 * All buttons share one width from the dimension resource, and the tag i is what lets
	 * PresetClickListener find the matching preset.
	 */
	public void addPresetButtons() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(DimenResourceIds.q98_candlestick_preset_item_width), LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < 12; i++) {
			ImageView imageView = new ImageView(this.activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(this.klineIcons[i]);
			imageView.setTag(i);
			imageView.setOnClickListener(new PresetClickListener(this));
			this.presetContainer.addView(imageView, params);
		}
	}
}
