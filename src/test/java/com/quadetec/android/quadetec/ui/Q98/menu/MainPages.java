package com.quadetec.android.quadetec.ui.Q98.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ViewContainer;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test setup, no test: the user's taps from the started main screen (Quadetec) to a menu entry.
 * <p>
 * {@link #reach}, in any edition: finds the entry on the main screen's pages, shown and not hidden (the home's watch-list
 * and order buttons, a grid page's cells and its settings button, the Service page, a list page's cells, the decision
 * icons, the title frame's settings icon), or in a sub-menu one of them opens (a stockmenuActivity grid, as Q98MenuConfig
 * lists it: Warrant, Emerging, Ranking...), the fewest taps first; pages the view container to it with the title frame's next or previous button,
 * or a swipe where the edition's frame has none; taps the cell (its grid scrolled to it), which must be shown, sized
 * and have its middle on the screen; builds the sub-menus it opens and taps on in them. Returns the intent the entry's
 * tap started, for the test to build its screen:
 * {@code Robolectric.buildActivity(X.class, MainPages.reach(home, MenuFunction.X)).setup()}, home the started
 * Quadetec (a returning user's: AppPreferences.setNeedToRegister(false)). It fails, naming the entry, where no page
 * shows it or its cell can't be tapped.
 * <p>
 * {@link #tap}: an entry's cell on a main-screen page, tapped as {@link #reach} does, where the tap opens no screen.
 * <p>
 * {@link #open}: a Quadetec edition's list page named by the test; the intent is left for the test.
 * <p>
 * {@link #click} and {@link #clickItem}: a user's tap on any other control or list row, through the same check;
 * {@link #longClick} and {@link #longClickItem}: a long press on one; {@link #clickScrolledTo} and
 * {@link #clickItemScrolledTo}: a tap on a screen that scrolls, dragged to it first; {@link #clickPreference}: a tap on a
 * preference's row.
 * <p>
 * Each of these taps first looks over the whole screen it is made on, and then over the screen it leads to once settled
 * (the same window, or the dialog it shows): every shown control a user works (a view with a click listener, a button,
 * check box, radio button, image button, text field, spinner, list or pager) must have a size and its middle on the
 * screen or within a scrolling parent, a button its word and an image button its image ({@link #checkScreen}).
 */
public final class MainPages {

	public static Intent reach(Activity start, MenuFunction item) {
		assertTrue("the main screen is not shown (a new user's start opens the sign-up instead)", start instanceof Quadetec && !start.isFinishing());
		ViewContainer pages = Quadetec.getViewContainer();
		for (int depth = 0; depth <= 2; depth++)
			for (int page = 0; page < pages.getChildCount(); page++)
				for (MenuFunction entry : entries(pages.getChildAt(page)).keySet())
					if (leadsTo(entry, item, depth)) {
						toPage(start, page);
						// the entry's cell, looked up again now that its page is shown
						return tapOn(start, entries(pages.getChildAt(page)), entry, item, depth);
					}
		throw new AssertionError(item + " is on no page of the main screen (" + pages.getChildCount() + " pages) nor in a sub-menu of their entries");
	}

	/** Taps item's cell on a page of the main screen as reach does, for a tap that opens no screen; the test checks what it shows instead. */
	public static void tap(Activity start, MenuFunction item) {
		ViewContainer pages = Quadetec.getViewContainer();
		for (int page = 0; page < pages.getChildCount(); page++)
			if (entries(pages.getChildAt(page)).containsKey(item)) {
				toPage(start, page);
				tap(item, entries(pages.getChildAt(page)).get(item));
				return;
			}
		throw new AssertionError(item + " is on no page of the main screen (" + pages.getChildCount() + " pages)");
	}

	public static void open(Activity start, MenuPage page, MenuFunction item) {
		toPage(start, page.ordinal() + 1);
		Cell cell = entries(Quadetec.getViewContainer().getChildAt(page.ordinal() + 1)).get(item);
		assertNotNull(item + " is not on " + page, cell);
		assertNull(shadowOf(start).peekNextStartedActivity()); // so the next one started is the entry's
		tap(item, cell);
		assertNotNull(item + " opened nothing", shadowOf(start).peekNextStartedActivity());
	}

	/** Taps cell (an entry of from's screen that is, or leads to, item), then on in the sub-menus it opens. */
	private static Intent tapOn(Activity from, Map<MenuFunction, Cell> shown, MenuFunction cell, MenuFunction item, int depth) {
		while (shadowOf(from).getNextStartedActivity() != null)
			; // so the next one started is the cell's
		tap(cell, shown.get(cell));
		Intent started = shadowOf(from).getNextStartedActivity();
		assertNotNull(cell + " opened nothing", started);
		if (cell == item)
			return started;
		assertEquals(cell + " opened no sub-menu", stockmenuActivity.class.getName(), started.getComponent().getClassName());
		stockmenuActivity menu = Robolectric.buildActivity(stockmenuActivity.class, started).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // its grid laid out
		Map<MenuFunction, Cell> cells = entries(menu.findViewById(ViewIds.q98_fragment_rootmenu));
		for (MenuFunction next : cells.keySet())
			if (leadsTo(next, item, depth - 1))
				return tapOn(menu, cells, next, item, depth - 1);
		throw new AssertionError(cell + "'s sub-menu (" + stockmenuActivity.pageType + ") shows no " + item + ": " + cells.keySet());
	}

	/** Whether function is item or opens a sub-menu that holds it, depth menus down at most. */
	private static boolean leadsTo(MenuFunction function, MenuFunction item, int depth) {
		if (function == item)
			return depth == 0;
		if (depth > 0)
			for (Object inner : new Q98MenuConfig(function).currentItems)
				if (inner != null && inner != function && leadsTo((MenuFunction) inner, item, depth - 1))
					return true;
		return false;
	}

	/** The entries a page (or a sub-menu) shows, each with the view a user taps (a grid's entry: its position, its view while the grid holds one). */
	private static Map<MenuFunction, Cell> entries(View page) {
		Map<MenuFunction, Cell> found = new LinkedHashMap<>();
		if (page == Quadetec.getMenuView().getview()) { // the home's buttons
			put(found, MenuFunction.Watch_list, page.findViewById(ViewIds.imageView1));
			put(found, MenuFunction.Order, page.findViewById(ViewIds.ib_order));
		} else if (page instanceof DecisionLogicLayout) { // the nine icons, each tagged with its place
			DecisionLogicLayout icons = (DecisionLogicLayout) page;
			for (View icon : icons.iconViews)
				put(found, (Quadetec.isDivergenceEdition() ? icons.alternatePageTypes : icons.pageTypes)[(Integer) icon.getTag()], icon);
		} else if (page.findViewById(ViewIds.listView1) != null) { // a list page: rows of up to three cells, each tagged with its entry
			ListView rows = (ListView) page.findViewById(ViewIds.listView1);
			for (int i = 0; i < rows.getChildCount(); i++)
				for (View cell : ((MenuRowHolder) rows.getChildAt(i).getTag()).icons)
					if (cell.getTag() instanceof MenuFunction)
						put(found, (MenuFunction) cell.getTag(), cell);
		} else if (page.findViewById(ViewIds.q98_grid_view) != null) { // a grid (SingleMenuView, a sub-menu)
			AdapterView<?> grid = (AdapterView<?>) page.findViewById(ViewIds.q98_grid_view);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (grid.getAdapter().getItem(i) != null)
					found.put((MenuFunction) grid.getAdapter().getItem(i), new Cell(grid.getChildAt(i - grid.getFirstVisiblePosition()), grid, i));
			put(found, MenuFunction.Service, page.findViewById(ViewIds.ib_setting)); // a grid page's settings button: the service page
		}
		ViewContainer pages = Quadetec.getViewContainer();
		if (page.getParent() == pages && pages.indexOfChild(page) == pages.getCurScreen()) { // the main-screen page shown under the title frame: its settings icon
			View frame = page.getRootView().findViewById(ViewIds.q98_navigationbar_fragment);
			View icon = frame == null ? null : frame.findViewById(ViewIds.ib_setting2);
			View.OnClickListener opens = icon == null ? null : shadowOf(icon).getOnClickListener();
			MenuFunction entry = opens instanceof ServicePageClickListener ? (Quadetec.isServiceMode() || Quadetec.isAltServiceMode() ? MenuFunction.Service : MenuFunction.Quadetec_Service_Page)
					: opens instanceof ServiceFallbackClickListener ? (Quadetec.isServiceMode() ? MenuFunction.Service : MenuFunction.Quadetec_Service_Page) : null;
			if (entry != null && !found.containsKey(entry))
				put(found, entry, icon);
		}
		return found;
	}

	/** An entry the page offers: its view is there and not hidden. */
	private static void put(Map<MenuFunction, Cell> found, MenuFunction item, View view) {
		if (view != null && view.isShown() && view.hasOnClickListeners())
			found.put(item, new Cell(view, null, 0));
	}

	/** Pages the main screen to page as a user does: the title frame's next or previous button, or a swipe. */
	private static void toPage(Activity start, int page) {
		ViewContainer pages = Quadetec.getViewContainer();
		View frame = start.findViewById(ViewIds.q98_navigationbar_fragment);
		while (pages.getCurScreen() != page) {
			int from = pages.getCurScreen(), step = page > from ? 1 : -1;
			View button = frame.findViewById(step > 0 ? ViewIds.imageButton2 : ViewIds.imageButton1);
			if (button != null && button.isShown() && button.hasOnClickListeners())
				button.performClick();
			else { // a swipe across the page, right to left for the next one
				int y = pages.getHeight() / 2;
				for (int i = 0; i < 4; i++)
					pages.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP
							: MotionEvent.ACTION_MOVE, step > 0 ? pages.getWidth() * (4 - i) / 4 - 1 : pages.getWidth() * i / 4 + 1, y, 0));
			}
			// the page scrolls into view: its scroller, run as the screen is drawn, is done after 220 ms
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			View screen = start.getWindow().getDecorView();
			screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			assertEquals("paging from " + from, from + step, pages.getCurScreen());
		}
		assertEquals(page * pages.getWidth(), pages.getScrollX());
	}

	/** Taps an entry's cell, which must be shown with a size and its middle on the screen (its grid scrolled to it first). */
	private static void tap(MenuFunction item, Cell cell) {
		View view = cell.view;
		if (cell.grid != null) {
			if (view == null || !onScreen(view)) {
				cell.grid.setSelection(cell.position);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			view = cell.grid.getChildAt(cell.position - cell.grid.getFirstVisiblePosition());
		}
		assertTrue(item + "'s cell is not shown: " + describe(view), view != null && onScreen(view));
		framed(view);
		checkScreen(view);
		if (cell.grid != null)
			cell.grid.performItemClick(view, cell.position, cell.grid.getItemIdAtPosition(cell.position));
		else
			view.performClick();
		settled(view);
	}

	/** A user's tap on a control: it must be shown, sized and have its middle on the screen. */
	public static boolean click(View control) {
		assertTrue(name(control) + " can't be tapped: " + describe(control), control != null && onScreen(control));
		framed(control);
		checkScreen(control);
		boolean handled = control.performClick();
		settled(control);
		return handled;
	}

	/** A user's tap on a list's row, scrolled to first where it is not on the screen; the row must then be tappable. */
	public static boolean clickItem(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null || !onScreen(row)) {
			list.setSelection(position);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			row = list.getChildAt(position - list.getFirstVisiblePosition());
		}
		assertTrue(name(list) + "'s row " + position + " can't be tapped: " + describe(row), row != null && onScreen(row));
		framed(row);
		checkScreen(row);
		boolean handled = list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settled(list);
		return handled;
	}

	/** A user's long press on a control, through the same check. */
	public static boolean longClick(View control) {
		assertTrue(name(control) + " can't be pressed: " + describe(control), control != null && onScreen(control));
		framed(control);
		checkScreen(control);
		boolean handled = control.performLongClick();
		settled(control);
		return handled;
	}

	/** A user's long press on a list's row, scrolled to first as clickItem does; the row must then be tappable. */
	public static boolean longClickItem(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null || !onScreen(row)) {
			list.setSelection(position);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			row = list.getChildAt(position - list.getFirstVisiblePosition());
		}
		assertTrue(name(list) + "'s row " + position + " can't be pressed: " + describe(row), row != null && onScreen(row));
		framed(row);
		checkScreen(row);
		boolean handled = list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		settled(list);
		return handled;
	}

	/** A user's tap on a control of a screen that scrolls: the screen, once laid out, dragged to the control first; then click's check. */
	public static boolean clickScrolledTo(View control) {
		ShadowLooper.idleMainLooper();
		control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
		ShadowLooper.idleMainLooper();
		return click(control);
	}

	/** clickItem on a list that a scrolling screen holds, the list dragged into view first. */
	public static boolean clickItemScrolledTo(AdapterView<?> list, int position) {
		ShadowLooper.idleMainLooper();
		list.requestRectangleOnScreen(new Rect(0, 0, list.getWidth(), list.getHeight()), true);
		ShadowLooper.idleMainLooper();
		return clickItem(list, position);
	}

	/** A user's tap on a preference's row in the shown preference list, once laid out. */
	public static boolean clickPreference(ListView rows, Preference preference) {
		ShadowLooper.idleMainLooper(); // its rows laid out
		int row = 0;
		while (row < rows.getAdapter().getCount() && rows.getAdapter().getItem(row) != preference)
			row++;
		return clickItem(rows, row);
	}

	/** After a tap: once it has settled (framed), the screen it leads to (the tapped control's window, and a dialog it shows). */
	private static void settled(View tapped) {
		framed(tapped);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			checkScreen(dialog.getWindow().getDecorView());
		if (tapped.isAttachedToWindow())
			checkScreen(tapped);
	}

	/**
	 * What was posted has run, and, where the test pauses the choreographer (the chart tests, whose charts lay out frame by
	 * frame), the clock has moved on, 100 ms at a time (at most 5 s), until view's window and the dialog over it are laid
	 * out (a fragment a tap added, a dialog it showed, the action bar's menu a fragment rebuilt): the screen a user sees.
	 */
	private static void framed(View view) {
		ShadowLooper.idleMainLooper();
		if (ShadowChoreographer.isPaused())
			for (int i = 0; i < 50 && !laidOut(view); i++)
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	/** Whether view's window, and the dialog shown over it, have no layout pending. */
	private static boolean laidOut(View view) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return !view.getRootView().isLayoutRequested()
				&& (dialog == null || !dialog.isShowing() || !dialog.getWindow().getDecorView().isLayoutRequested());
	}

	/**
	 * The whole screen (window) view is on: every shown control a user works must have a size and its middle on the
	 * screen, or within a scrolling parent that is itself reachable; a button, check box or radio button that takes a tap its
	 * word (text or a compound drawable), an image button its image. Fails naming each control that breaks a rule.
	 */
	public static void checkScreen(View view) {
		View root = view.getRootView();
		ShadowLooper.idleMainLooper(); // laid out
		List<String> faults = new ArrayList<>();
		check(root, root, faults);
		assertTrue("controls a user can't use on " + name(root) + " " + root.getContext().getClass().getSimpleName() + ": " + faults, faults.isEmpty());
	}

	private static void check(View root, View view, List<String> faults) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.hasOnClickListeners() || view instanceof Button || view instanceof ImageButton || view instanceof EditText
				|| view instanceof Spinner || view instanceof AdapterView || view instanceof ViewPager) {
			String fault = view.getWidth() <= 0 || view.getHeight() <= 0 ? "no size" : !reachable(root, view) ? "not on the screen nor in a scroll"
					: view instanceof Button && (view.isClickable() || view.hasOnClickListeners()) && !worded((TextView) view) ? "no word" // a button, check box or radio button; one that takes no tap is its row's mark (a preference's box), worded by the row
					: view instanceof ImageButton && ((ImageButton) view).getDrawable() == null ? "no image" : null;
			if (fault != null)
				faults.add(name(view) + " (" + view.getClass().getSimpleName() + ") " + fault + ": " + describe(view));
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView && !(view instanceof AbsListView)))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				check(root, ((ViewGroup) view).getChildAt(i), faults);
	}

	/** A text, a compound drawable, or a label beside it that names it (android:labelFor: a row's word for its box). */
	private static boolean worded(TextView view) {
		for (android.graphics.drawable.Drawable drawable : view.getCompoundDrawables())
			if (drawable != null)
				return true;
		if (view.getParent() instanceof ViewGroup && view.getId() != View.NO_ID)
			for (int i = 0; i < ((ViewGroup) view.getParent()).getChildCount(); i++) {
				View label = ((ViewGroup) view.getParent()).getChildAt(i);
				if (label != view && label.getLabelFor() == view.getId() && label instanceof TextView && worded((TextView) label))
					return true;
			}
		return view.getText() != null && view.getText().toString().trim().length() > 0;
	}

	/**
	 * Whether view's middle is on the screen, each parent clipping it, where a scrolling parent (a scroll view, a list, a
	 * pager, the main screen's pages) brings it into its own bounds along the way it scrolls.
	 */
	private static boolean reachable(View root, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
			View box = (View) parent;
			box.getLocationInWindow(at);
			boolean acrossX = box instanceof HorizontalScrollView || box instanceof ViewPager || box instanceof ViewContainer;
			boolean acrossY = box instanceof ScrollView || box instanceof AbsListView;
			if (acrossX)
				x = Math.max(at[0], Math.min(x, at[0] + box.getWidth() - 1));
			if (acrossY)
				y = Math.max(at[1], Math.min(y, at[1] + box.getHeight() - 1));
			if (x < at[0] || x >= at[0] + box.getWidth() || y < at[1] || y >= at[1] + box.getHeight())
				return false;
		}
		android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
		root.getLocationOnScreen(at);
		return at[0] + x < screen.widthPixels && at[1] + y < screen.heightPixels;
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noName) { // no view, or no id of the app's
			return String.valueOf(view);
		}
	}

	/** An entry's cell: a view, or a grid's position (and its view while the grid holds one). */
	private static final class Cell {
		final View view;
		final AdapterView<?> grid;
		final int position;

		Cell(View view, AdapterView<?> grid, int position) {
			this.view = view;
			this.grid = grid;
			this.position = position;
		}
	}

	private static boolean onScreen(View cell) {
		Rect shown = new Rect();
		Point at = new Point(); // the cell's corner on the screen
		return cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0 && cell.getGlobalVisibleRect(shown, at)
				&& shown.contains(at.x + cell.getWidth() / 2, at.y + cell.getHeight() / 2);
	}

	private static String describe(View cell) {
		Rect shown = new Rect();
		Point at = new Point();
		return cell == null ? "no cell" : cell.getWidth() + "x" + cell.getHeight() + (cell.isShown() ? "" : ", hidden")
				+ (cell.getGlobalVisibleRect(shown, at) ? " at " + at.x + "," + at.y + ", visible " + shown.toShortString() : ", not on the screen");
	}

	private MainPages() {
	}
}
