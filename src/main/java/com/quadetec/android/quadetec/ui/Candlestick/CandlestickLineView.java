package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;

/**
 * One candle of a candlestick pattern, drawn by a CandlestickView2 (view id 4) that is placed
 * between the item's high and low on a value range. The item's values are relative to a base
 * offset (the close of the line before it). CandlestickAllEditerActivty shows five of these read
 * only, CandlestickChartFragment edits one with touches, and CandlestickSettingFragment reads the
 * candle's points for its value labels.
 */
public class CandlestickLineView {
	/** The id the pattern editors look the candle up by. */
	static final int CANDLE_ID = 4;

	private final FrameLayout frame;
	final CandlestickView2 candle;
	private CandlestickItem item;
	private int[] setting;
	private boolean editeMode;
	/** Base value added to the item's values. */
	private float offset;
	private float maxValue;
	private float minValue;
	/** True once the item holds a candle (a stored non-empty item, or one drawn by touch). */
	boolean hasData;

	public CandlestickLineView(Context context) {
		frame = new LineFrame(context, this);
		candle = new CandlestickView2(context);
		candle.setId(CANDLE_ID);
		frame.addView(candle);
	}

	public View getView() {
		return frame;
	}

	public void setEditeMode(boolean editeMode) {
		this.editeMode = editeMode;
	}

	/** The five condition settings (upper shadow, body, colour, lower shadow, close). */
	public void setSetting(int[] setting) {
		this.setting = setting;
		refresh();
	}

	/** The value range shown: middle is the zero line, top and bottom the frame edges. */
	public void setRange(float middle, float top, float bottom) {
		this.offset = middle;
		this.maxValue = top;
		this.minValue = bottom;
		refresh();
	}

	/** Shows item on the range set by setRange. */
	public void setItem(CandlestickItem item) {
		this.item = item;
		this.hasData = item != null && !item.isEmpty();
		refresh();
	}

	/** Shows item from base offset on a range from +scale to -scale. */
	public void setItem(CandlestickItem item, float offset, float scale) {
		this.offset = offset;
		this.maxValue = scale;
		this.minValue = 0 - scale;
		setItem(item);
	}

	/** The item with the values drawn; empty until it holds a candle. */
	public CandlestickItem getResult() {
		if (item != null) {
			item.setEmpty(!hasData);
		}
		return item;
	}

	/**
	 * In edit mode, moves the value nearest to the touched height to it; high and low are then
	 * kept above and below the body.
	 */
	public void handleTouch(MotionEvent event, int pointerIndex) {
		if (!editeMode || item == null || frame.getHeight() == 0 || maxValue == minValue) {
			return;
		}
		float value = maxValue - event.getY(pointerIndex) * (maxValue - minValue) / frame.getHeight() - offset;
		if (!hasData) {
			item.setHigh(value);
			item.setLow(value);
			item.setOpen(value);
			item.setClose(value);
		} else {
			float[] values = {item.getHigh(), item.getOpen(), item.getClose(), item.getLow()};
			int nearest = 0;
			for (int i = 1; i < values.length; i++) {
				if (Math.abs(values[i] - value) < Math.abs(values[nearest] - value)) {
					nearest = i;
				}
			}
			values[nearest] = value;
			item.setOpen(values[1]);
			item.setClose(values[2]);
			item.setHigh(Math.max(values[0], Math.max(values[1], values[2])));
			item.setLow(Math.min(values[3], Math.min(values[1], values[2])));
		}
		hasData = true;
		item.setEmpty(false);
		refresh();
	}

	/**
	 * Lays the candle out for stock on the current range and fills points 0, 2, 4 and 6 (upper
	 * shadow, body, lower shadow, close; in the coordinates of the view's parent) and the label
	 * colours 0 to 3 (upper shadow, body, colour, lower shadow): grey for a setting that is not
	 * used.
	 */
	public void computePoints(CandlestickItem stock, Point[] points, int[] colors) {
		setItem(stock);
		layoutCandle(frame.getWidth(), frame.getHeight());
		int x = frame.getLeft() + candle.getRight();
		int high = frame.getTop() + toY(stock.getHigh());
		int low = frame.getTop() + toY(stock.getLow());
		int open = frame.getTop() + toY(stock.getOpen());
		int close = frame.getTop() + toY(stock.getClose());
		int bodyTop = Math.min(open, close);
		int bodyBottom = Math.max(open, close);
		points[0] = new Point(x, (high + bodyTop) / 2);
		points[2] = new Point(x, (bodyTop + bodyBottom) / 2);
		points[4] = new Point(x, (bodyBottom + low) / 2);
		points[6] = new Point(x, close);
		int candleColor = stock.getClose() >= stock.getOpen() ? CandlestickView2.colorUp : CandlestickView2.colorDown;
		colors[0] = isUsed(0, 3) ? Color.BLUE : Color.GRAY;
		colors[1] = isUsed(1, 3) ? candleColor : Color.GRAY;
		colors[2] = isUsed(2, 2) ? candleColor : Color.GRAY;
		colors[3] = isUsed(3, 3) ? Color.BLUE : Color.GRAY;
	}

	private boolean isUsed(int index, int limit) {
		return setting == null || setting[index] < limit;
	}

	/** Height in the frame of value v of the item. */
	int toY(float v) {
		if (maxValue == minValue) {
			return 0;
		}
		return (int) ((maxValue - (v + offset)) * frame.getHeight() / (maxValue - minValue));
	}

	private void refresh() {
		candle.setEmpty(!hasData);
		frame.requestLayout();
		frame.invalidate();
		candle.invalidate();
	}

	/**
	 * Places the candle from the item's high to its low, a third of the frame wide and centred;
	 * an empty item fills the frame height.
	 */
	void layoutCandle(int width, int height) {
		int left = width / 3;
		int right = width - width / 3;
		int top = 0;
		int bottom = height;
		if (hasData && item != null) {
			top = toY(item.getHigh());
			bottom = toY(item.getLow());
			if (bottom <= top) {
				bottom = top + 1;
			}
			candle.openValue = bottom - toY(item.getOpen());
			candle.closeValue = bottom - toY(item.getClose());
		}
		candle.states = setting;
		candle.layout(left, top, right, bottom);
	}

	/** The frame of one line; it lays its candle out by the item's values. */
	static class LineFrame extends FrameLayout {
		final CandlestickLineView owner;

		LineFrame(Context context, CandlestickLineView owner) {
			super(context);
			this.owner = owner;
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			owner.layoutCandle(right - left, bottom - top);
		}
	}
}
