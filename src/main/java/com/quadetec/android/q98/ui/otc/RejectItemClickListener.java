/*
 * Opens FragmentTabActivity for a tapped reject row. First it hands the loader's code list to
 * PortfolioManager as the filtered list. Then it sets the current symbol to the row's symbol with
 * ":TW" appended, so symbol 1234 becomes 1234:TW. Finally it starts the activity from the
 * fragment.
 */
package com.quadetec.android.q98.ui.otc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.q98.calendar.RejectItem;

class RejectItemClickListener implements AdapterView.OnItemClickListener
{
    final RejectFragment fragment;

    RejectItemClickListener(RejectFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Position i indexes the fragment's items list, not the adapter's list.
     */
    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        PortfolioManager.setFilteredList(this.fragment.data.getCodes());
        PortfolioManager.setCurrentSymbol((new StringBuilder(
                String.valueOf(((RejectItem) this.fragment.items.get(i)).symbol)))
                .append(":TW").toString());
        this.fragment.startActivity((new Intent()).setClass(
                this.fragment.getActivity(), FragmentTabActivity.class));
    }
}
