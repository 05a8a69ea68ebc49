/*
 * Opens the detail screen for a tapped list row. The row position picks an index id from the
 * selected group, and that id, the country key and the group index become the arguments of a new
 * MacroeconomicsIndexFragment that replaces the fragment space.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;

 class IndexItemClickListener2 implements AdapterView.OnItemClickListener{
    final MacroeconomicsIndexFragment2 fragment;
    IndexItemClickListener2(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Bundle args = new Bundle();
        args.putString("index_id",
                (String) ((MetaLevel2) fragment.buttonGroups.get(fragment.getSelectedIndex())).ids.get(position));
        args.putString("country", fragment.country);
        args.putInt("button_index", fragment.getSelectedIndex());

        android.support.v4.app.FragmentManager fm = fragment.getFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment indexFragment = new MacroeconomicsIndexFragment();
        indexFragment.setArguments(args);

        ft.replace(ViewIds.fragment_space, indexFragment);
        // Adding to the back stack lets Back return to this list; executePendingTransactions runs
        // the replacement now rather than on a later pass of the loop.
        ft.addToBackStack(null);
        ft.commit();
        fm.executePendingTransactions();
    }
}
