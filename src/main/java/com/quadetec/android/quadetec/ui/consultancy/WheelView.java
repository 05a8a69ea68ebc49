/*
 * Draws a vertically scrolling reel. Scroll input adds pixels to offset, and scrollBy turns whole
 * item heights of it into a new currentItem, telling the change listeners. On every frame onDraw
 * rebuilds a LinearLayout with the items around currentItem and draws it shifted by offset. Item
 * views come from the adapter and pass through a ViewRecycler. A text label can be painted across
 * the centre.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A reel of item views that scrolls vertically: WheelScroller drives it, WheelViewScrollListener
 * moves it, and the item under the centre is the current item. The reel can wrap around (cyclic)
 * and can draw a symbol's name across its centre.
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 3;

	int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int itemHeight = 0;
	boolean cyclic = false;
	WheelScroller scroller;
	boolean scrolling;
	boolean idle = true;
	/**
	 * Pixel shift of the drawn items away from the centred position; it holds what is left after
	 * scrollBy passes whole items on.
	 */
	int offset;
	private LinearLayout itemsLayout;
	/**
	 * Adapter index of the first child in itemsLayout; onDraw uses it to find the current item's
	 * row.
	 */
	private int firstItem;
	private WheelViewAdapter viewAdapter;
	private final ViewRecycler recycler = new ViewRecycler(this);
	private boolean recycled;
	private boolean drawSymbol;
	private String symbolValue = "";
	private final Paint symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List changeListeners = new ArrayList();
	private final List scrollListeners = new ArrayList();
	private final DataSetObserver dataObserver = new WheelDataObserver(this);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new WheelScroller(context, new WheelViewScrollListener(this));
		symbolPaint.setColor(Color.WHITE);
		symbolPaint.setTextAlign(Paint.Align.CENTER);
		symbolPaint.setFakeBoldText(true);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The old adapter is unregistered first, so it can no longer notify this reel.
		if (viewAdapter != null) viewAdapter.unregisterObserver(dataObserver);
		viewAdapter = adapter;
		if (viewAdapter != null) viewAdapter.registerObserver(dataObserver);
		// Cached views and offset belong to the old adapter, so they are dropped.
		updateItems(true);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		updateItems(false);
	}

	/** A recycled reel keeps no item views; it is built again when it is next shown. */
	public void setRecycled(boolean recycled) {
		this.recycled = recycled;
		if (recycled) {
			recycler.clearViews();
			itemsLayout = null;
		}
	}

	public void setDarwSymbol(boolean draw) {
		drawSymbol = draw;
		invalidate();
	}

	public void setDarwSymbolValue(String value) {
		// A null value counts as empty, and an empty value turns the label off.
		symbolValue = value == null ? "" : value;
		drawSymbol = symbolValue.length() > 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemCount() == 0) return;
		int count = viewAdapter.getItemCount();
		// Out-of-range indices are ignored unless the reel is cyclic. In that case they wrap: with
		// 10 items, -3 becomes 7 and 23 becomes 3.
		if (index < 0 || index >= count) {
			if (!cyclic) return;
			while (index < 0) index += count;
			index %= count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// A direct jump snaps the reel to the new item; scrollBy restores its own offset after
			// calling this.
			offset = 0;
			for (Object l : changeListeners) ((OnWheelChangedListener) l).onChanged(this, old, currentItem);
			invalidate();
		}
	}

	public void addChangeListener(OnWheelChangedListener listener) {
		changeListeners.add(listener);
	}

	public void removeChangeListener(OnWheelChangedListener listener) {
		changeListeners.remove(listener);
	}

	public void addScrollListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollListener(OnWheelScrollListener listener) {
		scrollListeners.remove(listener);
	}

	void notifyScrollStart() {
		for (Object l : scrollListeners) ((OnWheelScrollListener) l).onScrollingStarted(this);
	}

	void notifyScrollEnd() {
		for (Object l : scrollListeners) ((OnWheelScrollListener) l).onScrollingFinished(this);
	}

	/** Spins the reel by itemsToScroll items in the given time (ms). */
	public void scroll(int itemsToScroll, int time) {
		// The current offset is subtracted so the move ends on an item boundary. Example: height
		// 50, offset 20, 3 items gives 130 px.
		int distance = itemsToScroll * getItemHeight() - offset;
		scroller.startScroll(distance, time);
	}

	/** Redraws the reel, for instance after its symbol changed. */
	public void refresh() {
		updateItems(false);
	}

	void updateItems(boolean invalidated) {
		if (invalidated) {
			recycler.clearViews();
			if (itemsLayout != null) itemsLayout.removeAllViews();
			offset = 0;
		}
		invalidate();
	}

	/** Moves the reel by delta pixels; whole items passed on become the new current item. */
	void scrollBy(int delta) {
		offset += delta;
		int height = getItemHeight();
		// Integer division counts whole items in offset, truncated toward zero; a positive offset
		// moves toward lower indices.
		int count = offset / height;
		int pos = currentItem - count;
		int itemCount = viewAdapter == null ? 0 : viewAdapter.getItemCount();
		int fix = offset % height;
		// A remainder of at most half an item is ignored. In cyclic mode a larger remainder counts
		// as one more item.
		if (Math.abs(fix) <= height / 2) fix = 0;
		if (cyclic && itemCount > 0) {
			if (fix > 0) {
				pos--;
				count++;
			} else if (fix < 0) {
				pos++;
				count--;
			}
			while (pos < 0) pos += itemCount;
			pos %= itemCount;
		} else {
			// A non-cyclic reel stops at the ends, and count becomes the number of items actually
			// passed.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			}
		}
		// setCurrentItem zeroes offset, so the raw value is saved and reduced by the items passed.
		// Example: height 50, item 5 of 10, cyclic, offset 0, delta 130: count 2 and fix 30 > 25
		// give pos 2 and count 3, so offset becomes -20.
		int rest = offset;
		if (pos != currentItem) setCurrentItem(pos);
		offset = rest - count * height;
		// An offset beyond the view height is folded into the range from one to two heights:
		// height 150 and offset 400 give 250.
		if (offset > getHeight() && getHeight() > 0) offset = offset % getHeight() + getHeight();
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight != 0) return itemHeight;
		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
		}
		// Until a child has been measured, the fallback is view height / visibleItems, at least 1
		// so scrollBy never divides by zero: 300 / 3 = 100.
		return itemHeight != 0 ? itemHeight : Math.max(1, getHeight() / visibleItems);
	}

	private QueryRunnable getItemsRange() {
		// One extra item on each side: currentItem 5 with 3 visible gives indices 3 to 7.
		int first = currentItem - visibleItems / 2 - 1;
		return new QueryRunnable(first, visibleItems + 2);
	}

	/** Fills the item layout with the views of the visible range, reusing what it can. */
	private void buildItems() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		QueryRunnable range = getItemsRange();
		firstItem = recycler.removeInvisibleItems(itemsLayout, firstItem, range);
		// The layout is emptied and refilled across the whole range on every call.
		itemsLayout.removeAllViews();
		firstItem = range.getFirst();
		for (int i = range.getFirst(); i <= range.getLast(); i++) {
			itemsLayout.addView(itemView(i));
		}
		// A width of at least 1 keeps the exact measure specs valid before the view has been laid
		// out.
		int width = Math.max(getWidth(), 1);
		int height = getItemHeight();
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height * range.getCount(), MeasureSpec.EXACTLY));
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			itemsLayout.getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		itemsLayout.layout(0, 0, width, height * range.getCount());
	}

	private View itemView(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemCount();
		// Out-of-range slots of a non-cyclic reel, and an empty adapter, get an empty view; with
		// no adapter a bare View is used.
		if (count == 0 || (!cyclic && (index < 0 || index >= count))) {
			return viewAdapter == null ? new View(getContext())
					: viewAdapter.getEmptyItemView(recycler.getFreeView(), itemsLayout);
		}
		while (index < 0) index += count;
		return viewAdapter.getItemView(index % count, recycler.getCachedView(), itemsLayout);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until there are items and the view has a height.
		if (viewAdapter == null || viewAdapter.getItemCount() == 0 || getHeight() == 0) return;
		buildItems();
		int height = getItemHeight();
		canvas.save();
		// This centres the current row. Example: item height 100, view height 300, currentItem 5,
		// firstItem 3 gives top = 200 - 100 = 100, so row 5 spans 100 to 200.
		int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
		canvas.translate(0, -top + offset);
		itemsLayout.draw(canvas);
		canvas.restore();
		// A recycled reel drops its cached views after each frame.
		if (recycled) recycler.clearViews();
		if (drawSymbol && symbolValue.length() > 0) {
			// The text size is a sixth of the height, and the baseline is lowered by a third of it
			// to centre the text: a height of 300 gives size 50 and baseline about 166.7.
			symbolPaint.setTextSize(getHeight() / 6f);
			canvas.drawText(symbolValue, getWidth() / 2f, getHeight() / 2f + symbolPaint.getTextSize() / 3f, symbolPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is consumed but ignored while the reel is disabled or has no adapter.
		if (!isEnabled() || viewAdapter == null) return true;
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// During a drag the parent is asked not to intercept, so it cannot take over the
			// scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.handleTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}
}
