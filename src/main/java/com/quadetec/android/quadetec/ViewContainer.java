/*
 * Horizontal pager that lays its children side by side and shows one page at a time by scrolling
 * to currentScreen times its width. onInterceptTouchEvent takes over a gesture once the finger
 * moves sideways past the touch slop. onTouchEvent then follows the finger and, on release, flings
 * to the next or previous page or snaps to the nearest one. Snaps are animated through a Scroller
 * that computeScroll steps frame by frame. Page changes go to the optional SelectionListener. When
 * the wallpaper flag is set, scroll position and taps are also passed to the wallpaper.
 */
package com.quadetec.android.quadetec;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewContainer extends ViewGroup {

	private int defaultScreen = 0;
	
	/**
	 * 0 means at rest and 1 means a horizontal drag or an animation caught by a new touch. It is
	 * set in onInterceptTouchEvent and cleared on release or cancel.
	 */
	private int touchState = 0;

	/**
	 * The x position of the last touch event. It is shared by onInterceptTouchEvent and
	 * onTouchEvent to compute movement.
	 */
	private float lastX;
	private int touchSlop;

	private VelocityTracker velocityTracker;
	/**
	 * Index of the target page. It is updated when an animated scroll starts, not when the
	 * animation ends.
	 */
	private int currentScreen;
	private Scroller scroller;

	private WallpaperManager wallpaperManager;

	SelectionListener pageChangeListener;
	private boolean wallpaperEnabled;

	public ViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.wallpaperManager = WallpaperManager.getInstance(context);
		this.scroller = new Scroller(context);

		currentScreen = defaultScreen;

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOnPageChangeListener(SelectionListener listener) {
		this.pageChangeListener = listener;
	}

	public void notifyPageSelected(int num) {
		if (pageChangeListener != null) {
			pageChangeListener.onItemSelected(num);
		}
	}

	public void notifyPageScrolled(int num, float pos) {
		if (pageChangeListener != null) {
			pageChangeListener.onItemScrolled(num, pos);
		}
	}

	public void notifyPageScrolledWithOffset(int num, float pos, float offset) {
		if (pageChangeListener != null) {
			pageChangeListener.onItemDragged(num, pos, offset);
		}
	}

	@Override
	protected void onLayout(boolean chaged, int l, int t, int r, int b) {
		// GONE children take no space. Each visible child starts where the previous one ended, so
		// three 480-pixel pages sit at 0, 480 and 960.
		int childLeft = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}

		// Runs after layout because the wallpaper scroll range depends on where the last child
		// ends.
		updateWallpaperOffset();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Every child receives the container's own width spec, so each page is as wide as the
			// container.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after a size change. For example, with a width of 480 and
		// page 2, it scrolls to 960.
		scrollTo(currentScreen * width, 0);
	}
	
	@Override
	protected void onScrollChanged (int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void snapToNearestScreen() {
		// Adding half a width rounds to the nearest page. For example, with scrollX 700 and width
		// 480, (700 + 240) / 480 gives page 1.
		final int whichScreen = (getScrollX() + (getWidth() / 2)) / getWidth();
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {
		scrollToScreen(whichScreen, 220);
	}
	
	public void scrollToScreen(int whichScreen, int duration) {
		// Clamps the target to the existing pages. With three children, 5 becomes 2 and -1 becomes
		// 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// If the view is already at the target, no animation starts and the listener is not
		// called.
		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();
			// The Scroller only computes positions; computeScroll applies them on each frame.
			scroller.startScroll(getScrollX(), 0, delta, 0, duration);
			currentScreen = whichScreen;
			invalidate();
			notifyPageSelected(currentScreen);
		}
	}

	/**
	 * Scrolls to the page with the default duration, as the prev/next buttons do.
	 */
	public void scrollToScreen(int whichScreen) {
		scrollToScreen(whichScreen, 220);
	}

	/**
	 * Jumps straight to the page without animating. Unlike scrollToScreen, it notifies the
	 * listener even when the page is unchanged.
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
		notifyPageSelected(currentScreen);
	}

	public int getCurScreen() {
		return currentScreen;
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs. postInvalidate schedules the next frame, so the
		// loop stops once the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			updateWallpaperOffset();
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float evX;

		// Don't do anything with touches if there's only one screen, sinze
		// there's nowhere to scroll
		if (getChildCount() <= 1) {
			return true;
		}
		
		if (velocityTracker == null) {
			// Obtained lazily on the first event of a gesture and recycled after the fling
			// decision, so each gesture gets a fresh tracker.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getAction();

		evX = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap so the finger takes over from the current position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = evX;
			notifyPageScrolled(currentScreen, lastX);
			break;

		case MotionEvent.ACTION_MOVE:
			{
				// A finger moving left gives a positive delta and scrolls toward the next page.
				// For example, lastX 300 and evX 280 give scrollBy(20).
				int delta = (int) (lastX - evX);
				notifyPageScrolledWithOffset(currentScreen, evX, delta);
				lastX = evX;
				scrollBy(delta, 0);
				updateWallpaperOffset();
			}
			break;

		case MotionEvent.ACTION_UP:
			// Velocity is measured in pixels per second. Above +10, meaning the finger moved
			// right, it goes to the previous page; below -10 it goes to the next page. Otherwise
			// it snaps to the nearest page, and the first and last pages also snap.
			if (touchState == 1) {
				VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > 10 && currentScreen > 0) {
					scrollToScreen(currentScreen - 1, 220);
				} else if (velocityX < -10 && currentScreen < getChildCount() - 1) {
					scrollToScreen(currentScreen + 1, 220);
				} else {
					snapToNearestScreen();
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
					this.velocityTracker = null;
				}
				touchState = 0;
			}
			else
			{
				// Without a recorded drag, the view just settles on the nearest page.
				snapToNearestScreen();
			}
			break;
        case MotionEvent.ACTION_CANCEL:
            snapToNearestScreen();
            touchState = 0;
            break;

		default:
			break;
		};
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The masked action is needed so that ACTION_POINTER_UP matches for any pointer index.
		int action = ev.getActionMasked();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_UP:
			sendWallpaperCommand(WallpaperManager.COMMAND_TAP, x, y);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			sendWallpaperCommand(WallpaperManager.COMMAND_SECONDARY_TAP, x, y);
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		float evX;

		// Once a drag is recognized, every later move is intercepted without measuring again.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		
		evX = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE:

			// lastX is set on ACTION_DOWN and is not updated during intercepted moves. The
			// distance is therefore measured from the touch-down point.
			int xDiff = (int) Math.abs(lastX - evX);
			if (xDiff > touchSlop) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastX = evX;
			// Touching down during an animation intercepts at once, so the touch stops the
			// animation and drives the pages.
			touchState = scroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			touchState = 0;
			break;

		default:
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent instead of the children.
		return (touchState != 0);
	}

	private void sendWallpaperCommand(String action, float x, float y) {
		if (wallpaperEnabled && getWindowToken() != null) {
			// Adds this view's top so that y is measured from the parent's top edge; x is passed
			// unchanged.
			y += getTop();
			wallpaperManager.sendWallpaperCommand(getWindowToken(), action, (int) x, (int) y, 0, null);
		}
	}

	private void updateWallpaperOffset() {
		if (wallpaperEnabled) {
			// The scroll range is the full content width minus one page. For example, three
			// 480-pixel pages give 1440 - 480 = 960.
			int scrollRange = getChildAt(getChildCount() - 1).getRight() - getWidth();
			if (getWindowToken() != null) {
				// With three pages the step is 0.5. The offset is scrollX divided by the range,
				// clamped to the range 0 to 1, so a scrollX of 480 gives 0.5.
				wallpaperManager.setWallpaperOffsetSteps(1.0f / (getChildCount() - 1), 0);
				wallpaperManager.setWallpaperOffsets(getWindowToken(), Math.max(0.f, Math.min(getScrollX() / (float) scrollRange, 1.f)), 0);
			}
		}
	}

	public void setWallpaperFlag(boolean flag) {
		this.wallpaperEnabled = flag;
	}
    public int gettouchState()
    {
    	return touchState;
    }
}
