/*
 * Screen for one DIY trend, picked by the "id" extra (0 when there are no extras). onCreate shows
 * the trend's name, loads its module settings once and sets a slider from the stored period count.
 * onResume draws the stored positions in the trend view. The three buttons get rename, store and
 * finish handlers. showRenameDialog builds a dialog for editing the name.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.alert.TrendModuleSettings;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class DiyTrendActivity extends ActionMenuActivity {
	DIYTrendView trendView;
	CustomSeekBar trendSlider;
	int trendId;
	TextView nameText;
	MainButton renameButton;
	SecondFloorButton leftButton;
	SecondFloorButton rightButton;
	TrendModuleSettings trendData;

	/**
	 * Passed as the second argument of TrendDao.getModuleSettings; nothing shown here changes it
	 * from 0.
	 */
	int trendMode = 0;

	protected void onCreate(Bundle b) {
		super.onCreate(b);

		setContentView(LayoutIds.diy_trend_activity);
		trendView = (DIYTrendView) findViewById(ViewIds.diytrendview);

		trendSlider = (CustomSeekBar) findViewById(ViewIds.seekBar1);

		nameText = (TextView) findViewById(ViewIds.tv_name);
		renameButton = (MainButton) findViewById(ViewIds.bt_rename);
		leftButton = (SecondFloorButton) findViewById(ViewIds.button1);
		rightButton = (SecondFloorButton) findViewById(ViewIds.button2);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			trendId = bundle.getInt("id");
		}

		nameText.setText(TrendDao.getTrendName(this,
				TrendMode.DIY.ordinal(), trendId, 0));
		renameButton.setOnClickListener(new ActionClickListener(this));
		leftButton.setOnClickListener(new StoreClickListener(this));
		rightButton.setOnClickListener(new FinishClickListener(this));
		trendData = TrendDao.getModuleSettings(trendId, trendMode);
		// The slider range is 60 to 180, and its progress comes from the settings loaded just
		// above.
		trendSlider.setMax(180);
		trendSlider.setMin(60);
		trendSlider.setProgress(trendData.getPeriodCount());
	}

	protected void onResume() {
		super.onResume();
		// Points are pushed again on every resume from the trendData that onCreate loaded, and
		// invalidate forces the view to redraw with them.
		trendView.setPoints(trendData.getPosition(), 30);
		trendView.invalidate();
	}

	protected void onPause() {
		super.onPause();
	}

	public void showRenameDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setTitle(getResources().getString(
				com.quadetec.android.resources.ResourceIds2.changeName));

		EditText input = new EditText(this);
		// The current name is kept so that the rename listener gets both the edit field and the
		// text it started from.
		String originalName = nameText.getText().toString();

		input.setText(originalName);
		// The name is limited to 10 characters on a single line.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		input.setSingleLine(true);

		builder.setView(input);
		builder.setPositiveButton(getResources().getString(
				com.quadetec.android.resources.ResourceIds2.eq_alertcancel),
				new CancelDialogListener(this));

		builder.setNegativeButton(getResources().getString(
				com.quadetec.android.resources.ResourceIds2.eq_alertok), new RenameDialogListener(this, input, originalName));
		AlertDialog dialog = builder.create();
		// A touch outside the dialog does not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
