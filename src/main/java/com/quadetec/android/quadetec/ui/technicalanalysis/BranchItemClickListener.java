/*
 * Opens the branch chooser activity when a list row is tapped, passing the row's one-based
 * position under "choose" and waiting for a result with request code 0.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.ui.fundamental.MultiBranchChoose;

class BranchItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    BranchItemClickListener(BranchFragment branchfragment)
    {
        owner = branchfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Row 0 becomes choose 1.
        Intent intent = (new Intent(owner.activity, MultiBranchChoose.class)).putExtra("choose", i + 1);
        owner.startActivityForResult(intent, 0);
    }

    final BranchFragment owner;
}
