/*
 * Edits one divergence configuration. It reads the id, chart type and name from the launching
 * intent and loads the config from DivergenceRepository. It then shows a main chart plus five
 * indicator rows (VOL, KD, RSI, MACD, OBV); each row is a DivergenceLineView with its checkbox
 * kept as the view's tag. Helper listeners in this package read and write its package-private
 * fields, notably period, divergence, dao and the views. The back key goes through confirmExit,
 * which warns, offers to save or simply finishes, and SaveDialogListener does the actual save
 * against the same divergence object.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.r.DivergenceConfig;
import com.quadetec.android.quadetec.data.r.DivergenceRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.trend.CustomSeekBar;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class DivergenceEditActivity extends ActionMenuActivity {
	/**
	 * Read from the "id" extra; 0 when the intent has no extras.
	 */
	int divergenceId;
	/**
	 * From the "longOrShort" extra; updateCharts handles only 0 and 1.
	 */
	int chartType;
	String divergenceName;
	TextView titleView; // tv_title
	ScrollView scrollView;
	CustomSeekBar seekBar; // seekBar1
	LinearLayout container; // container
	MainButton dayButton; // day
	MainButton weekButton; // week
	MainButton monthButton; // month
	MainButton minuteButton; // minut
	/**
	 * Selected period code: 0 day, 1 week, 2 month, 3 minute, as used by updatePeriodButtons.
	 */
	int period;
	/**
	 * True when the repository held no config for this id on entry, which forces the save prompt
	 * on exit even if nothing was changed.
	 */
	boolean isNew = false;
	DivergenceRepository dao;
	/**
	 * Config as loaded; it stays unchanged until SaveDialogListener writes the edited values into
	 * it, so hasChanges compares the screen against it.
	 */
	DivergenceConfig divergence;
	DivergenceLineView mainView; // mainview
	SecondFloorButton editButton; // bt_edite
	DivergenceLineView volView;
	DivergenceLineView kdView;
	DivergenceLineView rsiView;
	DivergenceLineView macdView;
	DivergenceLineView obvView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.mydivergence_edit);
		Bundle args = getIntent().getExtras();
		// Without extras the fields keep their defaults: id 0, chart type 0, name null.
		if (args != null) {
			this.divergenceId = args.getInt("id");
			this.chartType = args.getInt("longOrShort");
			this.divergenceName = args.getString("name");
		}

		this.seekBar = (CustomSeekBar) findViewById(ViewIds.seekBar1);
		this.container = (LinearLayout) findViewById(ViewIds.container);
		this.scrollView = (ScrollView) findViewById(ViewIds.scrollView1);
		this.titleView = (TextView) findViewById(ViewIds.tv_title);
		this.dayButton = (MainButton) findViewById(ViewIds.day);
		this.weekButton = (MainButton) findViewById(ViewIds.week);
		this.monthButton = (MainButton) findViewById(ViewIds.month);
		this.minuteButton = (MainButton) findViewById(ViewIds.minut);
		this.mainView = (DivergenceLineView) findViewById(ViewIds.mainview);
		this.editButton = (SecondFloorButton) findViewById(ViewIds.bt_edite);

		this.dayButton.setOnClickListener(new ChartTabClickListener(this));
		this.weekButton.setOnClickListener(new ChartTabClickListener(this));
		this.monthButton.setOnClickListener(new ChartTabClickListener(this));
		this.minuteButton.setOnClickListener(new ChartTabClickListener(this));
		this.dao = new DivergenceRepository(this);
		// isNew is taken from hasConfig. getConfig's result is used below without a null check, so
		// it must not return null.
		this.isNew = (!this.dao.hasConfig(this.divergenceId));
		this.divergence = this.dao.getConfig(this.divergenceId,
				this.chartType);
		this.period = this.divergence.getPeriod();
		this.seekBar.setProgress(this.divergence.getCandleCount());
		// Rows are appended to the container in creation order, so this sequence fixes the
		// on-screen order VOL, KD, RSI, MACD, OBV. createLineView needs scrollView and container
		// to be found first.
		this.volView = createLineView("VOL", this.divergence.isVolFlag());
		this.kdView = createLineView("KD", this.divergence.isKdFlag());
		this.rsiView = createLineView("RSI", this.divergence.isRsiFlag());
		this.macdView = createLineView("MACD", this.divergence.isMacdFlag());
		this.obvView = createLineView("OBV", this.divergence.isObvFlag());
		this.titleView.setText(this.divergenceName);
		// Both update calls need the five line views created above; updateCharts dereferences each
		// one.
		updatePeriodButtons();
		updateCharts();
		this.editButton.setOnClickListener(new EditClickListener(this));
	}

	/**
	 * Inflates one indicator row, labels and presets its checkbox, appends the row to the
	 * container and returns its line view. The checkbox is stored as the view's tag so that
	 * confirmExit and hasChanges can get it back through getTag.
	 */
	private DivergenceLineView createLineView(String name, boolean isCheck) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(
				LayoutIds.mydivergencetachart, null);
		DivergenceLineView lineView = (DivergenceLineView) convertView
				.findViewById(ViewIds.diverlineview);
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(ViewIds.checkBox1);
		checkBox.setText(name);
		checkBox.setChecked(isCheck);
		lineView.setScrollView(this.scrollView);
		this.container.addView(convertView);
		lineView.setTag(checkBox);
		return lineView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Exactly one button is selected for periods 0 to 3; any other value deselects all four.
	 */
	public void updatePeriodButtons() {
		this.dayButton.setSelected(this.period == 0);
		this.weekButton.setSelected(this.period == 1);
		this.monthButton.setSelected(this.period == 2);
		this.minuteButton.setSelected(this.period == 3);
	}

	/**
	 * Sets each view's direction and its stored angle. Chart type 0 draws the main chart
	 * top-to-bottom and the indicators bottom-to-top, type 1 does the reverse, and any other value
	 * leaves the views as they are.
	 */
	public void updateCharts() {
		switch (this.chartType) {
		case 0:
			this.mainView.setChart(ChartDirection.TOPTOBOTTOM);
			this.volView.setChart(ChartDirection.BOTTOMTOTOP);
			this.kdView.setChart(ChartDirection.BOTTOMTOTOP);
			this.rsiView.setChart(ChartDirection.BOTTOMTOTOP);
			this.macdView.setChart(ChartDirection.BOTTOMTOTOP);
			this.obvView.setChart(ChartDirection.BOTTOMTOTOP);
			this.mainView.setAngle(this.divergence.getMainChartAngle());
			this.volView.setAngle(this.divergence.getVolAngle());
			this.kdView.setAngle(this.divergence.getKdAngle());
			this.rsiView.setAngle(this.divergence.getRsiAngle());
			this.macdView.setAngle(this.divergence.getMacdAngle());
			this.obvView.setAngle(this.divergence.getObvAngle());
			break;
		case 1:
			this.mainView.setChart(ChartDirection.BOTTOMTOTOP);
			this.volView.setChart(ChartDirection.TOPTOBOTTOM);
			this.kdView.setChart(ChartDirection.TOPTOBOTTOM);
			this.rsiView.setChart(ChartDirection.TOPTOBOTTOM);
			this.macdView.setChart(ChartDirection.TOPTOBOTTOM);
			this.obvView.setChart(ChartDirection.TOPTOBOTTOM);
			this.mainView.setAngle(this.divergence.getMainChartAngle());
			this.volView.setAngle(this.divergence.getVolAngle());
			this.kdView.setAngle(this.divergence.getKdAngle());
			this.rsiView.setAngle(this.divergence.getRsiAngle());
			this.macdView.setAngle(this.divergence.getMacdAngle());
			this.obvView.setAngle(this.divergence.getObvAngle());
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// The back key is consumed in every case, so the activity closes only through
		// confirmExit's paths.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	/**
	 * Three outcomes: with all five indicator boxes unchecked, a tip toast appears and the screen
	 * stays open; a new or changed config raises a save dialog; otherwise the activity finishes.
	 */
	public void confirmExit() {
		CheckBox volCheck = (CheckBox) this.volView.getTag();
		CheckBox kdCheck = (CheckBox) this.kdView.getTag();
		CheckBox rsiCheck = (CheckBox) this.rsiView.getTag();
		CheckBox macdCheck = (CheckBox) this.macdView.getTag();
		CheckBox obvCheck = (CheckBox) this.obvView.getTag();
		if ((!volCheck.isChecked()) && (!kdCheck.isChecked())
				&& (!rsiCheck.isChecked()) && (!macdCheck.isChecked())
				&& (!obvCheck.isChecked())) {
			ToastHelper.showToastById(this, ResourceIds2.mydivergence_condition_tip);
		} else if (this.isNew || hasChanges()) {
			// The OK label sits on the negative button and saves through SaveDialogListener; the
			// Cancel label sits on the positive button and closes the screen without saving.
			createDialogBuilder(getString(ResourceIds2.mydivergence)).setMessageCompat(
					ResourceIds2.mydivergence_save_message).setNegativeButton(
					getString(ResourceIds2.alert_dialog_ok),
					new SaveDialogListener(this, volCheck, kdCheck, rsiCheck,
							macdCheck, obvCheck)).setPositiveButton(getString(ResourceIds2.alert_dialog_cancel),
							new CancelDialogListener(this)).create().show();
		} else {
			finish();
		}
	}

	/**
	 * Compares the seek bar, the period, six angles and five checkboxes with the loaded config.
	 * Because each step uses ||, the remaining getters are not called once a difference is found.
	 * For example, a seek bar at 30 against a stored count of 20 returns true from the first
	 * comparison.
	 */
	public boolean hasChanges() {
		CheckBox volCheck = (CheckBox) this.volView.getTag();
		CheckBox kdCheck = (CheckBox) this.kdView.getTag();
		CheckBox rsiCheck = (CheckBox) this.rsiView.getTag();
		CheckBox macdCheck = (CheckBox) this.macdView.getTag();
		CheckBox obvCheck = (CheckBox) this.obvView.getTag();
		// The seek bar's progress is cast to int before it is compared with the stored candle
		// count.
		boolean isModified = Integer
				.compare((int) this.seekBar.getProgress(),
						this.divergence.getCandleCount()) != 0;
		isModified = (isModified)
				|| (Integer.compare(this.period, this.divergence.getPeriod()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.mainView.getAngle(),
						this.divergence.getMainChartAngle()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.volView.getAngle(),
						this.divergence.getVolAngle()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.kdView.getAngle(),
						this.divergence.getKdAngle()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.rsiView.getAngle(),
						this.divergence.getRsiAngle()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.macdView.getAngle(),
						this.divergence.getMacdAngle()) != 0);
		isModified = (isModified)
				|| (Integer.compare(this.obvView.getAngle(),
						this.divergence.getObvAngle()) != 0);
		isModified = (isModified)
				|| (Boolean.compare(volCheck.isChecked(),
						this.divergence.isVolFlag()) != 0);
		isModified = (isModified)
				|| (Boolean.compare(kdCheck.isChecked(),
						this.divergence.isKdFlag()) != 0);
		isModified = (isModified)
				|| (Boolean.compare(rsiCheck.isChecked(),
						this.divergence.isRsiFlag()) != 0);
		isModified = (isModified)
				|| (Boolean.compare(macdCheck.isChecked(),
						this.divergence.isMacdFlag()) != 0);
		isModified = (isModified)
				|| (Boolean.compare(obvCheck.isChecked(),
						this.divergence.isObvFlag()) != 0);
		return isModified;
	}

	/**
	 * Asks for a new name with the current one prefilled; OK hands the text to
	 * RenameDialogListener, and Cancel only closes the dialog.
	 */
	public void showRenameDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitleCompat(ResourceIds2.mydivergence_rename_title);
		EditText input = new EditText(this);
		input.setGravity(Gravity.CENTER);
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
		input.setMaxEms(10);
		input.setText(this.divergenceName);
		builder.setViewCompat(input);
		builder.setNegativeButton(getString(ResourceIds2.alert_dialog_ok),
				new RenameDialogListener(this, input)).setPositiveButton(getString(ResourceIds2.alert_dialog_cancel),
						new DismissDialogListener(this)).create().show();
	}

	/**
	 * Builder with only a title set; callers add the message and buttons before create and show.
	 */
	public AlertDialogBuilder createDialogBuilder(String title) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitleCompat(title);
		return builder;
	}
}
