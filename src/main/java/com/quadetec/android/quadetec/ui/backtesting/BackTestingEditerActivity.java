/*
 * Editor screen for one buy or sell tactic. The tactic id and type come from the intent extras,
 * and the title and condition list come from TacticsRepository. An EquationEditorFragment is
 * placed in the editer container. onResume configures that fragment, gives it an EditerCallback
 * and schedules an EditorRefreshRunnable. showRenameDialog offers the title for editing, and
 * showMessage shows a one-button alert.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.equationscreener.EquationEditorFragment;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BackTestingEditerActivity extends ActionMenuActivity {
    Bundle extras;
    MainButton renameButton;
    EquationEditorFragment editorFragment;
    TacticsRepository dataSource;
    int counter;
    final int maxCount = 100;
    TextView titleText;
    TextView tacticsLabel;
    String editedName = "";
    int tacticId = 0;
    /**
     * Any value other than 0 takes the sell branches below.
     */
    int tacticType = 0; // BUY=0 ; SELL=1
    List tactics;

    List history;
    Context activityContext;


    public BackTestingEditerActivity() {
        counter = 0;
        tactics = new ArrayList();
        history = new ArrayList();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.subchart_edit);
        activityContext = this;
        dataSource = new TacticsRepository(this);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        tacticsLabel = (TextView) findViewById(ViewIds.textView1);
        renameButton = (MainButton) findViewById(ViewIds.bt_changectitle);
        extras = getIntent().getExtras();

        // Without extras, id and type stay 0, so the screen opens the buy tactic with id 0;
        // Bundle.getInt also yields 0 for a missing key.
        if (extras != null) {
            tacticId = extras.getInt("id");
            tacticType = extras.getInt("type");
        }

        // titleText name & tactics items
        if (tacticType == 0) { //BUY
            tacticsLabel.setText(getResources().getString(ResourceIds2.buyTactics));
            // For the same id, the buy screen is titled with getTacticSymbol and the sell screen
            // with getTacticNote.
            titleText.setText(dataSource.getTacticSymbol(tacticId));
            tactics.addAll(dataSource.loadBuyConditions(tacticId));
        } else {               //SELL
            tacticsLabel.setText(getResources().getString(ResourceIds2.sellTactics));
            titleText.setText(dataSource.getTacticNote(tacticId));
            tactics.addAll(dataSource.loadSellConditions(tacticId));
        }

        renameButton.setOnClickListener(new EditorButtonListener(this));
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        editorFragment = new EquationEditorFragment();
        // commit only schedules the transaction, so the fragment is not yet attached when
        // setExpanded is called just below.
        ft.replace(ViewIds.editer, editorFragment);
        ft.commit();

        editorFragment.setExpanded(true);

        // Clearing before refilling with the same query as above keeps the loaded conditions from
        // appearing twice; the label and title are set again to the same values.
        tactics.clear();

        if (tacticType == 0) { //BUY
            tacticsLabel.setText(getResources().getString(ResourceIds2.buyTactics));
            titleText.setText(dataSource.getTacticSymbol(tacticId));
            tactics.addAll(dataSource.loadBuyConditions(tacticId));
        } else {               //SELL
            tacticsLabel.setText(getResources().getString(ResourceIds2.sellTactics));
            titleText.setText(dataSource.getTacticNote(tacticId));
            tactics.addAll(dataSource.loadSellConditions(tacticId));
        }

        // An empty condition list gets one item from EquationHelper.createEmptyItem, so after
        // onCreate the list holds at least one entry.
        if (tactics.size() == 0) {
            tactics.clear();
            tactics.add(EquationHelper.createEmptyItem());
        }
    }

    protected void onResume() {
        super.onResume();
        // These fragment settings are applied on every resume, before the callback is handed over.
        editorFragment.setNumericMode(false);
        editorFragment.setRadio4Visible(View.GONE);
        editorFragment.setRadio5Text("自設");

        editorFragment.setCallback(new EditerCallback(this));
        // 延遲 refresh edit view
        Handler handler = new Handler();
        Runnable r = new EditorRefreshRunnable(this);
        // The Handler is bound to the UI thread's looper, so the refresh runs there 50 ms later,
        // after onResume has returned.
        handler.postDelayed(r, 50);
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows title s and message s1 with a single positive button whose CancelDialogListener
     * receives this activity.
     */
    public void showMessage(String s, String s1) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(s);
        builder.setMessage(s1);
        builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertok), new CancelDialogListener(this));
        android.app.AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }

    /**
     * The rename field starts with the current title, stays on one line and is capped at 10
     * characters by a LengthFilter; longer typed or pasted input is cut to 10.
     */
    public void showRenameDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(ResourceIds2.eq_changeformatname));
        EditText edittext = new EditText(this);
        edittext.setText(titleText.getText());
        edittext.setSingleLine(true);
        edittext.setTextColor(getResources().getColor(ColorIds.q98_default_text_color));
        int maxLength = 10;
        InputFilter filterArray[] = new InputFilter[1];
        filterArray[0] = new android.text.InputFilter.LengthFilter(maxLength);
        edittext.setFilters(filterArray);
        builder.setView(edittext);
        // The positive slot carries the cancel label with DisableEditListener, and the negative
        // slot carries the OK label with EditConfirmListener; both listeners get the EditText to
        // read its text.
        builder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DisableEditListener(this, edittext));
        builder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new EditConfirmListener(this, edittext));
        android.app.AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }
}
