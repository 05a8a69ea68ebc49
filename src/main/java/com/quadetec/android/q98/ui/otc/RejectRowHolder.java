/*
 * Caches the views of one reject row so RejectAdapter can reuse them for recycled rows. Its seven
 * cells match textView2 to textView8, and the holder is stored as the row view's tag.
 */
package com.quadetec.android.q98.ui.otc;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HeadLinearLayout;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class RejectRowHolder
{
    final RejectAdapter adapter;
    FontFitTextView[] cells;
    ListViewHeadScroll header;
    HeadLinearLayout headerLayout;

    RejectRowHolder(RejectAdapter rejectAdapter)
    {
        adapter = rejectAdapter;
        cells = new FontFitTextView[7];
    }
}
