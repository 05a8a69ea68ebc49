/*
 * Draws a scratch card. The hidden layer is frontBitmap with shownText drawn in its centre, and it
 * is covered by scratchBitmap, which starts as a copy of the cover image. Touch strokes are added
 * to one Path, and on each draw that path is erased from scratchBitmap, so the layer below shows
 * through. initView runs once from the constructor and sizes every bitmap from dimension
 * resources. After each finger lift a ScratchCoverageCheck runs on a new thread. Once complete is
 * true, onDraw stops drawing the cover and touches are ignored.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Iterator;

public class GuaGuaKa extends View {
	// 畫布
	private Canvas canvas;
	/**
	 * Previous touch point, replaced on every event.
	 */
	private int lastX, lastY;
	private Paint paint = new Paint();
	private Paint textPaint = new Paint();
	private Rect rect = new Rect();
	private Path path = new Path();
	Bitmap scratchBitmap;
	private Bitmap backgroundBitmap;
	private Bitmap frontBitmap;
	private Context context;
	private String drawText = "";
	private String shownText = "";
	/**
	 * Fixed size taken from resources rather than the measured size; the bitmaps and the text
	 * position all use it.
	 */
	private int w = 0;
	private int h = 0;
	private int screenX = 0;
	private int screenY = 0;
	/**
	 * Integer ids returned by playScratchSound during one stroke; they are stopped and cleared on
	 * ACTION_UP.
	 */
	private ArrayList insidePoint = new ArrayList();
	boolean complete = false;

	public GuaGuaKa(Context context) {
		this(context, null);
	}

	public GuaGuaKa(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuaGuaKa(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		// The three-argument View constructor has already read any id from attrs, so the id checks
		// in initView work for inflated views; a view built in code has no such id and gets the
		// second image set.
		initView();
	}

	private void initView() {
		try {
			path = new Path();

			w = (int) getResources().getDimension(R.dimen.consult_ticketview_width);
			h = (int) getResources().getDimension(R.dimen.consult_ticketview_height);
			// guaguacard1 to guaguacard3 use the ticket_bg images and yellow text; every other id
			// uses the ticket2 images and blue text.
			int resId = (this.getId() == R.id.guaguacard1 || this.getId() == R.id.guaguacard2 || this.getId() == R.id.guaguacard3) ? R.drawable.ticket_bg2 : R.drawable.ticket2_bg2;
			Log.e("dev", "onMeasure");

			if (frontBitmap != null) {
				frontBitmap.recycle();
				frontBitmap = null;
			}

			frontBitmap = BallBitmapLoader.loadSampledBitmap(context, resId, w, h);

			if (scratchBitmap != null) {
				scratchBitmap.recycle();
				scratchBitmap = null;
			}

			// canvas wraps scratchBitmap, so eraseScratch changes the cover bitmap itself, not the
			// screen canvas.
			scratchBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			canvas = new Canvas(scratchBitmap);

			resId = (this.getId() == R.id.guaguacard1 || this.getId() == R.id.guaguacard2 || this.getId() == R.id.guaguacard3) ? R.drawable.ticket_bg : R.drawable.ticket2_bg;

			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}

			backgroundBitmap = BallBitmapLoader.loadSampledBitmap(context, resId, w, h);

			canvas.drawBitmap(backgroundBitmap, null,
					new RectF(0, 0, w, h), null);

			initPaint();
			updateTextPaint();

		} catch (OutOfMemoryError e) {
			ToastHelper.showToast(context, getResources().getString(R.string.consult_oom_message));
		}
	}

	private void updateTextPaint() {
		textPaint.setStyle(Style.FILL);
		textPaint.setTextScaleX(2f);

		if (this.getId() == R.id.guaguacard1 || this.getId() == R.id.guaguacard2 || this.getId() == R.id.guaguacard3) {
			textPaint.setColor(Color.YELLOW);
		} else {
			textPaint.setColor(Color.BLUE);
		}

		textPaint.setTextSize(32);
		// Fills rect with the text size used for centring; an empty shownText gives a zero-size
		// rect.
		textPaint.getTextBounds(shownText, 0, shownText.length(), rect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frontBitmap == null || scratchBitmap == null) {
			return;
		}
		canvas.drawBitmap(frontBitmap, 0, 0, null);
		updateTextPaint();
		// The text is centred with fixed offsets: with w=400 and a text width of 100, x = 200 - 50
		// - 10 = 140.
		canvas.drawText(shownText, w / 2 - rect.width() / 2 - 10, h / 2 + rect.height() / 2 - 5, textPaint);

		if (!complete) {
			// The whole accumulated path is erased again on every draw; DST_OUT clears cover
			// pixels wherever the opaque stroke lands.
			eraseScratch();
			canvas.drawBitmap(scratchBitmap, 0, 0, null);
		}
	}

	public boolean getIsComplete() {
		return complete;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDrawText(String str) {
		this.drawText = str;
		// The text before the first colon, cut to four characters: "ABCDEF:12" gives "ABCD", and
		// text with no colon is used whole. A null argument throws NullPointerException. No redraw
		// is requested.
		String code = drawText.split(":")[0];
		this.shownText = code.substring(0, Math.min(4, code.length()));
	}

	public String getDrawText() {
		return this.drawText;
	}

	public void setScreenX(int size_int) {
		this.screenX = size_int;
	}

	public void setScreenY(int size_int) {
		this.screenY = size_int;
	}

	public int getScreenX() {
		return this.screenX;
	}

	public int getScreenY() {
		return this.screenY;
	}

	public Bitmap getBitmap() {
		return this.scratchBitmap;
	}

	public Bitmap getBackBitmap() {
		return this.frontBitmap;
	}

	private void initPaint() {

		paint.setColor(Color.parseColor("#c0c0c0"));
		paint.setAntiAlias(true);
		paint.setDither(true);

		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeJoin(Paint.Join.ROUND);

		paint.setStrokeCap(Paint.Cap.ROUND);

		// The stroke width is the brush width of the scratch.
		paint.setStrokeWidth(20);
	}

	// erases the touched path from the cover layer
	private void eraseScratch() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));

		canvas.drawPath(path, paint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed.
		if (getIsComplete() || scratchBitmap == null) {
			return false;
		}
		int action = event.getAction();
		int cX = (int) event.getX();
		int cY = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			ConsultTicketActivity.onCoinTouch(event);
			lastX = cX;
			lastY = cY;

			path.moveTo(lastX, lastY);
			break;
		case MotionEvent.ACTION_MOVE:

			insidePoint.add(ConsultTicketActivity.playScratchSound());

			ConsultTicketActivity.onCoinTouch(event);

			int dx = Math.abs(cX - lastX);
			int dy = Math.abs(cY - lastY);

			// The last point is updated even when no segment is added, so the 3-pixel threshold is
			// measured from the previous event, not from the last point on the path.
			if (dx > 3 || dy > 3) {
				path.lineTo(cX, cY);
			}

			lastX = cX;
			lastY = cY;

			break;
		case MotionEvent.ACTION_UP:

			ConsultTicketActivity.onCoinTouch(event);

			for (Iterator iterator = insidePoint.iterator(); iterator.hasNext();) {
				Integer integer = (Integer) iterator.next();
				ConsultTicketActivity.stopSound(integer);
			}

			// A new thread is started for each lift.
			new Thread(scratchTask).start();
			insidePoint.clear();
			break;

		}
		// The redraw is what applies the new part of the path to the cover.
		invalidate();
		return true;
	}

	// started on a worker thread after each stroke
	private Runnable scratchTask = new ScratchCoverageCheck(this);

}
