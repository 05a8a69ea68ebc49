/*
 * Lets the user edit three thresholds for one candlestick condition, indexed 0, 1 and 2 and shown
 * as day, week and month fields. Values load from CandlestickScreener in onCreate and are
 * validated on back against the range 1 to 100; only the changed ones are saved. The screener is
 * initialized in onResume and released in onPause.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class CandleStickFlatTrendActivity extends ActionMenuActivity
{
    /**
     * Taken from the "Id" extra; it stays 0, as do the three values, when no extras are passed.
     */
    int conditionId;
    /**
     * Stored values, kept to detect which inputs the user changed.
     */
    int dayValue;
    int weekValue;
    int monthValue;
    TextView dayLabel;
    TextView weekLabel;
    TextView monthLabel;
    EditText dayInput;
    EditText weekInput;
    EditText monthInput;
    public final int maxValue = 100;
    CandlestickScreener settings;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(LayoutIds.candlestick_flattrendset);
        final Bundle extras = this.getIntent().getExtras();
        this.settings = new CandlestickScreener(this);
        if (extras != null) {
            this.conditionId = extras.getInt("Id");
            // Indexes 0, 1 and 2 are the same ones that saveFlatSearchRange receives for each
            // period.
            this.dayValue = this.settings.getThreshold(this.conditionId, 0);
            this.weekValue = this.settings.getThreshold(this.conditionId, 1);
            this.monthValue = this.settings.getThreshold(this.conditionId, 2);
        }
        this.dayLabel = (TextView)this.findViewById(ViewIds.tv_day);
        this.weekLabel = (TextView)this.findViewById(ViewIds.tv_week);
        this.monthLabel = (TextView)this.findViewById(ViewIds.tv_month);
        this.dayInput = (EditText)this.findViewById(ViewIds.et_day);
        this.weekInput = (EditText)this.findViewById(ViewIds.et_week);
        this.monthInput = (EditText)this.findViewById(ViewIds.et_month);
        // Watchers are added before refreshFields, so its setText calls already reach them.
        this.dayInput.addTextChangedListener(new FirstPeriodWatcher(this));
        this.weekInput.addTextChangedListener(new SecondPeriodWatcher(this));
        this.monthInput.addTextChangedListener(new ThirdPeriodWatcher(this));
        this.refreshFields();
        // Puts the cursor after the loaded number.
        this.dayInput.setSelection(this.dayInput.getText().length());
        this.weekInput.setSelection(this.weekInput.getText().length());
        this.monthInput.setSelection(this.monthInput.getText().length());
        // In the US region one label is hidden and another is shown in its place.
        if (Quadetec.isUsRegion()) {
            this.findViewById(ViewIds.textView6).setVisibility(View.GONE);
            this.findViewById(ViewIds.TextView05).setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        this.settings.initialize(this);
        this.dayLabel.requestLayout();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        this.settings.release();
    }
    
    /**
     * Empty text gives -1; text that is not a decimal integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int parseValue(final String s) {
        return (s.length() > 0) ? Integer.valueOf(s) : -1;
    }
    
    /**
     * Returns -1 when the screen must stay open, 0 when nothing changed and 1 after saving. An
     * empty field or a value outside 1 to 100 shows the same toast and focuses that field; an
     * out-of-range value is also replaced with 100. Example: stored 20/30/40 and inputs 25/30/40
     * save only index 0 and return 1; inputs 0/30/40 reset the day field to 100 and return -1.
     */
    public int validateAndSave() {
        int n = -1;
        if (this.dayInput.length() == 0) {
            ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
            this.dayInput.requestFocus();
        }
        else if (this.weekInput.length() == 0) {
            ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
            this.weekInput.requestFocus();
        }
        else if (this.monthInput.length() == 0) {
            ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
            this.monthInput.requestFocus();
        }
        else {
            final int value = this.parseValue(this.dayInput.getText().toString());
            final int value2 = this.parseValue(this.weekInput.getText().toString());
            final int value3 = this.parseValue(this.monthInput.getText().toString());
            // The unchanged check runs before the range checks, so stored values pass even when
            // they lie outside 1 to 100.
            if (value == this.dayValue && value2 == this.weekValue && value3 == this.monthValue) {
                n = 0;
            }
            else if (value > 100 || value < 1) {
                ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
                this.dayInput.setText((CharSequence)String.valueOf(100));
                this.dayInput.requestFocus();
            }
            else if (value2 > 100 || value2 < 1) {
                ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
                this.weekInput.setText((CharSequence)String.valueOf(100));
                this.weekInput.requestFocus();
            }
            else if (value3 > 100 || value3 < 1) {
                ToastHelper.showToast(this, this.getResources().getString(ResourceIds2.kline_tip_maxrange));
                this.monthInput.setText((CharSequence)String.valueOf(100));
                this.monthInput.requestFocus();
            }
            else {
                // Only fields that differ from the stored values are written.
                if (value != this.dayValue) {
                    this.settings.saveFlatSearchRange(this.conditionId, 0, value);
                }
                if (value2 != this.weekValue) {
                    this.settings.saveFlatSearchRange(this.conditionId, 1, value2);
                }
                if (value3 != this.monthValue) {
                    this.settings.saveFlatSearchRange(this.conditionId, 2, value3);
                }
                n = 1;
            }
        }
        return n;
    }
    
    /**
     * Copies the stored values into the inputs and reports each one through onTermChanged with its
     * index.
     */
    public void refreshFields() {
        this.dayInput.setText((CharSequence)String.valueOf(this.dayValue));
        this.weekInput.setText((CharSequence)String.valueOf(this.weekValue));
        this.monthInput.setText((CharSequence)String.valueOf(this.monthValue));
        this.onTermChanged(0, this.dayValue);
        this.onTermChanged(1, this.weekValue);
        this.onTermChanged(2, this.monthValue);
    }
    
    /**
     * Receives a period index, 0 to 2, and its value from refreshFields.
     */
    public void onTermChanged(final int n, final int n2) {
    }
    
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = false;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen when validateAndSave returns 0 or 1; on -1 the screen stays
            // open so the user can correct the flagged field.
            final int validateAndSave = this.validateAndSave();
            if (validateAndSave != -1) {
                if (validateAndSave == 0) {
                    this.finish();
                }
                else {
                    this.finish();
                }
            }
        }
        else {
            b = super.onKeyDown(n, keyEvent);
        }
        return b;
    }
}
