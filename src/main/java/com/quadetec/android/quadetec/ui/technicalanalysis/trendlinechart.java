/*
 * Lets the user draw, drag, erase and save chart drawings on a view laid over the main price
 * chart: trend lines, parallel channels, horizontal ratio bands, Gann fans, ratio fans, speed
 * lines, ratio arcs, Fibonacci time lines and a range-selection box. Touches enter through
 * handleTouch, which picks a branch from static flags and TechnicalChartFragment.trendLineMode;
 * handleTouchMode creates a DrawingObject on ACTION_DOWN, stretches it on ACTION_MOVE and finishes
 * it on ACTION_UP. Each drawing keeps bar indices and prices, and onDraw turns them back into
 * pixels with xOfStartIndex and yOfPrice, reading static scroll and value-range state on
 * TechnicalChartFragment, so drawings follow scrolling and rescaling. Lines are saved and loaded
 * per symbol, and calculateLineValues turns a line into alert prices written to the notify tables.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Many public static flags below are shared with the other chart classes and steer both drawing
 * and touch handling, so one instance's settings affect every chart that reads them.
 */
public class trendlinechart extends View {
	/**
	 * Copy of the most recent event, made with MotionEvent.obtain in the support-mode branches of
	 * handleTouch; earlier copies are replaced without being recycled here.
	 */
	public static MotionEvent lastEvent;
	/**
	 * Last touch position recorded in the System_Support branch of handleTouch, kept in whole
	 * pixels.
	 */
	public static int lastTouchX;
	public static int lastTouchY;
	/**
	 * Price under the finger when onTouchLine grabbed a trend line; handleLineTouch subtracts it
	 * from the current finger price to get the shift applied to both ends of the dragged copy.
	 */
	static float dragStartPrice;
	/**
	 * Passed to showLineMenu as the preselected item of the single-choice dialog; nothing in this
	 * class writes it.
	 */
	static int selectedToolIndex = 0;
	/**
	 * Subtracted from every stored bar index before converting it to x in both draw passes, and
	 * from the bar count in calculateLineValues.
	 */
	public static int indexOffset = 0;
	/**
	 * Cleared on ACTION_DOWN and set on ACTION_MOVE in the Trend_Line and Square modes; on
	 * ACTION_UP a trend line that never moved is removed, and a box that never moved is dropped
	 * without opening a dialog.
	 */
	private static boolean hasMoved = false;
	/**
	 * When true, drawAllLines refreshes the main chart's scroll position and widths before
	 * drawing; onDraw sets it back to true after each drawAllLines pass.
	 */
	public static boolean statusVisible = true;
	/**
	 * Together with Quadetec.isTrend(), finishing a drawing opens the support/resistance dialog
	 * (or, for Gold_Fan, the line menu).
	 */
	public static boolean confirmDialogEnabled = false;
	/**
	 * When set, handleTouch still returns true but does nothing else, so all touches are
	 * swallowed.
	 */
	public static boolean disabled = false;
	/**
	 * Selects drawLines instead of drawAllLines in onDraw, and gates creating drawings in every
	 * touch mode.
	 */
	public static boolean drawEnabled = false;
	/**
	 * handleTouchMode sets this true on each event, and drawLines re-anchors stored indices only
	 * when it is false or forceRecalc is set, so positions stay put while the finger is down.
	 */
	public static boolean needsRecalc = true;
	/**
	 * Routes handleTouch into the support-mode branches and stops handleTouchMode from starting
	 * new drawings.
	 */
	public static boolean trendMode = false;
	/**
	 * While set, each ACTION_MOVE removes the drawings under the finger instead of extending one.
	 */
	public static boolean deleteMode = false;
	/**
	 * While set with drawEnabled, ACTION_DOWN highlights the touched drawing and opens its menu
	 * instead of starting a new one.
	 */
	public static boolean eraseMode = false;
	public static boolean extraFlag = false;
	// Set while the price channel or the last saved record is picked from the analysis tools.
	public static boolean channelMode = false;
	public static boolean lastRecordMode = false;
	/**
	 * Makes drawLines re-anchor stored indices even while needsRecalc is true.
	 */
	public static boolean forceRecalc = false;
	/**
	 * Trend line grabbed by onTouchLine; its stored prices are the baseline for dragging and it is
	 * cleared on ACTION_UP in handleLineTouch.
	 */
	public static DrawingObject selectedLine = null;
	/**
	 * Set by initChart and used for the host activity, resources, current period and bar data;
	 * nearly every method needs it set first.
	 */
	TechnicalChartFragment parentChart;
	/**
	 * Built once in initChart and shown by handleTouch when a new drawing is attempted with ten or
	 * more lines.
	 */
	AlertDialog infoDialog;
	/**
	 * Press position in SetHighLowPoint mode, used to test whether a move has gone more than 20 px
	 * from it.
	 */
	private int downX;
	private int downY;
	/**
	 * Becomes true once a move in SetHighLowPoint mode passes 20 px in x or y; reset on each
	 * press.
	 */
	boolean movedBeyondSlop;
	boolean touchReleased;
	int downCount;
	/**
	 * Drawing being built; most modes append it to lines on ACTION_DOWN, while onTouchLine appends
	 * it after its loop.
	 */
	DrawingObject pendingLine;
	/**
	 * Store used by loadLines and saveLines, with rows keyed by the current symbol in
	 * PaintAnlysisTable.
	 */
	PaintDatabase paintDb = new PaintDatabase(Quadetec.getAppContext(), "db_PaintAnlysisTable");
	/**
	 * Store that saveNotifySetting inserts alert prices into.
	 */
	NotifySettingDb notifySettingDb = new NotifySettingDb(Quadetec.getAppContext(),
			"db_UpdateWiselyNotifySettingValueTable");
	/**
	 * Store that saveNotifyCondition updates with the gain, stop and other condition text of an
	 * alert item.
	 */
	WatchListConditionStore notifyConditionDb = new WatchListConditionStore(Quadetec.getAppContext(),
			"db_NotifyAndAlertCondition");
	/**
	 * One Paint is shared by every drawing; its color is set before each draw call, and
	 * drawDashedCurve clears the dash effect again afterwards so later lines stay solid.
	 */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int lineColor = Color.parseColor("#000000");
	/**
	 * Passed as the phase of the dash effect in drawDashedCurve.
	 */
	private float scaleFactor = 1.0f;
	/**
	 * Press and last-move positions for the Trend_Line and Square modes; ACTION_UP compares them
	 * to detect a tap and a near-vertical drag.
	 */
	int startX = 0;
	int endX = 800;
	int startY = 9999999;
	int endY = 9999999;
	/**
	 * Circle markers picked in SetHighLowPoint mode; each time the count becomes even,
	 * buildLinesFromPoints turns them into lines and empties the list.
	 */
	public List<CircleMarker> selectedPoints = new ArrayList<>();
	/**
	 * All drawings in creation order; the last element is the one being edited by the touch
	 * handlers, and most paths that add lines stop at ten.
	 */
	public List<DrawingObject> lines = new ArrayList<>();
	/**
	 * Only ever cleared in this class, by initChart and clearAll.
	 */
	public List hiddenLines = new ArrayList<>();
	public List tempLines = new ArrayList<>();
	/** Lines drawn by the support/resistance tools; cleared when another support mode is picked. */
	public List supportLines = new ArrayList<>();
	/**
	 * True from an ACTION_DOWN that started a drawing until the matching ACTION_UP; it also blocks
	 * a second drawing from starting meanwhile.
	 */
	public boolean touching = false;
	/**
	 * Set false when onTouchLine grabs a trend line, so the copy in pendingLine is appended
	 * exactly once after the loop.
	 */
	private boolean lineAdded = true;
	/**
	 * True while a grabbed trend line is being dragged; handleLineTouch clears it on ACTION_UP.
	 */
	private boolean draggingSelected = false;
	private boolean pendingFlag = false;
	final Runnable longPressTask = new TrendLineCountdown(this);
	/**
	 * Created lazily by scheduleLongPress and reused for later long-press tasks.
	 */
	private Timer longPressTimer;

	/**
	 * Picks the dash phase from the screen: at least 360 dp wide and at most 1280 px tall gives
	 * 1.5, taller gives 2.2, narrower screens keep 1.0.
	 */
	public trendlinechart(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// dash spacing of the dotted guide lines follows the screen size
		if (getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			if (getResources().getDisplayMetrics().heightPixels <= 1280) {
				scaleFactor = 1.5f;
			} else {
				scaleFactor = 2.2f;
			}
		} else {
			scaleFactor = 1.0f;
		}
	}

	/**
	 * Re-initialises only for a different fragment, so passing the same fragment again keeps the
	 * existing drawings.
	 */
	public void setChart(TechnicalChartFragment chart) {
		if (chart != this.parentChart) {
			initChart(chart);
		}
	}

	/**
	 * Binds the fragment, empties all drawing lists, and sets the shared paint to stroke style at
	 * width 4 when divergence tips are on or 2 otherwise; it also builds the limit dialog, so it
	 * must run before any touch or draw.
	 */
	public void initChart(TechnicalChartFragment chart) {
		this.parentChart = chart;
		this.lines.clear();
		this.hiddenLines.clear();
		this.tempLines.clear();
		this.paint.setColor(this.lineColor);
		this.paint.setStyle(Paint.Style.STROKE);
		if (Quadetec.isDivergenceTips()) {
			this.paint.setStrokeWidth(4.0f);
		} else {
			this.paint.setStrokeWidth(2.0f);
		}
		this.touching = false;

		// The dialog's only button is labelled ok and gets a CancelClickListener3 bound to this
		// view.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.parentChart.hostActivity);
		builder.setMessage(getResources().getString(ResourceIds2.Max_drawline));
		builder.setPositiveButton(this.parentChart.getResources().getString(ResourceIds2.ok_btn),
				new CancelClickListener3(this));
		this.infoDialog = builder.create();
	}

	/**
	 * Casts the layout params to FrameLayout.LayoutParams, so this view must sit in a FrameLayout
	 * or the cast fails.
	 */
	public void setheight(int height) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
		layoutParams.height = height;
		this.requestLayout();
		invalidateView();
	}

	/**
	 * Same FrameLayout precondition as setheight; only the bottom margin changes and no repaint is
	 * requested.
	 */
	public void setmagbottom(int bottom) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
		layoutParams.bottomMargin = bottom;
		this.requestLayout();
	}

	/**
	 * Draw pass used while drawEnabled is set. For the anchored types it may shift stored indices
	 * by the offset the main chart reports for the stored date, writing the shifted values back
	 * into the line, then rebuilds pixel ends and stretches each line across the drawing band.
	 * Ratio bands, arcs, Fibonacci and box types have their own geometry below.
	 */
	private void drawLines(Canvas canvas) {
		float valueHeight;
		// With six indicator lines the drawing band is pushed down by the value-row height;
		// otherwise it starts at 0.
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		} else {
			valueHeight = 0.0f;
		}
		int offset = 0;
		for (DrawingObject line : lines) {
			// Every line except the last asks the main chart to update its scroll position, so a
			// list with one line never triggers it here.
			if (lines.indexOf(line) != lines.size() - 1) {
				TechnicalChartFragment.mainChart.updateScrollPosition(true);
			}
			// The band runs from valueHeight to the main chart height minus 16 plus valueHeight;
			// for a 616 px chart with no value row that is 0 to 600.
			float drawAreaTop = 0.0f + valueHeight;
			float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
			switch (line.lineType) {
			case Trend_Line:
				if (forceRecalc || !needsRecalc) {
					// getOffsetOf compares the stored index with the stored date key; subtracting
					// it from both indices moves the line back onto the bar it was drawn on.
					offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
					Log.e("tracer", " line.getStartDate()" + line.getStartDate() + "line.getStartIndex()"
							+ line.getStartIndex() + "refreshindex" + offset);
					line.setStartIndex(line.getStartIndex() - offset);
					line.setEndIndex(line.getEndIndex() - offset);
					line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
					line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
					line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
					line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
					// yAtX with solveForX true returns the x where the line reaches a given y, so
					// the next four calls replace the segment by its extension from the top to the
					// bottom of the band.
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
				}
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				break;

			case Parallel_Line:
				if (forceRecalc || !needsRecalc) {
					offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
					line.setStartIndex(line.getStartIndex() - offset);
					line.setEndIndex(line.getEndIndex() - offset);
					line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
					line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
					line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
					line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
				}
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);

				// A parallel channel keeps its second line in parent, anchored by the third index
				// and third price; trend-style lines without a partner are drawn as a single line.
				if (line.parent != null) {
					// A first line flatter than 6 px draws its partner at the stored pixel ends
					// with no recomputation and leaves the case.
					if (Math.abs(line.getStartY() - line.getEndY()) < 6) {
						if (line.parent == null) {
							line.parent = new DrawingObject(this);
						}
						if (line.parent != null) {
							this.paint.setColor(line.parent.getColor());
							canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(),
									line.parent.getEndX(), line.parent.getEndY(), this.paint);
						}
						break;
					}
					if (forceRecalc || !needsRecalc) {
						// The partner's index is shifted by the same offset only when the main
						// line was re-anchored in this pass.
						line.setThirdIndex(line.getThirdIndex() - offset);
					}
					line.parent.setStartX((int) xOfStartIndex(line.getThirdIndex() - indexOffset));
					line.parent.setStartY((int) yOfPrice(line.getThirdIndex() - indexOffset, line.getThirdPrice()));
					// intersectX keeps the main line's slope and passes through the partner's
					// anchor, so the partner stays parallel.
					float topX = intersectX(line, drawAreaTop, line.parent.getStartX(), line.parent.getStartY());
					float bottomX = intersectX(line, drawAreaBottom, line.parent.getStartX(), line.parent.getStartY());
					// A vertical main line gets a vertical partner at the third index instead,
					// because its slope is undefined.
					if (line.getStartX() == line.getEndX() && line.getStartY() != line.getEndY()) {
						line.parent.setStartX((int) xOfStartIndex(line.getThirdIndex() - indexOffset));
						line.parent.setStartY((int) drawAreaTop);
						line.parent.setEndX((int) xOfStartIndex(line.getThirdIndex() - indexOffset));
						line.parent.setEndY((int) drawAreaBottom);
					} else {
						line.parent.setStartX((int) topX);
						line.parent.setStartY((int) drawAreaTop);
						line.parent.setEndX((int) bottomX);
						line.parent.setEndY((int) drawAreaBottom);
					}
					if (line.parent != null) {
						this.paint.setColor(line.parent.getColor());
						canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
								line.parent.getEndY(), this.paint);
					}
				}
				break;

			// Horizontal band from the start price to the third price, both across the full width;
			// recomputed on every pass from prices only, with no bar index involved.
			case Gold_Segment:
				line.setStartX(0);
				line.setStartY((int) yOfPrice(0, line.getStartPrice()));
				line.setEndX(getWidth());
				line.setEndY((int) yOfPrice(0, line.getStartPrice()));
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);

				if (line.parent == null) {
					line.parent = new DrawingObject(this);
				}
				line.parent.setStartX(0);
				line.parent.setStartY((int) yOfPrice(0, line.getThirdPrice()));
				line.parent.setEndX(getWidth());
				line.parent.setEndY((int) yOfPrice(0, line.getThirdPrice()));

				if (line.parent != null) {
					this.paint.setColor(line.parent.getColor());
					canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
							line.parent.getEndY(), this.paint);
					// Ratio levels are drawn only while the line is visible, and the children must
					// already exist (created on ACTION_UP or by loadLines). With the first line at
					// y 100 and the second at y 300 the gap is 200 and the levels fall at y 176,
					// 200 and 223.
					if (line.isVisible()) {
						int gap = line.parent.getStartY() - line.getStartY();
						setLineBounds(line.children[0], 0, (int) (line.getStartY() + gap * 0.382f), getWidth(),
								(int) (line.getStartY() + gap * 0.382f));
						setLineBounds(line.children[1], 0, (int) (line.getStartY() + gap * 0.5f), getWidth(),
								(int) (line.getStartY() + gap * 0.5f));
						setLineBounds(line.children[2], 0, (int) (line.getStartY() + gap * 0.618f), getWidth(),
								(int) (line.getStartY() + gap * 0.618f));

						this.paint.setColor(line.children[0].getColor());
						canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
								line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
						this.paint.setColor(line.children[1].getColor());
						canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
								line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
						this.paint.setColor(line.children[2].getColor());
						canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
								line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
					}
				}
				break;

			// Gann fan: the main line is cut where it meets the top of the band, then three
			// children end at the top edge and three at the right edge.
			case GannAngle_Line:
				if (forceRecalc || !needsRecalc) {
					offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
					line.setStartIndex(line.getStartIndex() - offset);
					line.setEndIndex(line.getEndIndex() - offset);
					line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
					line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
					line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
					line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));

					// xAtY takes the slope from the current ends and returns the x where that
					// slope reaches the band top.
					float topX = xAtY(line, drawAreaTop);
					setLineBounds(line, line.getStartX(), line.getStartY(), (int) topX, (int) drawAreaTop);
					float width = line.getEndX() - line.getStartX();
					// Because rightY + height equals startY, the right-edge children end at startY
					// minus a quarter, a third and a half of height; with startY 400 and the main
					// line at y 100 on the right edge, they end at 325, 300 and 250.
					float height = line.getStartY() - yAtX(line, getWidth(), false);
					float rightY = yAtX(line, getWidth(), false);
					if (line.children[0] == null) {
						initSubLines(line);
					}
					// The top-edge children end at y 0 at a quarter, a third and a half of the
					// main line's width; with x from 100 to 200 they end at x 125, 133 and 150.
					setLineBounds(line.children[0], line.getStartX(), line.getStartY(),
							(int) (line.getStartX() + width / 4.0f), 0);
					setLineBounds(line.children[1], line.getStartX(), line.getStartY(),
							(int) (line.getStartX() + width / 3.0f), 0);
					setLineBounds(line.children[2], line.getStartX(), line.getStartY(),
							(int) (line.getStartX() + width / 2.0f), 0);
					setLineBounds(line.children[3], line.getStartX(), line.getStartY(), getWidth(),
							(int) (rightY + height - height / 4.0f));
					setLineBounds(line.children[4], line.getStartX(), line.getStartY(), getWidth(),
							(int) (rightY + height - height / 3.0f));
					setLineBounds(line.children[5], line.getStartX(), line.getStartY(), getWidth(),
							(int) (rightY + height - height / 2.0f));
				}

				// Drawing happens even when no recalculation ran, so the six children must already
				// exist from ACTION_DOWN or loadLines.
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				this.paint.setColor(line.children[0].getColor());
				canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
						line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
				this.paint.setColor(line.children[1].getColor());
				canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
						line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
				this.paint.setColor(line.children[2].getColor());
				canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
						line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
				this.paint.setColor(line.children[3].getColor());
				canvas.drawLine(line.children[3].getStartX(), line.children[3].getStartY(),
						line.children[3].getEndX(), line.children[3].getEndY(), this.paint);
				this.paint.setColor(line.children[4].getColor());
				canvas.drawLine(line.children[4].getStartX(), line.children[4].getStartY(),
						line.children[4].getEndX(), line.children[4].getEndY(), this.paint);
				this.paint.setColor(line.children[5].getColor());
				canvas.drawLine(line.children[5].getStartX(), line.children[5].getStartY(),
						line.children[5].getEndX(), line.children[5].getEndY(), this.paint);
				break;

			// Ratio fan is re-anchored on every pass regardless of needsRecalc.
			case Gold_Fan: {
				offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
				line.setStartIndex(line.getStartIndex() - offset);
				line.setEndIndex(line.getEndIndex() - offset);
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				// rise is the pixel height of the base line; the children pass through the base
				// line's end x at 0.382, 0.5 and 0.618 of it measured from the end. With startY
				// 400 and endY 200 they pass through y 276, 300 and 323.
				float rise = line.getStartY() - line.getEndY();
				if (line.children[0] == null) {
					initSubLines(line);
				}
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.382));
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.5));
				setLineBounds(line.children[2], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.618));
				// If the end is above the start the fan is stretched to the top of the band,
				// otherwise to the bottom; this changes only the local band value for this line.
				if (line.startY > line.endY) {
					drawAreaBottom = 0.0f + valueHeight;
				}
				// Each child is extended from the fan's start to where it crosses the chosen edge.
				float firstX = yAtX(line.children[0], drawAreaBottom, true);
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), (int) firstX, (int) drawAreaBottom);
				float secondX = yAtX(line.children[1], drawAreaBottom, true);
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), (int) secondX, (int) drawAreaBottom);
				float thirdX = yAtX(line.children[2], drawAreaBottom, true);
				setLineBounds(line.children[2], line.getStartX(), line.getStartY(), (int) thirdX, (int) drawAreaBottom);
				this.paint.setColor(line.getColor());
				// The base line is drawn dashed from its start to its end, and the ratio children
				// only while the line is visible.
				drawDashedCurve(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), canvas);
				if (line.isVisible()) {
					this.paint.setColor(line.children[0].getColor());
					canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
							line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
					this.paint.setColor(line.children[1].getColor());
					canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
							line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
					this.paint.setColor(line.children[2].getColor());
					canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
							line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
				}
				break;
			}

			// Speed lines split the base line's height into thirds; with startY 300 and endY 0 the
			// step is 100 and the two children pass through y 100 and 200 at the end x.
			case Speed_Line:
				if (forceRecalc || !needsRecalc) {
					offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
					line.setStartIndex(line.getStartIndex() - offset);
					line.setEndIndex(line.getEndIndex() - offset);
					line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
					line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
					line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
					line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
					float step = (line.getStartY() - line.getEndY()) / 3;
					if (line.children[0] == null) {
						initSubLines(line);
					}
					setLineBounds(line.children[0], line.getStartX(), line.getStartY(), line.getEndX(),
							(int) (line.getEndY() + step));
					setLineBounds(line.children[1], line.getStartX(), line.getStartY(), line.getEndX(),
							(int) (line.getEndY() + 2.0f * step));
					// As with the fan, a rising base line is stretched to the band top and a
					// falling one to the bottom, and the base line itself is extended too.
					if (line.startY > line.endY) {
						drawAreaBottom = 0.0f + valueHeight;
					}
					float lineX = yAtX(line, drawAreaBottom, true);
					setLineBounds(line, line.getStartX(), line.getStartY(), (int) lineX, (int) drawAreaBottom);
					float firstX = yAtX(line.children[0], drawAreaBottom, true);
					setLineBounds(line.children[0], line.getStartX(), line.getStartY(), (int) firstX,
							(int) drawAreaBottom);
					float secondX = yAtX(line.children[1], drawAreaBottom, true);
					setLineBounds(line.children[1], line.getStartX(), line.getStartY(), (int) secondX,
							(int) drawAreaBottom);
				}
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				if (line.isVisible()) {
					this.paint.setColor(line.children[0].getColor());
					canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
							line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
					this.paint.setColor(line.children[1].getColor());
					canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
							line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
				}
				break;

			// Ratio arcs are re-anchored and their three regions rebuilt on every pass.
			case Gold_Arc: {
				offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
				line.setStartIndex(line.getStartIndex() - offset);
				line.setEndIndex(line.getEndIndex() - offset);
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				line.regions[0] = new DrawingBounds(this);
				line.regions[1] = new DrawingBounds(this);
				line.regions[2] = new DrawingBounds(this);
				int startAngle;
				// Start angle 0 with a 180 degree sweep draws the half of the circle below the end
				// point, used when the start lies below the end on screen; otherwise 180 draws the
				// upper half.
				if (line.getStartY() > line.getEndY()) {
					startAngle = 0;
				} else {
					startAngle = 180;
				}
				// radius is the start-to-end distance, and the arcs are centred on the end at
				// 0.382, 0.5 and 0.618 of it; from (100,400) to (400,0) the radius is 500 and the
				// arcs measure 191, 250 and 309.
				float radius = (float) Math.sqrt(Math.pow(line.getEndX() - line.getStartX(), 2.0)
						+ Math.pow(line.getEndY() - line.getStartY(), 2.0));
				RectF innerRect = new RectF();
				RectF middleRect = new RectF();
				RectF outerRect = new RectF();
				innerRect.set((float) (line.getEndX() - radius * 0.382), (float) (line.getEndY() - radius * 0.382),
						(float) (line.getEndX() + radius * 0.382), (float) (line.getEndY() + radius * 0.382));
				setArc(line.regions[0], innerRect, startAngle, 180.0f, false);
				middleRect.set((float) (line.getEndX() - radius * 0.5), (float) (line.getEndY() - radius * 0.5),
						(float) (line.getEndX() + radius * 0.5), (float) (line.getEndY() + radius * 0.5));
				setArc(line.regions[1], middleRect, startAngle, 180.0f, false);
				outerRect.set((float) (line.getEndX() - radius * 0.618), (float) (line.getEndY() - radius * 0.618),
						(float) (line.getEndX() + radius * 0.618), (float) (line.getEndY() + radius * 0.618));
				setArc(line.regions[2], outerRect, startAngle, 180.0f, false);
				this.paint.setColor(line.getColor());
				drawDashedCurve(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), canvas);
				if (line.isVisible()) {
					this.paint.setColor(line.regions[0].getColor());
					canvas.drawArc(line.regions[0].getBounds(), line.regions[0].getStartAngle(),
							line.regions[0].getSweepAngle(), line.regions[0].isUseCenter(), this.paint);
					this.paint.setColor(line.regions[1].getColor());
					canvas.drawArc(line.regions[1].getBounds(), line.regions[1].getStartAngle(),
							line.regions[1].getSweepAngle(), line.regions[1].isUseCenter(), this.paint);
					this.paint.setColor(line.regions[2].getColor());
					canvas.drawArc(line.regions[2].getBounds(), line.regions[2].getStartAngle(),
							line.regions[2].getSweepAngle(), line.regions[2].isUseCenter(), this.paint);
				}
				break;
			}

			// Fibonacci time lines: a full-height vertical at the start bar plus verticals at the
			// bar offsets given by fibonacciIndex, re-anchored on every pass.
			case Fibonacci_Turn:
				offset = TechnicalChartFragment.mainChart.getOffsetOf(line.getStartIndex(), line.getStartDate());
				line.setStartIndex(line.getStartIndex() - offset);
				line.setEndIndex(line.getEndIndex() - offset);
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setEndX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) drawAreaTop);
				line.setEndY((int) drawAreaBottom);
				if (line.isVisible()) {
					// Children sit at start + fibonacciIndex(n) - 1, giving offsets 0, 1, 2, 4, 7,
					// 12 and so on, and are added while they do not pass leftVisibleIndex; each
					// child object is created afresh.
					for (int n = 1; line.getStartIndex() - indexOffset + fibonacciIndex(n)
							- 1 <= TechnicalChartFragment.leftVisibleIndex; n++) {
						line.children[n - 1] = new DrawingObject(this);
						int index = line.getStartIndex() - indexOffset + fibonacciIndex(n) - 1;
						setLineBounds(line.children[n - 1], (int) xOfStartIndex(index), line.getStartY(),
								(int) xOfStartIndex(index), line.getEndY());
						this.paint.setColor(line.children[n - 1].getColor());
						canvas.drawLine(line.children[n - 1].getStartX(), line.children[n - 1].getStartY(),
								line.children[n - 1].getEndX(), line.children[n - 1].getEndY(), this.paint);
					}
					// When visible, only the children are drawn; the first child lies on the start
					// bar, so the start line still shows.
					break;
				}
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				break;

			// The box is drawn from its stored pixel ends and never re-anchored; the four branches
			// order the corners so left is below right and top is below bottom.
			case Square:
				this.paint.setColor(line.getColor());
				if (line.getStartX() > line.getEndX()) {
					if (line.getStartY() > line.getEndY()) {
						canvas.drawRect(line.getEndX(), line.getEndY(), line.getStartX(), line.getStartY(), this.paint);
						break;
					}
					canvas.drawRect(line.getEndX(), line.getStartY(), line.getStartX(), line.getEndY(), this.paint);
					break;
				}
				if (line.getStartY() > line.getEndY()) {
					canvas.drawRect(line.getStartX(), line.getEndY(), line.getEndX(), line.getStartY(), this.paint);
					break;
				}
				canvas.drawRect(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Default draw pass when drawEnabled is off: pixel ends are rebuilt from stored indices and
	 * prices on every call, and unlike drawLines the stored indices are never changed.
	 */
	private void drawAllLines(Canvas canvas) {
		float valueHeight;
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		} else {
			valueHeight = 0.0f;
		}
		// Outside divergence-tips mode, and only while statusVisible is set, the main chart's
		// scroll state and chart widths are refreshed before drawing, with true when there are
		// lines and false when there are none.
		if (!Quadetec.isDivergenceTips()) {
			if (this.lines.size() != 0) {
				if (statusVisible) {
					TechnicalChartFragment.mainChart.updateScrollPosition(true);
					TechnicalChartFragment.updateChartWidths();
				}
			} else if (statusVisible) {
				TechnicalChartFragment.mainChart.updateScrollPosition(false);
				TechnicalChartFragment.updateChartWidths();
			}
		}
		for (DrawingObject line : lines) {
			float drawAreaTop = 0.0f + valueHeight;
			float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
			// Publishes which list position is being drawn for the main chart to read while this
			// loop runs.
			MainContentChart.currentLineIndex = this.lines.indexOf(line);
			switch (line.lineType) {
			case Trend_Line: {
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				float topX = yAtX(line, drawAreaTop, true);
				float bottomX = yAtX(line, drawAreaBottom, true);
				// When both ends share a y, yAtX works on a line tilted by one pixel, so only the
				// x values change and the line stays horizontal at its start y.
				if (line.getStartY() == line.getEndY()) {
					line.setStartX((int) topX);
					line.setStartY(line.getStartY());
					line.setEndX((int) bottomX);
					line.setEndY(line.getStartY());
				} else {
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
				}
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				break;
			}

			case Parallel_Line: {
				// The flatness test reads the pixel ends left by the previous pass or by the touch
				// handlers; a flat channel is drawn as two full-width horizontals at the start
				// price and the third price.
				if (Math.abs(line.getStartY() - line.getEndY()) < 6) {
					line.setStartX(0);
					line.setStartY((int) yOfPrice(0, line.getStartPrice()));
					line.setEndX(getWidth());
					line.setEndY((int) yOfPrice(0, line.getStartPrice()));
					this.paint.setColor(line.getColor());
					canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				} else {
					line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
					line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
					line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
					line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
					this.paint.setColor(line.getColor());
					canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				}
				// The partner object is created on demand so a channel loaded or drawn without one
				// can still be positioned.
				if (line.parent == null) {
					line.parent = new DrawingObject(this);
				}
				if (Math.abs(line.getStartY() - line.getEndY()) < 6) {
					if (line.parent == null) {
						line.parent = new DrawingObject(this);
					}
					if (line.parent != null) {
						line.parent.setStartX(0);
						line.parent.setStartY((int) yOfPrice(line.getThirdIndex() - indexOffset, line.getThirdPrice()));
						line.parent.setEndX(getWidth());
						line.parent.setEndY((int) yOfPrice(line.getThirdIndex() - indexOffset, line.getThirdPrice()));
						this.paint.setColor(line.parent.getColor());
						canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
								line.parent.getEndY(), this.paint);
					}
					break;
				}
				// The partner is first placed on the third index and price, then intersectX
				// stretches a parallel through that point to both band edges.
				line.parent.setStartX((int) xOfStartIndex(line.getThirdIndex() - indexOffset));
				line.parent.setStartY((int) yOfPrice(line.getThirdIndex() - indexOffset, line.getThirdPrice()));
				float topX = intersectX(line, drawAreaTop, line.parent.getStartX(), line.parent.getStartY());
				float bottomX = intersectX(line, drawAreaBottom, line.parent.getStartX(), line.parent.getStartY());
				// For an exactly horizontal main line only the partner's x values change, keeping
				// its y at the third price.
				if (line.getStartY() == line.getEndY()) {
					line.parent.setStartX((int) topX);
					line.parent.setEndX((int) bottomX);
					if (line.parent != null) {
						this.paint.setColor(line.parent.getColor());
						canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
								line.parent.getEndY(), this.paint);
					}
					break;
				}
				line.parent.setStartX((int) topX);
				line.parent.setStartY((int) drawAreaTop);
				line.parent.setEndX((int) bottomX);
				line.parent.setEndY((int) drawAreaBottom);
				this.paint.setColor(line.parent.getColor());
				canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
						line.parent.getEndY(), this.paint);
				break;
			}

			// Same horizontal ratio-band geometry as in drawLines, recomputed from prices only.
			case Gold_Segment:
				line.setStartX(0);
				line.setStartY((int) yOfPrice(0, line.getStartPrice()));
				line.setEndX(getWidth());
				line.setEndY((int) yOfPrice(0, line.getStartPrice()));
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				if (line.parent == null) {
					line.parent = new DrawingObject(this);
				}
				line.parent.setStartX(0);
				line.parent.setStartY((int) yOfPrice(0, line.getThirdPrice()));
				line.parent.setEndX(getWidth());
				line.parent.setEndY((int) yOfPrice(0, line.getThirdPrice()));
				this.paint.setColor(line.parent.getColor());
				canvas.drawLine(line.parent.getStartX(), line.parent.getStartY(), line.parent.getEndX(),
						line.parent.getEndY(), this.paint);
				if (line.isVisible()) {
					int gap = line.parent.getStartY() - line.getStartY();
					setLineBounds(line.children[0], 0, (int) (line.getStartY() + gap * 0.382f), getWidth(),
							(int) (line.getStartY() + gap * 0.382f));
					setLineBounds(line.children[1], 0, (int) (line.getStartY() + gap * 0.5f), getWidth(),
							(int) (line.getStartY() + gap * 0.5f));
					setLineBounds(line.children[2], 0, (int) (line.getStartY() + gap * 0.618f), getWidth(),
							(int) (line.getStartY() + gap * 0.618f));
					this.paint.setColor(line.children[0].getColor());
					canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
							line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
					this.paint.setColor(line.children[1].getColor());
					canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
							line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
					this.paint.setColor(line.children[2].getColor());
					canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
							line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
				}
				break;

			// Same Gann geometry as in drawLines but recomputed every pass, with yAtX in place of
			// xAtY for the top cut.
			case GannAngle_Line: {
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				float topX = yAtX(line, drawAreaTop, true);
				setLineBounds(line, line.getStartX(), line.getStartY(), (int) topX, (int) drawAreaTop);
				float width = line.getEndX() - line.getStartX();
				float height = line.getStartY() - yAtX(line, getWidth(), false);
				float rightY = yAtX(line, getWidth(), false);
				if (line.children[0] == null) {
					initSubLines(line);
				}
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(),
						(int) (line.getStartX() + width / 4.0f), 0);
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(),
						(int) (line.getStartX() + width / 3.0f), 0);
				setLineBounds(line.children[2], line.getStartX(), line.getStartY(),
						(int) (line.getStartX() + width / 2.0f), 0);
				setLineBounds(line.children[3], line.getStartX(), line.getStartY(), getWidth(),
						(int) (rightY + height - height / 4.0f));
				setLineBounds(line.children[4], line.getStartX(), line.getStartY(), getWidth(),
						(int) (rightY + height - height / 3.0f));
				setLineBounds(line.children[5], line.getStartX(), line.getStartY(), getWidth(),
						(int) (rightY + height - height / 2.0f));
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				this.paint.setColor(line.children[0].getColor());
				canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
						line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
				this.paint.setColor(line.children[1].getColor());
				canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
						line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
				this.paint.setColor(line.children[2].getColor());
				canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
						line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
				this.paint.setColor(line.children[3].getColor());
				canvas.drawLine(line.children[3].getStartX(), line.children[3].getStartY(),
						line.children[3].getEndX(), line.children[3].getEndY(), this.paint);
				this.paint.setColor(line.children[4].getColor());
				canvas.drawLine(line.children[4].getStartX(), line.children[4].getStartY(),
						line.children[4].getEndX(), line.children[4].getEndY(), this.paint);
				this.paint.setColor(line.children[5].getColor());
				canvas.drawLine(line.children[5].getStartX(), line.children[5].getStartY(),
						line.children[5].getEndX(), line.children[5].getEndY(), this.paint);
				break;
			}

			// Same ratio-fan geometry as in drawLines.
			case Gold_Fan: {
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				float rise = line.getStartY() - line.getEndY();
				if (line.children[0] == null) {
					initSubLines(line);
				}
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.382));
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.5));
				setLineBounds(line.children[2], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + rise * 0.618));
				if (line.startY > line.endY) {
					drawAreaBottom = 0.0f + valueHeight;
				}
				float firstX = yAtX(line.children[0], drawAreaBottom, true);
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), (int) firstX, (int) drawAreaBottom);
				float secondX = yAtX(line.children[1], drawAreaBottom, true);
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), (int) secondX, (int) drawAreaBottom);
				float thirdX = yAtX(line.children[2], drawAreaBottom, true);
				setLineBounds(line.children[2], line.getStartX(), line.getStartY(), (int) thirdX, (int) drawAreaBottom);
				drawDashedCurve(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), canvas);
				if (line.isVisible()) {
					this.paint.setColor(line.children[0].getColor());
					canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
							line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
					this.paint.setColor(line.children[1].getColor());
					canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
							line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
					this.paint.setColor(line.children[2].getColor());
					canvas.drawLine(line.children[2].getStartX(), line.children[2].getStartY(),
							line.children[2].getEndX(), line.children[2].getEndY(), this.paint);
				}
				break;
			}

			// Same speed-line geometry as in drawLines; here the two children are drawn whether or
			// not the line is visible.
			case Speed_Line: {
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				float step = (line.getStartY() - line.getEndY()) / 3;
				if (line.children[0] == null) {
					initSubLines(line);
				}
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + step));
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), line.getEndX(),
						(int) (line.getEndY() + 2.0f * step));
				if (line.startY > line.endY) {
					drawAreaBottom = 0.0f + valueHeight;
				}
				float lineX = yAtX(line, drawAreaBottom, true);
				setLineBounds(line, line.getStartX(), line.getStartY(), (int) lineX, (int) drawAreaBottom);
				float firstX = yAtX(line.children[0], drawAreaBottom, true);
				setLineBounds(line.children[0], line.getStartX(), line.getStartY(), (int) firstX, (int) drawAreaBottom);
				float secondX = yAtX(line.children[1], drawAreaBottom, true);
				setLineBounds(line.children[1], line.getStartX(), line.getStartY(), (int) secondX, (int) drawAreaBottom);
				this.paint.setColor(line.getColor());
				canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
				this.paint.setColor(line.children[0].getColor());
				canvas.drawLine(line.children[0].getStartX(), line.children[0].getStartY(),
						line.children[0].getEndX(), line.children[0].getEndY(), this.paint);
				this.paint.setColor(line.children[1].getColor());
				canvas.drawLine(line.children[1].getStartX(), line.children[1].getStartY(),
						line.children[1].getEndX(), line.children[1].getEndY(), this.paint);
				break;
			}

			// Uses the regions already on the line rather than creating new ones, so they must
			// exist from ACTION_UP or an earlier drawLines pass.
			case Gold_Arc: {
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) yOfPrice(line.getStartIndex() - indexOffset, line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex() - indexOffset));
				line.setEndY((int) yOfPrice(line.getEndIndex() - indexOffset, line.getEndPrice()));
				drawDashedCurve(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), canvas);
				int startAngle;
				if (line.getStartY() > line.getEndY()) {
					startAngle = 0;
				} else {
					startAngle = 180;
				}
				float radius = (float) Math.sqrt(Math.pow(line.getEndX() - line.getStartX(), 2.0)
						+ Math.pow(line.getEndY() - line.getStartY(), 2.0));
				RectF innerRect = new RectF();
				RectF middleRect = new RectF();
				RectF outerRect = new RectF();
				innerRect.set((float) (line.getEndX() - radius * 0.382), (float) (line.getEndY() - radius * 0.382),
						(float) (line.getEndX() + radius * 0.382), (float) (line.getEndY() + radius * 0.382));
				setArc(line.regions[0], innerRect, startAngle, 180.0f, false);
				middleRect.set((float) (line.getEndX() - radius * 0.5), (float) (line.getEndY() - radius * 0.5),
						(float) (line.getEndX() + radius * 0.5), (float) (line.getEndY() + radius * 0.5));
				setArc(line.regions[1], middleRect, startAngle, 180.0f, false);
				outerRect.set((float) (line.getEndX() - radius * 0.618), (float) (line.getEndY() - radius * 0.618),
						(float) (line.getEndX() + radius * 0.618), (float) (line.getEndY() + radius * 0.618));
				setArc(line.regions[2], outerRect, startAngle, 180.0f, false);
				drawDashedCurve(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), canvas);
				if (line.isVisible()) {
					this.paint.setColor(line.regions[0].getColor());
					canvas.drawArc(line.regions[0].getBounds(), line.regions[0].getStartAngle(),
							line.regions[0].getSweepAngle(), line.regions[0].isUseCenter(), this.paint);
					this.paint.setColor(line.regions[1].getColor());
					canvas.drawArc(line.regions[1].getBounds(), line.regions[1].getStartAngle(),
							line.regions[1].getSweepAngle(), line.regions[1].isUseCenter(), this.paint);
					this.paint.setColor(line.regions[2].getColor());
					canvas.drawArc(line.regions[2].getBounds(), line.regions[2].getStartAngle(),
							line.regions[2].getSweepAngle(), line.regions[2].isUseCenter(), this.paint);
				}
				break;
			}

			// Fibonacci children are bounded here by rightVisibleIndex, refreshed just before, and
			// are drawn regardless of visibility; the start line itself is not drawn in this pass.
			case Fibonacci_Turn:
				line.setStartX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setEndX((int) xOfStartIndex(line.getStartIndex() - indexOffset));
				line.setStartY((int) drawAreaTop);
				line.setEndY((int) drawAreaBottom);
				TechnicalChartFragment.updateRightVisibleIndex();
				for (int n = 1; line.getStartIndex() - indexOffset + fibonacciIndex(n)
						- 1 <= TechnicalChartFragment.rightVisibleIndex; n++) {
					line.children[n - 1] = new DrawingObject(this);
					int index = line.getStartIndex() - indexOffset + fibonacciIndex(n) - 1;
					setLineBounds(line.children[n - 1], (int) xOfStartIndex(index), line.getStartY(),
							(int) xOfStartIndex(index), line.getEndY());
					this.paint.setColor(line.children[n - 1].getColor());
					canvas.drawLine(line.children[n - 1].getStartX(), line.children[n - 1].getStartY(),
							line.children[n - 1].getEndX(), line.children[n - 1].getEndY(), this.paint);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Turns two screen points into a black trend line through them stretched across the band; x is
	 * converted with the right-visible index helpers, and nothing is added once ten lines exist.
	 */
	public void addLine(float fromX, float toX, float fromY, float toY) {
		float valueHeight;
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		} else {
			valueHeight = 0.0f;
		}
		float drawAreaTop = 0.0f + valueHeight;
		float drawAreaBottom = valueHeight + (TechnicalChartFragment.mainChart.getHeight() - 16);
		DrawingObject line = new DrawingObject(this);
		TechnicalChartFragment.updateRightVisibleIndex();
		// If this view has no height yet, the main chart is asked to lay out again before the
		// conversions below read its height.
		if (getHeight() == 0) {
			TechnicalChartFragment.mainChart.requestRelayout(true);
		}
		// endIndexFromX counts bars back from rightVisibleIndex, and priceFromYTop reads y from
		// the top of the main chart.
		int startIndex = endIndexFromX(fromX);
		float startPrice = priceFromYTop(fromY);
		int endIndex = endIndexFromX(toX);
		float endPrice = priceFromYTop(toY);
		line.setStartIndex(startIndex);
		// The start date is set to the start index itself rather than a date key from the main
		// chart.
		line.setStartDate(startIndex);
		line.setStartPrice(startPrice);
		line.setEndIndex(endIndex);
		line.setEndPrice(endPrice);
		line.setLineType(LineType.Trend_Line);
		line.setStartX((int) xOfEndIndex(line.getStartIndex()));
		line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
		line.setEndX((int) xOfEndIndex(line.getEndIndex()));
		line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
		float topX = yAtX(line, drawAreaTop, true);
		float bottomX = yAtX(line, drawAreaBottom, true);
		line.setStartX((int) topX);
		line.setStartY((int) drawAreaTop);
		line.setEndX((int) bottomX);
		line.setEndY((int) drawAreaBottom);
		line.setColor(Color.BLACK);
		if (this.lines.size() < 10) {
			this.lines.add(line);
		}
		invalidateView();
	}

	/**
	 * Draws one trend line automatically from marker lists: with several points it links the last
	 * point to the earlier point giving the lowest slope, and with one point it links it to the
	 * close of the first or last candle. Modes 0 and 3 compare absolute slopes, modes 1 and 2
	 * signed slopes; modes 0 and 2 draw red, 1 and 3 green.
	 */
	public void autoDrawLine(int mode, List xs, List ys, List indices, List candles) {
		float valueHeight = 0.0f;
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		}
		float drawAreaTop = 0.0f + valueHeight;
		float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
		// Float.MIN_VALUE is a tiny positive number, not NaN, so the single-point branches still
		// pass the NaN check and draw.
		float slope = Float.MIN_VALUE;
		DrawingObject line = new DrawingObject(this);
		// Nothing happens unless both coordinate lists are non-empty and the index list is
		// present; candles is read only in the single-point branches.
		if (xs != null && ys != null && indices != null && xs.size() != 0 && ys.size() != 0) {
			TechnicalChartFragment.updateRightVisibleIndex();
			switch (mode) {
			case 0: {
				int startIndex;
				float startPrice;
				int endIndex;
				float endPrice;
				if (xs.size() != 1) {
					float lastX = (Float) xs.get(xs.size() - 1);
					float lastY = (Float) ys.get(ys.size() - 1);
					float secondX = (Float) xs.get(1);
					// The starting slope is taken from the second point to the last, so at least
					// two points are required on this branch. Example with x 10, 20, 30 and y 100,
					// 80, 50: the start is |50-80|/10 = 3, point 0 gives 50/20 = 2.5 and wins, so
					// the line joins the last point and point 0.
					slope = Math.abs(lastY - ((Float) ys.get(1)).floatValue()) / Math.abs(lastX - secondX);
					int bestIndex = 0;
					boolean found = false;
					// pick the earlier point giving the flattest line to the last point
					for (int n = 0; n < xs.size() - 1; n++) {
						float pointX = (Float) xs.get(n);
						float pointSlope = Math.abs(lastY - ((Float) ys.get(n)).floatValue()) / Math.abs(lastX - pointX);
						// A NaN start (two points at the same place) is replaced by the first
						// usable slope; a point sharing the last point's coordinates gives 0/0,
						// which is NaN and is skipped.
						if (Float.isNaN(slope) && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (pointSlope < slope && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						// Until some point beats the starting slope, bestIndex falls back to 1,
						// the point the start was measured from.
						if (!found) {
							bestIndex = 1;
						}
					}
					startIndex = endIndexFromX(lastX);
					startPrice = priceFromYTop(lastY);
					endIndex = endIndexFromX(((Float) xs.get(bestIndex)).floatValue());
					endPrice = priceFromYTop(((Float) ys.get(bestIndex)).floatValue());
				} else if (((Integer) indices.get(0)).intValue() > candles.size() / 2) {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = 0;
					endPrice = ((Candle) candles.get(0)).getClose();
				} else {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = candles.size() - 1;
					endPrice = ((Candle) candles.get(candles.size() - 1)).getClose();
				}
				// A NaN slope left after the loop ends the method with no line added and no
				// repaint.
				if (!Float.isNaN(slope)) {
					line.setStartIndex(startIndex);
					line.setStartDate(startIndex);
					line.setStartPrice(startPrice);
					line.setEndIndex(endIndex);
					line.setEndPrice(endPrice);
					line.setLineType(LineType.Trend_Line);
					line.setStartX((int) xOfEndIndex(line.getStartIndex()));
					line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
					line.setEndX((int) xOfEndIndex(line.getEndIndex()));
					line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
					line.setColor(Color.RED);
					if (lines.size() < 10) {
						lines.add(line);
					}
					break;
				}
				return;
			}
			case 1: {
				int startIndex;
				float startPrice;
				int endIndex;
				float endPrice;
				if (xs.size() != 1) {
					float lastX = (Float) xs.get(xs.size() - 1);
					float lastY = (Float) ys.get(ys.size() - 1);
					float secondX = (Float) xs.get(1);
					slope = (lastY - (Float) ys.get(1)) / (lastX - secondX);
					int bestIndex = 0;
					boolean found = false;
					// Unlike modes 0, 2 and 3, this loop also visits the last point; its own slope
					// is 0/0, NaN, and so is ignored.
					for (int n = 0; n < xs.size(); n++) {
						float pointX = (Float) xs.get(n);
						float pointSlope = (lastY - (Float) ys.get(n)) / (lastX - pointX);
						if (Float.isNaN(slope) && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (pointSlope < slope && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (!found) {
							bestIndex = 1;
						}
					}
					startIndex = endIndexFromX(lastX);
					startPrice = priceFromYTop(lastY);
					endIndex = endIndexFromX(((Float) xs.get(bestIndex)).floatValue());
					endPrice = priceFromYTop(((Float) ys.get(bestIndex)).floatValue());
				} else if (((Integer) indices.get(0)).intValue() > candles.size() / 2) {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = 0;
					endPrice = ((Candle) candles.get(0)).getClose();
				} else {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = candles.size() - 1;
					endPrice = ((Candle) candles.get(candles.size() - 1)).getClose();
				}
				if (!Float.isNaN(slope)) {
					line.setStartIndex(startIndex);
					line.setStartDate(startIndex);
					line.setStartPrice(startPrice);
					line.setEndIndex(endIndex);
					line.setEndPrice(endPrice);
					line.setLineType(LineType.Trend_Line);
					line.setStartX((int) xOfEndIndex(line.getStartIndex()));
					line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
					line.setEndX((int) xOfEndIndex(line.getEndIndex()));
					line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
					line.setColor(Color.GREEN);
					if (lines.size() < 10) {
						lines.add(line);
					}
					break;
				}
				return;
			}
			case 2: {
				int startIndex;
				float startPrice;
				int endIndex;
				float endPrice;
				if (xs.size() != 1) {
					float lastX = (Float) xs.get(xs.size() - 1);
					float lastY = (Float) ys.get(ys.size() - 1);
					float secondX = (Float) xs.get(1);
					slope = (lastY - (Float) ys.get(1)) / (lastX - secondX);
					int bestIndex = 0;
					boolean found = false;
					for (int n = 0; n < xs.size() - 1; n++) {
						float pointX = (Float) xs.get(n);
						float pointSlope = (lastY - (Float) ys.get(n)) / (lastX - pointX);
						if (Float.isNaN(slope) && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (pointSlope < slope && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (!found) {
							bestIndex = 1;
						}
					}
					startIndex = endIndexFromX(lastX);
					startPrice = priceFromYTop(lastY);
					endIndex = endIndexFromX(((Float) xs.get(bestIndex)).floatValue());
					endPrice = priceFromYTop(((Float) ys.get(bestIndex)).floatValue());
				} else if (((Integer) indices.get(0)).intValue() > candles.size() / 2) {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = 0;
					endPrice = ((Candle) candles.get(0)).getClose();
				} else {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = candles.size() - 1;
					endPrice = ((Candle) candles.get(candles.size() - 1)).getClose();
				}
				if (!Float.isNaN(slope)) {
					line.setStartIndex(startIndex);
					line.setStartDate(startIndex);
					line.setStartPrice(startPrice);
					line.setEndIndex(endIndex);
					line.setEndPrice(endPrice);
					line.setLineType(LineType.Trend_Line);
					line.setStartX((int) xOfEndIndex(line.getStartIndex()));
					line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
					line.setEndX((int) xOfEndIndex(line.getEndIndex()));
					line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
					line.setColor(Color.RED);
					if (lines.size() < 10) {
						lines.add(line);
					}
					break;
				}
				return;
			}
			case 3: {
				int startIndex;
				float startPrice;
				int endIndex;
				float endPrice;
				if (xs.size() != 1) {
					float lastX = (Float) xs.get(xs.size() - 1);
					float lastY = (Float) ys.get(ys.size() - 1);
					float secondX = (Float) xs.get(1);
					slope = Math.abs(lastY - ((Float) ys.get(1)).floatValue()) / Math.abs(lastX - secondX);
					int bestIndex = 0;
					boolean found = false;
					for (int n = 0; n < xs.size() - 1; n++) {
						float pointX = (Float) xs.get(n);
						float pointSlope = Math.abs(lastY - ((Float) ys.get(n)).floatValue()) / Math.abs(lastX - pointX);
						if (Float.isNaN(slope) && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (pointSlope < slope && !Float.isNaN(pointSlope)) {
							found = true;
							bestIndex = n;
							slope = pointSlope;
						}
						if (!found) {
							bestIndex = 1;
						}
					}
					// This mode also records the start date as soon as the start index is known.
					startIndex = endIndexFromX(lastX);
					line.setStartDate(startIndex);
					startPrice = priceFromYTop(lastY);
					endIndex = endIndexFromX(((Float) xs.get(bestIndex)).floatValue());
					endPrice = priceFromYTop(((Float) ys.get(bestIndex)).floatValue());
				} else if (((Integer) indices.get(0)).intValue() > candles.size() / 2) {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = 0;
					endPrice = ((Candle) candles.get(0)).getClose();
				} else {
					startIndex = (Integer) indices.get(0);
					startPrice = priceFromYTop(((Float) ys.get(0)).floatValue());
					endIndex = candles.size() - 1;
					endPrice = ((Candle) candles.get(candles.size() - 1)).getClose();
				}
				if (!Float.isNaN(slope)) {
					line.setStartIndex(startIndex);
					line.setStartDate(startIndex);
					line.setStartPrice(startPrice);
					line.setEndIndex(endIndex);
					line.setEndPrice(endPrice);
					line.setLineType(LineType.Trend_Line);
					line.setStartX((int) xOfEndIndex(line.getStartIndex()));
					line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
					line.setEndX((int) xOfEndIndex(line.getEndIndex()));
					line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
					float topX = yAtX(line, drawAreaTop, true);
					float bottomX = yAtX(line, drawAreaBottom, true);
					line.setStartX((int) topX);
					line.setStartY((int) drawAreaTop);
					line.setEndX((int) bottomX);
					line.setEndY((int) drawAreaBottom);
					line.setColor(Color.GREEN);
					if (lines.size() < 10) {
						lines.add(line);
					}
					break;
				}
				return;
			}
			default:
				break;
			}
			// Reached through the breaks above only after a line has been considered, so a single
			// repaint covers it.
			invalidateView();
		}
	}

	/**
	 * Replaces all six child slots with fresh objects, dropping any colors they held.
	 */
	private void initSubLines(DrawingObject line) {
		line.children[0] = new DrawingObject(this);
		line.children[1] = new DrawingObject(this);
		line.children[2] = new DrawingObject(this);
		line.children[3] = new DrawingObject(this);
		line.children[4] = new DrawingObject(this);
		line.children[5] = new DrawingObject(this);
	}

	/**
	 * Builds a drawing from pixel ends only; index, price and type are left for the caller to set.
	 */
	public DrawingObject createLine(int startX, int startY, int endX, int endY) {
		DrawingObject line = new DrawingObject(this);
		line.setStartX(startX);
		line.setStartY(startY);
		line.setEndX(endX);
		line.setEndY(endY);
		return line;
	}

	public void setLineBounds(DrawingObject line, int startX, int startY, int endX, int endY) {
		line.setStartX(startX);
		line.setStartY(startY);
		line.setEndX(endX);
		line.setEndY(endY);
	}

	/**
	 * Fills one arc region; the rectangle passed in is handed to setBounds as is.
	 */
	public void setArc(DrawingBounds bounds, RectF rect, float startAngle, float sweepAngle, boolean useCenter) {
		bounds.setBounds(rect);
		bounds.setStartAngle(startAngle);
		bounds.setSweepAngle(sweepAngle);
		bounds.setUseCenter(useCenter);
	}

	/**
	 * Only requests a repaint; it takes a boolean and so is a plain public method callers invoke
	 * directly.
	 */
	public void onVisibilityChanged(boolean visibility) {
		invalidateView();
	}

	/**
	 * Draws stored pixel ends with whatever color the paint currently holds, with no re-anchoring;
	 * onDraw uses it when Quadetec.isQ98F() is true.
	 */
	private void drawSimpleLines(Canvas canvas) {
		for (DrawingObject line : lines) {
			canvas.drawLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY(), this.paint);
		}
	}

	/**
	 * Makes the given color belong only to the chosen object: any line, partner or child holding
	 * that color that is not the chosen one turns black, and other colors are left as they are.
	 * With red chosen for A, another red line B becomes black.
	 */
	void updateLineColors(int color, DrawingObject chosen) {
		for (DrawingObject line : lines) {
			if (line.getColor() != color && line.getColor() != Color.parseColor("#000000")) {
				line.setColor(line.getColor());
			} else if (chosen != line && line.getColor() == color) {
				line.setColor(Color.parseColor("#000000"));
			}
			if (line.parent != null) {
				if (line.parent.getColor() != color && line.parent.getColor() != Color.parseColor("#000000")) {
					line.parent.setColor(line.parent.getColor());
				} else if (chosen != line.parent && line.parent.getColor() == color) {
					line.parent.setColor(Color.parseColor("#000000"));
				}
			}
			for (int n = 0; n < line.children.length; n++) {
				if (line.children[n] != null) {
					if (line.children[n].getColor() != color
							&& line.children[n].getColor() != Color.parseColor("#000000")) {
						line.children[n].setColor(line.children[n].getColor());
					} else if (chosen != line.children[n] && line.children[n].getColor() == color) {
						line.children[n].setColor(Color.parseColor("#000000"));
					}
				}
			}
		}
		invalidateView();
	}

	/**
	 * Works out the price at which the line reaches the latest bar and writes it to the current
	 * symbol's alert item as a stop value when isStop is true or a gain value otherwise. It also
	 * saves a notify setting, all lines and the alert condition. If the symbol has no alert item,
	 * a fixed toast is shown and the line turns black.
	 */
	void calculateLineValues(DrawingObject line, boolean isStop) {
		double maxHigh = 0.0;
		double minLow = 0.0;
		String symbol = PortfolioManager.getCurrentSymbol();
		List bars = parentChart.loadBars(PortfolioManager.portfolioEntries.get(symbol));
		List visibleBars = new ArrayList<>();
		// Only bars from IndicatorChartView.lastBeginIndex to the end are scanned for the high and
		// low range.
		visibleBars = bars.subList(IndicatorChartView.lastBeginIndex, bars.size());
		float chartHeight = TechnicalChartFragment.mainChart.getHeight() - 16;
		AlertItem alertItem = WiselyNotifySetting.alertItems.get(PortfolioManager.getCurrentSymbol());
		if (alertItem != null) {
			for (Candle candle : (List<Candle>) visibleBars) {
				// The high and low are seeded from a candle whenever either is still zero, and
				// candles with a zero high or low are skipped.
				if (maxHigh == 0.0 || minLow == 0.0) {
					maxHigh = candle.getHigh();
					minLow = candle.getLow();
				}
				if (candle.getHigh() != 0.0f && candle.getLow() != 0.0f) {
					if (maxHigh < candle.getHigh()) {
						maxHigh = candle.getHigh();
					}
					if (minLow > candle.getLow()) {
						minLow = candle.getLow();
					}
				}
			}
			// A flat range is widened by one each way, with the low floored at zero: 50 and 50
			// become 49 and 51, while 0.5 and 0.5 become 0 and 1.5.
			if (maxHigh != 0.0 && minLow == maxHigh) {
				maxHigh += 1.0;
				minLow = minLow > 1.0 ? minLow - 1.0 : 0.0;
			}
			double range = maxHigh - minLow;
			switch (line.getLineType()) {
			case Trend_Line: {
				// Both ends are converted to bar positions times item width only to tell which end
				// lies further right.
				int startPx = (int) (startIndexFromX((float) line.getStartX()) * TechnicalChartFragment.itemWidth2());
				int endPx = (int) (startIndexFromX((float) line.getEndX()) * TechnicalChartFragment.itemWidth2());
				int lineEndY = line.getEndY();
				int lineStartY = line.getStartY();
				int dx = Math.abs(line.getEndX() - line.getStartX());
				int dy = Math.abs(lineEndY - lineStartY);
				// futureWidth is the pixel distance from the left-hand end to the last bar:
				// remaining bars after indexOffset times item width.
				int futureWidth;
				if (endPx > startPx) {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getStartX()))
							* TechnicalChartFragment.itemWidth2());
				} else {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getEndX()))
							* TechnicalChartFragment.itemWidth2());
				}
				// The rise expression below reduces to futureWidth times dy over dx, the line's
				// height gain across that width; with dx 100, dy 50 and futureWidth 300 it gives
				// 150.
				double dxSquared = Math.pow(dx, 2.0);
				// vertical travel of the line over the remaining bars
				float rise = (float) Math.sqrt(Math.pow((float) (futureWidth
						/ Math.cos(Math.acos((float) dx / (float) Math.sqrt(Math.pow(dy, 2.0) + dxSquared)))), 2.0)
						- Math.pow(futureWidth, 2.0));
				// Price per pixel of the visible range, saved with the notify setting; for a range
				// of 20 over a 600 px chart it is about 0.033.
				double pricePerPixel = range / chartHeight;
				float price;
				int direction;
				// A line whose end lies to the right is priced from the top (direction 1);
				// otherwise it is priced from the bottom (direction 2).
				if (endPx > startPx) {
					price = priceFromYTop(rise);
					direction = 1;
				} else {
					price = priceFromYBottom(rise);
					direction = 2;
				}
				// Stop values go to the market field in trend mode or the extra-text field
				// otherwise and are saved as kind 1; gain values go to stock name or buy condition
				// and are saved as kind 2.
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 2);
				break;
			}
			case Parallel_Line: {
				// A channel flatter than 6 px is priced at its end's y with direction 0, since it
				// never rises or falls.
				if (Math.abs(line.getEndY() - line.getStartY()) < 6) {
					int lineEndY = line.getEndY();
					double pricePerPixel = range / chartHeight;
					float price = priceFromYTop((float) lineEndY);
					if (isStop) {
						if (Quadetec.isTrend()) {
							alertItem.setMarket(Formatter.formatPriceFloat(price, false));
						} else {
							alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
						}
						saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 1);
						break;
					}
					if (Quadetec.isTrend()) {
						alertItem.setStockName(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 2);
					break;
				}
				int startPx = (int) (startIndexFromX((float) line.getStartX()) * TechnicalChartFragment.itemWidth2());
				int endPx = (int) (startIndexFromX((float) line.getEndX()) * TechnicalChartFragment.itemWidth2());
				int lineEndY = line.getEndY();
				int lineStartY = line.getStartY();
				int dx = Math.abs(line.getEndX() - line.getStartX());
				int dy = Math.abs(lineEndY - lineStartY);
				int futureWidth;
				if (endPx > startPx) {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getStartX()))
							* TechnicalChartFragment.itemWidth2());
				} else {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getEndX()))
							* TechnicalChartFragment.itemWidth2());
				}
				double dxSquared = Math.pow(dx, 2.0);
				float rise = (float) Math.sqrt(Math.pow((float) (futureWidth
						/ Math.cos(Math.acos((float) dx / (float) Math.sqrt(Math.pow(dy, 2.0) + dxSquared)))), 2.0)
						- Math.pow(futureWidth, 2.0));
				double pricePerPixel = range / chartHeight;
				float price;
				int direction;
				if (endPx > startPx) {
					price = priceFromYTop(rise);
					direction = 1;
				} else {
					price = priceFromYBottom(rise);
					direction = 2;
				}
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 2);
				break;
			}
			// The horizontal band is priced directly at its end y, with direction 0.
			case Gold_Segment: {
				int lineEndY = line.getEndY();
				double pricePerPixel = range / chartHeight;
				float price = priceFromYTop((float) lineEndY);
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 2);
				break;
			}
			case GannAngle_Line: {
				int startPx = (int) (startIndexFromX((float) line.getStartX()) * TechnicalChartFragment.itemWidth2());
				int endPx = (int) (startIndexFromX((float) line.getEndX()) * TechnicalChartFragment.itemWidth2());
				int lineEndY = line.getEndY();
				int lineStartY = line.getStartY();
				int dx = Math.abs(line.getEndX() - line.getStartX());
				int dy = Math.abs(lineEndY - lineStartY);
				int futureWidth;
				if (endPx > startPx) {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getStartX()))
							* TechnicalChartFragment.itemWidth2());
				} else {
					futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getEndX()))
							* TechnicalChartFragment.itemWidth2());
				}
				// Same rise as above; the price is read from the bottom at rise plus the start's
				// height above the chart bottom, with direction 0.
				float rise = (float) Math.sqrt(Math.pow((float) (futureWidth / Math.cos(Math.acos((float) dx
						/ (float) Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0))))), 2.0)
						- Math.pow(futureWidth, 2.0));
				double pricePerPixel = range / chartHeight;
				float price;
				if (lineEndY == 0) {
					price = priceFromYBottom(rise + chartHeight - lineStartY);
				} else {
					price = priceFromYBottom(rise + chartHeight - lineStartY);
				}
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, 0, 2);
				break;
			}
			case Gold_Fan: {
				// A fan whose start lies right of its end gets a fixed toast and turns black;
				// break only leaves this case, so the lines and condition are still saved below.
				if ((int) (startIndexFromX((float) line.getStartX()) * TechnicalChartFragment.itemWidth2())
						> (int) (startIndexFromX((float) line.getEndX()) * TechnicalChartFragment.itemWidth2())) {
					ToastHelper.showToast(parentChart.hostActivity,
							"\u8207\u672a\u4f86K\u7dda\u6c92\u6709\u4ea4\u96c6,\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
					line.setColor(Color.parseColor("#000000"));
					invalidateView();
					break;
				}
				int dx = Math.abs(line.getStartX() - line.getEndX());
				int lineEndY = line.getEndY();
				int lineStartY = line.getStartY();
				int dy = Math.abs(lineEndY - lineStartY);
				int futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getStartX()))
						* TechnicalChartFragment.itemWidth2());
				float rise = (float) Math.sqrt(Math.pow((float) (futureWidth / Math.cos(Math.acos((float) dx
						/ (float) Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0))))), 2.0)
						- Math.pow(futureWidth, 2.0));
				double pricePerPixel = range / chartHeight;
				float price;
				int direction;
				if (lineEndY == 0) {
					// Unlike the other types, this one prices from the local visible high and low:
					// from the bottom when the end sits at y 0 (direction 2), else down from the
					// high (direction 1).
					price = (float) ((rise + chartHeight - lineStartY) * pricePerPixel + minLow);
					direction = 2;
				} else {
					price = (float) (maxHigh - (rise + lineStartY) * pricePerPixel);
					direction = 1;
				}
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 2);
				break;
			}
			case Speed_Line: {
				if ((int) (startIndexFromX((float) line.getStartX()) * TechnicalChartFragment.itemWidth2())
						> (int) (startIndexFromX((float) line.getEndX()) * TechnicalChartFragment.itemWidth2())) {
					ToastHelper.showToast(parentChart.hostActivity,
							"\u8207\u672a\u4f86K\u7dda\u6c92\u6709\u4ea4\u96c6,\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
					line.setColor(Color.parseColor("#000000"));
					invalidateView();
					break;
				}
				int lineStartX = line.getStartX();
				int dx = Math.abs(line.getEndX() - lineStartX);
				int lineEndY = line.getEndY();
				int lineStartY = line.getStartY();
				int dy = Math.abs(lineEndY - lineStartY);
				int futureWidth = (int) Math.abs((bars.size() - indexOffset - startIndexFromX((float) line.getStartX()))
						* TechnicalChartFragment.itemWidth2());
				double dxSquared = Math.pow(dx, 2.0);
				float rise = (float) Math.sqrt(Math.pow((float) (futureWidth
						/ Math.cos(Math.acos((float) dx / (float) Math.sqrt(Math.pow(dy, 2.0) + dxSquared)))), 2.0)
						- Math.pow(futureWidth, 2.0));
				double pricePerPixel = range / chartHeight;
				float price;
				int direction;
				// An end at y 0 is priced from the bottom with direction 2; otherwise
				// priceFromYAlt reads down from the top with direction 1.
				if (lineEndY == 0) {
					price = priceFromYBottom(rise + chartHeight - lineStartY);
					direction = 2;
				} else {
					price = priceFromYAlt(rise + lineStartY);
					direction = 1;
				}
				if (isStop) {
					if (Quadetec.isTrend()) {
						alertItem.setMarket(Formatter.formatPriceFloat(price, false));
					} else {
						alertItem.setExtraText(Formatter.formatPriceFloat(price, false));
					}
					saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 1);
					break;
				}
				if (Quadetec.isTrend()) {
					alertItem.setStockName(Formatter.formatPriceFloat(price, false));
				} else {
					alertItem.setBuyCondition(Formatter.formatPriceFloat(price, false));
				}
				saveNotifySetting(PortfolioManager.getCurrentSymbol(), price, pricePerPixel, direction, 2);
				break;
			}
			// Arcs and Fibonacci time lines only show a fixed toast; they still reach the saving
			// steps below.
			case Gold_Arc:
				ToastHelper.showToast(parentChart.hostActivity, "\u8a72\u529f\u80fd\u4e0d\u652f\u63f4\u6b64\u7dda\u5716");
				break;
			case Fibonacci_Turn:
				ToastHelper.showToast(parentChart.hostActivity, "\u8a72\u529f\u80fd\u4e0d\u652f\u63f4\u6b64\u7dda\u5716");
				break;
			default:
				break;
			}
			// Saving runs after every line type, rewriting all drawings for the symbol and
			// updating the condition row.
			saveLines();
			if (alertItem != null) {
				saveNotifyCondition(alertItem);
			}
			// Refreshes the settings list, if one exists, so it shows the new values.
			if (WiselyNotifySetting.listAdapter != null) {
				WiselyNotifySetting.listAdapter.notifyDataSetChanged();
			}
			return;
		}
		// Reached only when the symbol has no alert item; the line is reset to black and nothing
		// is saved.
		ToastHelper.showToast(parentChart.hostActivity,
				"\u8a72\u80a1\u4e0d\u662f\u81ea\u9078\u80a1\u7121\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
		line.setColor(Color.parseColor("#000000"));
		invalidateView();
	}

	/**
	 * The positive button carries the cancel label with a NoopClickListener, and the negative
	 * button carries the ok label with a ResetClickListener.
	 */
	private void showSupportResistDialog() {
		new AlertDialogBuilder(parentChart.hostActivity)
				.setTitleCompat(parentChart.hostActivity.getResources().getString(ResourceIds2.sup_Resist_line_title))
				.setMessageCompat(parentChart.hostActivity.getResources().getString(ResourceIds2.sup_Resist_line_message))
				.setPositiveButton(ResourceIds2.cancal_btn, new NoopClickListener(this))
				.setNegativeButton(ResourceIds2.ok_btn, new ResetClickListener(this)).show();
	}

	/**
	 * Opens a single-choice list from the alert_tool array; both the choice listener and the
	 * cancel listener receive the line so they can act on it.
	 */
	private void showLineMenu(DrawingObject line) {
		new DialogHelper(parentChart.hostActivity).showSingleChoiceWithCancel(
				getResources().getStringArray(ResourceIds.alert_tool), selectedToolIndex,
				getResources().getString(ResourceIds2.set_status_tool), new ColorChoiceListener(this, line),
				new ColorRemoveListener(this, line));
	}

	/**
	 * Draws only when divergence tips are off or the main chart reports its begin or end index
	 * status; Q98F mode draws raw segments, drawEnabled picks drawLines, and otherwise
	 * drawAllLines runs and statusVisible is reset to true.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!Quadetec.isDivergenceTips() || TechnicalChartFragment.mainChart.getBeginIndexStatus()
				|| TechnicalChartFragment.mainChart.getEndIndexStatus()) {
			if (Quadetec.isQ98F()) {
				drawSimpleLines(canvas);
			} else if (drawEnabled) {
				drawLines(canvas);
			} else {
				drawAllLines(canvas);
				statusVisible = true;
			}
		}
	}

	/**
	 * Empties every drawing list and the selected markers, then repaints.
	 */
	public void clearAll() {
		lines.clear();
		hiddenLines.clear();
		tempLines.clear();
		selectedPoints.clear();
		invalidateView();
	}

	public void invalidateView() {
		invalidate();
	}

	/**
	 * The flag is static, so this changes it for every instance before repainting this one.
	 */
	public void setStatusVisible(boolean visible) {
		statusVisible = visible;
		invalidate();
	}

	/**
	 * Removes every drawing the point hits, working on a copy and then replacing the lines field
	 * with it, so other holders of the old list keep the old contents. It does nothing when more
	 * than ten lines exist.
	 */
	public void removeLinesNear(int x, int y) {
		List<DrawingObject> remaining = new ArrayList<>(lines);
		if (lines.size() <= 10) {
			int parentDistance = 0;
			for (DrawingObject line : lines) {
				// a touch hits a segment when it lies between both ends and within 20 px of it
				switch (line.lineType) {
				case Trend_Line: {
					int x1 = line.getStartX();
					int y1 = line.getStartY();
					int x2 = line.getEndX();
					int y2 = line.getEndY();
					// cross over length is the perpendicular distance in pixels, using integer
					// division; an angle over 90 degrees between the vectors to both ends means
					// the point lies between them. For (0,0)-(100,0) and touch (50,10): distance
					// 10 and angle about 157 degrees, so it hits.
					int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
					int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
					if (length != 0) {
						int distance = Math.abs(cross / length);
						Point toStart = new Point();
						toStart.set(x - x1, y - y1);
						Point toEnd = new Point();
						toEnd.set(x - x2, y - y2);
						double angle = FromPoint(toStart, toEnd);
						if (angle > 90.0 && angle < 180.0 && distance < 20) {
							remaining.remove(line);
						}
					}
					break;
				}
				case Parallel_Line: {
					int x1 = line.getStartX();
					int y1 = line.getStartY();
					int x2 = line.getEndX();
					int y2 = line.getEndY();
					double parentAngle = 0.0;
					int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
					int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
					if (length != 0) {
						int distance = Math.abs(cross / length);
						Point toStart = new Point();
						toStart.set(x - x1, y - y1);
						Point toEnd = new Point();
						toEnd.set(x - x2, y - y2);
						double angle = FromPoint(toStart, toEnd);
						// A channel is also hit through its partner; parentDistance is declared
						// outside the loop, so it carries its value from one channel to the next.
						if (line.parent != null) {
							int px1 = line.parent.getStartX();
							int py1 = line.parent.getStartY();
							int px2 = line.parent.getEndX();
							int py2 = line.parent.getEndY();
							parentDistance = Math.abs(((px2 - px1) * (y - py1) - (x - px1) * (py2 - py1))
									/ (int) Math.sqrt(Math.abs(Math.pow(px1 - px2, 2.0) + Math.pow(py1 - py2, 2.0))));
							Point parentToStart = new Point();
							parentToStart.set(x - px1, y - py1);
							Point parentToEnd = new Point();
							parentToEnd.set(x - px2, y - py2);
							parentAngle = FromPoint(parentToStart, parentToEnd);
						}
						if (angle > 90.0 && angle < 180.0 && distance < 20
								|| parentAngle > 90.0 && parentAngle < 180.0 && parentDistance < 20) {
							remaining.remove(line);
						}
					}
					break;
				}
				case Gold_Segment: {
					// Reads parent without a null check, so every band needs its partner; a touch
					// within 20 px vertically of either line or any ratio level removes it.
					int gap = line.parent.getStartY() - line.getStartY();
					if (Math.abs(line.getStartY() - y) < 20 || Math.abs(line.getStartY() + gap * 0.382f - y) < 20.0f
							|| Math.abs(line.getStartY() + gap * 0.5f - y) < 20.0f
							|| Math.abs(line.getStartY() + gap * 0.618f - y) < 20.0f
							|| Math.abs(gap + line.getStartY() - y) < 20) {
						remaining.remove(line);
					}
					break;
				}
				case GannAngle_Line: {
					int x1 = line.getStartX();
					int y1 = line.getStartY();
					int x2 = line.getEndX();
					int y2 = line.getEndY();
					int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
					int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
					if (length != 0) {
						int distance = Math.abs(cross / length);
						Point toStart = new Point();
						toStart.set(x - x1, y - y1);
						Point toEnd = new Point();
						toEnd.set(x - x2, y - y2);
						double angle = FromPoint(toStart, toEnd);
						if (angle > 90.0 && angle < 180.0 && distance < 20) {
							remaining.remove(line);
							break;
						}
					}
					// Pass 0 tests the main line again and passes 1 to 6 test the six children;
					// break leaves only this inner loop.
					for (int n = 0; n < 7; n++) {
						if (n == 0) {
							int partX1 = line.getStartX();
							int partY1 = line.getStartY();
							int partX2 = line.getEndX();
							int partY2 = line.getEndY();
							int partCross = (partX2 - partX1) * (y - partY1) - (x - partX1) * (partY2 - partY1);
							int partLength = (int) Math.sqrt(Math.abs(Math.pow(partX1 - partX2, 2.0) + Math.pow(partY1 - partY2, 2.0)));
							if (partLength != 0) {
								int partDistance = Math.abs(partCross / partLength);
								Point partToStart = new Point();
								partToStart.set(x - partX1, y - partY1);
								Point partToEnd = new Point();
								partToEnd.set(x - partX2, y - partY2);
								double partAngle = FromPoint(partToStart, partToEnd);
								if (partAngle > 90.0 && partAngle < 180.0 && partDistance < 20) {
									remaining.remove(line);
									break;
								}
							}
						} else {
							int partX1 = line.children[n - 1].getStartX();
							int partY1 = line.children[n - 1].getStartY();
							int partX2 = line.children[n - 1].getEndX();
							int partY2 = line.children[n - 1].getEndY();
							int partCross = (partX2 - partX1) * (y - partY1) - (x - partX1) * (partY2 - partY1);
							int partLength = (int) Math.sqrt(Math.abs(Math.pow(partX1 - partX2, 2.0) + Math.pow(partY1 - partY2, 2.0)));
							if (partLength != 0) {
								int partDistance = Math.abs(partCross / partLength);
								Point partToStart = new Point();
								partToStart.set(x - partX1, y - partY1);
								Point partToEnd = new Point();
								partToEnd.set(x - partX2, y - partY2);
								double partAngle = FromPoint(partToStart, partToEnd);
								if (partAngle > 90.0 && partAngle < 180.0 && partDistance < 20) {
									remaining.remove(line);
									break;
								}
							}
						}
					}
					break;
				}
				// Pass 0 tests the base line and passes 1 to 3 the three fan children, which must
				// exist.
				case Gold_Fan:
					for (int n = 0; n < 4; n++) {
						if (n == 0) {
							int x1 = line.getStartX();
							int y1 = line.getStartY();
							int x2 = line.getEndX();
							int y2 = line.getEndY();
							int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
							int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
							if (length != 0) {
								int distance = Math.abs(cross / length);
								Point toStart = new Point();
								toStart.set(x - x1, y - y1);
								Point toEnd = new Point();
								toEnd.set(x - x2, y - y2);
								double angle = FromPoint(toStart, toEnd);
								if (angle > 90.0 && angle < 180.0 && distance < 20) {
									remaining.remove(line);
									break;
								}
							}
						} else {
							int x1 = line.children[n - 1].getStartX();
							int y1 = line.children[n - 1].getStartY();
							int x2 = line.children[n - 1].getEndX();
							int y2 = line.children[n - 1].getEndY();
							int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
							int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
							if (length != 0) {
								int distance = Math.abs(cross / length);
								Point toStart = new Point();
								toStart.set(x - x1, y - y1);
								Point toEnd = new Point();
								toEnd.set(x - x2, y - y2);
								double angle = FromPoint(toStart, toEnd);
								if (angle > 90.0 && angle < 180.0 && distance < 20) {
									remaining.remove(line);
									break;
								}
							}
						}
					}
					break;
				// Pass 0 tests the base line and passes 1 and 2 the two speed children.
				case Speed_Line:
					for (int n = 0; n < 3; n++) {
						if (n == 0) {
							int x1 = line.getStartX();
							int y1 = line.getStartY();
							int x2 = line.getEndX();
							int y2 = line.getEndY();
							int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
							int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
							if (length != 0) {
								int distance = Math.abs(cross / length);
								Point toStart = new Point();
								toStart.set(x - x1, y - y1);
								Point toEnd = new Point();
								toEnd.set(x - x2, y - y2);
								double angle = FromPoint(toStart, toEnd);
								if (angle > 90.0 && angle < 180.0 && distance < 20) {
									remaining.remove(line);
									break;
								}
							}
						} else {
							int x1 = line.children[n - 1].getStartX();
							int y1 = line.children[n - 1].getStartY();
							int x2 = line.children[n - 1].getEndX();
							int y2 = line.children[n - 1].getEndY();
							int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
							int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
							if (length != 0) {
								int distance = Math.abs(cross / length);
								Point toStart = new Point();
								toStart.set(x - x1, y - y1);
								Point toEnd = new Point();
								toEnd.set(x - x2, y - y2);
								double angle = FromPoint(toStart, toEnd);
								if (angle > 90.0 && angle < 180.0 && distance < 20) {
									remaining.remove(line);
									break;
								}
							}
						}
					}
					break;
				case Gold_Arc: {
					int x1 = line.getStartX();
					int y1 = line.getStartY();
					int x2 = line.getEndX();
					int y2 = line.getEndY();
					int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
					int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
					if (length != 0) {
						int distance = Math.abs(cross / length);
						Point toStart = new Point();
						toStart.set(x - x1, y - y1);
						Point toEnd = new Point();
						toEnd.set(x - x2, y - y2);
						double angle = FromPoint(toStart, toEnd);
						if (angle > 90.0 && angle < 180.0 && distance < 20) {
							remaining.remove(line);
							break;
						}
					}
					// An arc counts as hit anywhere inside the square around the outer arc, 0.618
					// of the radius each way from the end point.
					float radius = (float) Math.sqrt(Math.pow(line.getEndX() - line.getStartX(), 2.0)
							+ Math.pow(line.getEndY() - line.getStartY(), 2.0));
					if (x > line.getEndX() - radius * 0.618 && x < line.getEndX() + radius * 0.618
							&& y > line.getEndY() - radius * 0.618 && y < radius * 0.618 + line.getEndY()) {
						remaining.remove(line);
					}
					break;
				}
				// A Fibonacci drawing is hit when the touch x is within 20 px of any of its
				// verticals up to the period's limit; stored indices are used here without
				// subtracting indexOffset.
				case Fibonacci_Turn:
					for (int n = 1; line.getStartIndex() + fibonacciIndex(n) - 1 <= parentChart.getCurrentPeriod()
							.getLimit(); n++) {
						if (Math.abs((int) xOfStartIndex(line.getStartIndex() + fibonacciIndex(n) - 1) - x) < 20) {
							remaining.remove(line);
							break;
						}
					}
					break;
				default:
					break;
				}
			}
			lines = remaining;
		}
	}

	/**
	 * Same hit tests as removeLinesNear, but a hit turns the object gold, re-sets its type and
	 * opens the line menu; arcs and Fibonacci lines show a fixed toast instead. Several objects
	 * can be hit by one touch, each opening its own menu.
	 */
	public void highlightLinesNear(int x, int y) {
		for (DrawingObject line : lines) {
			switch (line.lineType) {
			case Trend_Line: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(x - x1, y - y1);
					Point toEnd = new Point();
					toEnd.set(x - x2, y - y2);
					double angle = FromPoint(toStart, toEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						line.setColor(Color.rgb(255, 215, 0));
						showLineMenu(line);
					}
				}
				break;
			}
			case Parallel_Line: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				// Partner ends are read before any null check, so a channel here must already have
				// its partner.
				int px1 = line.parent.getStartX();
				int py1 = line.parent.getStartY();
				int px2 = line.parent.getEndX();
				int py2 = line.parent.getEndY();
				int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
				int parentCross = (px2 - px1) * (y - py1) - (x - px1) * (py2 - py1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				int parentLength = (int) Math.sqrt(Math.abs(Math.pow(px1 - px2, 2.0) + Math.pow(py1 - py2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(x - x1, y - y1);
					Point toEnd = new Point();
					toEnd.set(x - x2, y - y2);
					double angle = FromPoint(toStart, toEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						line.setColor(Color.rgb(255, 215, 0));
						line.setLineType(LineType.Parallel_Line);
						showLineMenu(line);
						// A hit on the main line leaves the case, so its partner is not tested for
						// the same touch.
						break;
					}
					if (line.parent != null) {
						int parentDistance = Math.abs(parentCross / parentLength);
						Point parentToStart = new Point();
						parentToStart.set(x - px1, y - py1);
						Point parentToEnd = new Point();
						parentToEnd.set(x - px2, y - py2);
						double parentAngle = FromPoint(parentToStart, parentToEnd);
						if (parentAngle > 90.0 && parentAngle < 180.0 && parentDistance < 20) {
							line.parent.setColor(Color.rgb(255, 215, 0));
							line.parent.setLineType(LineType.Parallel_Line);
							showLineMenu(line.parent);
						}
					}
				}
				break;
			}
			case Gold_Segment: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				// Bands need both the partner and, for the ratio levels below, three children.
				int px1 = line.parent.getStartX();
				int py1 = line.parent.getStartY();
				int px2 = line.parent.getEndX();
				int py2 = line.parent.getEndY();
				int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
				int parentCross = (px2 - px1) * (y - py1) - (x - px1) * (py2 - py1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				int parentLength = (int) Math.sqrt(Math.abs(Math.pow(px1 - px2, 2.0) + Math.pow(py1 - py2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(x - x1, y - y1);
					Point toEnd = new Point();
					toEnd.set(x - x2, y - y2);
					double angle = FromPoint(toStart, toEnd);
					int parentDistance = Math.abs(parentCross / parentLength);
					Point parentToStart = new Point();
					parentToStart.set(x - px1, y - py1);
					Point parentToEnd = new Point();
					parentToEnd.set(x - px2, y - py2);
					double parentAngle = FromPoint(parentToStart, parentToEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						line.setColor(Color.rgb(255, 215, 0));
						line.setLineType(LineType.Gold_Segment);
						showLineMenu(line);
						break;
					}
					if (parentAngle > 90.0 && parentAngle < 180.0 && parentDistance < 20) {
						line.parent.setColor(Color.rgb(255, 215, 0));
						line.parent.setLineType(LineType.Gold_Segment);
						showLineMenu(line.parent);
						break;
					}
					// Ratio levels are checked only when neither the main line nor its partner was
					// hit; break leaves only this loop.
					for (int n = 1; n <= 3; n++) {
						int partX1 = line.children[n - 1].getStartX();
						int partY1 = line.children[n - 1].getStartY();
						int partX2 = line.children[n - 1].getEndX();
						int partY2 = line.children[n - 1].getEndY();
						int partCross = (partX2 - partX1) * (y - partY1) - (x - partX1) * (partY2 - partY1);
						int partLength = (int) Math.sqrt(Math.abs(Math.pow(partX1 - partX2, 2.0) + Math.pow(partY1 - partY2, 2.0)));
						if (partLength != 0) {
							int partDistance = Math.abs(partCross / partLength);
							Point partToStart = new Point();
							partToStart.set(x - partX1, y - partY1);
							Point partToEnd = new Point();
							partToEnd.set(x - partX2, y - partY2);
							double partAngle = FromPoint(partToStart, partToEnd);
							if (partAngle > 90.0 && partAngle < 180.0 && partDistance < 20) {
								line.children[n - 1].setColor(Color.rgb(255, 215, 0));
								line.children[n - 1].setLineType(LineType.Gold_Segment);
								showLineMenu(line.children[n - 1]);
								break;
							}
						}
					}
				}
				break;
			}
			case GannAngle_Line: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(x - x1, y - y1);
					Point toEnd = new Point();
					toEnd.set(x - x2, y - y2);
					double angle = FromPoint(toStart, toEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						line.setColor(Color.rgb(255, 215, 0));
						line.setLineType(LineType.GannAngle_Line);
						showLineMenu(line);
						break;
					}
				}
				// Pass 0 repeats the main-line test already made above; passes 1 to 6 test the
				// children.
				for (int n = 0; n < 7; n++) {
					if (n == 0) {
						int partX1 = line.getStartX();
						int partY1 = line.getStartY();
						int partX2 = line.getEndX();
						int partY2 = line.getEndY();
						int partCross = (partX2 - partX1) * (y - partY1) - (x - partX1) * (partY2 - partY1);
						int partLength = (int) Math.sqrt(Math.abs(Math.pow(partX1 - partX2, 2.0) + Math.pow(partY1 - partY2, 2.0)));
						if (partLength != 0) {
							int partDistance = Math.abs(partCross / partLength);
							Point partToStart = new Point();
							partToStart.set(x - partX1, y - partY1);
							Point partToEnd = new Point();
							partToEnd.set(x - partX2, y - partY2);
							double partAngle = FromPoint(partToStart, partToEnd);
							if (partAngle > 90.0 && partAngle < 180.0 && partDistance < 20) {
								line.setColor(Color.rgb(255, 215, 0));
								line.setLineType(LineType.GannAngle_Line);
								showLineMenu(line);
								break;
							}
						}
					} else {
						int partX1 = line.children[n - 1].getStartX();
						int partY1 = line.children[n - 1].getStartY();
						int partX2 = line.children[n - 1].getEndX();
						int partY2 = line.children[n - 1].getEndY();
						int partCross = (partX2 - partX1) * (y - partY1) - (x - partX1) * (partY2 - partY1);
						int partLength = (int) Math.sqrt(Math.abs(Math.pow(partX1 - partX2, 2.0) + Math.pow(partY1 - partY2, 2.0)));
						if (partLength != 0) {
							int partDistance = Math.abs(partCross / partLength);
							Point partToStart = new Point();
							partToStart.set(x - partX1, y - partY1);
							Point partToEnd = new Point();
							partToEnd.set(x - partX2, y - partY2);
							double partAngle = FromPoint(partToStart, partToEnd);
							if (partAngle > 90.0 && partAngle < 180.0 && partDistance < 20) {
								line.children[n - 1].setColor(Color.rgb(255, 215, 0));
								line.children[n - 1].setLineType(LineType.GannAngle_Line);
								showLineMenu(line.children[n - 1]);
								break;
							}
						}
					}
				}
				break;
			}
			case Gold_Fan:
				for (int n = 0; n < 4; n++) {
					if (n == 0) {
						int x1 = line.getStartX();
						int y1 = line.getStartY();
						int x2 = line.getEndX();
						int y2 = line.getEndY();
						int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
						int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
						if (length != 0) {
							int distance = Math.abs(cross / length);
							Point toStart = new Point();
							toStart.set(x - x1, y - y1);
							Point toEnd = new Point();
							toEnd.set(x - x2, y - y2);
							double angle = FromPoint(toStart, toEnd);
							if (angle > 90.0 && angle < 180.0 && distance < 20) {
								line.setColor(Color.rgb(255, 215, 0));
								line.setLineType(LineType.Gold_Fan);
								showLineMenu(line);
								break;
							}
						}
					} else {
						int x1 = line.children[n - 1].getStartX();
						int y1 = line.children[n - 1].getStartY();
						int x2 = line.children[n - 1].getEndX();
						int y2 = line.children[n - 1].getEndY();
						int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
						int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
						if (length != 0) {
							int distance = Math.abs(cross / length);
							Point toStart = new Point();
							toStart.set(x - x1, y - y1);
							Point toEnd = new Point();
							toEnd.set(x - x2, y - y2);
							double angle = FromPoint(toStart, toEnd);
							if (angle > 90.0 && angle < 180.0 && distance < 20) {
								line.children[n - 1].setColor(Color.rgb(255, 215, 0));
								line.children[n - 1].setLineType(LineType.Gold_Fan);
								showLineMenu(line.children[n - 1]);
								break;
							}
						}
					}
				}
				break;
			case Speed_Line:
				for (int n = 0; n < 3; n++) {
					if (n == 0) {
						int x1 = line.getStartX();
						int y1 = line.getStartY();
						int x2 = line.getEndX();
						int y2 = line.getEndY();
						int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
						int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
						if (length != 0) {
							int distance = Math.abs(cross / length);
							Point toStart = new Point();
							toStart.set(x - x1, y - y1);
							Point toEnd = new Point();
							toEnd.set(x - x2, y - y2);
							double angle = FromPoint(toStart, toEnd);
							if (angle > 90.0 && angle < 180.0 && distance < 20) {
								showLineMenu(line);
								line.setLineType(LineType.Speed_Line);
								line.setColor(Color.rgb(255, 215, 0));
								break;
							}
						}
					} else {
						int x1 = line.children[n - 1].getStartX();
						int y1 = line.children[n - 1].getStartY();
						int x2 = line.children[n - 1].getEndX();
						int y2 = line.children[n - 1].getEndY();
						int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
						int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
						if (length != 0) {
							int distance = Math.abs(cross / length);
							Point toStart = new Point();
							toStart.set(x - x1, y - y1);
							Point toEnd = new Point();
							toEnd.set(x - x2, y - y2);
							double angle = FromPoint(toStart, toEnd);
							if (angle > 90.0 && angle < 180.0 && distance < 20) {
								line.children[n - 1].setColor(Color.rgb(255, 215, 0));
								line.children[n - 1].setLineType(LineType.Speed_Line);
								showLineMenu(line.children[n - 1]);
								break;
							}
						}
					}
				}
				break;
			case Gold_Arc: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(x - x1, y - y1);
					Point toEnd = new Point();
					toEnd.set(x - x2, y - y2);
					double angle = FromPoint(toStart, toEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						ToastHelper.showToast(parentChart.hostActivity,
								"\u8a72\u529f\u80fd\u4e0d\u652f\u63f4\u6b64\u7dda\u5716");
						break;
					}
				}
				// For each arc, a hit means being within 20 px of its circle and inside the upper
				// half of its bounding box; each hit shows the toast.
				for (int n = 0; n <= 2; n++) {
					Point touch = new Point();
					touch.set(x, y);
					Point center = new Point();
					center.set(line.getEndX(), line.getEndY());
					float radius = (line.regions[n].getBounds().right - line.regions[n].getBounds().left) / 2.0f;
					float touchDistance = (float) Math.sqrt((float) (Math.pow(touch.x - center.x, 2.0)
							+ Math.pow(touch.y - center.y, 2.0)));
					Rect upperHalf = new Rect();
					upperHalf.set((int) (center.x - radius), (int) (center.y - radius), (int) (center.x + radius),
							center.y);
					if (Math.abs(touchDistance - radius) <= 20.0f && upperHalf.contains(touch.x, touch.y)) {
						ToastHelper.showToast(parentChart.hostActivity,
								"\u8a72\u529f\u80fd\u4e0d\u652f\u63f4\u6b64\u7dda\u5716");
					}
				}
				break;
			}
			case Fibonacci_Turn:
				for (int n = 1; line.getStartIndex() + fibonacciIndex(n) - 1 <= parentChart.getCurrentPeriod()
						.getLimit(); n++) {
					if (Math.abs((int) xOfStartIndex(line.getStartIndex() + fibonacciIndex(n) - 1) - x) < 20) {
						ToastHelper.showToast(parentChart.hostActivity,
								"\u8a72\u529f\u80fd\u4e0d\u652f\u63f4\u6b64\u7dda\u5716");
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the angle in degrees between two vectors from the cosine; values a little past plus
	 * or minus 1 from rounding are clamped, and a zero-length vector gives NaN, which fails every
	 * angle comparison so it never counts as a hit.
	 */
	private double FromPoint(Point p1, Point p2) {
		// dot product over the product of both lengths
		double aa, bb, cc, d;
		aa = p1.x * p2.x + p1.y * p2.y;
		bb = Math.sqrt(p1.x * p1.x + p1.y * p1.y) * Math.sqrt(p2.x * p2.x + p2.y * p2.y);

		cc = (aa / bb);

		if ((cc < -1) && (cc > -2)) {
			cc = -1;
		} else if ((cc > 1) && (cc < 2)) {
			cc = 1;
		}
		d = (Math.acos(cc) * 180D / 3.141592653589793D);
		return d;
	}

	/**
	 * Removes the first drawing whose straight segment the point hits; the break right after
	 * removal ends the loop so iteration does not go on over the changed list.
	 */
	public void removeFirstLineAt(int x, int y) {
		for (DrawingObject line : lines) {
			int x1 = line.getStartX();
			int y1 = line.getStartY();
			int x2 = line.getEndX();
			int y2 = line.getEndY();
			int cross = (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
			int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
			if (length == 0) {
				continue;
			}
			int distance = Math.abs(cross / length);
			Point toStart = new Point();
			toStart.set(x - x1, y - y1);
			Point toEnd = new Point();
			toEnd.set(x - x2, y - y2);
			double angle = FromPoint(toStart, toEnd);
			if (angle > 90.0 && angle < 180.0 && distance < 20) {
				this.lines.remove(line);
				break;
			}
		}
	}

	/**
	 * Handles the drag of a grabbed trend line, acting on the copy at the end of the list.
	 * ACTION_UP completes it, opens the line menu for daily, weekly, monthly and 60-minute
	 * periods, and clears the selection; ACTION_MOVE shifts it by the price change since the grab.
	 */
	private void handleLineTouch(DrawingObject selected, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			int last = lines.size() - 1;
			lines.get(last).setCompleted(true);
			invalidateView();
			if (parentChart.getCurrentPeriod() == Period.DAILY || parentChart.getCurrentPeriod() == Period.WEEKLY
					|| parentChart.getCurrentPeriod() == Period.MONTHLY
					|| parentChart.getCurrentPeriod() == Period.MINUTE_60) {
				showLineMenu(lines.get(last));
			}
			selectedLine = null;
			this.draggingSelected = false;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (this.lines.size() != 0) {
				int last = lines.size() - 1;
				// The band here ignores the value-row height, always starting at 0.
				float drawAreaTop = 0.0f + 0.0f;
				float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + 0.0f;
				// Price shift since the grab: with dragStartPrice 100 and the finger now at 103,
				// both ends move to the grabbed line's prices plus 3.
				float priceShift = priceFromYTop(event.getY()) - dragStartPrice;
				DrawingObject current = lines.get(last);
				current.setStartX((int) xOfStartIndex(current.getStartIndex()));
				current.setStartY((int) yOfPrice(current.getStartIndex(), selectedLine.getStartPrice() + priceShift));
				current.setEndX((int) xOfStartIndex(current.getEndIndex()));
				current.setEndY((int) yOfPrice(current.getEndIndex(), selectedLine.getEndPrice() + priceShift));
				float topX = yAtX(current, drawAreaTop, true);
				float bottomX = yAtX(current, drawAreaBottom, true);
				current.setStartX((int) topX);
				current.setStartY((int) drawAreaTop);
				current.setEndX((int) bottomX);
				current.setEndY((int) drawAreaBottom);
				current.setEndPrice(selectedLine.getEndPrice() + priceShift);
				current.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(current.getStartIndex()));
				current.setStartPrice(selectedLine.getStartPrice() + priceShift);
				invalidateView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Grabs a trend line under the touch: selectedLine points to it and pendingLine becomes an
	 * orange unfinished copy with the same ends and indices. If several lines are hit the last one
	 * wins, and the copy is appended once after the loop.
	 */
	public void onTouchLine(MotionEvent event) {
		for (DrawingObject line : lines) {
			switch (line.lineType) {
			case Trend_Line: {
				int x1 = line.getStartX();
				int y1 = line.getStartY();
				int x2 = line.getEndX();
				int y2 = line.getEndY();
				int eventX = (int) event.getX();
				int eventY = (int) event.getY();
				int cross = (x2 - x1) * (eventY - y1) - (eventX - x1) * (y2 - y1);
				int length = (int) Math.sqrt(Math.abs(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0)));
				if (length != 0) {
					int distance = Math.abs(cross / length);
					Point toStart = new Point();
					toStart.set(eventX - x1, eventY - y1);
					Point toEnd = new Point();
					toEnd.set(eventX - x2, eventY - y2);
					double angle = FromPoint(toStart, toEnd);
					if (angle > 90.0 && angle < 180.0 && distance < 20) {
						selectedLine = line;
						this.lineAdded = false;
						this.pendingLine = createLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY());
						this.pendingLine.setStartIndex(line.getStartIndex());
						this.pendingLine.setEndIndex(line.getEndIndex());
						this.pendingLine.setColor(Color.parseColor("#FFAA33"));
						this.pendingLine.setLineType(LineType.Trend_Line);
						this.pendingLine.setCompleted(false);
						this.pendingLine.locked = false;
						this.draggingSelected = true;
						// The price under the finger becomes the baseline for the shift computed
						// in handleLineTouch.
						dragStartPrice = priceFromYTop((float) eventY);
						invalidateView();
					}
				}
				break;
			}
			default:
				break;
			}
		}
		if (!this.lineAdded) {
			this.lines.add(this.pendingLine);
			this.lineAdded = true;
		}
	}

	/**
	 * Turns markers into trend lines taken in pairs, first with second and third with fourth; a
	 * lone last marker is dropped when the list is cleared. A line whose pixel ends match an
	 * existing one is skipped, and nothing is added once ten lines exist.
	 */
	private void buildLinesFromPoints(List<CircleMarker> points) {
		float valueHeight;
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		} else {
			valueHeight = 0.0f;
		}
		float drawAreaTop = 0.0f + valueHeight;
		float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
		new DrawingObject(this);
		TechnicalChartFragment.updateLeftVisibleIndex();
		if (points.size() >= 2) {
			CircleMarker previous = null;
			// each consecutive pair of markers becomes one trend line
			for (CircleMarker marker : points) {
				if (previous == null) {
					previous = marker;
					continue;
				}
				// Marker positions are converted to bar index and price, then back to pixels, so
				// the line snaps to bar centres before being stretched across the band.
				int startIndex = startIndexFromX(previous.getX());
				int endIndex = startIndexFromX(marker.getX());
				float startPrice = priceFromYTop(previous.getY());
				float endPrice = priceFromYTop(marker.getY());
				DrawingObject line = new DrawingObject(this);
				line.setStartIndex(startIndex);
				line.setStartPrice(startPrice);
				line.setEndIndex(endIndex);
				line.setEndPrice(endPrice);
				line.setLineType(LineType.Trend_Line);
				line.setStartX((int) xOfStartIndex(line.getStartIndex()));
				line.setStartY((int) yOfPrice(line.getStartIndex(), line.getStartPrice()));
				line.setEndX((int) xOfStartIndex(line.getEndIndex()));
				line.setEndY((int) yOfPrice(line.getEndIndex(), line.getEndPrice()));
				float topX = yAtX(line, drawAreaTop, true);
				float bottomX = yAtX(line, drawAreaBottom, true);
				line.setStartX((int) topX);
				line.setStartY((int) drawAreaTop);
				line.setEndX((int) bottomX);
				line.setEndY((int) drawAreaBottom);
				boolean isNew = true;
				for (DrawingObject existing : lines) {
					if (existing.getStartX() == line.getStartX() && existing.getEndX() == line.getEndX()
							&& existing.getStartY() == line.getStartY() && existing.getEndY() == line.getEndY()) {
						isNew = false;
					}
				}
				if (this.lines.size() < 10 && isNew) {
					Log.e("tracer", "linelist.size()" + this.lines.size());
					this.lines.add(line);
				}
				// Both markers are deselected and the main chart repainted so their highlight goes
				// away.
				previous.setSelected(false);
				marker.setSelected(false);
				TechnicalChartFragment.mainChart.invalidate();
				invalidateView();
				previous = null;
			}
			points.clear();
		}
	}

	/**
	 * Runs a DelayedUpdateTask after the system long-press timeout on a timer thread, reusing the
	 * same timer.
	 */
	private void scheduleLongPress() {
		if (longPressTimer == null) {
			longPressTimer = new Timer();
		}
		longPressTimer.schedule(new DelayedUpdateTask(this), ViewConfiguration.getLongPressTimeout());
	}

	/**
	 * Entry point for all touches; always returns true, so every event is consumed. With ten or
	 * more lines a new press shows the limit dialog unless a delete, erase, trend, disabled or
	 * Square mode is active; otherwise the event goes to pass-through, one of two support modes,
	 * handleTouchMode or the Q98F freehand branch.
	 */
	public boolean handleTouch(MotionEvent event) {
		if (lines.size() >= 10 && !trendlinechart.deleteMode && event.getAction() == MotionEvent.ACTION_DOWN && !trendlinechart.eraseMode
				&& !trendMode && !disabled && TechnicalChartFragment.trendLineMode != LineType.Square) {
			if (!infoDialog.isShowing()) {
				infoDialog.show();
			}
		} else if (!disabled) {
			// In pass-through mode the event goes straight to the main chart and no drawing
			// happens here.
			if (MainContentChart.touchPassThrough) {
				TechnicalChartFragment.mainChart.handleTouch(event);
			} else if (trendMode && TechnicalChartFragment.supportMode == SupportMode.System_Support) {
				// System_Support touches are handled only when visible-index refresh is off or
				// long press is allowed.
				if (!TabFragment.refreshVisibleIndex || TabFragment.allowLongPress) {
					lastEvent = MotionEvent.obtain(event);
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();
					// Without a grabbed line, presses start the long-press timer and moves mark
					// the finger as down.
					if (selectedLine == null && !draggingSelected) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							if (drawEnabled && !touching && TabFragment.allowLongPress) {
								touching = true;
								scheduleLongPress();
							}
							break;
						case MotionEvent.ACTION_UP:
							if (touching) {
								touching = false;
							}
							break;
						case MotionEvent.ACTION_MOVE:
							touching = true;
							break;
						default:
							break;
						}
					}
					if (selectedLine != null && draggingSelected && TabFragment.allowLongPress) {
						handleLineTouch(selectedLine, event);
					}
				}
			} else if (trendMode && TechnicalChartFragment.supportMode == SupportMode.SetHighLowPoint) {
				float touchX = event.getX();
				float touchY = event.getY();
				lastEvent = MotionEvent.obtain(event);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) touchX;
					downY = (int) touchY;
					downCount++;
					touchReleased = false;
					movedBeyondSlop = false;
					// A press inside a marker's radius toggles it; a fresh selection that makes
					// the count even builds lines from all selected markers at once.
					for (CircleMarker marker : (List<CircleMarker>) TechnicalChartFragment.mainChart.circleMarkers) {
						if (Math.pow(touchX - marker.getX(), 2.0) + Math.pow(touchY - marker.getY(), 2.0) <= Math
								.pow(marker.getRadius(), 2.0)) {
							if (marker.isSelected()) {
								marker.setSelected(false);
								selectedPoints.remove(marker);
								TechnicalChartFragment.mainChart.invalidate();
								continue;
							}
							marker.setSelected(true);
							TechnicalChartFragment.mainChart.invalidate();
							selectedPoints.add(marker);
							if (selectedPoints.size() % 2 == 0) {
								buildLinesFromPoints(selectedPoints);
							}
						}
					}
					// A press may also arm the long-press timer, as in the System_Support branch.
					if (selectedLine == null && !draggingSelected && TabFragment.allowLongPress && drawEnabled
							&& !touching) {
						touching = true;
						scheduleLongPress();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (touching) {
						touching = false;
					}
					touchReleased = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (!movedBeyondSlop) {
						// Once the finger moves more than 20 px from the press in either direction
						// the gesture counts as a move and is no longer tested.
						if (Math.abs(downX - touchX) > 20.0f || Math.abs(downY - touchY) > 20.0f) {
							movedBeyondSlop = true;
						}
						touching = true;
					}
					break;
				default:
					break;
				}
				if (selectedLine != null && draggingSelected) {
					handleLineTouch(selectedLine, event);
				}
			} else if (!Quadetec.isQ98F()) {
				handleTouchMode(event);
			} else {
				// Q98F mode draws freehand straight segments from the press point to the finger
				// with no bar snapping; in deleteMode a move removes the first line under the
				// finger.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (drawEnabled && !touching) {
						touching = true;
						pendingLine = createLine((int) event.getX(), (int) event.getY(), (int) event.getX(),
								(int) event.getY());
						lines.add(pendingLine);
						invalidateView();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (touching) {
						touching = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (drawEnabled && touching) {
						if (lines.size() != 0) {
							int last = lines.size() - 1;
							lines.get(last).setEndX((int) event.getX());
							lines.get(last).setEndY((int) event.getY());
						}
						invalidateView();
					}
					if (trendlinechart.deleteMode) {
						touching = false;
						removeFirstLineAt((int) event.getX(), (int) event.getY());
						invalidateView();
					}
					break;
				default:
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the x where the line, extended, reaches y; a vertical line has an infinite slope,
	 * which gives back startX.
	 */
	private float xAtY(DrawingObject line, float y) {
		float slope = (float) (line.getEndY() - line.getStartY()) / (line.getEndX() - line.getStartX());
		return (y - line.getStartY()) / slope + line.getStartX();
	}

	/**
	 * Fits y = intercept + slope * x through both ends; with solveForX it returns the x for the
	 * given y, otherwise the y at the given x. For (0,0)-(100,200) the slope is 2 and the
	 * intercept 0, so y 600 gives x 300.
	 */
	private float yAtX(DrawingObject line, float value, boolean solveForX) {
		float intercept;
		float slope;
		if (line.getEndY() == line.getStartY()) {
			// a horizontal line is tilted by one pixel to keep the slope finite
			intercept = (float) (line.getStartX() * (line.getEndY() - 1) - line.getEndX() * (line.getStartY() + 1))
					/ (line.getStartX() - line.getEndX());
			slope = (float) (line.getStartY() - (line.getEndY() - 1)) / (line.getStartX() - line.getEndX());
		} else {
			intercept = (float) (line.getStartX() * line.getEndY() - line.getEndX() * line.getStartY())
					/ (line.getStartX() - line.getEndX());
			slope = (float) (line.getStartY() - line.getEndY()) / (line.getStartX() - line.getEndX());
		}
		// A vertical line with solveForX returns its own x for any y.
		return line.getStartX() - line.getEndX() == 0 ? solveForX ? line.getStartX() : intercept + slope * value
				: solveForX ? (value - intercept) / slope : intercept + slope * value;
	}

	/**
	 * Returns the x where a line with the given line's slope, passing through (pointX, pointY),
	 * reaches y; for slope 2, the point (50,100) and y 0 that is x 0. A vertical reference line
	 * returns its own start x.
	 */
	private float intersectX(DrawingObject line, float y, float pointX, float pointY) {
		float slope = (float) (line.getStartY() - line.getEndY()) / (line.getStartX() - line.getEndX());
		return line.getStartX() - line.getEndX() == 0 ? line.getStartX() : (y - (pointY - slope * pointX)) / slope;
	}

	/**
	 * Simplifies to x + y: the end x of a 45 degree line running from (x, y) up to the top edge,
	 * so a touch at (100, 250) gives 350.
	 */
	private float yToX(float x, float y) {
		return (0.0f - (y - -1.0f * x)) / -1.0f;
	}

	/**
	 * Counts whole bars from the frame's right edge to x and steps back that many from
	 * leftVisibleIndex, capping the result at leftVisibleIndex. With width 1000, item width 10,
	 * left 200 and x 955, 4 bars fit, giving index 195.
	 */
	private int startIndexFromX(float x) {
		if (TabFragment.refreshVisibleIndex) {
			TechnicalChartFragment.updateLeftVisibleIndex();
		}
		int left = TechnicalChartFragment.leftVisibleIndex;
		int index = Math.abs(left - (int) ((TechnicalChartFragment.chartFrame.getWidth() - x)
				/ TechnicalChartFragment.itemWidth2()) - 1);
		return index <= left ? index : left;
	}

	/**
	 * Same conversion as startIndexFromX, counted from rightVisibleIndex and with no refresh of
	 * the visible index first.
	 */
	private int endIndexFromX(float x) {
		int right = TechnicalChartFragment.rightVisibleIndex;
		int index = Math.abs(right - (int) ((TechnicalChartFragment.chartFrame.getWidth() - x)
				/ TechnicalChartFragment.itemWidth2()) - 1);
		return index <= right ? index : right;
	}

	/**
	 * The terms cancel to (index + 0.5) * itemWidth - scrollX, up to truncating the shift to int:
	 * the bar's centre minus the scroll. Index 30 with item width 10 and scrollX 100 gives 205.
	 */
	private float xOfEndIndex(int index) {
		int fromRight = TechnicalChartFragment.rightVisibleIndex - index;
		int scrollShift = (int) (TechnicalChartFragment.scrollView.getScrollX()
				+ TechnicalChartFragment.chartFrame.getWidth()
				- TechnicalChartFragment.rightVisibleIndex * TechnicalChartFragment.itemWidth2());
		return (float) (TechnicalChartFragment.chartFrame.getWidth()
				- (fromRight - 0.5) * TechnicalChartFragment.itemWidth2() - scrollShift);
	}

	/**
	 * Maps a price linearly into the band, with the index unused: y = valueHeight + h - h * (price
	 * - min) / range. With h 600, min 90, max 110 and price 105 that is 150.
	 */
	private float yOfPrice(int index, float price) {
		float valueHeight = IndicatorChartView.lineCount == 6
				? this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height)
				: 0.0f;
		float chartHeight = TechnicalChartFragment.mainChart.getHeight() - 16;
		double range = TechnicalChartFragment.mainChart.maxValue2 - TechnicalChartFragment.mainChart.minValue2;
		return valueHeight + (float) (chartHeight
				- chartHeight * (price - TechnicalChartFragment.mainChart.minValue2) / range);
	}

	/**
	 * Reduces to the same bar-centre-minus-scroll formula as xOfEndIndex; leftVisibleIndex cancels
	 * out, and it is refreshed first only when the flag asks for it.
	 */
	private float xOfStartIndex(int index) {
		if (TabFragment.refreshVisibleIndex) {
			TechnicalChartFragment.updateLeftVisibleIndex();
		}
		int fromLeft = TechnicalChartFragment.leftVisibleIndex - index;
		int scrollShift = (int) (TechnicalChartFragment.scrollView.getScrollX()
				+ TechnicalChartFragment.chartFrame.getWidth()
				- TechnicalChartFragment.leftVisibleIndex * TechnicalChartFragment.itemWidth2());
		return (float) (TechnicalChartFragment.chartFrame.getWidth()
				- (fromLeft - 0.5) * TechnicalChartFragment.itemWidth2() - scrollShift);
	}

	/**
	 * Inverse of yOfPrice measured from the main chart's top without the valueHeight shift: max -
	 * range * y / h, so y 150 gives 105 with the figures above.
	 */
	private float priceFromYTop(float y) {
		return (float) -((TechnicalChartFragment.mainChart.maxValue2 - TechnicalChartFragment.mainChart.minValue2) * y
				/ (TechnicalChartFragment.mainChart.getHeight() - 16) - TechnicalChartFragment.mainChart.maxValue2);
	}

	/**
	 * Reads y upward from the bottom: min + range * y / h, so y 150 gives 95 with the figures
	 * above.
	 */
	private float priceFromYBottom(float y) {
		return (float) ((TechnicalChartFragment.mainChart.maxValue2 - TechnicalChartFragment.mainChart.minValue2) * y
				/ (TechnicalChartFragment.mainChart.getHeight() - 16) + TechnicalChartFragment.mainChart.minValue2);
	}

	/**
	 * Same arithmetic as priceFromYTop, written with an explicit range.
	 */
	private float priceFromYAlt(float y) {
		double range = TechnicalChartFragment.mainChart.maxValue2 - TechnicalChartFragment.mainChart.minValue2;
		return (float) (TechnicalChartFragment.mainChart.maxValue2
				- range * y / (TechnicalChartFragment.mainChart.getHeight() - 16));
	}

	/**
	 * Per-tool gesture handling when no support mode or pass-through applies: ACTION_DOWN starts a
	 * drawing, ACTION_MOVE moves its end (or erases in deleteMode), ACTION_UP finalises it. Bar
	 * indices get IndicatorChartView.startIndexOffset added, while x values are snapped to bar
	 * centres.
	 */
	private void handleTouchMode(MotionEvent event) {
		float valueHeight;
		if (IndicatorChartView.lineCount == 6) {
			valueHeight = this.parentChart.getResources().getDimension(DimenResourceIds.tachart_value_height);
		} else {
			valueHeight = 0.0f;
		}
		float y = event.getY();
		// The finger's y is capped at the band bottom, and a negative y is moved to valueHeight;
		// values between 0 and valueHeight pass through unchanged.
		if (event.getY() > TechnicalChartFragment.mainChart.getHeight() - 16) {
			y = TechnicalChartFragment.mainChart.getHeight() - 16;
		} else if (event.getY() < 0.0f) {
			y = 0.0f + valueHeight;
		}
		// Marks positions as user-driven so drawLines leaves stored indices alone during the
		// gesture.
		needsRecalc = true;
		switch (TechnicalChartFragment.trendLineMode) {
		// In Last_Record mode only highlighting on press and erasing on move are available;
		// nothing new can be drawn.
		case Last_Record:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		case Trend_Line:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new trend line starts only on the chart area and only when not erasing or in
				// trend mode; its start snaps to the touched bar's centre and takes that bar's
				// date key.
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(pendingLine.getStartIndex()));
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Trend_Line);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					hasMoved = false;
					lines.add(pendingLine);
					startX = (int) event.getX();
					startY = (int) event.getY();
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					int last = lines.size() - 1;
					float drawAreaTop = 0.0f + valueHeight;
					float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
					float topX = yAtX(lines.get(last), drawAreaTop, true);
					float bottomX = yAtX(lines.get(last), drawAreaBottom, true);
					// If the press and the last move are less than 5 px apart in x, the line is
					// made vertical at its start x instead of being extended along a steep slope.
					if (Math.abs(endX - startX) < 5) {
						lines.get(last).setStartX(lines.get(last).getStartX());
						lines.get(last).setStartY((int) drawAreaTop);
						lines.get(last).setEndX(lines.get(last).getStartX());
						lines.get(last).setEndY((int) drawAreaBottom);
					} else {
						lines.get(last).setStartX((int) topX);
						lines.get(last).setStartY((int) drawAreaTop);
						lines.get(last).setEndX((int) bottomX);
						lines.get(last).setEndY((int) drawAreaBottom);
					}
					touching = false;
					lines.get(last).setCompleted(true);
					// a tap without a drag leaves no line
					if (!hasMoved || startX == endX && startY == endY) {
						// The removal resets the saved positions to sentinel values so the next
						// gesture's tests start clean.
						lines.remove(last);
						startX = 0;
						endX = 800;
						startY = 999999;
						endY = 999999;
					}
					invalidateView();
					if (Quadetec.isTrend() && confirmDialogEnabled) {
						showSupportResistDialog();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						// Each move snaps the end to the bar under the finger and records its
						// index and price, and marks the gesture as moved.
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndY((int) y);
						lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setEndPrice(priceFromYTop(y));
						hasMoved = true;
						endX = (int) event.getX();
						endY = (int) event.getY();
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		// Channels take two gestures: the first drags the main line, and its ACTION_UP locks it;
		// the next press, with the last line locked, starts the partner, and that gesture's
		// ACTION_UP unlocks it so a further press starts a new channel.
		case Parallel_Line:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					// the second touch on a finished first line places its parallel
					if (lines.size() != 0 && lines.get(lines.size() - 1).locked) {
						if (lines.get(lines.size() - 1).locked) {
							int last = lines.size() - 1;
							lines.get(last).setThirdPrice(priceFromYTop(y));
							lines.get(last).setThirdIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
							lines.get(last).parent = new DrawingObject(this);
							if (lines.get(last).parent != null) {
								lines.get(last).parent.setStartX((int) xOfStartIndex(startIndexFromX(event.getX())));
								lines.get(last).parent.setStartY((int) y);
								lines.get(last).parent.setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
								lines.get(last).parent.setEndY((int) y);
								lines.get(last).parent.setLineType(LineType.Parallel_Line);
							}
						}
					} else {
						pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
								(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
						pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						pendingLine.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(pendingLine.getStartIndex()));
						pendingLine.setStartPrice(priceFromYTop(y));
						pendingLine.setLineType(LineType.Parallel_Line);
						pendingLine.setCompleted(false);
						lines.add(pendingLine);
					}
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					int last = lines.size() - 1;
					if (!lines.get(lines.size() - 1).locked) {
						// A main line flatter than 6 px becomes a full-width horizontal at the
						// finger's y; otherwise it is stretched across the band.
						if (Math.abs(lines.get(last).getStartY() - lines.get(last).getEndY()) < 6) {
							lines.get(last).setStartX(0);
							lines.get(last).setStartY((int) y);
							lines.get(last).setEndX(getWidth());
							lines.get(last).setEndY((int) y);
						} else {
							float drawAreaTop = 0.0f + valueHeight;
							float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
							float topX = yAtX(lines.get(last), drawAreaTop, true);
							float bottomX = yAtX(lines.get(last), drawAreaBottom, true);
							lines.get(last).setStartX((int) topX);
							lines.get(last).setStartY((int) drawAreaTop);
							lines.get(last).setEndX((int) bottomX);
							lines.get(last).setEndY((int) drawAreaBottom);
						}
						lines.get(last).locked = true;
						if (Quadetec.isTrend() && confirmDialogEnabled) {
							showSupportResistDialog();
						}
					} else {
						lines.get(lines.size() - 1).locked = false;
						if (Quadetec.isTrend() && confirmDialogEnabled) {
							showSupportResistDialog();
						}
					}
					touching = false;
					lines.get(last).setCompleted(true);
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						if (!lines.get(lines.size() - 1).locked) {
							int last = lines.size() - 1;
							lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
							lines.get(last).setEndY((int) y);
							lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
							lines.get(last).setEndPrice(priceFromYTop(y));
						} else {
							int last = lines.size() - 1;
							// While placing the partner of a flat channel it is a full-width
							// horizontal at the finger's y; otherwise intersectX keeps it parallel
							// through the finger's bar and y.
							if (Math.abs(lines.get(last).getStartY() - lines.get(last).getEndY()) < 6) {
								lines.get(last).setThirdPrice(priceFromYTop(y));
								lines.get(last).setThirdIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
								lines.get(last).parent.setStartX(0);
								lines.get(last).parent.setStartY((int) y);
								lines.get(last).parent.setEndX(getWidth());
								lines.get(last).parent.setEndY((int) y);
							} else {
								lines.get(last).setThirdPrice(priceFromYTop(y));
								lines.get(last).setThirdIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
								float drawAreaTop = 0.0f + valueHeight;
								float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
								float topX = intersectX(lines.get(last), drawAreaTop,
										xOfStartIndex(startIndexFromX(event.getX())), y);
								float bottomX = intersectX(lines.get(last), drawAreaBottom,
										xOfStartIndex(startIndexFromX(event.getX())), y);
								if (lines.get(last).parent != null) {
									lines.get(last).parent.setStartX((int) topX);
									lines.get(last).parent.setStartY((int) drawAreaTop);
									lines.get(last).parent.setEndX((int) bottomX);
									lines.get(last).parent.setEndY((int) drawAreaBottom);
								}
							}
						}
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		// Horizontal band: the press fixes the first level across the full width, the drag moves
		// the second level and records its price as the third price, and the release adds the
		// three ratio levels.
		case Gold_Segment:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine(0, (int) y, getWidth(), (int) y);
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Gold_Segment);
					pendingLine.setCompleted(false);
					pendingLine.parent = new DrawingObject(this);
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					touching = false;
					int last = lines.size() - 1;
					// Ratio levels are built from pixel positions at release: with levels at y 100
					// and y 300 they fall at 176, 200 and 223.
					int gap = lines.get(last).parent.getStartY() - lines.get(last).getStartY();
					lines.get(last).children[0] = createLine(0, (int) (lines.get(last).getStartY() + gap * 0.382f),
							getWidth(), (int) (lines.get(last).getStartY() + gap * 0.382f));
					lines.get(last).children[1] = createLine(0, (int) (lines.get(last).getStartY() + gap * 0.5f),
							getWidth(), (int) (lines.get(last).getStartY() + gap * 0.5f));
					lines.get(last).children[2] = createLine(0, (int) (lines.get(last).getStartY() + gap * 0.618f),
							getWidth(), (int) (lines.get(last).getStartY() + gap * 0.618f));
					lines.get(last).setCompleted(true);
					invalidateView();
					if (Quadetec.isTrend() && confirmDialogEnabled) {
						showSupportResistDialog();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					int last = lines.size() - 1;
					lines.get(last).setThirdPrice(priceFromYTop(y));
					lines.get(last).parent.setStartX(0);
					lines.get(last).parent.setStartY((int) y);
					lines.get(last).parent.setEndX(getWidth());
					lines.get(last).parent.setEndY((int) y);
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		// Gann fan: the main line runs from the touched bar up to the band top at 45 degrees via
		// yToX, and six children are built at once from it with the same quarter, third and half
		// splits used when drawing.
		case GannAngle_Line:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(yToX(event.getX(), y))), (int) valueHeight);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.GannAngle_Line);
					pendingLine.setCompleted(false);
					float width = pendingLine.getEndX() - pendingLine.getStartX();
					float height = pendingLine.getStartY() - yAtX(pendingLine, getWidth(), false);
					float rightY = yAtX(pendingLine, getWidth(), false);
					pendingLine.children[0] = createLine(pendingLine.getStartX(), pendingLine.getStartY(),
							(int) (pendingLine.getStartX() + width / 4.0f), (int) valueHeight);
					pendingLine.children[1] = createLine(pendingLine.getStartX(), pendingLine.getStartY(),
							(int) (pendingLine.getStartX() + width / 3.0f), (int) valueHeight);
					pendingLine.children[2] = createLine(pendingLine.getStartX(), pendingLine.getStartY(),
							(int) (width / 2.0f + pendingLine.getStartX()), (int) valueHeight);
					pendingLine.children[3] = createLine(pendingLine.getStartX(), pendingLine.getStartY(), getWidth(),
							(int) (rightY + height - height / 4.0f));
					pendingLine.children[4] = createLine(pendingLine.getStartX(), pendingLine.getStartY(), getWidth(),
							(int) (rightY + height - height / 3.0f));
					pendingLine.children[5] = createLine(pendingLine.getStartX(), pendingLine.getStartY(), getWidth(),
							(int) (rightY + height - height / 2.0f));
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					touching = false;
					int last = lines.size() - 1;
					lines.get(last).setCompleted(true);
					if (Quadetec.isTrend() && confirmDialogEnabled) {
						showSupportResistDialog();
					}
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						DrawingObject current = lines.get(last);
						current.setStartX((int) xOfStartIndex(startIndexFromX(event.getX())));
						current.setStartY((int) y);
						current.setEndX((int) xOfStartIndex(startIndexFromX(yToX(event.getX(), y))));
						current.setEndY((int) (0.0f + valueHeight));
						current.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						current.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(current.getStartIndex()));
						current.setStartPrice(priceFromYTop(y));
						current.setEndIndex(startIndexFromX(yToX(event.getX(), y)) + IndicatorChartView.startIndexOffset);
						// The end price is read at the band top where the end sits, so it depends
						// on the current value range.
						current.setEndPrice(priceFromYTop((float) current.getEndY()));
						float width = current.getEndX() - current.getStartX();
						float height = current.getStartY() - yAtX(current, getWidth(), false);
						float rightY = yAtX(current, getWidth(), false);
						setLineBounds(current.children[0], current.getStartX(), current.getStartY(),
								(int) (current.getStartX() + width / 4.0f), (int) valueHeight);
						setLineBounds(current.children[1], current.getStartX(), current.getStartY(),
								(int) (current.getStartX() + width / 3.0f), (int) valueHeight);
						setLineBounds(current.children[2], current.getStartX(), current.getStartY(),
								(int) (current.getStartX() + width / 2.0f), (int) valueHeight);
						setLineBounds(current.children[3], current.getStartX(), current.getStartY(), getWidth(),
								(int) (rightY + height - height / 4.0f));
						setLineBounds(current.children[4], current.getStartX(), current.getStartY(), getWidth(),
								(int) (rightY + height - height / 3.0f));
						setLineBounds(current.children[5], current.getStartX(), current.getStartY(), getWidth(),
								(int) (rightY + height - height / 2.0f));
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		case Gold_Fan:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(pendingLine.getStartIndex()));
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Gold_Fan);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release the three ratio children are built from the final base line and
				// stretched to the top or bottom edge, as in the draw passes; with the confirm
				// flag set, the line menu opens rather than the support/resistance dialog.
				if (touching) {
					int last = lines.size() - 1;
					DrawingObject current = lines.get(last);
					current.children[0] = new DrawingObject(this);
					current.children[1] = new DrawingObject(this);
					current.children[2] = new DrawingObject(this);
					float rise = current.getStartY() - current.getEndY();
					setLineBounds(current.children[0], current.getStartX(), current.getStartY(), current.getEndX(),
							(int) (current.getEndY() + rise * 0.382));
					setLineBounds(current.children[1], current.getStartX(), current.getStartY(), current.getEndX(),
							(int) (current.getEndY() + rise * 0.5));
					setLineBounds(current.children[2], current.getStartX(), current.getStartY(), current.getEndX(),
							(int) (current.getEndY() + rise * 0.618));
					float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
					if (current.startY > current.endY) {
						drawAreaBottom = 0.0f + valueHeight;
					}
					float firstX = yAtX(current.children[0], drawAreaBottom, true);
					setLineBounds(current.children[0], current.getStartX(), current.getStartY(), (int) firstX,
							(int) drawAreaBottom);
					float secondX = yAtX(current.children[1], drawAreaBottom, true);
					setLineBounds(current.children[1], current.getStartX(), current.getStartY(), (int) secondX,
							(int) drawAreaBottom);
					float thirdX = yAtX(current.children[2], drawAreaBottom, true);
					setLineBounds(current.children[2], current.getStartX(), current.getStartY(), (int) thirdX,
							(int) drawAreaBottom);
					touching = false;
					current.setCompleted(true);
					if (Quadetec.isTrend() && confirmDialogEnabled) {
						showLineMenu(lines.get(last));
					}
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndY((int) y);
						lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setEndPrice(priceFromYTop(y));
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		case Speed_Line:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(pendingLine.getStartIndex()));
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Speed_Line);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					// On release the two one-third children are built and the base line and
					// children are stretched to the top or bottom edge, as in the draw passes.
					int last = lines.size() - 1;
					DrawingObject current = lines.get(last);
					current.children[0] = new DrawingObject(this);
					current.children[1] = new DrawingObject(this);
					float step = (current.getStartY() - current.getEndY()) / 3;
					setLineBounds(current.children[0], current.getStartX(), current.getStartY(), current.getEndX(),
							(int) (current.getEndY() + step));
					setLineBounds(current.children[1], current.getStartX(), current.getStartY(), current.getEndX(),
							(int) (current.getEndY() + 2.0f * step));
					float drawAreaBottom = TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight;
					if (current.startY > current.endY) {
						drawAreaBottom = 0.0f + valueHeight;
					}
					float lineX = yAtX(current, drawAreaBottom, true);
					setLineBounds(current, current.getStartX(), current.getStartY(), (int) lineX, (int) drawAreaBottom);
					float firstX = yAtX(current.children[0], drawAreaBottom, true);
					setLineBounds(current.children[0], current.getStartX(), current.getStartY(), (int) firstX,
							(int) drawAreaBottom);
					float secondX = yAtX(current.children[1], drawAreaBottom, true);
					setLineBounds(current.children[1], current.getStartX(), current.getStartY(), (int) secondX,
							(int) drawAreaBottom);
					touching = false;
					current.setCompleted(true);
					if (Quadetec.isTrend() && confirmDialogEnabled) {
						showSupportResistDialog();
					}
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndY((int) y);
						lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setEndPrice(priceFromYTop(y));
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		case Gold_Arc:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartDate(TechnicalChartFragment.mainChart.getEntryKey(pendingLine.getStartIndex()));
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Gold_Arc);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release the three half-circle regions are built around the end point from the
				// final start-to-end distance.
				if (touching) {
					int last = lines.size() - 1;
					DrawingObject current = lines.get(last);
					current.setCompleted(true);
					current.regions[0] = new DrawingBounds(this);
					current.regions[1] = new DrawingBounds(this);
					current.regions[2] = new DrawingBounds(this);
					int startAngle;
					if (current.getStartY() > current.getEndY()) {
						startAngle = 0;
					} else {
						startAngle = 180;
					}
					float radius = (float) Math.sqrt(Math.pow(current.getEndX() - current.getStartX(), 2.0)
							+ Math.pow(current.getEndY() - current.getStartY(), 2.0));
					RectF innerRect = new RectF();
					RectF middleRect = new RectF();
					RectF outerRect = new RectF();
					innerRect.set((float) (current.getEndX() - radius * 0.382), (float) (current.getEndY() - radius * 0.382),
							(float) (current.getEndX() + radius * 0.382), (float) (current.getEndY() + radius * 0.382));
					setArc(current.regions[0], innerRect, startAngle, 180.0f, false);
					middleRect.set((float) (current.getEndX() - radius * 0.5), (float) (current.getEndY() - radius * 0.5),
							(float) (current.getEndX() + radius * 0.5), (float) (current.getEndY() + radius * 0.5));
					setArc(current.regions[1], middleRect, startAngle, 180.0f, false);
					outerRect.set((float) (current.getEndX() - radius * 0.618), (float) (current.getEndY() - radius * 0.618),
							(float) (current.getEndX() + radius * 0.618), (float) (current.getEndY() + radius * 0.618));
					setArc(current.regions[2], outerRect, startAngle, 180.0f, false);
					touching = false;
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndY((int) y);
						lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setEndPrice(priceFromYTop(y));
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		case Fibonacci_Turn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (drawEnabled && !touching && !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					// The vertical spans the whole band from the start, so only its x and bar
					// index change while dragging.
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) (0.0f + valueHeight),
							(int) xOfStartIndex(startIndexFromX(event.getX())),
							(int) (TechnicalChartFragment.mainChart.getHeight() - 16 + valueHeight));
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setLineType(LineType.Fibonacci_Turn);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					lines.add(pendingLine);
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touching) {
					touching = false;
					int last = lines.size() - 1;
					DrawingObject current = lines.get(last);
					current.setCompleted(true);
					// Children are created while their bar stays strictly before leftVisibleIndex,
					// a tighter bound than the draw passes use.
					for (int n = 1; current.getStartIndex() + fibonacciIndex(n) - 1 < TechnicalChartFragment.leftVisibleIndex; n++) {
						current.children[n - 1] = new DrawingObject(this);
						int index = current.getStartIndex() + fibonacciIndex(n) - 1;
						setLineBounds(current.children[n - 1], (int) xOfStartIndex(index), current.getStartY(),
								(int) xOfStartIndex(index), current.getEndY());
					}
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						lines.get(last).setStartX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setStartDate(TechnicalChartFragment.mainChart.getEntryKey(lines.get(last).getStartIndex()));
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		// Selection box, available only on non-intraday periods; it is never kept as a drawing.
		case Square:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!parentChart.getCurrentPeriod().isIntraday() && drawEnabled && !touching
						&& !trendlinechart.eraseMode && !trendMode
						&& event.getY() <= TechnicalChartFragment.mainChart.getHeight() - 16) {
					touching = true;
					pendingLine = createLine((int) xOfStartIndex(startIndexFromX(event.getX())), (int) y,
							(int) xOfStartIndex(startIndexFromX(event.getX())), (int) y);
					pendingLine.setStartIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
					pendingLine.setStartPrice(priceFromYTop(y));
					pendingLine.setLineType(LineType.Square);
					pendingLine.setCompleted(false);
					pendingLine.locked = false;
					hasMoved = false;
					lines.add(pendingLine);
					startX = (int) event.getX();
					startY = (int) event.getY();
					invalidateView();
					break;
				}
				if (drawEnabled && trendlinechart.eraseMode) {
					touching = false;
					highlightLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_UP:
				// the selection box only opens a statistics dialog for the chosen range
				if (lines.size() != 0 && hasMoved) {
					// TechnicalChartFragment.lastEntryIndex picks which interval dialog opens for
					// the box's start and end bars: 0, 1 or 2, with no dialog for other values;
					// the box is removed afterwards either way.
					if (TechnicalChartFragment.lastEntryIndex == 0) {
						IntervalDialog.showRiseFallDialog(lines.get(lines.size() - 1).startIndex,
								lines.get(lines.size() - 1).endIndex, parentChart.getCurrentPeriod());
					} else if (TechnicalChartFragment.lastEntryIndex == 1) {
						IntervalDialog.showFundamentalDialog(lines.get(lines.size() - 1).startIndex,
								lines.get(lines.size() - 1).endIndex, parentChart.getCurrentPeriod());
					} else if (TechnicalChartFragment.lastEntryIndex == 2) {
						IntervalDialog.showBuySellDialog(lines.get(lines.size() - 1).startIndex,
								lines.get(lines.size() - 1).endIndex, parentChart.getCurrentPeriod());
					}
					touching = false;
					lines.remove(lines.size() - 1);
					invalidateView();
				} else if (touching && lines.size() != 0) {
					touching = false;
					lines.remove(lines.size() - 1);
					invalidateView();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawEnabled && touching) {
					Log.d("ss", "action_move");
					if (lines.size() != 0) {
						int last = lines.size() - 1;
						lines.get(last).setEndX((int) xOfStartIndex(startIndexFromX(event.getX())));
						lines.get(last).setEndY((int) y);
						lines.get(last).setEndIndex(startIndexFromX(event.getX()) + IndicatorChartView.startIndexOffset);
						lines.get(last).setEndPrice(priceFromYTop(y));
						hasMoved = true;
						endX = (int) event.getX();
						endY = (int) event.getY();
					}
					invalidateView();
				}
				if (deleteMode) {
					touching = false;
					removeLinesNear((int) event.getX(), (int) event.getY());
					invalidateView();
				}
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Recursive Fibonacci with both 0 and 1 mapping to 1, giving 1, 1, 2, 3, 5, 8, 13; calls grow
	 * quickly with n, which stays small because callers stop at the visible range.
	 */
	private int fibonacciIndex(int n) {
		return n != 0 && n != 1 ? fibonacciIndex(n - 1) + fibonacciIndex(n - 2) : 1;
	}

	/**
	 * The quadratic uses the start point as its control point, so the path is a straight dashed
	 * segment; the dash pattern is 1 on and 3 off with scaleFactor as phase, and the effect is
	 * cleared so later lines are solid.
	 */
	private void drawDashedCurve(float startX, float startY, float endX, float endY, Canvas canvas) {
		DashPathEffect effect = new DashPathEffect(new float[] { 1.0f, 3.0f, 1.0f, 3.0f }, 1.0f * scaleFactor);
		this.paint.setPathEffect(effect);
		Path path = new Path();
		path.moveTo(startX, startY);
		path.quadTo(startX, startY, endX, endY);
		canvas.drawPath(path, this.paint);
		this.paint.setPathEffect(null);
	}

	/** Shows the lines last saved for this symbol. */
	public void showLastRecord() {
		loadLines();
		invalidateView();
	}

	/**
	 * Replaces the drawings with the rows saved for the current symbol, reading columns by
	 * position: type, three indices, three prices, color, checked flag, partner color, six child
	 * colors and the date in column 17. Pixel ends are not stored; the next draw pass rebuilds
	 * them.
	 */
	public void loadLines() {
		lines.clear();
		Cursor cursor = this.paintDb.queryByCommodity("PaintAnlysisTable", PortfolioManager.getCurrentSymbol());
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DrawingObject line = new DrawingObject(this);
				LineType lineType = LineType.fromIndex(cursor.getInt(1));
				int startIndex = cursor.getInt(2);
				int endIndex = cursor.getInt(3);
				int thirdIndex = cursor.getInt(4);
				float startPrice = cursor.getFloat(5);
				float endPrice = cursor.getFloat(6);
				float thirdPrice = cursor.getFloat(7);
				int color = cursor.getInt(8);
				int checked = cursor.getInt(9);
				int lineDate = cursor.getInt(17);
				line.configure(lineType, startIndex, endIndex, thirdIndex, startPrice, endPrice, thirdPrice);
				line.setColor(color);
				line.setStartDate(lineDate);
				// Every loaded line gets a partner and six children carrying the saved colors,
				// whatever its type, so code that needs them finds them present.
				line.parent = new DrawingObject(this);
				int subLineColor = cursor.getInt(10);
				line.parent.setColor(subLineColor);
				if (line.children != null) {
					initSubLines(line);
					line.children[0].setColor(cursor.getInt(11));
					line.children[1].setColor(cursor.getInt(12));
					line.children[2].setColor(cursor.getInt(13));
					line.children[3].setColor(cursor.getInt(14));
					line.children[4].setColor(cursor.getInt(15));
					line.children[5].setColor(cursor.getInt(16));
				}
				// Only a stored 1 marks the line selected; any other value clears it.
				if (checked == 1) {
					line.setSelected(true);
				} else {
					line.setSelected(false);
				}
				lines.add(line);
				cursor.moveToNext();
			}
			cursor.close();
		}
		invalidateView();
	}

	/**
	 * Replaces the symbol's saved drawings: all its rows are deleted, then one row is inserted per
	 * line. The type is stored as its ordinal, which loadLines maps back with LineType.fromIndex,
	 * so the enum order must not change.
	 */
	public void saveLines() {
		paintDb.deleteByCommodity("PaintAnlysisTable", PortfolioManager.getCurrentSymbol());
		for (DrawingObject line : lines) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("_commodityID", PortfolioManager.getCurrentSymbol());
			contentValues.put("_paintStyle", Integer.valueOf(line.getLineType().ordinal()));
			contentValues.put("_startIndex", Integer.valueOf(line.getStartIndex()));
			contentValues.put("_endIndex", Integer.valueOf(line.getEndIndex()));
			contentValues.put("_thirdIndex", Integer.valueOf(line.getThirdIndex()));
			contentValues.put("_startPrice", Float.valueOf(line.getStartPrice()));
			contentValues.put("_endPrice", Float.valueOf(line.getEndPrice()));
			contentValues.put("_thirdPrice", Float.valueOf(line.getThirdPrice()));
			contentValues.put("_color", Integer.valueOf(line.getColor()));
			contentValues.put("_lineDate", Integer.valueOf(line.getStartDate()));
			if (line.isSelected()) {
				contentValues.put("_checkPainCount", Integer.valueOf(1));
			} else {
				contentValues.put("_checkPainCount", Integer.valueOf(0));
			}
			if (line.parent != null) {
				contentValues.put("_subLineColor", Integer.valueOf(line.parent.getColor()));
			}
			// Color columns are written only for child slots that hold an object, so empty slots
			// leave their columns out of the row.
			if (line.children != null) {
				for (int n = 0; n < 6; n++) {
					if (line.children[n] != null) {
						contentValues.put("_subArrayColor" + (n + 1), Integer.valueOf(line.children[n].getColor()));
					}
				}
			}
			paintDb.insertRow("PaintAnlysisTable", contentValues);
		}
	}

	/**
	 * Inserts a new row on every call, keyed by the symbol plus ",stop" for kind 1 or ",gain" for
	 * any other kind, with the price, price per pixel and direction code.
	 */
	public void saveNotifySetting(String symbol, double price, double pricePerPixel, int direction, int kind) {
		String suffix = kind == 1 ? "stop" : "gain";
		ContentValues contentValues = new ContentValues();
		contentValues.put("_commodityID", symbol + "," + suffix);
		contentValues.put("_price", Double.valueOf(price));
		contentValues.put("_oneOfPriceRange", Double.valueOf(pricePerPixel));
		contentValues.put("_downOrUp", Integer.valueOf(direction));
		contentValues.put("_gainOrStop", Integer.valueOf(kind));
		this.notifySettingDb.insertRow("UpdateWiselyNotifySettingValueTable", contentValues);
	}

	/**
	 * Updates the existing condition row for the item's stock code with its gain, stop and other
	 * text; a null item does nothing.
	 */
	public void saveNotifyCondition(AlertItem item) {
		if (item != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("_gainValue", item.getBuyCondition());
			contentValues.put("_stopValue", item.getExtraText());
			contentValues.put("_unusualValue", item.getSourceText());
			if (notifyConditionDb != null) {
				notifyConditionDb.updateByCommodity("WatchListNotifyCondition", contentValues, item.getStockCode());
			}
		}
	}
}
