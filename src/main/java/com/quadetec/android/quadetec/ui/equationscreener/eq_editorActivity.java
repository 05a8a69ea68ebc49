/*
 * Activity that edits one saved screening condition, chosen by the "cindex" extra, and starts a
 * search over it. onCreate binds the views, labels them from the static EquationTagManager.tags
 * entry, gives an item-less condition one blank item, loads its rules and installs an
 * EquationEditVisibleFragment. onResume opens the stores and attaches the fragment callback and
 * eq_paser listener; onPause detaches both and closes the stores. startSearch checks login and
 * content, shows the progress dialog, sends the request with a time-based id and starts a polling
 * thread. showStatusDialog, saveResults and openResults report, store and open results, reading
 * the static eq_market.marketType and eq_range.selectedSector.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.EquationRule;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class eq_editorActivity extends ActionMenuActivity
{

    /**
     * Index into EquationTagManager.tags of the condition being edited; it is static, so every
     * instance shares it, and onCreate overwrites it from the "cindex" extra.
     */
    static int conditionIndex;
    Context context;
    Thread searchThread;
    TableRow toolArea;
    TextView titleView;
    TextView countView;
    TextView conditionTitleView;
    MainButton rangeButton;
    MainButton searchButton;
    MainButton editButton;
    MainButton trackButton;
    MainButton changeTitleButton;
    /**
     * Opened in onResume and closed in onPause, so it is only usable while the activity is
     * resumed.
     */
    EquationTagManager conditionStore;
    TrackManager screenerSession;
    /**
     * Null until onCreate installs it; onKeyDown checks for that.
     */
    EquationEditVisibleFragment editFragment;
    LoadingDialog searchDialog;
    String pendingText;
    /**
     * Rules of the current condition, cleared and refilled from conditionStore in onCreate.
     */
    List items;
    /**
     * -1 means no search id is pending; startSearch sets a fresh id and showSearchMenu resets it.
     */
    int searchId;
    List history;
    /**
     * One Runnable made in the constructor and handed to a new Thread on every startSearch call.
     */
    private Runnable pollTask;

    public eq_editorActivity()
    {
        pendingText = "";
        items = new ArrayList();
        searchId = -1;
        history = new ArrayList();
        pollTask = new ParseWaitRunnable(this);
    }

    /**
     * The launching Intent must carry extras, since getExtras() returns null when there are none;
     * a missing "cindex" key reads as 0.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutIds.equationscreener_edit);
        context = this;
        conditionIndex = getIntent().getExtras().getInt("cindex");
        conditionStore = new EquationTagManager(this);
        screenerSession = new TrackManager(this);
        titleView = (TextView)findViewById(ViewIds.tv_title);
        countView = (TextView)findViewById(ViewIds.tv_count);
        conditionTitleView = (TextView)findViewById(ViewIds.tv_ctitle);
        rangeButton = (MainButton)findViewById(ViewIds.bt_rang);
        searchButton = (MainButton)findViewById(ViewIds.bt_search);
        editButton = (MainButton)findViewById(ViewIds.bt_editer);
        trackButton = (MainButton)findViewById(ViewIds.bt_track);
        toolArea = (TableRow)findViewById(ViewIds.toolarea);
        changeTitleButton = (MainButton)findViewById(ViewIds.bt_changectitle);
        rangeButton.setText(getResources().getString(ResourceIds2.rang));
        searchButton.setText(getResources().getString(ResourceIds2.search));
        // Only market type 0 searches by eq_range.selectedSector, so the range picker is hidden
        // for other types.
        if(eq_market.marketType != 0)
            rangeButton.setVisibility(View.GONE);
        changeTitleButton.setVisibility(View.INVISIBLE);
        changeTitleButton.setText(getResources().getString(ResourceIds2.eq_change));
        titleView.setText(getResources().getString(ResourceIds2.q98_menu3_8));
        // The count label shows the 1-based position, e.g. position 0 gives the condition text
        // followed by "1:".
        countView.setText((new StringBuilder()).append(getResources().getString(ResourceIds2.eq_condition)).append(EquationTagManager.tags.get(conditionIndex).position + 1).append(":").toString());
        conditionTitleView.setText(EquationTagManager.tags.get(conditionIndex).label);
        searchButton.setOnClickListener(new EditorCompleteClickListener(this));
        searchDialog = new LoadingDialog(this);
        searchDialog.setProgressStyle(0);
        searchDialog.setTitle(getResources().getString(ResourceIds2.q98_menu3_8));
        searchDialog.setMessage(getResources().getString(ResourceIds2.eq_searchingforwaiting));
        searchDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(ResourceIds2.eq_alertcancel), new StopParseDialogListener(this));
        searchDialog.setOnCancelListener(new EditorCancelListener(this));
        searchDialog.setCanceledOnTouchOutside(false);
        searchDialog.setIndeterminate(false);
        searchDialog.setCancelable(true);
        searchDialog.setIndeterminate(false);
        searchDialog.setCancelable(true);
        searchDialog.setCanceledOnTouchOutside(false);
        changeTitleButton.setOnClickListener(new EditorActionClickListener(this));
        rangeButton.setOnClickListener(new OpenRangeClickListener(this));
        editButton.setOnClickListener(new ResetTrackClickListener(this));
        trackButton.setOnClickListener(new OpenTrackListClickListener(this));
        // An out-of-range conditionIndex makes tags.get throw here, and the activity finishes
        // before any views get listeners' data or the fragment is created.
        try
        {
            // A condition with no items gets one item built from all-zero arguments, so later code
            // always finds at least one item.
            if(EquationTagManager.tags.get(conditionIndex).getItems().size() == 0)
                EquationTagManager.tags.get(conditionIndex).setItems(Arrays.asList(new ConditionItem[] {
                    EquationHelper.createItem(0, 0, 0, 0, 0, 0)
                }));
        }
        catch(IndexOutOfBoundsException indexoutofboundsexception)
        {
            indexoutofboundsexception.printStackTrace();
            finish();
            return;
        }
        items.clear();
        items.addAll(conditionStore.loadRules(conditionIndex));
        // commit() only schedules the transaction, so setExpanded below is called on the fragment
        // before it is attached.
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        editFragment = new EquationEditVisibleFragment();
        fragmenttransaction.replace(ViewIds.edit, editFragment);
        fragmenttransaction.commit();
        editFragment.setExpanded(false);
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    final void updateTitle()
    {
        titleView.post(new ShowHelpRunnable(this));
    }

    /**
     * Runs on every resume; each open here is paired with a close in onPause, so the two must stay
     * in step.
     */
    protected void onResume()
    {
        super.onResume();
        conditionStore.open(this);
        screenerSession.init(this);
        editFragment.setCallback(new EditorConditionCallbacks(this));
        (new Handler()).postDelayed(new RefreshRunnable(this), 50L);
        eq_paser.setListener(new QueryResultCallback(this));
    }

    protected void onPause()
    {
        super.onPause();
        // The callback and parser listener are detached before the stores and database close.
        editFragment.setCallback((EditPanelCallback)null);
        eq_paser.setListener(null);
        conditionStore.close();
        screenerSession.close();
        EquationHelper.closeDatabase();
    }

    /**
     * Prefills the current label, limited to 10 characters on one line; the positive button
     * carries the cancel text and the negative one the OK text, and SaveTextDialogListener gets
     * the EditText to read the new name.
     */
    public void showRenameDialog()
    {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(this);
        alertdialogbuilder.setTitleCompat(getResources().getString(ResourceIds2.eq_changename));
        EditText edittext = new EditText(this);
        edittext.setText(EquationTagManager.tags.get(conditionIndex).label);
        edittext.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(10)
        });
        edittext.setSingleLine(true);
        alertdialogbuilder.setViewCompat(edittext);
        alertdialogbuilder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new CancelDialogListener2(this));
        alertdialogbuilder.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new SaveTextDialogListener(this, edittext));
        AlertDialog alertdialog = alertdialogbuilder.create();
        alertdialog.setCanceledOnTouchOutside(false);
        alertdialog.show();
    }

    /**
     * Clears any pending search id and eq_paser.running, then offers two choices in adapter order:
     * position 0 is a new search and position 1 is the history result.
     */
    final void showSearchMenu()
    {
        searchId = -1;
        eq_paser.running = false;
        String as[] = {
            getString(ResourceIds2.search), getString(ResourceIds2.eq_alert_history_result)
        };
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(this);
        ArrayAdapter arrayadapter = new ArrayAdapter(this, 17367057);
        for(int i1 = 0; i1 < as.length; i1++)
            arrayadapter.add(as[i1]);

        alertdialogbuilder.setTitleCompat(ResourceIds2.q98_menu3_8);
        alertdialogbuilder.setAdapter(arrayadapter, new ChoiceDialogListener(this));
        alertdialogbuilder.setNegativeButton(ResourceIds2.alert_dialog_cancel, new CloseDialogListener(this));
        alertdialogbuilder.show();
    }

    /**
     * Checks run in order: login first, then condition content; either failure returns before the
     * dialog or request.
     */
    final void startSearch()
    {
        if(!Client.isLoggedIn())
        {
            ToastHelper.showToast(this, getResources().getString(ResourceIds2.login_failure_error));
            return;
        }
        if(isConditionEmpty(EquationTagManager.tags.get(conditionIndex).getItems()))
        {
            showAlert(context, getString(ResourceIds2.q98_menu3_8), getString(ResourceIds2.eq_alert_tip_condition_incomplete));
            return;
        }
        if(!searchDialog.isShowing())
            searchDialog.show();
        // Market type 0 sends eq_range.selectedSector (21 by default); any other type sends the
        // condition's own count.
        int i;
        Integer ainteger[] = new Integer[1];
        if(eq_market.marketType == 0)
            ainteger[0] = Integer.valueOf(eq_range.selectedSector);
        else
            ainteger[0] = Integer.valueOf(EquationTagManager.tags.get(conditionIndex).getCount());
        Time time = new Time();
        time.setToNow();
        // The id is seconds since midnight, kept to the 16 bits the request carries, e.g. 10:30:15
        // gives 36000 + 1800 + 15 = 37815; it repeats daily.
        i = time.hour * 3600 + time.minute * 60;
        searchId = (i + time.second) % 65536;
        // The request uses the condition's position both to fetch its text and as an argument; a
        // new thread is started on each call and the previous searchThread reference is
        // overwritten.
        eq_paser.startSearchRange(ainteger, conditionStore.getAirText(EquationTagManager.tags.get(conditionIndex).getPosition()), EquationTagManager.tags.get(conditionIndex).getPosition(), searchId, 0, 0);
        searchThread = new Thread(pollTask);
        searchThread.start();
    }

    /**
     * True for an empty list or a single item with code 0: [code 0] is empty, [code 5] and [code
     * 0, code 5] are not.
     */
    boolean isConditionEmpty(List list)
    {
        return list.size() == 0 || list.size() == 1 && ((ConditionItem)list.get(0)).getCode() == 0;
    }

    /**
     * i indexes EquationTagManager.tags and may differ from conditionIndex. Step 65534 returns
     * without a dialog and leaves the progress dialog open; any other step takes its text from
     * eq_paser.getResultMessage.
     */
    void showStatusDialog(int i)
    {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(this);
        alertdialogbuilder.setTitleCompat(getResources().getString(ResourceIds2.q98_menu3_8));
        int j = EquationTagManager.tags.get(i).getStep();
        TextView textview = new TextView(this);
        String s = "";
        switch(j)
        {
        default:
            s = eq_paser.getResultMessage(context, j, true);
            break;

        case 65534: 
            return;
        }
        textview.setTextSize(20F);
        textview.setPadding(10, 10, 10, 10);
        textview.setGravity(Gravity.CENTER);
        textview.setText(s);
        textview.setTextColor(Color.parseColor("#FFFFFF"));
        alertdialogbuilder.setViewCompat(textview);
        alertdialogbuilder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertok), new RefreshDialogListener(this, j));
        AlertDialog alertdialog = alertdialogbuilder.create();
        // cancel() also fires the EditorCancelListener set in onCreate, before the result dialog
        // appears.
        searchDialog.setCancelable(true);
        searchDialog.cancel();
        alertdialog.show();
    }

    /**
     * i is the tags index, j the tag type and k the step. The description is always stamped with
     * the current time as year/month/day hour:minute, but only market type 0 persists anything;
     * other types change the description in memory only.
     */
    final void saveResults(int i, int j, int k, List list)
    {
        Time time = new Time();
        time.setToNow();
        EquationTagManager.tags.get(i).setDescription(time.format("%Y/%m/%d %H:%M"));
        // Step 65534 is stored as 0.
        if(k == 65534)
            k = 0;
        switch(eq_market.marketType)
        {
        default:
            break;

        case 0:
            conditionStore.setText(i, EquationTagManager.tags.get(i).getDescription());
            conditionStore.saveRules(i, list);
            conditionStore.setPriority(i, eq_range.selectedSector);
            conditionStore.setTagType(i, j);
            EquationTagManager.tags.get(i).setCount(eq_range.selectedSector);
            conditionStore.setType(i, k);
            EquationTagManager.tags.get(i).setStep(k);
            break;
        }
    }

    /**
     * Passes the same "cindex" on, so eq_result opens the condition being edited.
     */
    final void openResults()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("cindex", conditionIndex);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, eq_result.class);
        startActivity(intent);
    }

    /**
     * The builder uses the given context, but the button text comes from this activity's
     * resources.
     */
    final void showAlert(Context context1, String s, String s1)
    {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(context1);
        alertdialogbuilder.setTitleCompat(s);
        alertdialogbuilder.setMessageCompat(s1);
        alertdialogbuilder.setPositiveButton(getResources().getString(ResourceIds2.eq_alertok), new DismissDialogListener2(this));
        AlertDialog alertdialog = alertdialogbuilder.create();
        alertdialog.show();
    }

    /**
     * Back in edit mode asks the fragment to confirm discarding instead of leaving; before the
     * fragment exists, Back falls through to the default handling.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if(i == KeyEvent.KEYCODE_BACK && editFragment != null)
        {
            if(editFragment.isEditMode())
                editFragment.confirmDiscard();
            else
                finish();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }



}
