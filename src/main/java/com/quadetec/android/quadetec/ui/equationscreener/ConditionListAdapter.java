/*
 * Adapter for the condition list in the equation screener, with one row per entry in the shared
 * static EquationTagManager.tags list. Each row shows the condition number, its label, a result
 * count and a wrapped text form of its items. The wrapped texts are cached in the screener's
 * conditionTexts array, indexed by row, so rows skip re-wrapping once a width is known.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationRule;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class ConditionListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final equationscreener screener;
    ConditionListAdapter(equationscreener equationscreener, Context context) {
        super();
        this.screener = equationscreener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return EquationTagManager.tags.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ConditionViewHolder conditionviewholder;
        if (view == null) {
            conditionviewholder = new ConditionViewHolder(this);

            view = inflater.inflate(LayoutIds.eq_item, null);
            conditionviewholder.countView = (TextView) view.findViewById(ViewIds.tv_count);

            conditionviewholder.titleView = (TextView) view.findViewById(ViewIds.tv_title);
            conditionviewholder.resultView = (TextView) view.findViewById(ViewIds.tv_result);
            conditionviewholder.structureView = (TextView) view.findViewById(ViewIds.tv_structure);
            view.setTag(conditionviewholder);
        } else {
            conditionviewholder = (ConditionViewHolder) view.getTag();
        }
        // The number shown is the tag's own position plus one. For position 2 the row reads the
        // condition string followed by "3:".
        conditionviewholder.countView.setText((new StringBuilder()).append(screener.getResources()
                .getString(ResourceIds2.eq_condition)).append((EquationTagManager.tags
                .get(i)).getPosition() + 1).append(":").toString());
        conditionviewholder.titleView.setText((EquationTagManager.tags
                .get(i)).getLabel());

        // A negative step means never searched. Anything above 100 is shown as "100" because the
        // display is capped there. Otherwise the step is shown as is; for example, 37 becomes "37"
        // plus the result string.
        if (EquationTagManager.tags.get(i).getStep() < 0) {
            conditionviewholder.resultView.setText(screener.getResources()
                    .getString(ResourceIds2.never_search));
        } else if (EquationTagManager.tags.get(i).getStep() > 100) {
            conditionviewholder.resultView.setText("100"
                    + screener.getResources().getString(ResourceIds2.result));
        } else {
            conditionviewholder.resultView.setText((new StringBuilder()).append((EquationTagManager.tags
                    .get(i)).getStep()).append(screener.getResources().getString(ResourceIds2.result)).toString());
        }

        // conditionTexts is indexed by row i, so it must have at least getCount() entries.
        if (screener.conditionTexts[i] == null) {
            if (!isEmptyCondition(EquationTagManager.tags.get(i).getItems())) {
                // Wrapping uses the view's current width, which can be 0 if the row has not been
                // laid out yet; that result is not cached, so a later bind wraps again.
                String text = Formatter.wrapText(screener.buildConditionText(
                        EquationTagManager.tags.get(i).getItems()),
                        conditionviewholder.structureView.getWidth(), conditionviewholder.structureView.getTextSize());
                conditionviewholder.structureView.setText(text);
                if (conditionviewholder.structureView.getWidth() > 0) {
                    screener.conditionTexts[i] = text;
                }
            } else {
                // Empty conditions cache an empty string right away, since no wrapping is needed
                // for them.
                screener.conditionTexts[i] = "";
                conditionviewholder.structureView.setText(screener.conditionTexts[i]);
            }
        } else {
            conditionviewholder.structureView.setText(screener.conditionTexts[i]);
        }

        return view;
    }

    /**
     * A condition counts as empty when it has no items, or only one item whose type is 0.
     */
    private boolean isEmptyCondition(List list) {
        return list.size() == 0
                || list.size() == 1 && ((ConditionItem) list.get(0)).getType() == 0;
    }
}
