/*
 * Drives an order-entry form for options that places either one leg or a two-leg spread. onCreate
 * binds the views and loads the label arrays. onResume requests the option sectors, shows the
 * account and registers the order and quote listeners, then calls showContracts or waits under a
 * loading dialog until contracts exist. showContracts picks the near and far contracts from the
 * intent extras, or falls back to the first TXO contract, and fills the product, month and strike
 * choices. Strike labels and selections live in static OptionFormatter fields:
 * monthNames/monthIndex for the near leg and dayNames/dayIndex for the far leg. Dialog id 3 builds
 * the confirmation text from this state.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Q98ProOptionSubmitActivity extends ActionMenuActivity {
	/**
	 * Entries are "TICKER name" strings; buildContractNames clears and refills this same list
	 * object.
	 */
	List contractNames = new ArrayList();

	/**
	 * Null until refreshContractLists first runs, then holds distinct "name(TICKER)" product
	 * labels.
	 */
	List productNames = null;

	/**
	 * Index into specificationNames; showContracts sets it to 1 for a spread.
	 */
	int specificationIndex = 0;

	int conditionIndex = 0;

	int offsetKindIndex = 0;

	int dealConditionIndex = 0;

	private int pendingIndex = 0;

	/**
	 * Each ...Index field holds the position of the label shown on its button within the matching
	 * names array, so 0 or 1 for the buy/sell and call/put pairs.
	 */
	int buySell1Index = 0;

	int buySell2Index = 0;

	/**
	 * Position in productNames of the product whose label contains the extras' KEY_ID.
	 */
	int productIndex = 0;

	int month1Index = 0;

	int month2Index = 0;

	int callPut1Index = 0;

	int callPut2Index = 0;

	int trustConditionIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(LayoutIds.layout_q98_pro_option_submit);

		appContext = this.getApplicationContext();
		activity = this;
		// 觸動事件初始設定
		sideLayout = (LinearLayout) findViewById(ViewIds.widget80);
		accountText = (FontFitTextView) findViewById(ViewIds.accId);
		commodityNameText = (TextView) findViewById(ViewIds.OptionName);
		multiLegLayout = (LinearLayout) findViewById(ViewIds.layout_multi);
		volumeEdit = (EditText) findViewById(ViewIds.EditTextVolume);
		priceEdit = (EditText) findViewById(ViewIds.EditTextPrice);
		specificationButton = (FakeSpinnerButton) findViewById(ViewIds.ButtonSpecification);
		changeOptionButton = (MainButton) findViewById(ViewIds.ButtonChangeOption);
		offsetKindButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerOffsetKind);
		buySell1Button = (FakeSpinnerButton) findViewById(ViewIds.ButtonBuySell1);
		buySell2Button = (FakeSpinnerButton) findViewById(ViewIds.ButtonBuySell2);
		month1Button = (FakeSpinnerButton) findViewById(ViewIds.ButtonMonth1);
		month2Button = (FakeSpinnerButton) findViewById(ViewIds.ButtonMonth2);
		performancePrice1Button = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPerformancePrice1);
		performancePrice2Button = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPerformancePrice2);
		callPut1Button = (FakeSpinnerButton) findViewById(ViewIds.SpinnerCallPut1);
		callPut2Button = (FakeSpinnerButton) findViewById(ViewIds.SpinnerCallPut2);
		priceButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerPrice);
		trustConditionButton = (FakeSpinnerButton) findViewById(ViewIds.SpinnerTrustCondition);
		submitButton = (MainButton) findViewById(ViewIds.optionSubmit);
		cancelButton = (MainButton) findViewById(ViewIds.optionCancel);
		passwordEdit = (EditText) findViewById(ViewIds.password_text);
		infoLayout = (ViewGroup) findViewById(ViewIds.info_layout);

		getLayoutInflater().inflate(LayoutIds.option_realtime_info, infoLayout);
		// Only the inflated info view is expected as infoLayout's first child, and it is cast to
		// OrderOptionInfo.
		optionInfoView = (OrderOptionInfo) infoLayout.getChildAt(0);
		optionInfoView.bindViews();
		// Gives the info view the price field so it can act on the price input.
		optionInfoView.setPriceEdit((EditText) findViewById(ViewIds.EditTextPrice));

		// The buy background matches the default side1 of BUY.
		sideLayout
				.setBackgroundColor(getResources().getColor(
						ColorIds.OrderBuyBackgroundColor));

		// One listener serves every control, so adding a button means registering it here and
		// handling its view in that listener.
		specificationButton.setOnClickListener(buttonClickListener);
		offsetKindButton.setOnClickListener(buttonClickListener);
		changeOptionButton.setOnClickListener(buttonClickListener);
		buySell1Button.setOnClickListener(buttonClickListener);
		buySell2Button.setOnClickListener(buttonClickListener);
		month1Button.setOnClickListener(buttonClickListener);
		month2Button.setOnClickListener(buttonClickListener);
		performancePrice1Button.setOnClickListener(buttonClickListener);
		performancePrice2Button.setOnClickListener(buttonClickListener);
		callPut1Button.setOnClickListener(buttonClickListener);
		callPut2Button.setOnClickListener(buttonClickListener);
		priceButton.setOnClickListener(buttonClickListener);
		trustConditionButton.setOnClickListener(buttonClickListener);
		submitButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);

		// 文字讀取
		specificationNames = getResources().getStringArray(
				ResourceIds.option_specification);
		if (BrokerConfig.brokerType != BrokerType.JIHSUN) { // as Q98ProFutureSubmitActivity: all but JIHSUN (it read MEGA only, leaving YUANTA, whose option page opens this entry, none)
			offsetKindNames = getResources().getStringArray(
					ResourceIds.option_Offset_Kind_Yuanta);
			// This default offset mode pairs with the first label array; showContracts overrides
			// it with CLOSE_POSITION whenever intent extras are present.
			offsetMode = OrderCategory.AUTO_TRADE;
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			offsetKindNames = getResources().getStringArray(
					ResourceIds.option_Offset_Kind_Jihsun);
			offsetMode = OrderCategory.NEW;
		}

		trustConditionNames = getResources().getStringArray(
				ResourceIds.future_Trust_Condition);
		contractTypeNames = getResources().getStringArray(
				ResourceIds.futuretype_edit);
		dealConditionNames = getResources().getStringArray(
				ResourceIds.future_deal_Condition);
		callPutNames = getResources().getStringArray(
				ResourceIds.option_call_put);

		// 初始標籤
		specificationButton.setText(specificationNames[0]);
		// The label array is assigned in either branch above, because a broker type either equals
		// the tested value or does not.
		offsetKindButton.setText(offsetKindNames[0]);
		priceButton.setText(contractTypeNames[0]);
		trustConditionButton.setText(trustConditionNames[0]);
		contractsLoading = new LoadingDialog(this); // the contracts' wait, shown until they load
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume so the option contracts are requested even if the option board was
		// never opened.
		subscribeOptionQuotes();
		// The stored account index may be out of range; in that case it falls back to the first
		// secondary entry. That fallback is taken only when the secondary entries list is not empty.
		try {
			Commodity uc = (Commodity) LoginManager.getInstance().getSecondaryEntries()
					.get(UserInfoStore.getAccountIndex());
			// Label format is category code, a space, category name, a dash, the entry code, then
			// the entry name with its spaces removed.
			accountText.setText(uc.getCategory().getCode() + " "
					+ uc.getCategory().getName() + "-" + uc.getCode()
					+ uc.getName().toString().replace(" ", ""));
		} catch (Exception e) {
			if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
				Commodity uc = (Commodity) LoginManager.getInstance()
						.getSecondaryEntries().get(0);
				accountText.setText(uc.getCategory().getCode() + " "
						+ uc.getCategory().getName() + "-" + uc.getCode()
						+ uc.getName().toString().replace(" ", ""));
			} else {
				accountText.setText("");
			}
		}
		// These listeners are paired with the clears in onPause, so callbacks reach the form only
		// while it is in the foreground.
		FutureOrders.setListener(marketListener);
		QuoteManager.setListener(dataListener);
		// With no option contract known yet (the option board not opened in this process), the form waits under the
		// loading notice, as the classic entry does, for the contracts subscribeOptionQuotes asked for; dataListener's
		// refresh (RefreshRunnable) shows it once they come.
		if (QuoteManager.getContracts().size() == 0) {
			contractsLoading.show();
			return;
		}
		showContracts();
	}

	@Override
	protected void onPause() {
		// Clearing the handler as well stops the OptionChangeListener2 installed by showContracts
		// from reaching a paused form.
		FutureOrders.setListener((OrderCallback) null);
		QuoteManager.setListener((DataRefreshListener) null);
		QuoteManager.setHandler(null);
		super.onPause();
	}

	/**
	 * Fills the form from the known contracts: the product lists, the legs the intent names (or the first TXO
	 * contract) and their strikes. Dismisses the contracts' loading notice first.
	 */
	final void showContracts() {
		if (contractsLoading.isShowing()) {
			contractsLoading.dismiss();
		}
		refreshContractLists();

		Bundle bundle = this.getIntent().getExtras();
		String firstContract = "";
		String spreadContract = "";
		// getInt returns 0 for a missing KEY_VOL, and that 0 is turned into 1, so the volume is
		// never shown as 0 from the extras.
		volumeEdit.setText("1");
		if (bundle != null) {
			int mq = bundle.getInt("KEY_VOL");
			if (mq == 0) {
				mq = 1;
			}
			volumeEdit.setText("" + mq);

			String name1 = bundle.getString("KEY_ID");
			String name2 = bundle.getString("KEY_NAME");
			String name3 = bundle.getString("KEY_MONTH");
			// Built as "id name month"; for example KEY_ID "TXO", KEY_NAME "Name" and KEY_MONTH
			// "06" give "TXO Name06".
			firstContract = name1 + " " + name2 + name3;

			String name2_1 = bundle.getString("KEY_ID2");
			String name2_2 = bundle.getString("KEY_NAME2");
			if (name2_1 != null && name2_1.length() > 0) {
				String name2_3 = bundle.getString("KEY_MONTH2");
				spreadContract = name2_1 + " " + name2_2 + name2_3;
			}
		}

		// 接收從選擇權查詢頁面拉過來的參數
		String firstId = "";
		String firstMonth = "";
		String spreadId = "";
		String spreadMonth = "";
		if (firstContract != null && firstContract.length() > 0) {
			nearContract = null;
			farContract = null;
			// The month label is the last two characters and the ticker the text before the first
			// space, so "TXO Name06" yields month "06" and id "TXO".
			firstMonth = firstContract.substring(firstContract.length() - 2);
			firstId = firstContract.split(" ")[0];
		}
		if (spreadContract != null && spreadContract.length() > 0) {
			spreadMonth = spreadContract
					.substring(spreadContract.length() - 2);
			spreadId = spreadContract.split(" ")[0];
		}
		OptionContract defaultContract = null;
		// One pass records the first TXO contract as a default and the contracts whose ticker and
		// label match each leg. It stops early once every leg it needs is found.
		for (OptionContract c : (Collection<OptionContract>) QuoteManager.getContracts()) {
			if (c.getTicker().equals("TXO") && defaultContract == null) {
				defaultContract = c;
			}
			if (c.getTicker().equals(firstId) && c.getLabel().equals(firstMonth)) {
				nearContract = c;
			}
			if (spreadId.length() > 0 && c.getTicker().equals(spreadId)
					&& c.getLabel().equals(spreadMonth)) {
				farContract = c;
			}
			if (defaultContract != null && nearContract != null
					&& (spreadId.length() == 0 || farContract != null)) {
				break;
			}
		}
		if (defaultContract != null && nearContract == null) {
			nearContract = defaultContract;
		}
		// A single-leg order keeps farContract equal to nearContract, which updateOptionInfo
		// relies on to pick the near leg.
		if (farContract == null) {
			farContract = nearContract;
		}

		// MAX_VALUE marks both strike indexes as unchosen, so buildStrikeLabels may fill in a
		// default near the turnover price.
		OptionFormatter.monthIndex = Integer.MAX_VALUE;
		OptionFormatter.dayIndex = Integer.MAX_VALUE;
		QuoteManager.setHandler(new OptionChangeListener2(this));

		// 接收從查詢頁面拉過來的參數
		if (bundle != null) {

			// 平倉
			if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
				// Extras mean closing a position, so the close-position label is shown; its index
				// differs because each broker type has its own label array.
				offsetKindButton.setText(offsetKindNames[2]);
				offsetKindIndex = 2;
			} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
				offsetKindButton.setText(offsetKindNames[1]);
				offsetKindIndex = 1;
			}
			offsetMode = OrderCategory.CLOSE_POSITION;
			// Only a value of 1 selects sell; 0 or a missing key selects buy.
			int isSell = bundle.getInt("KEY_BUYSELL");
			if (isSell == 1) {
				side1 = Side.SELL;
				buySell1Button.setText(dealConditionNames[1]);
				buySell1Index = 1;
			} else {
				side1 = Side.BUY;
				buySell1Button.setText(dealConditionNames[0]);
				buySell1Index = 0;
			}
			setBackgroundForSide(buySell1Index);

			// 權利金欄位call put
			if (bundle.getInt("KEY_CP") == 1) {
				nearCallPut = OptionType.PUT;
				callPut1Button.setText(callPutNames[1]);
				callPut1Index = 1;
			} else {
				nearCallPut = OptionType.CALL;
				callPut1Button.setText(callPutNames[0]);
				callPut1Index = 0;
			}
			List monthList = null;
			// productNames is filled by refreshContractLists earlier in showContracts. If no product
			// contains KEY_ID, monthList stays null and the month loop below throws.
			for (int i = 0; i < productNames.size(); i++) {
				if (((String) productNames.get(i)).contains(bundle
						.getString("KEY_ID"))) {
					monthList = getMonthsForProduct(
							(String) productNames.get(i), contractNames);
					productIndex = i;
					break;
				}
			}
			// 月份
			for (int i = 0; i < monthList.size(); i++) {
				if (bundle.getString("KEY_MONTH").equals(monthList.get(i))) {
					month1Index = i;
					month1Button.setText((CharSequence) monthList.get(month1Index));
					break;
				}
			}
			// The contract and the call/put side must be set before building labels, because
			// buildStrikeLabels reads nearContract and nearCallPut.
			optionInfoView.setOption(nearContract);
			OptionFormatter.monthNames = buildStrikeLabels(true);
			OptionFormatter.dayNames = buildStrikeLabels(false);

			// KEY_TYPE of 1 turns the form into a spread: it shows the second leg, swaps in the
			// FOK label array and forces IOC.
			int isCombination = bundle.getInt("KEY_TYPE");
			if (isCombination == 1) {
				specificationIndex = 1;
				specificationButton.setText(specificationNames[specificationIndex]);
				multiLegLayout.setVisibility(View.VISIBLE);
				singleLegMode = false;
				trustConditionNames = activity.getResources().getStringArray(
						ResourceIds.FOK);
				conditionIndex = 0;

				if (conditionIndex == 0) {
					trustConditionButton.setText(trustConditionNames[1]);
					orderCondition = TimeInForce.IOC;
					dealConditionIndex = 1;
					trustConditionIndex = 2;
					priceEdit.setVisibility(View.VISIBLE);
				} else {
					trustConditionButton.setText(trustConditionNames[1]);
					orderCondition = TimeInForce.IOC;
					dealConditionIndex = 1;
					trustConditionIndex = 2;
					priceEdit.setVisibility(View.INVISIBLE);
				}
				int isSell2 = bundle.getInt("KEY_BUYSELL2");
				if (isSell2 == 1) {
					side2 = Side.SELL;
					buySell2Button.setText(dealConditionNames[1]);
					buySell2Index = 1;
				} else {
					side2 = Side.BUY;
					buySell2Button.setText(dealConditionNames[0]);
					buySell2Index = 0;
				}
				setBackgroundForSide(1);

				// 權利金欄位call put
				if (bundle.getInt("KEY_CP2") == 1) {
					farCallPut = OptionType.PUT;
					callPut2Button.setText(callPutNames[1]);
					callPut2Index = 1;
				} else {
					farCallPut = OptionType.CALL;
					callPut2Button.setText(callPutNames[0]);
					callPut2Index = 0;
				}

				float near_= 0;
				if (BrokerConfig.brokerType == BrokerType.MEGA)
				{
					// In this branch the extra holds thousandths, so 18000000 becomes 18000.0; in
					// the next branch it is taken as whole units, and any other broker type leaves
					// 0 and an empty strike text.
					near_ = bundle.getInt("KEY_STRIKE2") / 1000.0f;
				}
				else if (BrokerConfig.brokerType == BrokerType.JIHSUN)
				{
					near_ = (float)bundle.getInt("KEY_STRIKE2");
				}
				if (near_ > 0) {
					// Formatted with the same helper that builds the strike labels, so equal
					// strikes give equal text for the match below.
					farStrikeText = OptionFormatter.formatTwoDecimals(near_);
				} else {
					farStrikeText = "";
				}
				for (int i = 0; i < monthList.size(); i++) {
					if (bundle.getString("KEY_MONTH2").equals(monthList.get(i))) {
						month2Index = i;
						month2Button.setText((CharSequence) monthList.get(month2Index));
						break;
					}
				}

				for (int i = 0; i < OptionFormatter.dayNames.length; i++) {
					if (farStrikeText.contentEquals(OptionFormatter.dayNames[i])) {
						OptionFormatter.dayIndex = i;
						// Clearing the text marks the strike as applied; unmatched text stays and
						// updateStrikeSelection retries once new quote rows arrive.
						farStrikeText = "";
						break;
					}
				}

			}

			float nearStrike = 0;
			if (BrokerConfig.brokerType == BrokerType.MEGA)
			{
				nearStrike = bundle.getInt("KEY_STRIKE") / 1000.0f;
			}
			else if (BrokerConfig.brokerType == BrokerType.JIHSUN)
			{
				nearStrike = (float)bundle.getInt("KEY_STRIKE");
			}
			if (nearStrike > 0) {
				nearStrikeText = OptionFormatter.formatTwoDecimals(nearStrike);
			} else {
				nearStrikeText = "";
			}
			try
			{
				for (int i = 0; i < OptionFormatter.monthNames.length; i++) {
					if (nearStrikeText.contentEquals(OptionFormatter.monthNames[i])) {
						OptionFormatter.monthIndex = i;
						nearStrikeText = "";
						break;
					}
				}
			}
			catch (Exception e)
			{
				OptionFormatter.monthIndex = 0;
				nearStrikeText = "";
			}

			updateStrikeButtons(false);
		}
		// End 接收從查詢頁面拉過來的參數

		if (nearContract != null) {
			QuoteManager.subscribe(nearContract, nearCallPut);
		}
		if (farContract != null) {
			QuoteManager.unsubscribe(farContract, farCallPut);
		}
		if (nearContract == null) {
			commodityNameText.setText("----");
		} else {
			// The last two characters of the name are the month and are replaced by the ticker, so
			// "Name06" with ticker "TXO" shows "Name TXO".
			String name = nearContract.getName();
			commodityNameText.setText(name.substring(0, name.length() - 2) + ' '
					+ nearContract.getTicker());
		}

		if (nearContract != null) {
			String ticker = nearContract.getTicker();
			int i1 = 0;
			for (OptionContract c : (Collection<OptionContract>) QuoteManager.getContracts()) {
				if (c.getTicker().equals(ticker)) {
					if (c == nearContract) {
					}
					if (c == farContract) {
					}
					i1++;
				}
			}
			// Without extras both month buttons start on the first month of the first product.
			if (bundle == null) {
				month1Button.setText(defaultMonth);
				month2Button.setText(defaultMonth);
			}
		}

		// Without extras the strike labels are built here; with extras they were built in the
		// branch above.
		if (bundle == null) {
			optionInfoView.setOption(nearContract);
			refreshSelection();
		}

	}

    /**
     * Sends a security request for each sector whose security type is Option, using the sector
     * stored under that sector's id.
     */
    private void subscribeOptionQuotes() {
        for(Sector sector : Sector.sectorsById.values()) {
          if(sector.getSecurityType() == ProductType.Option) {
            QuoteManager.sendSecurityRequest(Sector.sectorsById.get(sector.getSectorId()));
          }
        }
    }

	/**
	 * Flags the query screen that orders changed before closing this form.
	 */
	final void finishWithQueryFlag() {
		Q98ProOptionQueryActivity.orderChanged = true;
		finish();
	}

	/**
	 * Despite their names, these hold the strikes parsed from the near label (monthNames) and the
	 * far label (dayNames) in updateStrikeButtons.
	 */
	float selectedCallStrike;
	float selectedPutStrike;

	/**
	 * Returns null when the leg has no contract or call/put type. turnoverIndex ends at the last
	 * row whose strike is below the contract turnover: with strikes 100, 200, 300 and turnover 250
	 * it is 1, so an unchosen near index becomes 1 and an unchosen far index becomes 2. A far
	 * default never passes the last row. No default is set when there are no rows or the turnover
	 * is not positive.
	 */
	private CharSequence[] buildStrikeLabels(boolean forNear) {
		OptionContract contract = forNear ? nearContract : farContract;
		OptionType optType = forNear ? nearCallPut : farCallPut;
		if (contract == null || optType == null) {
			return null;
		}
		List<QuoteRow> rows;
		if (optType == OptionType.CALL) {
			rows = contract.getCalls();
		} else {
			rows = contract.getPuts();
		}
		final int count = rows.size();
		CharSequence[] labels = new CharSequence[count];
		float lastTurnover = contract.getTurnover();
		int turnoverIndex = 0;
		for (int i = 0; i < labels.length; i++) {
			float strike = (rows.get(i)).getStrike();
			labels[i] = OptionFormatter.formatTwoDecimals(strike);
			if (strike < lastTurnover) {
				turnoverIndex = i;
			}
		}
		if (labels.length > 0 && lastTurnover > 0) {
			if (forNear) {
				if (OptionFormatter.monthIndex == Integer.MAX_VALUE) {
					OptionFormatter.monthIndex = turnoverIndex;
				}
			} else if (OptionFormatter.dayIndex == Integer.MAX_VALUE) {
				OptionFormatter.dayIndex = turnoverIndex + 1 < labels.length ? turnoverIndex + 1 : turnoverIndex;
			}
		}
		return labels;
	}

	/**
	 * Refreshes strikes and quote for the near-leg view.
	 */
	private void refreshSelection() {
		updateStrikeSelection(false);
	}

	/**
	 * Rebuilds both label arrays from the current quote rows, applies any pending strike text from
	 * the intent extras, then updates the buttons and the info view.
	 */
	final void updateStrikeSelection(boolean isSpread) {
		OptionFormatter.monthNames = buildStrikeLabels(true);
		OptionFormatter.dayNames = buildStrikeLabels(false);
		if (nearStrikeText.length() > 0 && OptionFormatter.monthNames != null) {
			for (int i = 0; i < OptionFormatter.monthNames.length; i++) {
				if (nearStrikeText.contentEquals(OptionFormatter.monthNames[i])) {
					OptionFormatter.monthIndex = i;
					nearStrikeText = "";
					break;
				}
			}
		}
		if (farStrikeText.length() > 0 && OptionFormatter.dayNames != null) {
			for (int i = 0; i < OptionFormatter.dayNames.length; i++) {
				if (farStrikeText.contentEquals(OptionFormatter.dayNames[i])) {
					OptionFormatter.dayIndex = i;
					farStrikeText = "";
					break;
				}
			}
		}
		updateStrikeButtons(isSpread);
	}

	private void updateStrikeButtons(boolean isSpread) {
		// A null array means no contract, which shows blank. An index at or past the end,
		// including the unchosen MAX_VALUE, shows the please-select text, and so does a label that
		// fails to parse.
		if (OptionFormatter.monthNames != null) {
			if (OptionFormatter.monthIndex < OptionFormatter.monthNames.length) {
				try {
					selectedCallStrike = Float.parseFloat((String) OptionFormatter.monthNames[OptionFormatter.monthIndex]);
					performancePrice1Button.setText((String) OptionFormatter.monthNames[OptionFormatter.monthIndex]);
				} catch (Exception e) {
					performancePrice1Button.setText(getResources().getString(ResourceIds2.please_select));
				}
			} else {
				performancePrice1Button.setText(getResources()
						.getString(ResourceIds2.please_select));
			}
		} else {
			performancePrice1Button.setText("");
		}
		if (OptionFormatter.dayNames != null) {
			if (OptionFormatter.dayIndex < OptionFormatter.dayNames.length) {
				try {
					selectedPutStrike = Float.parseFloat((String) OptionFormatter.dayNames[OptionFormatter.dayIndex]);
					performancePrice2Button.setText((String) OptionFormatter.dayNames[OptionFormatter.dayIndex]);
				} catch (Exception e) {
					performancePrice2Button.setText(getResources().getString(ResourceIds2.please_select));
				}
			} else {
				performancePrice2Button.setText(getResources()
						.getString(ResourceIds2.please_select));
			}
		} else {
			performancePrice2Button.setText("");
		}
		// Always ends by pushing the selected quote to the info view.
		updateOptionInfo(isSpread);
	}

	void updateOptionInfo(boolean isSpread) {
		OptionContract contract = null;
		QuoteRow quote = null;
		OptionType optType = null;
		List<QuoteRow> rows;
		// The near leg is used when not updating the spread and either both legs share one
		// contract or the info view is not showing the far contract; otherwise the far leg is
		// used.
		if (!isSpread
				&& (farContract == nearContract || farContract != optionInfoView
						.getOption())) {
			contract = nearContract;
			if (contract != null) {
				optType = nearCallPut;
				if (nearCallPut == OptionType.CALL) {
					rows = contract.getCalls();
				} else {
					rows = contract.getPuts();
				}
				// An out-of-range index such as MAX_VALUE leaves quote null, and that null is
				// passed to the info view.
				if (OptionFormatter.monthIndex < rows.size()) {
					quote = rows.get(OptionFormatter.monthIndex);
				}
			}
		} else {
			contract = farContract;
			if (contract != null) {
				optType = farCallPut;
				if (farCallPut == OptionType.CALL) {
					rows = contract.getCalls();
				} else {
					rows = contract.getPuts();
				}
				if (OptionFormatter.dayIndex < rows.size()) {
					quote = rows.get(OptionFormatter.dayIndex);
				}
			}
		}
		// Records which leg the last info update came from.
		updatingFar = isSpread;
		optionInfoView.updateOptionItem(quote, optType);
	}

	boolean updatingFar = false;
	
	/**
	 * Returns the contract at the 0-based position index among contracts sharing nearContract's
	 * ticker, in getContracts order. With TXO-A, TEO-B, TXO-C, index 1 gives TXO-C, and an index
	 * past the end falls back to the current far or near contract. nearContract must be non-null.
	 */
	OptionContract getContractAt(boolean farSide, int index) {
		OptionContract reference;
		String ticker = nearContract.getTicker();
		int ordinal = 0;
		Collection<OptionContract> allContracts = (Collection<OptionContract>) QuoteManager.getContracts();
		for (OptionContract c : allContracts) {
			if (!c.getTicker().equals(ticker)) {
				continue;
			}
			if (ordinal == index) {
				return c;
			}
			ordinal++;
		}
		reference = farSide ? farContract : nearContract;
		return reference;
	}

	/**
	 * Points the info view at the far or near contract, then reloads its quote for that leg.
	 */
	final void switchContract(boolean isSpread) {
		OptionContract nextContract;
		nextContract = isSpread ? this.farContract : this.nearContract;
		optionInfoView.setOption(nextContract);
		updateOptionInfo(isSpread);
	}

	final void refreshContractLists() {
		contractNames = buildContractNames();
		List<String> months = null;
		// distinctProductNames always builds a new list, so this reference comparison is always
		// true and the product list is rebuilt on every call. The first product must exist,
		// because months.get(0) throws on an empty contract set (onResume waits for the contracts).
		if (productNames == null
				|| productNames != distinctProductNames(contractNames)) {
			productNames = distinctProductNames(contractNames);
			months = getMonthsForProduct((String) productNames.get(0), contractNames);
		}
		// The first month of the first product becomes the default month shown when there are no
		// extras.
		defaultMonth = months.get(0);
	}

	private List buildContractNames() {
		// Works on a sorted copy so QuoteManager's own collection is not reordered.
		List items = new ArrayList(QuoteManager.getContracts());
		DataUtils.sortByFutureOrder(items);
		contractNames.clear();
		for (ListIterator it = items.listIterator(); it.hasNext();) {
			OptionContract contract = (OptionContract) it.next();
			contractNames.add(new StringBuilder(String.valueOf(contract
					.getTicker())).append(" ").append(contract.getName())
					.toString());
		}
		return contractNames;
	}

	/**
	 * Each "TICKER name" entry becomes "name without its 2-character month (TICKER)", so "TXO
	 * Name06" becomes "Name(TXO)". This assumes a 3-character ticker and at least six characters,
	 * or substring throws. Duplicates are dropped, and first-seen order is kept.
	 */
	private List distinctProductNames(List contractNames) {
		List names = new ArrayList();
		for (int i = 0; i < contractNames.size(); i++) {
			String contractName = (String) contractNames.get(i);
			String name = new StringBuilder(String.valueOf(contractName
					.substring(4, contractName.length() - 2))).append("(")
					.append(contractName.substring(0, 3)).append(")")
					.toString();
			boolean exists = false;
			for (Iterator ni = names.iterator(); ni.hasNext();) {
				if (name.equals((String) ni.next())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * A contract belongs to the product when the product label contains the first three characters
	 * of its ticker, so "Name(TXO)" matches ticker "TXO". Labels follow getContracts order,
	 * unsorted.
	 */
	List getMonthsForProduct(String productName, List contractNames) {
		List months = new ArrayList();
		months.clear();
		for (Iterator i1 = QuoteManager.getContracts().iterator(); i1
				.hasNext();) {
			OptionContract contract = (OptionContract) i1.next();
			if (productName.contains(contract.getTicker().substring(0, 3))) {
				months.add(contract.getLabel());
			}
		}
		return months;
	}

	Context appContext;

	Activity activity;

	FontFitTextView accountText;

	FakeSpinnerButton specificationButton;

	FakeSpinnerButton offsetKindButton;

	MainButton changeOptionButton;

	FakeSpinnerButton buySell1Button;

	FakeSpinnerButton buySell2Button;

	FakeSpinnerButton month1Button;

	FakeSpinnerButton month2Button;

	FakeSpinnerButton performancePrice1Button;

	FakeSpinnerButton performancePrice2Button;

	FakeSpinnerButton callPut1Button;

	FakeSpinnerButton callPut2Button;

	FakeSpinnerButton priceButton;

	FakeSpinnerButton trustConditionButton;

	ViewGroup infoLayout;

	LoadingDialog quoteHelper;

	LoadingDialog contractsLoading;

	boolean submitting;

	EditText volumeEdit;

	EditText priceEdit;

	EditText passwordEdit;

	TextView commodityNameText;

	/**
	 * Registered with FutureOrders in onResume and removed in onPause.
	 */
	private final OrderCallback marketListener = new OrderSubmitCallback5(this);
	
	private final int legCount = 3;

	/**
	 * 資料監聽
	 */
	private DataRefreshListener dataListener = new SubmitCallback(this);

	/**
	 * 資訊ＶＩＥＷ
	 */
	OrderOptionInfo optionInfoView;

	/**
	 * 按鍵監聽
	 */
	private View.OnClickListener buttonClickListener = new OrderFormClickListener(this);

	LinearLayout sideLayout;
	LinearLayout multiLegLayout;
	MainButton submitButton;
	MainButton cancelButton;

	/**
	 * Set by refreshContractLists from the first product's month list.
	 */
	private String defaultMonth = "";

	int lastSelectedIndex = 0;

	/**
	 * Strike text from the intent extras still waiting to match a label; it is emptied once a
	 * match sets the strike index.
	 */
	String nearStrikeText = "";
	String farStrikeText = "";
	private boolean initialized = true;

	/**
	 * False for a spread; it picks the confirmation layout and feeds computeTradeMode.
	 */
	boolean singleLegMode = true;

	String[] specificationNames;

	String[] offsetKindNames;

	String[] dealConditionNames;

	String[] contractTypeNames;

	String[] callPutNames;

	String[] trustConditionNames;

	Side side1 = Side.BUY;

	Side side2 = Side.BUY;

	/**
	 * Assigned in onCreate from the broker type and set to CLOSE_POSITION when extras arrive.
	 */
	OrderCategory offsetMode;

	TimeInForce orderCondition = TimeInForce.ROD;

	PriceMode priceType = PriceMode.FIXING;
	/**
	 * Parsed from the price field when the confirmation opens, with 0 on empty or bad input.
	 */
	float dealPrice = 0;

	// 暫存委託資訊
	OptionContract nearContract;
	OptionContract farContract;
	OptionType nearCallPut = OptionType.CALL;
	OptionType farCallPut = OptionType.CALL;

	String pendingNote = "";

	private boolean closing = false;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Only id 3 builds a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 3:
			try {
				dealPrice = Float.parseFloat(priceEdit.getText().toString());
			} catch (Exception e) {
				dealPrice = 0;
			}
			StringBuilder message = new StringBuilder(
					getResources().getString(ResourceIds2.commodity))
					.append(" : ").append(commodityNameText.getText())
					.append("\n");
			// The summary indexes monthNames by monthIndex (and dayNames by dayIndex for a
			// spread), so a strike must be selected and nearContract set before this dialog is
			// requested.
			if (singleLegMode) {
				message.append(
						getResources()
								.getString(ResourceIds2.option_month))
						.append(" : ")
						.append(nearContract.getLongLabel())
						.append(getResources().getString(
								ResourceIds2.month))
						.append(" ").append(getSideText(side1)).append(nearCallPut).append("\n")
						.append(getResources().getString(ResourceIds2.strike))
						.append('　').append(" : ")
						.append(OptionFormatter.monthNames[OptionFormatter.monthIndex]);
				message.append("\n");
			} else {
				message.append(
						getResources()
								.getString(ResourceIds2.option_month))
						.append(" : ")
						.append(nearContract.getLongLabel())
						.append(getResources().getString(
								ResourceIds2.month))
						.append(" ").append(getSideText(side1)).append(" ").append(nearCallPut).append("\n")
						.append(getResources().getString(ResourceIds2.strike))
						.append('　').append(" : ")
						.append(OptionFormatter.monthNames[OptionFormatter.monthIndex]);
				message.append("\n\n");
				message.append(
						getResources()
								.getString(ResourceIds2.option_month))
						.append(" : ")
						.append(farContract.getLongLabel())
						.append(getResources().getString(
								ResourceIds2.month))
						.append(" ").append(getSideText(side2)).append(" ").append(farCallPut).append("\n")
						.append(getResources().getString(ResourceIds2.strike))
						.append('　').append(" : ")
						.append(OptionFormatter.dayNames[OptionFormatter.dayIndex]);
				message.append("\n");
			}
			message.append(dealPrice)
					.append(getResources().getString(ResourceIds2.dot))
					.append(" ").append(getOffsetText(offsetMode))
					.append(" ").append(volumeEdit.getText())
					.append(getResources().getString(ResourceIds2.mouth))
					.append("\n");
			message.append(
					getResources().getString(ResourceIds2.order_condition))
					.append(' ').append(orderCondition.name());

			// Confirming hands the order to OrderSubmitListener2, and cancel goes to
			// SubmitNoopListener.
			dialog = new AlertDialog.Builder(activity)
					.setTitle("你交易的資料是：")
					.setMessage(message.toString())
					.setPositiveButton(ResourceIds2.ok_btn,
							new OrderSubmitListener2(this))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new SubmitNoopListener(this)).create();

			break;
		}
		return dialog;
	}

	/**
	 * Upgrades ROD to FOK only when computeTradeMode gives 1, and keeps any other condition as
	 * chosen.
	 */
	final com.quadetec.android.quadetec.data.order.TimeInForce resolveOrderCondition() {
		int mode = computeTradeMode();
		return (mode == 1
				&& orderCondition == com.quadetec.android.quadetec.data.order.TimeInForce.ROD) ? com.quadetec.android.quadetec.data.order.TimeInForce.FOK
				: orderCondition;
	}

	/**
	 * Traced through the branches: a spread gives 1, a single leg at CURRENT gives 1, and a single
	 * leg at FIXING or any other price mode gives 0.
	 */
	private int computeTradeMode() {
		int mode = 0;
		if (!singleLegMode
				|| priceType != com.quadetec.android.quadetec.data.order.PriceMode.FIXING) {
			if (singleLegMode
					&& priceType != com.quadetec.android.quadetec.data.order.PriceMode.CURRENT) {
				if (singleLegMode
						&& priceType == com.quadetec.android.quadetec.data.order.PriceMode.FIXING) {
					mode = 2;
				} else if (!singleLegMode
						|| priceType == com.quadetec.android.quadetec.data.order.PriceMode.CURRENT) {
					mode = 3;
				}
			} else {
				mode = 1;
			}
		}
		return mode;
	}

	/**
	 * Buy and sell map to their label strings, and any other value gives an empty string; c must
	 * be non-null because a switch on a null enum throws NullPointerException.
	 */
	private String getSideText(com.quadetec.android.quadetec.data.order.Side c) {
		String result = "";
		switch (c) {
		case BUY:
			result = getResources().getString(ResourceIds2.buyin);
			break;
		case SELL:
			result = getResources().getString(ResourceIds2.sellout);
			break;
		}
		return result;
	}

	/**
	 * Each handled category maps to its label string, and any other value gives an empty string.
	 */
	private String getOffsetText(OrderCategory c) {
		String result = "";
		switch (c) {
		case AUTO_TRADE:
			result = getResources().getString(ResourceIds2.auto);
			break;
		case NEW:
			result = getResources().getString(ResourceIds2.NEW_POSITION);
			break;
		case CLOSE_POSITION:
			result = getResources().getString(ResourceIds2.CLOSE_POSITION);
			break;
		case DAY_TRADE:
			result = getResources().getString(ResourceIds2.loan_offset);
			break;
		}
		return result;
	}

	/**
	 * A side of 0 shows the buy color, and every other value shows the sell color; colors come
	 * from the application context's resources.
	 */
	private void setBackgroundForSide(int side) {
		if (side == 0) {
			sideLayout
					.setBackgroundColor(Quadetec
							.getAppContext()
							.getResources()
							.getColor(
									ColorIds.OrderBuyBackgroundColor));
		} else {
			sideLayout
					.setBackgroundColor(Quadetec
							.getAppContext()
							.getResources()
							.getColor(
									ColorIds.OrderSellBackgroundColor));
		}
	}

}
