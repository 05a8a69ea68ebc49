/*
 * Adapts the static lists of StockWizardItemView into ListView rows; the adapter itself holds only
 * the inflater, the owning view and a frozen flag. Rows are bound by position from rowItems. Root
 * rows also index mainGroup items, subIndexes, choiceIndexes and chosenItems, so those must be
 * filled in step with rowItems before the list draws. On each bind, every row's buttons get fresh
 * listeners that find the row through its ItemViewHolder tag.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SectionInfo;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SelectSpinnerButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the item tree rows from rowItems: a "root" node is a selectable rule row and a "leaf"
 * node is a chosen entry with a remove button.
 */
class ItemListAdapter extends BaseAdapter implements OnScrollListener
{
    /**
     * While true, getView skips rebinding content, so recycled rows keep the text and state they
     * last showed; tags and listeners are still reset at the end.
     */
    boolean frozen = false;
    private LayoutInflater inflater;
    final StockWizardItemView itemView;

    public ItemListAdapter(StockWizardItemView owner, Context context)
    {
        super();
        itemView = owner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // The null check further down comes after this call, so a null rowItems fails here first.
        return StockWizardItemView.rowItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        // No backing objects are exposed; listeners locate rows through the ItemViewHolder index
        // rather than through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder holder;
        // New rows inflate the cell layout and cache its five widgets in a holder stored as the
        // view's tag. Recycled rows reuse that holder, so the id lookups happen once per row view.
        if(convertView == null)
        {
            convertView = inflater.inflate(LayoutIds.stock_wizard_item_cell, null);
            holder = new ItemViewHolder(this);
            holder.titleView = (FontFitTextView)convertView.findViewById(ViewIds.wizard_itemTextView);
            holder.valueSpinner = (SelectSpinnerButton)convertView.findViewById(ViewIds.item_Button001);
            holder.unitSpinner = (SelectSpinnerButton)convertView.findViewById(ViewIds.item_Button002);
            holder.button = (Button)convertView.findViewById(ViewIds.item_choosen);
            holder.mainButton = (MainButton)convertView.findViewById(ViewIds.item_importBtn);
            // This selection applies only to freshly inflated rows, and it is set again below for
            // root rows from the current index.
            if (StockWizardItemView.checkSelection(position))
            {
                holder.button.setSelected(true);
            }
            else
            {
                holder.button.setSelected(false);
            }

            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder)convertView.getTag();
        }
        if (StockWizardItemView.rowItems != null && !frozen)
        {
            // The index is reassigned on every bind because a recycled holder may have belonged to
            // another position.
            holder.index = position;
            // A row map with neither a "root" nor a "leaf" key leaves the recycled row's content
            // untouched.
            if (((Map) StockWizardItemView.rowItems.get(holder.index)).containsKey("root"))
            {
                holder.button.setVisibility(View.VISIBLE);
                holder.mainButton.setVisibility(View.GONE);
                holder.titleView.setText(itemView.wrapLabel((String) ((Map) StockWizardItemView.rowItems.get(holder.index)).get("root")));

                holder.valueSpinner.setVisibility(View.VISIBLE);
                // Only sections with more than one item get the second spinner and a centred
                // title. For example, a section of 3 items shows both spinners, while one of 1
                // item shows only the value spinner with a left-aligned title.
                if (((SectionInfo) StockWizardItemView.mainGroup.getItems().get(holder.index)).getItems().size() > 1)
                {
                    holder.unitSpinner.setVisibility(View.VISIBLE);
                    holder.titleView.setGravity(Gravity.CENTER);
                    if (!StockWizardItemView.mainGroup.isUnset())
                    {
                        itemView.setTextButton(holder.index);
                    }
                    holder.unitSpinner.setTag(holder);
                    // subIndexes is indexed by row position, so it must have an entry for every
                    // root row's index.
                    itemView.onChoiceSelected(holder, StockWizardItemView.subIndexes[holder.index]);
                    holder.unitSpinner.setOnClickListener(new DateChooserListener(this));
                }
                else
                {
                    holder.unitSpinner.setVisibility(View.GONE);
                    holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                if (!StockWizardItemView.mainGroup.isUnset())
                {
                    itemView.setSubSpinner(position, StockWizardItemView.subIndexes[holder.index]);
                }
                holder.valueSpinner.setTag(holder);
                holder.valueSpinner.setOnClickListener(new ItemSpinnerClickListener(this));
                // For a selected row, the loop takes the first chosen entry whose RuleCondition
                // item equals currentCondition. If mainGroup is set, that entry's choice is copied
                // into choiceIndexes for this row.
                if (StockWizardItemView.checkSelection(holder.index))
                {
                    Map<String, RuleCondition> choosen;
                    ArrayList<Map<String, RuleCondition>> temp = StockWizardItemView.chosenItems;
                    for (Iterator iterator = temp.iterator(); iterator.hasNext(); )
                    {
                        choosen = (Map)iterator.next();
                        if (StockWizardItemView.currentCondition.equals(choosen.get("choosen").getItem()))
                        {
                            if (!StockWizardItemView.mainGroup.isUnset())
                                StockWizardItemView.choiceIndexes[holder.index] = choosen.get("choosen").getChoice();
                            break;
                        }
                    }
                    holder.button.setSelected(true);
                }
                else
                {
                    holder.button.setSelected(false);
                }
                // choiceIndexes[position] is read even when no entry matched above, so it then
                // keeps whatever value the row held before.
                itemView.onSubSelected(holder, StockWizardItemView.choiceIndexes[position]);
            }
            else if (((Map) StockWizardItemView.rowItems.get(holder.index)).containsKey("leaf"))
            {
                holder.unitSpinner.setVisibility(View.GONE);
                holder.button.setVisibility(View.GONE);
                holder.mainButton.setVisibility(View.VISIBLE);
                holder.titleView.setText((CharSequence) ((Map) StockWizardItemView.rowItems.get(holder.index)).get("leaf"));
                holder.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.valueSpinner.setVisibility(View.GONE);
            }
        }
        // Tags and listeners are attached on every bind, even while frozen or with rowItems null,
        // so a tap reaches a holder carrying the index it was last bound to.
        holder.button.setTag(holder);
        holder.button.setOnClickListener(new ItemSelectListener(this));
        holder.mainButton.setTag(holder);
        holder.mainButton.setOnClickListener(new ItemRemoveListener(this));
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
