/*
 * Draws one week of the calendar list and maps touches on it back to dates. bindRow walks the
 * CalendarView's shared tempDate day by day from minDate plus the row's week offset. It fills the
 * labels, records the row's first date and the months it spans, and computes the selection bounds,
 * which onSizeChanged redoes once the width is known. onDraw paints the selection, then the labels
 * over it, then a top separator. pickDate turns an x position into a date counted from rowStart.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;

class CalendarRowView extends View {

	final CalendarView calendarView;
	private final Rect tmpRect = new Rect();
	private final Rect selectionRect = new Rect();
	private final Paint textPaint = new Paint();
	private final Paint selectionPaint = new Paint();
	private final Paint headerPaint = new Paint();
	private final Paint weekendPaint = new Paint();
	private final Paint todayPaint = new Paint();
	private Calendar rowStart;
	private int rowStartMonth = -1;
	private int rowEndMonth = -1;
	private int rowIndex = -1;
	private String[] dayLabels;
	private boolean[] isCurrentMonth;
	private boolean hasSelection = false;
	private int selectedWeekday = -1;
	private int selectionLeft = -1;
	private int selectionRight = -1;
	private int width;
	private int height;
	private int daysInRow;

	public CalendarRowView(CalendarView cv, Context context) {
		super(context);
		calendarView = cv;
		// Height is fixed once here as the list's inner height over shownWeekCount, e.g. 600 px,
		// no padding and 6 weeks give 100 px; onMeasure reports it unchanged.
		height = (calendarView.listView.getHeight() - calendarView.listView.getPaddingTop() - calendarView.listView.getPaddingBottom()) / calendarView.shownWeekCount;
		initPaints();
	}

	public void bindRow(int row, int selectedWeekday, int displayMonth) {
		this.selectedWeekday = selectedWeekday;
		hasSelection = this.selectedWeekday != -1;

		// Shown week numbers add one leading cell, so daysInRow is daysPerWeek + 1.
		daysInRow = calendarView.showWeekNumber ? calendarView.daysPerWeek + 1 : calendarView.daysPerWeek;
		rowIndex = row;

		calendarView.tempDate.setTimeInMillis(calendarView.minDate.getTimeInMillis());
		calendarView.tempDate.add(Calendar.WEEK_OF_YEAR, rowIndex);
		calendarView.tempDate.setFirstDayOfWeek(calendarView.firstDayOfWeek);

		dayLabels = new String[daysInRow];
		isCurrentMonth = new boolean[daysInRow];

		// Fill in the week number
		int i = 0;
		if (calendarView.showWeekNumber) {
			dayLabels[0] = Integer.toString(calendarView.tempDate.get(Calendar.WEEK_OF_YEAR));
			i++;
		}

		// Set the first day of the row
		int delta = calendarView.firstDayOfWeek - calendarView.tempDate.get(Calendar.DAY_OF_WEEK);
		// delta moves tempDate to firstDayOfWeek: with firstDayOfWeek Sunday (1) and a Wednesday
		// (4) it is -3.
		calendarView.tempDate.add(Calendar.DATE, delta);
		rowStart = (Calendar) calendarView.tempDate.clone();

		rowStartMonth = calendarView.tempDate.get(Calendar.MONTH);

		// Fill in the day labels
		for (; i < daysInRow; i++) {
			// Cells outside displayMonth are flagged for the unfocused colour; days outside
			// minDate..maxDate get an empty label but still advance the date.
			isCurrentMonth[i] = calendarView.tempDate.get(Calendar.MONTH) == displayMonth;
			if (calendarView.tempDate.before(calendarView.minDate)
					|| calendarView.tempDate.after(calendarView.maxDate)) {
				dayLabels[i] = "";
			} else {
				dayLabels[i] = Integer.toString(calendarView.tempDate.get(Calendar.DATE));
			}
			calendarView.tempDate.add(Calendar.DATE, 1);
		}

		// The loop leaves tempDate on the day after the row; if that is the 1st, stepping back
		// keeps rowEndMonth on the row's last month, e.g. a row ending Jan 31 yields January, not
		// February.
		if (calendarView.tempDate.get(Calendar.DATE) == 1) {
			calendarView.tempDate.add(Calendar.DATE, -1);
		}
		rowEndMonth = calendarView.tempDate.get(Calendar.MONTH);

		// width may still be 0 on a fresh view, so onSizeChanged recomputes these bounds.
		updateSelectionBounds();
	}

	private void initPaints() {
		textPaint.setFakeBoldText(false);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(calendarView.dateTextSize);
		textPaint.setStyle(Paint.Style.FILL);

		selectionPaint.setFakeBoldText(false);
		selectionPaint.setAntiAlias(true);
		selectionPaint.setTextSize(calendarView.dateTextSize);
		selectionPaint.setStyle(Paint.Style.FILL);

		headerPaint.setFakeBoldText(true);
		headerPaint.setAntiAlias(true);
		headerPaint.setTextSize(calendarView.dateTextSize);
		headerPaint.setColor(calendarView.focusedMonthDateColor);
		headerPaint.setStyle(Paint.Style.FILL);
		headerPaint.setTextAlign(Paint.Align.CENTER);

		weekendPaint.setFakeBoldText(true);
		weekendPaint.setAntiAlias(true);
		weekendPaint.setTextSize(calendarView.dateTextSize);
		weekendPaint.setColor(0xFFFF0000);
		weekendPaint.setStyle(Paint.Style.FILL);
		weekendPaint.setTextAlign(Paint.Align.CENTER);

		todayPaint.setFakeBoldText(true);
		todayPaint.setAntiAlias(true);
		todayPaint.setTextSize(calendarView.dateTextSize);
		todayPaint.setColor(0xFFFFFFFF);
		todayPaint.setStyle(Paint.Style.FILL);
		todayPaint.setTextAlign(Paint.Align.CENTER);
	}

	public int getRowStartMonth() {
		return rowStartMonth;
	}

	public int getRowEndMonth() {
		return rowEndMonth;
	}

	public Calendar getRowStart() {
		return rowStart;
	}

	public boolean pickDate(float x, Calendar dest) {
		// clickWidth is the week-number column's width, or 0 without that column.
		int clickWidth = calendarView.showWeekNumber ? width / daysInRow : 0;
		if (x < clickWidth || x > width) {
			dest.clear();
			return false;
		}

		// Scales x over the day columns: width 800 and daysInRow 8 give clickWidth 100, and x =
		// 450 yields (350 * 7) / 700 = 3, three days after rowStart.
		int xDay = (int) ((x - clickWidth) * calendarView.daysPerWeek / (width - clickWidth));
		dest.setTimeInMillis(rowStart.getTimeInMillis());
		dest.add(Calendar.DATE, xDay);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The selection is filled first so the labels and line are painted on top of it.
		drawSelection(canvas);
		drawDayLabels(canvas);
		drawTopLine(canvas);
	}

	private void drawSelection(Canvas canvas) {
		if (hasSelection) {
			selectionPaint.setColor(Color.rgb(20, 98, 120));
			selectionRect.top = calendarView.weekSeparatorLineWidth;
			selectionRect.bottom = height;
			selectionRect.right = selectionRight + 3;
			selectionRect.left = selectionLeft - 2;
			canvas.drawRect(selectionRect, selectionPaint);
		}
	}

	private void drawDayLabels(Canvas canvas) {
		// Places the baseline near the vertical middle: half of text size plus row height, raised
		// by the separator width.
		int y = (int) ((textPaint.getTextSize() + height) / 2) - calendarView.weekSeparatorLineWidth;
		final int labels = daysInRow;
		int i = 0;
		final Paint paint = textPaint;
		paint.setTextAlign(Paint.Align.CENTER);
		final int day_width = labels * 2;
		if (calendarView.showWeekNumber) {
			paint.setColor(calendarView.weekNumberColor);
			int x = width / day_width;
			canvas.drawText(dayLabels[0], x, y, paint);
			i++;
		}
		for (; i < labels; i++) {
			headerPaint.setColor(isCurrentMonth[i] ? calendarView.focusedMonthDateColor : calendarView.unfocusedMonthDateColor);
			int today = calendarView.touchedDate.get(Calendar.DATE);
			int month = calendarView.touchedDate.get(Calendar.MONTH);
			// Each cell is two half-widths and text is centred in it: width 700 with 7 labels puts
			// cell 0 at 50 and cell 3 at 350.
			int x = (i * 2 + 1) * width / day_width;
			// The white paint is used only when the label equals touchedDate's day of month, the
			// cell is in the current month and its centre lies inside the selection rectangle.
			if (Integer.toString(today).equals(dayLabels[i])
					&& isCurrentMonth[i]
					&& (selectionRect.top < y)
					&& (selectionRect.bottom > y)
					&& (selectionRect.left < x)
					&& (selectionRect.right > x)) {
				canvas.drawText(dayLabels[i], x, y, todayPaint);
			} else if ((i == 0 || i == 6) && isCurrentMonth[i]) {
				canvas.drawText(dayLabels[i], x, y, weekendPaint);
			} else {
				canvas.drawText(dayLabels[i], x, y, headerPaint);
			}
		}

	}

	private void drawTopLine(Canvas canvas) {
		// The first visible row, or the next one if the first is partly scrolled above the top,
		// gets no top line; every other row draws one across the day columns.
		int pos = calendarView.listView.getFirstVisiblePosition();
		int top = calendarView.listView.getChildAt(0).getTop();
		if (top < 0) {
			pos++;
		}

		if (pos != rowIndex) {
			textPaint.setColor(calendarView.weekSeparatorLineColor);
			textPaint.setStrokeWidth(calendarView.weekSeparatorLineWidth);
			int startX = calendarView.showWeekNumber ? width / daysInRow : 0;
			canvas.drawLine(startX, 0, width, 0, textPaint);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		updateSelectionBounds();
	}

	private void updateSelectionBounds() {
		if (hasSelection) {
			// zi is the selected weekday's column: its offset from firstDayOfWeek wrapped into
			// 0..6, plus one for a week-number column; Monday first and Sunday selected give -1 +
			// 7 = 6, then 7, so width 800 over 8 cells gives left 700, right 800.
			int zi = selectedWeekday - calendarView.firstDayOfWeek;
			if (zi < 0) {
				zi += 7;
			}
			if (calendarView.showWeekNumber) {
				zi++;
			}
			selectionLeft = (zi * width / daysInRow);
			selectionRight = (++zi * width / daysInRow);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				height);
	}
}
