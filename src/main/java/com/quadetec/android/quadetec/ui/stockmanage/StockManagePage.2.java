package com.quadetec.android.quadetec.ui.stockmanage;
import android.content.Context;
import android.widget.EditText;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.quote.QuoteEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import java.util.ArrayList;
import java.util.List;

public class StockManageMainActivity extends ActionMenuActivity {
	/**
	 * Static, so these values are shared by every instance of the page.
	 */
	public static int tabIndex = 0;
	public static int actionType2 = 0;
	public static int viewMode = 0;
	public static int itemIndex = 0;
	public static String stockCode = "";
	String[] labels;
	EditText amountInput;

	private FontFitTextView summaryView;

	double buyMargin = 60;
	PortfolioManager recordStore = null;
	int lastIndex = -1;

	// Maps an action type name to its short display label
	public String showAddActionDialog(String actionName) {
		String temp = "";
		// valueOf throws for a name that is not an ActionType constant; a code not listed below
		// returns an empty string.
		switch (ActionType.valueOf(actionName).getCode()) {
		case 10:	temp = "現買";	break;
		case 11:	temp = "現賣";	break;
		case 12:	temp = "現無償";	break;
		case 13:	temp = "現有償";	break;
		case 14:	temp = "零買";	break;
		case 15:	temp = "零賣";	break;
		case 20:	temp = "資買";	break;
		case 21:	temp = "資賣";	break;
		case 22:	temp = "資無償";	break;
		case 23:	temp = "資有償";	break;
		case 24:	temp = "現金償";	break;
		case 25:	temp = "資補繳";	break;
		case 26:	temp = "券賣";	break;
		case 30:	temp = "券買";	break;
		case 31:	temp = "券賣";	break;
		case 32:	temp = "現券償";	break;
		case 33:	temp = "券補繳";	break;
		case 34:	temp = "資買";	break;
		case 40:	temp = "存款";	break;
		case 41:	temp = "提款";	break;
		}
		return temp;
	}

	// Prefills the amount input once from the cached quote of the current stock
	final void refreshAmountText() {
		if (!initialized)
			return;
		// Prefill needs a selected stock and actionType2 equal to 2.
		if (stockCode.equals("") || actionType2 != 2)
			return;
		// Only these item indices in view modes 0, 1 and 2 prefill the price; any other mode or
		// index leaves the input untouched.
		boolean flag = (viewMode == 0 && (itemIndex == 0 || itemIndex == 1
				|| itemIndex == 4 || itemIndex == 5))
				|| (viewMode == 1 && (itemIndex == 0 || itemIndex == 1 || itemIndex == 6))
				|| (viewMode == 2 && (itemIndex == 0 || itemIndex == 1 || itemIndex == 4));
		if (flag) {
			// The cache entry is cast to QuoteEntry; the last price is formatted as a fraction
			// before it is shown.
			String s = Formats.formatFraction(Double.valueOf(((QuoteEntry) PortfolioEntry.symbolCache
					.get(stockCode)).quoteHolder.getLastPrice()));
			// A price formatted as "0" clears the input and leaves initialized set, so a later
			// call tries again.
			if (s.equals("0"))
				amountInput.setText(String.valueOf(""));
			else {
				amountInput.setText(String.valueOf(s));
				// Puts the cursor after the prefilled text so typing continues from the end.
				amountInput.setSelection(amountInput.getText().toString()
						.length());
				// Cleared only after a nonzero price is written, so the prefill happens once and
				// later calls cannot overwrite what the user types.
				initialized = false;
			}
		}
	}

	List loadItems(int index) {
		new ArrayList<Object>();
		if (index == 0) {
			// Every kind uses the same settings name; only the ActionKind differs between tabs.
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
		} else if (index == 1) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
		} else if (index == 2) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
		} else if (index == 3) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
		}  else if (index == 4) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
		} else if (index == 5) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
		} else if (index == 6) {
			recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.DEFAULT);
		}
		// Stored so that getItems and ensureSettings reuse this store while tabIndex still
		// matches.
		lastIndex = index;
		return recordStore.loadHistory();
	}

	public void ensureSettings() {
		// The store is rebuilt only when none exists or the tab changed; tabIndex 6 or above
		// leaves the current store in place.
		if (recordStore == null || lastIndex != tabIndex) {
			if (tabIndex == 0) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
			} else if (tabIndex == 1) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
			} else if (tabIndex == 2) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
			} else if (tabIndex == 3) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
			}  else if (tabIndex == 4) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
			} else if (tabIndex == 5) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
			}
		}

		// Recorded even when no store was built, so a later call with the same tab skips
		// rebuilding.
		lastIndex = tabIndex;
	}

	public List getItems() {
		// Unlike ensureSettings, tab 6 maps to ActionKind.DEFAULT here.
		if (recordStore == null || lastIndex != tabIndex) {
			if (tabIndex == 0) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.A);
			} else if (tabIndex == 1) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.B);
			} else if (tabIndex == 2) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.C);
			}  else if (tabIndex == 3) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.D);
			}  else if (tabIndex == 4) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.E);
			} else if (tabIndex == 5) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.F);
			} else if (tabIndex == 6) {
				recordStore = new PortfolioManager(context,"stockmanage_settings_transactionV3", ActionKind.DEFAULT);
			}
		}
		lastIndex = tabIndex;
		new ArrayList<Object>();
		List summaries = recordStore.loadSummaries();
		return summaries;
	}

	public void resetPending() {
		// The shared item listener is cleared only for action types 1 and 3.
		if (actionType2 == 1)
			StockRecord.setItemUpdatedListener((ItemUpdatedListener) null);
		else if (actionType2 == 3) {
			StockRecord.setItemUpdatedListener((ItemUpdatedListener) null);
		}
	}

	final void clearSettings() {
		recordTrade(((PortfolioManager) (null)));
	}

	private boolean initialized = false;

	/**
	 * Static and used by every PortfolioManager built here, so it must be set before any items
	 * load.
	 */
	static Context context;

}
