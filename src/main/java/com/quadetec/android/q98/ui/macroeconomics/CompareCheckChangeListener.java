/*
 * Reacts to a checkbox toggle in CompareIndexActivity. Checking a box returns its text, the button
 * index, the stored country and the index name at indexPosition to the caller with result code 2,
 * then closes the activity and saves the same choice to shared preferences. Unchecking resets the
 * saved selection instead. The static defaultText, preferences and preferencesEditor on
 * CompareIndexActivity are shared with that class.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;

class CompareCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CompareIndexActivity activity;
	private final int buttonIndex;
	/**
	 * Names of the listed indices; indexPosition selects the entry reported for this checkbox.
	 */
	private final ArrayList indexNames;
	private final int indexPosition;

	CompareCheckChangeListener(CompareIndexActivity activity, int buttonIndex, ArrayList indexNames, int indexPosition) {
		this.activity = activity;
		this.buttonIndex = buttonIndex;
		this.indexNames = indexNames;
		this.indexPosition = indexPosition;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			CompareIndexActivity.defaultText = (String) buttonView.getText();
			Intent intent = new Intent();
			intent.putExtra("index_id", CompareIndexActivity.defaultText);
			intent.putExtra("button_index", this.buttonIndex);
			// When no country is stored, this falls back to the macroeconomics_bundle_tw string,
			// and the same fallback is used again for rusult_country.
			intent.putExtra("country", CompareIndexActivity.preferences.getString("country", this.activity
					.getString(ResourceIds2.macroeconomics_bundle_tw)));
			intent.putExtra("index", (String) this.indexNames.get(this.indexPosition));
			// The fragment's onActivityResult treats result code 2 as an index comparison pick and
			// reads the four extras set above.
			this.activity.setResult(2, intent);
			// Calling finish only schedules the teardown, so the preference writes below still
			// run.
			this.activity.activity.finish();
			CompareIndexActivity.preferencesEditor.putString("rusult_country", CompareIndexActivity.preferences
					.getString("country", this.activity.getString(ResourceIds2.macroeconomics_bundle_tw)));
			CompareIndexActivity.preferencesEditor.putString("index", (String) this.indexNames.get(this.indexPosition));
			CompareIndexActivity.preferencesEditor.putString("index_id", CompareIndexActivity.defaultText);
			CompareIndexActivity.preferencesEditor.putBoolean("canback_result", true);
			CompareIndexActivity.preferencesEditor.putInt("check_box_index", this.buttonIndex);
			CompareIndexActivity.preferencesEditor.putInt("check_box_position", this.indexPosition);
			CompareIndexActivity.preferencesEditor.putBoolean("hasSelected", true);
			CompareIndexActivity.preferencesEditor.commit();
			return;
		}
		// Unchecking resets the country to the default, both positions to 0 and hasSelected to
		// false. The index and index_id entries keep the values saved earlier.
		CompareIndexActivity.preferencesEditor.putString("rusult_country", this.activity
				.getString(ResourceIds2.macroeconomics_bundle_tw));
		CompareIndexActivity.preferencesEditor.putBoolean("canback_result", false);
		CompareIndexActivity.preferencesEditor.putInt("check_box_index", 0);
		CompareIndexActivity.preferencesEditor.putInt("check_box_position", 0);
		CompareIndexActivity.preferencesEditor.putBoolean("hasSelected", false);
		CompareIndexActivity.preferencesEditor.commit();
	}
}
