/*
 * A WebView that renders a list of EditPanelState rows as one HTML page and reports taps back
 * through a JavaScript bridge named Android. The create*Row methods turn ConditionItem data or a
 * label into states whose titles hold an HTML fragment with a colour and, for some tab and row
 * pairs, a touch(&index) handler. renderConditions then replaces &index with each list position,
 * joins the titles, can place a green cursor at the focused item, and loads the page. In logical
 * mode the rows are laid out as a two-column table with a label column. Long clicks and context
 * menus are suppressed.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebView;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class EditPanelsView extends WebView
{
	/**
	 * Set through setOnEditLiser.
	 */
	Refreshable editListener;
	public boolean getLogical()
	{
		return logical;
	}

	public void setLogical(boolean logical)
	{
		this.logical = logical;
	}

	Context context;

	private final String panelKey = "eef";

	List conditions;
	/**
	 * Holds the last page that was built; when renderConditions receives null, this page is loaded
	 * again as it stands.
	 */
	String html = "";

	/**
	 * Position of the item that last got the cursor, read through getfoucsIndex.
	 */
	int focusIndex = 0;
	boolean pendingFocus = false;

	/**
	 * When true, rows are rendered as table rows, with a 25% label cell and a 75% content cell.
	 */
	boolean logical = false;

	boolean pageFinished = false;
	int touchIndex = -2;

	public EditPanelsView(Context context)
	{
		super(context);
		this.context = context;
		initWebView();
	}

	public EditPanelsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initWebView();
	}

	public EditPanelsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initWebView();
	}

	public void setOnEditLiser(Refreshable editListener)
	{
		this.editListener = editListener;
	}

	ListenerHolder jsBridge;

	/**
	 * Called by every constructor. JavaScript is enabled because the generated page's touch()
	 * function calls Android.touchPosition, and zoom and scrollbars are turned off.
	 */
	public void initWebView()
	{
		getSettings().setJavaScriptEnabled(true);
		getSettings().setUseWideViewPort(false);
		getSettings().setLoadWithOverviewMode(false);

		getSettings().setSupportZoom(false);
		getSettings().setSupportMultipleWindows(false);
		getSettings().setBuiltInZoomControls(false);

		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);

		jsBridge = new ListenerHolder();
		jsBridge.setListener(new PanelTouchHandler(EditPanelsView.this));
		// The page script reaches the bridge as Android, so this name must match the touch()
		// function written in renderConditions.
		addJavascriptInterface(jsBridge, "Android");

		// The consumer, together with setLongClickable(false) and performLongClick returning true,
		// keeps long presses from triggering any default action.
		setOnLongClickListener(new PanelLongClickConsumer(EditPanelsView.this));
		setLongClickable(false);

		setWebViewClient(new EditPanelsWebClient(this));
		setWebChromeClient(new ProgressWebChromeClient(this));
	}

	/**
	 * Left empty so that no context menu appears over the page.
	 */
	@Override
	protected void onCreateContextMenu(ContextMenu menu)
	{
	}

	/**
	 * Reports the long click as handled without doing anything.
	 */
	@Override
	public boolean performLongClick()
	{
		return true;
	}

	/**
	 * Builds the page for conditions and loads it. A null list reloads the current html, and an
	 * empty list loads an empty page. Each title has &index replaced by its position, so for item
	 * 2 touch(&index) becomes touch(2). When startfouse is true the cursor goes at index and
	 * focusIndex is updated; the closing table tag, the scroll script and the body and html
	 * closing tags are added only in that case.
	 */
	public void renderConditions(List conditions, int index, boolean startfouse)
	{
		this.conditions = conditions;
		if (conditions != null)
		{
			// Reset first so that an empty list loads an empty document and not the previous page.
			html = "";
			if (conditions.size() == 0)
			{
				loadHtml();
				return;
			}
			html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />"
					+ "<style>#body"
					+ "{"
					+ "\tmargin:0px;"
					+ "width:100%;" + "word-wrap:break-word;"
					+ "word-break:break-all;" + "overflow:auto;"
					+ "text-align:left; "
					+ "text-indent:0px;"
					+ "}" + "</style></head>";

			// A tap anywhere outside an item's own handler reports -1.
			html += "<body id=\"body\" onclick=\"touch(-1)\">";

			html += "<script type=\"text/javascript\"> function touch(index) { Android.touchPosition(index); }</script>";

			if (getLogical())
			{
				html += "<table>";
			}

			// Records whether a table row was opened, so the last row can be closed after the
			// loop.
			boolean shouldAdd = false;
			for (int i = 0; i < conditions.size(); i++)
			{

				// An enabled state, which only createRow produces in logical mode, starts a new
				// table row, so the open content cell of the previous row is closed first.
				if (((EditPanelState) conditions.get(i)).isEnabled())
				{
					html += "</p></td></tr>";
					shouldAdd = true;
				}

				// In logical mode the first item is preceded by a header row whose label cell
				// holds a fixed title.
				if (getLogical() && i == 0)
				{

					html += "<tr><td width=\"25%\" valign=\"top\" align=\"left\"><p><font size=\"5\"  color=\"#000000\">條&nbsp;&nbsp;&nbsp;&nbsp;件</font></p></td><td width=\"75%\" valign=\"top\" align=\"left\"><p>";
					shouldAdd = true;
				}
				if (startfouse)
				{
					if (i == index)
					{
						// the cursor goes before or after the focused item depending on its tab
						if (((EditPanelState) conditions.get(i)).getTabIndex() == 0)
						{
							html += getCursor()
									+ ((EditPanelState) conditions.get(i))
											.getTitle().replace("&index",
													String.valueOf(i));
						} else
						{
							html += ((EditPanelState) conditions.get(i))
									.getTitle().replace("&index",
											String.valueOf(i))
									+ getCursor();
						}

						// Updated only when index matches a real position, so an index past the
						// end leaves the old focusIndex in place.
						focusIndex = index;
					} else
					{
						html += ((EditPanelState) conditions.get(i)).getTitle()
								.replace("&index", String.valueOf(i));
					}
				} else
				{
					html += ((EditPanelState) conditions.get(i)).getTitle()
							.replace("&index", String.valueOf(i));
				}

			}
			if (shouldAdd && getLogical())
			{
				html += "</p></td></tr>";
			}

			if (startfouse)
			{
				if (getLogical())
				{
					html += "</table>";
				}

				// Scrolls the cursor element into view, aligned with the bottom of the visible
				// area.
				html += "<script type=\"text/javascript\">"
						+ "document.getElementById(" + "\"cursor" + "\"" + ")"
						+ ".scrollIntoView(false)" + "</script>";

				html += "</body ></html>";
			}
		}
		loadHtml();
	}

	private void loadHtml()
	{
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/**
	 * Returns -1 when there are no conditions or when the stored focus lies past the end, for
	 * example focusIndex 5 with 5 items. conditions must already be non-null from
	 * renderConditions.
	 */
	public int getfoucsIndex()
	{
		if (conditions.size() == 0 || focusIndex >= conditions.size())
		{
			return -1;
		}
		return focusIndex;
	}

	/**
	 * A green one-space span with id cursor, which the scroll script in renderConditions looks up.
	 */
	private String getCursor()
	{
		return "<font " + "id=\"cursor" + "\" size=\"5\" color=\"green\" "
				+ "style=\"background-color: "
				+ "00FF00;"
				+ "\">&nbsp;</font>";
	}

	/**
	 * Wraps the text in a size-5 font tag of the given colour. When changed is true it also adds
	 * onclick touch(&index), whose placeholder renderConditions later replaces with the item's
	 * position.
	 */
	private String wrapFont(String splitstr, String color, int index,
			boolean changed)
	{
		if (changed)
		{
			return "<font size=\"5\" " + " color=\"" + color + "\""
					+ " onclick=" + "\"" + "touch(&index)" + "" + "\""
					+ ">" + splitstr + "</font>";
		} else
		{
			return "<font size=\"5\" " + " color=\"" + color + "\""
					+ ">" + splitstr + "</font>";
		}
	}

	/**
	 * In logical mode this builds an enabled state whose title opens a table row: the formatted
	 * item goes in the label cell, and the content cell is left open for the items that follow.
	 * Otherwise the work is handed to createPlainRow. The enabled flag is what makes
	 * renderConditions close the previous row.
	 */
	public EditPanelState createRow(Context context, ConditionItem item,
			int index)
	{
		EditPanelState state;
		EditPanelState state2;
		String test;
		String colorFont;
		boolean changed;
		if (getLogical())
		{
			state2 = new EditPanelState(EditPanelsView.this);
			test = EquationHelper.formatItem(context, item);
			// A two-character label gets four spaces between its characters, e.g. "AB" becomes
			// "A&nbsp;&nbsp;&nbsp;&nbsp;B".
			if (test.length() < 3 && test.length() == 2)
			{
				test = test.substring(0, 1) + "&nbsp;" + "&nbsp;" + "&nbsp;"
						+ "&nbsp;" + test.substring(1);
			}
			state2.setSubtitle(test);
			colorFont = colorFor(item.getTabIndex(), item.getRowIndex());

			changed = isHighlighted(item.getTabIndex(), item.getRowIndex());
			test = wrapFont(test, colorFont, index, changed);
			test = "<tr>" + "<td width=\"25%\" valign=\"top\" align=\"left\"><p>"
					+ test
					+ "</p>" + "</td>"
					+ "<td width=\"75%\" valign=\"top\" align=\"left\"><p>";
			state2.setTitle(test);
			state2.setEnabled(true);
			state2.setRowIndex(item.getRowIndex());
			state2.setTabIndex(item.getTabIndex());
			state = state2;
		} else
		{
			state = createPlainRow(context, item, index);
		}
		return state;
	}

	/**
	 * Builds a disabled inline state from the formatted item. Tab indices 22 through 31 get one
	 * space on each side, and the colour and tappability come from the tab and row.
	 */
	public EditPanelState createPlainRow(Context context, ConditionItem item,
			int index)
	{
		EditPanelState state = new EditPanelState(EditPanelsView.this);
		String text = EquationHelper.formatItem(context, item);
		state.setSubtitle(text);
		String displayText = text;
		if (item.getTabIndex() >= 22 && item.getTabIndex() <= 31)
		{
			displayText = "&nbsp;" + text + "&nbsp;";
		}
		state.setTitle(wrapFont(displayText,
				colorFor(item.getTabIndex(), item.getRowIndex()), index,
				isHighlighted(item.getTabIndex(), item.getRowIndex())));
		state.setEnabled(false);
		state.setRowIndex(item.getRowIndex());
		state.setTabIndex(item.getTabIndex());
		return state;
	}

	/**
	 * Works like createPlainRow for a label the caller supplies. Rows 0, 3 and 4 of tab 1 get a
	 * leading space, and isHighlighted makes those same rows tappable.
	 */
	public EditPanelState createCustomRow(Context context, int tabIndex,
			int rowIndex, String label, int index)
	{
		EditPanelState state = new EditPanelState(EditPanelsView.this);
		state.setSubtitle(label);
		String displayLabel = label;
		if (tabIndex == 1 && (rowIndex == 0 || rowIndex == 3 || rowIndex == 4))
		{
			displayLabel = "&nbsp;" + label;
		}
		state.setTitle(wrapFont(displayLabel,
				colorFor(tabIndex, rowIndex), index,
				isHighlighted(tabIndex, rowIndex)));
		state.setEnabled(false);
		state.setRowIndex(rowIndex);
		state.setTabIndex(tabIndex);
		return state;
	}

	/**
	 * Blue covers tab 0, tabs 2 to 12, row 1 of tab 29, and any tab above 34 that is not a window
	 * function; every other case is red, so tab 5 is blue and tab 20 is red.
	 */
	private String colorFor(int tab, int row)
	{
		if ((tab > 34 && !EquationHelper.isWindowFunction(tab))
				|| (tab >= 2 && tab <= 12) || (tab == 29 && row == 1))
		{
			return "#1C19FF";
		}
		if (tab == 0)
		{
			return "#1C19FF";
		}
		return "#FF1C19";
	}

	/**
	 * Tappable rows are tab 0, rows 0, 3 and 4 of tab 1, and every tab above 34: non-window tabs
	 * match the first condition and window tabs match the final check. Window-function tabs below
	 * 35 pass the final check too.
	 */
	private boolean isHighlighted(int tab, int row)
	{
		if ((tab > 34 && !EquationHelper.isWindowFunction(tab))
				|| (tab == 1 && (row == 0 || row == 4 || row == 3))
				|| (tab == 0))
		{
			return true;
		}
		return EquationHelper.isWindowFunction(tab);
	}
}
