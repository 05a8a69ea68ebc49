/*
 * Lets the user edit the buy or sell conditions of one back-testing tactic. onCreate reads the
 * tactic id and type from the intent extras, fills the title and tacticItems from
 * TacticsRepository2, and places an EquationEditorFragment2 in the editer container. onResume
 * configures that fragment, attaches an EquationCallback and schedules a refresh through
 * EditerRefreshRunnable. onPause clears the callback, so a callback is set only while the activity
 * is resumed. The title button opens a rename dialog, and setTacticTitle rebuilds the title with
 * the same buy or sell prefix.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.equationscreener.EquationEditorFragment2;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BackTestingEditerActivity2 extends ActionMenuActivity
{
	final int maxTactics = 100;
	int unusedCount = 0;
	String unusedLabel = "";
	int tacticId = 0;
	/**
	 * 0 selects buy conditions and any other value selects sell conditions; it picks both the
	 * repository calls and the title prefix.
	 */
	int tacticType = 0;
	/**
	 * Conditions loaded for the tactic as a raw list; holds a single empty item when nothing is
	 * stored.
	 */
	List tacticItems = new ArrayList();
	List selectedTactics = new ArrayList();

	Bundle extras;
	Context context;
	TacticsRepository2 database;
	EquationEditorFragment2 editorFragment;
	TextView titleView;
	MainButton changeTitleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.backtestingediteractivityv2);
		context = this;
		database = new TacticsRepository2(this);
		titleView = (TextView) findViewById(ViewIds.tv_title);
		changeTitleButton = (MainButton) findViewById(ViewIds.bt_changectitle);
		extras = getIntent().getExtras();
		if (extras != null)
		{
			// Bundle.getInt gives 0 for a missing key, so an intent without these keys edits
			// tactic 0 as a buy tactic; with no extras at all both fields keep their initial 0.
			tacticId = extras.getInt("id");
			tacticType = extras.getInt("type");
		}
		if (tacticType == 0)
		{
			// Title is the localized prefix followed by the stored condition name.
			titleView.setText(getResources().getString(ResourceIds2.buyTactics) + database.getBuyConditionName(tacticId));
			tacticItems.addAll(database.getBuyConditions(tacticId));
		}
		else
		{
			titleView.setText(getResources().getString(ResourceIds2.sellTactics) + database.getSellConditionName(tacticId));
			tacticItems.addAll(database.getSellConditions(tacticId));
		}
		changeTitleButton.setOnClickListener(new TitleClickListener(this));

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		editorFragment = new EquationEditorFragment2();
		// replace swaps out whatever fragment sits in the editer container; commit is
		// asynchronous, so the fragment is not yet attached when setExpanded runs.
		transaction.replace(ViewIds.editer, editorFragment);
		transaction.commit();
		editorFragment.setExpanded(true);

		// Clearing first keeps the reload below from appending to the items already added.
		this.tacticItems.clear();
		if (tacticType == 0)
		{
			titleView.setText(getResources().getString(ResourceIds2.buyTactics) + database.getBuyConditionName(tacticId));
			this.tacticItems.addAll(database.getBuyConditions(tacticId));
		}
		else
		{
			titleView.setText(getResources().getString(ResourceIds2.sellTactics) + database.getSellConditionName(tacticId));
			this.tacticItems.addAll(database.getSellConditions(tacticId));
		}

		// The editor never starts empty: with no stored conditions the list gets one placeholder
		// from EquationHelper.createEmptyItem.
		if (tacticItems.size() == 0)
		{
			tacticItems.clear();
			tacticItems.add(EquationHelper.createEmptyItem());
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The fragment is configured on every resume, and the callback is created again each time
		// because onPause sets it to null.
		editorFragment.setNumericMode(false);
		editorFragment.setRadio4Visible(View.GONE);
		editorFragment.setRadio3Visible(View.GONE);
		editorFragment.setRadio5Visible(View.GONE);
		editorFragment.setCallback(new EquationCallback(this));
		// The Handler belongs to the main thread, so refreshView runs there about 50 ms later,
		// after this resume pass has returned.
		new Handler().postDelayed(new EditerRefreshRunnable(this), 50L);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		editorFragment.setCallback(null);
	}

	/**
	 * Shows a message dialog with one button whose listener only cancels it.
	 */
	public void showAlert(String title, String content)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertok), new DialogCancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Prefills the text after the first colon of the current title, so "Buy:Alpha" gives "Alpha";
	 * with no colon indexOf returns -1 and the whole title is used. Input is a single line of at
	 * most 10 characters, without suggestions.
	 */
	public void showRenameDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(ResourceIds2.eq_changeformatname));
		final EditText input = new EditText(this);
		String oriTitle = titleView.getText().toString();
		input.setText(oriTitle.substring(oriTitle.indexOf(":") + 1));
		input.setSingleLine(true);
		input.setTextColor(getResources().getColor(ColorIds.q98_default_text_color));
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setView(input);

		// The positive button carries the eq_alertcancel text and only dismisses; the eq_alertok
		// text sits on the negative button, whose EditNameListener gets the EditText to read the
		// new name.
		builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DialogCancelFocusListener(this, input));
		builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new EditNameListener(this, input));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Changes only the displayed title; nothing here writes the name to the repository.
	 */
	public void setTacticTitle(String content)
	{
		if (tacticType == 0)
		{
			titleView.setText(getResources().getString(ResourceIds2.buyTactics) + content);
		}
		else
		{
			titleView.setText(getResources().getString(ResourceIds2.sellTactics) + content);
		}
	}
}
