/*
 * Lays out the date or hour labels under the news chart as TextViews positioned by left margin.
 * layoutLabels walks the host's candle list one bar width at a time. It emits a label wherever the
 * hour, month or year changes, and drops any label that would overlap the previous one. Label
 * views are cached in dateViews and reused by index. Extra views are detached but kept for later
 * passes. bind must run before layoutLabels, since the host and the first label view come from it.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class newsDateView extends RelativeLayout {

	/**
	 * Cache of label views in order of use, seeded with the layout's own dateText view.
	 */
	private final List dateViews = new ArrayList();
	private int dateTextSize;
	private NewsChartFragment host;
	
	public newsDateView(Context context) {
		super(context);
	}

	public newsDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public newsDateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the first bind seeds the cache and text size, so rebinding keeps existing labels.
	 */
	public void bind(NewsChartFragment host) {
		this.host = host;
		if (dateViews.size() == 0) {
			TextView dateText = (TextView) host.findViewById2(ViewIds.dateText);
			// Size is in pixels plus one. It is truncated to int and later applied in pixels,
			// so every label shares one size.
			dateTextSize = (int) (dateText.getTextSize() + 1F);
			dateViews.add(dateText);
		}
	}
	public List getDateList() {
		// Returns null before bind has seeded a label, and otherwise the text of every cached
		// label, including detached ones.
		if (dateViews.size() > 0) {
			List<String> dateTexts = new ArrayList();
			TextView textView;
			
	        for(Iterator iterator = dateViews.iterator(); iterator.hasNext(); dateTexts.add(textView.getText().toString())) {
	            textView = (TextView)iterator.next();
	        }
	        
	        return dateTexts;
		}
        else {
        	return null;
        }
		
	}
	
	/**
	 * Reuses the cached view at index i, or creates and caches a new one. Either way the view is
	 * attached to this layout. Creating a view is only valid after bind, since the cache is never
	 * empty then.
	 */
	private TextView obtainDateView(int i) {
		TextView textView;
		if (i < dateViews.size()) {
			textView = (TextView) dateViews.get(i);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
		} else {
			TextView firstText = (TextView) dateViews.get(0);
			textView = new TextView(getContext());
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
			dateViews.add(textView);
		}
		if (textView.getParent() != this) {
			addView(textView);
		}
		return textView;
	}

	/**
	 * Detaches the views from fromIndex onward but leaves them in the cache, so a later layout can
	 * reuse them.
	 */
	private void removeViewsFrom(int fromIndex) {
		int toIndex = dateViews.size();
		if (fromIndex < toIndex) {
			List<TextView> removedTexts = dateViews.subList(fromIndex, toIndex);
			for (TextView textView : removedTexts) {
				if (textView.getParent() == this) {
					removeView(textView);
				}
			}
		}
	}

	/**
	 * maxRight is the right edge no label may pass. An empty data list detaches every label.
	 */
	public void layoutLabels(int maxRight) {
		String dateText;
		List dataList = host.getDataList();
		int dataListSize = dataList.size();
		if (dataListSize == 0) {
			removeViewsFrom(0);
		}
		else {
			Period period = Period.DAILY;
			int barWidth = NewsChartFragment.getBarWidth();
			int viewIndex = 0;
			if (period.isIntraday()) {
				// Zero starts the loop, so the first candle counts as a change unless its date and
				// time are also zero.
				short prevDate = 0;
				short prevTime = 0;
				int dateLeft = 0;
				int lastRight = 0;
				for (Iterator iterator = dataList.iterator(); iterator.hasNext(); dateLeft += barWidth) {
					Candle candle = (Candle) iterator.next();
					short currentDate = candle.getDate();
					short currentTime = candle.getIndex();
					// A candle in the same hour of the same date is folded into the previous one,
					// so no label is emitted.
					if (prevDate == currentDate && (prevTime / 60) == (currentTime / 60)) {
						currentTime = prevTime;
						currentDate = prevDate;
					} 
					else if (prevDate == currentDate || (currentTime % 60) < 30) {
						int textLeft;
						if (dateLeft == 0) {
							textLeft = dateLeft + 1;
						} else {
							textLeft = dateLeft;
						}							
					    dateText = String.format("%d",(currentTime / 60));							 
						TextView dateView = obtainDateView(viewIndex);
						int textWidth = (int) dateView.getPaint().measureText(dateText);
						// A label that would run past maxRight is pulled left. For example, with
						// maxRight 300 and width 20, a left of 290 becomes 280.
						if (textLeft > maxRight - textWidth) {
							textLeft = maxRight - textWidth;
						}
						
						// A label that would touch or overlap the previous one is skipped, and its
						// view index is not used.
						if (textLeft > lastRight) {
							dateView.setText(dateText);
							((RelativeLayout.LayoutParams) dateView.getLayoutParams()).leftMargin = textLeft;
							lastRight = textLeft + textWidth;
							++viewIndex;
						}
					}
					prevDate = currentDate;
					prevTime = currentTime;
				}
			} 
			else {
				// Packed date: shifting by 5 leaves the month in the low 4 bits, shifting by 9 leaves years since 1960
				int shift = 5;
				if (period == Period.MONTHLY) {
					shift = 9;
				}
				// The first candle only sets the starting value, so labels begin with the second
				// candle at one bar width.
				int prevDate = ((Candle) dataList.get(0)).getDate() >> shift;
				int dateLeft = barWidth;
				int lastRight = 0;
				Iterator iterator = dataList.subList(1, dataListSize).iterator();
				while (iterator.hasNext()) {
					int currentDate = ((Candle) iterator.next()).getDate() >> shift;
					if (prevDate != currentDate) {
						int textLeft;
						// A label starting exactly at, or one pixel before, the previous label's
						// right edge is nudged to lastRight + 1 so it still passes the overlap
						// test.
						if (dateLeft == lastRight || dateLeft == (lastRight - 1)) {
							textLeft = lastRight + 1;
						} else {
							textLeft = dateLeft;
						}
						if (period != Period.MONTHLY) {
							dateText = String.format("%d", currentDate & 15);
						} else {
							// For example, a stored value of 64 gives (64 + 1960) % 100 = 24,
							// shown as "24".
							dateText = String.format("%02d", (currentDate + 1960) % 100);
						}
						TextView dateView = obtainDateView(viewIndex);
						int textWidth = (int) dateView.getPaint().measureText(dateText);
						if (textLeft > maxRight - textWidth) {
							textLeft = maxRight - textWidth;
						}
						if (textLeft > lastRight) {
							dateView.setText(dateText);
							((RelativeLayout.LayoutParams) dateView.getLayoutParams()).leftMargin = textLeft;
							lastRight = textLeft + textWidth;
							++viewIndex;
							prevDate = currentDate;
						} else {
							prevDate = currentDate;
						}
					}
					dateLeft += barWidth;
				}
			}
			// Labels not used in this pass are detached.
			removeViewsFrom(viewIndex);
		}
	}
}
