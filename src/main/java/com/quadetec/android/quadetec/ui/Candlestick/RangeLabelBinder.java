package com.quadetec.android.quadetec.ui.Candlestick;

/**
 * The Class RangeLabelBinder.
 */
class RangeLabelBinder implements OnRangeChangeListener {
    /**
     * Gives access to the row items, the range formatter and the activity's result list.
     */
    final ConditionListAdapter panel;

    /**
     * The holder.
     */
    private final ListRowHolder holder;

    /**
     * Instantiates a new range label binder.
     *
     * @param panel the panel
     * @param holder the holder
     */
    RangeLabelBinder(ConditionListAdapter panel, ListRowHolder holder) {
        this.panel = panel;
        this.holder = holder;
    }

    /**
     * Called when the selected range changes.
     *
     * @param v the v
     * @param left the left
     * @param right the right
     */
    @Override
    public void onRangeChanged(QuoteItem v, Object left, Object right) {
        // The listener delivers untyped bounds. Here they are assumed to be Integers, and a cast
        // failure throws ClassCastException.
        updateRange(v, (Integer) left, (Integer) right);
    }
    /**
     * Update range.
     *
     * @param v the v
     * @param left the left
     * @param right the right
     */
    public void updateRange(QuoteItem v, Integer left, Integer right) {
        // The view's tag holds the row position. That position indexes both panel.items and the
        // activity's result adapter, so the two lists must stay aligned.
        int pos = (Integer) v.getTag();
        AdvancedCondition r = panel.activity.conditions.get(pos);
        // The label shows the raw bounds before any clamping, so out-of-range values are displayed
        // as chosen.
        holder.secondTextView.setText(panel.formatRange(left, right, panel.items[pos]));

        int[] range = panel.items[pos].getRange();
        // A bound outside the item's range (below range[0] or above range[2]) is stored as
        // Integer.MAX_VALUE instead of its value. Only range[0] and range[2] are checked here.
        if (left < range[0]) {
            left = Integer.MAX_VALUE;
        }
        if (right > range[2]) {
            right = Integer.MAX_VALUE;
        }
        r.setMin(left);
        r.setMax(right);
    }
}
