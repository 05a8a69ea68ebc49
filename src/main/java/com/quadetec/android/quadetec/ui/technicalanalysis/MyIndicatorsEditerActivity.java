/*
 * Screen for editing one saved subchart format: it shows the format's stored title and hosts an
 * equation editor in numeric mode. The launching intent must carry "groupid" and "formatid". The
 * key used with SubchartDao is the part of formatid after "to". The editor's mode and callback are
 * set again on every resume, and the equation database is closed on every pause. A rename dialog
 * limits new titles to ten characters.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.equationscreener.EquationEditorFragment;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class MyIndicatorsEditerActivity extends ActionMenuActivity{

	Context self;
	MainButton changeTitleButton;
	EquationEditorFragment formatFragment;
	String[] formatParts;
	TextView titleView;
	int groupId =0;
	String formatId="";
	TextView formatNameView;
	List formatNames = new ArrayList();
	List formatItems = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.subchart_edit);
		self = this;
		titleView = (TextView)findViewById(ViewIds.tv_title);
		formatNameView = (TextView)findViewById(ViewIds.textView1);
		changeTitleButton = (MainButton) findViewById(ViewIds.bt_changectitle);
		groupId = getIntent().getExtras().getInt("groupid");
		formatId = getIntent().getExtras().getString("formatid");
		// The second split part is the format key for SubchartDao. For example, "3to5" gives "5".
		// An id with no "to" leaves one element, and formatParts[1] then throws.
		formatParts = formatId.split("to");
		titleView.setText(SubchartDao.getFormatContent(groupId, formatParts[1]));
		formatNameView.setText(getResources().getString(ResourceIds2.eq_format)+formatParts[1]+":");
		changeTitleButton.setOnClickListener(new EditorClickListener(this));
		FragmentTransaction ft =getFragmentManager().beginTransaction();
		formatFragment = new EquationEditorFragment();
		ft.replace(ViewIds.editer, formatFragment);
		// commit only schedules the transaction, so the setters below act on the fragment instance
		// before it is attached.
		ft.commit();
		formatFragment.setLogical(false);
		formatFragment.setExpanded(true);
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set here rather than in onCreate so they are applied on every return to the screen,
		// after the fragment exists.
		formatFragment.setNumericMode(true);
		formatFragment.setRadio4Visible(View.GONE);
		formatFragment.setRadio5Text(getResources().getString(ResourceIds2.eq_format));
		formatFragment.setCallback(new EquationEditorCallbackImpl(this));
		formatFragment.refreshView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closed on each pause, so the database must be reopened by whatever uses it after
		// resuming.
		EquationHelper.closeDatabase();
	}
	final void refreshTitle() {
		// Posting to the button runs the title update on the UI thread after the current message
		// finishes.
		changeTitleButton.post(new OnlineHelpRunnable(this));
	}
	
	public void showMessageDialog(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertok),
			new CancelDialogListener(this));
		builder.create().show();
	}
	
	public void showRenameDialog() {
		AlertDialog.Builder builder = null;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(ResourceIds2.eq_changeformatname));
		
		EditText titleEditText = new EditText(this);
		// Pre-filled with the stored title; LengthFilter blocks typing beyond ten characters.
		titleEditText.setText(SubchartDao.getFormatContent(groupId, formatParts[1]));
		titleEditText.setSingleLine(true);
		titleEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(10)
		});
		builder.setView(titleEditText);
		builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel),
				new DisableInputClickListener(this, titleEditText));
		// The button labelled eq_alertok carries EquationNameConfirmListener, and the
		// eq_alertcancel button carries DisableInputClickListener.
		builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok),
			new EquationNameConfirmListener(this, titleEditText));
		builder.create().show();
	}
}
