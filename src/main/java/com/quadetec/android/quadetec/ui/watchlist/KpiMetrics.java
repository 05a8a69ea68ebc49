/*
 * Builds a form for screening by KPI conditions and sends the chosen conditions to KpiData. The
 * form has three sections of checkboxes, each checkbox paired with a low and a high integer field,
 * plus an exchange button and a search button. Selected condition ids collect in the static list
 * ki, and the exchange's sector ids collect in the static list ex. Sortlong parses the bounds of
 * every selected id into sbp, requests data, swaps the shared container to the results panel and
 * shows a loading dialog. The form is saved to the "Kpi" preferences by SaveSettings and restored
 * inside createView, which must run before any other method because every widget field is assigned
 * there.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.kpi.KpiData;
import com.quadetec.android.quadetec.data.kpi.KpiListener;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Widgets are per instance, but the selection lists, the request arrays and the section toggles
 * are static. They are shared by every instance and keep their values after a view is rebuilt.
 */
public class KpiMetrics extends BaseResumePauseFragment {
    final Runnable mom = new SearchResultRunnable(this);
    /**
     * Static flag shared across instances; Sortlong sets it to true every time it issues a
     * request.
     */
    public static boolean runmom = true;
    /**
     * Section state read by updateToggledVisibility, with the suffix matching the group checkbox
     * ids 22, 23 and 24. A value of 1 enables the group checkbox, hides the section's _li row,
     * shows its _li1 row and uses the closebook image. Any other value disables and unchecks the
     * group checkbox and swaps the rows and the image.
     */
    static int toggle22 = 1;
    static int toggle23 = 1;
    static int toggle24 = 1;
    /**
     * Sector ids of the chosen exchange, rebuilt by setFgSingleton1 and copied into the market
     * array by Sortlong.
     */
    public static List ex = new ArrayList<>();
    /**
     * Condition ids currently selected, held as Integer values. Order matters: Paramenter fills
     * row i of sbp from ki.get(i), and the same order is sent in kis.
     */
    public static List ki = new ArrayList<>();
    /**
     * Strings read back from the "list" preference by restoreCb, each one a condition id in
     * decimal.
     */
    public static List lis = new ArrayList<>();
    /**
     * Strings read back from the "listValue" preference by restoreSettings, each one a two-digit
     * field number followed by that field's text.
     */
    public static List listV = new ArrayList<>();
    /**
     * Int copy of ki made for the last request Sortlong sent; it stays empty until the first
     * request.
     */
    public static int[] kis = new int[0];
    /**
     * Each section pairs checkbox _cbN with fields _lowN and _highN, and the unsuffixed checkbox
     * with the unsuffixed fields. The condition id each checkbox reports is fixed when createView
     * registers its listener, and Paramenter uses the same id-to-field mapping.
     */
    CheckBox profit_cb;
    CheckBox profit_cb1;
    CheckBox profit_cb2;
    CheckBox profit_cb3;
    CheckBox profit_cb4;
    CheckBox profit_cb5;
    CheckBox financial_cb;
    CheckBox financial_cb1;
    CheckBox financial_cb2;
    CheckBox financial_cb3;
    CheckBox financial_cb4;
    CheckBox manage_cb;
    CheckBox manage_cb1;
    CheckBox manage_cb2;
    CheckBox manage_cb3;
    CheckBox manage_cb4;
    CheckBox manage_cb5;
    CheckBox manage_cb6;
    CheckBox manage_cb7;
    CheckBox manage_cb8;
    EditText profit_low;
    EditText profit_low1;
    EditText profit_low2;
    EditText profit_low3;
    EditText profit_low4;
    EditText profit_low5;
    EditText profit_high;
    EditText profit_high1;
    EditText profit_high2;
    EditText profit_high3;
    EditText profit_high4;
    EditText profit_high5;
    EditText financial_low;
    EditText financial_low1;
    EditText financial_low2;
    EditText financial_low3;
    EditText financial_low4;
    EditText financial_high;
    EditText financial_high1;
    EditText financial_high2;
    EditText financial_high3;
    EditText financial_high4;
    EditText manage_low;
    EditText manage_low1;
    EditText manage_low2;
    EditText manage_low3;
    EditText manage_low4;
    EditText manage_low5;
    EditText manage_low6;
    EditText manage_low7;
    EditText manage_low8;
    EditText manage_high;
    EditText manage_high1;
    EditText manage_high2;
    EditText manage_high3;
    EditText manage_high4;
    EditText manage_high5;
    EditText manage_high6;
    EditText manage_high7;
    EditText manage_high8;
    Button sortType;
    LinearLayout profit_li;
    LinearLayout financial_li;
    LinearLayout manage_li;
    LinearLayout profit_li1;
    LinearLayout financial_li1;
    LinearLayout manage_li1;
    Button dateBtn;
    EditText manageHigh9;
    Q98ImageButton2 profit_bt;
    Q98ImageButton2 financial_bt;
    Q98ImageButton2 manage_bt;
    KpiResultAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Exchange titles from a string array resource; exIndex selects one of them for the button
     * text and for setFgSingleton1.
     */
    String[] SortTitle;
    LinearLayout sortTr;

    /**
     * Index into SortTitle. restoreSettings sets it by matching the saved title, and SaveSettings
     * saves the title at this index rather than the number.
     */
    int exIndex = 0;
    Context contextobj = null;
    Activity activityobj = null;
    /**
     * Results panel; Sortlong places its view in the shared container after resetting its static
     * sort and scroll state.
     */
    KpiResultsPanel indicatorType = new KpiResultsPanel();

    // Low/high bound pairs, one row per selected condition.
    private int[][] sbp;

    /**
     * Inflates the form, finds every widget, attaches the listeners, restores the saved state and
     * returns the root view. It also stores the activity, which later methods use for preferences,
     * toasts and the results panel, so it must be called before them.
     */
    public View createView(Activity context) {
        this.activityobj = context;
        this.contextobj = context;
        // The selection starts empty for each new view, and restoreCb further down re-checks the
        // saved boxes.
        ki.clear();
        View view =
                ((LayoutInflater)contextobj.getSystemService("layout_inflater")).inflate(LayoutIds.kpi_condition, null);

        dateBtn = (Button)view.findViewById(ViewIds.exchange_spinner1);
        sortType = (Button)view.findViewById(ViewIds.search_button);
        profit_bt = (Q98ImageButton2)view.findViewById(ViewIds.profit_bt);
        financial_bt = (Q98ImageButton2)view.findViewById(ViewIds.financial_bt);
        manage_bt = (Q98ImageButton2)view.findViewById(ViewIds.manage_bt);

        sortTr = (LinearLayout)view.findViewById(ViewIds.kpi_condition23);
        profit_li = (LinearLayout)view.findViewById(ViewIds.profit_li);
        financial_li = (LinearLayout)view.findViewById(ViewIds.financial_li);
        manage_li = (LinearLayout)view.findViewById(ViewIds.manage_li);
        profit_li1 = (LinearLayout)view.findViewById(ViewIds.profit_li1);
        financial_li1 = (LinearLayout)view.findViewById(ViewIds.financial_li1);
        manage_li1 = (LinearLayout)view.findViewById(ViewIds.manage_li1);

        profit_cb = (CheckBox)view.findViewById(ViewIds.profit_cb);
        profit_cb1 = (CheckBox)view.findViewById(ViewIds.profit_cb1);
        profit_cb2 = (CheckBox)view.findViewById(ViewIds.profit_cb2);
        profit_cb3 = (CheckBox)view.findViewById(ViewIds.profit_cb3);
        profit_cb4 = (CheckBox)view.findViewById(ViewIds.profit_cb4);
        profit_cb5 = (CheckBox)view.findViewById(ViewIds.profit_cb5);

        // Profit ids are 22 for the group checkbox and 1 to 5 for the others. The listeners are
        // registered before restoreCb runs, so boxes it checks pass through them just as a user
        // tap would, because setChecked notifies only when the state actually changes.
        profit_cb.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 22));
        profit_cb1.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 1));
        profit_cb2.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 2));
        profit_cb3.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 3));
        profit_cb4.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 4));
        profit_cb5.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 5));

        financial_cb = (CheckBox)view.findViewById(ViewIds.financial_cb);
        financial_cb1 = (CheckBox)view.findViewById(ViewIds.financial_cb1);
        financial_cb2 = (CheckBox)view.findViewById(ViewIds.financial_cb2);

        financial_cb3 = (CheckBox)view.findViewById(ViewIds.financial_cb3);
        financial_cb4 = (CheckBox)view.findViewById(ViewIds.financial_cb4);

        // Financial ids are 23 for the group checkbox and 7 to 10 for the others.
        financial_cb.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 23));
        financial_cb1.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 7));
        financial_cb2.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 8));
        financial_cb3.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 9));
        financial_cb4.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 10));

        manage_cb = (CheckBox)view.findViewById(ViewIds.manage_cb);
        manage_cb1 = (CheckBox)view.findViewById(ViewIds.manage_cb1);
        manage_cb2 = (CheckBox)view.findViewById(ViewIds.manage_cb2);
        manage_cb3 = (CheckBox)view.findViewById(ViewIds.manage_cb3);
        manage_cb4 = (CheckBox)view.findViewById(ViewIds.manage_cb4);
        manage_cb5 = (CheckBox)view.findViewById(ViewIds.manage_cb5);
        manage_cb6 = (CheckBox)view.findViewById(ViewIds.manage_cb6);
        manage_cb7 = (CheckBox)view.findViewById(ViewIds.manage_cb7);
        manage_cb8 = (CheckBox)view.findViewById(ViewIds.manage_cb8);

        // Management ids are 24 for the group checkbox and 12, 13 and 16 to 21 for the others; ids
        // 14 and 15 are not assigned here.
        manage_cb.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 24));
        manage_cb1.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 12));
        manage_cb2.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 13));
        manage_cb3.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 16));
        manage_cb4.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 17));
        manage_cb5.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 18));
        manage_cb6.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 19));
        manage_cb7.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 20));
        manage_cb8.setOnCheckedChangeListener(new SectionCheckChangeListener(this, 21));

        profit_low = (EditText)view.findViewById(ViewIds.profit_low);
        profit_low1 = (EditText)view.findViewById(ViewIds.profit_low1);
        profit_low2 = (EditText)view.findViewById(ViewIds.profit_low2);
        profit_low3 = (EditText)view.findViewById(ViewIds.profit_low3);
        profit_low4 = (EditText)view.findViewById(ViewIds.profit_low4);
        profit_low5 = (EditText)view.findViewById(ViewIds.profit_low5);
        profit_high = (EditText)view.findViewById(ViewIds.profit_high);
        profit_high1 = (EditText)view.findViewById(ViewIds.profit_high1);
        profit_high2 = (EditText)view.findViewById(ViewIds.profit_high2);
        profit_high3 = (EditText)view.findViewById(ViewIds.profit_high3);
        profit_high4 = (EditText)view.findViewById(ViewIds.profit_high4);
        profit_high5 = (EditText)view.findViewById(ViewIds.profit_high5);

        // Each low field gets a listener holding its paired high field and false, and each high
        // field gets its low field and true, so one listener class serves both ends of a range.
        profit_low.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low, profit_high, false));
        profit_low1.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low1, profit_high1, false));
        profit_low2.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low2, profit_high2, false));
        profit_low3.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low3, profit_high3, false));
        profit_low4.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low4, profit_high4, false));
        profit_low5.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_low5, profit_high5, false));

        profit_high.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high, profit_low, true));
        profit_high1.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high1, profit_low1, true));
        profit_high2.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high2, profit_low2, true));
        profit_high3.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high3, profit_low3, true));
        profit_high4.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high4, profit_low4, true));
        profit_high5.setOnFocusChangeListener(new RangeFocusChangeListener(this, profit_high5, profit_low5, true));

        financial_low = (EditText)view.findViewById(ViewIds.financial_low);
        financial_low1 = (EditText)view.findViewById(ViewIds.financial_low1);
        financial_low2 = (EditText)view.findViewById(ViewIds.financial_low2);
        financial_low3 = (EditText)view.findViewById(ViewIds.financial_low3);
        financial_low4 = (EditText)view.findViewById(ViewIds.financial_low4);
        financial_high = (EditText)view.findViewById(ViewIds.financial_high);
        financial_high1 = (EditText)view.findViewById(ViewIds.financial_high1);
        financial_high2 = (EditText)view.findViewById(ViewIds.financial_high2);
        financial_high3 = (EditText)view.findViewById(ViewIds.financial_high3);
        financial_high4 = (EditText)view.findViewById(ViewIds.financial_high4);
        financial_low.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_low, financial_high, false));
        financial_low1.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_low1, financial_high1, false));
        financial_low2.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_low2, financial_high2, false));
        financial_low3.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_low3, financial_high3, false));
        financial_low4.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_low4, financial_high4, false));

        financial_high.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_high, financial_low, true));
        financial_high1.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_high1, financial_low1, true));
        financial_high2.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_high2, financial_low2, true));
        financial_high3.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_high3, financial_low3, true));
        financial_high4.setOnFocusChangeListener(new RangeFocusChangeListener(this, financial_high4, financial_low4, true));

        manage_low = (EditText)view.findViewById(ViewIds.manage_low);
        manage_low1 = (EditText)view.findViewById(ViewIds.manage_low1);
        manage_low2 = (EditText)view.findViewById(ViewIds.manage_low2);
        manage_low3 = (EditText)view.findViewById(ViewIds.manage_low3);
        manage_low4 = (EditText)view.findViewById(ViewIds.manage_low4);
        manage_low5 = (EditText)view.findViewById(ViewIds.manage_low5);
        manage_low6 = (EditText)view.findViewById(ViewIds.manage_low6);
        manage_low7 = (EditText)view.findViewById(ViewIds.manage_low7);
        manage_low8 = (EditText)view.findViewById(ViewIds.manage_low8);
        manage_high = (EditText)view.findViewById(ViewIds.manage_high);
        manage_high1 = (EditText)view.findViewById(ViewIds.manage_high1);
        manage_high2 = (EditText)view.findViewById(ViewIds.manage_high2);
        manage_high3 = (EditText)view.findViewById(ViewIds.manage_high3);
        manage_high4 = (EditText)view.findViewById(ViewIds.manage_high4);
        manage_high5 = (EditText)view.findViewById(ViewIds.manage_high5);
        manage_high6 = (EditText)view.findViewById(ViewIds.manage_high6);
        manage_high7 = (EditText)view.findViewById(ViewIds.manage_high7);
        manage_high8 = (EditText)view.findViewById(ViewIds.manage_high8);
        manage_low.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low, manage_high, false));
        manage_low1.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low1, manage_high1, false));
        manage_low2.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low2, manage_high2, false));
        manage_low3.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low3, manage_high3, false));
        manage_low4.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low4, manage_high4, false));
        manage_low5.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low5, manage_high5, false));
        manage_low6.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low6, manage_high6, false));
        manage_low7.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low7, manage_high7, false));
        manage_low8.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_low8, manage_high8, false));

        manage_high.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high, manage_low, true));
        manage_high1.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high1, manage_low1, true));
        manage_high2.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high2, manage_low2, true));
        manage_high3.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high3, manage_low3, true));
        manage_high4.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high4, manage_low4, true));
        manage_high5.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high5, manage_low5, true));
        manage_high6.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high6, manage_low6, true));
        manage_high7.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high7, manage_low7, true));
        manage_high8.setOnFocusChangeListener(new RangeFocusChangeListener(this, manage_high8, manage_low8, true));
        // Config tags sortType and sortTr, so it must come after both are found above.
        Config();

        // SortTitle must be loaded before restoreSettings, which scans it, and before the exIndex
        // range check below.
        SortTitle = contextobj.getResources().getStringArray(ResourceIds.KpiExchange);

        // Sortlong shows this dialog after issuing a request. It can be dismissed with back but
        // not by touching outside it.
        this.loadingDialog = new LoadingDialog(contextobj);
        this.loadingDialog.setTitle(ResourceIds2.loading);
        this.loadingDialog.setMessage(this.activityobj.getResources().getString(ResourceIds2.waitting));
        this.loadingDialog.setProgressStyle(0);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);

        adapter = new KpiResultAdapter(Objects.requireNonNull(indicatorType), contextobj);

        // Order matters. restoreCb checks boxes first, restoreSettings fills the bound fields and
        // exIndex, and then updateToggledVisibility applies the section state, which may check a
        // group box that ki contains or uncheck and disable a collapsed one.
        restoreCb();
        restoreSettings();
        updateToggledVisibility();
        // If exIndex is past the end of SortTitle, it falls back to the last title containing the
        // literal; otherwise the restored index is kept.
        if (this.exIndex >= this.SortTitle.length) {
            for (int i = 0; i < this.SortTitle.length; i++) {
                if (this.SortTitle[i].contains("集中市場")) {
                    this.exIndex = i;
                }
            }
        }
        // The sector ids in ex are rebuilt for the chosen exchange, and the button shows that
        // exchange's title.
        setFgSingleton1(this.exIndex);
        this.dateBtn.setText(this.SortTitle[this.exIndex]);

        // The exchange button, search button and three section buttons get their click handlers
        // last, after the restored state is in place.
        this.dateBtn.setOnClickListener(new ExchangeDialogClickListener(this));
        this.sortType.setOnClickListener(new FilterPanelsClickListener(this));

        this.profit_bt.setOnClickListener(new Section22ToggleClickListener(this));
        this.financial_bt.setOnClickListener(new Section23ToggleClickListener(this));
        this.manage_bt.setOnClickListener(new Section24ToggleClickListener(this));
        return view;
    }

    /**
     * Tags the search button and the sort row with fixed strings, so other code can find these
     * views by tag.
     */
    private void Config() {
        this.sortType.setTag("search_bt");
        this.sortTr.setTag("scrollview");
    }

    /**
     * Saves the selection and all forty bound fields to the "Kpi" preferences. contextobj is set
     * only in createView, so this does nothing before the view has been built, which also keeps it
     * from reading unassigned widget fields.
     */
    public void SaveSettings() {
        if (this.contextobj != null) {
            SharedPreferences settings = this.contextobj.getSharedPreferences("Kpi", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Ids are stored as decimal strings in a HashSet, so their order is not kept.
            // restoreCb parses them back and needs no order.
            Set<String> set = new HashSet<>();
            for (int i = 0; i < ki.size(); i++)
                set.add(String.valueOf(ki.get(i)));
            // Each entry is a two-digit field number followed by that field's text.
            Set<String> listS = new LinkedHashSet<>();
            // Because the number is part of each entry, the set never merges two fields, even when
            // they hold the same text. For example, empty fields become "01" and "02", and
            // profit_high3 holding "15" becomes "1015", which restoreSettings reads back as field
            // 10 with text "15".
            listS.add("01" + this.profit_low.getText().toString());
            listS.add("02" + this.profit_low1.getText().toString());
            listS.add("03" + this.profit_low2.getText().toString());
            listS.add("04" + this.profit_low3.getText().toString());
            listS.add("05" + this.profit_low4.getText().toString());
            listS.add("06" + this.profit_low5.getText().toString());
            listS.add("07" + this.profit_high.getText().toString());
            listS.add("08" + this.profit_high1.getText().toString());
            listS.add("09" + this.profit_high2.getText().toString());
            listS.add("10" + this.profit_high3.getText().toString());
            listS.add("11" + this.profit_high4.getText().toString());
            listS.add("12" + this.profit_high5.getText().toString());
            listS.add("13" + this.financial_low.getText().toString());
            listS.add("14" + this.financial_low1.getText().toString());
            listS.add("15" + this.financial_low2.getText().toString());
            listS.add("16" + this.financial_low3.getText().toString());
            listS.add("17" + this.financial_low4.getText().toString());
            listS.add("18" + this.financial_high.getText().toString());
            listS.add("19" + this.financial_high1.getText().toString());
            listS.add("20" + this.financial_high2.getText().toString());
            listS.add("21" + this.financial_high3.getText().toString());
            listS.add("22" + this.financial_high4.getText().toString());
            listS.add("23" + this.manage_low.getText().toString());
            listS.add("24" + this.manage_low1.getText().toString());
            listS.add("25" + this.manage_low2.getText().toString());
            listS.add("26" + this.manage_low3.getText().toString());
            listS.add("27" + this.manage_low4.getText().toString());
            listS.add("28" + this.manage_low5.getText().toString());
            listS.add("29" + this.manage_low6.getText().toString());
            listS.add("30" + this.manage_low7.getText().toString());
            listS.add("31" + this.manage_low8.getText().toString());
            listS.add("32" + this.manage_high.getText().toString());
            listS.add("33" + this.manage_high1.getText().toString());
            listS.add("34" + this.manage_high2.getText().toString());
            listS.add("35" + this.manage_high3.getText().toString());
            listS.add("36" + this.manage_high4.getText().toString());
            listS.add("37" + this.manage_high5.getText().toString());
            listS.add("38" + this.manage_high6.getText().toString());
            listS.add("39" + this.manage_high7.getText().toString());
            listS.add("40" + this.manage_high8.getText().toString());

            // The exchange is saved by its title text, and restoreSettings finds the index again
            // by matching that text.
            editor.putString("changestore", this.SortTitle[this.exIndex]);
            editor.putStringSet("listValue", listS);
            editor.putStringSet("list", set);
            // commit writes synchronously before returning; its boolean result is not checked.
            editor.commit();
        }
    }

    /**
     * Sends a search for the selected conditions, or, when nothing is selected, restores the saved
     * form and shows a toast. Every step that changes state comes after the bounds parse cleanly,
     * so invalid input leaves the screen unchanged.
     */
    final void Sortlong() {
        int[] marketid = null;

        if (ki.size() > 0) {
            // Market ids are copied from ex; the array is empty if setFgSingleton1 matched no
            // sector.
            marketid = new int[ex.size()];
            for (int i = 0; i < marketid.length; i++) {
                marketid[i] = ((Integer)ex.get(i)).intValue();
            }
            // sbp is reallocated on every call with one low/high row per selected id, in ki order.
            this.sbp = new int[ki.size()][2];
            // Parsing throws NumberFormatException on empty text, decimals such as "1.5" or
            // numbers outside the int range. The catch shows a toast and returns before the
            // listener is set, the request is sent or the container is touched.
            try {
                Paramenter();
            } catch (NumberFormatException e) {
                ToastHelper.showToast(this.contextobj, "請輸入數值!!");
                return;
            }
            runmom = true;
            // kis is a static int copy of ki that is sent with the request and left in place for
            // other code to read.
            kis = new int[ki.size()];
            for (int i = 0; i < kis.length; i++) {
                kis[i] = ((Integer)ki.get(i)).intValue();
            }
            // The listener is registered with KpiData before the request is made.
            KpiData.setListener(this.dataUpdateListener);
            KpiData.requestUpdate(marketid, kis, this.sbp);
            // The container is cleared, the tab is set to 1, and the panel's static sort key,
            // scroll position and sort column are reset before its createView builds the new view.
            KpiActivity.kpiContainer.removeAllViews();
            KpiActivity.currentTab = 1;
            LinearLayout.LayoutParams ILP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            KpiResultsPanel.sortKey = -1;
            KpiResultsPanel.scrollPosition = 0;
            KpiResultsPanel.sortColumn = 1;
            KpiActivity.kpiContainer.addView(this.indicatorType.createView(this.activityobj), ILP);
            // The result tab is switched in first, and then the loading dialog appears over it.
            KpiActivity.selectTab(KpiActivity.resultButton, KpiActivity.selectedButton);
            this.loadingDialog.show();
        } else {
            // With no selection, the saved checkboxes and section state are applied again before
            // the warning toast.
            restoreCb();
            updateToggledVisibility();
            ToastHelper.showToast(this.contextobj, "必須選擇一個條件!!");
        }
    }

    /**
     * Fills sbp row by row, taking column 0 from the low field and column 1 from the high field
     * matched to each id. For example, with ki = [22, 3], profit_low "5", profit_high "20",
     * profit_low3 "1" and profit_high3 "9", sbp becomes {{5,20},{1,9}}. An id with no case leaves
     * its row at {0,0}. The order of low and high is not checked. A parse failure throws partway
     * through, leaving later rows unset.
     */
    private void Paramenter() {
        for (int i = 0; i < ki.size(); i++) {
            switch (((Integer) ki.get(i)).intValue()) {
                case 1:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low1.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high1.getText().toString()).intValue();
                    break;
                case 2:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low2.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high2.getText().toString()).intValue();
                    break;

                case 3:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low3.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high3.getText().toString()).intValue();
                    break;

                case 4:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low4.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high4.getText().toString()).intValue();
                    break;

                case 5:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low5.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high5.getText().toString()).intValue();
                    break;

                case 22:
                    this.sbp[i][0] = Integer.valueOf(this.profit_low.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.profit_high.getText().toString()).intValue();
                    break;

                case 7:
                    this.sbp[i][0] = Integer.valueOf(this.financial_low1.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.financial_high1.getText().toString()).intValue();
                    break;

                case 8:
                    this.sbp[i][0] = Integer.valueOf(this.financial_low2.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.financial_high2.getText().toString()).intValue();
                    break;

                case 9:
                    this.sbp[i][0] = Integer.valueOf(this.financial_low3.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.financial_high3.getText().toString()).intValue();
                    break;

                case 10:
                    this.sbp[i][0] = Integer.valueOf(this.financial_low4.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.financial_high4.getText().toString()).intValue();
                    break;

                case 23:
                    this.sbp[i][0] = Integer.valueOf(this.financial_low.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.financial_high.getText().toString()).intValue();
                    break;

                case 12:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low1.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high1.getText().toString()).intValue();
                    break;

                case 13:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low2.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high2.getText().toString()).intValue();
                    break;

                case 16:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low3.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high3.getText().toString()).intValue();
                    break;

                case 17:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low4.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high4.getText().toString()).intValue();
                    break;

                case 18:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low5.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high5.getText().toString()).intValue();
                    break;

                case 19:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low6.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high6.getText().toString()).intValue();
                    break;

                case 20:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low7.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high7.getText().toString()).intValue();
                    break;

                case 21:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low8.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high8.getText().toString()).intValue();
                    break;
                case 24:
                    this.sbp[i][0] = Integer.valueOf(this.manage_low.getText().toString()).intValue();
                    this.sbp[i][1] = Integer.valueOf(this.manage_high.getText().toString()).intValue();
                    break;
            }
        }
    }

    /**
     * Applies toggle22, toggle23 and toggle24 to their sections. In the enabled branch the group
     * box is only ever checked, and only when ki contains its id; it is never unchecked there. The
     * other branch always disables and unchecks it.
     */
    private void updateToggledVisibility() {
        if (toggle22 == 1) {
            this.profit_cb.setEnabled(true);
            if (ki.contains(Integer.valueOf(22)))
                this.profit_cb.setChecked(true);
            this.profit_li.setVisibility(View.GONE);
            this.profit_li1.setVisibility(View.VISIBLE);
            this.profit_bt.setImageResource(DrawableRes.closebook);
        } else {
            this.profit_cb.setEnabled(false);
            this.profit_cb.setChecked(false);
            this.profit_li.setVisibility(View.VISIBLE);
            this.profit_li1.setVisibility(View.GONE);
            this.profit_bt.setImageResource(DrawableRes.openbook);
        }
        if (toggle23 == 1) {

            this.financial_cb.setEnabled(true);
            if (ki.contains(Integer.valueOf(23)))
                this.financial_cb.setChecked(true);
            this.financial_li.setVisibility(View.GONE);
            this.financial_li1.setVisibility(View.VISIBLE);
            this.financial_bt.setImageResource(DrawableRes.closebook);
        } else {

            this.financial_cb.setEnabled(false);
            this.financial_cb.setChecked(false);
            this.financial_li.setVisibility(View.VISIBLE);
            this.financial_li1.setVisibility(View.GONE);
            this.financial_bt.setImageResource(DrawableRes.openbook);
        }
        if (toggle24 == 1) {

            this.manage_cb.setEnabled(true);
            if (ki.contains(Integer.valueOf(24)))
                this.manage_cb.setChecked(true);
            this.manage_li.setVisibility(View.GONE);
            this.manage_li1.setVisibility(View.VISIBLE);
            this.manage_bt.setImageResource(DrawableRes.closebook);
        } else {

            this.manage_cb.setEnabled(false);
            this.manage_cb.setChecked(false);
            this.manage_li.setVisibility(View.VISIBLE);
            this.manage_li1.setVisibility(View.GONE);
            this.manage_bt.setImageResource(DrawableRes.openbook);
        }
    }

    /**
     * Refills the bound fields from "listValue" and sets exIndex from "changestore". It reads
     * SortTitle, so SortTitle must be loaded first.
     */
    private void restoreSettings() {
        SharedPreferences settings = this.contextobj.getSharedPreferences("Kpi", Context.MODE_PRIVATE);
        Set<String> listS = new LinkedHashSet<>();
        // The result is null when nothing has been saved, and the fields then keep the text from
        // the layout.
        listS = settings.getStringSet("listValue", null);


        if (listS != null) {
            this.listV = new ArrayList(listS);
            for (int i = 0; i < this.listV.size(); i++) {
                // The text after the two-character prefix is kept as it is, even when empty. The
                // prefix is parsed as the field number, so "0107" becomes field 1 with text "07".
                // A number with no case is ignored.
                String s1 = ((String)this.listV.get(i)).substring(2);
                int s2 = Integer.valueOf(((String) this.listV.get(i)).substring(0, 2)).intValue();
                switch (s2) {
                    case 1:
                        this.profit_low.setText(s1);
                        break;

                    case 2:
                        this.profit_low1.setText(s1);
                        break;

                    case 3:
                        this.profit_low2.setText(s1);
                        break;

                    case 4:
                        this.profit_low3.setText(s1);
                        break;

                    case 5:
                        this.profit_low4.setText(s1);
                        break;

                    case 6:
                        this.profit_low5.setText(s1);
                        break;

                    case 7:
                        this.profit_high.setText(s1);
                        break;

                    case 8:
                        this.profit_high1.setText(s1);
                        break;

                    case 9:
                        this.profit_high2.setText(s1);
                        break;

                    case 10:
                        this.profit_high3.setText(s1);
                        break;

                    case 11:
                        this.profit_high4.setText(s1);
                        break;

                    case 12:
                        this.profit_high5.setText(s1);
                        break;

                    case 13:
                        this.financial_low.setText(s1);
                        break;

                    case 14:
                        this.financial_low1.setText(s1);
                        break;
                    case 15:
                        this.financial_low2.setText(s1);
                        break;

                    case 16:
                        this.financial_low3.setText(s1);
                        break;

                    case 17:
                        this.financial_low4.setText(s1);
                        break;

                    case 18:
                        this.financial_high.setText(s1);
                        break;

                    case 19:
                        this.financial_high1.setText(s1);
                        break;

                    case 20:
                        this.financial_high2.setText(s1);
                        break;

                    case 21:
                        this.financial_high3.setText(s1);
                        break;

                    case 22:
                        this.financial_high4.setText(s1);
                        break;

                    case 23:
                        this.manage_low.setText(s1);
                        break;

                    case 24:
                        this.manage_low1.setText(s1);
                        break;

                    case 25:
                        this.manage_low2.setText(s1);
                        break;

                    case 26:
                        this.manage_low3.setText(s1);
                        break;

                    case 27:
                        this.manage_low4.setText(s1);
                        break;

                    case 28:
                        this.manage_low5.setText(s1);
                        break;

                    case 29:
                        this.manage_low6.setText(s1);
                        break;

                    case 30:
                        this.manage_low7.setText(s1);
                        break;

                    case 31:
                        this.manage_low8.setText(s1);
                        break;

                    case 32:
                        this.manage_high.setText(s1);
                        break;

                    case 33:
                        this.manage_high1.setText(s1);
                        break;

                    case 34:
                        this.manage_high2.setText(s1);
                        break;

                    case 35:
                        this.manage_high3.setText(s1);
                        break;

                    case 36:
                        this.manage_high4.setText(s1);
                        break;

                    case 37:
                        this.manage_high5.setText(s1);
                        break;

                    case 38:
                        this.manage_high6.setText(s1);
                        break;

                    case 39:
                        this.manage_high7.setText(s1);
                        break;

                    case 40:
                        this.manage_high8.setText(s1);
                        break;
                }

            }
        }
        // Picks the last title that contains the saved title, or the default literal when no title
        // is saved. If nothing matches, exIndex keeps its current value.
        for (int i = 0; i < this.SortTitle.length; i++) {

            if (this.SortTitle[i].contains(settings.getString("changestore", "集中市場")))
                this.exIndex = i;
        }
    }

    /**
     * Checks the box for each saved id. It only ever checks boxes and never unchecks them, and ids
     * with no case, such as 6, 11, 14 and 15, are ignored.
     */
    private void restoreCb() {
        SharedPreferences settings = this.contextobj.getSharedPreferences("Kpi", Context.MODE_PRIVATE);
        Set<String> listS = new HashSet<>();
        listS = settings.getStringSet("list", null);

        // When nothing is saved, lis keeps whatever it held before, since it is static; it starts
        // empty.
        if (listS != null)
            lis = new ArrayList(listS);
        for (int i = 0; i < lis.size(); i++) {
            // Each entry is parsed as a decimal integer; an entry that is not a number throws
            // NumberFormatException here, and this method does not catch it.
            int sort = Integer.valueOf((String)lis.get(i)).intValue();
            switch (sort) {
                case 1:
                    this.profit_cb1.setChecked(true);
                    break;

                case 2:
                    this.profit_cb2.setChecked(true);
                    break;

                case 3:
                    this.profit_cb3.setChecked(true);
                    break;

                case 4:
                    this.profit_cb4.setChecked(true);
                    break;

                case 5:
                    this.profit_cb5.setChecked(true);
                    break;

                case 7:
                    this.financial_cb1.setChecked(true);
                    break;

                case 8:
                    this.financial_cb2.setChecked(true);
                    break;

                case 9:
                    this.financial_cb3.setChecked(true);
                    break;

                case 10:
                    this.financial_cb4.setChecked(true);
                    break;

                case 12:
                    this.manage_cb1.setChecked(true);
                    break;

                case 13:
                    this.manage_cb2.setChecked(true);
                    break;

                case 16:
                    this.manage_cb3.setChecked(true);
                    break;

                case 17:
                    this.manage_cb4.setChecked(true);
                    break;

                case 18:
                    this.manage_cb5.setChecked(true);
                    break;

                case 19:
                    this.manage_cb6.setChecked(true);
                    break;

                case 20:
                    this.manage_cb7.setChecked(true);
                    break;

                case 21:
                    this.manage_cb8.setChecked(true);
                    break;

                case 22:
                    this.profit_cb.setChecked(true);
                    break;

                case 23:
                    this.financial_cb.setChecked(true);
                    break;

                case 24:
                    this.manage_cb.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Static entry point that lets the other classes in this package reach the private unCheck.
     */
    static void uncheckGroup(KpiMetrics metrics, int type) {
        metrics.unCheck(type);
    }

    /**
     * Clears the sub-checkboxes of one section: 1 for profit, 2 for financial, 3 for management.
     * The group box itself is left alone, and any other type does nothing. Each box that changes
     * state notifies its listener.
     */
    private void unCheck(int type) {
        switch (type) {
            case 1:
                this.profit_cb1.setChecked(false);
                this.profit_cb2.setChecked(false);
                this.profit_cb3.setChecked(false);
                this.profit_cb4.setChecked(false);
                this.profit_cb5.setChecked(false);
                break;
            case 2:
                this.financial_cb1.setChecked(false);
                this.financial_cb2.setChecked(false);
                this.financial_cb3.setChecked(false);
                this.financial_cb4.setChecked(false);
                break;
            case 3:
                this.manage_cb1.setChecked(false);
                this.manage_cb2.setChecked(false);
                this.manage_cb3.setChecked(false);
                this.manage_cb4.setChecked(false);
                this.manage_cb5.setChecked(false);
                this.manage_cb6.setChecked(false);
                this.manage_cb7.setChecked(false);
                this.manage_cb8.setChecked(false);
                break;
        }
    }

    /**
     * Refills ex with the sector ids whose category code is "TW" and whose display name equals the
     * literal for index 0 or index 1. Any other index leaves ex empty. The order of the ids
     * follows the iteration order of the map.
     */
    final void setFgSingleton1(int which) {
        KpiMetrics.ex.clear();
        // The map's values are iterated while holding the map's own monitor.
        synchronized (Sector.sectorsById) {
            for (Sector sec : Sector.sectorsById.values()) {

                switch (which) {

                    case 0:
                        if (sec.getCategory().getCode().compareTo("TW") == 0 && sec.getDisplayName().compareTo("集中市場") == 0)
                            KpiMetrics.ex.add(Integer.valueOf(sec.getSectorId()));
                        break;
                    case 1:
                        if (sec.getCategory().getCode().compareTo("TW") == 0 && sec.getDisplayName().compareTo("店頭市場") == 0)
                            KpiMetrics.ex.add(Integer.valueOf(sec.getSectorId()));
                        break;
                }
            }
        }
    }

    /**
     * The callback is bound to this instance, and Sortlong hands it to KpiData before every
     * request.
     */
    private final KpiListener dataUpdateListener = new DataLoadedCallback(this);
}
