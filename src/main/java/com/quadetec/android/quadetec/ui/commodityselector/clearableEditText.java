/*
 * Puts a tap-to-clear mark on an EditText. A text watcher shows the mark as the right compound
 * drawable while the text is non-empty and removes it when the text is empty. The touch handler
 * empties the text when a finger lifts over the mark.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The selectors' search box: an EditText that shows a clear mark at its right end while it holds
 * text; touching the mark empties the box.
 */
public class clearableEditText extends EditText {

	private final Drawable clearMark;

	public clearableEditText(Context context) {
		this(context, null);
	}

	public clearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearMark = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
		// mark would have no size.
		clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showClearMark(s.length() > 0);
			}
		});
		// The watcher reacts only to later edits, so the initial state is set here.
		showClearMark(false);
	}

	private void showClearMark(boolean show) {
		// Index 2 is the right drawable; the left, top and bottom drawables are passed back
		// unchanged.
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], show ? clearMark : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit test example: width 400, right padding 10 and mark width 48 clear the text only for
		// x > 342.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearMark.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
