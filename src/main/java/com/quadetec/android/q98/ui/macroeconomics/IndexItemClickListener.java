/*
 * Opens the detail screen for a tapped list row. It bundles the row's snapshot id, a country
 * string from resources and the fragment's button index. It then replaces the fragment_space
 * container with a new MacroeconomicsIndexFragment and adds the change to the back stack, so Back
 * returns to the list.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.SnapshotItem;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexListFragment fragment;

    IndexItemClickListener(IndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long l) {
        Bundle bundle = new Bundle();
        bundle.putString("index_id", ((SnapshotItem) this.fragment.indexes.get(index)).id);
        // The country sent is the same resource string the fragment uses to look up its
        // categories.
        bundle.putString("country", this.fragment.getString(ResourceIds2.taiwan));
        bundle.putInt("button_index", this.fragment.buttonIndex);
        FragmentManager fragmentManager = this.fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new MacroeconomicsIndexFragment();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(ViewIds.fragment_space, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Runs the committed transaction now instead of leaving it for a later pass of the main
        // thread.
        fragmentManager.executePendingTransactions();
    }
}
