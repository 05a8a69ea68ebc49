/*
 * Screen for editing a set of screener conditions passed in as an encoded string. onCreate decodes
 * the "code" extra into AdvancedCondition objects, or builds disabled defaults, and hands them to
 * ConditionListAdapter. On back, the list is sorted and re-encoded. If the rebuilt criteria differ
 * from the input's, the new code is returned under the name given by the "key" extra, with
 * RESULT_OK.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvancedConditionActivity extends ActionMenuActivity
{
    /**
     * Set on every back press; true only when the criteria rebuilt from the new code differ from
     * the original ones.
     */
    public static boolean changed;
    ListView listView;
    ConditionListAdapter adapter;
    String code;
    String newCode;
    /**
     * Extra name under which the new code is returned; it comes from the incoming "key" extra.
     */
    String key;
    List<AdvancedCondition> conditions;
    
    static {
        AdvancedConditionActivity.changed = false;
    }
    
    public AdvancedConditionActivity() {
        this.code = "";
        this.newCode = "";
        this.key = "";
        this.conditions = new ArrayList<AdvancedCondition>();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.key = extras.getString("key");
            this.code = extras.getString("code");
        }
        this.setContentView(LayoutIds.advancedconditionactivity);
        this.listView = (ListView)this.findViewById(ViewIds.listView1);
        // Runs before the adapter is created, so the list is already filled when the adapter is
        // attached.
        this.loadConditions(this.code);
        this.adapter = new ConditionListAdapter(this, this);
        this.listView.setAdapter(this.adapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    private void sortConditions(final List list) {
        Collections.sort(list, new ConditionOrderComparator(this));
    }
    
    /**
     * Sorts the given list in place, which reorders this.conditions when called from onKeyDown,
     * then joins the encoded entries with '&'. For example, T#0 and F#1_5/N give "T#0&F#1_5/N".
     */
    private String joinConditions(final List list) {
        this.sortConditions(list);
        String s = "";
        for (int i = 0; i < list.size(); ++i) {
            s = ((s.length() == 0) ? this.formatCondition((AdvancedCondition)list.get(i)) : (s + "&" + this.formatCondition((AdvancedCondition)list.get(i))));
        }
        return s;
    }
    
    /**
     * Decodes only when the '&' segment count equals the number of ScreenerCriteria values.
     * Otherwise, including for an empty code, which splits into one empty segment, it builds one
     * disabled default per criterion.
     */
    private void loadConditions(final String s) {
        this.conditions.clear();
        final String[] split = s.split("&");
        final ScreenerCriteria[] values = ScreenerCriteria.values();
        if (split.length != values.length) {
            for (int i = 0; i < values.length; ++i) {
                final ScreenerCriteria screenerCriteria = values[i];
                final AdvancedCondition advancedCondition = new AdvancedCondition(this);
                advancedCondition.setType(screenerCriteria.ordinal());
                if (screenerCriteria.isNumeric()) {
                    final int[] range = screenerCriteria.getRange();
                    advancedCondition.setMin(range[0]);
                    advancedCondition.setMax(range[2]);
                }
                advancedCondition.setEnabled(false);
                this.conditions.add(advancedCondition);
            }
            return;
        }
        for (int j = 0; j < split.length; ++j) {
            this.conditions.add(this.parseCondition(split[j]));
        }
    }
    
    /**
     * Parses one segment such as "T#3_10/N": enabled is whether the part before '#' is exactly T,
     * type is 3, min is 10 and max is Integer.MAX_VALUE. A segment without '_', such as "F#2",
     * carries only enabled and type. Every segment needs a '#', and a '/' after any '_'.
     */
    private AdvancedCondition parseCondition(final String s) {
        final AdvancedCondition advancedCondition = new AdvancedCondition(this);
        final int index = s.indexOf("#");
        final int index2 = s.indexOf("_");
        final int index3 = s.indexOf("/");
        advancedCondition.setEnabled(s.substring(0, index).equals("T"));
        if (index2 != -1) {
            advancedCondition.setType(Integer.valueOf(s.substring(index + 1, index2)));
            final String substring = s.substring(index2 + 1, index3);
            if (substring.equals("N")) {
                // N maps to Integer.MAX_VALUE, the value that formatCondition turns back into N.
                advancedCondition.setMin(Integer.MAX_VALUE);
            }
            else {
                advancedCondition.setMin(Integer.valueOf(substring));
            }
            final String substring2 = s.substring(index3 + 1);
            if (substring2.equals("N")) {
                advancedCondition.setMax(Integer.MAX_VALUE);
            }
            else {
                advancedCondition.setMax(Integer.valueOf(substring2));
            }
        }
        else {
            advancedCondition.setType(Integer.valueOf(s.substring(index + 1)));
        }
        return advancedCondition;
    }
    
    // Encoded as T|F#type, with _min/max appended for ranged criteria; N stands for no limit
    private String formatCondition(final AdvancedCondition advancedCondition) {
        String s = advancedCondition.isEnabled() ? "T" : "F";
        final String s2 = s + "#" + String.valueOf(advancedCondition.getType());
        String s3 = null;
        if (ScreenerCriteria.values()[advancedCondition.getType()].getRange() != null) {
            // Min and max equal to Integer.MAX_VALUE are written as N, so parseCondition restores
            // them unchanged.
            final String s4 = s2 + "_" + ((advancedCondition.getMin() == Integer.MAX_VALUE) ? "N" : String.valueOf(advancedCondition.getMin()));
            s = s4 + "/" + ((advancedCondition.getMax() == Integer.MAX_VALUE) ? "N" : String.valueOf(advancedCondition.getMax()));
            s3 = s;
        }
        else {
            s3 = s2;
        }
        return s3;
    }
    
    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = true;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.newCode = this.joinConditions(this.conditions);
            // Compares the results of buildAllCriteria on the old and new codes, not the strings
            // themselves.
            AdvancedConditionActivity.changed = !com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria.buildAllCriteria(this.code, 0).equals(com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria.buildAllCriteria(this.newCode, 0));
            if (AdvancedConditionActivity.changed) {
                final Intent intent = new Intent();
                intent.putExtra(this.key, this.newCode);
                // -1 is Activity.RESULT_OK; nothing is set when unchanged, so the caller receives
                // the default result.
                this.setResult(-1, intent);
            }
            this.finish();
        }
        else {
            b = super.onKeyDown(n, keyEvent);
        }
        return b;
    }
}
