/*
 * List adapter that shows two ranking lists from the owning BranchFragment side by side in each
 * row. Entries of resultList fill the left pair of labels (name, amount) and entries of
 * resultCache fill the right pair (amount, name). Each branch code is resolved through
 * BrokerBranchCache to a broker id, taken from getRank, and then through BrokerCache to a display
 * name. Tapping a name runs a click listener bound to that row's ranking item.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.fundamentals.BranchRankingItem;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BranchRankingAdapter extends BaseAdapter {
    final BranchFragment owner;
    private LayoutInflater inflater;

    public BranchRankingAdapter(BranchFragment branchFragment, Context context) {
        this.owner = branchFragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // No rows while the owner's dataPending is set; otherwise the longer list sets the count,
        // e.g. 5 entries in resultList and 3 in resultCache give 5 rows, and the last two have an
        // empty right side.
        return this.owner.dataPending ? 0 : this.owner.resultList.size() > this.owner.resultCache.size() ? this.owner.resultList.size() : this.owner.resultCache.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Rows are read from the owner's lists by position inside getView, so no item or stable id
        // is reported here.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        View view;
        // A row is inflated only when there is no view to recycle; its four labels are stored in
        // the tag so a reused row skips the findViewById lookups.
        if (convertView == null) {
            view = this.inflater.inflate(LayoutIds.branch_ranking_listitem, null);
            holder = new TextViewHolder(this);
            holder.label1 = (FontFitTextView) view.findViewById(ViewIds.fa_textview01);
            holder.label2 = (FontFitTextView) view.findViewById(ViewIds.fa_textview02);
            holder.label3 = (FontFitTextView) view.findViewById(ViewIds.fa_textview03);
            holder.label4 = (FontFitTextView) view.findViewById(ViewIds.fa_textview04);
            view.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.position = position;
        // A position past resultList, or a code unknown to BrokerBranchCache, clears both labels
        // and the click listener, because a recycled row may still hold text and a listener from
        // an earlier position.
        if (this.owner.resultList.size() > position) {
            BranchRankingItem ranking = (BranchRankingItem) this.owner.resultList.get(position);
            String code = ranking.getBranchCode();
            if (BrokerBranchCache.getByCode(code) != null) {
                int brokerId = BrokerBranchCache.getByCode(code).getRank();
                // Shows the broker name alone when the code equals the broker id or the branch
                // name equals the broker name; otherwise the broker name and branch name are
                // joined with no separator.
                if (code.equals(String.valueOf(brokerId)) || BrokerCache.getBroker(brokerId).getBrokerName().equals(BrokerBranchCache.getByCode(code).getName())) {
                    holder.label1.setText(BrokerCache.getBroker(brokerId).getBrokerName());
                } else {
                    holder.label1.setText(String.valueOf(BrokerCache.getBroker(brokerId).getBrokerName()) + BrokerBranchCache.getByCode(code).getName());
                }
                holder.label2.setText(String.valueOf(ranking.getAmount()));
                holder.label1.setOnClickListener(new OpenFundamentalListener(this, ranking));
            } else {
                holder.label1.setText("");
                holder.label2.setText("");
                holder.label1.setOnClickListener(null);
            }
        } else {
            holder.label1.setText("");
            holder.label2.setText("");
            holder.label1.setOnClickListener(null);
        }
        // The right side repeats the left-side logic for resultCache, but the amount goes in
        // label3, the name goes in label4, and a different click listener is attached.
        if (this.owner.resultCache.size() > position) {
            BranchRankingItem ranking2 = (BranchRankingItem) this.owner.resultCache.get(position);
            String code = ranking2.getBranchCode();
            if (BrokerBranchCache.getByCode(code) != null) {
                int brokerId2 = BrokerBranchCache.getByCode(code).getRank();
                if (code.equals(String.valueOf(brokerId2)) || BrokerCache.getBroker(brokerId2).getBrokerName().equals(BrokerBranchCache.getByCode(code).getName())) {
                    holder.label4.setText(BrokerCache.getBroker(brokerId2).getBrokerName());
                } else {
                    holder.label4.setText(String.valueOf(BrokerCache.getBroker(brokerId2).getBrokerName()) + BrokerBranchCache.getByCode(code).getName());
                }
                holder.label3.setText(String.valueOf(ranking2.getAmount()));
                holder.label4.setOnClickListener(new WarrntFundamentalClickListener(this, ranking2));
            } else {
                holder.label3.setText("");
                holder.label4.setText("");
                holder.label4.setOnClickListener(null);
            }
        } else {
            holder.label3.setText("");
            holder.label4.setText("");
            holder.label4.setOnClickListener(null);
        }
        return view;
    }
}
