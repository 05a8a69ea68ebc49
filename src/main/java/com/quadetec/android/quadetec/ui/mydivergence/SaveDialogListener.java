/*
 * Save handler of the exit dialog. It copies the period, candle count, six angles and five
 * indicator flags from the edit screen into the activity's divergence object and stores it through
 * the repository. It then opens MyDivergenceActivity2 for that id and finishes the edit screen.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

class SaveDialogListener implements
		DialogInterface.OnClickListener {
	final DivergenceEditActivity activity;
	/**
	 * The checkboxes are passed in by confirmExit rather than read from the line views' tags here.
	 */
	private final CheckBox volBox; // volcheckbox
	private final CheckBox kdBox; // kdcheckbox
	private final CheckBox rsiBox; // rsicheckbox
	private final CheckBox macdBox; // macdcheckbox
	private final CheckBox obvBox; // obvcheckbox
	
	SaveDialogListener(DivergenceEditActivity activity,
			CheckBox volBox, CheckBox kdBox,
			CheckBox rsiBox, CheckBox macdBox,
			CheckBox obvBox) {
		this.activity = activity;
		this.volBox = volBox;
		this.kdBox = kdBox;
		this.rsiBox = rsiBox;
		this.macdBox = macdBox;
		this.obvBox = obvBox; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The config object is changed in place, so from here on it matches the screen and
		// hasChanges would report no difference.
		this.activity.divergence.setPeriod(this.activity.period);
		this.activity.divergence.setCandleCount((int) this.activity.seekBar
				.getProgress());
		this.activity.divergence.setMainChartAngle(this.activity.mainView
				.getAngle());
		this.activity.divergence.setVolAngle(this.activity.volView.getAngle());
		this.activity.divergence.setRsiAngle(this.activity.rsiView.getAngle());
		this.activity.divergence.setKdAngle(this.activity.kdView.getAngle());
		this.activity.divergence.setMacdAngle(this.activity.macdView.getAngle());
		this.activity.divergence.setObvAngle(this.activity.obvView.getAngle());
		this.activity.divergence.setVolFlag(volBox.isChecked());
		this.activity.divergence.setKdFlag(kdBox.isChecked());
		this.activity.divergence.setRsiFlag(rsiBox.isChecked());
		this.activity.divergence.setMacdFlag(macdBox.isChecked());
		this.activity.divergence.setObvFlag(obvBox.isChecked());
		// Saving comes first, so the stored config is already updated when the next screen starts.
		this.activity.dao.saveConfig(this.activity.divergence);
		Intent intent = new Intent();
		// An existing MyDivergenceActivity2 in the
		// back stack is brought forward and the activities above it are cleared.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("id", this.activity.divergence.getId());
		intent.setClass(this.activity, MyDivergenceActivity2.class);
		this.activity.startActivity(intent);
		// Finishing removes the edit screen, so back does not return to it.
		this.activity.finish();
		dialog.cancel();
	}
	
}
