/*
 * A LinearLayout that inflates the stock-screening condition layout, hands its buttons to separate
 * listener classes, and keeps the chosen conditions, sort settings and selected sectors in static
 * fields shared by every instance and with StockWizardItemView. Switching presets runs through
 * setCondition: clearChoices first packs the current choices into currentStrategy with
 * setArguments(null) and stores it in ArgumentStore under the old index, then loadCurrent reads
 * the Strategy for the new index and rebuilds chosenItems, chosenLabels and chosenMaps with
 * setArguments(strategy). Slot 10 of ArgumentStore holds the custom strategy used by saveCustom
 * and loadCustom. chosenLabels always starts with "自動", so the sort type kept in WizardLayoutPrefs
 * doubles as an index into it.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;
import com.quadetec.android.quadetec.data.xmlschema.OnLoadListener;
import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;
import com.quadetec.android.quadetec.data.xmlschema.Strategy;
import com.quadetec.android.quadetec.data.xmlschema.WizardStore;
import com.quadetec.android.quadetec.ui.commodityselector.CommodityList;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此為選股條件設定介面
 * 排序條件由此產生
 */
public class StockWizardConditionView extends LinearLayout implements GestureDetector.OnGestureListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public static int lastMode = 0;
	/**
	 * Static, so it survives recreation of the view; it selects both the title in the
	 * wizard_conditions array and the ArgumentStore key for the active preset.
	 */
	protected static int currentIndex = 0;
	/**
	 * -1 means automatic sorting; any other value is a 1-based position in chosenLabels, so
	 * setArguments(null) reads chosenMaps.get(selectedChoice - 1).
	 */
	protected static int selectedChoice = -1;
	public static boolean sampleMode = false;

	/**
	 * Sectors whose buttons are on; setArguments(null) copies them into currentStrategy.groups.
	 */
	static List selectedSectors = new ArrayList();
	/**
	 * One flag per sector in commodityList; rebuilt only when the sector count changes, so
	 * selections carry over to a new view while the count stays the same.
	 */
	static boolean[] sectorChecked = {};

	static int defaultSort = 1;
	/**
	 * Set back to 0 by resetCounter.
	 */
	static int resetCount = 0;
	static boolean resultLoaded = false;

	private static List savedChoices = new ArrayList();

	private static int savedIndex = 0;

	// 存取從條件編輯頁面得到的資訊
	public static ArrayList chosenMaps = new ArrayList();
	/**
	 * Static, so each newly constructed view replaces it, and setArguments and clearChoices on any
	 * instance write to the button of the most recent view.
	 */
	static FakeSpinnerButton sortSpinner;

	// 存取因群組而排除的項目
	public static ArrayList excludedItems = new ArrayList();

	/**
	 * 目前選股條件
	 */
	static Strategy currentStrategy;
	WizardStore wizardStore;
	View rootView;
	FakeSpinnerButton conditionButton;
	MainButton clearButton;
	FontFitTextView countText;
	public ListView conditionListView;
	MainButton searchButton;
	MainButton sampleButton;
	MainButton loadSampleButton;
	LinearLayout rangeLayout;
	MainButton increaseButton;
	MainButton decreaseButton;
	/**
	 * Set by casting the constructor's context, so constructing with a non-Activity context throws
	 * ClassCastException.
	 */
	Activity activity = null;
	boolean centralMarketSelected = true;// 是否以集中市場為預設值
	final private int maxCount = 10;

	/**
	 * 載入中畫面
	 */
	public LoadingDialog loadingDialog;

	private LayoutInflater inflater;

	private ArrayAdapter sortAdapter;
	ConditionListAdapter adapter;

	private boolean ready = false;
	private boolean refreshing = false;

	/**
	 * Field initializers, including commodityList and the listener fields declared further down,
	 * run before this body, so they are ready when buildSectorButtons and the listener wiring use
	 * them.
	 */
	public StockWizardConditionView(Context context, AttributeSet as) {
		super(context, as);

		activity = (Activity) context;
		wizardStore = WizardStore.getInstance();

		inflater = LayoutInflater.from(context);
		// Inflated with no parent and not added to this layout here; the tree is reached through
		// getMyView.
		rootView = inflater.inflate(LayoutIds.stock_wizard_condition, null);

		conditionButton = (FakeSpinnerButton) rootView.findViewById(ViewIds.wizard_ConditionButton);
		clearButton = (MainButton) rootView.findViewById(ViewIds.wizard_ClearBtn);
		countText = (FontFitTextView) rootView.findViewById(ViewIds.wizard_numOfCondition);
		conditionListView = (ListView) rootView.findViewById(ViewIds.wizard_conditionListView);
		sortSpinner = (FakeSpinnerButton) rootView.findViewById(ViewIds.wizard_SortConditionButton);
		searchButton = (MainButton) rootView.findViewById(ViewIds.wizard_SearchBtn);
		sampleButton = (MainButton) rootView.findViewById(ViewIds.wizard_SampleBtn);
		loadSampleButton = (MainButton) rootView.findViewById(ViewIds.wizard_loadSample);
		rangeLayout = (LinearLayout) rootView.findViewById(ViewIds.wizard_rangeLinear);
		increaseButton = (MainButton) rootView.findViewById(ViewIds.wizard_increase);
		decreaseButton = (MainButton) rootView.findViewById(ViewIds.wizard_decrease);

		// The dialog can be dismissed with the back key but not by touching outside it.
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setTitle(ResourceIds2.loading);
		loadingDialog.setMessage(activity.getResources().getString(ResourceIds2.waitting));
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		conditionButton.setOnClickListener(new ShowConditionDialogListener(StockWizardConditionView.this));
		// Runs before the sort buttons and adapter are set up. It loads the strategy for
		// currentIndex and so fills chosenItems.
		setCondition(currentIndex);
		// add listener
		increaseButton.setOnClickListener(new SortDirectionListener(StockWizardConditionView.this));
		// Both direction buttons share one listener class; the shown code only sets their labels
		// and selected states.
		decreaseButton.setOnClickListener(new SortDirectionListener(StockWizardConditionView.this));

		// Label index 1 of des_asc goes on the increase button and index 0 on the decrease button.
		increaseButton.setText(getResources().getStringArray(ResourceIds.des_asc)[1]);
		decreaseButton.setText(getResources().getStringArray(ResourceIds.des_asc)[0]);
		// A stored sort of 0 highlights descending; any other value highlights ascending.
		if (WizardLayoutPrefs.getSort() == 0) {
			increaseButton.setSelected(false);
			decreaseButton.setSelected(true);
		} else {
			increaseButton.setSelected(true);
			decreaseButton.setSelected(false);
		}

		if (sortAdapter == null) {

			// Builds the sort-type choices from the wizard_sortType array with the q98_spinner row
			// layout.
			sortAdapter = ArrayAdapter.createFromResource(getContext(), ResourceIds.wizard_sortType,
					LayoutIds.q98_spinner);

		}
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortSpinner.setOnClickListener(new SortMethodListener(StockWizardConditionView.this));
		// The adapter is created only after setCondition has run, so the refreshList call inside
		// setCondition does nothing during construction.
		if (adapter == null) {
			adapter = new ConditionListAdapter(StockWizardConditionView.this, activity);
		}
		conditionListView.setAdapter(adapter);
		conditionListView.setItemsCanFocus(true);

		buildSectorButtons();

		clearButton.setOnClickListener(new ClearConditionsListener(StockWizardConditionView.this));
		searchButton.setOnClickListener(new SearchClickListener(StockWizardConditionView.this));
		sampleButton.setOnClickListener(new ConditionActionListener(StockWizardConditionView.this));
		loadSampleButton.setOnClickListener(new ConditionRefreshListener(StockWizardConditionView.this));

		// The count reflects chosenItems as filled by setCondition above.
		countText.setText("條件數:" + StockWizardItemView.chosenItems.size());

		// A stored sort type of 0 means auto; any other value becomes selectedChoice directly, and
		// the button label is left as set elsewhere.
		if (WizardLayoutPrefs.getSortType() == 0) {
			selectedChoice = -1;
			sortSpinner.setText("自動");
		} else {
			selectedChoice = WizardLayoutPrefs.getSortType();
		}

		// currentStrategy is non-null here because loadCurrent, reached through setCondition,
		// always leaves a strategy in place.
		if (WizardLayoutPrefs.getSort() == 0) {
			currentStrategy.mode = SortOrder.DESCENDING;
		} else {
			currentStrategy.mode = SortOrder.ASCENDING;
		}

	}

	public View getMyView() {
		return rootView;
	}

	/**
	 * Also makes this layout visible, so callers use it to show the panel after conditions change.
	 */
	public void showCount() {
		countText.setText("條件數:" + StockWizardItemView.chosenItems.size());
		setVisibility(View.VISIBLE);
	}

	public void resetCounter() {
		resetCount = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// No key handling of its own; every key goes to the default LinearLayout behaviour.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Safe to call before the adapter exists; it then has no effect.
	 */
	public void refreshList() {

		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Created per view instance; its items are loaded in buildSectorButtons.
	 */
	CommodityList commodityList = new CommodityList();

	/**
	 * 增加SECTOR buttons
	 */
	private void buildSectorButtons() {

		commodityList.load();
		// When the sector count changed, every flag is recomputed and only "集中市場" starts selected,
		// and only while centralMarketSelected is true.
		if (sectorChecked.length != commodityList.getItems().size()) {
			sectorChecked = new boolean[commodityList.getItems().size()];

			for (int i = 0; i < sectorChecked.length; i++) {

				if (((Sector) commodityList.getItems().get(i)).getDisplayName().equals("集中市場")
						&& centralMarketSelected == true) {
					sectorChecked[i] = true;
					selectedSectors.add((Sector) commodityList.getItems().get(i));
				} else
					sectorChecked[i] = false;

			}
		}

		// 每個市場一個按鈕
		for (int i = 0; i < commodityList.getItems().size(); i++) {

			MainButton rangeButton = new MainButton(activity);
			// Ids follow sector order, e.g. the sector at index 2 gets id 302, matching its
			// position in commodityList and sectorChecked.
			rangeButton.setId(300 + i);
			rangeButton.setGravity(Gravity.CENTER);
			rangeButton.setText(((Sector) commodityList.getItems().get(i)).getDisplayName());

			LinearLayout.LayoutParams lp;
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

			// Only buttons after the first get a left margin, so the row has gaps between buttons
			// but none before the first.
			if (i != 0) {

				int marginWIdth = (int) getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_left);
				lp.setMargins(marginWIdth, 0, 0, 0);
			}
			rangeButton.setLayoutParams(lp);

			rangeLayout.addView(rangeButton);
			// The selected state mirrors sectorChecked, so a recreated view shows the same sectors
			// as on.
			if (sectorChecked[i] != true) {
				rangeButton.setSelected(false);

			} else {
				rangeButton.setSelected(true);
			}
			rangeButton.setOnClickListener(new ConditionItemClickListener(StockWizardConditionView.this));

		}
	}

	/**
	 * 設定目前條件選股條件
	 * 
	 * @param index
	 */
	final void setCondition(int index) {

		// Ensures a strategy exists before clearChoices packs the current choices into it.
		if (currentStrategy == null) {
			currentStrategy = new Strategy();

		}
		clearChoices();// 保存並清除目前條件

		// Cleared so loadCurrent reloads from ArgumentStore instead of keeping the previous
		// preset's strategy.
		currentStrategy = null;
		selectedChoice = -1;
		currentIndex = index;

		StringBuilder sb = new StringBuilder();
		String[] title_array = getResources().getStringArray(ResourceIds.wizard_conditions);
		// currentIndex must lie within the wizard_conditions array or this throws.
		sb.append(title_array[currentIndex]);
		conditionButton.setText(sb.toString());

		loadCurrent();

		refreshList();

	}

	int lastSelected = -1;

	/**
	 * 更新條件之選取項目
	 */
	public void updateChoice(int which, int choosenIndex) {

		// 先確認變更項目Option 之RuleCondition
		RuleCondition ruleCondition = new RuleCondition(
				// 取得條件編輯畫面 選取之項目
				((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getGroup(),
				((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getItem(),
				choosenIndex);

		// chosenMap待保存至list
		choiceMap = new HashMap();
		// The new map replaces the old one by reference, and the choiceMap field keeps the latest
		// choice.
		choiceMap.put("choosen", ruleCondition);

		// An entry already present in chosenMaps is swapped in place, keeping its position and
		// sort label slot.
		for (int i = 0; i < chosenMaps.size(); i++) {

			// Matches by Map equality against the old entry in chosenItems before that entry is
			// replaced below, so this loop must run before chosenItems.set.
			if (((Map) chosenMaps.get(i)).equals(StockWizardItemView.chosenItems.get(which))) {
				chosenMaps.set(i, choiceMap);
				// chosenLabels is offset by one from chosenMaps because index 0 holds "自動". For
				// example, chosenMaps index 2 maps to label index 3.
				StockWizardItemView.chosenLabels.set(i + 1, StockWizardItemView.labelOf(choiceMap));
			}
		}
		// Checks the item of the old choice, read before chosenItems is overwritten. If it was
		// excluded, chosenMaps and chosenLabels are rebuilt so the new choice is inserted in order.
		if (excludedItems.contains(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
				.getItem())) {// 項目原被排除時重建chosenMaps
			StockWizardItemView.chosenItems.set(which, choiceMap);
			rebuildChoices(which);
		} else
			StockWizardItemView.chosenItems.set(which, choiceMap);

	}

	/**
	 * 目前選股條件
	 * 
	 * @param which
	 */
	final String describeChoice(int which) {

		// A section with at most one item returns only the section name; otherwise the item name
		// and section name are joined without a space, so item X in section S gives "XS".
		return ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getSection().getItems()
				.size() <= 1 ? ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
				.getSection().getName() :

				(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getItem().getName())
						+ ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
								.getSection().getName();
	}

	/**
	 * 目前選股條件賦予顯示String
	 * 
	 * @param which
	 * @param detail
	 */
	String formatChoice(int which, boolean detail) {
		// With detail false both branches return the same thing, the string at getChoice() in the
		// item's group list, e.g. choice 2 gives its third entry; with detail true a single-item
		// section gives the section name and otherwise the item name, a space, and the section
		// name.
		return ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getSection().getItems()
				.size() <= 1 ? detail ? ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which))
				.get("choosen")).getSection().getName()
				: (String) ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getItem()
						.getGroup().getItems().get(
								((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
										.getChoice())
				: detail ? ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen")).getItem()
						.getName()
						+ " "
						+ ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
								.getSection().getName()
						: (String) ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which)).get("choosen"))
								.getItem()
								.getGroup()
								.getItems()
								.get(
										((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(which))
												.get("choosen")).getChoice());
	}

	/**
	 * 依chosenItems順序重建chosenMaps與labelList，略過被排除的項目，並加入changedIndex之項目
	 * 
	 * @param changedIndex
	 */
	public static void rebuildChoices(int changedIndex) {
		// ArrayList.clone is shallow: the maps are shared, only the list holding them is new, so
		// the old order survives the clear below.
		ArrayList tempList = new ArrayList();
		tempList = (ArrayList) chosenMaps.clone();

		chosenMaps.clear();
		StockWizardItemView.chosenLabels.clear();
		// Slot 0 of chosenLabels is always the "自動" (auto) sort entry, so condition labels start at
		// index 1 and line up with chosenMaps index + 1.
		StockWizardItemView.chosenLabels.add("自動");

		int i = 0;
		int j = 0;
		// Example: chosenItems [A, B, C], chosenMaps [A, C], changedIndex 1. At j=0 A matches
		// tempList[0] and i becomes 1; at j=1 tempList[1] is C, no match, but B equals the changed
		// entry and is added; at j=2 C matches. The result is [A, B, C] with labels at 1 to 3.
		for (j = 0; j < StockWizardItemView.chosenItems.size(); j++) {

			// tempList is walked with a second cursor i that only advances on a match, so a
			// surviving old entry is kept only when it lines up with chosenItems in order. Excluded
			// items are dropped here.
			if (tempList.size() != 0 && i < tempList.size()
					&& ((Map) tempList.get(i)).equals(StockWizardItemView.chosenItems.get(j))
					&& !excludedItems.contains(
							((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(j)).get("choosen")).getItem())) {

				chosenMaps.add((Map) tempList.get(i));
				StockWizardItemView.chosenLabels.add(StockWizardItemView.labelOf((Map) tempList.get(i)));
				i++;
			}

			// Adds the changed choice at its own position in chosenItems order, so chosenMaps stays
			// in the same relative order as chosenItems. It is skipped when that item is in
			// excludedItems.
			if (((Map) StockWizardItemView.chosenItems.get(changedIndex))
					.equals(StockWizardItemView.chosenItems.get(j))
					&& !excludedItems.contains(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(j))
							.get("choosen")).getItem())) {
				chosenMaps.add((Map) StockWizardItemView.chosenItems.get(changedIndex));
				StockWizardItemView.chosenLabels
						.add(StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems.get(changedIndex)));
			}
		}

	}

	/**
	 * arguments為null時由目前畫面建立currentStrategy，否則讀取arguments
	 * 
	 * @param arguments
	 */
	public void setArguments(Strategy arguments) {

		int i;
		// Null means build the strategy from the current screen state; non-null means load that
		// strategy into the screen state.
		if (arguments == null) {
			if (currentStrategy == null)
				currentStrategy = new Strategy();
			// conditions is only replaced when there are choices. With an empty chosenItems the
			// array from the previous strategy is kept.
			if (StockWizardItemView.chosenItems.size() > 0)
				currentStrategy.conditions = new RuleCondition[StockWizardItemView.chosenItems.size()];
			// A new Strategy may have no conditions array, in which case no conditions are copied
			// in.
			if (currentStrategy.conditions != null) {
				for (i = 0; i < StockWizardItemView.chosenItems.size(); i++)
					currentStrategy.conditions[i] = (RuleCondition) ((Map) StockWizardItemView.chosenItems.get(i))
							.get("choosen");
			}
			// Groups are rebuilt from selectedSectors on every call.
			currentStrategy.groups = new Sector[selectedSectors.size()];
			for (i = 0; i < selectedSectors.size(); i++)
				currentStrategy.groups[i] = (Sector) selectedSectors.get(i);

			// Any stored value other than 0 or 1 leaves the previous mode in place.
			switch (WizardLayoutPrefs.getSort()) {
			case 0:
				currentStrategy.mode = SortOrder.DESCENDING;
				break;
			case 1:
				currentStrategy.mode = SortOrder.ASCENDING;
				break;
			default:
				break;
			}
			switch (WizardLayoutPrefs.getSortType()) {
			case 0:
				currentStrategy.sortField = SortField.RANKING;
				break;
			default:
				currentStrategy.sortField = SortField.CONDITION;
				break;
			}
			// Requires selectedChoice to be at least 1 when a sort type is stored, e.g. sort type
			// 3 reads chosenMaps.get(2).
			if (currentStrategy.sortField == SortField.CONDITION)
				currentStrategy.extraCondition = (RuleCondition) ((Map) chosenMaps.get(selectedChoice - 1))
						.get("choosen");
			return;
		}

		// Keeps the reference passed in; loadCurrent and loadCustom pass a copy made with new
		// Strategy(...), so the stored strategy stays untouched.
		currentStrategy = arguments;

		StockWizardItemView.chosenItems.clear();
		StockWizardItemView.chosenLabels.clear();

		// When chosenMaps already has entries they are kept and not refilled from the strategy;
		// loadCustom clears it first so the strategy's conditions are added.
		boolean isNew = chosenMaps.isEmpty();// 是否為新建物件
		if (isNew)
			chosenMaps.clear();

		// 狀態標籤
		sortSpinner.setText("自動");
		StockWizardItemView.chosenLabels.add("自動");

		if (currentStrategy.conditions != null) {

			for (i = 0; i < currentStrategy.conditions.length; i++) {

				Map choiceMap = new HashMap();
				choiceMap.put("choosen", currentStrategy.conditions[i]);
				StockWizardItemView.chosenItems.add(choiceMap);
				StockWizardItemView.chosenLabels.add(StockWizardItemView.labelOf(choiceMap));

				// 只在chosenMaps原為空時加入
				if (isNew)
					chosenMaps.add(choiceMap);
				// The check runs for every condition, so when several match, the last one decides,
				// e.g. a match at index 1 gives selectedChoice 2.
				if (currentStrategy.extraCondition != null) {
					if (currentStrategy.extraCondition.matches(currentStrategy.conditions[i]))
						selectedChoice = i + 1;
				}
			}

			// A result of -1 here depends on callers resetting selectedChoice before the call, as
			// setCondition and loadCustom do.
			if (selectedChoice == -1) {
				WizardLayoutPrefs.setSortType(0);
			} else {
				WizardLayoutPrefs.setSortType(selectedChoice);
			}

			// The sort type doubles as an index into chosenLabels. 0 shows "自動", and n shows the
			// label of condition n.
			sortSpinner.setText((CharSequence) StockWizardItemView.chosenLabels.get(WizardLayoutPrefs.getSortType()));

		}
	}

	final void loadCurrent() {

		// Looks up the stored strategy for the active preset index; null when nothing has been
		// saved for it.
		Strategy arguments = ArgumentStore.getArgument(currentIndex);
		// Only acts when no strategy is loaded, which setCondition ensures by nulling it first.
		if (currentStrategy == null) {
			if (arguments != null)
				setArguments(new Strategy(arguments));
			else if (currentStrategy == null)
				currentStrategy = new Strategy();
		}
		countText.setText("條件數:" + StockWizardItemView.chosenItems.size());
	}

	/**
	 * 保存並清除目前選股條件
	 */
	public void clearChoices() {

		// Saves only when there are choices, so leaving an empty screen keeps whatever strategy
		// was already stored for this index.
		if (StockWizardItemView.chosenItems.size() > 0) {
			setArguments(null);
			ArgumentStore.setArgument(currentIndex, currentStrategy);
		}
		
		StockWizardItemView.chosenItems.clear();
		StockWizardItemView.chosenLabels.clear();
		chosenMaps.clear();
		excludedItems.clear();
		// The label goes back to auto together with the cleared lists.
		sortSpinner.setText("自動");
		// The sort type goes back to 0 (auto) along with the cleared labels, so it never points
		// past the end of chosenLabels.
		WizardLayoutPrefs.setSortType(0); // set to auto

		// Slot 0 is refilled so later label indices keep their offset of one from chosenMaps.
		StockWizardItemView.chosenLabels.add("自動");

	}

	/**
	 * Slot 10 of ArgumentStore is the custom strategy; an empty screen clears that slot and drops
	 * currentStrategy.
	 */
	final void saveCustom() {
		if (StockWizardItemView.chosenItems.size() > 0) {
			setArguments(null);
			ArgumentStore.setArgument(10, currentStrategy);// 儲存客製條件
		} else {
			currentStrategy = null;
			ArgumentStore.clearArgument(10);
		}

	}

	/**
	 * Clears chosenMaps and excludedItems first so setArguments treats the load as new and refills
	 * chosenMaps, and resets selectedChoice so only a matching extraCondition sets it.
	 */
	final void loadCustom() {
		Strategy arguments = ArgumentStore.getArgument(10);
		if (arguments != null) {
			chosenMaps.clear();
			excludedItems.clear();
			selectedChoice = -1;
			setArguments(new Strategy(arguments));

			// Updates the count only when a stored strategy was loaded.
			countText.setText("條件數:" + StockWizardItemView.chosenItems.size());
		} else if (currentStrategy == null)
			currentStrategy = new Strategy();

	}

	/**
	 * All gesture callbacks return false or do nothing, so no gesture is consumed by this view.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * List clicks are not handled here; the list items can take focus and handle their own input.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Rewritten by each updateChoice call.
	 */
	Map choiceMap;

	/**
	 * Both dialog listeners are given this view so they can call back into it.
	 */
	DialogInterface.OnClickListener conditionClickListener = new WizardConditionClickListener(this);
	DialogInterface.OnClickListener conditionDialogListener = new ConditionDialogListener(this);

	/**
	 * Built during field initialization, so it exists before the constructor body runs.
	 */
	final OnLoadListener conditionCountListener = new ConditionCountListener(this);

	final Runnable conditionResultUpdater = new ConditionResultUpdater(this);

}
