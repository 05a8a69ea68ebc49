/*
 * Shows a swipeable quote information panel for the current portfolio symbol, as a LinearLayout
 * that holds one pre-inflated detail layout at a time. setupTabs and bindView pick a layout from
 * the symbol's product type (stock, ETF, warrant, future, index, market index, forex) and the
 * chart mode in showType. bindView binds that layout's labels into a fresh InfoMsgWmViewHolder and
 * calls switchSecurity, which reads the cached StockRecord from PortfolioManager and writes
 * formatted, colour-coded values. showType, typeNumber and channelNumber are kept in step by
 * resolveTypeIds (mode to numbers) and resetTypeIds (numbers back to mode). Touches swipe between
 * modes, open a mode chooser on a double tap, or, when locked, offer five order prices.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.Best5Data;
import com.quadetec.android.quadetec.data.tick.IndexData;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.PriceStats;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.chart.CrossDirection;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InfoMsg_Wm extends LinearLayout {
	/**
	 * Scratch text size used by switchSecurity: before each HK-formatted price it is recomputed
	 * from Formatter.precisionForCompact for that value and applied with setTextSize, so between
	 * calls it only reflects the last label drawn.
	 */
	int fontSize = 17;
	/**
	 * Static, so every instance shares the symbol being shown; setupTabs, switchSecurity and
	 * loadSecurity overwrite it, and every bind passes it back into switchSecurity.
	 */
	static String currentCode;
	/**
	 * Product type of the shown symbol, or null after switchSecurity or loadSecurity reject a
	 * symbol. bindView, showSelectDialog, resolveTypeIds and resetTypeIds all branch on it, and a
	 * null value sends bindView to its vertical bid/ask fallback.
	 */
	public ProductType currentType;
	/**
	 * Raw list of the views built by setupTabs for non-warrant symbols, in binding order; it is
	 * cleared and refilled each time setupTabs handles such a symbol.
	 */
	@SuppressWarnings("rawtypes")
	List infoViews = new ArrayList();
	/**
	 * Static listener shared by all instances; notifyInfoUpdate forwards to it only when it has
	 * been set.
	 */
	private static OnStringChosenListener infoUpdateListener = null;
	/**
	 * Last dialog built by showBrokerDialog or showSelectDialog; each call replaces the reference.
	 */
	AlertDialog dialog;
	/**
	 * Current chart mode. It picks the layout in bindView and the field set written in
	 * switchSecurity, and resolveTypeIds turns it into typeNumber and channelNumber.
	 */
	ChartType showType = ChartType.BSD_STOCK;
	Activity currentActivity;
	/**
	 * StockRecord last read by switchSecurity. applyChangeColors, applyTextColor and
	 * showBrokerDialog take their reference prices from it, so switchSecurity must have assigned
	 * it before any of them runs.
	 */
	StockRecord quote;

	/**
	 * Tab tables read by resetTypeIds and indexed by channelNumber. Each position matches the
	 * channelNumber that resolveTypeIds gives the same mode, e.g. Best5 sits at index 3 and gets
	 * channel 3, so the two methods round-trip.
	 */
	ChartType[] stockTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.W52_STOCK,
			ChartType.Best5, ChartType.Sector, };
	/**
	 * US stocks have only three modes; resetTypeIds clamps channels 3 and above to index 2, so a
	 * Sector channel of 4 becomes W52_STOCK.
	 */
	ChartType[] usStockTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.W52_STOCK, };
	ChartType[] futureTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.INFO_FUTURE,
			ChartType.Best5 };
	ChartType[] marketIndexTabs = { ChartType.BSD_INDEX,
			ChartType.OHL_INDEX, ChartType.W52_INDEX, };
	/**
	 * Index symbols have no bid/ask mode, so index 0 is NULL; resetTypeIds never reads that slot,
	 * mapping channel 0 to position 1 and channel 1 to position 2.
	 */
	ChartType[] indexTabs = { ChartType.NULL,
			ChartType.OHL_INDEX, ChartType.W52_INDEX, };
	/**
	 * Position 2 is INFO_WARRANT, the slot resolveTypeIds assigns as channel 2 for warrants.
	 */
	ChartType[] warrantTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.INFO_WARRANT,
			ChartType.Best5, ChartType.Sector, };
	/**
	 * Forex reuses the index 52-week mode at position 2; resetTypeIds clamps larger channels to
	 * it.
	 */
	ChartType[] forexTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.W52_INDEX, };
	ChartType[] etfTabs = { ChartType.BSD_STOCK,
			ChartType.OHL_STOCK, ChartType.W52_STOCK,
			ChartType.Best5, ChartType.Sector, };
	/**
	 * Checked position passed to the single-choice dialog in showSelectDialog; set by
	 * resolveTypeIds and setFormPref.
	 */
	private int typeNumber = 0;
	/**
	 * Position into the tab tables used by resetTypeIds to rebuild showType after a type change.
	 * It equals typeNumber except for Index, where OHL_INDEX is channel 0 but type 1.
	 */
	private int channelNumber = 0;
	/**
	 * Passed as the index flag to the Formatter calls; true only for Index and MarketIndex.
	 */
	private boolean isIndex = false;
	/**
	 * True when the commodity code equals "HK"; such symbols use formatPriceShort with a per-value
	 * font size instead of the code-specific formatters.
	 */
	private boolean isHK = false;
	/**
	 * When true, onTouchEvent skips swipes and taps and instead offers order prices on each
	 * release; set by setBest5Lock and setBSDLock.
	 */
	private boolean lock = false;

	/**
	 * Static and shared by all instances; switchSecurity compares it with the incoming symbol's
	 * type to detect a product-type change, and onTouchEvent refuses to swipe while it is null.
	 */
	static ProductType lastType = ProductType.Stock;
	/**
	 * Rebuilt on every Sector bind, with this view passed to the adapter.
	 */
	InfoMsgWmSectorAdapter listAdapter;
	/**
	 * Touch coordinates kept by onTouchEvent: the down pair at the first move event, the up pair
	 * at release.
	 */
	float downX, upX;
	float downY, upY;
	/**
	 * Sector id of the symbol; 28 selects the three-level broker layout and changes how Best5 and
	 * the locked order prices are filled. onTouchEvent replaces null with 0 before comparing.
	 */
	Integer subType;
	/**
	 * Five entries rebuilt on each locked release; labels with no text become empty strings.
	 */
	CharSequence[] orderPriceItems = null;
	List secondaryList = new ArrayList();
	List tertiaryList = new ArrayList();

	/**
	 * Static precision value passed as the second argument of every formatWithUnits call.
	 */
	static int priceDecimals = 6;
	private LayoutInflater inflater;
	/**
	 * Pre-inflated layouts created once in the constructor without a parent and reused by every
	 * bindView call; bindView only looks labels up in them and never inflates again.
	 */
	View best5View;
	View best5VerticalView;
	View bsdStockView;
	View ohlStockView;
	View week52StockView;
	View bsdIndexView;
	View ohlIndexView;
	View week52IndexView;
	View futureView;
	View warrantView;
	View best3TaiwanView;
	View bsdStockVerticalView;
	View spreadChartView;
	View sectorView;
	View ohlStockVerticalView;
	/**
	 * 1 waits for a move; 2 means a move was seen and the next release decides between swipe and
	 * tap.
	 */
	int touchState = 1;
	/**
	 * Set by the first tap; while it is true a second tap opens showSelectDialog instead of
	 * starting another 500 ms timer.
	 */
	boolean timerStarted = false;
	boolean tapActive = false;
	int displayMode = 1;
	/**
	 * Holder filled by the latest bindView; switchSecurity writes into its labels, so it must
	 * belong to the layout for showType when switchSecurity runs.
	 */
	InfoMsgWmViewHolder viewHolder;
	Activity ownerActivity;
	private String market;
	/**
	 * Static completion listener told by notifyRunData after binds.
	 */
	private static OnCompleteListener runDataListener = null;
	/**
	 * Largest bid volume seen by the Best5 five-level table; the shown code only ever raises it,
	 * and padLeft aligns each size against it.
	 */
	float maxLevelValue = 0;

	/**
	 * Inflates every detail layout up front with no parent, so each stays detached until a caller
	 * adds the view that bindView returns; both constructors do the same work.
	 */
	public InfoMsg_Wm(Context context) {
		super(context);

		inflater = LayoutInflater.from(context);

		best5View = inflater.inflate(LayoutIds.layout_infobest5, null);
		best5VerticalView = inflater
				.inflate(LayoutIds.layout_infobest5_vertical, null);
		bsdStockView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
		ohlStockView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
		week52StockView = inflater.inflate(LayoutIds.layout_info_52w_stock,
				null);
		bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
		ohlIndexView = inflater.inflate(LayoutIds.layout_info_ohl_index, null);
		week52IndexView = inflater.inflate(LayoutIds.layout_info_52w_index,
				null);
		futureView = inflater.inflate(LayoutIds.layout_info_future, null);
		warrantView = inflater.inflate(LayoutIds.layout_info_warrant, null);
		best3TaiwanView = inflater.inflate(
				LayoutIds.layout_infobest3_taiwanxing, null);
		bsdStockVerticalView = inflater.inflate(
				LayoutIds.layout_info_bsd_stock_vertical, null);
		spreadChartView = inflater.inflate(LayoutIds.layout_spread_chart, null);
		sectorView = inflater.inflate(
				LayoutIds.layout_info_sector_classification, null);
		ohlStockVerticalView = inflater.inflate(
				LayoutIds.layout_info_ohl_stock_vertical, null);

	}

	/**
	 * Layout-inflation constructor; performs the same inflation as the single-argument one.
	 */
	public InfoMsg_Wm(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = LayoutInflater.from(context);

		best5View = inflater.inflate(LayoutIds.layout_infobest5, null);
		best5VerticalView = inflater
				.inflate(LayoutIds.layout_infobest5_vertical, null);
		bsdStockView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
		ohlStockView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
		week52StockView = inflater.inflate(LayoutIds.layout_info_52w_stock,
				null);
		bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
		ohlIndexView = inflater.inflate(LayoutIds.layout_info_ohl_index, null);
		week52IndexView = inflater.inflate(LayoutIds.layout_info_52w_index,
				null);
		futureView = inflater.inflate(LayoutIds.layout_info_future, null);
		warrantView = inflater.inflate(LayoutIds.layout_info_warrant, null);
		best3TaiwanView = inflater.inflate(
				LayoutIds.layout_infobest3_taiwanxing, null);
		bsdStockVerticalView = inflater.inflate(
				LayoutIds.layout_info_bsd_stock_vertical, null);
		spreadChartView = inflater.inflate(LayoutIds.layout_spread_chart, null);
		sectorView = inflater.inflate(
				LayoutIds.layout_info_sector_classification, null);
		ohlStockVerticalView = inflater.inflate(
				LayoutIds.layout_info_ohl_stock_vertical, null);

	}

	/**
	 * Replaces the single static listener used by notifyInfoUpdate; passing null silences it.
	 */
	public static void setOnInfoUpdateListener(OnStringChosenListener l) {
		infoUpdateListener = l;
	}

	/**
	 * Forwards the mode number and symbol code to the static listener, and does nothing when none
	 * is set.
	 */
	static void notifyInfoUpdate(int show, String code) {
		if (infoUpdateListener != null) {
			infoUpdateListener.onChosen(show, code);
		}
	}

	public int getTypeNumber() {
		return typeNumber;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	/**
	 * Turns lock mode on or off with the Best5 mode, refreshes the numbers through resolveTypeIds
	 * and removes the shown child, leaving the panel empty until a view is bound and added.
	 */
	public void setBest5Lock(boolean checked) {
		lock = checked;
		showType = ChartType.Best5;
		resolveTypeIds();
		this.removeAllViews();
	}

	/**
	 * Same as setBest5Lock but selects the bid/ask mode.
	 */
	public void setBSDLock(boolean checked) {
		lock = checked;
		showType = ChartType.BSD_STOCK;
		resolveTypeIds();
		this.removeAllViews();
	}

	/**
	 * Builds the mode views for the current portfolio symbol. It returns at once for a null or
	 * empty symbol and does nothing when the symbol is not in CommodityData.securitiesStore.
	 * bindView sets showType itself, so each assignment before a call is overwritten and the mode
	 * left afterwards is the last one bound, e.g. Sector for a stock. The activity is stored only
	 * when the commodity exists.
	 */
	@SuppressWarnings("unchecked")
	public void setupTabs(Activity activity) {
		ownerActivity = activity;
		this.setOrientation(VERTICAL);
		// The symbol comes from PortfolioManager rather than a parameter and lands in the shared
		// static currentCode that every later bind reads.
		currentCode = PortfolioManager.getCurrentSymbol();
		// compareTo("") == 0 is an empty-string test; the null check comes first so a null symbol
		// never reaches compareTo.
		if (currentCode == null || currentCode.compareTo("") == 0) {
			return;
		}
		CommodityData tempCommodity = CommodityData.securitiesStore
				.get(currentCode);

		// Type, index flag, market and sector are cached here so switchSecurity can later tell
		// whether a refresh matches the layouts being built.
		if (tempCommodity != null) {
			lastType = tempCommodity.getType();
			currentType = lastType;
			// isIndex and isHK are recomputed here for each symbol, so they follow the symbol
			// being shown.
			isIndex = tempCommodity.getType() == ProductType.Index
					|| tempCommodity.getType() == ProductType.MarketIndex;

			// market holds the commodity code, compared with "US" and "HK" elsewhere.
			market = tempCommodity.getCode();
			isHK = market.equals("HK");
			subType = tempCommodity.getSectorId();
			// Children are cleared before binding because bindView only returns views; adding them
			// is left to the caller.
			this.removeAllViews();
			if (currentType != null) {
				// Stocks bind five modes in the order OHL, bid/ask, 52-week, Best5, Sector.
				if (currentType == ProductType.Stock) {
					infoViews.clear();
					currentType = ProductType.Stock;
					showType = ChartType.OHL_STOCK;
					infoViews.add(bindView(ChartType.OHL_STOCK));

					showType = ChartType.BSD_STOCK;
					infoViews.add(bindView(ChartType.BSD_STOCK));

					showType = ChartType.W52_STOCK;
					infoViews.add(bindView(ChartType.W52_STOCK));

					showType = ChartType.Best5;
					infoViews.add(bindView(ChartType.Best5));

					showType = ChartType.Sector;
					infoViews.add(bindView(ChartType.Sector));
				} else if (currentType == ProductType.MarketIndex) {
					infoViews.clear();
					showType = ChartType.BSD_INDEX;
					infoViews.add(bindView(ChartType.BSD_INDEX));

					showType = ChartType.OHL_INDEX;
					infoViews.add(bindView(ChartType.OHL_INDEX));

					showType = ChartType.W52_INDEX;
					infoViews.add(bindView(ChartType.W52_INDEX));

				} else if (currentType == ProductType.Index) {
					infoViews.clear();
					showType = ChartType.OHL_INDEX;
					infoViews.add(bindView(ChartType.OHL_INDEX));

					showType = ChartType.W52_INDEX;
					infoViews.add(bindView(ChartType.W52_INDEX));
				} else if (currentType == ProductType.Forex) {

					infoViews.clear();

					showType = ChartType.BSD_STOCK;
					infoViews.add(bindView(ChartType.BSD_STOCK));

					showType = ChartType.OHL_STOCK;
					infoViews.add(bindView(ChartType.OHL_STOCK));

					showType = ChartType.W52_INDEX;
					infoViews.add(bindView(ChartType.W52_INDEX));
				} else if (currentType == ProductType.Future) {
					infoViews.clear();

					showType = ChartType.BSD_STOCK;
					infoViews.add(bindView(ChartType.BSD_STOCK));

					// The OHL_INDEX assignment is immediately replaced by bindView, which stores
					// OHL_STOCK as showType.
					showType = ChartType.OHL_INDEX;
					infoViews.add(bindView(ChartType.OHL_STOCK));

					showType = ChartType.INFO_FUTURE;
					infoViews.add(bindView(ChartType.INFO_FUTURE));

					showType = ChartType.Best5;
					infoViews.add(bindView(ChartType.Best5));
				} else if (currentType == ProductType.Warrant) {
					currentType = ProductType.Warrant;
					WarrantChartFragment.wmInfoItems.clear();
					
					showType = ChartType.BSD_STOCK;
					WarrantChartFragment.wmInfoItems.add(bindView(ChartType.BSD_STOCK));
					
					showType = ChartType.Best5;
					WarrantChartFragment.wmInfoItems.add(bindView(ChartType.Best5));
					
				}else {
					// Any remaining type, ETF included, is treated as a stock: currentType is
					// forced to Stock and the five stock modes are bound.
					infoViews.clear();
					currentType = ProductType.Stock;
					showType = ChartType.OHL_STOCK;
					infoViews.add(bindView(ChartType.OHL_STOCK));

					showType = ChartType.BSD_STOCK;
					infoViews.add(bindView(ChartType.BSD_STOCK));

					showType = ChartType.W52_STOCK;
					infoViews.add(bindView(ChartType.W52_STOCK));

					showType = ChartType.Best5;
					infoViews.add(bindView(ChartType.Best5));

					showType = ChartType.Sector;
					infoViews.add(bindView(ChartType.Sector));
				}
			} else {
				// Reached when the commodity reports no type; bindView then takes its null-type
				// path and the single view goes to WarrantChartFragment.wcInfoItems.
				WarrantChartFragment.wcInfoItems.clear();
				
				showType = ChartType.BSD_STOCK;
				WarrantChartFragment.wcInfoItems.add(bindView(ChartType.BSD_STOCK));
			}

			currentActivity = activity;
		}
	}

	/**
	 * Consumes every touch and returns true unless a swipe is refused. In lock mode only the
	 * release matters: it builds five order prices from the bid or ask labels and shows a chooser.
	 * Otherwise a move arms the gesture and the release is classified by horizontal travel: more
	 * than 50 px right steps to showType.getFallback(), more than 50 px left to getAlternate(),
	 * and travel within 5 px counts as a tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pixel thresholds: horizontal travel must exceed left or right, and upward travel (downY
		// - upY) must stay below upper, for a release to count as a swipe.
		float left = 50;
		float upper = 120;
		float right = 50;
		if (lock) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The arrays assume a holder bound to a bid/ask layout: labels A to E are read as
				// bid prices and K to O as ask prices.
				TextView[] bidTextViews = new TextView[] { viewHolder.rowLabelA,
						viewHolder.rowLabelB, viewHolder.rowLabelC,
						viewHolder.rowLabelD, viewHolder.rowLabelE, };
				TextView[] askTextViews = new TextView[] { viewHolder.rowLabelK,
						viewHolder.rowLabelL, viewHolder.rowLabelM,
						viewHolder.rowLabelN, viewHolder.rowLabelO, };

				orderPriceItems = new CharSequence[5];

				boolean buy = true;
				// The left half of the width means buy and the right half sell; on a 720 px wide
				// view a release at x = 300 reads the bid labels.
				if (event.getX() < getWidth() / 2) {
					buy = true;
				} else {
					buy = false;
				}
				// A null sector id becomes 0 so the comparison with 28 below can unbox it.
				if (subType == null) {
					subType = new Integer(0);
				}
				for (int i = 0; i < orderPriceItems.length; i++) {
					TextView view = null;
					// For sector 28 only the first item is filled, from rowLabelA when buying or
					// rowLabelG when selling; items 1 to 4 stay empty strings.
					if (subType == 28) {
						if (i == 0) {
							if (buy)
								view = viewHolder.rowLabelA;
							else
								view = viewHolder.rowLabelG;
						}
					} else {
						if (buy)
							view = bidTextViews[i];
						else
							view = askTextViews[i];
					}
					// Null or blank labels become empty strings, so the dialog always lists five
					// rows.
					if (view != null && view.getText().length() > 0) {
						orderPriceItems[i] = view.getText();
					} else {
						orderPriceItems[i] = "";
					}
				}
				// Item clicks go to InfoMsgWmItemClickListener with this view; the cancel button
				// has no listener.
				new AlertDialog.Builder(this.getContext())
						.setTitle(ResourceIds2.select_order_price)
						.setNegativeButton(ResourceIds2.cancal_btn, null)
						.setItems(orderPriceItems,
								new InfoMsgWmItemClickListener(this))
						.show();
			}
		} else {
			// The down position is taken from the first move event, not from ACTION_DOWN, because
			// only a move switches touchState to 2; a release with no move before it is ignored.
			if (touchState == 1) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					touchState = 2;
					downX = event.getX();
					downY = event.getY();
				}
			}
			if (touchState == 2) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					touchState = 1;
					upX = event.getX();
					upY = event.getY();
					// Example: down at (100, 400) and up at (200, 380) give upX - downX = 100 > 50
					// and downY - upY = 20 < 120, so this is a right swipe.
					if (upX - downX > left && downY - upY < upper) {
						if (lastType == null)
							return false;
						// resolveTypeIds runs right after the mode changes so typeNumber and
						// channelNumber follow it; then the child is removed, leaving the new view
						// to be bound and added elsewhere, and the animation plays on this
						// container.
						showType = showType.getFallback();
						resolveTypeIds();
						this.removeAllViews();
						// removeAllViews has just run, so this returns false in practice only
						// while currentType is null, and then no animation starts.
						if (this.getChildCount() != 0 || currentType == null)
							return false;
						Animation rightIn = AnimationUtils
								.loadAnimation(this.getContext(),
										AnimRes.push_right_in);
						this.startAnimation(rightIn);
					} else if (upX - downX < -(right) && downY - upY < upper) {
						if (lastType == null)
							return false;
						// Mirror of the right swipe, using getAlternate and the left-in animation.
						showType = showType.getAlternate();
						resolveTypeIds();

						this.removeAllViews();
						if (this.getChildCount() != 0 || currentType == null)
							return false;
						Animation leftIn = AnimationUtils
								.loadAnimation(this.getContext(),
										AnimRes.push_left_in);
						this.startAnimation(leftIn);
					} else if (-5 < upX - downX && upX - downX < 5) {
						// The first tap arms a one-shot Timer that runs InfoMsgWmResetTask after
						// 500 ms; a tap that arrives while timerStarted is still true clears
						// tapActive and opens the mode chooser.
						if (!timerStarted) {
							timerStarted = true;
							tapActive = true;
							Timer timer = new Timer();
							TimerTask task = new InfoMsgWmResetTask(this, timer);
							timer.schedule(task, 500);
						} else if (timerStarted) {
							tapActive = false;
							showSelectDialog();
						}
					}
				}
			}
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * Converts density-independent pixels to pixels with the display metrics; 10 dip on a display
	 * of density 2.0 gives 20 px.
	 */
	private float dipToPixels(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
				metrics);
	}

	/**
	 * Binds the pre-inflated layout for a chart mode and returns it without adding it to this
	 * container. A new holder is created on every call, replacing the one tied to the previous
	 * view. Within the matching product group each mode looks up its labels, tags the layout with
	 * the holder, calls switchSecurity(currentCode) to fill values and, outside the last group,
	 * tells the run-data listener; a mode the group lacks falls through to the next group.
	 */
	public View bindView(ChartType type) {

		viewHolder = new InfoMsgWmViewHolder(this);
		showType = type;
		// A null type means no symbol was resolved; the else branch at the end binds the vertical
		// bid/ask labels without calling switchSecurity.
		if (currentType != null) {
			// A mode without a layout for this product type falls through to
			// the layouts of the following type groups.
			switch (currentType) {
			// Warrants use the vertical variants for bid/ask and OHL, and the bid/ask one carries
			// labels up to R instead of I.
			case Warrant:
				switch (type) {
				case BSD_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_label09);
					viewHolder.rowLabelJ = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_bid_name);
					viewHolder.rowLabelK = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_ask_name);
					viewHolder.rowLabelL = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_deal);
					viewHolder.rowLabelM = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_high);
					viewHolder.rowLabelN = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_low);
					viewHolder.rowLabelO = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_risedown);
					viewHolder.rowLabelP = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_riserange);
					viewHolder.rowLabelQ = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_volume);
					viewHolder.rowLabelR = (FontFitTextView) bsdStockVerticalView
							.findViewById(ViewIds.info_totalvolume);

					// Rows share half of the space below the title row
					if (FragmentTabActivity.screenSmallestWidthDp != 360
							|| FragmentTabActivity.screenHeightPixels < 1280
							|| FragmentTabActivity.screenHeightPixels == 0) {
						// getDimension already returns pixels, so the value is used as it is.
						float dpInfo = getResources().getDimension(DimenResourceIds.q98_row_height);
						// Example: a screen 1920 px tall and a row dimension of 120 px give (1920
						// - 120) / 2 / 9 = 100 px per row, with any fraction cut off by the cast;
						// the layout's own heights are kept only on a 360 dp wide screen at least
						// 1280 px tall.
						int infoHeightPixel = (int) ((FragmentTabActivity.screenHeightPixels - dpInfo) / 2.0f / 9.0f);
						viewHolder.rowLabelA.setHeight(infoHeightPixel);
						viewHolder.rowLabelB.setHeight(infoHeightPixel);
						viewHolder.rowLabelC.setHeight(infoHeightPixel);
						viewHolder.rowLabelD.setHeight(infoHeightPixel);
						viewHolder.rowLabelE.setHeight(infoHeightPixel);
						viewHolder.rowLabelF.setHeight(infoHeightPixel);
						viewHolder.rowLabelG.setHeight(infoHeightPixel);
						viewHolder.rowLabelH.setHeight(infoHeightPixel);
						viewHolder.rowLabelI.setHeight(infoHeightPixel);
						viewHolder.rowLabelJ.setHeight(infoHeightPixel);
						viewHolder.rowLabelK.setHeight(infoHeightPixel);
						viewHolder.rowLabelL.setHeight(infoHeightPixel);
						viewHolder.rowLabelM.setHeight(infoHeightPixel);
						viewHolder.rowLabelN.setHeight(infoHeightPixel);
						viewHolder.rowLabelO.setHeight(infoHeightPixel);
						viewHolder.rowLabelP.setHeight(infoHeightPixel);
						viewHolder.rowLabelQ.setHeight(infoHeightPixel);
						viewHolder.rowLabelR.setHeight(infoHeightPixel);
					}
					// The holder is stored as the view's tag before switchSecurity writes values,
					// keeping layout and holder paired.
					bsdStockVerticalView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return bsdStockVerticalView;

				case OHL_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlStockVerticalView
							.findViewById(ViewIds.info_label09);
					ohlStockVerticalView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return ohlStockVerticalView;

				case W52_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label06);
					week52StockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return week52StockView;

				case Best5:
					// Sector 28 gets the three-level broker layout with twelve labels; other
					// warrants get the vertical five-level layout with twenty.
					if (subType == 28) {
						viewHolder.rowLabelA = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label12);
						best3TaiwanView.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best3TaiwanView;
					} else {
						viewHolder.rowLabelA = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label12);
						viewHolder.rowLabelM = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label13);
						viewHolder.rowLabelN = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label14);
						viewHolder.rowLabelO = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label15);
						viewHolder.rowLabelP = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label16);
						viewHolder.rowLabelQ = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label17);
						viewHolder.rowLabelR = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label18);
						viewHolder.rowLabelS = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label19);
						viewHolder.rowLabelT = (FontFitTextView) best5VerticalView
								.findViewById(ViewIds.info_label20);
						best5View.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best5VerticalView;
					}

				case INFO_FUTURE:
					viewHolder.rowLabelA = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label09);
					futureView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return futureView;

				case INFO_WARRANT:
					viewHolder.rowLabelA = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label09);
					warrantView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return warrantView;

				case Sector:
					viewHolder.list = (ListView) sectorView
							.findViewById(ViewIds.mlistview);
					listAdapter = new InfoMsgWmSectorAdapter(this);
					viewHolder.list.setAdapter(listAdapter);
					sectorView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return sectorView;
				}

			// Futures and ETFs start here, using the standard horizontal layouts. Modes with no
			// case in an earlier group keep falling through, so an index mode asked for on a
			// warrant or stock ends up in the Index or MarketIndex group.
			case Future:
			case ETF:
				switch (type) {
				case INFO_FUTURE:
					viewHolder.rowLabelA = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label09);
					futureView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return futureView;

				case BSD_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label09);
					bsdStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return bsdStockView;

				case OHL_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label09);
					ohlStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return ohlStockView;

				case W52_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label06);
					week52StockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return week52StockView;

				case Best5:
					if (subType == 28) {
						viewHolder.rowLabelA = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label12);
						best3TaiwanView.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best3TaiwanView;
					} else {
						viewHolder.rowLabelA = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label12);
						viewHolder.rowLabelM = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label13);
						viewHolder.rowLabelN = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label14);
						viewHolder.rowLabelO = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label15);
						viewHolder.rowLabelP = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label16);
						viewHolder.rowLabelQ = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label17);
						viewHolder.rowLabelR = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label18);
						viewHolder.rowLabelS = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label19);
						viewHolder.rowLabelT = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label20);
						best5View.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best5View;
					}

				case INFO_WARRANT:
					viewHolder.rowLabelA = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label09);
					warrantView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return warrantView;

				case Sector:
					viewHolder.list = (ListView) sectorView
							.findViewById(ViewIds.mlistview);
					listAdapter = new InfoMsgWmSectorAdapter(this);
					viewHolder.list.setAdapter(listAdapter);
					sectorView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return sectorView;
				}

			// Stock cases match the Future/ETF group; BSD_INDEX asked for here passes through
			// Index into MarketIndex.
			case Stock:
				switch (type) {
				case BSD_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label09);
					bsdStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return bsdStockView;

				case OHL_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label09);
					ohlStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return ohlStockView;

				case W52_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) week52StockView
							.findViewById(ViewIds.info_label06);
					week52StockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return week52StockView;

				case Best5:
					if (subType == 28) {
						viewHolder.rowLabelA = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best3TaiwanView
								.findViewById(ViewIds.info_label12);
						best3TaiwanView.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best3TaiwanView;
					} else {
						viewHolder.rowLabelA = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label01);
						viewHolder.rowLabelB = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label02);
						viewHolder.rowLabelC = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label03);
						viewHolder.rowLabelD = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label04);
						viewHolder.rowLabelE = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label05);
						viewHolder.rowLabelF = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label06);
						viewHolder.rowLabelG = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label07);
						viewHolder.rowLabelH = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label08);
						viewHolder.rowLabelI = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label09);
						viewHolder.rowLabelJ = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label10);
						viewHolder.rowLabelK = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label11);
						viewHolder.rowLabelL = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label12);
						viewHolder.rowLabelM = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label13);
						viewHolder.rowLabelN = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label14);
						viewHolder.rowLabelO = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label15);
						viewHolder.rowLabelP = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label16);
						viewHolder.rowLabelQ = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label17);
						viewHolder.rowLabelR = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label18);
						viewHolder.rowLabelS = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label19);
						viewHolder.rowLabelT = (FontFitTextView) best5View
								.findViewById(ViewIds.info_label20);
						best5View.setTag(viewHolder);
						this.switchSecurity(currentCode);
						notifyRunData();
						return best5View;
					}

				case INFO_FUTURE:
					viewHolder.rowLabelA = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) futureView
							.findViewById(ViewIds.info_label09);
					futureView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return futureView;

				case INFO_WARRANT:
					viewHolder.rowLabelA = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) warrantView
							.findViewById(ViewIds.info_label09);
					warrantView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return warrantView;

				case Sector:
					viewHolder.list = (ListView) sectorView
							.findViewById(ViewIds.mlistview);
					listAdapter = new InfoMsgWmSectorAdapter(this);
					viewHolder.list.setAdapter(listAdapter);
					sectorView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return sectorView;
				}

			// Plain indexes bind only OHL and 52-week; BSD_INDEX continues into the MarketIndex
			// group.
			case Index:
				switch (type) {
				case OHL_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label09);
					ohlIndexView.setTag(viewHolder);
					switchSecurity(currentCode);
					notifyRunData();
					return ohlIndexView;

				case W52_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label03);
					week52IndexView.setTag(viewHolder);
					switchSecurity(currentCode);
					notifyRunData();
					return week52IndexView;

				}
			case MarketIndex:
				switch (type) {
				case BSD_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) bsdIndexView
							.findViewById(ViewIds.info_label09);
					bsdIndexView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return bsdIndexView;

				case OHL_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlIndexView
							.findViewById(ViewIds.info_label09);
					ohlIndexView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					notifyRunData();
					return ohlIndexView;

				case W52_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label03);
					week52IndexView.setTag(viewHolder);
					switchSecurity(currentCode);
					notifyRunData();
					return week52IndexView;

				}

			// Types without a group of their own, such as Forex, and modes unmatched above end
			// here; these binds fill values but do not call notifyRunData.
			default:
				switch (type) {
				case BSD_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) bsdStockView
							.findViewById(ViewIds.info_label09);
					bsdStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					return bsdStockView;

				case OHL_STOCK:
					viewHolder.rowLabelA = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label03);
					viewHolder.rowLabelD = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label04);
					viewHolder.rowLabelE = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label05);
					viewHolder.rowLabelF = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label06);
					viewHolder.rowLabelG = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label07);
					viewHolder.rowLabelH = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label08);
					viewHolder.rowLabelI = (FontFitTextView) ohlStockView
							.findViewById(ViewIds.info_label09);
					ohlStockView.setTag(viewHolder);
					this.switchSecurity(currentCode);
					return ohlStockView;

				case W52_INDEX:
					viewHolder.rowLabelA = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.rowLabelB = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.rowLabelC = (FontFitTextView) week52IndexView
							.findViewById(ViewIds.info_label03);
					week52IndexView.setTag(viewHolder);
					switchSecurity(currentCode);
					return week52IndexView;

				}

			}
		} else {
			viewHolder.rowLabelA = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label01);
			viewHolder.rowLabelB = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label02);
			viewHolder.rowLabelC = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label03);
			viewHolder.rowLabelD = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label04);
			viewHolder.rowLabelE = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label05);
			viewHolder.rowLabelF = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label06);
			viewHolder.rowLabelG = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label07);
			viewHolder.rowLabelH = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label08);
			viewHolder.rowLabelI = (FontFitTextView) bsdStockVerticalView.findViewById(ViewIds.info_label09);
			bsdStockView.setTag(viewHolder);
			notifyRunData();
			return bsdStockVerticalView;
		}

		// Reached when no case matches all the way through default, e.g. for ChartType.NULL.
		return null;
	}

	/**
	 * Prepends spaces so smaller numbers line up with the largest one in a column, two spaces per
	 * missing digit. Only a maxValue from 10 up to 9999 is handled; other maxima, negative values,
	 * or values not below maxValue return the text unchanged. Example: maxValue 500 and
	 * currentValue 5 give four spaces; 50 and 7 give two; 4000 and 250 give two.
	 */
	public String padLeft(String value, float currentValue, float maxValue) {
		String returnValue = value;
		if (maxValue >= 10 && maxValue < 100 && currentValue < maxValue
				&& currentValue >= 0 && currentValue < 10) {
			returnValue = "  " + value;
		} else if (maxValue >= 100 && maxValue < 1000) {
			if (currentValue < maxValue) {
				if (currentValue >= 10 && currentValue < 100)
					returnValue = "  " + value;
				else if (currentValue >= 0 && currentValue < 10)
					returnValue = "    " + value;
			}
		} else if (maxValue >= 1000 && maxValue < 10000) {
			if (currentValue < maxValue) {
				if (currentValue >= 100 && currentValue < 1000)
					returnValue = "  " + value;
				else if (currentValue >= 10 && currentValue < 100)
					returnValue = "    " + value;
				else if (currentValue >= 0 && currentValue < 10)
					returnValue = "      " + value;
			}
		}
		return returnValue;
	}

	/**
	 * Refreshes the bound holder's labels from the cached quote of stockCode. The symbol must be
	 * in PortfolioManager.symbolCache and CommodityData.securitiesStore and the current symbol
	 * must be non-empty; otherwise the panel is emptied and showType set to NULL. A product-type
	 * change, or a different market or sector, only updates the cached fields and clears the
	 * children, leaving the redraw to a later bind. Values are written only when market, type and
	 * sector match.
	 */
	@SuppressWarnings("unchecked")
	public void switchSecurity(String stockCode) {
		if (stockCode != null
				&& PortfolioManager.symbolCache.containsKey(stockCode)
				&& PortfolioManager.getCurrentSymbol().compareTo("") != 0
				&& CommodityData.securitiesStore.contains(stockCode)) {
			currentCode = stockCode;
			CommodityData tempCommodity = CommodityData.securitiesStore
					.get(currentCode);
			// A product-type change remaps showType from the saved channel and empties the view
			// without writing labels, since the bound holder belongs to the previous mode.
			if (lastType.compareTo(tempCommodity.getType()) != 0) {
				currentType = tempCommodity.getType();
				lastType = currentType;
				isIndex = tempCommodity.getType() == ProductType.Index
						|| tempCommodity.getType() == ProductType.MarketIndex;

				market = tempCommodity.getCode();
				isHK = market.equals("HK");
				subType = tempCommodity.getSectorId();
				resetTypeIds();
				this.removeAllViews();
				return;
			}
			// Writing is limited to a matching market, type and sector because the holder was
			// bound for that combination.
			if (market != null
					&& market.compareTo(tempCommodity.getCode()) == 0
					&& currentType == tempCommodity.getType()
					&& subType != null
					&& subType == tempCommodity.getSectorId()) {
				// Despite its name, refClose receives the price change, close minus reference
				// close; close 52.5 and reference 50 give 2.5.
				float refClose = 0;
				StockRecord entry = (PortfolioManager.symbolCache
						.get(currentCode)).quoteHolder;
				// quote must be assigned here, before any colour helper runs, since
				// applyChangeColors and applyTextColor read their thresholds from it.
				quote = entry;
				// Stock, ETF, Warrant and Future share one set of field mappings per mode.
				switch (currentType) {
				case Stock:
				case ETF:
				case Warrant:
				case Future:
					refClose = entry.getClosePrice() - entry.getRefClose();

					switch (showType) {
					case BSD_STOCK:
						// A zero reference close marks a quote without data yet: all nine labels
						// show dashes in blue on the neutral background.
						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							// tempStrA holds the formatted close; when the formatter returns
							// "----" the close counts as empty, which also blanks the change and
							// change-percent labels below.
							boolean isNotEmptyA = false;
							fontSize = Formatter.precisionForCompact(
									entry.getClosePrice(), isIndex);
							String tempStrA = "";
							// HK symbols use the short formatter with a size from
							// precisionForCompact; others use the code-specific formatter and keep
							// their size.
							if (isHK) {
								tempStrA = Formatter.formatPriceShort(
										entry.getClosePrice(), isIndex);
								viewHolder.rowLabelA.setTextSize(fontSize);
							} else {
								tempStrA = Formatter.formatPriceForCode(
										entry.getClosePrice(), isIndex,
										currentCode);
							}
							if (tempStrA.compareTo("----") != 0)
								isNotEmptyA = true;

							fontSize = Formatter.precisionForCompact(
									entry.getLimitUp(), isIndex);
							if (isHK) {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceShort(
														entry.getLimitUp(),
														isIndex));
								viewHolder.rowLabelA.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceForCode(
														entry.getLimitUp(),
														isIndex,
														currentCode));
							}
							this.applyChangeColors(entry.getLimitUp(),
									viewHolder.rowLabelA);
							viewHolder.rowLabelF.setText(Formatter
									.formatWithUnits(
											entry.getTradeCount(),
											priceDecimals));
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);

							viewHolder.rowLabelB.setText(Formatter
									.formatPriceFloat(entry.getBidHigh(),
											isIndex));
							this.applyChangeColors(entry.getBidHigh(),
									viewHolder.rowLabelB);
							viewHolder.rowLabelE.setText(Formatter
									.formatPriceFloat(entry.getAskLow(),
											isIndex));
							this.applyChangeColors(entry.getAskLow(),
									viewHolder.rowLabelE);

							fontSize = Formatter.precisionForCompact(
									entry.getLimitDown(), isIndex);
							if (isHK) {
								viewHolder.rowLabelD
										.setText(Formatter
												.formatPriceShort(entry
														.getLimitDown(), isIndex));
								viewHolder.rowLabelD.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelD
										.setText(Formatter
												.formatPriceForCode(
														entry.getLimitDown(),
														isIndex,
														currentCode));
							}
							this.applyChangeColors(entry.getLimitDown(),
									viewHolder.rowLabelD);
							// The change text is coloured by ColorPalette.priceColor from the
							// reference close and the close, not by applyChangeColors.
							if (isNotEmptyA) {
								fontSize = Formatter
										.precisionForCompact(refClose,
												isIndex);
								if (market.equals("HK")) {
									viewHolder.rowLabelH
											.setText(Formatter
													.formatSignedFloat(
															refClose,
															isIndex));
									viewHolder.rowLabelH
											.setTextSize(fontSize);
								} else {
									viewHolder.rowLabelH
											.setText(Formatter
													.formatChangeForCode(
															refClose,
															currentCode));
								}

								viewHolder.rowLabelH
										.setTextColor(ColorPalette
												.priceColor(entry
														.getRefClose(),
														entry.getClosePrice()));
							} else {
								viewHolder.rowLabelH.setText("----");
								viewHolder.rowLabelH.setTextColor(Color.BLUE);
							}
							viewHolder.rowLabelI.setText(Formatter
									.formatWithUnits(
											entry.getVolumeTotal(),
											priceDecimals));
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG.setText(tempStrA);
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelG);
							// rowLabelC receives the change together with the reference close,
							// e.g. 2.5 and 50, and is coloured from the close through
							// applyTextColor.
							if (isNotEmptyA) {
								viewHolder.rowLabelC.setText(Formatter
										.formatRatioPercent(refClose,
												entry.getRefClose(), true,
												true));
								this.applyTextColor(entry.getClosePrice(),
										viewHolder.rowLabelC);
							} else {
								viewHolder.rowLabelC.setText("----");
								viewHolder.rowLabelC.setTextColor(Color.BLUE);
							}
						}
						break;

					case OHL_STOCK:
						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							String tempStr = "";
							List list = entry.getItemsSynced();
							double bidVolume = 0;
							double askVolume = 0;
							fontSize = Formatter.precisionForCompact(
									entry.getPrevHigh(), isIndex);
							if (isHK) {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceShort(
														entry.getPrevHigh(),
														isIndex));
								viewHolder.rowLabelA.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceForCode(
														entry.getPrevHigh(),
														isIndex,
														currentCode));
							}
							this.applyChangeColors(entry.getPrevHigh(),
									viewHolder.rowLabelA);
							fontSize = Formatter.precisionForCompact(
									entry.getClosePrice(), isIndex);
							if (isHK) {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceShort(
														entry.getClosePrice(),
														isIndex));
								viewHolder.rowLabelB.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceForCode(
														entry.getClosePrice(),
														isIndex,
														currentCode));
							}
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelB);
							fontSize = Formatter.precisionForCompact(
									entry.getBidHigh(), isIndex);
							if (isHK) {
								viewHolder.rowLabelD
										.setText(Formatter
												.formatPriceShort(
														entry.getBidHigh(),
														isIndex));
								viewHolder.rowLabelD.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelD
										.setText(Formatter
												.formatPriceForCode(
														entry.getBidHigh(),
														isIndex,
														currentCode));
							}
							this.applyChangeColors(entry.getBidHigh(),
									viewHolder.rowLabelD);
							// The close is formatted with the non-index flag only to test for the
							// "----" empty marker; the text itself is not shown.
							String tempStrA = Formatter
									.formatPriceFloat(
											entry.getClosePrice(), false);
							if (tempStrA.compareTo("----") != 0) {
								if (isHK) {
									viewHolder.rowLabelE.setText(Formatter
											.formatSignedFloat(refClose,
													isIndex));
								} else {
									viewHolder.rowLabelE
											.setText(Formatter
													.formatChangeForCode(
															refClose,
															currentCode));
								}
								viewHolder.rowLabelE
										.setTextColor(ColorPalette
												.priceColor(entry
														.getRefClose(),
														entry.getClosePrice()));
							} else {
								viewHolder.rowLabelE.setText("----");
								viewHolder.rowLabelE.setTextColor(Color.BLUE);
							}
							fontSize = Formatter.precisionForCompact(
									entry.getAskLow(), isIndex);
							if (isHK) {
								viewHolder.rowLabelG
										.setText(Formatter
												.formatPriceShort(
														entry.getAskLow(),
														isIndex));
								viewHolder.rowLabelG.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelG
										.setText(Formatter
												.formatPriceForCode(
														entry.getAskLow(),
														isIndex, currentCode));
							}
							this.applyChangeColors(entry.getAskLow(),
									viewHolder.rowLabelG);

							tempStr = Formatter.formatWithUnits(
									entry.getVolumeTotal(), priceDecimals);
							viewHolder.rowLabelH.setText(tempStr);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);

							// Its size is read before the lock is taken, then the scan holds the
							// tick list's own monitor while reading.
							int size = list.size();
							if (size != 0) {
								// Each tick is classed by CrossDirection.resolveDirection from its
								// price, bid and ask: IN adds its volume to bidVolume, OUT to
								// askVolume, and any other result is skipped.
								synchronized (list) {
									for (int i = 0; i < size; i++) {
										TickView tick = (TickView) list
												.get(i);
										if (CrossDirection
												.resolveDirection(tick
														.getPrice(), tick
														.getBid(), tick
														.getAsk()) == CrossDirection.IN) {
											bidVolume += tick.getVolume();
										} else if (CrossDirection
												.resolveDirection(
														tick.getPrice(),
														tick.getBid(),
														tick.getAsk()) == CrossDirection.OUT) {
											askVolume += tick.getVolume();
										}
									}
								}
							}
							tempStr = Formatter.formatWithUnitsDoubleScaled(
									bidVolume, priceDecimals);
							viewHolder.rowLabelC.setText(tempStr);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);

							tempStr = Formatter.formatWithUnitsDoubleScaled(
									askVolume, priceDecimals);
							viewHolder.rowLabelF.setText(tempStr);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);

							// Out-to-in ratio, 0 when there is no in volume; 300 out and 200 in
							// give 1.5.
							float result = 0.0f;
							if (bidVolume != 0)
								result = (float) (askVolume / bidVolume);

							viewHolder.rowLabelI.setText(Formatter
									.formatPriceFloat(result, isIndex));
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
						}
						break;

					// 52-week layout: A getMaxBid, B getMinAsk, C getSettlement, and from
					// PriceStats D the open, E close divided by open, F the high.
					case W52_STOCK: {
						PriceStats stats = entry.getDataObjectA();

						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}

						} else {
							if (isHK) {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceShort(
														entry.getMaxBid(),
														isIndex));
							} else {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceFloat(
														entry.getMaxBid(),
														isIndex));
							}
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							this.applyChangeColors(entry.getMaxBid(),
									viewHolder.rowLabelA);
							if (isHK) {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceShort(
														entry.getMinAsk(),
														isIndex));
							} else {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceFloat(
														entry.getMinAsk(),
														isIndex));
							}
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							this.applyChangeColors(entry.getMinAsk(),
									viewHolder.rowLabelB);
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(
											entry.getSettlement(),
											priceDecimals));
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);

							if (stats != null) {
								String tempStr = "";
								viewHolder.rowLabelD.setText(Formatter
										.formatPriceFloat(stats.getOpen(),
												isIndex));
								viewHolder.rowLabelD
										.setBackgroundColor(ColorPalette.neutralColor);
								// E is rewritten only when the stats open is non-zero, so a zero
								// open leaves its earlier text. Example: close 60 over open 50
								// gives 1.2; a non-positive ratio shows dashes.
								if (stats.getOpen() != 0) {
									float iChannel = entry.getClosePrice()
											/ stats.getOpen();

									if (iChannel > 0) {
										tempStr = Formatter
												.formatPriceFloat(iChannel,
														isIndex);
									} else {
										tempStr = "----";
									}
									viewHolder.rowLabelE.setText(tempStr);
								}
								viewHolder.rowLabelE
										.setBackgroundColor(ColorPalette.neutralColor);
								// Indexes format the high with the index formatter; others use
								// formatPriceSmart, with dashes for a non-positive high.
								if (isIndex) {
									tempStr = Formatter
											.formatPriceFloat(stats
													.getHigh(), isIndex);

								} else {
									float dataChannel = stats.getHigh();

									if (dataChannel > 0) {
										tempStr = Formatter
												.formatPriceSmart(dataChannel);
									} else {
										tempStr = "----";
									}
								}
								viewHolder.rowLabelF.setText(tempStr);
								viewHolder.rowLabelF
										.setBackgroundColor(ColorPalette.neutralColor);
							}
						}
						break;
					}

					case Best5:
						// Sector 28 layout: best bid in A and best ask in G, the two largest bid
						// queues (quantity E and F, broker B and C), the two largest ask queues
						// (quantity K and L, broker H and I), and total bid and ask quantity in D
						// and J. Labels are cleared first, and D and J keep dashes when there is
						// no order book.
						if (subType == 28) {
							viewHolder.rowLabelA.setText("");
							viewHolder.rowLabelB.setText("");
							viewHolder.rowLabelC.setText("");
							viewHolder.rowLabelE.setText("");
							viewHolder.rowLabelF.setText("");
							viewHolder.rowLabelH.setText("");
							viewHolder.rowLabelG.setText("");
							viewHolder.rowLabelI.setText("");
							viewHolder.rowLabelK.setText("");
							viewHolder.rowLabelL.setText("");
							viewHolder.rowLabelD.setText("----");
							viewHolder.rowLabelJ.setText("----");
							float askTotal = 0;
							if (entry.getStockDataA() != null) {
								OrderBook book = entry.getStockDataA();
								viewHolder.rowLabelA.setText(Formatter
										.formatPriceFloat(book.getBidPrice(),
												isIndex));
								this.applyChangeColors(book.getBidPrice(),
										viewHolder.rowLabelA);
								viewHolder.rowLabelG.setText(Formatter
										.formatPriceFloat(book.getAskPrice(),
												isIndex));
								this.applyChangeColors(book.getAskPrice(),
										viewHolder.rowLabelG);

								// Keep the largest broker and the second largest
								float bidTotal = 0;
								// One pass keeps the largest and second-largest quantity; the <=
								// test lets a later equal queue take first place and pushes the
								// old first to second. Quantities 30, 50, 50 end with first at
								// index 2 and second at index 1.
								float bidMax = 0;
								float bidSecondMax = 0;
								int bidFirst = 0;
								int bidSecond = 0;
								for (int i = 0; i < book.getBids().size(); i++) {
									bidTotal += ((Level) book.getBids().get(i))
											.getQuantity();
									if (bidMax <= ((Level) book.getBids()
											.get(i)).getQuantity()) {
										bidSecondMax = bidMax;
										bidMax = ((Level) book.getBids().get(i))
												.getQuantity();
										bidSecond = bidFirst;
										bidFirst = i;
									} else if (bidSecondMax <= ((Level) book.getBids()
											.get(i)).getQuantity()) {
										bidSecondMax = ((Level) book.getBids().get(i))
												.getQuantity();
										bidSecond = i;
									}
								}
								// Second entries are shown only with at least two levels; with one
								// level bidSecond stays 0, the same index as the first.
								if (book.getBids().size() > 0) {
									viewHolder.rowLabelE.setText(Formatter
											.formatWithUnits(((Level) book
													.getBids().get(bidFirst))
													.getQuantity(),
													priceDecimals));
									viewHolder.rowLabelB.setText(((Level) book
											.getBids().get(bidFirst))
											.getMarket().getBrokerName());
									if (book.getBids().size() > 1) {
										viewHolder.rowLabelF.setText(Formatter
												.formatWithUnits(((Level) book
														.getBids().get(
																bidSecond))
														.getQuantity(),
														priceDecimals));
										viewHolder.rowLabelC.setText(((Level) book
												.getBids().get(bidSecond))
												.getMarket().getBrokerName());
									}
								}

								// Same top-two selection for the ask side, also summing askTotal.
								int askFirst = 0;
								float askMax = 0;
								float askSecondMax = 0;
								int askSecond = 0;
								for (int i = 0; i < book.getAsks().size(); i++) {
									askTotal += ((Level) book.getAsks().get(i))
											.getQuantity();
									if (askMax <= ((Level) book.getAsks()
											.get(i)).getQuantity()) {
										askSecondMax = askMax;
										askMax = ((Level) book.getAsks().get(i))
												.getQuantity();
										askSecond = askFirst;
										askFirst = i;
									} else if (askSecondMax <= ((Level) book.getAsks()
											.get(i)).getQuantity()) {
										askSecondMax = ((Level) book.getAsks().get(i))
												.getQuantity();
										askSecond = i;
									}
								}
								if (book.getAsks().size() > 0) {
									viewHolder.rowLabelK.setText(Formatter
											.formatWithUnits(((Level) book
													.getAsks().get(askFirst))
													.getQuantity(),
													priceDecimals));
									viewHolder.rowLabelH.setText(((Level) book
											.getAsks().get(askFirst))
											.getMarket().getBrokerName());
									if (book.getAsks().size() > 1) {
										viewHolder.rowLabelL.setText(Formatter
												.formatWithUnits(((Level) book
														.getAsks().get(
																askSecond))
														.getQuantity(),
														priceDecimals));
										viewHolder.rowLabelI.setText(((Level) book
												.getAsks().get(askSecond))
												.getMarket().getBrokerName());
									}
								}
								// Totals are written after both scans.
								viewHolder.rowLabelD.setText(Formatter
										.formatWithUnits(bidTotal,
												priceDecimals));
								viewHolder.rowLabelJ.setText(Formatter
										.formatWithUnits(askTotal,
												priceDecimals));
							}
						} else {
							// Five-level layout: for each level from getPortfolioList, bid price
							// goes to A-E, bid volume to F-J, ask price to K-O and ask volume to
							// P-T, one row per level.
							List list = entry.getPortfolioList();
							TextView[] bidTextViews = new TextView[] {
									viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE, };
							TextView[] sizeTextViews = new TextView[] {
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI,
									viewHolder.rowLabelJ, };
							TextView[] askTextViews = new TextView[] {
									viewHolder.rowLabelK,
									viewHolder.rowLabelL,
									viewHolder.rowLabelM,
									viewHolder.rowLabelN,
									viewHolder.rowLabelO, };
							TextView[] orderTextViews = new TextView[] {
									viewHolder.rowLabelP,
									viewHolder.rowLabelQ,
									viewHolder.rowLabelR,
									viewHolder.rowLabelS,
									viewHolder.rowLabelT, };
							// stockValues has one slot more than the list; the first loop fills it
							// with bid volumes and raises maxLevelValue before any size is padded.
							float[] stockValues = new float[ list.size() + 1 ];

							synchronized (list) {
								for (int i = 0; i < list.size(); i++) {
									stockValues[i] = ((BidAskLevel) list
											.get(i)).getBidVolume();
									if (maxLevelValue < stockValues[i]) {
										maxLevelValue = stockValues[i];
									}
								}

								for (int i = 0; i < list.size(); i++) {
									if (isHK) {
										bidTextViews[i].setText(Formatter
												.formatPriceShort(
														((BidAskLevel) list
																.get(i)).getBidPrice(),
														isIndex));
									} else {
										bidTextViews[i].setText(Formatter
												.formatPriceForCode(
														((BidAskLevel) list
																.get(i)).getBidPrice(),
														isIndex,
														currentCode));
									}
									this.applyChangeColors(
											((BidAskLevel) list.get(i)).getBidPrice(),
											bidTextViews[i]);
									// Bid volumes are padded against maxLevelValue so the size
									// column lines up; with a maximum of 500 a volume of 5 gets
									// four leading spaces.
									sizeTextViews[i].setText(padLeft(
											Formatter
													.formatWithUnits(
															((BidAskLevel) list
																	.get(i))
																	.getBidVolume(),
															priceDecimals),
											stockValues[i], maxLevelValue)
											.toString());
									if (isHK) {
										askTextViews[i]
												.setText(Formatter
														.formatPriceShort(
																((BidAskLevel) list
																		.get(i)).getAskPrice(),
																isIndex));
									} else {
										askTextViews[i]
												.setText(Formatter
														.formatPriceForCode(
																((BidAskLevel) list
																		.get(i)).getAskPrice(),
																isIndex,
																currentCode));
									}

									this.applyChangeColors(
											((BidAskLevel) list.get(i)).getAskPrice(),
											askTextViews[i]);
									orderTextViews[i]
											.setText(Formatter
													.formatWithUnits(
															((BidAskLevel) list
																	.get(i))
																	.getAskVolume(),
															priceDecimals));
								}

								// Rows after the last level, up to the fifth, are blanked and
								// their colours reset, so a shorter book leaves no stale values.
								for (int i = list.size(); i <= 4; i++) {
									bidTextViews[i].setText("");
									this.applyChangeColors(0,
											bidTextViews[i]);
									sizeTextViews[i].setText("");
									askTextViews[i].setText("");
									this.applyChangeColors(0,
											askTextViews[i]);
									orderTextViews[i].setText("");
								}
							}
						}
						break;

					case INFO_FUTURE: {
						Best5Data dataA = entry.getDataObjectC();
						List list = entry.getItemsSynced();
						String tempStr = "";
						double bidVolume = 0;
						double askVolume = 0;
						// A missing data object blanks nine labels; the tick list is fetched
						// before this check but is not scanned.
						if (entry.getDataObjectC() == null) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA.setText(Formatter
									.formatPriceForCode(
											entry.getPrevHigh(), false,
											currentCode));
							this.applyChangeColors(entry.getPrevHigh(),
									viewHolder.rowLabelA);
							viewHolder.rowLabelB.setText(Formatter
									.formatPriceForCode(
											entry.getClosePrice(), false,
											currentCode));
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelB);

							viewHolder.rowLabelD.setText(Formatter
									.formatPriceForCode(
											dataA.getBidPrice(), false,
											currentCode));
							this.applyChangeColors(dataA.getBidPrice(),
									viewHolder.rowLabelD);
							viewHolder.rowLabelE.setText(Formatter
									.formatPriceForCode(
											dataA.getAskPrice(), false,
											currentCode));
							this.applyChangeColors(dataA.getAskPrice(),
									viewHolder.rowLabelE);
							viewHolder.rowLabelG.setText(Formatter
									.formatPriceForCode(
											dataA.getLastPrice(), false,
											currentCode));
							this.applyChangeColors(dataA.getLastPrice(),
									viewHolder.rowLabelG);
							// A zero total value shows dashes and keeps the current background.
							if (dataA.getTotalValue() != 0) {
								viewHolder.rowLabelH.setText(Formatter
										.formatWithUnits(
												dataA.getTotalValue(),
												priceDecimals));
								viewHolder.rowLabelH
										.setBackgroundColor(ColorPalette.neutralColor);
							} else {
								viewHolder.rowLabelH.setText("----");
							}

							// Same tick classification and locking as the OHL layouts.
							int size = list.size();
							if (size != 0) {
								synchronized (list) {
									for (int i = 0; i < size; i++) {
										TickView tick = (TickView) list
												.get(i);
										if (CrossDirection
												.resolveDirection(tick
														.getPrice(), tick
														.getBid(), tick
														.getAsk()) == CrossDirection.IN) {
											bidVolume += tick.getVolume();
										} else if (CrossDirection
												.resolveDirection(
														tick.getPrice(),
														tick.getBid(),
														tick.getAsk()) == CrossDirection.OUT) {
											askVolume += tick.getVolume();
										}
									}
								}
							}
							tempStr = Formatter.formatWithUnitsDoubleScaled(
									bidVolume, priceDecimals);

							viewHolder.rowLabelC.setText(tempStr);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							tempStr = Formatter.formatWithUnitsDoubleScaled(
									askVolume, priceDecimals);

							viewHolder.rowLabelF.setText(tempStr);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);

							float result = 0.0f;
							if (bidVolume != 0)
								result = (float) (askVolume / bidVolume);

							viewHolder.rowLabelI.setText(Formatter
									.formatPriceFloat(result, false));
						}
						break;
					}

					case INFO_WARRANT:
						if (entry.getDataObjectD() != null
								&& entry.getDataObjectD().getLegs() != null
								&& entry.getDataObjectD().getLegs().size() != 0
								&& entry.getDataObjectD().getLegs().get(0) != null
								&& ((WarrantLeg) entry.getDataObjectD()
										.getLegs().get(0)).getUnderlying() != null) {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelD
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelE
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);

							WarrantLeg leg = (WarrantLeg) entry
									.getDataObjectD().getLegs().get(0);
							// PortfolioManager.setUsIndex receives the underlying's full code
							// before the underlying's quote is read from symbolCache by that same
							// code.
							PortfolioManager.setUsIndex(leg.getUnderlying()
									.getFullCode());
							// This local quote shadows the field, so the colour helpers below
							// still use the warrant's own record.
							StockRecord quote = (PortfolioManager.symbolCache
									.get(leg.getUnderlying().getFullCode())).quoteHolder;
							viewHolder.rowLabelA.setText(Formatter
									.formatPriceFloat(quote
											.getClosePrice(), isIndex));

							viewHolder.rowLabelD.setText(Formatter
									.formatPriceFloat(entry
											.getDataObjectD().getPrice(),
											isIndex));

							// G is underlying close times leg weight divided by warrant close; 100
							// x 0.1 / 2 gives 5.0.
							viewHolder.rowLabelG.setText(Formatter
									.formatPriceFloat(
											quote.getClosePrice()
													* leg.getWeight()
													/ entry.getClosePrice(),
											isIndex));
							viewHolder.rowLabelB.setText(Formatter
									.formatPriceFloat(
											entry.getClosePrice(), isIndex));
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelB);
							// The weight is shown with four decimals, e.g. 0.1 as 0.1000.
							viewHolder.rowLabelE.setText(String.format(
									"%.4f", leg.getWeight()));

							// H divides by the underlying close, so it is computed only when that
							// close is non-zero; otherwise it shows dashes.
							if (quote.getClosePrice() != 0) {

								// Codes without "P" are calls, the rest puts
								if (stockCode.lastIndexOf("P") == -1) {
									// Formula: (warrant close / weight - (underlying close -
									// getDataObjectD price)) / underlying close x 100. Close 2,
									// weight 0.1, underlying 100 and price 90 give (20 - 10) / 100
									// x 100 = 10.
									viewHolder.rowLabelH
											.setText(Formatter
													.formatPriceFloat(
															((entry
																	.getClosePrice()
																	/ leg
																			.getWeight() - (quote
																	.getClosePrice() - entry
																	.getDataObjectD()
																	.getPrice()))
																	/ quote
																			.getClosePrice() * 100f),
															isIndex));
								} else {
									// Here the difference is reversed: the same numbers give (20 -
									// (90 - 100)) / 100 x 100 = 30.
									viewHolder.rowLabelH
											.setText(Formatter
													.formatPriceFloat(
															((entry
																	.getClosePrice()
																	/ leg
																			.getWeight() - (entry
																	.getDataObjectD()
																	.getPrice() - quote
																	.getClosePrice()))
																	/ quote
																			.getClosePrice() * 100f),
															isIndex));
								}

							} else {
								viewHolder.rowLabelH.setText("----");
							}
							viewHolder.rowLabelC.setText(leg
									.getUnderlying().getName());
							// Only the low 16 bits of getLotSize are handed to formatDateByStyle
							// with the YY_MM_DD style.
							viewHolder.rowLabelF.setText(Formatter
									.formatDateByStyle(entry
											.getDataObjectD().getLotSize() & 0xFFFF,
											DateFormat.YY_MM_DD));

							// rowLabelI takes one of two fixed labels, chosen by the same P test
							// as the H formula.
							viewHolder.rowLabelI
									.setText(stockCode.lastIndexOf("P") == -1 ? "認購"
											: "認售");
						} else {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("---");
								this.applyChangeColors(0, views[i]);
							}
						}

						break;

					default:
						break;
					}
					break;
				// Index and MarketIndex share the index layouts.
				case Index:
				case MarketIndex:
					switch (showType) {
					// Breadth layout from getDataObjectB: rows A-C, D-F and G-I hold value, value
					// per count and volume for the up, down and flat groups. Up value 900 over an
					// up count of 3 gives 300 in B.
					case BSD_INDEX: {
						IndexData indexData = entry.getDataObjectB();
						if (indexData == null) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelD
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelE
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelA.setText(Formatter
									.formatWithUnits(
											indexData.getUpValue(),
											priceDecimals));
							viewHolder.rowLabelB.setText(Formatter
									.formatPriceFloat(indexData.getUpValue()
											/ indexData.getUpCount(), isIndex));
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(
											(float) indexData.getUpVolume(),
											priceDecimals));
							viewHolder.rowLabelD.setText(Formatter
									.formatWithUnits(
											indexData.getDownValue(),
											priceDecimals));
							viewHolder.rowLabelE.setText(Formatter
									.formatPriceFloat(indexData.getDownValue()
											/ indexData.getDownCount(), isIndex));
							viewHolder.rowLabelF.setText(Formatter
									.formatWithUnits(
											(float) indexData.getDownVolume(),
											priceDecimals));
							viewHolder.rowLabelG.setText(Formatter
									.formatWithUnits(
											indexData.getFlatValue(),
											priceDecimals));
							viewHolder.rowLabelH.setText(Formatter
									.formatPriceFloat(indexData.getFlatValue()
											/ indexData.getFlatCount(), isIndex));
							viewHolder.rowLabelI.setText(Formatter
									.formatWithUnits(
											(float) indexData.getFlatVolume(),
											priceDecimals));
						}
						break;
					}

					case OHL_INDEX:
						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelD
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelE
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
							fontSize = Formatter.precisionForCompact(
									entry.getPrevHigh(), isIndex);
							if (isHK) {
								viewHolder.rowLabelA.setText(Formatter
										.formatPriceShort(entry.getPrevHigh(),
												isIndex));
								viewHolder.rowLabelA.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelA.setText(Formatter
										.formatPriceFloat(entry.getPrevHigh(),
												isIndex));
							}
							this.applyChangeColors(entry.getPrevHigh(),
									viewHolder.rowLabelA);
							fontSize = Formatter.precisionForCompact(
									entry.getClosePrice(), isIndex);
							if (isHK) {
								viewHolder.rowLabelB.setText(Formatter
										.formatPriceShort(entry.getClosePrice(),
												isIndex));
								viewHolder.rowLabelB.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelB.setText(Formatter
										.formatPriceFloat(entry.getClosePrice(),
												isIndex));
							}
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelB);
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(entry.getVolumeTotal(),
											priceDecimals));
							fontSize = Formatter.precisionForCompact(
									entry.getBidHigh(), isIndex);
							if (isHK) {
								viewHolder.rowLabelD.setText(Formatter
										.formatPriceShort(entry.getBidHigh(),
												isIndex));
								viewHolder.rowLabelD.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelD.setText(Formatter
										.formatPriceFloat(entry.getBidHigh(),
												isIndex));
							}
							this.applyChangeColors(entry.getBidHigh(),
									viewHolder.rowLabelD);
							// The change is computed only in this mode; the other index modes
							// leave refClose at 0 and never use it.
							refClose = entry.getClosePrice() - entry.getRefClose();
							fontSize = Formatter.precisionForCompact(refClose,
									isIndex);
							if (isHK) {
								viewHolder.rowLabelE.setText(Formatter
										.formatSignedFloat(refClose, isIndex));
								viewHolder.rowLabelE.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelE.setText(Formatter
										.formatSignedChange(refClose));
							}
							viewHolder.rowLabelE.setTextColor(ColorPalette
									.priceColor(entry.getRefClose(),
											entry.getClosePrice()));
							viewHolder.rowLabelF.setText(Formatter
									.formatWithUnits(entry.getAverageVolume(),
											priceDecimals));
							fontSize = Formatter.precisionForCompact(
									entry.getAskLow(), isIndex);
							if (isHK) {
								viewHolder.rowLabelG.setText(Formatter
										.formatPriceShort(entry.getAskLow(),
												isIndex));
								viewHolder.rowLabelG.setTextSize(fontSize);
							} else {
								viewHolder.rowLabelG.setText(Formatter
										.formatPriceFloat(entry.getAskLow(),
												isIndex));
							}
							this.applyChangeColors(entry.getAskLow(),
									viewHolder.rowLabelG);
							viewHolder.rowLabelH.setText(Formatter
									.formatRatioPercent(refClose,
											entry.getRefClose(), true, true));
							viewHolder.rowLabelH.setTextColor(ColorPalette
									.priceColor(entry.getRefClose(),
											entry.getClosePrice()));
							if (entry.getAverageVolume() == 0) {
								viewHolder.rowLabelI.setText("----");
							} else {
								viewHolder.rowLabelI.setText(Formatter
										.formatPriceFloat(entry.getVolumeTotal()
												/ entry.getAverageVolume(),
												false));
							}
						}
						break;

					// A zero getMaxBid marks missing 52-week data and blanks the three labels.
					case W52_INDEX:
						if (entry.getMaxBid() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							if (isHK) {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceShort(
														entry.getMaxBid(),
														isIndex));
							} else {
								viewHolder.rowLabelA
										.setText(Formatter
												.formatPriceFloat(
														entry.getMaxBid(),
														isIndex));
							}
							if (isHK) {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceShort(
														entry.getMinAsk(),
														isIndex));
							} else {
								viewHolder.rowLabelB
										.setText(Formatter
												.formatPriceFloat(
														entry.getMinAsk(),
														isIndex));
							}
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(entry.getSettlement(),
											priceDecimals));
						}

						break;

					default:
						break;
					}
					break;

				// Other types, such as Forex, use the plain formatters with no HK or code-specific
				// branch.
				default:
					refClose = entry.getClosePrice() - entry.getRefClose();
					switch (showType) {
					case BSD_STOCK:
						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelD
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelE
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
							// isNotEmpty follows the close formatted for G; when that is the
							// dashes marker, E and H also show dashes in blue.
							boolean isNotEmpty = false;
							String tempStr = Formatter.formatPriceFloat(
									entry.getClosePrice(), isIndex);
							if (tempStr.compareTo("----") != 0)
								isNotEmpty = true;
							viewHolder.rowLabelA.setText(Formatter
									.formatPriceFloat(entry.getLimitUp(),
											isIndex));
							this.applyChangeColors(entry.getLimitUp(),
									viewHolder.rowLabelA);
							viewHolder.rowLabelB.setText(Formatter
									.formatWithUnits(entry.getTradeCount(),
											priceDecimals));
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(entry.getAverageVolume(),
											priceDecimals));
							viewHolder.rowLabelD.setText(Formatter
									.formatPriceFloat(entry.getLimitDown(),
											isIndex));
							this.applyChangeColors(entry.getLimitDown(),
									viewHolder.rowLabelD);
							if (isNotEmpty) {
								viewHolder.rowLabelE.setText(Formatter
										.formatSignedChange(refClose));
								viewHolder.rowLabelE.setTextColor(ColorPalette
										.priceColor(entry.getRefClose(),
												entry.getClosePrice()));
							} else {
								viewHolder.rowLabelE.setText("----");
								viewHolder.rowLabelE.setTextColor(Color.BLUE);
							}
							viewHolder.rowLabelF.setText(Formatter
									.formatWithUnits(entry.getVolumeTotal(),
											priceDecimals));
							viewHolder.rowLabelG.setText(tempStr);
							this.applyTextColor(entry.getClosePrice(),
									viewHolder.rowLabelG);
							if (isNotEmpty) {
								viewHolder.rowLabelH.setText(Formatter
										.formatRatioPercent(refClose,
												entry.getRefClose(), true, true));
								this.applyTextColor(entry.getClosePrice(),
										viewHolder.rowLabelH);
							} else {
								viewHolder.rowLabelH.setText("----");
								viewHolder.rowLabelH.setTextColor(Color.BLUE);
							}
							if (entry.getAverageVolume() == 0) {
								viewHolder.rowLabelI.setText("----");
							} else {
								viewHolder.rowLabelI.setText(Formatter
										.formatPriceFloat(entry.getVolumeTotal()
												/ entry.getAverageVolume(),
												false));
							}
						}
						break;

					// Same tick classification as the stock OHL layout, with the out-to-in ratio
					// computed inline and 0 when there is no in volume.
					case OHL_STOCK:
						if (entry.getRefClose() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC,
									viewHolder.rowLabelD,
									viewHolder.rowLabelE,
									viewHolder.rowLabelF,
									viewHolder.rowLabelG,
									viewHolder.rowLabelH,
									viewHolder.rowLabelI, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							List list = entry.getItemsSynced();
							double bidVolume = 0;
							double askVolume = 0;
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelD
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelE
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelF
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelG
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelH
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelI
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelA.setText(Formatter
									.formatPriceFloat(entry.getPrevHigh(),
											isIndex));
							this.applyChangeColors(entry.getPrevHigh(),
									viewHolder.rowLabelA);
							viewHolder.rowLabelB.setText(Formatter
									.formatPriceFloat(entry.getClosePrice(),
											isIndex));
							this.applyChangeColors(entry.getClosePrice(),
									viewHolder.rowLabelB);
							viewHolder.rowLabelD.setText(Formatter
									.formatPriceFloat(entry.getBidHigh(),
											isIndex));
							this.applyChangeColors(entry.getBidHigh(),
									viewHolder.rowLabelD);
							if (Formatter.formatPriceFloat(entry.getClosePrice(),
									isIndex).compareTo("----") != 0) {
								viewHolder.rowLabelE.setText(Formatter
										.formatSignedChange(refClose));
								viewHolder.rowLabelE.setTextColor(ColorPalette
										.priceColor(entry.getRefClose(),
												entry.getClosePrice()));
							} else {
								viewHolder.rowLabelE.setText("----");
								viewHolder.rowLabelE.setTextColor(Color.BLUE);
							}
							viewHolder.rowLabelG.setText(Formatter
									.formatPriceFloat(entry.getAskLow(),
											isIndex));
							this.applyChangeColors(entry.getAskLow(),
									viewHolder.rowLabelG);
							viewHolder.rowLabelH.setText(Formatter
									.formatWithUnits(entry.getVolumeTotal(),
											priceDecimals));
							int size = list.size();
							if (size != 0) {
								synchronized (list) {
									for (int i = 0; i < size; i++) {
										TickView tick = (TickView) list
												.get(i);
										if (CrossDirection
												.resolveDirection(tick
														.getPrice(), tick
														.getBid(), tick
														.getAsk()) == CrossDirection.IN) {
											bidVolume += tick.getVolume();
										} else if (CrossDirection
												.resolveDirection(
														tick.getPrice(),
														tick.getBid(),
														tick.getAsk()) == CrossDirection.OUT) {
											askVolume += tick.getVolume();
										}
									}
								}
							}
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnitsDoubleScaled(bidVolume,
											priceDecimals));
							viewHolder.rowLabelF.setText(Formatter
									.formatWithUnitsDoubleScaled(askVolume,
											priceDecimals));
							viewHolder.rowLabelI.setText(Formatter
									.formatPriceFloat(bidVolume != 0
											? (float) (askVolume / bidVolume)
											: 0.0f, false));
						}
						break;

					case W52_INDEX:
						if (entry.getMaxBid() == 0) {
							TextView[] views = { viewHolder.rowLabelA,
									viewHolder.rowLabelB,
									viewHolder.rowLabelC, };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								this.applyChangeColors(0, views[i]);
							}
						} else {
							viewHolder.rowLabelA
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelB
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelC
									.setBackgroundColor(ColorPalette.neutralColor);
							viewHolder.rowLabelA.setText(Formatter
									.formatPriceFloat(entry.getMaxBid(),
											isIndex));
							viewHolder.rowLabelB.setText(Formatter
									.formatPriceFloat(entry.getMinAsk(),
											isIndex));
							viewHolder.rowLabelC.setText(Formatter
									.formatWithUnits(entry.getSettlement(),
											priceDecimals));
						}
						break;

					default:
						break;
					}
					break;
				}
			} else {
				// Market or sector differs from the cached one: the cached fields are replaced,
				// the mode is rebuilt from channelNumber and the panel is emptied without drawing.
				currentType = tempCommodity.getType();
				lastType = currentType;
				market = tempCommodity.getCode();
				subType = tempCommodity.getSectorId();
				resetTypeIds();
				this.removeAllViews();
			}
		} else {
			// Rejected symbol: the panel is emptied and type, market, sector and mode cleared, so
			// later binds take the null-type path.
			this.removeAllViews();
			currentType = null;
			market = null;
			subType = null;
			showType = ChartType.NULL;
		}

	}

	/**
	 * Rebuilds showType from channelNumber for the current product type, the inverse of
	 * resolveTypeIds; switching on the enum requires a non-null currentType. Shorter tables are
	 * clamped so a channel from a richer type still lands on a valid mode, e.g. channel 4 from a
	 * stock becomes futureTabs[3], Best5, for a future. Types without a case keep their showType.
	 */
	private void resetTypeIds() {
		switch (currentType) {
		case Stock:

			// The US check reads the commodity of the current portfolio symbol, not of
			// currentCode.
			if (CommodityData.securitiesStore.get(
					PortfolioManager.getCurrentSymbol()).getCode()
					.compareTo("US") != 0)
				showType = stockTabs[channelNumber];
			else {
				// A non-US stock indexes its five-entry table directly, which covers the channels
				// 0 to 4 that resolveTypeIds produces.
				if (channelNumber >= 3)
					showType = usStockTabs[2];
				else
					showType = usStockTabs[channelNumber];
			}
			break;

		case Warrant:
			showType = warrantTabs[channelNumber];
			break;

		// Channel 0 maps to OHL_INDEX and 1 to W52_INDEX, skipping the NULL slot; larger channels
		// clamp to the last entry.
		case Index:
			if (channelNumber == 0)
				showType = indexTabs[1];
			else if (channelNumber == 1)
				showType = indexTabs[2];
			else
				showType = indexTabs[Math.min(channelNumber, indexTabs.length - 1)];
			break;

		case Future:
			showType = futureTabs[Math.min(channelNumber, futureTabs.length - 1)];
			break;

		case MarketIndex:
			if (channelNumber >= 3)
				showType = marketIndexTabs[2];
			else
				showType = marketIndexTabs[channelNumber];
			break;

		// Warrant and ETF also index their five-entry tables directly.
		case ETF:
			showType = etfTabs[channelNumber];
			break;

		case Forex:
			showType = forexTabs[Math.min(channelNumber, forexTabs.length - 1)];

			break;
		}
	}

	/**
	 * Colours a price label against the cached quote. Zero means no price and gets blue text on
	 * the neutral background; otherwise text and background come from ColorPalette, given the
	 * value and the quote's getRefClose, getTargetIn and getTargetOut, held in that order by the
	 * three locals.
	 */
	private void applyChangeColors(float value, TextView view) {
		if (value == 0) {
			view.setTextColor(Color.BLUE);
			view.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float limitDown = quote.getRefClose();
			float refClose = quote.getTargetIn();
			float totalUp = quote.getTargetOut();

			view.setTextColor(ColorPalette.priceTextColor(limitDown, refClose,
					totalUp, value));
			view.setBackgroundColor(ColorPalette.priceBackColor(limitDown,
					refClose, totalUp, value, false));
		}
	}

	/**
	 * Like applyChangeColors but sets only the text colour, through priceTextColorAlt, leaving the
	 * background of a non-zero value as it was.
	 */
	private void applyTextColor(float value, TextView view) {
		if (value == 0) {
			view.setTextColor(Color.BLUE);
			view.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float limitDown = quote.getRefClose();
			float refClose = quote.getTargetIn();
			float totalUp = quote.getTargetOut();

			view.setTextColor(ColorPalette.priceTextColorAlt(limitDown,
					refClose, totalUp, value));
		}
	}

	/**
	 * Shows the broker queues for one side of the order book held by quote; nothing happens
	 * without an order book. The right half of the width selects the sell side, the left half the
	 * buy side. Both tables are built, one block per level: broker name, a tab, the quantity with
	 * a fixed unit suffix, then the source name and description or a placeholder line.
	 */
	void showBrokerDialog(float currentX)
	{
		boolean isBuy = true;
		if (currentX > this.getWidth() / 2)
			isBuy = false;
		if (this.quote.getStockDataA() != null) {
			OrderBook book = this.quote.getStockDataA();
			String buyTable = "";
			for (int i = 0; i < book.getBids().size(); i++) {
				buyTable += ((Level) book.getBids().get(i)).getMarket()
						.getBrokerName() + "\t";
				buyTable += Formatter.formatWithUnits(((Level) book
						.getBids().get(i)).getQuantity(), priceDecimals)
						+ "張" + "\n";
				if (((Level) book.getBids().get(i)).getSource() != null) {
					buyTable += ((Level) book.getBids().get(i)).getSource().getName() + " ";
					buyTable += ((Level) book.getBids().get(i)).getSource().getDescription() + "\n\n";
				} else {
					buyTable += "No Information" + " " + " " + "\n\n";
				}
			}

			String sellTable = "";
			for (int i = 0; i < book.getAsks().size(); i++) {
				sellTable += ((Level) book.getAsks().get(i)).getMarket()
						.getBrokerName() + "\t";
				sellTable += Formatter.formatWithUnits(((Level) book
						.getAsks().get(i)).getQuantity(), priceDecimals)
						+ "張" + "\n";
				if (((Level) book.getAsks().get(i)).getSource() != null) {
					sellTable += ((Level) book.getAsks().get(i)).getSource().getName() + " ";
					sellTable += ((Level) book.getAsks().get(i)).getSource().getDescription() + "\n\n";
				} else {
					sellTable += "No Information" + " " + " " + "\n\n";
				}
			}

			// The cancel button uses InfoMsgWmHideListener.
			dialog = new AlertDialog.Builder(this.getContext())
					.setTitle(isBuy ? getResources().getString(
							ResourceIds2.InfoMsg_BrokerBuy) : getResources()
							.getString(ResourceIds2.InfoMsg_BrokerSell))
					.setMessage(isBuy ? buyTable : sellTable)
					.setNegativeButton(ResourceIds2.alert_dialog_cancel,
							new InfoMsgWmHideListener(this)).create();
			// The dialog is shown only when the chosen side has levels: the sell dialog is gated
			// on asks, the buy dialog on bids.
			if (!isBuy && book.getAsks().size() > 0)
				dialog.show();
			else if (isBuy && book.getBids().size() > 0)
				dialog.show();
		}
	}

	/**
	 * Opens a single-choice mode chooser matched to the product type, with typeNumber as the
	 * checked item and a listener class per type. Stocks choose between the general and US item
	 * lists by the current symbol's code; ETF, Forex and any other type use the default list.
	 * Nothing is shown while currentType is null.
	 */
	public void showSelectDialog()
	{
		if (currentType != null) {
			switch (currentType) {
			case Stock:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(
								CommodityData.securitiesStore.get(
										PortfolioManager.getCurrentSymbol()).getCode()
										.compareTo("US") != 0 ? ResourceIds.select_dialog_stock
										: ResourceIds.select_dialog_stock_us,
								typeNumber, new InfoMsgWmLocaleClickListener(this))
						.setNegativeButton(ResourceIds2.cancal_btn,
								new InfoMsgWmExitListener(this)).create();
				dialog.show();
				break;
			case Warrant:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(ResourceIds.select_dialog_warrant,
								typeNumber, new InfoMsgWmStockClickListener(this))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
								new InfoMsgWmDismissListener(this)).create();
				dialog.show();
				break;
			case Index:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(ResourceIds.select_dialog_index,
								typeNumber,
								new InfoMsgWmShortIndexClickListener(this))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
								new InfoMsgWmQuitListener(this)).create();
				dialog.show();
				break;
			case Future:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(ResourceIds.select_dialog_future,
								typeNumber, new InfoMsgWmFutureClickListener(this))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
								new InfoMsgWmBackListener(this)).create();
				dialog.show();
				break;
			case MarketIndex:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(ResourceIds.select_dialog_marketindex,
								typeNumber,
								new InfoMsgWmIndexClickListener(this))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
								new InfoMsgWmCancelListener(this)).create();
				dialog.show();
				break;
			default:
				dialog = new AlertDialog.Builder(this.getContext())
						.setSingleChoiceItems(ResourceIds.select_dialog_defalut,
								typeNumber,
								new InfoMsgWmMixedClickListener(this))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
								new InfoMsgWmCloseListener(this)).create();
				dialog.show();
				break;
			}
		}
	}
	
	/**
	 * Turns showType into typeNumber and channelNumber for the current product type. The two are
	 * equal except for Index, where OHL_INDEX is type 1 but channel 0 and W52_INDEX type 2 but
	 * channel 1, matching indexTabs. A mode not listed for the type leaves both numbers unchanged;
	 * Best5 on a US stock keeps the previous channel.
	 */
	final void resolveTypeIds() {
		if (currentType != null) {
			switch (currentType) {
			case Stock:
			case ETF:
				if (CommodityData.securitiesStore.get(
						PortfolioManager.getCurrentSymbol()).getCode()
						.compareTo("US") != 0) {
					switch (showType) {
					case BSD_STOCK:
						typeNumber = 0;
						channelNumber = 0;
						break;
					case OHL_STOCK:
						typeNumber = 1;
						channelNumber = 1;
						break;
					case W52_STOCK:
						typeNumber = 2;
						channelNumber = 2;
						break;
					case Best5:
						typeNumber = 3;
						channelNumber = 3;
						break;
					case Sector:
						typeNumber = 4;
						channelNumber = 4;
						break;
					}
				} else {
					switch (showType) {
					case BSD_STOCK:
						typeNumber = 0;
						channelNumber = 0;
						break;
					case OHL_STOCK:
						typeNumber = 1;
						channelNumber = 1;
						break;
					case W52_STOCK:
						typeNumber = 2;
						channelNumber = 2;
						break;

					}
				}
				break;

			// For warrants INFO_WARRANT takes channel 2 and Best5 channel 3, their positions in
			// warrantTabs.
			case Warrant:
				switch (showType) {
				case BSD_STOCK:
					typeNumber = 0;
					channelNumber = 0;
					break;
				case OHL_STOCK:
					typeNumber = 1;
					channelNumber = 1;
					break;
				case Best5:
					typeNumber = 3;
					channelNumber = 3;
					break;
				case INFO_WARRANT:
					typeNumber = 2;
					channelNumber = 2;
					break;
				case Sector:
					typeNumber = 4;
					channelNumber = 4;
					break;

				}
				break;
			case Index:
				switch (showType) {
				case OHL_INDEX:
					typeNumber = 1;
					channelNumber = 0;
					break;
				case W52_INDEX:
					typeNumber = 2;
					channelNumber = 1;
					break;
				}
				break;

			case Future:
				switch (showType) {
				case BSD_STOCK:
					typeNumber = 0;
					channelNumber = 0;
					break;
				case OHL_STOCK:
					typeNumber = 1;
					channelNumber = 1;
					break;
				case Best5:
					typeNumber = 3;
					channelNumber = 3;
					break;
				case INFO_FUTURE:
					typeNumber = 2;
					channelNumber = 2;
					break;

				}
				break;

			case MarketIndex:

				switch (showType) {
				case BSD_INDEX:
					typeNumber = 0;
					channelNumber = 0;
					break;
				case OHL_INDEX:
					typeNumber = 1;
					channelNumber = 1;
					break;
				case W52_INDEX:
					typeNumber = 2;
					channelNumber = 2;
					break;
				}
				break;

			default:
				switch (showType) {
				case BSD_STOCK:
					typeNumber = 0;
					channelNumber = 0;
					break;
				case OHL_STOCK:
					typeNumber = 1;
					channelNumber = 1;
					break;
				case W52_INDEX:
					typeNumber = 2;
					channelNumber = 2;
					break;
				}

				break;
			}
		}
	}
	
	/**
	 * Numeric form of showType, turned back into a mode by setFormPref through
	 * ChartType.fromIndex.
	 */
	public int getShowTypeID() {
		return showType.getIndex();
	}

	/**
	 * Loads the type, flags, market and sector of stockCode without writing labels or clearing the
	 * panel, and rebuilds showType from channelNumber. It uses the same acceptance test as
	 * switchSecurity; a rejected symbol empties the panel and clears type, market and sector but
	 * leaves showType.
	 */
	public void loadSecurity(String stockCode) {
		if (stockCode != null
				&& PortfolioManager.symbolCache.containsKey(stockCode)
				&& PortfolioManager.getCurrentSymbol().compareTo("") != 0
				&& CommodityData.securitiesStore.contains(stockCode)) {
			currentCode = stockCode;
			CommodityData tempCommodity = CommodityData.securitiesStore
					.get(currentCode);
			currentType = tempCommodity.getType();
			lastType = currentType;
			resetTypeIds();
			isIndex = tempCommodity.getType() == ProductType.Index
					|| tempCommodity.getType() == ProductType.MarketIndex;
			market = tempCommodity.getCode();
			isHK = market.equals("HK");
			subType = tempCommodity.getSectorId();
		} else {
			this.removeAllViews();
			currentType = null;
			market = null;
			subType = null;
		}

	}

	/**
	 * Restores a saved mode only when it belongs to the current portfolio symbol. loadSecurity
	 * runs resetTypeIds, so the showType read from getShowTypeId is replaced by the mode derived
	 * from the saved channelNumber; the two agree when the saved pair came from resolveTypeIds.
	 * The panel is emptied afterwards.
	 */
	public void setFormPref(InfoSelectionState args) {
		String currentSymbol = PortfolioManager.getCurrentSymbol();

		if (args.getCommodity().compareTo(currentSymbol) == 0) {
			showType = ChartType.fromIndex(args.getShowTypeId());
			typeNumber = args.getTypeNumber();
			channelNumber = args.getChannelNumber();
			loadSecurity(args.getCommodity());
			this.removeAllViews();
			if (lastType != null && lastType != ProductType.ETF
					&& !CommodityData.securitiesStore.contains(currentSymbol)) {
			}
		}
	}

	/**
	 * Replaces the single static listener notified by notifyRunData; null silences it.
	 */
	public static void setOnRunDataListener(OnCompleteListener l) {
		runDataListener = l;
	}

	/**
	 * Calls the completion listener when one is set; bindView calls this after each bind except in
	 * its last type group and the null-type path.
	 */
	private static void notifyRunData() {
		if (runDataListener != null) {
			runDataListener.onComplete();
		}
	}
}
