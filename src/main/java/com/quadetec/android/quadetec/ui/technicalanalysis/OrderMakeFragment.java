/*
 * Technical chart screen with a text note for each symbol that takes the place of the first sub
 * chart. When isEnabled is set, the note is loaded from OrderMake.xml on a background thread at
 * creation and written back in onPause if it changed. Otherwise the note store is never created.
 * Touch listeners and a text watcher keep the tip label in step with the note, and the layout
 * overrides force a single row and maximized margins.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.XmlPreferenceStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ViewIds;

public class OrderMakeFragment
        extends TechnicalChartFragment {
    private final String fileName = "OrderMake.xml";
    /**
     * Holds the note last loaded for the symbol; onPause compares the edit text against it to skip
     * unchanged saves.
     */
    String savedNote = "";
    XmlPreferenceStore store;
    EditText noteEdit;
    TextView tipView;
    /**
     * Static, so one switch covers every instance. It must be set before onActivityCreated,
     * because the store is only built there.
     */
    public static boolean isEnabled = false;

    public void onActivityCreated(Bundle savedInstanceState) {
        // hostActivity and chartPeriod are set before calling the parent, so the parent's setup
        // runs with this activity and a daily period.
        hostActivity = getActivity();
        TabFragment.chartPeriod = Period.DAILY;
        super.onActivityCreated(savedInstanceState);
        this.noteEdit = ((EditText) findChildView(ViewIds.et_note));
        this.tipView = ((TextView) findChildView(ViewIds.et_tip));
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.upDownView.setOnCommodityChangedListener(null);
        if (isEnabled) {
            this.store = new XmlPreferenceStore(
                    this.hostActivity, "OrderMake.xml");
            // Loading runs off the UI thread; NoteLoadTask hands the result back through
            // NoteApplyTask to fill the edit.
            new Thread(new NoteLoadTask(this)).start();
        }
        FragmentTabActivity.taggingDisabled = false;
        this.noteEdit.setOnTouchListener(new NoteTouchListener(this));
        this.tipView.setOnTouchListener(new TipTouchListener(this));
        this.noteEdit.addTextChangedListener(new NoteTextWatcher(this));
        updateTipVisibility();
    }

    public void onResume() {
        TaMarkRenderer.setDrawEnabled(Boolean.valueOf(true));
        this.isActive = true;
        super.onResume();
    }

    public void onPause() {
        super.onPause();

        if (isEnabled) {
            String str = this.noteEdit.getText().toString();

            // A null savedNote means no note was stored for the symbol, so the text is saved even
            // when it is empty. Otherwise it is saved only when it differs from the loaded note.
            if (this.savedNote == null) {
                this.store.put(PortfolioManager.getCurrentSymbol(), this.noteEdit.getText().toString());
                this.store.save();
            } else if (!this.savedNote.equals(str)) {
                this.store.put(PortfolioManager.getCurrentSymbol(), str);
                this.store.save();
            }
        }
    }

    @Override
    public void setChartMargins(boolean isMaximized) {
        // The argument is ignored, and the parent is always asked for maximized margins.
        super.setChartMargins(true);
    }

    @Override
    public void applyChartLayout() {
        // rowNum is forced to 1 before the parent lays out. This also sends ChartDelayedRunnable
        // into its branch that subtracts 16.
        rowNum = 1;
        super.applyChartLayout();
        refreshNoteVisibility();
    }

    @Override
    public void applyOrientation() {
        // taggingDisabled is set true before the parent reorients; onActivityCreated sets it back
        // to false.
        FragmentTabActivity.taggingDisabled = true;
        super.applyOrientation();
        refreshNoteVisibility();
    }

    @Override
    public SharedPreferences getPrefs() {
        return this.hostActivity.getSharedPreferences("LandTaChart", Context.MODE_PRIVATE);
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Touches on the chart take focus from the note and hide its cursor before the parent
        // handles the gesture.
        this.noteEdit.clearFocus();
        this.noteEdit.setCursorVisible(false);
        updateTipVisibility();
        super.handleTouch(event);
    }

    public void refreshNoteVisibility() {
        if (isEnabled) {
            if (this.noteEdit != null) {
                this.noteEdit.setVisibility(View.VISIBLE);
            }

            // Hides the first sub chart while keeping its space, so the note edit
            // stands in its place.
            this.subChart1.setChartVisibility(View.INVISIBLE);
        }
    }

    public void updateTipVisibility() {
        if (isEnabled) {
            if (this.noteEdit.getText().toString().length() > 0) {
                // The tip shows only while the note is empty.
                this.tipView.setVisibility(View.GONE);
            } else {
                this.tipView.setVisibility(View.VISIBLE);
            }
        }
    }
}
