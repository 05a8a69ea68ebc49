package com.quadetec.android.quadetec.ui.fundamental;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.branch.Branch;
import com.quadetec.android.quadetec.data.broker.Broker;
import com.quadetec.android.quadetec.data.chart.ChartFrequency;
import com.quadetec.android.quadetec.data.query.StockQuery;
import com.quadetec.android.quadetec.data.ranking.BranchPeriod;
import com.quadetec.android.quadetec.data.ranking.BranchRanking;
import com.quadetec.android.quadetec.data.ranking.TradeSide;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FundamentalBroker extends LinearLayout
{

	StockQuery currentQuery;
	BranchListAdapter2 dataHelper;

	private int headerHeight;

	FontFitTextView[] columnViews;

	BranchAdapter dataSource;
	BranchAdapter2 branchBrokerView;
	FragmentListAdapter4 listAdapter;


	static boolean compactLayout = true;
	public static BranchPeriod branchPeriod = BranchPeriod.ONE;
	private ChartFrequency frequency;

	NameBlock headerBlock1;
	TextView headerTitle1;
	MainButton firstButton;
	MainButton corpDateButton;

	static FakeSpinnerButton firstSpinner;
	static FakeSpinnerButton secondSpinner;
	FakeSpinnerButton branchSortButton;
	static int rangeStart;
	static int endDate;
	static int branchIndex;
	int branchNumber;
	int dayCount2 = 0;
	static boolean useRange = false;
	TradeSide tradeDirection = TradeSide.BUY;

	/**
	 * Sizes the header block and the data columns from the display width. In compact mode
	 * columnViews must hold at least 13 entries, indices 0 to 12.
	 */
	private void setupColumnLayout()
	{
		if (!compactLayout) {
			int totalWidth = FundamentalMain.activity.getWindowManager().getDefaultDisplay().getWidth();
			int templateWidth = FundamentalMain.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int columnWidth = (totalWidth - templateWidth) / 2;
			headerBlock1.setLayoutParams(new LayoutParams(templateWidth, headerHeight));
			columnViews[1].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			// Columns past index 4 are hidden in this mode.
			for (int i = 5; i < columnViews.length; ++i) {
				columnViews[i].setVisibility(View.GONE);
			}

			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_38));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_27));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_33));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_30));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_37));
		}
		else {
			int totalWidth = FundamentalMain.activity.getWindowManager().getDefaultDisplay().getWidth();
			// The template width is three times a text-size dimension. The remainder is split into
			// thirds. Example: width 1080 and dimension 40 give a template of 120 and columns of
			// (1080 - 120) / 3 = 320.
			int templateWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 3);
			int columnWidth = (totalWidth - templateWidth) / 3;
			headerBlock1.setLayoutParams(new LayoutParams(templateWidth, headerHeight));
			columnViews[1].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[7].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[8].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[9].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[10].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[11].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[12].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setVisibility(View.VISIBLE);
			columnViews[7].setVisibility(View.VISIBLE);
			columnViews[8].setVisibility(View.VISIBLE);
			columnViews[9].setVisibility(View.VISIBLE);
			columnViews[10].setVisibility(View.VISIBLE);
			columnViews[11].setVisibility(View.VISIBLE);
			columnViews[12].setVisibility(View.VISIBLE);

			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_38));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_25));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_26));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_27));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_28));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_29));
			columnViews[6].setText(getResources().getString(ResourceIds2.fa_2_6_30));
			columnViews[7].setText(getResources().getString(ResourceIds2.fa_2_6_31));
			columnViews[8].setText(getResources().getString(ResourceIds2.fa_2_6_32));
			columnViews[9].setText(getResources().getString(ResourceIds2.fa_2_6_33));
			columnViews[10].setText(getResources().getString(ResourceIds2.fa_2_6_34));
			columnViews[11].setText(getResources().getString(ResourceIds2.fa_2_6_35));
			columnViews[12].setText(getResources().getString(ResourceIds2.fa_2_6_36));
		}
	}

	/**
	 * Maps Calendar weekday constants to single-character labels. Any other value gives an empty
	 * string.
	 */
	private String getWeekdayText(int weekday)
	{
		String currentDate = "";

		switch (weekday) {
		case Calendar.SUNDAY:
			currentDate = "\u65e5";
			break;

		case Calendar.MONDAY:
			currentDate = "\u4e00";
			break;

		case Calendar.TUESDAY:
			currentDate = "\u4e8c";
			break;

		case Calendar.WEDNESDAY:
			currentDate = "\u4e09";
			break;

		case Calendar.THURSDAY:
			currentDate = "\u56db";
			break;

		case Calendar.FRIDAY:
			currentDate = "\u4e94";
			break;

		case Calendar.SATURDAY:
			currentDate = "\u516d";
			break;

		}
		return currentDate;
	}

	/**
	 * Bubble sort by broker id, ascending, in place; the same list is returned. The strict "<"
	 * leaves brokers with equal ids in their original order. Takes n passes of n-1 comparisons
	 * each, so cost grows with the square of the size.
	 */
	private ArrayList sortByValue(ArrayList brokerList)
	{
		for (int i = 0; i < brokerList.size(); i++) {
			for (int j = 1; j < brokerList.size(); j++) {
				if (((Broker) brokerList.get(j)).getBrokerId() < ((Broker) brokerList.get(j - 1)).getBrokerId()) {
					Broker tempD = ((Broker) brokerList.get(j));
					brokerList.set(j, ((Broker) brokerList.get(j - 1)));
					brokerList.set(j - 1, tempD);
				}
			}
		}
		return brokerList;

	}

	// Bubble sort by the code's third character, then by its fourth with letter case folded.
	private ArrayList sortByCode(ArrayList bList)
	{
		char charA = 0;
		char charB = 0;
		char charC = 0;
		char charD = 0;
		for (int i = 0; i < bList.size(); i++) {
			for (int j = 1; j < bList.size(); j++) {
				// Every code must have at least four characters, or charAt(3) throws
				// StringIndexOutOfBoundsException.
				charA = ((Branch) bList.get(j)).getCode().charAt(3);
				charB = ((Branch) bList.get(j - 1)).getCode().charAt(3);
				charC = ((Branch) bList.get(j)).getCode().charAt(2);
				charD = ((Branch) bList.get(j - 1)).getCode().charAt(2);
				Branch tempD = ((Branch) bList.get(j));

				if (charC < charD) {
					bList.set(j, ((Branch) bList.get(j - 1)));
					bList.set(j - 1, tempD);
				}
				else if (charC <= charD) {
					// When the characters at index 2 tie, letters at index 3 compare with case
					// folded, using the ASCII gap of 32. For example 'B' is 66, and 66 + 32 = 98,
					// which is 'b', so the two count as equal. On an exact case-folded tie, the
					// uppercase one moves ahead. Here "<=" swaps an uppercase letter forward past
					// its lowercase twin.
					if (charA >= 65 && charA <= 90 && charB >= 'a' && charB <= 'z') {
						if (charA + 32 <= charB) {
							bList.set(j, ((Branch) bList.get(j - 1)));
							bList.set(j - 1, tempD);
						}
					}
					else if (charA >= 97 && charA <= 122 && charB >= 'A' && charB <= 'Z') {
						// The strict "<" leaves an uppercase letter ahead of its lowercase twin,
						// which keeps the same ordering rule as the branch above.
						if (charA - 32 < charB) {
							bList.set(j, ((Branch) bList.get(j - 1)));
							bList.set(j - 1, tempD);
						}
					}
					else if (charA < charB) {
						bList.set(j, ((Branch) bList.get(j - 1)));
						bList.set(j - 1, tempD);
					}
				}
			}
		}
		return bList;
	}

	/**
	 * Only 0 and 1 have an effect; any other value leaves the view untouched. compactLayout is
	 * static, so the change applies to every instance. It is set before the page is rebuilt,
	 * because setupColumnLayout reads it.
	 */
	final void setFirstLoanMode(int i)
	{
		if (i == 0) {
			compactLayout = true;
			this.removeAllViews();
			View v = buildPage(4, 0);
			if (v != null)
				this.addView(v);
			// This runs after buildPage so it acts on the page just built.
			corpDateButton.setVisibility(View.GONE);
			secondSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[0]);
		}
		else if (i == 1) {
			compactLayout = false;
			this.removeAllViews();
			View v = buildPage(4, 0);
			if (v != null)
				this.addView(v);
			corpDateButton.setVisibility(View.VISIBLE);
			secondSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[1]);
		}
	}

	/**
	 * Same flow as setFirstLoanMode, but builds page 5 and toggles firstButton and firstSpinner.
	 */
	final void setSecondLoanMode(int i)
	{
		if (i == 0) {
			compactLayout = true;
			this.removeAllViews();
			View v = buildPage(5, 0);
			if (v != null)
				this.addView(v);
			firstButton.setVisibility(View.GONE);
			firstSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[0]);
		}
		else if (i == 1) {
			compactLayout = false;
			this.removeAllViews();
			View v = buildPage(5, 0);
			if (v != null)
				this.addView(v);
			firstButton.setVisibility(View.VISIBLE);
			firstSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[1]);
		}
	}

	/**
	 * branchIndex is used below to index the fundamental_branch_1 string array, so it must stay
	 * within 0 to 3. Unknown values fall back to BUY and index 0.
	 */
	final void setTradeSide(int i)
	{
		switch (i) {
		case 0:
			tradeDirection = TradeSide.BUY;
			branchIndex = 0;
			break;
		case 1:
			tradeDirection = TradeSide.SELL;
			branchIndex = 1;
			break;
		case 2:
			tradeDirection = TradeSide.TOTALBUYSELL;
			branchIndex = 2;
			break;
		case 3:
			tradeDirection = TradeSide.DIFFBUYSELL;
			branchIndex = 3;
			break;
		default:
			tradeDirection = TradeSide.BUY;
			branchIndex = 0;
		}
		// When useRange is set, the load also passes the static rangeStart and endDate bounds.
		if (!useRange)
			BranchRanking.load(currentQuery, branchPeriod, dayCount2, tradeDirection);
		else
			BranchRanking.load(currentQuery, branchPeriod, dayCount2, tradeDirection, rangeStart, endDate);
		branchSortButton.setText(getResources().getStringArray(ResourceIds.fundamental_branch_1)[branchIndex]);
		// Refreshes the list after the load, which relies on the loaded data being ready by then.
		branchBrokerView.notifyDataSetChanged();
	}

	/**
	 * A null view is ignored. Duplicates are found with equals, in a linear scan over the whole
	 * holder.
	 */
	private void addIfAbsent(View newView, List holder)
	{
		boolean found = false;
		if (newView != null) {
			for (int i = 0; i < holder.size(); ++i) {
				if (((View) holder.get(i)).equals(newView))
					found = true;
			}
			if (!found)
				holder.add(newView);
		}
	}

	/**
	 * This call also sets frequency to DAILY. A null query returns an immutable empty list, so
	 * callers must not add to the result.
	 */
	public List getDailyItems(StockQuery compQuery)
	{
		if (compQuery != null) {
			frequency = ChartFrequency.DAILY;
			return compQuery.chartHolder.getItems(frequency);
		}
		else {
			return Collections.emptyList();
		}
	}
}
