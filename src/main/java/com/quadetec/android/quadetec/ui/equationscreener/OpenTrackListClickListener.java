/*
 * Click handler that opens TrackListActivity for the condition selected in the editor. It passes
 * the condition index as Id, a data type of 2, and the tag's label as name.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.EquationRule;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.quadetec.ui.Candlestick.TrackListActivity;

class OpenTrackListClickListener implements View.OnClickListener
{
	final eq_editorActivity editor;

	OpenTrackListClickListener(eq_editorActivity editor)
	{
		this.editor = editor;
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("Id", eq_editorActivity.conditionIndex);
		// Datatype 2 is the same track type that EditorConditionCallbacks.setItems deletes for
		// this condition when its rules are saved.
		bundle.putInt("Datatype", 2);
		bundle.putString("name", (EquationTagManager.tags
				.get(eq_editorActivity.conditionIndex)).label);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(editor.context, TrackListActivity.class);
		editor.context.startActivity(intent);
	}
}
