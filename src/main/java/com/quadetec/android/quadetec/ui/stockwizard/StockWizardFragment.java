/*
 * Hosts a three-step stock wizard (items, conditions, results) in one layout and switches steps by
 * visibility. The step is WizardLayoutPrefs.getChooseLayout(); each tab listener stores a new
 * value and calls showCurrentStep, which shows one view, resets or refreshes the others and marks
 * the matching tab. The step views, tab buttons and host activity are static, so the static help
 * methods work only after onActivityCreated has run.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class StockWizardFragment extends BaseFragment2
{
    LinearLayout rootLayout;
    /**
     * These static tab buttons are shared by all fragment instances, and each onActivityCreated
     * replaces them with the newest layout's buttons.
     */
    public static MainButton itemButton;
    public static MainButton conditionButton;
    public static MainButton resultButton;

    static StockWizardView resultView;
    static StockWizardItemView itemView;
    static StockWizardConditionView conditionView;

    Drawable normalBackground = null;
    Drawable selectedBackground = null;

    /**
     * Set in onActivityCreated and passed to SymbolCache whenever help is loaded.
     */
    private static Activity hostActivity;
    public static int currentStep = 0;
    public static boolean isReady = false;

    public StockWizardFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a container the fragment has no view to show, so null is returned instead of
        // inflating.
        return container == null ? null : inflateLayout(inflater, container, LayoutIds.stock_wizard_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        hostActivity = getActivity();

        rootLayout = (LinearLayout) findView(ViewIds.linearlayout);

        itemView = (StockWizardItemView) findView(ViewIds.StockWizard_LinearLayout01);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        {
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            itemView.addView(itemView.getMyView(), param);
        }

        conditionView = (StockWizardConditionView) findView(ViewIds.StockWizard_LinearLayout02);
        conditionView.addView(conditionView.getMyView());

        resultView = (StockWizardView) findView(ViewIds.StockWizard_LinearLayout03);
        resultView.addView(resultView.getMyView());

        itemButton = (MainButton) findView(ViewIds.item_Button);
        conditionButton = (MainButton) findView(ViewIds.condition_Button);
        resultButton = (MainButton) findView(ViewIds.result_Button);

        itemButton.setOnClickListener(new ItemTabListener(this));
        conditionButton.setOnClickListener(new ConditionTabListener(this));
        resultButton.setOnClickListener(new ResultTabListener(this));

        // Only the item step starts visible. onResume then calls showCurrentStep, which applies
        // the stored step and may hide it again.
        itemView.setVisibility(View.VISIBLE);
        conditionView.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.INVISIBLE);
    }

    /**
     * Relies on getView, so it works only once onCreateView has returned a non-null view, that is
     * from onActivityCreated on.
     */
    public View findView(int id)
    {
        return getView().findViewById(id);
    }

    /**
     * Tags the three tab buttons with help keys, then loads the help for the stored step. A stored
     * value outside 0 to 2 gets the tab tags only.
     */
    public static void setHelpTags()
    {
        itemButton.setTag("wizard_item");
        conditionButton.setTag("wizard_condition");
        resultButton.setTag("wizard_result");

        switch (WizardLayoutPrefs.getChooseLayout())
        {
            case 2:
                showResultHelp();
                break;
            case 1:
                showConditionHelp();
                break;
            case 0:
                showItemHelp();
                break;
        }
    }

    public static void showItemHelp()
    {
        // The group button carries the master help key only while the main group is unset, and an
        // empty tag once a group is set.
        if (itemView.getMainGroup().isUnset())
        {
            itemView.groupButton.setTag("wizard_item_master");
        }
        else
        {
            itemView.groupButton.setTag("");
        }
        SymbolCache.loadSymbols(hostActivity, itemView.itemView.getRootView(), "online_helper_stockwizard.xml", "online_helper_wizard_item.xml");
    }

    public static void showConditionHelp()
    {
        conditionView.conditionButton.setTag("wizard_condition_diffCondition");
        conditionView.sampleButton.setTag("wizard_condition_saveSample");
        conditionView.loadSampleButton.setTag("wizard_condition_loadSample");
        conditionView.clearButton.setTag("wizard_condition_clear");
        if (conditionView.adapter.getCount() != 0)
        {
            conditionView.conditionListView.setTag("wizard_conditionListView");
        }
        else
        {
            conditionView.conditionListView.setTag("");
        }
        SymbolCache.loadSymbols(hostActivity, conditionView.conditionButton.getRootView(), "online_helper_stockwizard.xml", "online_helper_wizard_condition.xml");
    }

    public static void showResultHelp()
    {
        // Loads only the shared wizard help file, using the condition button's root view as the
        // view tree.
        SymbolCache.loadSymbols(hostActivity, conditionView.conditionButton.getRootView(), "online_helper_stockwizard.xml");
    }

    /**
     * Marks exactly one tab selected for steps 0, 1 and 2; any other stored value leaves the
     * buttons unchanged.
     */
    private void updateTabSelection()
    {
        switch (WizardLayoutPrefs.getChooseLayout())
        {
            case 2:
                itemButton.setSelected(false);
                conditionButton.setSelected(false);
                resultButton.setSelected(true);
                break;
            case 1:
                itemButton.setSelected(false);
                conditionButton.setSelected(true);
                resultButton.setSelected(false);
                break;
            case 0:
                itemButton.setSelected(true);
                conditionButton.setSelected(false);
                resultButton.setSelected(false);
                break;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-applies the stored step on each resume, so returning to the fragment shows the step
        // last chosen.
        showCurrentStep();
    }

    public void showCurrentStep()
    {
        // Each case shows one step and puts the others back. The result position resets unless the
        // result step is shown, and the condition counter resets unless the condition step is
        // shown. The item view is notified of changes whenever it is hidden. A value outside 0 to
        // 2 changes no visibility, but the tabs are still updated below.
        switch (WizardLayoutPrefs.getChooseLayout())
        {
            case 0:
                itemView.setVisibility(View.VISIBLE);
                conditionView.setVisibility(View.GONE);
                resultView.setVisibility(View.GONE);
                conditionView.resetCounter();
                resultView.resetPosition();
                itemView.reset();
                break;
            case 1:
                itemView.setVisibility(View.GONE);
                conditionView.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                itemView.notifyChanged();
                resultView.resetPosition();
                conditionView.showCount();
                conditionView.refreshList();
                break;
            case 2:
                itemView.setVisibility(View.GONE);
                conditionView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                itemView.notifyChanged();
                conditionView.resetCounter();
                resultView.show();
                StockWizardView.refreshAdapter();
                break;
        }
        updateTabSelection();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Preferences are saved first, so the stored step is kept even when no items are chosen.
        WizardLayoutPrefs.save();

        // Only when items are chosen is setArguments(null) called and the current strategy stored
        // in ArgumentStore under currentIndex; with an empty chosenItems nothing is stored.
        if (StockWizardItemView.chosenItems.size() > 0)
        {
            conditionView.setArguments(null);
            ArgumentStore.setArgument(StockWizardConditionView.currentIndex, StockWizardConditionView.currentStrategy);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        switch (WizardLayoutPrefs.getChooseLayout())
        {
        case 2:
            break;
        case 1:
            break;
        case 0:
            break;
        }
    }

}
