/*
 * Applies the choice made on the BranchDaySelection screen when its confirm view is clicked. The
 * choice is either a fixed period of 1, 5, 10 or 20, mapped to the MinuteInterval constant of the
 * same number, or, in calendar mode, a start and end date packed into ints. BranchDaySelection's
 * static fields hold the choice, and selection.sourceKey picks which screen's static fields
 * receive it, mostly FundamentalBroker plus one screen-specific field. Some branches also copy the
 * values into selection.savedState, attach that bundle to an Intent and set it as the result: 1
 * for a period, 2 for a date range.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.ui.mainbargainingchip.MainBargainingChipActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.BranchFragment;

/**
 * Holds no state besides the selection screen: every input is read from BranchDaySelection's
 * static fields at click time, so those must be set before the click.
 */
class BranchDaySelectionListener implements View.OnClickListener {

	/**
	 * Screen that owns the result; it supplies sourceKey, the savedState bundle, setResult and
	 * finish.
	 */
	final BranchDaySelection selection;

	BranchDaySelectionListener(BranchDaySelection selection) {
		this.selection = selection;
	}

	@Override
	public void onClick(View v) {
		// Returned only by the branches that call setResult; the other branches report back
		// through static fields and savedState alone.
		Intent i = new Intent();
		// sourceKey must be non-null because equals is called on it; a key matching no branch
		// changes nothing and only finishes the screen.
		if (selection.sourceKey.equals("BrokerBranchInOut")) {
			int startDay = 0;
			int endDay = 0;
			// Period mode: the packed dates stay 0 and only the day count is used.
			if (!BranchDaySelection.calendarMode) {
				startDay = 0;
				endDay = 0;

				// "Days" is written before the mapping, so a period other than 1, 5, 10 or 20 is
				// still stored in the bundle while the static intervals keep their previous
				// values.
				selection.savedState.putInt("Days", BranchDaySelection.period);
				if (BranchDaySelection.period == 1) {
					FundamentalBroker.branchPeriod = MinuteInterval.ONE;
					BrokerBranchInOut.dayRange = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					FundamentalBroker.branchPeriod = MinuteInterval.FIVE;
					BrokerBranchInOut.dayRange = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					FundamentalBroker.branchPeriod = MinuteInterval.TEN;
					BrokerBranchInOut.dayRange = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					FundamentalBroker.branchPeriod = MinuteInterval.TWENTY;
					BrokerBranchInOut.dayRange = MinuteInterval.TWENTY;
				}
				Log.d("BranchDaySelection", "day="
						+ BranchDaySelection.period);
				// useRange is cleared here and set in the calendar branch, so after these broker
				// branches it shows which kind of selection was last applied to FundamentalBroker.
				FundamentalBroker.useRange = false;

				i.putExtras(selection.savedState);
			} else {
				// packed date: years since 1960, month (1-based), day
				startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				// Java's + and - bind tighter than <<, so (year - 1960) is shifted 9 bits and
				// (month + 1) 5 bits; day takes the low 5 bits and month + 1 (at most 12) fits in
				// the next 4, so packed values sort in date order. Example: 2015, month index 2,
				// day 14 gives 55*512 + 3*32 + 14 = 28160 + 96 + 14 = 28270.
				endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;

				FundamentalBroker.rangeStart = startDay;
				FundamentalBroker.endDate = endDay;
				FundamentalBroker.useRange = true;
				// ZERO replaces the day-count interval while a custom range is in force.
				FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
				// Stored under "start" and "end" so the caller receives the packed ints along with
				// result code 2.
				selection.savedState.putInt("start", startDay);
				selection.savedState.putInt("end", endDay);

				i.putExtras(selection.savedState);
			}

			// The result code tells the caller which extras to read: 1 with "Days", 2 with "start"
			// and "end".
			if (BranchDaySelection.calendarMode)
				selection.setResult(2, i);
			else {
				selection.setResult(1, i);
			}
		} else if (selection.sourceKey.equals("CustomBranchInOut")) {
			int startDay = 0;
			int endDay = 0;
			if (!BranchDaySelection.calendarMode) {
				startDay = 0;
				endDay = 0;

				selection.savedState.putInt("Days", BranchDaySelection.period);
				if (BranchDaySelection.period == 1) {
					FundamentalBroker.branchPeriod = MinuteInterval.ONE;
					// Same as the BrokerBranchInOut branch, except the screen-specific field
					// written is BrokerBranchInOut2.selectedPeriod.
					BrokerBranchInOut2.selectedPeriod = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					FundamentalBroker.branchPeriod = MinuteInterval.FIVE;
					BrokerBranchInOut2.selectedPeriod = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					FundamentalBroker.branchPeriod = MinuteInterval.TEN;
					BrokerBranchInOut2.selectedPeriod = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					FundamentalBroker.branchPeriod = MinuteInterval.TWENTY;
					BrokerBranchInOut2.selectedPeriod = MinuteInterval.TWENTY;
				}
				Log.d("BranchDaySelection", "day="
						+ BranchDaySelection.period);
				FundamentalBroker.useRange = false;

				i.putExtras(selection.savedState);
			} else {
				startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;

				FundamentalBroker.rangeStart = startDay;
				FundamentalBroker.endDate = endDay;
				FundamentalBroker.useRange = true;
				FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
				selection.savedState.putInt("start", startDay);
				selection.savedState.putInt("end", endDay);

				i.putExtras(selection.savedState);
			}

			if (BranchDaySelection.calendarMode)
				selection.setResult(2, i);
			else {
				selection.setResult(1, i);
			}
		} else if (selection.sourceKey.equals("BrokerInOut")) {
			int startDay = 0;
			int endDay = 0;
			if (!BranchDaySelection.calendarMode) {
				startDay = 0;
				endDay = 0;

				selection.savedState.putInt("Days", BranchDaySelection.period);
				if (BranchDaySelection.period == 1) {
					// Unlike the two branches above, period mode here leaves
					// FundamentalBroker.branchPeriod unchanged and sets only BrokerInOut.dayRange,
					// though useRange is still cleared below.
					BrokerInOut.dayRange = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					BrokerInOut.dayRange = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					BrokerInOut.dayRange = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					BrokerInOut.dayRange = MinuteInterval.TWENTY;
				}
				Log.d("BranchDaySelection", "day="
						+ BranchDaySelection.period);
				FundamentalBroker.useRange = false;

				i.putExtras(selection.savedState);
			} else {
				startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;

				FundamentalBroker.rangeStart = startDay;
				FundamentalBroker.endDate = endDay;
				FundamentalBroker.useRange = true;
				// The calendar path still writes the shared FundamentalBroker range fields, as the
				// other broker branches do.
				FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
				selection.savedState.putInt("start", startDay);
				selection.savedState.putInt("end", endDay);

				i.putExtras(selection.savedState);
			}

			if (BranchDaySelection.calendarMode)
				selection.setResult(2, i);
			else {
				selection.setResult(1, i);
			}
		} else if (selection.sourceKey.equals("MainBargainingChip")) {
			int startDay = 0;
			int endDay = 0;
			if (!BranchDaySelection.calendarMode) {
				startDay = 0;
				endDay = 0;

				selection.savedState.putInt("Days",
						BranchDaySelection.period);
				// Matches the BrokerBranchInOut period handling, with
				// MainBargainingChipActivity.dayRange as the screen field and no log line.
				if (BranchDaySelection.period == 1) {
					MainBargainingChipActivity.dayRange = MinuteInterval.ONE;
					FundamentalBroker.branchPeriod = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					MainBargainingChipActivity.dayRange = MinuteInterval.FIVE;
					FundamentalBroker.branchPeriod = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					MainBargainingChipActivity.dayRange = MinuteInterval.TEN;
					FundamentalBroker.branchPeriod = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					MainBargainingChipActivity.dayRange = MinuteInterval.TWENTY;

					FundamentalBroker.branchPeriod = MinuteInterval.TWENTY;
				}
				FundamentalBroker.useRange = false;
				i.putExtras(selection.savedState);
			} else {
				startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;

				FundamentalBroker.rangeStart = startDay;
				FundamentalBroker.endDate = endDay;
				FundamentalBroker.useRange = true;
				FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
				selection.savedState.putInt("start", startDay);
				selection.savedState.putInt("end", endDay);

				i.putExtras(selection.savedState);
			}

			if (BranchDaySelection.calendarMode)
				selection.setResult(2, i);
			else
				selection.setResult(1, i);

		}

		else if (selection.sourceKey.equals("FundamentalBroker_MainPlus")) {
			// This branch and the three after it set no result and attach nothing to the intent;
			// the choice reaches the caller only through static fields, plus a "Location" string
			// in savedState.
			if (!BranchDaySelection.calendarMode) {
				if (BranchDaySelection.period == 1) {
					FundamentalBroker.branchPeriod = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					FundamentalBroker.branchPeriod = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					FundamentalBroker.branchPeriod = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					FundamentalBroker.branchPeriod = MinuteInterval.TWENTY;
				}
				FundamentalBroker.useRange = false;
				selection.savedState.putString("Location", "3:5");
			} else {
				int startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				int endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;
				FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
				FundamentalBroker.rangeStart = startDay;
				FundamentalBroker.endDate = endDay;
				FundamentalBroker.useRange = true;
				selection.savedState.putString("Location", "3:5");
			}

		} else if (selection.sourceKey.equals("FundamentalBroker_Main")) {
			// In calendar mode this branch writes nothing, so a picked date range is not stored
			// anywhere and the screen just finishes.
			if (!BranchDaySelection.calendarMode) {
				if (BranchDaySelection.period == 1) {
					FundamentalMainFragment.orderQuantity = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					FundamentalMainFragment.orderQuantity = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					FundamentalMainFragment.orderQuantity = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					FundamentalMainFragment.orderQuantity = MinuteInterval.TWENTY;
				}
				selection.savedState.putString("Location", "3:3");
			}

		} else if (selection.sourceKey.equals("MainAnalysis")) {
			if (!BranchDaySelection.calendarMode) {
				if (BranchDaySelection.period == 1) {
					MainAnalysisFragment.period = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					MainAnalysisFragment.period = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					MainAnalysisFragment.period = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					MainAnalysisFragment.period = MinuteInterval.TWENTY;
				}
				selection.savedState.putString("Location", "3:8");
			} else {
				int startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				int endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;
				// MainAnalysisFragment keeps the range in firstIndex and secondIndex, with period
				// ZERO marking range mode; FundamentalBroker is not touched here.
				MainAnalysisFragment.period = MinuteInterval.ZERO;
				MainAnalysisFragment.firstIndex = startDay;
				MainAnalysisFragment.secondIndex = endDay;

				selection.savedState.putString("Location", "3:8");

			}
		} else if (selection.sourceKey.equals("MainPrice")) {
			if (!BranchDaySelection.calendarMode) {
				if (BranchDaySelection.period == 1) {
					FundamentalPriceFragment.period = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					FundamentalPriceFragment.period = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					FundamentalPriceFragment.period = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					FundamentalPriceFragment.period = MinuteInterval.TWENTY;
				}

				selection.savedState.putString("Location", "3:9");
			} else {
				int startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				int endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;
				FundamentalPriceFragment.period = MinuteInterval.ZERO;
				// The same packing as above, stored in FundamentalPriceFragment's tabOne and
				// tabTwo.
				FundamentalPriceFragment.tabOne = startDay;
				FundamentalPriceFragment.tabTwo = endDay;
				selection.savedState.putString("Location", "3:9");
			}
		} else if (selection.sourceKey.equals("BranchSettingFragment")) {
			int startDay = 0;
			int endDay = 0;
			if (!BranchDaySelection.calendarMode) {
				startDay = 0;
				endDay = 0;

				selection.savedState.putInt("Days", BranchDaySelection.period);
				if (BranchDaySelection.period == 1) {
					BranchFragment.period = MinuteInterval.ONE;
				} else if (BranchDaySelection.period == 5) {
					BranchFragment.period = MinuteInterval.FIVE;
				} else if (BranchDaySelection.period == 10) {
					BranchFragment.period = MinuteInterval.TEN;
				} else if (BranchDaySelection.period == 20) {
					BranchFragment.period = MinuteInterval.TWENTY;
				}
				BranchFragment.useCustomRange = false;

				i.putExtras(selection.savedState);
			} else {
				// In calendar mode the range goes only to BranchFragment's static fields;
				// savedState is not attached, so the code-2 result intent carries no extras.
				BranchFragment.period = MinuteInterval.ZERO;
				startDay = (BranchDaySelection.startYear - 1960 << 9)
						+ (BranchDaySelection.startMonth + 1 << 5)
						+ BranchDaySelection.startDay;
				endDay = (BranchDaySelection.endYear - 1960 << 9)
						+ (BranchDaySelection.endMonth + 1 << 5)
						+ BranchDaySelection.endDay;

				BranchFragment.startDate = startDay;
				BranchFragment.endDate = endDay;
				BranchFragment.useCustomRange = true;
			}
			if (BranchDaySelection.calendarMode)
				selection.setResult(2, i);
			else {
				selection.setResult(1, i);
			}
		}
		// Runs for every key, including ones no branch matched, closing the selection screen.
		selection.finish();
	}
}
