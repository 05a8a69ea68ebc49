/*
 * Binds each condition row of the wizard list. Row views are inflated once and reused through a
 * CellViewHolder tag, and their two text lines come from the condition view's formatChoice. Each
 * bind reattaches the toggle, delete and edit listeners. The holder is also set as each button's
 * tag, so those listeners read the row position from it. Rows whose item is in excludedItems show
 * an unselected check button.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.excludedItems;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenMaps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;

import java.util.Map;

/**
 * List adapter for the wizard's condition rows, one per chosenItems entry.
 */
public class ConditionListAdapter extends BaseAdapter implements
        OnScrollListener {

    /**
     * When true, getView returns the row without binding text, state or listeners.
     */
    boolean suspended;

    /**
     * Holder of the row most recently bound by getView; every call reassigns it.
     */
    CellViewHolder holder;

    Activity activity = null;

    private LayoutInflater inflater;
    
    final StockWizardConditionView conditionView;

    public ConditionListAdapter(final StockWizardConditionView conditionView, final Context context) {
        this.conditionView = conditionView;
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Scroll callbacks are accepted but do nothing.
     */
    @Override
    public void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
            final int scrollState) {

    }

    @Override
    public int getCount() {
        return StockWizardItemView.chosenItems.size();
    }

    /**
     * Rows are read directly from chosenItems by position, so no item or id is exposed.
     */
    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
     
        View buttonView = convertView;

        // Only a fresh inflate looks up the five child views; a reused view takes them from its
        // tag.
        if (buttonView == null) {
            buttonView = this.inflater.inflate(
                    LayoutIds.stock_wizard_condition_cell, null);
            this.holder = new CellViewHolder(this);
            this.holder.topText = (TextView) buttonView
                    .findViewById(ViewIds.wizard_condition);
            this.holder.bottomText = (TextView) buttonView
                    .findViewById(ViewIds.wizard_condition2);
            this.holder.spinnerButton = (FakeSpinnerButton) buttonView
                    .findViewById(ViewIds.wizard_modifyBtn);
            this.holder.mainButton = (MainButton) buttonView
                    .findViewById(ViewIds.wizard_deleteBtn);
            this.holder.chosenButton = (Button) buttonView
                    .findViewById(ViewIds.wizard_checkbutton);
            buttonView.setTag(this.holder);
        } else {
            this.holder = (CellViewHolder) buttonView.getTag();
        }
        // position must be stored before any listener runs, because a recycled holder still
        // carries the position of its previous row.
        if (StockWizardItemView.chosenItems != null && !this.suspended) {
            this.holder.position = position;
            this.holder.topText.setText(this.conditionView
                    .formatChoice(position, true));
            this.holder.bottomText.setText(this.conditionView
                    .formatChoice(position, false));
            this.holder.chosenButton.setSelected(false);

            // 判斷是不是要啟用checkbox
            if (excludedItems.contains(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(
                    this.holder.position)).get("choosen")).getItem())) {
                this.holder.chosenButton.setSelected(false);
                // An excluded row also loses its map from chosenMaps, so the sort dialog, which
                // indexes chosenMaps, stops offering it; the chosenLabels removal runs only when
                // that map was still present.
                if (chosenMaps.remove(StockWizardItemView.chosenItems
                        .get(this.holder.position)))
                    StockWizardItemView.chosenLabels.remove(StockWizardItemView.chosenItems
                            .get(this.holder.position));

            }else 
                this.holder.chosenButton.setSelected(true);

            // A new listener is created on every bind, and the holder tag ties each one to its
            // current row.
            this.holder.chosenButton.setTag(this.holder);
            this.holder.chosenButton
                    .setOnClickListener(new ConditionToggleListener(this));

            this.holder.mainButton.setTag(this.holder);
            this.holder.mainButton
                    .setOnClickListener(new ConditionDeleteListener(this));
            this.holder.spinnerButton.setTag(this.holder);
            this.holder.spinnerButton
                    .setOnClickListener(new ChoiceDialogOpener(this));

        }
        return buttonView;
    }

    
}
